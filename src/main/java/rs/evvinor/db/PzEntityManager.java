package rs.evvinor.db;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import rs.evvinor.core.PzApplication;
import rs.evvinor.core.RuleKepu;
import rs.evvinor.db.entity.Adtaksa;
import rs.evvinor.db.entity.Aftaksa;
import rs.evvinor.db.entity.Akonstaksa;
import rs.evvinor.db.entity.Aktaksa;
import rs.evvinor.db.entity.Antaksa;
import rs.evvinor.db.entity.Aodtaksa;
import rs.evvinor.db.entity.Artikaldokument;
import rs.evvinor.db.entity.Artikalfaktura;
import rs.evvinor.db.entity.Artikalkalkulacija;
import rs.evvinor.db.entity.Artikalkonsignacija;
import rs.evvinor.db.entity.Artikalnivelacija;
import rs.evvinor.db.entity.Artikalopstidokument;
import rs.evvinor.db.entity.Brojacrj;
import rs.evvinor.db.entity.BrojacrjPK;
import rs.evvinor.db.entity.Dokument;
import rs.evvinor.db.entity.Dtaksa;
import rs.evvinor.db.entity.Faktura;
import rs.evvinor.db.entity.Fakturaservisa;
import rs.evvinor.db.entity.Fakturausluga;
import rs.evvinor.db.entity.Id_gen;
import rs.evvinor.db.entity.Interniracun;
import rs.evvinor.db.entity.Kalkulacija;
import rs.evvinor.db.entity.Konsignacija;
import rs.evvinor.db.entity.Nivelacija;
import rs.evvinor.db.entity.Opstidokument;
import rs.evvinor.db.entity.Popis;
import rs.evvinor.db.entity.Pzuser;
import rs.evvinor.db.entity.Radnajedinica;
import rs.evvinor.db.entity.Sfutaksa;
import rs.evvinor.db.entity.Stanje;
import rs.evvinor.db.entity.StanjePK;
import rs.evvinor.db.entity.Stavkafaktureusl;
import rs.evvinor.db.entity.Taksafaktura;
import rs.evvinor.db.entity.Taksakalkulacija;
import rs.evvinor.db.entity.Trosak;
import rs.evvinor.db.entity.Uftaksa;
import rs.evvinor.db.entity.Uslugafaktura;
import rs.evvinor.util.PzDateUtility;
import rs.evvinor.globals.TipDokumentLog;

public class PzEntityManager {

	/**
	 * Values for the azurirajKolicine argument of arhivirajStorno.
	 */
	public static int KOLICINE_NEPROMENJENE = 0;
	public static int KOLICINE_UMANJENJE = 1;
	public static int KOLICINE_UVECANJE = 2;
	
	/**
	 * Values for kojeKolicine: the total or the allocated quantity in Stanje.
	 */
	public static int KOLICINA_UKUPNA = 1;
	public static int KOLICINA_ALOCIRANA = 2;
	
	/**
	 * @return new EntityManager
	 */
	public static EntityManager getEm() {
		return PzEntityManagerFactory.getInstance().createEm();
	}
	
	/**
	 * Insert a new entity e.g. new user.
	 * 
	 * @param entity
	 *            Entity to be inserted
	 * @throws Exception
	 */
	public static void insert(Object entity) throws Exception {
		EntityManager em = getEm();
		try {
			em.getTransaction().begin();
			insert(entity, em);
			em.getTransaction().commit();

		} finally {
			em.close();
		}
	}

	public static void insert(Object entity, EntityManager em) throws Exception {
		em.persist(entity);
	}
	
	/**
	 * Update an existing entity (merge).
	 * 
	 * @param entity
	 *            Entity to be updated
	 * @throws Exception
	 */
	public static void update(Object entity) throws Exception {
		EntityManager em = getEm();
		try {
			em.getTransaction().begin();
			update(entity, em);
			em.getTransaction().commit();

		} finally {
			if (em != null)
				em.close();
		}
	}

	public static void update(Object entity, EntityManager em) throws Exception {
		// merge returns a managed copy. The caller's instance itself stays detached.
		entity = em.merge(entity);
	}
	
	/**
	 * Removes an entity from the database; documents are only marked as
	 * deleted.
	 * 
	 * @param c
	 *            Type of the entity
	 * @param key
	 *            Key of the entity to be removed
	 * @throws Exception
	 */
	public static void delete(Class c, Object key) throws Exception {
		EntityManager em = getEm();
		try {

			em.getTransaction().begin();
			delete(c, key, em);
			em.getTransaction().commit();

		} finally {
			if (em != null)
				em.close();
		}
	}

	/**
	 * Removes an entity from the database; documents are only marked as
	 * deleted.
	 * 
	 * @param c
	 *            Type of the entity
	 * @param key
	 *            Key of the entity to be removed
	 * @param em
	 *            EntityManager to be used
	 * @throws Exception
	 */
	public static void delete(Class c, Object key, EntityManager em) throws Exception {
		// Documents are never removed here. They are marked arhiviran = -1, and so is their
		// companion Dokument when one exists.
		Object toRemove = em.find(c, key);

		if (toRemove == null)
			return;

		if (!(toRemove instanceof PzDokument))
			em.remove(toRemove);
		else {
			PzDokument d = (PzDokument) toRemove;
			d.setArhiviran((short) -1);

			// The deletion log entry is written only when a companion Dokument exists. It is
			// attributed to the logged-in user, who must have a Pzuser row.
			if (d.getDokument() != null) {
				d.getDokument().setArhiviran((short) -1);
				d.createLog(TipDokumentLog.OBRISAN, null, em.find(Pzuser.class, PzApplication.getApplication().getSession().getLoggedUser().getPzusername()), em);
			}

			if (!em.contains(d))
				em.merge(d);
		}
	}
	
	
	/**
	 * Returns a collection of entities from the database.
	 * 
	 * @param tableName
	 *            Table name
	 * @return Collection of PzEntity
	 * @throws Exception
	 */
	public static Vector<PzEntity> selectAll(String tableName) throws Exception {
		Vector<PzEntity> v = new Vector<PzEntity>();
		EntityManager em = getEm();
		try {
			Query query = em.createQuery("select e from " + tableName + " e");
			v = (Vector<PzEntity>) query.getResultList();
		} finally {
			if (em != null) {
				em.close();
			}
		}
		return v;
	}

	/**
	 * Returns a collection of entities from the database. This select is based
	 * on the given query string.
	 * 
	 * @param query
	 *            Query string to be performed
	 * @return Collection of PzEntity
	 * @throws Exception
	 */
	public static Vector<PzEntity> select(String query) throws Exception {
		Vector<PzEntity> v = new Vector<PzEntity>();
		EntityManager em = getEm();
		try {
			Query q = em.createQuery(query);
			v = new Vector<PzEntity>(q.getResultList()); // a query by primary key gives an ArrayList
		} finally {
			if (em != null) {
				em.close();
			}
		}
		return v;
	}

	public static List getList(String query) throws Exception {
		List v = null;
		EntityManager em = getEm();
		try {
			Query q = em.createQuery(query);
			v = q.getResultList();
		} finally {
			if (em != null)
				em.close();
		}
		return v;
	}
	
	/**
	 * Returns a collection of entities from the database. This select is based
	 * on the given query.
	 * 
	 * @param query
	 *            Query to be performed
	 * @return Collection of PzEntity
	 * @throws Exception
	 */
	public static Vector<PzEntity> select(Query query) throws Exception {
		Vector<PzEntity> v = new Vector<PzEntity>();
		EntityManager em = getEm();
		try {
			v = new Vector<PzEntity>(query.getResultList());
		} finally {
			if (em != null) {
				em.close();
			}
		}
		return v;
	}
	
	/**
	 * Gets all objects of the given type from database
	 * 
	 * @param type
	 *            The type of objects to be returned
	 * @return Collection of PzEntity of the given type
	 * @throws Exception
	 */
	public static List<? extends PzEntity> selectAll(Class<? extends PzEntity> type) throws Exception {

		List<? extends PzEntity> v = null;

		EntityManager em = getEm();
		try {
			Query query = em.createQuery("select e from " + type.getSimpleName() + " e");
			v = (List<? extends PzEntity>) query.getResultList();
		} finally {
			if (em != null) {
				em.close();
			}
		}
		return v;
	}
	
	/**
	 * Searches for all entities with matching fields. This select is based on
	 * the already set parameters (fields) in the given example.
	 * 
	 * @param entity
	 *            Example of the entity
	 * @return Collection of PzEntity
	 * @throws Exception
	 */
	public static Vector<PzEntity> search(PzEntity entity) throws Exception {
		// The query uses the simple class name as the entity name.
		String tableName = entity.getClass().getName().replaceAll(entity.getClass().getPackage().getName() + ".", "");

		String query = "SELECT e FROM " + tableName + " e ";

		HashMap<String, String> map = PzEntityUtil.getFieldsAndValues(entity);

		Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();

		String expression = "";

		// An example with no filled fields produces no WHERE clause and returns every row. Each
		// filled field adds a substring LIKE condition, and they are joined with AND.
		if (map.size() > 0)
			expression = "WHERE ";

		while (it.hasNext()) {
			if (!expression.equals("WHERE "))
				expression += " AND ";

			Map.Entry<String, String> entry = it.next();
			// navodnici se dupliraju da vrednost ostane unutar JPQL literala
			expression += "e." + entry.getKey() + " LIKE '%" + String.valueOf(entry.getValue()).replace("'", "''") + "%'";
		}

		query += expression;

		return select(query);
	}

	/**
	 * Finds the entity with the given key.
	 * 
	 * @param type
	 *            Type of the entity
	 * @param key
	 *            Key of the entity
	 * @throws Exception
	 */
	public static PzEntity find(Class type, Object key) throws Exception {
		EntityManager em = getEm();
		try {
			return find(type, key, em);
		} finally {
			if (em != null)
				em.close();
		}
	}
	
	public static PzEntity findEntity(Class type, Object key) {
		EntityManager em = getEm();
		try {
			return (PzEntity) em.find(type, key);
		} finally {
			if (em != null)
				em.close();
		}
	}	
	
	public static PzEntity find(Class type, Object key, EntityManager em) throws Exception {
		PzEntity e = (PzEntity) em.find(type, key);
		return e;
	}

	public static void insert(List<? extends PzEntity> list) throws Exception {
		EntityManager em = getEm();
		try {
			em.getTransaction().begin();
			for (PzEntity entity : list)
				em.persist(entity);
			em.getTransaction().commit();
		} catch (Exception e) {
			if (em.getTransaction().isActive())
				em.getTransaction().rollback();
			em.close();
			throw e;
		} finally {
			if (em.isOpen())
				em.close();
		}
	}
	
	@Deprecated
	public static void arhivirajDokument(PzDokument dokument, boolean azuriranjeStavki, PzDokumentCustomizer customizer) throws Exception {
		EntityManager em = getEm();
		try {
			em.getTransaction().begin();

			arhivirajDokument(dokument, azuriranjeStavki, customizer, em);

			em.getTransaction().commit();

		} catch (Exception e) {
			if (em.getTransaction().isActive())
				em.getTransaction().rollback();
			throw e;
		} finally {
			if (em.isOpen())
				em.close();
		}
	}
	
	@Deprecated
	public static void arhivirajDokument(PzDokument dokumentK, boolean azuriranjeStavki, PzDokumentCustomizer customizer, EntityManager em) throws Exception {
		// podesavamo korisnicke vrednosti
		if(dokumentK.getUserPoc() == null)
			dokumentK.setUserPoc(em.find(Pzuser.class, PzApplication.getApplication().getSession().getLoggedUser().getPzusername()));
		// userPoc is set only the first time, while userKraj always becomes the current user.
		dokumentK.setUserKraj(em.find(Pzuser.class, PzApplication.getApplication().getSession().getLoggedUser().getPzusername()));

		// podesavamo da li je dokument prodajni ili nabavni
		if (dokumentK.getRadnajedinica() != null && dokumentK.getRadnajedinica().getgTip().equals("V")) {

			// Only work units of type "V" take the sales flag from nacinVodjenja. Documents
			// without a work unit, or with any other type, are treated as sales (1).
			dokumentK.setCvProdajna(dokumentK.getRadnajedinica().getNacinVodjenja().equals(Radnajedinica.CENE_PRODAJNE) ? (short) 1 : (short) 0);

			// osvezavamo prodajne i nabavne cene stavki
			if (azuriranjeStavki)
				PzEntityUtil.osveziPRNC(dokumentK, em);

		} else
			dokumentK.setCvProdajna((short) 1);

		dokumentK.izracunajVrednostRobe();

		Brojacrj rBroj = null;
		Brojacrj brDok = null;
		Brojacrj brKepu = null;
		// brojaci se uzimaju samo za dokumente sa radnom jedinicom
		if (dokumentK.getRadnajedinica() != null) {
			// The counters are looked up before setArhiviran(1) further down. Their key includes
			// the document's current arhiviran value, so moving these calls after that line would
			// select or create a different counter row.
			rBroj = getRBroj(dokumentK, em);
			brDok = getRbrDok(dokumentK, em);
			brKepu = getRbrKepu(dokumentK, em);
		}
		// Id 0 means the document has no id yet. The generator row starts at 1 when missing and
		// otherwise is incremented. Example: stored 41 gives the document 42.
		if (dokumentK.getIdDok() == 0) {
			Id_gen dokId = em.find(Id_gen.class, "DOKUMENT_ID");
			if (dokId == null) {
				dokId = new Id_gen();
				dokId.setIdName("DOKUMENT_ID");
				dokId.setIdVal(1);
				em.persist(dokId);
			} else
				dokId.setIdVal(dokId.getIdVal() + 1);

			dokumentK.setIdDok(dokId.getIdVal());
		}

		if (azuriranjeStavki) {
			dokumentK.addTaksas();
			dokumentK.adjust();
		}

		dokumentK.setArhiviran((short) 1);
		dokumentK.setDatArh(PzDateUtility.getCurrentDate());

		// redni broj dokumenta u radnoj jedinici
		if (dokumentK.getRadnajedinica() != null) {
			// rBroj and brDok are non-null here because both were fetched under the same work-unit
			// check above. Each number is the counter plus one. Example: counter 5 gives the
			// document number 6.
			rBroj.setRBroj(rBroj.getRBroj() + 1);
			brDok.setRBroj(brDok.getRBroj() + 1);

			dokumentK.setrBroj(rBroj.getRBroj());
			dokumentK.setRbrDok(brDok.getRBroj());
		}

		if (!(dokumentK instanceof Dokument)) {
			if (dokumentK.getDokument() == null)
				if (dokumentK instanceof Interniracun)
					podesiInterniracun(dokumentK, em);
				else {
					Dokument dok = new Dokument(dokumentK, azuriranjeStavki);
					dokumentK.setDokument(dok);
				}
			else
				dokumentK.updateDokument(azuriranjeStavki);
		}

		// KEPU broj se dodeljuje samo ako je dokument za radnu jedinicu koja
		// je u KEPU-u
		if (dokumentK.getRadnajedinica() != null && RuleKepu.isInKepu(dokumentK.getRadnajedinica(), dokumentK.getTip())
				&& dokumentK.getDokument() != null) {

			// brKepu is non-null because the work unit is required in this condition.
			brKepu.setRBroj(brKepu.getRBroj() + 1);
			int kepu = brKepu.getRBroj();
			dokumentK.getDokument().setRbrKepu(kepu);
		}

		// ako je oznaka dokumenta prazna, formira se nova
		if (dokumentK.getDokument() != null && (dokumentK.getOznDokumenta() == null || dokumentK.getOznDokumenta().length() == 0)) {
			dokumentK.formirajOznaku();
			dokumentK.getDokument().setOznDokumenta(dokumentK.getOznDokumenta());
			dokumentK.getDokument().setOpis(dokumentK.getOpis());
		}

		// An internal invoice is expected to have a work unit, because brKepu is only fetched when
		// one exists. Its incoming Dokument gets the same designation and the current KEPU number.
		if (dokumentK instanceof Interniracun) {
			((Interniracun) dokumentK).getDokument2().setOznDokumenta(dokumentK.getOznDokumenta());
			((Interniracun) dokumentK).getDokument2().setRbrKepu(brKepu.getRBroj());
		}

		// The document and all counters are merged into the caller's transaction, so ids and
		// numbers are committed or rolled back together.
		em.merge(dokumentK);
		if (rBroj != null)
			em.merge(rBroj);
		if (brDok != null)
			em.merge(brDok);
		if (brKepu != null)
			em.merge(brKepu);

	}
	
	private static Brojacrj getRbrKepu(PzDokument dokument, EntityManager em) throws Exception {
		Brojacrj brDok = em.find(Brojacrj.class, new BrojacrjPK(dokument.getRadnajedinica().getId(), "KEPU", dokument.getArhiviran()));
		if (brDok == null) {
			brDok = new Brojacrj();
			BrojacrjPK pk = new BrojacrjPK();
			pk.setArhiviran(dokument.getArhiviran());
			pk.setOznOgranak(dokument.getRadnajedinica().getId().getOznOgranak());
			pk.setOznRj(dokument.getRadnajedinica().getId().getOznRj());
			pk.setTip("KEPU");
			brDok.setId(pk);
			brDok.setRadnajedinica(dokument.getRadnajedinica());
			// A new KEPU counter starts at the highest KEPU number already in this work unit, or 0
			// when there is none, so the next number continues the sequence.
			Query q = em.createQuery("SELECT max(d.rbrKepu) FROM Dokument d WHERE d.radnajedinica=:rj");
			q.setParameter("rj", dokument.getRadnajedinica());
			int br = q.getSingleResult() != null ? (Integer) q.getSingleResult() : 0;
			brDok.setRBroj(br);
			em.persist(brDok);
		}
		return brDok;
	}

	private static Brojacrj getRbrDok(PzDokument dokument, EntityManager em) throws Exception {
		Brojacrj brDok = em.find(Brojacrj.class, new BrojacrjPK(dokument.getRadnajedinica().getId(), "DOKUMENT", dokument.getArhiviran()));
		if (brDok == null) {
			brDok = new Brojacrj();
			BrojacrjPK pk = new BrojacrjPK();
			pk.setArhiviran(dokument.getArhiviran());
			pk.setOznOgranak(dokument.getRadnajedinica().getId().getOznOgranak());
			pk.setOznRj(dokument.getRadnajedinica().getId().getOznRj());
			pk.setTip("DOKUMENT");
			brDok.setId(pk);
			brDok.setRadnajedinica(dokument.getRadnajedinica());
			// A new document counter starts at the highest existing rbrDok in this work unit, or
			// 0.
			Query q = em.createQuery("SELECT max(d.rbrDok) FROM Dokument d WHERE d.radnajedinica=:rj");
			q.setParameter("rj", dokument.getRadnajedinica());
			int br = q.getSingleResult() != null ? (Integer) q.getSingleResult() : 0;
			brDok.setRBroj(br);
			em.persist(brDok);
		}
		return brDok;
	}

	private static Brojacrj getRBroj(PzDokument dokument, EntityManager em) throws Exception {
		if (dokument.getRadnajedinica() == null)
			throw new Exception("Dokument koji nema radnu jedinicu ne moze imati redni broj u radnoj jedinici");

		Brojacrj rBroj = em.find(Brojacrj.class, new BrojacrjPK(dokument.getRadnajedinica().getId(), dokument.getTip(), dokument.getArhiviran()));

		if (rBroj == null) {
			rBroj = new Brojacrj();
			BrojacrjPK pk = new BrojacrjPK();
			pk.setArhiviran(dokument.getArhiviran());
			pk.setOznOgranak(dokument.getRadnajedinica().getId().getOznOgranak());
			pk.setOznRj(dokument.getRadnajedinica().getId().getOznRj());
			pk.setTip(dokument.getTip());
			rBroj.setId(pk);
			rBroj.setRadnajedinica(dokument.getRadnajedinica());
			// pocetna vrednost je broj nestorniranih dokumenata tog tipa u
			// tekucoj godini

			Query q = em.createQuery(
					"SELECT count(d) FROM Dokument d WHERE d.radnajedinica=:rj AND d.tip=:tip and d.storno=0 AND d.datum>:datum");
			q.setParameter("rj", dokument.getRadnajedinica());
			q.setParameter("tip", dokument.getTip());
			q.setParameter("datum", PzDateUtility.getFirstDayOfCurrentYear());
			// A new per-type counter starts at the count of non-storno documents of this type
			// dated after the first day of the current year.
			int br = q.getSingleResult() != null ? ((Long) q.getSingleResult()).intValue() : 0;
			rBroj.setRBroj(br);
			em.persist(rBroj);
		}

		return rBroj;
	}

	/**
	 * Metoda koja dohvata brojac dokumenata u radnoj jedinici u datom entity
	 * manager-u. Zajednicka za sve vrste dokumenata
	 * 
	 * @param tip
	 *            : tip dokumenta za koji se trazi brojac
	 * @param rj
	 *            : radna jedinica
	 * @param em
	 *            EntityManager unutar aktivne transakcije
	 * @return brojac za radnu jedinicu
	 * @throws Exception
	 */
	private static Brojacrj getBrojacRj(String tip, Radnajedinica rj, EntityManager em) throws Exception {

		if (rj == null)
			throw new Exception("Dokument koji nema radnu jedinicu ne moze imati radni broj u radnoj jedinici");

		Brojacrj rBroj = em.find(Brojacrj.class, new BrojacrjPK(rj.getId(), tip, (short) 1));

		if (rBroj == null) {
			rBroj = new Brojacrj();
			BrojacrjPK pk = new BrojacrjPK();
			pk.setArhiviran((short) 1);
			pk.setOznOgranak(rj.getId().getOznOgranak());
			pk.setOznRj(rj.getId().getOznRj());
			pk.setTip(tip);
			rBroj.setId(pk);
			rBroj.setRadnajedinica(rj);
			Query q = em.createQuery("SELECT count(d) FROM Dokument d WHERE d.radnajedinica=:rj " + (tip != null ? "AND d.tip=:tip" : ""));
			q.setParameter("rj", rj);
			if (tip != null)
				q.setParameter("tip", tip);
			int br = ((Long) q.getSingleResult()).intValue();
			rBroj.setRBroj(br);
			em.persist(rBroj);
		}

		return rBroj;
	}
	
	private static  void podesiInterniracun(PzDokument dok, EntityManager em) {
		Interniracun ir = (Interniracun)dok;
		// interni racun dobija dva dokumenta: izlazni i ulazni
		ir.setVrsta("I");
		Dokument izlazniDokument = new Dokument(ir, true);
		ir.setVrsta("U");
		// When the generator row is missing it is created with 1 and then incremented, so the
		// first id generated here is 2.
		Id_gen dokId = em.find(Id_gen.class, "DOKUMENT_ID");
		if (dokId == null) {
			dokId = new Id_gen();
			dokId.setIdName("DOKUMENT_ID");
			dokId.setIdVal(1);
		}
		dokId.setIdVal(dokId.getIdVal() + 1);
		em.merge(dokId);
		ir.setIdDok(dokId.getIdVal());

		// The internal invoice gets the next id from DOKUMENT_ID before the incoming Dokument is
		// built. Incoming and outgoing records therefore get consecutive ids: if the invoice had
		// 42, the outgoing Dokument keeps 42 and the incoming one gets 43.
		ir.adjust();

		// Vrsta is "U" at this point, so this Dokument is the incoming one. The outgoing one was
		// built while vrsta was "I".
		Dokument ulazniDokument = new Dokument(ir, true);

		//obnavljanje id dokumenta za interni racun
		ir.setIdDok(izlazniDokument.getIdDok());
		// Adjusts again after the id is restored, so the invoice and its items carry the outgoing
		// document's id rather than the one just generated.
		ir.adjust();

		ir.setDokument1(izlazniDokument);
		ir.setDokument2(ulazniDokument);

		izlazniDokument.setInterniracun(ir);
		izlazniDokument.setInterniracun1(ir);
		// Only the outgoing record is marked with podTip "IZLAZ".
		izlazniDokument.setPodTip("IZLAZ");
		ulazniDokument.setInterniracun(ir);
		ulazniDokument.setInterniracun1(ir);
		em.merge(izlazniDokument);
		em.merge(ulazniDokument);
		
	}

	/**
	 * Snima sam dokument, ne arhivira ga.
	 * 
	 * @param dokument
	 * @param azuriranjeStavki
	 * @param customizer
	 * @throws Exception
	 */
	@Deprecated
	public static void snimiDokument(PzDokument dokument, boolean azuriranjeStavki, PzDokumentCustomizer customizer) throws Exception {
		EntityManager em = getEm();
		try {
			em.getTransaction().begin();

			snimiDokument(dokument, azuriranjeStavki, customizer, em);

			em.getTransaction().commit();
			
		} catch (Exception e) {
			if (em.getTransaction().isActive())
				em.getTransaction().rollback();
			em.close();
			throw e;
		} finally {
			if (em.isOpen())
				em.close();
		}
	}
	
	/**
	 * Snima dokument kao novi ili cuva izmene postojeceg, bez arhiviranja.
	 * 
	 * @param dokument
	 * @param azuriranjeStavki
	 * @param customizer
	 * @param em
	 * @throws Exception
	 */
	@Deprecated
	public static void snimiDokument(PzDokument dokument, boolean azuriranjeStavki, PzDokumentCustomizer customizer, EntityManager em)
			throws Exception {
		dokument.setUserPoc(PzApplication.getApplication().getSession().getLoggedUser());
		dokument.setUserKraj(PzApplication.getApplication().getSession().getLoggedUser());

		// podesavamo da li je dokument prodajni ili nabavni
		if (dokument.getRadnajedinica() != null) {

			dokument.setCvProdajna(dokument.getRadnajedinica().getNacinVodjenja().equals(Radnajedinica.CENE_PRODAJNE) ? (short) 1 : (short) 0);

		}

		String dokClassName = dokument.getClass().getSimpleName();
		Id_gen dokId = em.find(Id_gen.class, "DOKUMENT_ID");

		boolean novi = false;

		// novi dokument dobija sledeci id
		if (dokument.getIdDok() == 0) {
			novi = true;
			if (dokId == null) {
				dokId = new Id_gen();
				dokId.setIdName("DOKUMENT_ID");
				// Starting at 0 and incrementing before use makes the first id 1.
				dokId.setIdVal(0);
			}
			dokId.setIdVal(dokId.getIdVal() + 1);
			em.merge(dokId);
			dokument.setIdDok(dokId.getIdVal());
		}
		dokument.adjust();

		// Zero marks a saved but not archived document.
		dokument.setArhiviran((short) 0);

		if (dokument.getDokument() == null)
			if (dokument instanceof Interniracun)
				podesiInterniracun(dokument, em);
			else {
				Dokument dok = new Dokument(dokument, true);
				dokument.setDokument(dok);
			}
		else
			dokument.updateDokument(azuriranjeStavki);

		// New documents are persisted and existing ones merged. Calling persist on a document that
		// already has a row would fail.
		if (novi)
			em.persist(dokument);
		else
			em.merge(dokument);

		// Flushes so that constraint errors surface inside this call while the caller can still
		// roll back.
		em.flush();

	}
	
	public void snimiStorno(PzDokument dokument) throws Exception {
		EntityManager em = getEm();
		try {
			em.getTransaction().begin();

			snimiDokument(dokument, true, null, em);
			
			em.getTransaction().commit();
			
		} catch (Exception e) {
			if (em.getTransaction().isActive())
				em.getTransaction().rollback();
			em.close();
			throw e;
		} finally {
			if (em.isOpen())
				em.close();
		}

	}
	
	@Deprecated
	public static void arhivirajStorno(PzDokument stornoDokument, int azurirajKolicine, int kojeKolicine, boolean azurirajTakse, PzDokumentCustomizer customizer) throws Exception {
		EntityManager em = getEm();
		try {
			em.getTransaction().begin();
			arhivirajStorno(stornoDokument, azurirajKolicine, kojeKolicine, azurirajTakse, null, em);
			em.getTransaction().commit();
			
		} catch (Exception e) {
			if (em.getTransaction().isActive())
				em.getTransaction().rollback();
			throw e;
		} finally {
			if (em != null)
				em.close();
		}
	}

	/**
	 * ne menja stavke storna posto se pretpostavlja da je priprema storna vec
	 * uradjena u storno dokumentu
	 * @param stornoDokument
	 * @param em
	 * @throws Exception
	 */
	@Deprecated
	public static void arhivirajStorno(PzDokument stornoDokument, int azurirajKolicine, int kojeKolicine, boolean azurirajTakse, PzDokumentCustomizer customizer, EntityManager em) throws Exception {
		if (stornoDokument.getRadnajedinica() != null)
			stornoDokument.setCvProdajna(stornoDokument.getRadnajedinica().getNacinVodjenja().equals(Radnajedinica.CENE_PRODAJNE) ? (short) 1 : (short) 0);


		// The original is read with the storno's current id, which is still the original's id.
		// This lookup must stay before setIdDok below, which gives the storno its own new id.
		PzDokument original = (PzDokument) em.find(stornoDokument.getClass(), stornoDokument.getIdDok());

		// storno dokument dobija novi id
		Id_gen dokId = em.find(Id_gen.class, "DOKUMENT_ID");
		if (dokId == null) {
			dokId = new Id_gen();
			dokId.setIdName("DOKUMENT_ID");
			dokId.setIdVal(0);
		}
		dokId.setIdVal(dokId.getIdVal() + 1);
		em.merge(dokId);
		// Flushes the incremented generator before the id is assigned to the storno.
		em.flush();

		// The new storno document starts with no storno amount of its own.
		stornoDokument.setStornoIznos(new BigDecimal(0));

		stornoDokument.setIdDok(dokId.getIdVal());

		// ponovno formiranje taksi
		if (azurirajTakse && stornoDokument.getArtikalDocuments() != null && stornoDokument.getArtikalDocuments().size() >= 1) {
			stornoDokument.setTaksadokuments(new Vector<>());
			stornoDokument.addTaksas();
		}

		stornoDokument.adjust();
		
		stornoDokument.setArhiviran((short) 1);
		stornoDokument.setStorno(1);
		stornoDokument.izracunajVrednostRobe();

		// Storno amounts accumulate on the original, and its Dokument copy is kept equal. Example:
		// 0 plus a storno of 150 gives 150; a later storno of 50 gives 200.
		original.setStornoIznos(original.getStornoIznos().add(stornoDokument.getIznos()));
		original.getDokument().setStornoIznos(original.getStornoIznos());
		
		// azuriranje kolicina na stanju
		if (azurirajKolicine != KOLICINE_NEPROMENJENE && stornoDokument.getArtikalDocuments() != null) {
			// Items without a Stanje row for this work unit are skipped and leave no stock change.
			Iterator<? extends PzArtikalDokument> i = stornoDokument.getArtikalDocuments().iterator();
			Stanje s = null;
			double novaKolicina = 0;
			while (i.hasNext()) {
				PzArtikalDokument artdok = i.next();
				s = (Stanje) find(Stanje.class, new StanjePK(artdok.getId().getSfrProizvod(), stornoDokument.getRadnajedinica()), em);
				if (s != null) {
					// UMANJENJE subtracts from the total quantity whatever kojeKolicine is.
					// UVECANJE adds to the total with KOLICINA_UKUPNA and otherwise subtracts from
					// the allocated quantity. Example: stock 10, item 3 gives 7 with UMANJENJE and
					// 13 with UVECANJE/UKUPNA.
					if (azurirajKolicine == KOLICINE_UMANJENJE) {						
							novaKolicina = s.getKolicina() - artdok.getKolicina();
					} else if (azurirajKolicine == KOLICINE_UVECANJE) {
						if(kojeKolicine == KOLICINA_UKUPNA)
							novaKolicina = s.getKolicina() + artdok.getKolicina();
						else
							novaKolicina = s.getAlocKolicina() - artdok.getKolicina();
					}
					// Only a decrease may not go below zero, e.g. stock 2 minus 3 throws. Stanje
					// rows merged earlier in this loop stay in the same transaction and are rolled
					// back by a wrapper that rolls back on error.
					if (novaKolicina < 0 && azurirajKolicine == KOLICINE_UMANJENJE) {						
							throw new PzDokumentException(PzDokumentException.EXCEPTION_NEMA_KOLICINE, "Artikal '" + artdok.getId().getSfrProizvod() + " " + artdok.getNaziv() + "' nema dovoljno raspolo\u017eive koli\u010dine za storniranje. Storno ne\u0107e biti izra\u0111en.");
					}
					
					if(kojeKolicine == KOLICINA_UKUPNA || azurirajKolicine == KOLICINE_UMANJENJE)
						s.setKolicina(novaKolicina);
					else
						s.setAlocKolicina(novaKolicina);

					em.merge(s);
				}
			}
		}

		stornoDokument.setOriginal(original);

		Dokument dok = new Dokument(stornoDokument, true);
		stornoDokument.setDokument(dok);

        
		Brojacrj brKepu = null;
		// KEPU broj se dodeljuje samo dokumentima sa radnom jedinicom koja je
		// u KEPU-u
		if (stornoDokument.getRadnajedinica() != null) {
			// The KEPU counter row is fetched or created for every storno with a work unit. It is
			// only incremented when the work unit and type are in KEPU.
			brKepu = getRbrKepu(stornoDokument, em);

			if (RuleKepu.isInKepu(stornoDokument.getRadnajedinica(), stornoDokument.getTip())) {

				brKepu.setRBroj(brKepu.getRBroj() + 1);
				int kepu = brKepu.getRBroj();
				stornoDokument.getDokument().setRbrKepu(kepu);
			}
		}

		if (stornoDokument instanceof Fakturaservisa) {
			// faktura servisa se snima bez usluga, koje se vracaju posle flush-a
			Fakturaservisa fs = (Fakturaservisa)stornoDokument;
			List<Uslugafaktura> list = fs.getUslugafakturas();
			fs.setUslugafakturas(new Vector<Uslugafaktura>());
			em.persist(fs);
			em.flush();
			fs.setUslugafakturas(list);
		} else
			em.persist(stornoDokument);
	}
	
	@Deprecated
	public static void deleteDokument(PzDokument dokument,PzDokumentCustomizer customizer) throws Exception {
		if(dokument == null)
			return ;

		EntityManager em = getEm();
		try {

			em.getTransaction().begin();

			deleteDokument(dokument,null,em);

			em.getTransaction().commit();
		} catch (Exception e) {
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			throw e;
		} finally {
			if (em != null) {
				em.close();
			}
		}

	}
	
	
	/**
	 * Every class passed here must be a key of the map below. Any other class makes map.get return
	 * null and the loop fails.
	 */
	@Deprecated
	public static void deleteDokument(PzDokument dokument,PzDokumentCustomizer customizer, EntityManager em) throws Exception {
		// brisanje se radi JPA bulk operacijama
		if (dokument == null)
			return;

		Query q = null;

		HashMap<Class, Class[]> map = new HashMap<Class, Class[]>();
		map.put(Kalkulacija.class, new Class[] { Aktaksa.class, Taksakalkulacija.class, Trosak.class,
				Artikalkalkulacija.class });
		map.put(Konsignacija.class, new Class[] { Akonstaksa.class, Artikalkonsignacija.class });
		map.put(Faktura.class, new Class[] { Aftaksa.class, Taksafaktura.class, Artikalfaktura.class });
		map.put(Fakturausluga.class, new Class[] { Sfutaksa.class, Stavkafaktureusl.class });
		map.put(Nivelacija.class, new Class[] { Antaksa.class, Artikalnivelacija.class });
		map.put(Opstidokument.class, new Class[] { Aodtaksa.class, Artikalopstidokument.class });
		map.put(Popis.class, new Class[] { Aodtaksa.class, Artikalopstidokument.class});
		map.put(Dokument.class, new Class[] { Adtaksa.class, Dtaksa.class, Artikaldokument.class });
		map.put(Fakturaservisa.class, new Class[] { Aftaksa.class, Taksafaktura.class, Artikalfaktura.class, Uftaksa.class, Uslugafaktura.class });

		// Brisi takse i stavke dokumenta
		for (int i = 0; i < map.get(dokument.getClass()).length; i++) {
			// Taxes and items are deleted before the document they reference. Item tables are
			// matched on the embedded id's idDok, costs (Trosak, itself a Kalkulacija) on their
			// calculation.
			String classname = map.get(dokument.getClass())[i].getSimpleName();
			String str = "DELETE FROM :classname a WHERE a.:key = :idDok".replace(":classname", classname)
					.replace(":key", classname.equals("Trosak") ? "kalkulacija.idDok" : "id.idDok");
			q = em.createQuery(str);
			q.setParameter("idDok", dokument.getIdDok());
			q.executeUpdate();
		}
		
		// Brisi sam dokument
		q = em.createQuery("DELETE FROM :classname a WHERE a.idDok = :idDok".replace(":classname", dokument.getClass().getSimpleName()));
		// The companion Dokument record shares the same idDok, so the same parameter removes it
		// and its rows below.
		q.setParameter("idDok", dokument.getIdDok());
		q.executeUpdate();
	
		// Brisi takse i stavke pratećeg Dokument zapisa
		for (int i = 0; i < map.get(Dokument.class).length; i++) {
			String classname = map.get(Dokument.class)[i].getSimpleName();
			String str = "DELETE FROM :classname a WHERE a.id.idDok = :idDok".replace(":classname", classname);
			q = em.createQuery(str);
			q.setParameter("idDok", dokument.getIdDok());
			q.executeUpdate();
		}
		
		// Bulk JPQL deletes do not touch entities already managed by this EntityManager. Instances
		// loaded earlier in it still look present until they are cleared.
		q = em.createQuery("DELETE FROM Dokument d WHERE d.idDok = :idDok");
		q.setParameter("idDok", dokument.getIdDok());
		q.executeUpdate();
	}	

	public static void updateDokumentRacun(PzDokument dokument, EntityManager em) {
		// Expects a Dokument row with the same id. The found entity is managed, so the changes are
		// written when this EntityManager's transaction commits.
		Dokument dok = em.find(Dokument.class, dokument.getIdDok());
		if (dokument instanceof PzRacun) {
			dok.setUplata(((PzRacun)dokument).getUplata());
		}
		dok.setStornoIznos(dokument.getStornoIznos());
	}
  
}
