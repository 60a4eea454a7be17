/*
 * Supplies the default steps a document save uses: numbering, building or updating the Dokument
 * entity, and finalization. Each counter getter returns 0 when there is no work unit and reuses a
 * nonzero number already present. Otherwise it takes a Brojacrj row from PzBrojacRj, increments it
 * in place and returns the new value. Internal bills (Interniracun) are written as two linked
 * Dokument rows by switching vrsta between "I", "U" and "N" around each step. finalize then
 * numbers the second internal-bill row, gives fiscal bills a late rbrDok and runs each registered
 * finalizer that applies.
 */
package rs.evvinor.db;

import java.util.List;

import javax.persistence.EntityManager;

import rs.evvinor.core.PzApplication;
import rs.evvinor.db.commons.PzBrojacRj;
import rs.evvinor.db.commons.PzIdGen;
import rs.evvinor.db.entity.Brojacrj;
import rs.evvinor.db.entity.Dokument;
import rs.evvinor.db.entity.Fiskalniracun;
import rs.evvinor.db.entity.Id_gen;
import rs.evvinor.db.entity.Interniracun;
import rs.evvinor.db.entity.Pzuser;
import rs.evvinor.globals.TipDokumentLog;

public class PzDefaultDokumentCustomizer implements PzDokumentCustomizer
{
    private String popuna;
    private Integer duzina;
    
	/**
	 * Example: with no rbrDok on the document and a counter row at 41, the row is set to 42 and 42
	 * is returned, so a second call on an unsaved document takes another number.
	 */
	public int getRbrDok(PzDokument dokument, EntityManager em) throws Exception 
	{
		if (dokument.getRadnajedinica() == null)
			return 0;
			
		if (dokument.getRbrDok() != 0)
			return dokument.getRbrDok();

		Brojacrj brojac = PzBrojacRj.getRbrDok(dokument, em);
		brojac.setRBroj(brojac.getRBroj()+1);
		
		return brojac.getRBroj();
	}
	
	/**
	 * Same pattern as getRbrDok, but it reads and advances the rBroj counter.
	 */
	public int getRBroj(PzDokument dokument, EntityManager em) throws Exception 
	{
		if (dokument.getRadnajedinica() == null)
			return 0;
		
		if (dokument.getrBroj() != 0)
			return dokument.getrBroj();
		
		Brojacrj brojac = PzBrojacRj.getRBroj(dokument, em);
		brojac.setRBroj(brojac.getRBroj()+1);
		
		return brojac.getRBroj();
	}
	
	public int getRbrKepu(PzDokument dokument, EntityManager em) throws Exception 
	{
        if (dokument.getRadnajedinica() == null)
            return 0;
        
	    // interni racun je jedinstven tip dokumenta po svojoj strukturi
        if (dokument instanceof Interniracun)
        {
            Interniracun ir = (Interniracun)dokument;
            if ((ir.getDokument1() != null) &&
                (ir.getDokument1().getRbrKepu() != 0))
                return ir.getDokument1().getRbrKepu();
            
            Brojacrj brojac = PzBrojacRj.getRbrKepu(ir.getDokument1(), em);
            brojac.setRBroj(brojac.getRBroj()+1);
            
            return brojac.getRBroj();
        }
        
		// Other documents reuse the KEPU number already stored on their wrapped Dokument, so a
		// resave does not advance the counter.
		if ((dokument.getDokument() != null) && 
		    (dokument.getDokument().getRbrKepu() != 0))
			return dokument.getDokument().getRbrKepu();
		
        Brojacrj brojac = PzBrojacRj.getRbrKepu(dokument, em);
		brojac.setRBroj(brojac.getRBroj()+1);
		
		return brojac.getRBroj();
	}
	
	public int getIdDok(PzDokument dokument, EntityManager em) throws Exception 
	{
		// Each call draws the next value of the generator named DOKUMENT_ID.
		return PzIdGen.getNextId("DOKUMENT_ID", 1, em).getIdVal();
	}
	
	public void addTaksas(PzDokument dokument, EntityManager em) throws Exception 
	{
		dokument.addTaksas();
	}

	public void adjust(PzDokument dokument, EntityManager em) throws Exception 
	{
		dokument.adjust();
	}
	
	public void createDokumentInstance(PzDokument dokumentK, boolean azuriranjeStavki, EntityManager em) throws Exception 
	{
		if (dokumentK instanceof Interniracun) 
			noviInterniRacun(dokumentK, em);
		else 
		{
			Dokument dok = new Dokument(dokumentK, azuriranjeStavki);
			dokumentK.setDokument(dok);
		}
		
		// Runs after the Dokument is set, because createLog attaches the entry to getDokument();
		// the user is the session's logged-in user, loaded as a Pzuser by username.
		dokumentK.createLog(TipDokumentLog.NOVI, null, 
		                    em.find(Pzuser.class, 
		                    PzApplication.getApplication().getSession().getLoggedUser().getPzusername()), em);
	}

	public void updateDokumentInstance(PzDokument dokumentK, boolean azuriranjeStavki,
	                                   EntityManager em) throws Exception 
	{
		if (dokumentK instanceof Interniracun) 
			azuriranjeInternogRacuna(dokumentK, em);
		else 
			dokumentK.updateDokument(azuriranjeStavki);
	}

	@SuppressWarnings("unchecked")
	public void finalize(PzDokument dokumentK, EntityManager em) throws Exception
	{
        // The second internal-bill row copies the bill's marker and gets its own KEPU number
        // through getRbrKepu.
        if (dokumentK instanceof Interniracun)
        {
            ((Interniracun)dokumentK).getDokument2().setOznDokumenta(dokumentK.getOznDokumenta());
            ((Interniracun)dokumentK).getDokument2().setRbrKepu(getRbrKepu(((Interniracun)dokumentK).getDokument2(), em));
        }
	    
	    // za fiskalni racun generisemo rbrDok naknadno
        if ((dokumentK instanceof Fiskalniracun) &&
            (dokumentK.getDokument() != null) &&
            (dokumentK.getDokument().getRbrDok() == 0))
        {
	        dokumentK.getDokument().setRbrDok(getRbrDok(dokumentK, em));
        }
        
	    // A plain Dokument skips the registered finalizers.
	    if (dokumentK instanceof Dokument)
	        return;
	    
	    List<PzDokumentFinalizer> finalizers = PzApplication.getApplication().getDokumentFinalizerRegistry();
	    for (PzDokumentFinalizer f : finalizers)
	        if (f.appliesTo(dokumentK))
	            f.finalize(dokumentK, em);
	}
	
	/**
	 * Copies each item's line number rBroj into its sort key; items of other types keep their key,
	 * and a null or empty list is left alone.
	 */
	public void sort(List<? extends PzProizvodDokument> list)
	{
		if ((list == null) || (list.size() <= 0))
			return;
		
		for (PzProizvodDokument p : list)
			if (p instanceof PzArtikalDokument)
				p.setSort(((PzArtikalDokument)p).getId().getrBroj());
			else if (p instanceof PzUslugaDokument)
				p.setSort(((PzUslugaDokument)p).getId().getrBroj());
	}
	
	// --- Interni Racun methods ---
	private void noviInterniRacun(PzDokument dok, EntityManager em) throws Exception
	{
	    Interniracun ir = (Interniracun)dok;
	    
	    // The first row is built while vrsta is "I", so it takes the bill's current idDok.
	    ir.setVrsta("I");
	    Dokument dokument1 = new Dokument(ir, true);
	    
	    ir.setVrsta("U");
	    
	    // Reads the DOKUMENT_ID generator directly and creates it at 1 when missing. Example: a
	    // stored value of 10 becomes 11, is merged and becomes the second row's idDok.
	    Id_gen dokId = em.find(Id_gen.class, "DOKUMENT_ID");
	    if (dokId == null)
	    {
	    	dokId = new Id_gen();
	    	dokId.setIdName("DOKUMENT_ID");
	    	dokId.setIdVal(1);
	    }
	    
	    dokId.setIdVal(dokId.getIdVal() +1);
	    em.merge(dokId);
	    
		ir.setIdDok(dokId.getIdVal());
	    
	    // adjust runs before building the second row, so that row is built from the "U" state with
	    // the new idDok.
	    ir.adjust();
	    Dokument dokument2 = new Dokument(ir, true);
	    
	    // The second row never carries its own document number.
	    dokument2.setRbrDok(0);
	    
	    // Restores the first row's idDok and vrsta "N", so the bill itself ends up matching
	    // dokument1.
	    ir.setIdDok(dokument1.getIdDok());
	    ir.setVrsta("N");
	    
        ir.adjust();
	    
	    ir.setDokument1(dokument1);
	    ir.setDokument2(dokument2);
	    
	    // Both rows point back to the bill through both associations; only the first is marked
	    // "IZLAZ".
	    dokument1.setInterniracun(ir);
	    dokument1.setInterniracun1(ir);
	    
	    dokument1.setPodTip("IZLAZ");
	    
	    dokument2.setInterniracun(ir);
	    dokument2.setInterniracun1(ir);
	}
	
	@SuppressWarnings("unchecked")
    private void azuriranjeInternogRacuna(PzDokument dok, EntityManager em) throws Exception 
    { 
        // Refreshes both rows from the bill with item updates always on, under vrsta "I" and then
        // "U". It reapplies IZLAZ and rbrDok 0, which the update may overwrite, then resets vrsta
        // to "N" and merges both rows.
        Interniracun ir = (Interniracun)dok;
        
        ir.setVrsta("I");
        ir.getDokument1().update(dok, true);
        ir.getDokument1().setPodTip("IZLAZ");
        
        ir.setVrsta("U");
        ir.getDokument2().update(dok, true);
        ir.getDokument2().setRbrDok(0);
        
        ir.setVrsta("N");
        em.merge(ir.getDokument1());
        em.merge(ir.getDokument2());
    }
}
