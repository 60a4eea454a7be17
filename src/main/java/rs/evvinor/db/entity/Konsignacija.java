/*
 * Maps a row of the Konsignacija table as a PzDokument: the header amounts, dates and flags, its
 * Artikalkonsignacija lines, the Radnajedinica, the Dokument sharing its idDok, and two Pzuser
 * links. The tip string drives behaviour: getVrsta, formirajOznaku, getDokColumnNames and
 * getDokValues each branch on the four KONSIGNACIJA_ values and give no result for any other tip.
 * adjust pushes idDok down into every line key and every Akonstaksa key, so it must run after
 * idDok is known and before the lines are stored. Several PzDokument members with no counterpart
 * here return null or ignore their argument.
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

import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzEntityUtil;
import rs.evvinor.db.PzTaksaDokument;
import rs.evvinor.globals.TipDokumentConfig;

@Entity
@Table(name = "Konsignacija")
public class Konsignacija extends PzDokument implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key; the same idDok column also joins dokument, whose mapping is read-only, so that
	 * link follows whatever value is set here.
	 */
	@Id
	@Column(nullable = false, unique = true)
	private int idDok;

	@Column(nullable = false)
	private short arhiviran;

	private short cvProdajna;
	private Date datArh;
	private Date datum;

	/**
	 * The amounts start at zero instead of null to satisfy the non-null columns; getDokValues
	 * calls subtract on iznosSaPorezom with iznosBezPoreza, which needs both set.
	 */
	@Column(nullable = false)
	private BigDecimal iznosBezPoreza = new BigDecimal(0);

	@Column(nullable = false)
	private BigDecimal iznosSaPorezom = new BigDecimal(0);

	@Column(length = 255)
	private String oznDokumenta;

	@Column(length = 30)
	private String podTip;

	@Column(nullable = false)
	private BigDecimal pdvIznos = new BigDecimal(0);

	@Column(nullable = false)
	private double procRabata;

	@Column(nullable = false)
	private short proknjizen;

	@Column(length = 255)
	private String poruka;

	@Column(nullable = false)
	private int rbrDok;

	@Column(nullable = false)
	private int rBroj;

	@Column(nullable = false, length = 255)
	private String rjUlaz;

	@Column(nullable = false)
	private int storno;

	private BigDecimal stornoIznos = new BigDecimal(0);

	@Column(nullable = false, length = 255)
	private String tip;

	/**
	 * The Artikalkonsignacija side owns this relation through its konsignacija field; cascade ALL
	 * saves and removes the lines with this header, and each load orders them by their sort
	 * attribute.
	 */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "konsignacija")
	@OrderBy("sort ASC")
	private List<Artikalkonsignacija> artikalkonsignacijas;

	/**
	 * Joined on two required columns, oznOgranak and oznRj, and loaded lazily, so formirajOznaku
	 * and getValues need it reachable when they run.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "oznOgranak", referencedColumnName = "OZNOGRANAK", nullable = false),
			@JoinColumn(name = "oznRj", referencedColumnName = "OZNRJ", nullable = false) })
	private Radnajedinica radnajedinica;

	/**
	 * Shares the idDok column, marked non-insertable and non-updatable, so saving writes only
	 * idDok; cascade ALL still passes persist, merge and remove on to the Dokument.
	 */
	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
	private Dokument dokument;

	/**
	 * Both user links map to required columns, usernamepoc and usernamekraj, and must be set
	 * before saving.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "usernamepoc", nullable = false)
	private Pzuser userPoc;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "usernamekraj", nullable = false)
	private Pzuser userKraj;

	public int getIdDok() {
		return idDok;
	}

	public void setIdDok(int idDok) {
		this.idDok = idDok;
	}

	public short getArhiviran() {
		return arhiviran;
	}

	public void setArhiviran(short arhiviran) {
		this.arhiviran = arhiviran;
	}

	public short getCvProdajna() {
		return cvProdajna;
	}

	public void setCvProdajna(short cvProdajna) {
		this.cvProdajna = cvProdajna;
	}

	public Date getDatArh() {
		return datArh;
	}

	public void setDatArh(Date datArh) {
		this.datArh = datArh;
	}

	public Date getDatum() {
		return datum;
	}

	public void setDatum(Date datum) {
		this.datum = datum;
	}

	public BigDecimal getIznosBezPoreza() {
		return iznosBezPoreza;
	}

	public void setIznosBezPoreza(BigDecimal iznosBezPoreza) {
		this.iznosBezPoreza = iznosBezPoreza;
	}

	public BigDecimal getIznosSaPorezom() {
		return iznosSaPorezom;
	}

	public void setIznosSaPorezom(BigDecimal iznosSaPorezom) {
		this.iznosSaPorezom = iznosSaPorezom;
	}

	public String getOznDokumenta() {
		return oznDokumenta;
	}

	public void setOznDokumenta(String oznDokumenta) {
		this.oznDokumenta = oznDokumenta;
	}

	public String getPodTip() {
		return podTip;
	}

	public void setPodTip(String podTip) {
		this.podTip = podTip;
	}

	public BigDecimal getPdvIznos() {
		return pdvIznos;
	}

	public void setPdvIznos(BigDecimal pdvIznos) {
		this.pdvIznos = pdvIznos;
	}

	public double getProcRabata() {
		return procRabata;
	}

	public void setProcRabata(double procRabata) {
		this.procRabata = procRabata;
	}

	public short getProknjizen() {
		return proknjizen;
	}

	public void setProknjizen(short proknjizen) {
		this.proknjizen = proknjizen;
	}

	public String getPoruka() {
		return poruka;
	}

	public void setPoruka(String razlogIzrade) {
		this.poruka = razlogIzrade;
	}

	public int getRbrDok() {
		return rbrDok;
	}

	public void setRbrDok(int rbrDok) {
		this.rbrDok = rbrDok;
	}

	public int getrBroj() {
		return rBroj;
	}

	public void setrBroj(int rBroj) {
		this.rBroj = rBroj;
	}

	public String getRjUlaz() {
		return rjUlaz;
	}

	public void setRjUlaz(String rjUlaz) {
		this.rjUlaz = rjUlaz;
	}

	public int getStorno() {
		return storno;
	}

	public void setStorno(int storno) {
		this.storno = storno;
	}

	public BigDecimal getStornoIznos() {
		return stornoIznos;
	}

	public void setStornoIznos(BigDecimal stornoIznos) {
		this.stornoIznos = stornoIznos;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	/**
	 * Derives vrsta from tip: "U" for the two PRIJEM tips, "I" for the two POVRATNICA tips, and
	 * null for any other value. tip must be non-null, since equals is called on it.
	 */
	public String getVrsta() {
		String vrsta = null;
		if (tip.equals("KONSIGNACIJA_PRIJEM_V")
			|| tip.equals("KONSIGNACIJA_PRIJEM_M"))
			vrsta = "U";
		else 
			if (tip.equals("KONSIGNACIJA_POVRATNICA_V")
				|| tip.equals("KONSIGNACIJA_POVRATNICA_M"))
				vrsta = "I";
		return vrsta;
	}

	/**
	 * Ignores its argument, since vrsta is always computed from tip by getVrsta.
	 */
	public void setVrsta(String vrsta) {
	}

	public List<Artikalkonsignacija> getArtikalkonsignacijas() {
		return artikalkonsignacijas;
	}

	public void setArtikalkonsignacijas(
			List<Artikalkonsignacija> artikalkonsignacijas) {
		this.artikalkonsignacijas = artikalkonsignacijas;
	}

	public Radnajedinica getRadnajedinica() {
		return radnajedinica;
	}

	public void setRadnajedinica(Radnajedinica radnajedinica) {
		this.radnajedinica = radnajedinica;
	}

	@Override
	public Dokument getDokument() {
		return dokument;
	}

	public void setDokument(Dokument dokument) {
		this.dokument = dokument;
	}

	public Pzuser getUserPoc() {
		return userPoc;
	}

	public void setUserPoc(Pzuser pzuser) {
		this.userPoc = pzuser;

	}

	public Pzuser getUserKraj() {
		return userKraj;
	}

	public void setUserKraj(Pzuser pzuser) {
		this.userKraj = pzuser;
	}

	/**
	 * Only the two POVRATNICA tips build a label; for any other tip oznDokumenta keeps its current
	 * value. The label has the pattern first/second-third: oznRj, then oznRj followed by gTip,
	 * then rBroj passed through PzEntityUtil.strZero with width 5. Needs tip and radnajedinica
	 * with its id set.
	 */
	public void formirajOznaku() {
		String tipI = getTip();
		if (tipI.equals("KONSIGNACIJA_POVRATNICA_V")
				|| tipI.equals("KONSIGNACIJA_POVRATNICA_M"))
			oznDokumenta = String.format("%s/%s-%s", 
				getRadnajedinica().getId().getOznRj(), 
				getRadnajedinica().getId().getOznRj() + getRadnajedinica().getgTip(), 
				PzEntityUtil.strZero(getrBroj() + "", 5));

	}

	@Override
	public List<? extends PzArtikalDokument> getArtikalDocuments() {
		return artikalkonsignacijas;
	}

	/**
	 * A null or unknown tip gives null. The V tips yield seven headers with a single Iznos; the M
	 * tips yield nine, splitting the amount into Bez PDV-a, PDV and Sa PDV-om.
	 */
	public String[] getDokColumnNames() {
		if (tip != null) {
			if (tip.equals("KONSIGNACIJA_PRIJEM_V")) {
				String columns[] = { "Prijemnica", "Dokumenat", "Datum", "Iznos",
						"iddok", "rjulaz", "Arhivirao" };
				return columns;
			} else
				if (tip.equals("KONSIGNACIJA_POVRATNICA_V")) {
					String columns[] = { "Povratnica", "Dokumenat", "Datum",
							"Iznos", "iddok", "rjulaz", "Arhivirao" };
					return columns;
				} else
					if (tip.equals("KONSIGNACIJA_PRIJEM_M")) {
						String columns[] = { "Prijemnica", "Dokumenat", "Datum",
								"Bez PDV-a", "PDV", "Sa PDV-om", "iddok", "rjulaz",
								"Arhivirao" };
						return columns;
					} else
						if (tip.equals("KONSIGNACIJA_POVRATNICA_M")) {
							String columns[] = { "Povratnica", "Dokumenat", "Datum",
									"Bez PDV-a", "PDV", "Sa PDV-om", "iddok", "rjulaz",
									"Arhivirao" };
							return columns;
						} else
							return null;
		}
		return null;
	}

	/**
	 * Unlike getDokColumnNames, this does not check tip for null first. The V tips give five
	 * values and the M tips seven; the fourth value is the literal 0 in both.
	 */
	public Object[] getDokValues() {
		if (tip.equals("KONSIGNACIJA_PRIJEM_V") || 
			tip.equals("KONSIGNACIJA_POVRATNICA_V")) {
			Object values[] = { getrBroj(), getOznDokumenta(), getDatum(), 0,
					getIznosBezPoreza() };
			return values;
		} else
			if (tip.equals("KONSIGNACIJA_PRIJEM_M") || 
				tip.equals("KONSIGNACIJA_POVRATNICA_M")) {
				// The PDV value is derived as iznosSaPorezom minus iznosBezPoreza, e.g. 120.00 -
				// 100.00 gives 20.00; the pdvIznos field is not read here.
				Object values[] = {
						getrBroj(),
						getOznDokumenta(),
						getDatum(),
						0,
						getIznosBezPoreza(),
						getIznosSaPorezom().subtract(getIznosBezPoreza()),
						getIznosSaPorezom() };
				return values;
			} else
				return null;
	}

	public Object[] getKValues(byte tabelaKnjiza) {
		return null;
	}

	public String[] getColumnNames() {
		String columns[] = { "Br. dokumenta", "Datum dok.", "Iznos bez poreza",
				"Iznos sa porezom", "Radna jedinica" };
		return columns;
	}

	/**
	 * Values line up with the five headers of getColumnNames; the last one joins oznRj and naziv
	 * of radnajedinica with " - ", so radnajedinica must be non-null.
	 */
	public Object[] getValues() {
		Object values[] = { getrBroj(), getDatum(), getIznosBezPoreza(),
				getIznosSaPorezom(),
				radnajedinica.getId().getOznRj() + " - "
						+ radnajedinica.getNaziv() };
		return values;
	}

	/**
	 * getIznos, getKomitent and their setters have no backing field: the getters return null and
	 * the setters discard their input.
	 */
	public BigDecimal getIznos() {
		return null;
	}

	public Komitent getKomitent() {
		return null;
	}

	public void setIznos(BigDecimal iznos) {
	}

	public void setKomitent(Komitent komitent) {
	}

	/**
	 * Looks up a display name for tip through TipDokumentConfig.getNameByValue; setOpis discards
	 * its argument, so the description is never stored.
	 */
	public String getOpis() {
		return TipDokumentConfig.getNameByValue(getTip(), null);
	}

	public void setOpis(String opis) {
	}

	/**
	 * Walks every line and, inside it, every Akonstaksa, writing this header's idDok into each key
	 * so child keys match the header. A null line list or a null taksa list is skipped.
	 */
	@Override
	public void adjust() {
		if (getArtikalkonsignacijas() != null) {
			Iterator<Artikalkonsignacija> i = getArtikalkonsignacijas()
					.iterator();
			while (i.hasNext()) {
				Artikalkonsignacija ak = i.next();
				ak.getId().setIdDok(getIdDok());
				if (ak.getAkonstaksas() != null) {
					Iterator<Akonstaksa> j = ak.getAkonstaksas().iterator();
					while (j.hasNext()) {
						Akonstaksa taksa = j.next();
						// Each taksa key also takes its parent line's rBroj, tying it to that
						// line.
						taksa.getId().setIdDok(getIdDok());
						taksa.getId().setrBroj(ak.getId().getrBroj());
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
	 * Returns null for any oznTarGr and tip, and setTaksadokuments ignores its list, so this type
	 * exposes no taksa documents through these methods.
	 */
	@Override
	public PzTaksaDokument createEmptyTaksaDokument(String oznTarGr, String tip) {
		return null;
	}

	@Override
	public void setTaksadokuments(List<? extends PzTaksaDokument> taksaDokuments) {
	}

	@Override
	public List<? extends PzTaksaDokument> getTaksadokuments() {
		return null;
	}

	@Override
	public void izracunajVrednostRobe() {
	}

	/**
	 * Reuses datum as the value of getDatPrometa; there is no separate column.
	 */
	@Override
	public Date getDatPrometa() {
		return datum;
	}

	/**
	 * The cast is unchecked: because of erasure a list of another PzArtikalDokument subtype is
	 * accepted here and fails with ClassCastException only when an element is read as
	 * Artikalkonsignacija.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setArtikalDokuments(List<? extends PzArtikalDokument> list) {
		artikalkonsignacijas = (List<Artikalkonsignacija>) list;
	}

	/**
	 * Counts lines whose key sfrProizvod equals sfrA; e.g. lines with A, B, A and sfrA "A" give 2,
	 * and no match gives 0. The list and each key's sfrProizvod must be non-null.
	 */
	public int getCountArtikal(String sfrA) {
		int i = 0;
		for (Artikalkonsignacija af : artikalkonsignacijas) {
			if (af.getId().getSfrProizvod().equals(sfrA))
				i++;
		}
		return i;
		
	}

}
