/*
 * Base type for every document kind. It declares the accessors each kind implements and builds
 * shared behavior on them: ordering by rbrDok, next line numbers, item and tax lookups, log
 * entries, tax rows, and splitting item value into goods and services. Much of it reaches the
 * wrapped Dokument entity through getDokument(), so createLog and updateDokument on a non-Dokument
 * need that entity set first. Internal bills (Interniracun) get their own paths in updateDokument
 * and addTaksas.
 */
package rs.evvinor.db;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;
import java.util.Vector;

import javax.persistence.EntityManager;

import rs.evvinor.core.format.BDConverter;
import rs.evvinor.db.commons.PzIdGen;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.db.entity.Dokument;
import rs.evvinor.db.entity.DokumentLog;
import rs.evvinor.db.entity.Interniracun;
import rs.evvinor.db.entity.Komitent;
import rs.evvinor.db.entity.Pzuser;
import rs.evvinor.db.entity.Radnajedinica;
import rs.evvinor.db.entity.Tarifnagrupa;
import rs.evvinor.util.PzDateUtility;

/**
 * Apstraktna klasa koja objedinjuje sve klase koje predstavljaju dokumente.<br>
 * 
 * Ako je potrebno da sve klase koje predstavljaju dokumente sadrze<br>
 * neki novi metod, zelja je da taj metod bude deklarisan unutar ove klase.<br>
 */
public abstract class PzDokument extends PzEntityExtended implements Serializable, Comparable, Cloneable
{
    private static final long serialVersionUID = 1L;
	/**
	 * Starts true on every new instance; only setNovi changes it.
	 */
	private boolean novi = true; 
	
	/**
	 * Koriste se za prikaz nad tabelom u panelima koji prikazuju listu dokumenata. 
	 */
	public static final String[] kColNames= {
		"Datum",
		"Opis",
		"Broj Fakture",
		"Duguje", // ovaj je Decimal
		"Potrazuje", // ovaj je Decimal
		"Saldo", // ovaj je Decimal
		"Datum Valute",
		"Nalog za knji\u017eenje" };
	
	
// -------------------------------- Prototipi --------------------------------	
	/**
	 * @return imena kolona u tabelama ili POJO objekata nad kojima vezujemo
	 * parametre za pretragu
	 */
	public abstract String[] getDokColumnNames();
	public abstract Object[] getDokValues();
	
	public abstract short getCvProdajna();
	public abstract void setCvProdajna(short cvProdajna);
	
	/**
	 * Oznaka tipa dokumenta.
	 */
	public abstract String getTip();
	public abstract void setTip(String tip);
	public abstract Radnajedinica getRadnajedinica();
	public abstract void setRadnajedinica(Radnajedinica radnajedinica);
	public abstract void setrBroj(int rBroj);
	public abstract int getrBroj();
	public abstract void setRbrDok(int rbrDok);
	public abstract int getRbrDok();
	public abstract Date getDatum();
	public abstract void setDatum(Date datum);
	public abstract void setDatValute(Date datValute);
	public abstract Date getDatValute();
	public abstract Date getDatArh();
	public abstract void setDatArh(Date datArh);
	public abstract Date getDatPrometa();
	public abstract short getArhiviran();
	public abstract void setArhiviran(short arhiviran);
	public abstract short getProknjizen();
	public abstract void setProknjizen(short proknjizen);
	public abstract void setOznDokumenta(String oznDokumenta);
	public abstract String getOznDokumenta();
	public abstract BigDecimal getIznos();
	public abstract void setIznos(BigDecimal iznos);
	public abstract Komitent getKomitent();
	public abstract void setKomitent(Komitent komitent);
	public abstract Pzuser getUserKraj();
	public abstract void setUserKraj(Pzuser userKraj);
	public abstract Pzuser getUserPoc();
	public abstract void setUserPoc(Pzuser userPoc);
	
	/**
	 * Vraca niz sa vrednostima za prikaz.
	 * @param i index referenca
	 * @return vraca niz vrednosti
	 */
	public abstract Object[] getKValues(byte i);
	public abstract void setIdDok(int idDok);
	public abstract int getIdDok();
	public abstract List<? extends PzTaksaDokument> getTaksadokuments();
	public abstract String getPodTip();
	public abstract void setPodTip(String podTip);
	public abstract void setTaksadokuments(List<? extends PzTaksaDokument> taksadokuments);
	
	/**
	 * By default the goods and services values are null and their setters do nothing.
	 * izracunajVrednostRobe's results are kept only on subclasses that override both setters.
	 */
	public BigDecimal getVrednostRobe()
	{
	    return null;
	}
	
	public BigDecimal getVrednostUsluga()
	{
	    return null;
	}
	
	public void setVrednostRobe(BigDecimal vrednost)
	{
	}
	
    public void setVrednostUsluga(BigDecimal vrednost)
    {
    }
    
    /**
     * Unless overridden, the posting date is the document date.
     */
    public Date getDatumKnjizenja()
    {
        return getDatum();
    }

	/** 
	 * Poredi dokumente po rbrDok: rezultat je [-1 - veci, 0 - isti nivo, 1 - manji] <br>
	 * u odnosu na argument koji je prosledjen                                        <br>
	 * @param arg1                                                                     <br>
	 * @return rezultat poredjenja                                                     <br>
	 */
	public int compareTo(Object arg1) 
	{
		int result = 0;
		int test = -56;
		test = this.getRbrDok();
		
		if(test > ((PzDokument)arg1).getRbrDok())
			result = -1;
		else if(test < ((PzDokument)arg1).getRbrDok())
			result = 1;
		else
			result = 0;
		
		return result;
	}
	
	public abstract void formirajOznaku();
	
	public abstract void setStorno(int storno);
	public abstract int getStorno();

	public abstract String getOpis();
	public abstract void setOpis(String opis);
	
	public abstract Dokument getDokument();
	public abstract void adjust() throws Exception;
	public abstract void setDokument(Dokument dokument);
	public abstract List<? extends PzArtikalDokument> getArtikalDocuments();
	public abstract void setArtikalDokuments(List<? extends PzArtikalDokument> artikalDokuments);
	public List<? extends PzUslugaDokument> getUslugaDocuments()
	{
		return null;
	}
	
	/**
	 * For an internal bill, first updates the second row under vrsta "U" with that row's idDok. It
	 * then switches to vrsta "I", the first row's idDok and podTip IZLAZ before the common update
	 * through getDokument() runs.
	 */
	public void updateDokument(boolean azuriranjeStavki)
	{
		if (this instanceof Interniracun)
		{
			((Interniracun)this).setVrsta("U");
			((Interniracun)this).setIdDok(((Interniracun)this).getDokument2().getIdDok());
			((Interniracun)this).getDokument2().update(this,azuriranjeStavki);
			
			((Interniracun)this).setVrsta("I");
			((Interniracun)this).setIdDok(((Interniracun)this).getDokument1().getIdDok());
			((Interniracun)this).setPodTip("IZLAZ");
		}
		getDokument().update(this, azuriranjeStavki);
	}
    
    public int getNextRBrojArtikli()
    {
        int rBroj = 0;
        for (PzArtikalDokument ad : getArtikalDocuments())
            if (ad.getId().getrBroj() > rBroj)
                rBroj = ad.getId().getrBroj();
        return rBroj + 1;
    }
    
    /**
     * Linear search by product code; a null item list gives false.
     */
    public boolean artikalExists(String sfrProizvod)
    {
        boolean found = false;
        if (getArtikalDocuments() != null) 
           for (PzArtikalDokument ad : getArtikalDocuments())
               if (ad.getId().getSfrProizvod().equals(sfrProizvod))
                   return true;
        return found;
    }
    
    public int getNextRBrojUsluge()
    {
        int rBroj = 0;
        if (getUslugaDocuments() != null)
	        for (PzUslugaDokument ud : getUslugaDocuments())
	            if (ud.getId().getrBroj() > rBroj)
	                rBroj = ud.getId().getrBroj();
        
        return rBroj + 1;
    }
    
    /**
     * Matches on tax group code and tip; vrsta takes no part in the match.
     */
    public boolean taksaExists(String oznTarGr, String vrsta, String tip)
    {
        boolean found = false;
        if (getTaksadokuments() != null) 
           for (PzTaksaDokument taksa : getTaksadokuments())
               if (taksa.getTarifnagrupa().getOznTarGr().equals(oznTarGr) &&
                   taksa.getTip().equals(tip))
                   return true;
        return found;
    }
    
    /**
     * Same match as taksaExists, but returns the first matching row, or null.
     */
    public PzTaksaDokument getTaksa(String oznTarGr, String vrsta, String tip)
    {
        PzTaksaDokument td = null;
        if (getTaksadokuments() != null) 
           for (PzTaksaDokument taksa : getTaksadokuments())
        	   if (taksa.getTarifnagrupa().getOznTarGr().equals(oznTarGr) &&
                   taksa.getTip().equals(tip))
                   return taksa;
        return td;
    }
    
    /**
     * Builds an entry with server time, user and opis ("" for null). When the LOG parameter is on
     * (default true), the entry gets an id from DOKUMENT_LOG and is appended to the logs of this
     * Dokument or of the wrapped one, creating the list if needed. When it is off, the entry is
     * only returned, without id or attachment.
     */
    public DokumentLog createLog(int vrsta, String opis, Pzuser user, EntityManager em)
	{
		DokumentLog dlog = new DokumentLog();
		
	    if (PzParameter.getBoolean("LOG", true))
	        dlog.setIdLog(PzIdGen.getNextId("DOKUMENT_LOG", 1).getIdVal());
	    
	    dlog.setVrsta(vrsta);
		dlog.setDokument(getDokument());
		dlog.setVreme(PzDateUtility.getServerTime(em));
		dlog.setPzuser(user);
		dlog.setOpis(opis != null ? opis : "");
		
	    if (PzParameter.getBoolean("LOG", true))
	    {
	        // A non-Dokument needs a non-null getDokument() here.
	        if (!(this instanceof Dokument) &&
	            (getDokument().getLogs() == null))
	            getDokument().setLogs(new Vector<DokumentLog>());
	    
	        if ((this instanceof Dokument) &&
	            (((Dokument)this).getLogs() == null))
	            ((Dokument)this).setLogs(new Vector<DokumentLog>());
	        
	        if (this instanceof Dokument)
	        {
		        ((Dokument)this).getLogs().add(dlog);
		        dlog.setDokument((Dokument)this);
	        }
		    else
		        getDokument().getLogs().add(dlog);
	    }
		return dlog;
	}
    
    public abstract void setVrsta(String vrsta);
    public abstract String getVrsta();
    public abstract BigDecimal getStornoIznos();
    public abstract void setStornoIznos(BigDecimal stornoIznos);
    public void setOriginal(PzDokument _original)
    {
    }
    
    public PzDokument getOriginal()
    {
    	return null;
    }
    
    public abstract PzTaksaDokument createEmptyTaksaDokument(String oznTarGr, String tip);
    
    /**
     * Makes sure a tax list exists before filling it. Internal bills go through their own helper;
     * every other document adds PDV rows.
     */
    public void addTaksas()
    {
    	if (getTaksadokuments() == null)
    		setTaksadokuments(new Vector<PzTaksaDokument>());
    	
    	if (this instanceof Interniracun)
    		PzEntityUtil.addTaksaInterniracuns((Interniracun)this);
    	else
    		PzEntityUtil.addTaksaDokuments(this, "PDV");
    }
    
    /**
     * Tax applies only when the group's kind code is "PDV"; tip does not affect the result.
     */
    public boolean obracunavaSePorez(Tarifnagrupa tg, String tip)
    {
    	return "PDV".equals(tg.getVrstatg().getOznVrstaTG());
    }
    
    /**
     * Racuna vrednost robe i vrednost usluga na osnovu stavki dokumenta.
     * Stavke ciji PDV tarifna grupa pocinje sa "U" racunaju se kao usluge.
     */
    public void izracunajVrednostRobe()
    {
        // Null or empty item lists leave both values unchanged.
        if (getArtikalDocuments() == null || getArtikalDocuments().size() <= 0)
        	return;
        
        BigDecimal vrednostR = new BigDecimal(0);
        BigDecimal vrednostU = new BigDecimal(0);
        for (PzArtikalDokument ad : getArtikalDocuments())
           if ((ad.getTaksa("PDV") != null) && 
               !ad.getTaksa("PDV").getOznTarGr().startsWith("U"))
           {
                // Goods are valued at sale price times quantity when cvProdajna is 1, otherwise at
                // average purchase price (0 when missing). Example: quantity 2 at sale price 100
                // adds 200 to goods.
                BigDecimal kolicina = BDConverter.getKolicina(ad.getKolicina());
                BigDecimal prodCena = ad.getProdCena();
                BigDecimal prnc = ad.getProsNabCena() != null ? ad.getProsNabCena() : BigDecimal.ZERO;
                           
                if (getCvProdajna() == 1)
                    vrednostR = vrednostR.add(BDConverter.getIznos(prodCena.multiply(kolicina)));
                else
	                vrednostR = vrednostR.add(prnc.multiply(kolicina));
           }
           else
           {
        	   BigDecimal kolicina = BDConverter.getKolicina(ad.getKolicina());
        	   BigDecimal cena = BDConverter.getDefaultBigDecimal(ad.getCena());
        	   vrednostU = vrednostU.add(cena.multiply(kolicina));
           }
        
        setVrednostRobe(BDConverter.getIznos(vrednostR));
        setVrednostUsluga(BDConverter.getIznos(vrednostU));
    }
    
    public void setNovi(boolean novi)
    {
        this.novi = novi;
    }
    
    public boolean getNovi()
    {
        return novi;
    }
}
