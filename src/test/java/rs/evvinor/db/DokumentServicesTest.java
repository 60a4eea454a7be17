/*
 * The tests work on one application and database started by DokumentFixture.start, which also
 * provides the client, article and value reader. They check several services: transforming a list
 * into a calculation and back, standard messages chosen by their condition, discount policies
 * picked through condition groups, entities whose tax or item lists are missing, the document
 * table model and the patching of missing columns. The tests share the database rows they add,
 * such as policies, lists and the company's place of registration.
 */
package rs.evvinor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static rs.evvinor.db.DokumentFixture.value;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Vector;

import javax.persistence.EntityManager;
import javax.swing.JPanel;
import javax.xml.bind.JAXBContext;

import org.junit.BeforeClass;
import org.junit.Test;

import rs.evvinor.core.PzApplication;
import rs.evvinor.core.gui.pretraga.criteria.Condition;
import rs.evvinor.core.transformation.DefaultDokumentTransformer;
import rs.evvinor.core.transformation.TransformationException;
import rs.evvinor.core.transformation.TransformationExecuter;
import rs.evvinor.db.commons.PzColumnsManager;
import rs.evvinor.db.commons.PzPoruke;
import rs.evvinor.db.entity.Artikaldokument;
import rs.evvinor.db.entity.Artikalkalkulacija;
import rs.evvinor.db.entity.Artikallista;
import rs.evvinor.db.entity.CarinaDokument;
import rs.evvinor.db.entity.Faktura;
import rs.evvinor.db.entity.Fakturausluga;
import rs.evvinor.db.entity.Firma;
import rs.evvinor.db.entity.Kalkulacija;
import rs.evvinor.db.entity.Komitent;
import rs.evvinor.db.entity.KondGrupa;
import rs.evvinor.db.entity.Lista;
import rs.evvinor.db.entity.Pzuser;
import rs.evvinor.db.entity.RabatnaPolitika;
import rs.evvinor.db.entity.Standardnaporuka;
import rs.evvinor.db.entity.Stanjeartikal;
import rs.evvinor.db.entity.Stavkafaktureusl;
import rs.evvinor.db.entity.Uslugadokument;
import rs.evvinor.db.management.PzPorukeManager;
import rs.evvinor.swing.data.models.PzTableModelDokument;
import rs.evvinor.util.RabatnaPolitikaManager;

/**
 * Transformations, standard messages for a document, discount policy and the schema patching
 * done at login.
 */
public class DokumentServicesTest {

	@BeforeClass
	public static void start() throws Exception {
		DokumentFixture.start();
	}

	@Test
	public void listBecomesADocumentAndADocumentAList() throws Exception {
		EntityManager em = PzEntityManager.getEm();
		try {
			Lista l = lista(em, "A1");
			DefaultDokumentTransformer t = new DefaultDokumentTransformer(Kalkulacija.class, Artikalkalkulacija.class);
			// The pair copies the list row's kolicina into the line's kolicina, giving the 3
			// checked below.
			t.addCustomFieldsToCopy(new String[] { "kolicina", "kolicina" });
			Kalkulacija k = (Kalkulacija) TransformationExecuter.execute(t, l, em, null);
			assertEquals(DokumentFixture.komitent.getSfrKomitent(), k.getKomitent().getSfrKomitent());
			Artikalkalkulacija a = k.getArtikalkalkulacijas().get(0);
			assertEquals("A1", a.getId().getSfrProizvod());
			assertEquals(3, a.getKolicina(), 0);
			// The 20 % PDV rate comes from the article's tax group.
			assertEquals(20, a.getTaksa("PDV").getStopa(), 0);
			assertNull(TransformationExecuter.execute(null, l, em, null));

			Kalkulacija archived = DokumentFixture.kalkulacija(2);
			// A price with three decimals; the list made from it below gets 120.13, rounded to two
			// places.
			archived.getArtikalkalkulacijas().get(0).setCena(120.126);
			PzDokumentManager.getInstance().arhivirajDokument(archived, true, null);
			Lista back = TransformationExecuter.execute(t, em.find(Kalkulacija.class, archived.getIdDok()), em, null);
			// The list title is made from the document type and number, "KALKULACIJA" and "F-1".
			assertEquals("KALKULACIJA F-1", back.getNaslov());
			assertEquals(new BigDecimal("120.13"), back.getArtikallistas().get(0).getCena());
			assertEquals(2, back.getArtikallistas().get(0).getKolicina(), 0);

			try {
				// An article code that is not in the database makes the transformation throw, with
				// the code in the message.
				TransformationExecuter.execute(t, lista(em, "NEMA"), em, null);
				fail("a list with an unknown article transformed");
			} catch (TransformationException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("NEMA"));
			}
		} finally {
			em.close();
		}
	}

	/** A stored list of the client with one row: 3 pieces of the article at 120. */
	private static Lista lista(EntityManager em, String sifra) {
		em.getTransaction().begin();
		Lista l = new Lista();
		l.setArhiviran(0);
		l.setDatum(new Date(System.currentTimeMillis()));
		l.setNaslov("Lista");
		l.setTip("STANDARDNA");
		l.setKomitent(em.find(Komitent.class, DokumentFixture.komitent.getSfrKomitent()));
		l.setPzuser(em.find(Pzuser.class, "admin"));
		l.setArtikallistas(new Vector<Artikallista>());
		em.persist(l);
		Artikallista al = new Artikallista();
		al.setId(l.getIdLista(), 1);
		al.setSfrProizvod(sifra);
		al.setNaziv("Artikal");
		al.setJm("KOM");
		al.setKolicina(3);
		al.setCena(new BigDecimal("120"));
		al.setLista(l);
		l.getArtikallistas().add(al);
		em.persist(al);
		em.getTransaction().commit();
		return l;
	}

	@Test
	public void standardMessagesWhoseConditionHolds() throws Exception {
		String faktura = "Molimo da iznos fakture uplatite do datuma valute, sa pozivom na broj fakture.";
		assertEquals(faktura, PzPoruke.getPoruke("FAKTURA"));
		Firma firma = (Firma) PzEntityManager.find(Firma.class, 1);
		// The place of registration is what the #MESTOREG# placeholder takes.
		firma.setMestoReg("Beograd");
		PzEntityManager.update(firma);
		Standardnaporuka p = new Standardnaporuka();
		p.setNaziv("Broj");
		p.setTipDokumenta("FAKTURA");
		p.setUslov("DOK{oznDokumenta}=='F-9'");
		// Traced for F-9: DOK{oznDokumenta} gives F-9, $toUpperCase(mesto) gives MESTO, #MESTOREG#
		// gives Beograd, so the text is "Racun F-9, MESTO Beograd".
		p.setSadrzaj("Racun DOK{oznDokumenta}, $toUpperCase(mesto) #MESTOREG#");
		PzEntityManager.insert(p);

		Faktura f = new Faktura();
		f.setTip("FAKTURA");
		f.setOznDokumenta("F-9");
		assertEquals(Arrays.asList(faktura, "Racun F-9, MESTO Beograd"), PzPorukeManager.getPoruke(f));
		// The standard message ends each text with a newline.
		assertEquals(faktura + "\nRacun F-9, MESTO Beograd\n", PzPorukeManager.getStandardnaPoruka(f));
		f.setOznDokumenta("F-10");
		// F-10 fails the condition, so only the default message remains.
		assertEquals(Arrays.asList(faktura), PzPorukeManager.getPoruke(f));
	}

	@Test
	public void discountPolicyOfTheCurrentClient() throws Exception {
		KondGrupa kupci = kondGrupa("KUPAC");
		KondGrupa drugi = kondGrupa("DRUGI");
		politika("5", 1, RabatnaPolitika.TIP_NORMAL, kupci);
		politika("2.5", 1, RabatnaPolitika.TIP_NORMAL, null);
		politika("50", 0, RabatnaPolitika.TIP_NORMAL, null); // not active
		politika("10", 1, RabatnaPolitika.TIP_NORMAL, drugi); // for other clients
		Stanjeartikal artikal = new Stanjeartikal();
		primeni(artikal);
		// 5 % from KUPAC (the client "Kupac d.o.o." matches) plus 2.5 % for all clients gives 7.5
		// %, stored as 0.0750. The inactive and DRUGI policies add nothing.
		assertEquals(new BigDecimal("0.0750"), artikal.getRabat());

		// a permanent policy of the client replaces the others
		politika("3", 1, RabatnaPolitika.TIP_PERMANENT, kupci);
		// The client's permanent 3 % replaces the sum, giving 0.0300.
		primeni(artikal);
		assertEquals(new BigDecimal("0.0300"), artikal.getRabat());
		politika("4", 1, RabatnaPolitika.TIP_PERMANENT, null);
		try {
			// A second permanent policy that applies to all clients makes primeniRabat throw.
			primeni(artikal);
			fail("two permanent policies applied");
		} catch (RabatnaPolitikaManager.RabatnaPolitikaException e) {
		}
	}

	/** Loads the policies for the client as the document screens do, then applies them. */
	private static void primeni(Stanjeartikal artikal) throws Exception {
		RabatnaPolitikaManager m = new RabatnaPolitikaManager();
		m.loadRabatnePolitikeZaKomitenta(new JPanel(), DokumentFixture.komitent);
		// Waits at most 100 × 100 ms = 10 s until the runtime store names this manager as current
		// under RPM_TEKUCI_KOMITENT, and only then applies the discount.
		for (int i = 0; i < 100 && PzApplication.getApplication().getSession().getRuntimeStore().get("RPM_TEKUCI_KOMITENT") != m; i++)
			Thread.sleep(100);
		m.primeniRabat(artikal);
	}

	/** A condition group "client name contains text", as the criteria builder stores it. */
	private static KondGrupa kondGrupa(String text) throws Exception {
		Condition c = new Condition();
		c.setActive(true);
		c.setField("[x.naziv]");
		c.setValue(text);
		// The expression holds two forms, split by ";": a JEVAL test and an SQL LIKE. Both use the
		// <field> and <value> placeholders.
		c.setExpression("(indexOf(toUpperCase('<field>'), '<value>', 0) != -1);UPPER(<field>) LIKE '%<value>%'");
		StringWriter xml = new StringWriter();
		JAXBContext.newInstance(Condition.class).createMarshaller().marshal(c, xml);
		KondGrupa g = new KondGrupa();
		g.setNaziv(text);
		g.setTip("KOMITENT");
		g.setUslov(xml.toString());
		PzEntityManager.insert(g);
		return g;
	}

	private static void politika(String procenat, int aktivna, int tip, KondGrupa komitenti) throws Exception {
		RabatnaPolitika p = new RabatnaPolitika();
		p.setOpis(procenat + "%");
		// The percentage is parsed from the string, so "2.5" is kept exactly.
		p.setProcenat(new BigDecimal(procenat));
		p.setAktivna(aktivna);
		p.setTip(tip);
		p.setKondGrupaKomitenti(komitenti);
		p.setPzuser((Pzuser) PzEntityManager.find(Pzuser.class, "admin"));
		PzEntityManager.insert(p);
	}

	/** Lines without a tax list, a customs document without items and a service invoice's list row. */
	@Test
	public void documentsWithoutTaxOrItemLists() throws Exception {
		Artikaldokument line = new Artikaldokument();
		Artikaldokument source = new Artikaldokument();
		source.setKolicina(3);
		// update copies the quantity although neither line has a tax list.
		line.update(source);
		assertEquals(3, line.getKolicina(), 0);
		Uslugadokument usluga = new Uslugadokument();
		Uslugadokument izvor = new Uslugadokument();
		izvor.setKolicina(2);
		usluga.update(izvor);
		assertEquals(2, usluga.getKolicina(), 0);

		CarinaDokument carina = new CarinaDokument();
		// adjust on a customs document without items leaves its value at 0.
		carina.adjust();
		assertEquals(0, carina.getVrednostD(), 0);

		Fakturausluga f = new Fakturausluga();
		f.setKomitent(new Komitent());
		f.setDatum(Date.valueOf("2026-03-05"));
		f.setStavkafaktureusls(new Vector<Stavkafaktureusl>());
		f.setIdDok(7);
		// The values line up with the column names. Index 10 is null because the document is not
		// archived, and index 11 is the id.
		Object[] values = f.getValues();
		assertEquals(f.getColumnNames().length, values.length);
		assertNull(values[10]); // not archived yet
		assertEquals(7, values[11]);
	}

	@Test
	public void documentTableModelShowsEachNewList() throws Exception {
		PzTableModelDokument model = new PzTableModelDokument(new Vector<PzEntity>(), Kalkulacija.class);
		model.setData(new Vector<PzEntity>(Arrays.asList(DokumentFixture.kalkulacija(1))));
		assertEquals(1, model.getRowCount());
		// The overload that takes a list and a class replaces the rows too, here with none.
		model.setData(Arrays.asList(), Kalkulacija.class);
		assertEquals(0, model.getRowCount());
	}

	@Test
	public void columnsMissingFromAnOlderSchemaAreAdded() throws Exception {
		String[][] columns = { { "kalkulacija", "kategorija" }, { "proizvodfiskalniracun", "rabat" }, { "nzk", "opis" },
				{ "rabatnaskala", "zakljucan" }, { "nalepnica", "dobsifra" }, { "nalepnica", "pzusername" } };
		try (Connection c = TestDatabase.connect(); Statement s = c.createStatement()) {
			for (String[] column : columns)
				s.execute("ALTER TABLE " + column[0] + " DROP COLUMN " + column[1]);
		}
		for (int i = 0; i < 2; i++) { // the second time finds them all
			PzApplication.getApplication().addMissingColumns();
			PzColumnsManager.checkColumns();
		}
		for (String[] column : columns)
			assertEquals(column[1], value("SELECT column_name FROM information_schema.columns WHERE table_name=? AND column_name=?", column[0], column[1]));
	}
}
