/*
 * Post-save step: PzDefaultDokumentCustomizer.finalize calls finalize only when appliesTo returns
 * true.
 */
package rs.evvinor.db;

import javax.persistence.EntityManager;

public interface PzDokumentFinalizer
{
    boolean appliesTo(PzDokument dokument);
    
    void finalize(PzDokument dokument, EntityManager em);
}
