/*
 * Abstract entry point for saving, archiving, reversing and deleting documents, plus logging and
 * converting a Dokument back to its document. getInstance creates a PzDokumentManagerImpl on the
 * first call and returns that same object afterwards. Most operations come in pairs: one without
 * an EntityManager, one that runs inside the caller's. The operations take a PzDokumentCustomizer
 * that supplies the numbering and entity-building steps.
 */
package rs.evvinor.db;

import javax.persistence.EntityManager;

import rs.evvinor.db.entity.Dokument;
import rs.evvinor.db.management.PzDokumentManagerImpl;

/**
 * Klasa za upravljanje DB persist operacijama nad entitet objektima.
 * Customizeri daju mogucnost pristupa bitnim objektima prilikom
 * snimanja i brisanja dokumenta.
 */
public abstract class PzDokumentManager
{
    private static PzDokumentManager instance;
    
    public static PzDokumentManager getInstance()
    {
        if (instance == null)
            instance = new PzDokumentManagerImpl();
        
        return instance;
    }
    
    /**
     * Codes for how an operation changes stock quantities: unchanged, decrease or increase.
     */
    public static int KOLICINE_NEPROMENJENE = 0;
    public static int KOLICINE_UMANJENJE = 1;
    public static int KOLICINE_UVECANJE = 2;
    
    /**
     * Codes for which quantity is meant: total or allocated.
     */
    public static int KOLICINA_UKUPNA = 1;
    public static int KOLICINA_ALOCIRANA = 2;
	
    // --- snima dokument ---
    public abstract void snimiDokument(PzDokument dokument, boolean azurirajStavke, PzDokumentCustomizer customizer) throws Exception;
    
    public abstract void snimiDokument(PzDokument dokument, boolean azurirajStavke, 
                                       PzDokumentCustomizer customizer, EntityManager em) 
                                    throws Exception;
    
    // --- arhivira dokument ---
	public abstract void arhivirajDokument(PzDokument dokument, boolean osAzurirajKolicine, PzDokumentCustomizer customizer) throws Exception;
    
    public abstract void arhivirajDokument(PzDokument dokument, boolean osAzurirajKolicine, 
                                           PzDokumentCustomizer customizer, EntityManager em)
                                        throws Exception;
    
    // --- arhivira storno dokumenta ---
	public abstract void arhivirajStorno(PzDokument dokument, int rBroj, int rbrKepu, boolean effects, PzDokumentCustomizer customizer) throws Exception;
    public abstract void arhivirajStorno(PzDokument dokument, int rBroj, int rbrKepu, boolean effects, 
                                         PzDokumentCustomizer customizer, EntityManager em)
                                      throws Exception;
    
    // --- brise dokument ---
    public abstract void deleteDokument(PzDokument dokument, PzDokumentCustomizer customizer) throws Exception;
    
	public abstract void deleteDokument(PzDokument dokument, PzDokumentCustomizer customizer, EntityManager em) throws Exception;
	
	// --- utility metode ---
	public abstract PzDokument getPzDokument(Dokument dokument);
	
    /**
     * Only this overload declares a checked Exception; the EntityManager overload declares none.
     */
    public abstract void log(PzDokument dokument, int vrsta, String message) throws Exception;
    
    public abstract void log(PzDokument dokument, int vrsta, String message, EntityManager em);
}
