/*
 * Standalone experiments against the database: bulk generators for komitenti, konta, artikli,
 * kalkulacije and fakture, plus query and cursor trials; main itself only prints a timestamp and
 * calls none of the other methods. The generators open their own factory on the "pezardb" unit
 * with the system properties and a single manager, persist every generated row inside one
 * transaction and commit once at the end. Where a try block is present, a failure rolls back the
 * still-active transaction and prints the error, and finally closes manager and factory. The other
 * methods borrow a manager from PzEntityManager and close it themselves.
 */
package rs.evvinor.db.test;

import java.sql.BatchUpdateException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.persistence.RollbackException;

import org.eclipse.persistence.exceptions.DatabaseException;
import org.eclipse.persistence.indirection.IndirectList;
import org.eclipse.persistence.queries.ScrollableCursor;

import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzDokumentManager;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.PzEntityManagerFactory;
import rs.evvinor.db.PzEntityUtil;
import rs.evvinor.db.entity.Artikal;
import rs.evvinor.db.entity.Faktura;
import rs.evvinor.db.entity.Kalkulacija;
import rs.evvinor.db.entity.Komitent;
import rs.evvinor.db.entity.Konto;
import rs.evvinor.db.entity.KontoPK;
import rs.evvinor.db.entity.Proizvod;
import rs.evvinor.db.entity.Pzuser;
import rs.evvinor.db.entity.Radnajedinica;
import rs.evvinor.db.entity.Robnagrupa;
import rs.evvinor.db.entity.Stanjeartikal;
import rs.evvinor.db.entity.Taksakalkulacija;
import rs.evvinor.db.entity.Tarifnagrupa;

public class Test {
	
	/**
	 * Builds today's date at 23:59:59; the millisecond field is not set, so it keeps the current
	 * milliseconds, e.g. a run at 10:15:30.123 prints today's date with 23:59:59.123.
	 */
	public static void main(String[] args) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 59);
		Timestamp ts = new Timestamp(c.getTimeInMillis());
		System.out.println(ts);
	}

	/**
	 * The dokument parameter is not read; the method loads the Kalkulacija with id 24 and passes
	 * it to the document manager with a null second argument, printing any exception instead of
	 * propagating it.
	 */
	private static void deleteDokument(PzDokument dokument) {
		try {
			Kalkulacija k = (Kalkulacija) PzEntityManager.find(Kalkulacija.class,
					24);
			PzDokumentManager.getInstance().deleteDokument(k,null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private static void scrollableCursor() {
		EntityManager em = PzEntityManager.getEm();

		Query q = em
				.createQuery("SELECT s FROM Stanjeartikal s where s.naziv like 'as%'");
		// The scrollable-cursor hint makes getSingleResult return an EclipseLink ScrollableCursor
		// rather than an entity, and read-only keeps the fetched objects out of change tracking.
		q.setHint("eclipselink.cursor.scrollable", true);
		q.setHint("eclipselink.read-only", true);
		ScrollableCursor cursor = (ScrollableCursor) q.getSingleResult();
		while (cursor.hasNext()) {
			Stanjeartikal s = (Stanjeartikal) cursor.next();
			System.out.println(s.getId().getSfrProizvod());
		}
		// The cursor holds an open result set, so it is closed before the manager.
		cursor.close();
		em.close();
	}

	public static void addKomitent() {
		EntityManagerFactory factory = Persistence.createEntityManagerFactory(
				"pezardb", System.getProperties());
		EntityManager em = factory.createEntityManager();
		em.getTransaction().begin();

		Random random = new Random();
		// Generates 10000 komitenti with codes 10000 to 19999; the remaining fields come from
		// Random, so matBroj, pib and phone numbers vary between runs and may repeat.
		for (int i = 10000; i < 20000; i++) {
			Komitent komitent = new Komitent();

			komitent.setSfrKomitent("" + i);
			komitent.setAdresa("Adresa komintenta " + i);
			komitent.setBrFaxa("0" + random.nextInt(99) + "/"
					+ random.nextInt(999999));
			komitent.setDomaciKomitent((short) random.nextInt(2));
			komitent.setEmail("komintent" + i + "@google.com");
			komitent.setGrad("Grad " + i);
			komitent.setKontakt("Kontakt komintenta" + i);
			komitent.setMatBroj(random.nextInt(99999999) + "");
			komitent.setNaziv("Naziv komintenta " + i);
			komitent.setObveznikPDV((short) random.nextInt(2));
			// The PDV number is random only for PDV payers (flag 1); for others it is an empty
			// string.
			if (komitent.getObveznikPDV() == 1) {
				komitent.setBrojPDV(random.nextInt(99999) + "");
			} else {
				komitent.setBrojPDV("");
			}
			komitent.setOpis("Opis komintenta " + i);
			komitent.setPib(random.nextInt(99999) + "");
			komitent.setPostBroj(random.nextInt(99) + "000");
			komitent.setPovPravnoLice((short) random.nextInt(2));
			komitent.setRegBroj(random.nextInt(999999999) + "");
			komitent.setSifDelatnosti(random.nextInt(9999) + "");
			// The Srbija flag is set only for domestic komitenti, and only foreign ones (flag 0)
			// get a zemlja text.
			if (komitent.getDomaciKomitent() == 1) {
				komitent.setSrbija((short) random.nextInt(2));
			}
			komitent.setTelefoni("0" + random.nextInt(99) + "/"
					+ random.nextInt(999999) + " ; " + "0"
					+ random.nextInt(99) + "/" + random.nextInt(999999));
			if (komitent.getDomaciKomitent() == 0) {
				komitent.setZemljaKomitenta("Zemlja komintenta " + i);
			} else {
				komitent.setZemljaKomitenta("");
			}
			System.out.println("Snimanje komintenta " + i);
			em.persist(komitent);

		}
		System.out.println("Komitovanje izmena u bazi ...");
		// All 10000 inserts are flushed in this single commit.
		em.getTransaction().commit();
		em.close();
		factory.close();
		System.out.println("Unos obavljen!");
	}

	public static void addKonto() {
		EntityManagerFactory factory = Persistence.createEntityManagerFactory(
				"pezardb", System.getProperties());
		EntityManager em = factory.createEntityManager();

		try {
			em.getTransaction().begin();
			Random random = new Random();

			// nextInt(4) yields 0 to 3, so tipAnalitike takes one of the first four entries of
			// this array.
			String analitika[] = { "", "K", "S", "P", "R" };
			for (int i = 0; i < 100; i++) {
				Konto konto = new Konto();

				// Random account codes can repeat. A duplicate key makes the commit fail; the error
				// is printed, and the final message still prints.
				konto.setId(new KontoPK(random.nextInt(999999) + "", ""));
				konto.setTipAnalitike(analitika[random.nextInt(4)]);
				konto.setNaziv("Naziv konta " + i);
				System.out.println("Snimanje konta " + konto.getNaziv());
				em.persist(konto);
			}
			System.out.println("Komitovanje izmena u bazi ...");
			em.getTransaction().commit();
		} catch (Exception e) {
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			e.printStackTrace();
		} finally {
			em.close();
			factory.close();
		}
		System.out.println("Unos obavljen!");
	}

	/**
	 * Creates 3000 artikli with codes 2000 to 4999, each with its own new Proizvod, all in robna
	 * grupa "1" and tarifna grupa "T1" loaded before the loop.
	 */
	public static void addArtikal() {
		EntityManagerFactory factory = Persistence.createEntityManagerFactory(
				"pezardb", System.getProperties());
		EntityManager em = factory.createEntityManager();
		try {
			em.getTransaction().begin();
			Random random = new Random();
			Robnagrupa rg = (Robnagrupa) PzEntityManager.find(
					Robnagrupa.class, "1");
			Tarifnagrupa tg = (Tarifnagrupa) PzEntityManager.find(
					Tarifnagrupa.class, "T1");
			for (int i = 2000; i < 5000; i++) {
				Artikal artikal = new Artikal();
				Proizvod p = new Proizvod(i + "");
				artikal.setProizvod(p);

				artikal.setSfrProizvod("" + i);
				artikal.setBarKod(random.nextInt(99999) + "");
				artikal.setJedMere("KOM");
				artikal.setNaziv("TEST ARTIKAL " + i);
				artikal.setDobSifra(random.nextInt(99999) + "");

				// slucajan procenat kala
				artikal.setProcKala(random.nextInt(6) + random.nextDouble());
				// Standardna kolicina pakovanja za dati proizvod
				artikal.setStandPak(0d);
				artikal.setStokMax(0d);
				artikal.setStokMin(0d);
				artikal.setTezina(0d);
				artikal.setTip("");
				artikal.setRobnagrupa(rg);
				// The tarifne grupe collection starts as an empty EclipseLink IndirectList to
				// which the single group T1 is added.
				artikal.setTarifnagrupas(new IndirectList());
				artikal.getTarifnagrupas().add(tg);
				artikal.setOpis("");
				System.out.println("Snimanje artikla " + artikal.getSfrProizvod());
				// The Proizvod is persisted before the artikal that refers to it.
				em.persist(p);
				em.persist(artikal);
			}
			System.out.println("Komitovanje izmena u bazi ...");
			em.getTransaction().commit();
			System.out.println("Unos obavljen");
		} catch (Exception e) {
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			e.printStackTrace();
			// On failure the method returns after rollback, so the final message at the end is
			// skipped while finally still closes manager and factory.
			return;
		} finally {
			em.close();
			factory.close();
		}
		System.out.println("Unos obavljen!");
	}

	public static void addKalkulacija() {
		EntityManagerFactory factory = Persistence.createEntityManagerFactory(
				"pezardb", System.getProperties());
		EntityManager em = factory.createEntityManager();
		try {
			em.getTransaction().begin();
			System.out.println("Dobavljam kalkulaciju ...");
			// The kalkulacija with rbrDok 1 serves as a template; if none exists, get(0) throws
			// and the catch rolls the transaction back.
			Kalkulacija k1 = (Kalkulacija) em.createQuery(
					"select k from Kalkulacija k where k.rbrDok=1")
					.getResultList().get(0);
			System.out.println("Obavljeno");
			System.out.println("Dobavljam artikle.");
			Vector<Artikal> artikli = (Vector<Artikal>) em.createQuery(
					"select a from Artikal a").getResultList();
			System.out.println("Obavljeno");
			// Komitent, user, taksa list and radna jedinica are read once from the template and
			// shared by every copy created in the loop.
			Pzuser user = k1.getUserPoc();
			Komitent kom = k1.getKomitent();
			List<Taksakalkulacija> pdvk = k1.getTaksakalkulacijas();
			k1.getArtikalkalkulacijas();
			Radnajedinica rj = k1.getRadnajedinica();
			System.out.println("Ulazim u transakciju");
			// Produces 9999 copies with ids 15001 to 24999, each stored through arhivirajDokument
			// on the shared manager so everything commits together.
			for (int i = 15001; i < 25000; i++) {
				Kalkulacija k = new Kalkulacija();
				k.setIdDok(i);
				k.setArhiviran(k1.getArhiviran());
				k.setDatum(k1.getDatum());
				k.setDatDPO(k1.getDatDPO());
				k.setDatFakture(k1.getDatFakture());
				k.setDatValute(k1.getDatValute());
				k.setIznos(k1.getIznos());
				k.setKomitent(kom);
				k.setKurs(k1.getKurs());
				k.setPdv(k1.getPdv());
				k.setProcRabata(k1.getProcRabata());
				k.setProknjizen(k1.getProknjizen());
				k.setTaksakalkulacijas(pdvk);
				k.setRadnajedinica(rj);
				k.setrBroj(-100);
				k.setPoruka(k1.getPoruka());
				k.setTip(k1.getTip());
				k.setTipKalkulacije(k1.getTipKalkulacije());
				k.setTrosakBezPdv(k1.getTrosakBezPdv());
				k.setUserKraj(user);
				// The designation is "0000-" followed by the id passed through
				// PzEntityUtil.strZero with width 4.
				k.setOznDokumenta("0000-"
						+ PzEntityUtil.strZero("" + i, 4));

				new IndirectList();
				System.out.println("Dodajem kalkulaciju za dokument "
						+ k.getOznDokumenta());
				PzDokumentManager.getInstance().arhivirajDokument(k,
						true,null,em);
			}
			System.out.println("Komitujem izmene...");
			em.getTransaction().commit();
			System.out.println("Kraj unosa.");
		} catch (Exception e) {
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			e.printStackTrace();
		} finally {
			em.close();
			factory.close();
		}
	}

	public static void insertFaktura() {

		EntityManager em = PzEntityManager.getEm();
		try {
			// The fakture are read with one manager, which is then closed, so the objects are
			// detached before a second manager opens the write transaction.
			@SuppressWarnings("unchecked")
			Vector<Faktura> fakture = (Vector<Faktura>) em.createQuery(
					"SELECT f FROM Faktura f").getResultList();
			em.close();
			em = PzEntityManager.getEm();
			em.getTransaction().begin();
			// Each faktura is re-archived 100 times; before each call its id is reset to 0 and its
			// dokument link cleared, and the same object is reused on every pass.
			for (int i = 0; i < 100; i++) {
				for (int j = 0; j < fakture.size(); j++) {
					Faktura f = fakture.elementAt(j);
					f.setId(0);
					f.setDokument(null);
					f.setLicnaKarta("888");
					PzDokumentManager.getInstance().arhivirajDokument(f,
							true,null,em);
				}
			}
			em.getTransaction().commit();

		} catch (Exception e) {
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			// The unwrapping expects a RollbackException caused by a DatabaseException that wraps
			// a BatchUpdateException. Any other failure is printed as it is.
			Throwable exception = e;
			if (e instanceof RollbackException && e.getCause() instanceof DatabaseException) {
				exception = ((DatabaseException) e.getCause()).getInternalException();
			}
			if (exception instanceof BatchUpdateException
					&& ((BatchUpdateException) exception).getNextException() != null) {
				((BatchUpdateException) exception).getNextException()
						.printStackTrace();
			} else {
				e.printStackTrace();
			}
		} finally {
			em.close();
			// Besides the manager, the shared factory singleton is closed, so later calls relying
			// on it would need it recreated.
			PzEntityManagerFactory.getInstance().close();
		}
	}

	public static void test() {

		try {
			EntityManager em = PzEntityManager.getEm();
			Query q = em
					.createQuery("SELECT s FROM Stanjeartikal s where s.id.sfrProizvod=:sfrP "
							+ "and s.radnajedinica.gTip='T' and s.kolicina>0");

			// Selects stock rows of product 100017 held in radne jedinice of gTip 'T' with
			// positive quantity; the result is only read, never printed or changed.
			q.setParameter("sfrP", "100017");

			@SuppressWarnings("unchecked")
			Vector<Stanjeartikal> stanja = (Vector<Stanjeartikal>) q
					.getResultList();

			em.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
