/*
 * Hooks that a document manager calls during a save: numbering (rbrDok, rBroj, KEPU, id), tax
 * rows, adjustment, creating or updating the Dokument entity, item sorting and finalization. Each
 * method gets the EntityManager of the save in progress. PzDefaultDokumentCustomizer implements
 * all of them.
 */
package rs.evvinor.db;

import java.util.List;

import javax.persistence.EntityManager;

public interface PzDokumentCustomizer
{
    int getRbrDok(PzDokument dokument, EntityManager em) throws Exception;
    
    int getRBroj(PzDokument dokument, EntityManager em) throws Exception;
    
    int getRbrKepu(PzDokument dokument, EntityManager em) throws Exception;
    
    int getIdDok(PzDokument dokument, EntityManager em) throws Exception;
    
    void addTaksas(PzDokument dokument, EntityManager em) throws Exception;
    
    void adjust(PzDokument dokument, EntityManager em) throws Exception;
    
    void createDokumentInstance(PzDokument dokument, boolean azuriranjeStavki, 
                                EntityManager em) throws Exception;
    
    void updateDokumentInstance(PzDokument dokument, boolean azuriranjeStavki, 
                                EntityManager em) throws Exception;
    
    void sort(List<? extends PzProizvodDokument> list);
    
    void finalize(PzDokument dokument, EntityManager em) throws Exception;
}
