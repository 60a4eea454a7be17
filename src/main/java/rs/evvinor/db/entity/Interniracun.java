/*
 * JPA entity for an internal document that moves goods from an outgoing work unit (izlaznaRJ) to
 * an incoming one (ulaznaRJ), with its article lines and tax lines mapped as child collections.
 * The document type string `tip` selects the column headers in getDokColumnNames, the row values
 * in getDokValues and the label built by formirajOznaku. The transient `vrsta` ("N", "U" or "I")
 * selects which side the document stands for: getRadnajedinica, getIznos and getVrednostRobe read
 * it. adjust copies the current idDok into every article line key and every line tax key, so it
 * only gives correct keys once idDok holds its final value.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.Iterator;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.eclipse.persistence.annotations.PrivateOwned;
import org.eclipse.persistence.indirection.IndirectList;

import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzEntityUtil;
import rs.evvinor.db.PzTaksaDokument;
import rs.evvinor.globals.TipDokumentConfig;

/**
 * Maps to table InterniRacun and implements the PzDokument hooks used for listing, labelling and
 * valuing documents.
 */
@Entity
@Table(name="InterniRacun")
public class Interniracun extends PzDokument implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The same idDok column is also the join column of dokument1, which is mapped
	 * insertable=false, updatable=false, so the key is written only through this field.
	 */
	@Id
	@Column(unique=true, nullable=false)
	private int idDok;

	@Column(nullable=false)
	private short arhiviran;

	@Column(nullable=false)
	private short cvProdajna;

	private BigDecimal cvProdajnaUkupno=new BigDecimal(0);
	
	private Date datArh;

	@Column(nullable=false)
	private Date datum;

	@Column(length=255)
	private String oznDokumenta;

	@Column(length=30)
	private String podTip;

	/**
	 * Subtracted as the VAT share in the getDokValues rows for POVRATNICA, for the default type
	 * and for the non-wholesale PRIMO_PREDAJNICA case.
	 */
	@Column(nullable=false)
	private BigDecimal pdvIznos=new BigDecimal(0);
	
	/**
	 * Read in getDokValues only in the PRIMO_PREDAJNICA row whose outgoing unit type does not
	 * start with "V".
	 */
	private BigDecimal pdvIznos2=new BigDecimal(0);

	@Column(nullable=false)
	private double procRabata;

	@Column(nullable=false)
	private short proknjizen;

	private BigDecimal razlika=new BigDecimal(0);

	@Column(length=5000)
	private String poruka;

	@Column(nullable=false)
	private int rbrDok;

	@Column(nullable=false)
	private int rBroj;

	@Column(nullable=false, length=255)
	private String rjIzlaz;

	@Column(nullable=false, length=255)
	private String rjUlaz;

	@Column(nullable=false)
	private int storno;
	
	private BigDecimal stornoIznos=new BigDecimal(0);

	@Column(nullable=false, length=255)
	private String tip;

	@Column(nullable=false)
	private  BigDecimal vredNaIzlazu=new BigDecimal(0);

	@Column(nullable=false)
	private  BigDecimal vredNaUlazu=new BigDecimal(0);
	
	/**
	 * Not stored in the database; "U" selects the incoming side and "I" the outgoing side, while
	 * "N" lets getRadnajedinica choose the side by `tip`.
	 */
	@Transient
	private String vrsta;
	//one-to-many association to Artikalinterniracun
	@OneToMany(mappedBy="interniracun", cascade=CascadeType.ALL)
	@OrderBy("sort ASC")
	@PrivateOwned
	private List<Artikalinterniracun> artikalinterniracuns;

	//bi-directional many-to-one association to Radnajedinica
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumns({
		// The incoming unit is identified by a composite key of branch code and unit code, each
		// mapped to its own column.
		@JoinColumn(name="ulazniOgranak", referencedColumnName="OZNOGRANAK", nullable=false),
		@JoinColumn(name="ulaznaRJ", referencedColumnName="OZNRJ", nullable=false)
		})
	private Radnajedinica ulaznaRJ;

	//uni-directional one-to-one association to Dokument
	@OneToOne(fetch=FetchType.LAZY, cascade={CascadeType.ALL})
	@JoinColumn(name="idDok", nullable=false,insertable=false, updatable=false)
	private Dokument dokument1;

	//uni-directional one-to-one association to Dokument
	@OneToOne(fetch=FetchType.LAZY, cascade={CascadeType.ALL})
	@JoinColumn(name="idDok1", nullable=false)
	private Dokument dokument2;

	//bi-directional many-to-one association to Radnajedinica
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumns({
		// The outgoing unit uses the same two-column key as ulaznaRJ, on its own pair of columns.
		@JoinColumn(name="izlazniOgranak", referencedColumnName="OZNOGRANAK", nullable=false),
		@JoinColumn(name="izlaznaRJ", referencedColumnName="OZNRJ", nullable=false)
		})
	private Radnajedinica izlaznaRJ;

	//bi-directional many-to-one association to Pzuser
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="usernamepoc", nullable=false)
	private Pzuser userPoc;

	//bi-directional many-to-one association to Pzuser
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="usernamekraj", nullable=false)
	private Pzuser userKraj;
	
	//one-to-many association to Taksainterniracun
	@OneToMany(mappedBy="interniracun", fetch=FetchType.LAZY, cascade={CascadeType.ALL})
	private List<Taksainterniracun> taksainterniracuns;

    /**
     * Without this default, getVrsta().equals in getRadnajedinica and vrsta.equals in getIznos
     * would throw on a new instance.
     */
    public Interniracun() {
    	vrsta="N";
    }
    
	public int getIdDok() {
		return this.idDok;
	}
	
	public void setIdDok(int idDok) {
		this.idDok = idDok;
	}

	public short getArhiviran() {
		return this.arhiviran;
	}

	public void setArhiviran(short arhiviran) {
		this.arhiviran = arhiviran;
	}

	public short getCvProdajna() {
		return this.cvProdajna;
	}

	public void setCvProdajna(short cvProdajna) {
		this.cvProdajna = cvProdajna;
	}

	public Date getDatArh() {
		return this.datArh;
	}

	public void setDatArh(Date datArh) {
		this.datArh = datArh;
	}

	public Date getDatum() {
		return this.datum;
	}

	public void setDatum(Date datum) {
		this.datum = datum;
	}

	public String getOznDokumenta() {
		return this.oznDokumenta;
	}

	public void setOznDokumenta(String oznDokumenta) {
		this.oznDokumenta = oznDokumenta;
	}

	public String getPodTip() {
		return this.podTip;
	}

	public void setPodTip(String podTip) {
		this.podTip = podTip;
	}

	public BigDecimal getPdvIznos() {
		return this.pdvIznos;
	}

	public void setPdvIznos(BigDecimal pdvIznos) {
		this.pdvIznos = pdvIznos;
	}

	public BigDecimal getPdvIznos2() {
		return this.pdvIznos2;
	}

	public void setPdvIznos2(BigDecimal pdvIznos2) {
		this.pdvIznos2 = pdvIznos2;
	}
	
	public double getProcRabata() {
		return this.procRabata;
	}

	public void setProcRabata(double procRabata) {
		this.procRabata = procRabata;
	}

	public short getProknjizen() {
		return this.proknjizen;
	}

	public void setProknjizen(short proknjizen) {
		this.proknjizen = proknjizen;
	}

	public BigDecimal getRazlika() {
		return this.razlika;
	}

	public void setRazlika(BigDecimal razlika) {
		this.razlika = razlika;
	}

	public String getPoruka() {
		return this.poruka;
	}

	public void setPoruka(String razlogIzrade) {
		this.poruka = razlogIzrade;
	}

	public int getRbrDok() {
		return this.rbrDok;
	}

	public void setRbrDok(int rbrDok) {
		this.rbrDok = rbrDok;
	}

	public int getrBroj() {
		return this.rBroj;
	}

	public void setrBroj(int rBroj) {
		this.rBroj = rBroj;
	}

	public String getRjIzlaz() {
		return this.rjIzlaz;
	}

	public void setRjIzlaz(String rjIzlaz) {
		this.rjIzlaz = rjIzlaz;
	}

	public String getRjUlaz() {
		return this.rjUlaz;
	}

	public void setRjUlaz(String rjUlaz) {
		this.rjUlaz = rjUlaz;
	}

	public int getStorno() {
		return this.storno;
	}

	public void setStorno(int storno) {
		this.storno = storno;
	}
	
	public void setStornoIznos(BigDecimal stornoIznos) {
		this.stornoIznos=stornoIznos;
	}

	public BigDecimal getStornoIznos() {
		return this.stornoIznos;
	}

	public String getTip() {
		return this.tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public BigDecimal getVredNaIzlazu() {
		return this.vredNaIzlazu;
	}

	public void setVredNaIzlazu(BigDecimal vredNaIzlazu) {
		this.vredNaIzlazu = vredNaIzlazu;
	}

	public BigDecimal getVredNaUlazu() {
		return this.vredNaUlazu;
	}

	public void setVredNaUlazu(BigDecimal vredNaUlazu) {
		this.vredNaUlazu = vredNaUlazu;
	}
	
	@Override
	public String getVrsta() {
		return vrsta;
	}

	public void setVrsta(String vrsta) {
		this.vrsta = vrsta;
	}

	public List<Artikalinterniracun> getArtikalinterniracuns() {
		return this.artikalinterniracuns;
	}

	public void setArtikalinterniracuns(List<Artikalinterniracun> artikalinterniracuns) {
		this.artikalinterniracuns = artikalinterniracuns;
	}

	public Radnajedinica getUlaznaRJ() {
		return this.ulaznaRJ;
	}

	public void setUlaznaRJ(Radnajedinica ulaznaRJ) {
		this.ulaznaRJ = ulaznaRJ;
	}
	
	public Dokument getDokument1() {
		return this.dokument1;
	}

	public void setDokument1(Dokument dokument1) {
		this.dokument1 = dokument1;
	}
	
	public Dokument getDokument2() {
		return this.dokument2;
	}

	public void setDokument2(Dokument dokument2) {
		this.dokument2 = dokument2;
	}

	public Radnajedinica getIzlaznaRJ() {
		return this.izlaznaRJ;
	}

	public void setIzlaznaRJ(Radnajedinica izlaznaRJ) {
		this.izlaznaRJ = izlaznaRJ;
	}

	public Pzuser getUserPoc() {
		return this.userPoc;
	}

	public void setUserPoc(Pzuser userPoc) {
		this.userPoc = userPoc;
	}
	
	public Pzuser getUserKraj() {
		return this.userKraj;
	}

	public void setUserKraj(Pzuser userKraj) {
		this.userKraj = userKraj;
	}
	/**
	 * Returns the same list as getTaksainterniracuns, typed with the PzTaksaDokument bound the
	 * base class works with.
	 */
	@Override
	public List<? extends PzTaksaDokument> getTaksadokuments() {
		return taksainterniracuns;
	}
	
	public List<Taksainterniracun> getTaksainterniracuns() {
		return this.taksainterniracuns;
	}

	public void setTaksainterniracuns(List<Taksainterniracun> taksainterniracuns) {
		this.taksainterniracuns = taksainterniracuns;
	}
	/**
	 * Builds a new list on each call holding only the tax lines whose key tip equals "U". Adding
	 * to or removing from the result does not change the entity's collection. The tax list must be
	 * non-null here.
	 */
	public List<Taksainterniracun> getTaksainterniracunsU() {
    	List<Taksainterniracun> lista=new IndirectList<Taksainterniracun>();
    	for(Taksainterniracun taksa : taksainterniracuns ){
    		if(taksa.getId().getTip().equals("U")){
    			lista.add(taksa);
    		}
    	}
    	
    	return lista;
    }
	
	/**
	 * Same filter as getTaksainterniracunsU with tip "I". The match is exact, so "UK" entries
	 * never appear in the "U" list or in this one.
	 */
	public List<Taksainterniracun> getTaksainterniracunsI() {
    	List<Taksainterniracun> lista=new IndirectList<Taksainterniracun>();
    	for(Taksainterniracun taksa : taksainterniracuns ){
    		if(taksa.getId().getTip().equals("I")){
    			lista.add(taksa);
    		}
    	}
    	
    	return lista;
    }
	
	/**
	 * Same filter with tip "UK".
	 */
	public List<Taksainterniracun> getTaksainterniracunsUK() {
    	List<Taksainterniracun> lista=new IndirectList<Taksainterniracun>();
    	for(Taksainterniracun taksa : taksainterniracuns ){
    		if(taksa.getId().getTip().equals("UK")){
    			lista.add(taksa);
    		}
    	}
    	
    	return lista;
    }

	/**
	 * The six headers match getValues by position: number, date, incoming value, type, outgoing
	 * unit, incoming unit.
	 */
	@Override
	public String[] getColumnNames() {
		return new String[]{ "Br. dokumenta", "Datum dok.", "Iznos na ulazu", "Tip", "Izlazna RJ", "Ulazna RJ" };
	}
	  
	@Override
	public Object[]  getValues(){
	  // Both units must be loaded and non-null. Each unit is shown as "code - name".
	  return new Object[]{getrBroj(), datum, vredNaUlazu,getTip(), izlaznaRJ.getId().getOznRj() +" - "+izlaznaRJ.getNaziv(),  ulaznaRJ.getId().getOznRj() +" - "+ulaznaRJ.getNaziv()};
	}

	@Override
	public String[] getDokColumnNames() {
		// A null tip yields a null header array rather than an exception.
		if(this.tip!=null){
			if(tip.equals("PRIMO_PREDAJNICA")) {
				// charAt(0) needs a non-empty gTip; getDokValues makes the same wholesale test
				// with startsWith("V").
				if (izlaznaRJ.getgTip().charAt(0) == 'V'){
					return new String[]{"Dokument", "Datum", "Vred. izlazni magacin", "Vred. ulazni magacin", "Razlika u ceni", "Cena u velikoprodaji", "Dokument arhivirao"};
				} else{
					return  new String[]{"Dokument", "Datum", "Izlazna prod.", "Ukalk. PDV-izlaz", "Ulazna prod.", "Ukalk. PDV-ulaz", "Razlika u ceni", "Dokument arhivirao"};
				}
			} else
			  if(tip.equals("ZADUZENJE_NASE_KONSIGNACIJE")){
					return  new String[]{"Dokument", "Datum", "Ulazni magacin", "Izlazni magacin", "Razlika u ceni", "Prodajna vrednost", "iddok", "rjUlaz", "rjIzlaz", "Dokument arhivirao"};
			  } else
				if(tip.equals("POVRATNICA_SA_NASE_KONS")) {
					return new String[]{"Dokument", "Datum", "Ulazni magacin", "Izlazni magacin", "Razlika u ceni", "Prodajna vrednost", "iddok", "rjUlaz", "rjIzlaz", "Dokument arhivirao"};
				} else
				  if (tip.equals("POVRATNICA")) {
				    return  new String[]{"Dokument", "Datum", "Vred. prodavnica", "Razlika u ceni", "Ukalk. PDV", "Vred. magacin", "iddok", "rjUlaz", "rjIzlaz", "Dokument arhivirao"};
				  } else {    
					// Any other tip, INTERNI_NALOG and DOSTAVNICA included, gets the header set
					// with warehouse value first and store value last.
					return new String[]{"Dokument", "Datum", "Vred. magacin", "Razlika u ceni", "Ukalk. PDV", "Vred. prodavnica", "iddok", "rjUlaz", "rjIzlaz", "Dokument arhivirao"};
		        }
				
		}
		return null;
	}

	@Override
	public Object[] getDokValues() {
		// Unlike getDokColumnNames, tip is not null-checked here and must be set.
		if(tip.equals("PRIMO_PREDAJNICA")) {
			if (izlaznaRJ.getgTip().startsWith("V")){
				// cvProdajna 1 shows "Prodajna"; any other value shows "Prosecna nabavna".
				String vrCena = "";
				if (cvProdajna == 1) {
					vrCena = "Prodajna";
				} else {
					vrCena = "Prosecna nabavna";
				}
				// Every branch starts with the label "outgoing code-incoming code/" followed by
				// rBroj passed through strZero with width 5. The price difference is incoming
				// minus outgoing value, e.g. 120 − 100 = 20.
				return new Object[]{izlaznaRJ.getId().getOznRj() +"-"+ulaznaRJ.getId().getOznRj()+"/"+ PzEntityUtil.strZero(this.getrBroj()+"", 5), datum, vredNaIzlazu, vredNaUlazu, vredNaUlazu.subtract(vredNaIzlazu), vrCena};
			} else{
				// The difference also corrects for the VAT on each side: incoming − outgoing +
				// pdvIznos2 − pdvIznos, e.g. 150 − 100 + 20 − 30 = 40.
				return new Object[]{izlaznaRJ.getId().getOznRj() +"-"+ulaznaRJ.getId().getOznRj()+"/"+ PzEntityUtil.strZero(this.getrBroj()+"", 5), datum, vredNaIzlazu, pdvIznos2, vredNaUlazu,pdvIznos ,vredNaUlazu.subtract(vredNaIzlazu).add(pdvIznos2).subtract(pdvIznos)};
			}
		} else
		    if(tip.equals("ZADUZENJE_NASE_KONSIGNACIJE")){
				// Gives the incoming value both as the inbound column and as the selling value;
				// the difference is incoming minus outgoing.
				return new Object[]{izlaznaRJ.getId().getOznRj() +"-"+ulaznaRJ.getId().getOznRj()+"/"+ PzEntityUtil.strZero(this.getrBroj()+"", 5), datum, vredNaUlazu, vredNaIzlazu,vredNaUlazu.subtract(vredNaIzlazu), vredNaUlazu};
		    } else
		       if( tip.equals("POVRATNICA_SA_NASE_KONS")){
		    		return new Object[]{izlaznaRJ.getId().getOznRj() +"-"+ulaznaRJ.getId().getOznRj()+"/"+ PzEntityUtil.strZero(this.getrBroj()+"", 5), datum, vredNaUlazu, vredNaIzlazu ,vredNaUlazu.subtract(vredNaIzlazu), vredNaUlazu};
		       } else
		    	  if(tip.equals("POVRATNICA")) {
		    		// Here the outgoing value fills the store column and the incoming value the
		    		// warehouse column. The difference takes the VAT out of the incoming value:
		    		// 150 − 25 − 100 = 25.
		    		return new Object[]{izlaznaRJ.getId().getOznRj() +"-"+ulaznaRJ.getId().getOznRj()+"/"+ PzEntityUtil.strZero(this.getrBroj()+"", 5), datum, vredNaIzlazu, vredNaUlazu.subtract(pdvIznos).subtract(vredNaIzlazu) ,pdvIznos, vredNaUlazu};
		    	  } else
			   	       return new Object[]{izlaznaRJ.getId().getOznRj() +"-"+ulaznaRJ.getId().getOznRj()+"/"+ PzEntityUtil.strZero(this.getrBroj()+"", 5), datum, vredNaIzlazu, vredNaUlazu.subtract(pdvIznos).subtract(vredNaIzlazu) ,pdvIznos, vredNaUlazu};
	}

	/**
	 * Builds the label only for the six types listed, all with the same pattern "<out gTip><out
	 * code width 3>-<in gTip><in code width 3>/<rBroj width 5>". Any other tip leaves oznDokumenta
	 * unchanged.
	 */
	@Override
	public void formirajOznaku() {
		// tip must be non-null, and both units must be loaded for the matching branches.
		String tipI = this.getTip(); 
		if (tipI.equals("INTERNI_NALOG")) {
			this.oznDokumenta  = String.format("%s-%s/%s", this.getIzlaznaRJ().getgTip()+PzEntityUtil.strZero(this.getIzlaznaRJ().getId().getOznRj(), 3), this.getUlaznaRJ().getgTip()+PzEntityUtil.strZero(this.getUlaznaRJ().getId().getOznRj(), 3), PzEntityUtil.strZero(this.getrBroj()+"", 5));
		} else if (tipI.equals("POVRATNICA")) {
			this.oznDokumenta  = String.format("%s-%s/%s", this.getIzlaznaRJ().getgTip()+PzEntityUtil.strZero(this.getIzlaznaRJ().getId().getOznRj(), 3), this.getUlaznaRJ().getgTip()+PzEntityUtil.strZero(this.getUlaznaRJ().getId().getOznRj(), 3), PzEntityUtil.strZero(this.getrBroj()+"", 5));
		} else if (tipI.equals("PRIMO_PREDAJNICA")) {
			this.oznDokumenta  = String.format("%s-%s/%s", this.getIzlaznaRJ().getgTip()+PzEntityUtil.strZero(this.getIzlaznaRJ().getId().getOznRj(), 3), this.getUlaznaRJ().getgTip()+PzEntityUtil.strZero(this.getUlaznaRJ().getId().getOznRj(), 3), PzEntityUtil.strZero(this.getrBroj()+"", 5));
		} else if (tipI.equals("ZADUZENJE_NASE_KONSIGNACIJE")) {
			this.oznDokumenta  = String.format("%s-%s/%s", this.getIzlaznaRJ().getgTip()+PzEntityUtil.strZero(this.getIzlaznaRJ().getId().getOznRj(), 3), this.getUlaznaRJ().getgTip()+PzEntityUtil.strZero(this.getUlaznaRJ().getId().getOznRj(), 3), PzEntityUtil.strZero(this.getrBroj()+"", 5));
		} else if (tipI.equals("POVRATNICA_SA_NASE_KONS")) {
			this.oznDokumenta  = String.format("%s-%s/%s", this.getIzlaznaRJ().getgTip()+PzEntityUtil.strZero(this.getIzlaznaRJ().getId().getOznRj(), 3), this.getUlaznaRJ().getgTip()+PzEntityUtil.strZero(this.getUlaznaRJ().getId().getOznRj(), 3), PzEntityUtil.strZero(this.getrBroj()+"", 5));
		} else if (tipI.equals("DOSTAVNICA")) {
			this.oznDokumenta  = String.format("%s-%s/%s", this.getIzlaznaRJ().getgTip()+PzEntityUtil.strZero(this.getIzlaznaRJ().getId().getOznRj(), 3), this.getUlaznaRJ().getgTip()+PzEntityUtil.strZero(this.getUlaznaRJ().getId().getOznRj(), 3), PzEntityUtil.strZero(this.getrBroj()+"", 5));
		}
	}

	/**
	 * Always returns null.
	 */
	@Override
	public Object[] getKValues(byte type) {
		return null;
	}
	
	@Override
	public Radnajedinica getRadnajedinica() {
		
		Radnajedinica rj=null;
    	// The INTERNI_NALOG test stands outside the following else-if chain, but no later test
    	// matches that value, so it still ends with izlaznaRJ. An unknown tip returns null.
    	if(this.getVrsta().equals("N")){
    		if (tip.equals("INTERNI_NALOG")){
    			rj=izlaznaRJ;
    		}
    		if (tip.equals("DOSTAVNICA")){
    			rj=izlaznaRJ;
    		} else if (tip.equals("POVRATNICA")){
				rj=ulaznaRJ;
			}  else if (tip.equals("PRIMO_PREDAJNICA")){
				rj=ulaznaRJ;
			} else if (tip.equals("ZADUZENJE_NASE_KONSIGNACIJE")){
				rj=izlaznaRJ;
			} else if (tip.equals("POVRATNICA_SA_NASE_KONS")){
				rj=izlaznaRJ;
			} 
    	} else if(this.getVrsta().equals("U")){
    			rj=ulaznaRJ;
    	} else if(this.getVrsta().equals("I")){
    		rj=izlaznaRJ;
    	}
		return rj;
	}
    
	@Override
	public List<? extends PzArtikalDokument> getArtikalDocuments() {
		return this.artikalinterniracuns;
	}

	public void setCvProdajnaUkupno(BigDecimal cvProdajnaUkupno) {
		this.cvProdajnaUkupno = cvProdajnaUkupno;
	}

	public BigDecimal getCvProdajnaUkupno() {
		return cvProdajnaUkupno;
	}
	/**
	 * Only "U" selects the incoming value. "N" and "I" both return the outgoing value.
	 */
	@Override
	public BigDecimal getIznos() {
		
		if(vrsta.equals("U")){
			return vredNaUlazu;
		} else{
			return vredNaIzlazu;
		}
	}
	@Override
	public Komitent getKomitent() {
		return null;
	}
	/**
	 * Does nothing. The amount is derived from vrsta and is changed through setVredNaUlazu or
	 * setVredNaIzlazu.
	 */
	@Override
	public void setIznos(BigDecimal iznos) {
	}
	@Override
	public void setKomitent(Komitent komitent) {
		
	}
	/**
	 * Does nothing. The unit returned by getRadnajedinica is derived from vrsta and tip, so it
	 * changes through setVrsta, setTip, setUlaznaRJ or setIzlaznaRJ.
	 */
	@Override
	public void setRadnajedinica(Radnajedinica rj) {
	}
	/**
	 * The description is looked up from tip and not stored, so setOpis has nothing to change.
	 */
	@Override
	public String getOpis() {
		return TipDokumentConfig.getNameByValue(this.getTip(), null);
	}
	@Override
	public void setOpis(String opis) {
		
	}
	/**
	 * The base-class document link is dokument1, which shares the idDok column. dokument2 is
	 * reached only through its own accessors.
	 */
	@Override
	public Dokument getDokument() {
		return dokument1;
	}
	@Override
	public void setDokument(Dokument dokument) {
		dokument1 = dokument;
	}
	
	/**
	 * Copies the header key down into the composite keys of child rows. A null article list or a
	 * null tax list on a line is skipped.
	 */
	@Override
	public void adjust() {
		if(getArtikalinterniracuns() != null) {
		for(Iterator<Artikalinterniracun> i= getArtikalinterniracuns().iterator(); i.hasNext();) {	
				Artikalinterniracun air = i.next();
				// Every article line key gets the current header idDok.
				air.getId().setIdDok(getIdDok());
				
				if(air.getAirtaksas() != null) {
					for(Iterator<Airtaksa> j=air.getAirtaksas().iterator(); j.hasNext();) {
						Airtaksa taksa=j.next();
						taksa.getId().setIdDok(getIdDok());
						// Each line tax key takes both the header idDok and the rBroj of its own
						// article line, so a tax row stays linked to that line.
						taksa.getId().setrBroj(air.getId().getrBroj());
					}
				}
			}
		}
	}
	
	@Override
	public Date getDatValute() {
		return null;
	}
	
	@Override
	public void setDatValute(Date datum) {
	}
	
	/**
	 * The new tax line takes the current idDok, so it is only linked correctly once idDok is set.
	 */
	@Override
	public PzTaksaDokument createEmptyTaksaDokument(String oznTarGr, String tip) {
		PzTaksaDokument t=new Taksainterniracun(idDok, tip, oznTarGr);
		return t;
	}
	
	@Override
	public void setTaksadokuments(List<? extends PzTaksaDokument> taksaDokuments) {
		// The raw cast is unchecked: elements that are not Taksainterniracun only fail with
		// ClassCastException when read, for example in getTaksainterniracunsU.
		this.taksainterniracuns=(List)taksaDokuments;
	}

	/**
	 * Uses the same side rule as getIznos: "U" gives the incoming value, anything else the
	 * outgoing value.
	 */
	@Override
	public BigDecimal getVrednostRobe() {
		if(vrsta.equals("U")){
			return getVredNaUlazu();
		} else {
			return getVredNaIzlazu();
		}
		
	}

	@Override
	public void izracunajVrednostRobe() {
		
	}
	
	/**
	 * The turnover date is the document date itself. This class has no separate column for it.
	 */
	@Override
	public Date getDatPrometa() {
		return this.datum;
	}

	@Override
	public void setArtikalDokuments(List<? extends PzArtikalDokument> list) {
		// Unchecked like setTaksadokuments: element types are checked only when the list is read,
		// for example in adjust or getCountArtikal.
		this.artikalinterniracuns=(List)list;
	}
	
	/**
	 * Counts the article lines whose product code equals sfrA, so the same product on several
	 * lines is counted once per line. Returns 0 when there is no match. The article list must be
	 * non-null.
	 */
	public int getCountArtikal(String sfrA) {
		int i=0;
		for(Artikalinterniracun af : artikalinterniracuns) {
			if(af.getId().getSfrProizvod().equals(sfrA)) {
				i+=1;
			}
		}
		return i;
	}

}
