/*
 * Base validator that accepts everything: appliesTo is true for any document and each check
 * returns state 0 with an empty message. Subclasses override only the checks they need, as
 * PzDefaultDokumentValidator does.
 */
package rs.evvinor.db;

/**
 * Validator koji de/potvrdjuje ispravnost entiteta.
 */
public abstract class PzDokumentValidator
{
    public boolean appliesTo(PzDokument d)
    {
        return true;
    }
    
	public PzDokumentValidatorResult validatePreSave(PzDokument d)
	{
		return new PzDokumentValidatorResult(0,"");
	}
	
	public PzDokumentValidatorResult validatePreUpdate(PzDokument d)
	{
		return new PzDokumentValidatorResult(0,"");
	}
	
	public PzDokumentValidatorResult validateFinal(PzDokument d)
	{
		return new PzDokumentValidatorResult(0,"");
	}
}
