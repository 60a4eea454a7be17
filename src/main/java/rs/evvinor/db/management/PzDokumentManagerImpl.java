/*
 * Saves, archives, cancels (storno), soft-deletes and logs business documents through JPA. Most
 * operations come in two forms. One creates its own EntityManager, begins a transaction, delegates
 * to the overload that takes an EntityManager, commits, rolls back on any exception and rethrows
 * it. The other runs inside the caller's transaction and never commits. During archiving and
 * cancellation, a customizer assigns ids and sequence numbers, adjusts items and builds the linked
 * Dokument record. Registered validators then run before the entity is persisted or merged. The
 * save, archive, storno and delete methods are synchronized on the manager instance.
 */
package rs.evvinor.db.management;

import java.math.BigDecimal;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.persistence.EntityManager;

import rs.evvinor.core.PzApplication;
import rs.evvinor.core.RuleKep;
import rs.evvinor.core.format.PzFormatFactory;
import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzDefaultDokumentCustomizer;
import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzDokumentCustomizer;
import rs.evvinor.db.PzDokumentException;
import rs.evvinor.db.PzDokumentManager;
import rs.evvinor.db.PzDokumentManagerException;
import rs.evvinor.db.PzDokumentValidator;
import rs.evvinor.db.PzDokumentValidatorResult;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.PzEntityManagerFactory;
import rs.evvinor.db.PzEntityUtil;
import rs.evvinor.db.commons.PzKurs;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.db.entity.Dokument;
import rs.evvinor.db.entity.DokumentLog;
import rs.evvinor.db.entity.Fakturaservisa;
import rs.evvinor.db.entity.Fiskalniracun;
import rs.evvinor.db.entity.Kurs;
import rs.evvinor.db.entity.Pzuser;
import rs.evvinor.db.entity.Radnajedinica;
import rs.evvinor.db.entity.Stanje;
import rs.evvinor.db.entity.StanjePK;
import rs.evvinor.db.entity.Uslugafaktura;
import rs.evvinor.exceptions.PzInfoException;
import rs.evvinor.util.PzCacheUtility;
import rs.evvinor.util.PzDateUtility;
import rs.evvinor.globals.TipDokumentLog;

public class PzDokumentManagerImpl extends PzDokumentManager
{
    /**
     * Snapshot of the session user, taken at construction. Permission checks and several log-user
     * lookups use this snapshot, while userPoc and userKraj read the session again on each call.
     */
    private final Pzuser user;

	public PzDokumentManagerImpl()
	{
		// Requires an application session with a logged-in user to exist when the manager is
		// created.
		user = PzApplication.getApplication().getSession().getLoggedUser();
	}

	@Override
	public synchronized void arhivirajDokument(PzDokument dokument, boolean azuriranjeStavki, PzDokumentCustomizer customizer) throws Exception
	{
		EntityManager em = PzEntityManagerFactory.getInstance().createEm();
		try
		{
			em.getTransaction().begin();
			arhivirajDokument(dokument, azuriranjeStavki, customizer, em);
			em.getTransaction().commit();
		}
		catch (Exception e)
		{
			// The rollback is guarded because the transaction may no longer be active, for example
			// when begin itself failed.
			if (em.getTransaction().isActive()) em.getTransaction().rollback();
			throw e;
		}
		finally
		{
			if (em.isOpen()) em.close();
		}
	}

	/**
	 * Runs in the caller's transaction and neither commits nor flushes. The entity is only
	 * persisted or merged at the very end, after every check and validator has passed.
	 */
	@Override
	public synchronized void arhivirajDokument(PzDokument dokument, boolean azuriranjeStavki, PzDokumentCustomizer customizer, EntityManager em) throws Exception
	{
		//Kontrola granicnog datuma
		Date grDatum = getGranicniDatum(em);
		// The cut-off date is null when the parameter is unset, which skips both date checks.
		// Because the test is strictly less than zero, a document dated on the cut-off day itself
		// is accepted.
		if (grDatum != null && dokument.getDatum().compareTo(grDatum) < 0)
			throw new PzDokumentManagerException("Greška! Dokument glasi na datum koji dolazi pre graničnog datuma za PDV!");

		if (grDatum != null && dokument.getDatPrometa() != null && dokument.getDatPrometa().compareTo(grDatum) < 0)
			throw new PzDokumentManagerException("Greška! Datum prometa sa dokumenta dolazi pre graničnog datuma za PDV!");

		//Kontrola dozvoljenih prava za arhiviranje
		if (user.isKorisnik() && user.getDozvola("DOK_ARHIVIRANJE", dokument.getTip()) == null)
			throw new PzDokumentManagerException("Ne možete arhivirati ovaj dokument jer nemate odgovarajuću dozvolu u sistemu.");
		
		//Kontrola definisanih kurseva po parametru
		if (dokument.getDatPrometa() != null && PzParameter.getBoolean("VALUTA_OBAVEZNA", false, em))
		{
			// The currency falls back to "EUR" when DEF_VALUTA is not set.
			String valuta = PzParameter.getParameterValue("DEF_VALUTA", "EUR", em);
			Kurs kurs = PzKurs.getKurs(dokument.getDatPrometa(), valuta, em);
			if (kurs == null)
			    throw new PzDokumentManagerException("Ne postoji definisan kurs za valutu " + valuta
			    		+ " na datum prometa ( " + PzFormatFactory.getDateFormat().format(dokument.getDatPrometa()) 
			    		+ " ) dokumenta ( " + dokument.getOznDokumenta() + " ) .\nDa biste mogli da arhivirate dokument," +
			    		" morate prvo uneti kurs kroz sifarnik."); 
		}
		PzDokumentCustomizer dcust = customizer != null ? customizer : new PzDefaultDokumentCustomizer();

		// The creator is filled in only when missing, so the first user is kept. The closing user
		// is always replaced with the instance found through this EntityManager.
		if (dokument.getUserPoc() == null) dokument.setUserPoc(em.find(Pzuser.class, PzApplication.getApplication().getSession().getLoggedUser().getPzusername()));
		
		dokument.setUserKraj(em.find(Pzuser.class, PzApplication.getApplication().getSession().getLoggedUser().getPzusername()));
		
		//Nacin vodjenja i osvezavanje cena prema tipu radne jedinice
		if (dokument.getRadnajedinica() != null && dokument.getRadnajedinica().getgTip().equals("V"))
		{
			// Type "V" takes the price flag from the unit's bookkeeping mode, type "S" always uses
			// 0, and a missing unit or any other type uses 1. Prices are refreshed only when items
			// are being updated.
			dokument.setCvProdajna(dokument.getRadnajedinica().getNacinVodjenja().equals(Radnajedinica.CENE_PRODAJNE) ? (short)1 : (short)0);
			if (azuriranjeStavki) PzEntityUtil.osveziPRNC(dokument, em);
		}
		else if (dokument.getRadnajedinica() != null && dokument.getRadnajedinica().getgTip().equals("S"))
		{
			dokument.setCvProdajna((short)0);
			if (azuriranjeStavki) PzEntityUtil.osveziPRNC(dokument, em);
		}
		else
		{
			dokument.setCvProdajna((short)1);
		}

		// The archived flag and the goods value are set before the customizer computes numbers, so
		// those calls can see the recalculated document.
		dokument.setArhiviran((short)1);
		dokument.izracunajVrednostRobe();
		
		dokument.setrBroj(dcust.getRBroj(dokument, em));
		dokument.setRbrDok(dcust.getRbrDok(dokument, em));
		// An id of 0 means the document is not stored yet. It gets a new id, and the novi flag
		// later chooses persist over merge.
		if (dokument.getIdDok() == 0)
		{
			dokument.setIdDok(dcust.getIdDok(dokument, em));
			dokument.setNovi(true);
		}
		else
		{
			dokument.setNovi(false);
		}
		
		// Items are reworked only on request: taxes are added, the customizer adjusts the
		// document, then both item lists are sorted.
		if (azuriranjeStavki)
		{
			dcust.addTaksas(dokument, em);
			
			dcust.adjust(dokument, em);
			
			dcust.sort(dokument.getArtikalDocuments());
			dcust.sort(dokument.getUslugaDocuments());
		}
		dokument.setDatArh(PzDateUtility.getServerDate());		

		// Only a document that is not itself a Dokument gets a linked Dokument record created or
		// updated and an ARHIVIRAN log entry.
		if (!(dokument instanceof Dokument))
		{
			if (dokument.getDokument() == null)
			{
				dcust.createDokumentInstance(dokument, azuriranjeStavki, em);
			}
			else
			{
				dcust.updateDokumentInstance(dokument, azuriranjeStavki, em);
			}
			dokument.createLog(TipDokumentLog.ARHIVIRAN, null, em.find(Pzuser.class, user.getPzusername()), em);
		}
		
		//Redni broj u KEP-u za dokumente koji ulaze u kep
		if(dokument.getRadnajedinica() != null && RuleKep.isInKepu(dokument.getRadnajedinica(), dokument.getTip()) && dokument.getDokument() != null)
		{
			// The KEP sequence number is assigned only when a linked Dokument exists.
			dokument.getDokument().setRbrKepu(dcust.getRbrKepu(dokument, em));
		}

		// The label is formed only when empty. It is then copied, together with the description,
		// onto the linked record.
		if (dokument.getDokument() != null &&
			(dokument.getOznDokumenta() == null || dokument.getOznDokumenta().length() == 0))
		{
            dokument.formirajOznaku();
            dokument.getDokument().setOznDokumenta(dokument.getOznDokumenta());
            dokument.getDokument().setOpis(dokument.getOpis());
		}

		// Finalize runs after numbering and labelling, and before podTip normalisation and the
		// validators.
		dcust.finalize(dokument, em);
		
		//Podtip se ne snima kao null
		if (dokument.getPodTip() == null)
		{
			dokument.setPodTip("");
			// The linked record's podTip is filled only when the document's own podTip was null.
			if (dokument.getDokument() != null && dokument.getDokument().getPodTip() == null)
			{
				dokument.getDokument().setPodTip("");			
			}
		}
		
		// Any validator reporting state 1 throws here, before the entity is stored.
		validateFinal(dokument);
		
		if (dokument.getNovi())
		{
		    validatePreSave(dokument);
		    em.persist(dokument);
		}
		else
		{
		    validatePreUpdate(dokument);
		    em.merge(dokument);
		}
		
		// The cached report is evicted before the caller commits, so eviction also happens if that
		// commit later fails.
		PzCacheUtility.removeReportFromCache(dokument);
	}

	@Override
	public synchronized void snimiDokument(PzDokument dokument, boolean azuriranjeStavki, PzDokumentCustomizer customizer) throws Exception
	{
		EntityManager em = PzEntityManagerFactory.getInstance().createEm();
		try
		{
			em.getTransaction().begin();
			snimiDokument(dokument, azuriranjeStavki, customizer, em);
			em.getTransaction().commit();
		}
		catch (Exception e)
		{
			if (em.getTransaction().isActive()) em.getTransaction().rollback();
			throw e;
		}
		finally
		{
			if (em.isOpen()) em.close();
		}
	}

	/**
	 * Stores a draft with arhiviran 0. Unlike archiving, it has no cut-off date, currency or
	 * item-taxing steps, and it flushes at the end so database errors surface inside this call.
	 */
	@Override
	public synchronized void snimiDokument(PzDokument dokument, boolean azuriranjeStavki, PzDokumentCustomizer customizer, EntityManager em) throws Exception
	{
		//Kontrola dozvoljenih prava za snimanje
		if (user.isKorisnik() && user.getDozvola("DOK_SNIMANJE", dokument.getTip()) == null)
		    throw new PzDokumentManagerException("Ne možete otvoriti novi dokument jer nemate odgovarajuću dozvolu u sistemu.");
		
		PzDokumentCustomizer dcust = customizer != null ? customizer : new PzDefaultDokumentCustomizer();
		// Both creator and closing user are overwritten with the session user object itself, not
		// one looked up through the EntityManager.
		dokument.setUserPoc(PzApplication.getApplication().getSession().getLoggedUser());
		
		dokument.setUserKraj(PzApplication.getApplication().getSession().getLoggedUser());
		
		if (dokument.getRadnajedinica() != null)
		{
			// Here the price flag depends only on the bookkeeping mode, whatever the unit type.
			dokument.setCvProdajna(dokument.getRadnajedinica().getNacinVodjenja().equals(Radnajedinica.CENE_PRODAJNE) ? (short)1 : (short)0);
		}
		boolean novi = false;
		// The novi flag is kept in a local variable; the document's own novi flag is not touched.
		if (dokument.getIdDok() == 0)
		{
			novi = true;
			dokument.setIdDok(dcust.getIdDok(dokument, em));
		}
		
		dokument.adjust();
		
		dokument.setArhiviran((short)0);
		
		// A linked Dokument record is always created or updated, whatever the document class.
		if (dokument.getDokument() == null)
		{
			dcust.createDokumentInstance(dokument, azuriranjeStavki, em);
		}
		else
		{
			dcust.updateDokumentInstance(dokument, azuriranjeStavki, em);
		}
		
		if (novi)
		{
		    validatePreSave(dokument);
			em.persist(dokument);
		}
		else
		{
		    validatePreUpdate(dokument);
			em.merge(dokument);
		}
		em.flush();
	}

	@Override
	public synchronized void arhivirajStorno(final PzDokument stornoDokument, final int azurirajKolicine, final int kojeKolicine, final boolean azurirajTakse, final PzDokumentCustomizer customizer) throws Exception
	{
		EntityManager em = PzEntityManagerFactory.getInstance().createEm();
		try
		{
			em.getTransaction().begin();
			arhivirajStorno(stornoDokument, azurirajKolicine, kojeKolicine, azurirajTakse, customizer, em);
			em.getTransaction().commit();
		}
		catch (Exception e)
		{
			if (em.getTransaction().isActive()) em.getTransaction().rollback();
			throw e;
		}
		finally
		{
			if (em != null) em.close();
		}
	}

	/**
	 * Builds a new cancellation document out of stornoDokument, which arrives carrying the
	 * original document's id and items.
	 */
	@Override
	public synchronized void arhivirajStorno(final PzDokument stornoDokument, final int azurirajKolicine, final int kojeKolicine, final boolean azurirajTakse, final PzDokumentCustomizer customizer, EntityManager em) throws Exception
	{
		//granicni datum
		Date grDatum = getGranicniDatum(em);
		if (grDatum != null && stornoDokument.getDatum().compareTo(grDatum) < 0)
			throw new PzDokumentManagerException("Greška! Dokument glasi na datum koji dolazi pre graničnog datuma za PDV!");
		
		//Kontrola prava na vrsti dokumenta
		if (user.isKorisnik() && user.getDozvola("DOK_ARHIVIRANJE", stornoDokument.getTip()) == null && !"ISECAK".equals(stornoDokument.getTip()))
		    throw new PzDokumentManagerException("Ne možete arhivirati ovaj dokument jer nemate odgovarajuću dozvolu u sistemu.");

		PzDokumentCustomizer dcust = customizer != null ? customizer : new PzDefaultDokumentCustomizer();

		if (stornoDokument.getRadnajedinica() != null)
		{
			stornoDokument.setCvProdajna(stornoDokument.getRadnajedinica().getNacinVodjenja().equals(Radnajedinica.CENE_PRODAJNE) ? (short)1 : (short)0);
		}

		// The same managed user is set as both creator and closing user.
		Pzuser usr = em.find(Pzuser.class, PzApplication.getApplication().getSession().getLoggedUser().getPzusername());
		stornoDokument.setUserKraj(usr);
		stornoDokument.setUserPoc(usr);

		// The original must be looked up before the id is replaced below, because the current id
		// still points at it.
		PzDokument original = (PzDokument)em.find(stornoDokument.getClass(), stornoDokument.getIdDok());

		stornoDokument.setDatArh(PzDateUtility.getServerDate());

		stornoDokument.setStornoIznos(new BigDecimal(0));
		
		stornoDokument.setIdDok(dcust.getIdDok(stornoDokument, em));
		
		// Taxes are rebuilt only when requested and at least one item exists. The new Vector
		// discards any taxes copied from the original.
		if (azurirajTakse && (stornoDokument.getArtikalDocuments() != null && stornoDokument.getArtikalDocuments().size() >= 1))
		{
			stornoDokument.setTaksadokuments(new Vector<>());
			dcust.addTaksas(stornoDokument, em);
		}
		stornoDokument.izracunajVrednostRobe();
		
		dcust.adjust(stornoDokument, em);
		
		//Storno uvek mora da se arhivira
		stornoDokument.setArhiviran((short)1);
		// rbrDok is reset to 0 before the customizer assigns a fresh one.
		stornoDokument.setProknjizen((short)0);
		stornoDokument.setStorno(1);
		stornoDokument.setRbrDok(0);
		
		stornoDokument.setRbrDok(dcust.getRbrDok(stornoDokument, em));
		
		if (original != null)
		{
			// Cancelled amounts accumulate on the original. For example, a first storno of 40
			// gives 0 + 40 = 40, and a second storno of 60 gives 100. This step requires the
			// original to have a linked Dokument.
			original.setStornoIznos(original.getStornoIznos().add(stornoDokument.getIznos()));
			original.getDokument().setStornoIznos(original.getStornoIznos());
		}

		//Ukoliko ne treba da se vrši ažuriranje kolicina, jednostavno se zanemaruje trenutno stanje i raspolozive kolicine
		if (azurirajKolicine != PzEntityManager.KOLICINE_NEPROMENJENE && stornoDokument.getArtikalDocuments() != null)
		{
			Iterator<? extends PzArtikalDokument> iterator = stornoDokument.getArtikalDocuments().iterator();
			Stanje stanje = null;
			double novaKolicina = 0;
			
			while(iterator.hasNext())
			{
				PzArtikalDokument artdok = iterator.next();

				// Stock is keyed by product code and unit. Items without a stock row are skipped.
				stanje = (Stanje)PzEntityManager.find(Stanje.class, new StanjePK(artdok.getId().getSfrProizvod(), stornoDokument.getRadnajedinica()), em);
				if (stanje != null)
				{
					// Example with stock 10 and item quantity 3. KOLICINE_UMANJENJE gives 7.
					// KOLICINE_UVECANJE with KOLICINA_UKUPNA gives 13. Any other kojeKolicine with
					// an allocated 5 gives 2.
					if (azurirajKolicine == PzEntityManager.KOLICINE_UMANJENJE)
					{
						novaKolicina = stanje.getKolicina() - artdok.getKolicina();
					}
					else if (azurirajKolicine == PzEntityManager.KOLICINE_UVECANJE)
					{
						if (kojeKolicine == PzEntityManager.KOLICINA_UKUPNA)
						{
							novaKolicina = stanje.getKolicina() + artdok.getKolicina();
						}
						else
						{
							novaKolicina = stanje.getAlocKolicina() - artdok.getKolicina();
						}
					}
					
					// A negative result is rejected only for decreases in a unit that forbids
					// minus stock. For example, stock 2 and item 3 gives -1, and the exception
					// aborts the whole storno.
					if (novaKolicina < 0 && azurirajKolicine == PzEntityManager.KOLICINE_UMANJENJE && stornoDokument.getRadnajedinica().getMinusKolicine().equals(Radnajedinica.MINUS_ZABRANJEN))
					{
				    	throw new PzDokumentException(PzDokumentException.EXCEPTION_NEMA_KOLICINE
						        , "Artikal '" + artdok.getId().getSfrProizvod() + " " + artdok.getNaziv() + "' nema dovoljno raspoložive količine za storniranje. Storno neće biti izrađen.");
					}
					else
					{
						// Total quantity is written for decreases or KOLICINA_UKUPNA; otherwise
						// the allocated quantity is written.
						if (kojeKolicine == PzEntityManager.KOLICINA_UKUPNA || azurirajKolicine == PzEntityManager.KOLICINE_UMANJENJE)
						{
							stanje.setKolicina(novaKolicina);
						}
						else
						{
							stanje.setAlocKolicina(novaKolicina);
						}
						em.merge(stanje);
					}
 				}
			}
		}

		// The link to the original and the STORNIRAN log entry on the original are created only
		// when the original was found.
		if (original != null)
		{
			stornoDokument.setOriginal(original);
			original.createLog(TipDokumentLog.STORNIRAN, null, usr, em);
		}

		// A new Dokument record is always built for the storno, replacing any link carried over.
		Dokument dok = new Dokument(stornoDokument, true);
		stornoDokument.setDokument(dok);
		
		//Redni broj u KEP-u za dokumente koji ulaze u kep
		if(stornoDokument.getRadnajedinica() != null && RuleKep.isInKepu(stornoDokument.getRadnajedinica(), stornoDokument.getTip()))
		{
			stornoDokument.getDokument().setRbrKepu(dcust.getRbrKepu(stornoDokument, em));
		}
		
		dcust.finalize(stornoDokument, em);
		
		validateFinal(stornoDokument);
		
		if (stornoDokument instanceof Fakturaservisa)
		{
			//Faktura se snima bez stavki usluga, pa se stavke vracaju posle flush-a
			Fakturaservisa fs = (Fakturaservisa)stornoDokument;
			List<Uslugafaktura> list = fs.getUslugafakturas();
			fs.setUslugafakturas(new Vector<Uslugafaktura>());
			em.persist(fs);
			em.flush();
			// The service lines are restored after the flush, so the in-memory invoice still holds
			// its items.
			fs.setUslugafakturas(list);
		}
		else
		{
			em.persist(stornoDokument);
		}
	}

	@Override
	public synchronized void deleteDokument(PzDokument dokument, PzDokumentCustomizer customizer) throws Exception
	{
		// A null document is ignored before any EntityManager is created.
		if (dokument == null) return;
		EntityManager em = PzEntityManagerFactory.getInstance().createEm();
		try
		{
			em.getTransaction().begin();
			deleteDokument(dokument, customizer, em);
			em.getTransaction().commit();
		}
		catch (Exception e)
		{
			if (em.getTransaction().isActive()) em.getTransaction().rollback();
			throw e;
		}
		finally
		{
			if (em != null) em.close();
		}
	}

	/**
	 * A soft delete. It writes an OBRISAN log entry and sets arhiviran to -1 on the document and
	 * its linked record; nothing is removed.
	 */
	@Override
	public synchronized void deleteDokument(PzDokument dokument, PzDokumentCustomizer customizer, EntityManager em) throws Exception
	{
		if (dokument == null) return;

		dokument.createLog(TipDokumentLog.OBRISAN, null, em.find(Pzuser.class, user.getPzusername()), em);
		dokument.setArhiviran((short)-1);

		if (dokument.getDokument() != null)
		{
			dokument.getDokument().setArhiviran((short)-1);
		}
		// Merge is needed only for a document not managed by this EntityManager. A managed one is
		// written on flush or commit.
		if (!em.contains(dokument)) em.merge(dokument);
	}

	/**
	 * Returns null when PDV_OBRACUNSKI_PERIOD is unset. A value not in yyyy-MM-dd form throws
	 * ParseException, which aborts the calling operation.
	 */
	private Date getGranicniDatum(EntityManager em) throws ParseException
	{
		String datum = PzParameter.getParameterValue("PDV_OBRACUNSKI_PERIOD", em);
		if (datum == null) return null;
		return new Date(new SimpleDateFormat("yyyy-MM-dd").parse(datum).getTime());
	}

    private void validatePreSave(PzDokument dokument) throws PzInfoException
    {
        PzDokumentValidatorResult result = new PzDokumentValidatorResult(0, "");
        // Validators run in registry order, and the loop stops at the first result with a non-zero
        // state. Only state 1 throws; any other non-zero state just ends the loop without an
        // error.
        for (Iterator iterator = PzApplication.getApplication().getDokumentValidatorRegistry().iterator(); iterator.hasNext() && result.getState() == 0; )
        {
            PzDokumentValidator validator = (PzDokumentValidator)iterator.next();
            result = validator.validatePreSave(dokument);
        }
        if (result.getState() == 1)
            throw new PzInfoException("Dogodila se ozbiljna greška prilikom snimanja dokumenta: " + result.getMessage());
    }

    private void validatePreUpdate(PzDokument dokument) throws PzInfoException
    {
        PzDokumentValidatorResult result = new PzDokumentValidatorResult(0, "");
        // Same stopping rule as validatePreSave, but calls each validator's update hook.
        for (Iterator iterator = PzApplication.getApplication().getDokumentValidatorRegistry().iterator(); iterator.hasNext() && result.getState() == 0; )
        {
            PzDokumentValidator validator = (PzDokumentValidator)iterator.next();
            result = validator.validatePreUpdate(dokument);
        }
        if (result.getState() == 1)
            throw new PzInfoException("Dogodila se ozbiljna greška prilikom snimanja dokumenta: " + result.getMessage());
    }

    private void validateFinal(final PzDokument dokument) throws PzInfoException
    {
        PzDokumentValidatorResult result = new PzDokumentValidatorResult(0, "");
        // Same stopping rule, using each validator's final hook. It runs before the pre-save and
        // pre-update checks.
        for (Iterator iterator = PzApplication.getApplication().getDokumentValidatorRegistry().iterator(); iterator.hasNext() && result.getState() == 0; )
        {
            PzDokumentValidator validator = (PzDokumentValidator)iterator.next();
            result = validator.validateFinal(dokument);
        }
        if (result.getState() == 1)
            throw new PzInfoException("Dogodila se ozbiljna greška prilikom snimanja dokumenta: " + result.getMessage());
    }

	/**
	 * Returns the first non-null specialised entity in this fixed order. Failing that, it falls
	 * back to a fiscal receipt with the same id, or returns null when none exists.
	 */
	@Override
	public PzDokument getPzDokument(Dokument dokument)
	{
		if (dokument.getKalkulacija() != null) return dokument.getKalkulacija();
		if (dokument.getFaktura() != null) return dokument.getFaktura();
		if (dokument.getFakturausluga() != null) return dokument.getFakturausluga();
		if (dokument.getInterniracun() != null) return dokument.getInterniracun();
		if (dokument.getInterniracun1() != null) return dokument.getInterniracun1();
		if (dokument.getKonsignacija() != null) return dokument.getKonsignacija();
		if (dokument.getNivelacija() != null) return dokument.getNivelacija();
		if (dokument.getOpstidokument() != null) return dokument.getOpstidokument();
		Fiskalniracun fr = (Fiskalniracun)PzEntityManager.findEntity(Fiskalniracun.class, dokument.getIdDok());
		if (fr != null) return fr;
		return null;
	}

	@Override
	public void log(PzDokument dok, int vrsta, String opis) throws Exception
	{
		// Unlike the other operations, logging is not synchronized.
		EntityManager em = PzEntityManagerFactory.getInstance().createEm();
		try
		{
			em.getTransaction().begin();
			log(dok, vrsta, opis, em);
			em.getTransaction().commit();
		}
		catch (Exception e)
		{
			if (em.getTransaction().isActive()) em.getTransaction().rollback();
			throw e;
		}
		finally
		{
			if (em.isOpen()) em.close();
		}
		
	}

	@Override
	public void log(PzDokument dok, int vrsta, String opis, EntityManager em)
	{
		// Logging is on unless the LOG parameter disables it, with a default of true. The entry
		// created by createLog is persisted explicitly here.
		if (PzParameter.getBoolean("LOG", true))
		{
	      Pzuser u = em.find(Pzuser.class, PzApplication.getApplication().getSession().getLoggedUser().getPzusername());
	      DokumentLog dl = dok.createLog(vrsta, opis, u, em);
		  em.persist(dl);
		}
	}
}
