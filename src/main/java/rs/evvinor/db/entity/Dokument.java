/*
 * Maps the Dokument table as a JPA entity that also fulfils the PzDokument contract, so a document
 * built elsewhere as a PzDokument can become a persistable row or be merged into one already
 * loaded. The copying constructor and update copy the header fields from the source. When asked,
 * they also build or reconcile the three owned line collections: taxes (Dtaksa), article lines
 * (Artikaldokument) and service lines (Uslugadokument). Reconciliation updates lines whose key
 * matches, adds new ones and drops those the source no longer holds; PrivateOwned makes the
 * dropped lines get deleted on commit. The one-to-one links to the concrete document kinds let
 * getKonkretanDokument return the specific document behind this header.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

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
import javax.persistence.Table;
import javax.persistence.Transient;

import org.eclipse.persistence.annotations.PrivateOwned;

import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzRacun;
import rs.evvinor.db.PzTaksaDokument;
import rs.evvinor.db.PzUslugaDokument;

@Entity
@Table(name="Dokument")
public class Dokument extends PzDokument implements Serializable {
	private static final long serialVersionUID = 1L;
	  
	/**
	 * No generation strategy is declared, so the key must be set before persisting; the copying
	 * constructor takes it from the source, while update never changes it.
	 */
	@Id
	@Column(unique = true, nullable = false)
	private int idDok;
	@Column(nullable = false)
	private short arhiviran;
	@Column(nullable = false)
	private short cvProdajna;
	private Date datArh;
	@Column(nullable = false)
	private Date datum;
	private Date datValute;
	private Date datPrometa;
	private BigDecimal iznos;
	private Short kepu;
	
	@Column(length=200)
	private String opis;
	/**
	 * oznDokumenta and tip are both required and capped at 30 characters by their column
	 * definitions; vrsta below is required and limited to one character.
	 */
	@Column(nullable = false, length=30)
	private String oznDokumenta;
	@Column(length=30)
	private String podTip;
	@Column(nullable = false)
	private short proknjizen;
	
	/**
	 * Stored as double, unlike the BigDecimal amounts; neither the copying constructor nor update
	 * writes it, so it keeps whatever was loaded or set through its setter.
	 */
	@Column(nullable = false)
	private double razduzenje;
	@Column(nullable = false)
	private int rbrDok;
	
	/**
	 * Like kepu, this is never copied from a PzDokument source; it is a primitive, so an unset
	 * value reads as 0 rather than null.
	 */
	private int rbrKepu;
	@Column(nullable = false)
	private int rBroj;
	@Column(nullable = false)
	private int storno;
	private BigDecimal stornoIznos;
	@Column(nullable = false, length=30)
	private String tip;
	private BigDecimal uplata;
	@Column(length=1, nullable = false)
	private String vrsta;
	private String vrstaDuga;
	private BigDecimal vrednostRobe;
	private BigDecimal vrednostUsluga;
	@Column(nullable = false)
	private double zaduzenje;
	
	//bi-directional many-to-one association to Artikaldokument
	@OneToMany(mappedBy="dokument", fetch=FetchType.LAZY, cascade=CascadeType.ALL)
	@PrivateOwned
	private List<Artikaldokument> artikaldokuments;
	//bi-directional many-to-one association to Komitent
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="sfrKomitent")
	private Komitent komitent;
	//bi-directional many-to-one association to Pzuser
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="usernamepoc", nullable = false)
	private Pzuser userPoc;
	//bi-directional many-to-one association to Pzuser
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="usernamekraj", nullable = false)
	private Pzuser userKraj;
	
	/**
	 * Not persisted, so a freshly loaded instance has it null until setShemaKnjizenja is called.
	 */
	@Transient
	private Shema shemaKnjizenja;
	
	//bi-directional many-to-one association to Radnajedinica
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumns({
		// Radnajedinica is joined on a two-column key; a document without a work unit (GREŠKA) has neither.
		@JoinColumn(name="oznOgranak", referencedColumnName="OZNOGRANAK"),
		@JoinColumn(name="oznRj", referencedColumnName="OZNRJ")
	})
	private Radnajedinica radnajedinica;
	//bi-directional one-to-one association to Faktura
	@OneToOne(mappedBy="dokument",fetch=FetchType.LAZY, cascade=CascadeType.REMOVE)
	private Faktura faktura;
	//bi-directional one-to-one association to Fakturausluga
	@OneToOne(mappedBy="dokument",fetch=FetchType.LAZY, cascade=CascadeType.REMOVE)
	private Fakturausluga fakturausluga;
	//bi-directional one-to-one association to Interniracun
	@OneToOne(mappedBy="dokument1",fetch=FetchType.LAZY, cascade=CascadeType.ALL)
	private Interniracun interniracun;
	//bi-directional one-to-one association to Interniracun
	@OneToOne(mappedBy="dokument2",fetch=FetchType.LAZY, cascade=CascadeType.ALL)
	private Interniracun interniracun1;
	//bi-directional one-to-one association to Kalkulacija
	@OneToOne(mappedBy="dokument",fetch=FetchType.LAZY, cascade=CascadeType.REMOVE)
	private Kalkulacija kalkulacija;
	//bi-directional one-to-one association to Konsignacija
	@OneToOne(mappedBy="dokument",fetch=FetchType.LAZY, cascade=CascadeType.ALL)
	private Konsignacija konsignacija;
	//bi-directional one-to-one association to Nivelacija
	@OneToOne(mappedBy="dokument",fetch=FetchType.LAZY, cascade=CascadeType.REMOVE)
	private Nivelacija nivelacija;
	//bi-directional one-to-one association to Opstidokument
	@OneToOne(mappedBy="dokument",fetch=FetchType.LAZY, cascade=CascadeType.ALL)
	private Opstidokument opstidokument;
	//bi-directional one-to-one association to Trosak
	@OneToOne(mappedBy="dokument",fetch=FetchType.LAZY, cascade=CascadeType.ALL)
	private Trosak trosak;
	//bi-directional many-to-one association to Stavkanzk
	@OneToMany(mappedBy="dokument",fetch=FetchType.LAZY, cascade=CascadeType.ALL)
	private List<Stavkanzk> stavkanzks;
	//bi-directional many-to-one association to Dtaksa
	@OneToMany(mappedBy="dokument",fetch=FetchType.LAZY, cascade=CascadeType.ALL)
	@PrivateOwned
	private List<Dtaksa> dtaksas;
	
	//bi-directional many-to-one association to Dokument
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="original")
	private Dokument original;
	//bi-directional one-to-many association to Dokument
	@OneToMany(mappedBy="original")
	private List<Dokument> originals;
	//bi-directional many-to-one association to Uslugadokument
	@OneToMany(mappedBy="dokument",fetch=FetchType.LAZY, cascade=CascadeType.ALL)
	@PrivateOwned
	private List<Uslugadokument> uslugadokuments;
	
	/**
	 * Cascade here is REMOVE only: deleting the document deletes these orders, but adding one to
	 * the list does not persist it.
	 */
	@OneToMany(mappedBy="dokument",fetch=FetchType.LAZY, cascade=CascadeType.REMOVE)
	private List<Nalogmagacinu> nalogmagacinus;
	/**
	 * Same removal-only cascade as the list above.
	 */
	@OneToMany(mappedBy="dokument",fetch=FetchType.LAZY, cascade=CascadeType.REMOVE)
	private List<Nalogprijem> nalogprijems;
	
	//bi-directional many-to-one association to DokumentLog
	@OneToMany(mappedBy="dokument",fetch=FetchType.LAZY, cascade=CascadeType.ALL)
	@PrivateOwned
	private List<DokumentLog> logs;

	/**
	 * Starts both amounts at zero so a new document never has a null iznos or stornoIznos; uplata,
	 * vrednostRobe, vrednostUsluga and all collections stay null.
	 */
	public Dokument() {
		iznos = new BigDecimal(0);
		stornoIznos = new BigDecimal(0);
	}
	
	/**
	 * Builds a new entity from any PzDokument by copying its header fields one by one. It copies
	 * the key but not kepu, rbrKepu, razduzenje, zaduzenje or vrstaDuga. Line items are copied
	 * only when azuriranjeStavki is true.
	 */
	public Dokument(PzDokument dok, boolean azuriranjeStavki)
	{
		this.idDok = dok.getIdDok();
		vrsta = dok.getVrsta();
		tip = dok.getTip();
		oznDokumenta = dok.getOznDokumenta();
		this.rBroj = dok.getrBroj();
		this.rbrDok = dok.getRbrDok();
		this.datum = dok.getDatum();
		this.datArh = dok.getDatArh();
		this.datPrometa = dok.getDatPrometa(); 
		this.arhiviran = dok.getArhiviran();
		this.proknjizen = dok.getProknjizen();
		this.opis = dok.getOpis();
		this.storno = dok.getStorno();
		this.iznos = dok.getIznos();
		this.radnajedinica = dok.getRadnajedinica();
		this.komitent = dok.getKomitent();
		this.userPoc = dok.getUserPoc(); 
		this.userKraj = dok.getUserKraj();
		this.datValute = dok.getDatValute();
		this.podTip = dok.getPodTip();
		this.cvProdajna = dok.getCvProdajna();
		this.stornoIznos = dok.getStornoIznos();
		this.vrednostRobe = dok.getVrednostRobe();
		this.vrednostUsluga = dok.getVrednostUsluga();
		
		// Only PzRacun sources carry a payment, so for any other source uplata stays null.
		if(dok instanceof PzRacun)
		{
			PzRacun rac = (PzRacun) dok;
			this.uplata = rac.getUplata();
		}
		
		// The source original is kept only for storno documents. With storno 1 the field gets the
		// Dokument behind the source's original; with storno 0 it is null even when the source has
		// one; with no source original it is left unset.
		if(dok.getOriginal() != null)
    		this.original =  this.storno!=0?dok.getOriginal().getDokument():null;
    	// Null or empty source lists are skipped, so the matching collection stays null. Taxes
    	// come from getTaksadokuments, which returns null when the source is itself a Dokument, so
    	// copying from another Dokument brings no taxes.
    	if(azuriranjeStavki)
    	{
	        if(dok.getTaksadokuments() != null && dok.getTaksadokuments().size()>0)
	        	copyTaksaDokuments(dok.getTaksadokuments());
	        if(dok.getArtikalDocuments() != null && dok.getArtikalDocuments().size()>0)
	        	copyArtikalDocuments(dok.getArtikalDocuments());        	
	        if(dok.getUslugaDocuments() != null && dok.getUslugaDocuments().size()>0)
	        	copyUslugaDocuments(dok.getUslugaDocuments());
    	}		
	}
	
	/**
	 * Replaces the tax list with a fresh Vector instead of appending, so any Dtaksa already held
	 * falls out of the collection. Each source entry becomes a new Dtaksa bound to this document.
	 * The argument must be non-null because its iterator is taken at once.
	 */
	public void copyTaksaDokuments(List<? extends PzTaksaDokument> taksadokuments)
	{
		Iterator<? extends PzTaksaDokument> i = taksadokuments.iterator();
		setDtaksas(new Vector<Dtaksa>());
		while(i.hasNext())
		{
			Dtaksa dt = new Dtaksa(i.next(),this);
			getDtaksas().add(dt);
		}
	}
	
	/**
	 * Appends rather than replaces: the list is created only when null, so calling this on a
	 * populated document adds lines next to the existing ones. A null argument still leaves an
	 * empty, non-null list.
	 */
	public void copyArtikalDocuments(List<? extends PzArtikalDokument> artikalDocuments)
	{
		if(getArtikaldokuments() == null)
		{
			setArtikaldokuments(new Vector<Artikaldokument>());
		}
		if(artikalDocuments == null)
			return;
		Artikaldokument artDok;
        for(PzArtikalDokument ad : artikalDocuments)
        {
        	artDok = new Artikaldokument(ad, this);
        	// Artikaldokument.dokument is the owning side of the mappedBy association, so it
        	// decides the join column that gets written.
        	artDok.setDokument(this);
        	artikaldokuments.add(artDok);
        }
	}
	
	/**
	 * Same append rule as for articles: the list is created if null, a null argument leaves it
	 * empty, and each source line is bound to this document.
	 */
	public void copyUslugaDocuments(List<? extends PzUslugaDokument> uslugaDocuments)
	{
		if(getUslugadokuments() == null)
		{
			setUslugadokuments(new Vector<Uslugadokument>());
		}
		
		if(uslugaDocuments == null)
			return;
		
		Uslugadokument uslDok;
        for(PzUslugaDokument ud : uslugaDocuments)
        {
        	uslDok = new Uslugadokument(ud, this);
        	uslDok.setDokument(this);
        	uslugadokuments.add(uslDok);
        }
	}
	
	/**
	 * Overwrites the header from the source but leaves idDok, uplata, original, kepu, rbrKepu,
	 * razduzenje, zaduzenje and vrstaDuga untouched, so the row keeps its identity and those
	 * values. Taxes are reconciled whatever azuriranjeStavki says; articles and services only when
	 * it is true.
	 */
	public void update(PzDokument dok, boolean azuriranjeStavki)
	{
		this.tip = dok.getTip();
		this.oznDokumenta = dok.getOznDokumenta();
		this.rBroj = dok.getrBroj();
		this.rbrDok = dok.getRbrDok();
		this.datum = dok.getDatum();
		this.datArh = dok.getDatArh();
		this.datValute = dok.getDatValute();
		this.datPrometa = dok.getDatPrometa(); 
		this.arhiviran = dok.getArhiviran();
		this.proknjizen = dok.getProknjizen();
		this.opis = dok.getOpis();
		this.storno = dok.getStorno();
		this.iznos = dok.getIznos();
		this.radnajedinica = dok.getRadnajedinica();
		this.komitent = dok.getKomitent();
		this.userPoc = dok.getUserPoc(); 
		this.userKraj = dok.getUserKraj();
		this.podTip = dok.getPodTip();
		this.cvProdajna = dok.getCvProdajna();
		this.stornoIznos = dok.getStornoIznos();
		this.vrednostRobe = dok.getVrednostRobe();
		this.vrednostUsluga = dok.getVrednostUsluga();
		this.vrsta = dok.getVrsta();
		
		//PRVO TAKSE
		if(dok.getTaksadokuments() != null && dok.getTaksadokuments().size()>0)
		{
            // An empty or missing tax list is filled by a plain copy; otherwise entries are merged
            // so that existing Dtaksa rows keep their identity.
            if(getDtaksas() == null || getDtaksas().size() == 0)
            {
            	copyTaksaDokuments(dok.getTaksadokuments());
            }
            else
            {
            	updateTaksaDokuments(dok.getTaksadokuments());
            }
		}
				
		// For articles and services, a non-empty current list is merged and anything else is
		// copied. The copy also turns a null list into an empty one when the source has no lines.
		if(azuriranjeStavki)
        {
			//DRUGO ARTIKLI
        	if(getArtikaldokuments() != null && getArtikaldokuments().size()!=0)
            {
        		updateArtikalDocuments(dok.getArtikalDocuments());
            }
            else
            {
            	copyArtikalDocuments(dok.getArtikalDocuments());
            }
        	if(getUslugadokuments() != null && getUslugadokuments().size()!=0)
            {
            	updateUslugaDocuments(dok.getUslugaDocuments());
            }
            else
            {
            	copyUslugaDocuments(dok.getUslugaDocuments());
            }
        }		
	}
	
	/**
	 * Merges source taxes into the current list by the key (tariff group code, tip). Example:
	 * current (A,x),(B,y) and source (B,y),(C,z) give (B,y) updated in place, (C,z) added and
	 * (A,x) removed, so the list ends as (B,y),(C,z). A null source returns without changes.
	 */
	public void updateTaksaDokuments(List<? extends PzTaksaDokument> taksadokuments)
	{
		boolean found = false;
    	
		if(taksadokuments == null)
			return;
		
        for(PzTaksaDokument pztd : taksadokuments)
        {
        	found=false;
        	// With no tax list at all, neither pass adds or removes anything; update only calls
        	// this when the list is non-empty.
        	if(getDtaksas()!= null)
        	{
        		Iterator<Dtaksa> i =  getDtaksas().iterator();
	        	while(i.hasNext())
	        	{
	        		Dtaksa dt = i.next();
	        		// The inner loop does not stop at the first match, so every Dtaksa with this
	        		// key is updated.
	        		if(pztd.getTarifnagrupa().getOznTarGr().equals(dt.getId().getOznTarGr()) && pztd.getTip().equals(dt.getId().getTip()))
	        		{
	        			dt.update(pztd);
	        			found = true;
	        		}
	        	}
	        	if(!found)
	        	{
	        		Dtaksa dt = new Dtaksa(pztd, this);
	        		getDtaksas().add(dt);
	        	}
        	}
        }
        //POSMATRAMO OBRNUTO DA L SU ZA SVAKI ARTIKAL DOBARI TAKSE
        //I DA L ZELIMO TO DA CUVAMO ILI DA SE BRISE
        if(getDtaksas()!= null && getDtaksas().size()>0)
        {
        	// The second pass keeps only entries whose key still appears in the source, checking
        	// each against the whole source list.
        	Iterator<Dtaksa> i = getDtaksas().iterator();
        	while(i.hasNext())
        	{
        		Dtaksa dt = i.next();
        		found = false;
        		Iterator<? extends PzTaksaDokument> i1 = taksadokuments.iterator();
        		while(i1.hasNext()) //JEDNOM ILI NIJE
        		{
        			PzTaksaDokument pztd = i1.next();
        			if(dt.getId().getOznTarGr().equals(pztd.getTarifnagrupa().getOznTarGr()) && dt.getId().getTip().equals(pztd.getTip()))
        				found = true;
        		}
        		if(!found)
        		{
        			// Removing through the iterator avoids ConcurrentModificationException;
        			// clearing the back-reference detaches the entry, and PrivateOwned has it
        			// deleted on commit.
        			i.remove();
        			dt.setDokument(null);
        		}
        	}
        }
	}
	
	/**
	 * Does nothing unless the document already has article lines. Lines match on product code plus
	 * rBroj. Example: current (P1,1),(P2,2) and source (P2,2),(P3,3) give P2 updated, P3 added and
	 * P1 removed.
	 */
	public void updateArtikalDocuments(List<? extends PzArtikalDokument> artikalDocuments)
	{
		if(getArtikalDocuments() != null && getArtikalDocuments().size()>0)
        {
        	boolean found = false;
        	for(PzArtikalDokument pzad : artikalDocuments)
            {
        		found=false;
            	Iterator<Artikaldokument> i = getArtikaldokuments().iterator();
            	while(i.hasNext())
            	{
            		Artikaldokument ad = i.next();
            		// Product codes are compared with equals and rBroj values as ints with ==, so
            		// the same product under a new rBroj counts as a different line and replaces
            		// the old one.
            		if(pzad.getArtikal().getSfrProizvod().equals(ad.getId().getSfrProizvod()) 
            				&& pzad.getId().getrBroj() == ad.getId().getrBroj())
            		{
            			ad.update(pzad);
            			found = true;
            		}
            	}
            	if(!found)
            	{
            		Artikaldokument ad = new Artikaldokument(pzad, this);
            		getArtikaldokuments().add(ad);
            	}
            }
            
        	//POSMATRAMO OBRNUTO DA L SU ZA SVAKI ARTIKAL DOBARI DOKUMENTI
        	//I DA L ZELIMO TO DA CUVAMO ILI DA SE BRISE
        	Iterator<Artikaldokument> i = getArtikaldokuments().iterator();
        	while(i.hasNext())
        	{
        		Artikaldokument ad = i.next();
        		found = false;
        		Iterator<? extends PzArtikalDokument> i1 = artikalDocuments.iterator();
        		while(i1.hasNext()) //JEDNOM ILI NIJE
        		{
        			PzArtikalDokument pzad = i1.next();
        			if(pzad.getArtikal().getSfrProizvod().equals(ad.getId().getSfrProizvod()) 
            				&& pzad.getId().getrBroj() == ad.getId().getrBroj())
        				found = true;
        		}
        		if(!found)
        		{
        			// Detached lines are deleted on commit because the collection is PrivateOwned.
        			i.remove();
        			ad.setDokument(null);
        		}
        	}
        }
	}
	
	/**
	 * Works like the article merge, keyed on the service's product code plus rBroj, but first sets
	 * aside entries with no usluga, because matching dereferences getUsluga on both sides.
	 */
	public void updateUslugaDocuments(List<? extends PzUslugaDokument> uslugaDocuments)
	{
		if(getUslugaDocuments() != null && getUslugaDocuments().size()>0)
        {
			Iterator<Uslugadokument> i1 = getUslugadokuments().iterator();
			while(i1.hasNext())
			{
				Uslugadokument tmp = i1.next();
				// Existing lines without a usluga are dropped outright, without clearing their
				// back-reference.
				if(tmp.getUsluga() == null)
					i1.remove();
			}
			
			List<PzUslugaDokument> add = new ArrayList<>();
			Iterator<PzUslugaDokument> i2 = (Iterator<PzUslugaDokument>) uslugaDocuments.iterator();
			while(i2.hasNext())
			{
				PzUslugaDokument tmp = i2.next();
				// Keyless source entries are moved out of the caller's list into add, so the list
				// passed in is changed by this call.
				if(tmp.getUsluga() == null)
				{
					i2.remove();
					add.add(tmp);
				}
			}
			
        	boolean found = false;
        	for(PzUslugaDokument pzad : uslugaDocuments)
            {
        		found=false;
            	Iterator<Uslugadokument> i = getUslugadokuments().iterator();
            	while(i.hasNext())
            	{
            		Uslugadokument ud = i.next();
            		// Both sides now have a usluga, so the product code can be read safely; every
            		// matching line is updated.
            		if(pzad.getUsluga().getSfrProizvod().equals(ud.getUsluga().getSfrProizvod()) 
            				&& pzad.getId().getrBroj() == ud.getId().getrBroj())
            		{
            			ud.update(pzad);
            			found = true;
            		}
            	}
            	if(!found)
            	{
            		Uslugadokument ud = new Uslugadokument(pzad, this);
            		getUslugadokuments().add(ud);
            	}
            }
            
        	//POSMATRAMO OBRNUTO DA L SU ZA SVAKI ARTIKAL DOBARI DOKUMENTI
        	//I DA L ZELIMO TO DA CUVAMO ILI DA SE BRISE
        	Iterator<Uslugadokument> i = getUslugadokuments().iterator();
        	while(i.hasNext())
        	{
        		Uslugadokument ud = i.next();
        		found = false;
        		Iterator<? extends PzUslugaDokument> i3 = uslugaDocuments.iterator();
        		while(i3.hasNext()) //JEDNOM ILI NIJE
        		{
        			PzUslugaDokument pzud = i3.next();
        			if(pzud.getUsluga().getSfrProizvod().equals(ud.getUsluga().getSfrProizvod()) 
            				&& pzud.getId().getrBroj() == ud.getId().getrBroj())
        				found = true;
        		}
        		if(!found)
        		{
        			i.remove();
        			ud.setDokument(null);
        		}
        	}
        	
        	// Adds the set-aside keyless entries as new lines, so each service line without a
        	// usluga is recreated on every update instead of merged.
        	copyUslugaDocuments(add);
        }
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

	public Date getDatValute() {
		return this.datValute;
	}

	public void setDatValute(Date datValute) {
		this.datValute = datValute;
	}

	public Date getDatPrometa() {
		return datPrometa;
	}

	public void setDatPrometa(Date datPrometa) {
		this.datPrometa = datPrometa;
	}

	public BigDecimal getIznos() {
		return this.iznos;
	}

	public void setIznos(BigDecimal iznos) {
		this.iznos = iznos;
	}

	public Short getKepu() {
		return this.kepu;
	}

	public void setKepu(Short kepu) {
		this.kepu = kepu;
	}
	
	public String getOpis() {
		return this.opis;
	}

	public void setOpis(String opis) {
		this.opis = opis;
	}

	public String getOznDokumenta() {
		return this.oznDokumenta;
	}

	public void setOznDokumenta(String oznDokumenta) {
		this.oznDokumenta = oznDokumenta;
	}
	
	public void setPodTip(String podTip) {
		this.podTip = podTip;
	}

	public String getPodTip() {
		return this.podTip;
	}

	public short getProknjizen() {
		return this.proknjizen;
	}

	public void setProknjizen(short proknjizen) {
		this.proknjizen = proknjizen;
	}

	public double getRazduzenje() {
		return this.razduzenje;
	}

	public void setRazduzenje(double razduzenje) {
		this.razduzenje = razduzenje;
	}

	public int getRbrDok() {
		return this.rbrDok;
	}

	public void setRbrDok(int rbrDok) {
		this.rbrDok = rbrDok;
	}

	public int getRbrKepu() {
		return this.rbrKepu;
	}

	public void setRbrKepu(int rbrKepu) {
		this.rbrKepu = rbrKepu;
	}

	public int getrBroj() {
		return this.rBroj;
	}

	public void setrBroj(int rBroj) {
		this.rBroj = rBroj;
	}

	public int getStorno() {
		return this.storno;
	}

	public void setStorno(int storno) {
		this.storno = storno;
	}
	
	public void setStornoIznos(BigDecimal stornoIznos)
	{
		this.stornoIznos = stornoIznos;
	}
	
	public BigDecimal getStornoIznos()
	{
		return stornoIznos;
	}

	public String getTip() {
		return this.tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public BigDecimal getUplata() {
		return this.uplata;
	}

	public void setUplata(BigDecimal uplata) {
		this.uplata = uplata;
	}

	public double getZaduzenje() {
		return this.zaduzenje;
	}

	public void setZaduzenje(double zaduzenje) {
		this.zaduzenje = zaduzenje;
	}

	public String getVrsta() {
		return this.vrsta;
	}

	public void setVrsta(String vrsta) {
		this.vrsta = vrsta;
	}

	public String getVrstaDuga() {
		return this.vrstaDuga;
	}

	public void setVrstaDuga(String vrstaDuga) {
		this.vrstaDuga = vrstaDuga;
	}

	public BigDecimal getVrednostRobe() {
		return vrednostRobe;
	}

	public void setVrednostRobe(BigDecimal vrednostRobe) {
		this.vrednostRobe = vrednostRobe;
	}

	public BigDecimal getVrednostUsluga() {
		return vrednostUsluga;
	}

	public void setVrednostUsluga(BigDecimal vrednostUsluga) {
		this.vrednostUsluga = vrednostUsluga;
	}

	public List<Artikaldokument> getArtikaldokuments() {
		return this.artikaldokuments;
	}

	public void setArtikaldokuments(List<Artikaldokument> artikaldokuments) {
		this.artikaldokuments = artikaldokuments;
	}

	public Komitent getKomitent() {
		return this.komitent;
	}

	public void setKomitent(Komitent komitent) {
		this.komitent = komitent;
	}
	
	public Pzuser getUserPoc() {
		return this.userPoc;
	}

	public void setUserPoc(Pzuser pzuser) {
		this.userPoc = pzuser;
	}
	
	public Pzuser getUserKraj() {
		return this.userKraj;
	}

	public void setUserKraj(Pzuser pzuser) {
		this.userKraj = pzuser;
	}
	
	public Radnajedinica getRadnajedinica() {
		return this.radnajedinica;
	}

	public void setRadnajedinica(Radnajedinica radnajedinica) {
		this.radnajedinica = radnajedinica;
	}
	
	public Faktura getFaktura() {
		return this.faktura;
	}

	public void setFaktura(Faktura faktura) {
		this.faktura = faktura;
	}
	
	public Fakturausluga getFakturausluga() {
		return this.fakturausluga;
	}

	public void setFakturausluga(Fakturausluga fakturausluga) {
		this.fakturausluga = fakturausluga;
	}
	
	public Interniracun getInterniracun() {
		return this.interniracun;
	}

	public void setInterniracun(Interniracun interniracun) {
		this.interniracun = interniracun;
	}
	
	public Interniracun getInterniracun1() {
		return this.interniracun1;
	}

	public void setInterniracun1(Interniracun interniracun1) {
		this.interniracun1 = interniracun1;
	}
	
	public Kalkulacija getKalkulacija() {
		return this.kalkulacija;
	}

	public void setKalkulacija(Kalkulacija kalkulacija) {
		this.kalkulacija = kalkulacija;
	}
	
	public Konsignacija getKonsignacija() {
		return this.konsignacija;
	}

	public void setKonsignacija(Konsignacija konsignacija) {
		this.konsignacija = konsignacija;
	}
	
	public Nivelacija getNivelacija() {
		return this.nivelacija;
	}

	public void setNivelacija(Nivelacija nivelacija) {
		this.nivelacija = nivelacija;
	}
	
	public Opstidokument getOpstidokument() {
		return this.opstidokument;
	}

	public void setOpstidokument(Opstidokument opstidokument) {
		this.opstidokument = opstidokument;
	}
	
	public Trosak getTrosak() {
		return this.trosak;
	}

	public void setTrosak(Trosak trosak) {
		this.trosak = trosak;
	}
	
	public List<Stavkanzk> getStavkanzks() {
		return this.stavkanzks;
	}

	public void setStavkanzks(List<Stavkanzk> stavkanzks) {
		this.stavkanzks = stavkanzks;
	}
	
	public List<Dtaksa> getDtaksas() {
		return this.dtaksas;
	}

	public void setDtaksas(List<Dtaksa> dtaksas) {
		this.dtaksas = dtaksas;
	}
	
	public Dokument getOriginal() {
		return this.original;
	}

	public void setOriginal(Dokument original) {
		this.original = original;
	}
	
	public List<Dokument> getOriginals() {
		return this.originals;
	}

	public void setOriginals(List<Dokument> originals) {
		this.originals = originals;
	}
	
	public List<Uslugadokument> getUslugadokuments() {
		return this.uslugadokuments;
	}

	public void setUslugadokuments(List<Uslugadokument> uslugadokuments) {
		this.uslugadokuments = uslugadokuments;
	}

	/**
	 * No label is built for this entity; the call has no effect.
	 */
	@Override
	public void formirajOznaku() {
		
	}

	/**
	 * Returns the same list as getArtikaldokuments, not a copy, so changes through either
	 * reference are shared.
	 */
	@Override
	public List<? extends PzArtikalDokument> getArtikalDocuments() {
		return artikaldokuments;
	}

	/**
	 * The column and value hooks below return null for this entity; only getValues supplies data.
	 */
	@Override
	public String[] getDokColumnNames() {
		return null;
	}

	@Override
	public Object[] getDokValues() {
		return null;
	}

	@Override
	public Object[] getKValues(byte type) {
		return null;
	}

	@Override
	public String[] getColumnNames() {
		return null;
	}

	/**
	 * Values in order: komitent name, datum, oznDokumenta, iznos. Komitent must be set because
	 * getNaziv is called on it directly.
	 */
	@Override
	public Object[] getValues() {
		return new Object[]{getKomitent().getNaziv(), getDatum(), getOznDokumenta(), getIznos()};
	}

	/**
	 * This header reports no linked Dokument and ignores setDokument, unlike the concrete
	 * documents that point to one.
	 */
	@Override
	public Dokument getDokument() {
		return null;
	}

	@Override
	public void setDokument(Dokument dokument) {
		
	}
	
	/**
	 * Returns the first non-null one-to-one link, checked in a fixed order from kalkulacija to
	 * opstidokument. Trosak is not among them, so a document linked only to a Trosak gives null,
	 * as does one with no link.
	 */
	public PzDokument getKonkretanDokument()
	{
		if(getKalkulacija() != null)
			return getKalkulacija(); 
		if(getFaktura() != null)
			return getFaktura();
		if(getFakturausluga() != null)
			return getFakturausluga();
		if(getInterniracun() != null)
			return getInterniracun();
		if(getInterniracun1() != null)
			return getInterniracun1();
		if(getKonsignacija() != null)
			return getKonsignacija();
		if(getNivelacija() != null)
			return getNivelacija();
		if(getOpstidokument() != null)
			return getOpstidokument();
		
		return null;
	}

	/**
	 * Copies this document's key into every article line's composite id, so after idDok is
	 * assigned the lines reference the right parent. Taxes and services are not touched.
	 */
	@Override
	public void adjust() {
    	if(getArtikaldokuments()!=null)
    	{
    		Iterator<Artikaldokument> i = getArtikaldokuments().iterator();
    		while(i.hasNext())
    		{
    			i.next().getId().setIdDok(getIdDok());
    		}
    	}
	}

	/**
	 * Casts the argument, so any PzDokument that is not a Dokument throws ClassCastException; null
	 * is stored as null.
	 */
	@Override
	public void setOriginal(PzDokument original) {
		this.original = (Dokument) original;
	}

	/**
	 * Returns no tax entry; callers get null for any tariff group and tip.
	 */
	@Override
	public PzTaksaDokument createEmptyTaksaDokument(String oznTarGr, String tip) {
		return null;
	}

	/**
	 * Ignored; taxes are set through setDtaksas or the copy and update methods.
	 */
	@Override
	public void setTaksadokuments(List<? extends PzTaksaDokument> taksaDokuments) {
		
	}

	/**
	 * Always null, so update with a Dokument source leaves taxes unchanged and the copying
	 * constructor copies none.
	 */
	@Override
	public List<? extends PzTaksaDokument> getTaksadokuments() {
		return null;
	}

	/**
	 * Stores the given list itself through an unchecked cast; the elements must be Artikaldokument
	 * or later reads through getArtikaldokuments fail with ClassCastException.
	 */
	@Override
	public void setArtikalDokuments(List<? extends PzArtikalDokument> list) {
		this.artikaldokuments = (List<Artikaldokument>) list;
	}

	public Shema getShemaKnjizenja() {
		return shemaKnjizenja;
	}

	public void setShemaKnjizenja(Shema shemaKnjizenja) {
		this.shemaKnjizenja = shemaKnjizenja;
	}

	public List<Nalogmagacinu> getNalogmagacinus() {
		return nalogmagacinus;
	}

	public void setNalogmagacinus(List<Nalogmagacinu> nalogmagacinus) {
		this.nalogmagacinus = nalogmagacinus;
	}

	public List<Nalogprijem> getNalogprijems() {
		return nalogprijems;
	}

	public void setNalogprijems(List<Nalogprijem> nalogprijems) {
		this.nalogprijems = nalogprijems;
	}

	public List<DokumentLog> getLogs() {
		return logs;
	}

	public void setLogs(List<DokumentLog> logs) {
		this.logs = logs;
	}

	/**
	 * Combines scalar fields, amounts, dates, komitent, radnajedinica and the article and tax
	 * lists; idDok, cvProdajna, the users and service lines are left out. Because lines are
	 * included, editing them changes the hash, so the entity should not change while held in a
	 * hash-based collection.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + arhiviran;
		result = prime * result + ((artikaldokuments == null) ? 0 : artikaldokuments.hashCode());
		result = prime * result + ((datArh == null) ? 0 : datArh.hashCode());
		result = prime * result + ((datPrometa == null) ? 0 : datPrometa.hashCode());
		result = prime * result + ((datValute == null) ? 0 : datValute.hashCode());
		result = prime * result + ((datum == null) ? 0 : datum.hashCode());
		result = prime * result + ((dtaksas == null) ? 0 : dtaksas.hashCode());
		result = prime * result + ((iznos == null) ? 0 : iznos.hashCode());
		result = prime * result + ((kepu == null) ? 0 : kepu.hashCode());
		result = prime * result + ((komitent == null) ? 0 : komitent.hashCode());
		result = prime * result + ((opis == null) ? 0 : opis.hashCode());
		result = prime * result + ((oznDokumenta == null) ? 0 : oznDokumenta.hashCode());
		result = prime * result + ((podTip == null) ? 0 : podTip.hashCode());
		result = prime * result + rBroj;
		result = prime * result + ((radnajedinica == null) ? 0 : radnajedinica.hashCode());
		long temp;
		// Folds the 64-bit pattern into 32 bits the same way Double.hashCode does; for 0.0 the
		// bits are 0 and so is the contribution, while 1.0 contributes 1072693248.
		temp = Double.doubleToLongBits(razduzenje);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + rbrDok;
		result = prime * result + rbrKepu;
		result = prime * result + storno;
		result = prime * result + ((stornoIznos == null) ? 0 : stornoIznos.hashCode());
		result = prime * result + ((tip == null) ? 0 : tip.hashCode());
		result = prime * result + ((uplata == null) ? 0 : uplata.hashCode());
		result = prime * result + ((vrednostRobe == null) ? 0 : vrednostRobe.hashCode());
		result = prime * result + ((vrednostUsluga == null) ? 0 : vrednostUsluga.hashCode());
		result = prime * result + ((vrsta == null) ? 0 : vrsta.hashCode());
		result = prime * result + ((vrstaDuga == null) ? 0 : vrstaDuga.hashCode());
		temp = Double.doubleToLongBits(zaduzenje);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}
}
