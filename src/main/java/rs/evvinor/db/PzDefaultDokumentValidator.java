/*
 * Validates documents before save, before update and at the final step; all three run a
 * consistency check between a document and its wrapped Dokument. Save also rejects an idDok that
 * already exists in the Dokument table. State 1 means rejection, 0 means pass.
 */
package rs.evvinor.db;

import java.util.List;
import java.util.Vector;

import rs.evvinor.db.entity.Dokument;

public class PzDefaultDokumentValidator extends PzDokumentValidator
{
	@SuppressWarnings("unchecked")
	public PzDokumentValidatorResult validatePreSave(PzDokument d) 
	{
		PzDokumentValidatorResult r = detectCorruption(d);
		if (r.getState() == 1)
			return r;
		
		// The query is built by joining the integer idDok into the string; any query error also
		// rejects the save, with the exception's message.
		try // da se proveri da li vec postoji dokument sa novim idDok
		{
			if (PzEntityManager.getList(
			    "SELECT d FROM Dokument d WHERE d.idDok=" + d.getIdDok()).size() != 0)
			{
				r.setState(1);
				r.setMessage("Molimo ponovite postupak");
			}
		}
		catch (Exception e)
		{
			r.setState(1);
			r.setMessage(e.getMessage());
		}
			
		return r;
	}

	public PzDokumentValidatorResult validatePreUpdate(PzDokument d) 
	{
		return detectCorruption(d);
	}

	public PzDokumentValidatorResult validateFinal(PzDokument d) 
	{
		return detectCorruption(d);
	}

	/**
	 * Compares partner code, marker, rBroj and type with the wrapped Dokument; a null field on the
	 * document skips that check. Any mismatch gives state 1 with one fixed message; the collected
	 * field names are not returned.
	 */
	private PzDokumentValidatorResult detectCorruption(PzDokument d)
	{
		PzDokumentValidatorResult r = new PzDokumentValidatorResult(0,"");
		List<String> errors = new Vector<String>();
	
		if (d.getDokument() != null)
		{
			Dokument d1 = d.getDokument();
			if (d.getKomitent() != null && !d.getKomitent().getSfrKomitent().equals(d1.getKomitent().getSfrKomitent()))
				errors.add("sfrKomitent");
			if (d.getOznDokumenta() != null && !d.getOznDokumenta().equals(d1.getOznDokumenta()))
				errors.add("oznDokumenta");
			if (d.getrBroj() != d1.getrBroj())
				errors.add("rBroj");
			if (d.getTip() != null && !d.getTip().equals(d1.getTip()))
				errors.add("tip");
		}
		
		if (errors.size() > 0)
		{
			r.setState(1);
			r.setMessage("Dokument je korumpiran i ne možete ga menjati. Nazovite hitno podršku!");
		}
		
		return r;
	}
}
