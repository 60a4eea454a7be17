/*
 * Starts the application in-process on a fresh home folder. It adds two format parameters, a user
 * hierarchy and tree permissions to the database, then calls the program's classes directly. The
 * one PzApplication is shared by all tests. controllerFor changes the session's logged user before
 * each permission controller is built, so a controller's answers belong to the last user set. The
 * other tests cover number and date conversion in the program's formats, settings files under the
 * data and config folders, and how PzTable shows its rows through filters and transfer objects.
 */
package rs.evvinor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import rs.evvinor.core.format.BDConverter;
import rs.evvinor.core.format.PzFormatFactory;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.TestDatabase;
import rs.evvinor.db.entity.Artikal;
import rs.evvinor.db.entity.Artikalopstidokument;
import rs.evvinor.db.entity.Pzuser;
import rs.evvinor.db.entity.Radnajedinica;
import rs.evvinor.db.entity.Stanje;
import rs.evvinor.db.entity.StanjePK;
import rs.evvinor.db.filter.PzArtikalFilter;
import rs.evvinor.db.filter.PzStanjeArtikalFilter;
import rs.evvinor.db.util.PzArtikalTransfer;
import rs.evvinor.swing.PzFileExtensionFilter;
import rs.evvinor.swing.PzTable;
import rs.evvinor.util.PzUlazniRacunKategorijaUtil;
import rs.evvinor.util.beanConverters.BBBigDecimalConverter;
import rs.evvinor.util.beanConverters.BBDateConverter;

/** Parameters, local settings, permissions, formats and the small utilities, as the program's screens call them. */
public class SettingsAndPermissionsTest {

	/**
	 * Shared by every test; its logged user is whatever controllerFor set last.
	 */
	private static PzApplication app;

	@BeforeClass
	public static void start() throws Exception {
		TestDatabase.newHome();
		app = TestDatabase.startApplication();
		try (Connection c = TestDatabase.connect(); Statement s = c.createStatement()) {
			// the keys the formats settings panel stores
			s.execute("INSERT INTO parameter (name, value) VALUES ('KOLICINA_FORMAT', '#,##0.0'), ('PLANSKA_CENA_FORMA', '0.000')");
			// pera reports to grupa and mika to sef. Only sef has privilege 'a'; the others have
			// 'k'.
			s.execute("INSERT INTO pzuser (pzusername, password, privilegije, status, nadredjeni, idradnomesto) VALUES"
					+ " ('grupa', 'x', 'k', 1, NULL, 1), ('pera', 'x', 'k', 1, 'grupa', 1), ('sef', 'x', 'a', 1, NULL, 1), ('mika', 'x', 'k', 1, 'sef', 1)");
			// pera is granted one dialog with parameter x; grupa is granted an element with empty
			// brackets.
			s.execute("INSERT INTO dozvola (pzusername, tip, opcija) VALUES ('pera', 'TREE', 'a.Dialog[x]'), ('grupa', 'TREE', 'a.Grupni[]')");
		}
	}

	@Test
	public void treeItemsFollowTheUsersAndGroupsPermissions() throws Exception {
		assertTrue(controllerFor("admin").itemAvailable("TREE", "a.Bilo[null]"));
		// mika holds only 'k' himself, yet any element is available to him.
		assertTrue(controllerFor("mika").itemAvailable("TREE", "a.Bilo[null]"));
		PzPermissionController pera = controllerFor("pera");
		assertTrue(pera.itemAvailable("TREE", "a.Dialog[x]"));
		// The grant is for parameter x only, so the same dialog with y is refused.
		assertFalse(pera.itemAvailable("TREE", "a.Dialog[y]"));
		// a tree element without a parameter asks for "[null]", which a group's "a.Grupni[]" grants
		assertTrue(pera.itemAvailable("TREE", "a.Grupni[null]"));
		// A grant of type TREE does not cover another type, and a null type is refused.
		assertFalse(pera.itemAvailable("DOK_SNIMANJE", "a.Dialog[x]"));
		assertFalse(pera.itemAvailable(null, "a.Dialog[x]"));
	}

	private static PzPermissionController controllerFor(String user) throws Exception {
		// Sets the session user first and then builds the controller from the app, so its checks
		// are made for this user.
		app.getSession().setLoggedUser((Pzuser) PzEntityManager.find(Pzuser.class, user));
		return new PzPermissionController(app);
	}

	@Test
	public void formatsAndConvertersFollowTheParameters() throws Exception {
		assertEquals("1.234,3", PzFormatFactory.getKolicinaFormat().format(1234.25));
		assertEquals(new BigDecimal("1234.3"), BDConverter.getKolicina(1234.25));
		assertEquals(new BigDecimal("1.235"), BDConverter.getPlanskaCena(1.2346));
		// Amounts keep two places with the half rounded up: 0.125 becomes 0.13. A rabat of 12.5
		// percent becomes the fraction 0.1250, a PDV rate of 20 becomes 0.20, and 2.5 rounds to 3.
		assertEquals(new BigDecimal("0.13"), BDConverter.getIznos(0.125));
		assertEquals(new BigDecimal("0.1250"), BDConverter.getProcRabata100(12.5));
		assertEquals(new BigDecimal("0.20"), BDConverter.getStopaPDVProc(20));
		assertEquals(3, BDConverter.getRoundedInt(2.5));

		BBBigDecimalConverter<?, ?> iznos = new BBBigDecimalConverter<Object, Object>();
		// The text uses '.' for grouping and ',' for decimals, and reading it back keeps two
		// decimals.
		assertEquals("1.234,50", iznos.convertForward(new BigDecimal("1234.5")));
		assertEquals(new BigDecimal("1234.50"), iznos.convertReverse("1.234,50"));
		BBDateConverter<?, ?> datum = new BBDateConverter<Object, Object>();
		assertEquals("31.12.2024", datum.convertForward(datum.convertReverse("31.12.2024")));
		// Only the dd.MM.yyyy form is read; the ISO form must throw IllegalArgumentException.
		try {
			datum.convertReverse("2024-12-31");
			throw new AssertionError("no exception");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void localSettingsAreKeptInTheDataFolder() throws Exception {
		app.getLocalMachineUserSettings().setProperty("FILECHOOSER_DIR", "/tmp/izvoz");
		// A new settings object reading the data folder sees the value, so setProperty writes
		// through to the file at once.
		PzUserSettings reread = new PzUserSettings();
		reread.initializeProperties(app.getDataFolder());
		assertEquals("/tmp/izvoz", reread.getString("FILECHOOSER_DIR"));

		PzLocalPropertiesManager manager = app.getPropManager();
		manager.getPropertiesFromFile("kasa.properties").setProperty("PORT", "COM1");
		assertEquals("COM1", manager.getPropertiesFromFile("kasa.properties").getString("PORT"));
		// The value is written to properties/kasa.properties in the data folder as "PORT = COM1".
		assertTrue(Files.readString(new File(app.getDataFolder(), "properties/kasa.properties").toPath()).contains("PORT = COM1"));
		manager.saveBufferedObject(new ArrayList<String>(Arrays.asList("a", "b")), "lista.obj");
		assertEquals(Arrays.asList("a", "b"), manager.loadBufferedObject("lista.obj"));
		manager.saveObject("tekst", "tekst.obj");
		assertEquals("tekst", manager.loadObject("tekst.obj"));
		manager.clear("tekst.obj");
		// clear removes the stored file from the config folder, which is not the data folder the
		// properties went to.
		assertFalse(new File(app.getConfigFolder(), "tekst.obj").exists());
	}

	@Test
	public void categoriesTransfersAndFilters() throws Exception {
		assertSame(PzUlazniRacunKategorijaUtil.FISKAL, PzUlazniRacunKategorijaUtil.getKategorija("fiskal"));
		// Any name other than a known category gives null.
		assertNull(PzUlazniRacunKategorijaUtil.getKategorija("drugo"));
		// By default the calculation list selects SEF, while the cost list selects nothing.
		assertSame(PzUlazniRacunKategorijaUtil.SEF, PzUlazniRacunKategorijaUtil.getKategorijeKalkulacija().getSelectedValue());
		assertNull(PzUlazniRacunKategorijaUtil.getKategorijeTrosak().getSelectedValue());

		Artikal artikal = new Artikal();
		artikal.setSfrProizvod("A1");
		artikal.setNaziv("Jabuka");
		// as the search dialogs do: the filter first, then the rows
		PzTable table = new PzTable();
		table.setFilter(new PzArtikalFilter());
		table.setData(Arrays.asList(artikal), Artikal.class);
		assertEquals("Šifra", table.getColumnName(0));
		assertEquals("Jabuka", table.getValueAt(0, 1));

		Radnajedinica rj = new Radnajedinica();
		rj.setNaziv("Magacin");
		Stanje stanje = new Stanje();
		stanje.setId(new StanjePK("A1", "01", "02"));
		stanje.setRadnajedinica(rj);
		// Available quantity is quantity minus allocated: 10 - 3 shows as 7.0, after the third key
		// part "02" and the unit's name.
		stanje.setKolicina(10);
		stanje.setAlocKolicina(3);
		table = new PzTable();
		table.setFilter(new PzStanjeArtikalFilter());
		table.setData(Arrays.asList(stanje), Stanje.class);
		assertEquals("Raspoloživa količina", table.getColumnName(2));
		assertEquals(Arrays.asList("02", "Magacin", 7.0), Arrays.asList(table.getValueAt(0, 0), table.getValueAt(0, 1), table.getValueAt(0, 2)));

		Artikalopstidokument izlaz = stavka("A1", "Jabuka", 80), ulaz = stavka("B2", "Kruška", 100);
		izlaz.setKolicina(4);
		// The outgoing item points to its incoming item, and the row shows the incoming name
		// "Kruška" with price 100 next to the outgoing quantity 4.
		izlaz.setArtikalopstidokument(ulaz);
		table = new PzTable(Arrays.asList(new PzArtikalTransfer(izlaz, "PRODAJNA")), PzArtikalTransfer.class);
		// The PRODAJNA transfer has 7 columns and the NABAVNA one has 6.
		assertEquals(7, table.getColumnCount());
		assertEquals(Arrays.asList("Kruška", 4.0, 100.0), Arrays.asList(table.getValueAt(0, 3), table.getValueAt(0, 4), table.getValueAt(0, 6)));
		assertEquals(6, new PzTable(Arrays.asList(new PzArtikalTransfer(izlaz, "NABAVNA")), PzArtikalTransfer.class).getColumnCount());

		PzFileExtensionFilter pdf = new PzFileExtensionFilter();
		pdf.setExtension(".pdf");
		// The extension matches regardless of case, and any directory is accepted, as the data
		// folder shows.
		assertTrue(pdf.accept(new File("racun.PDF")));
		assertFalse(pdf.accept(new File("racun.txt")));
		assertTrue(pdf.accept(app.getDataFolder()));
	}

	/**
	 * Builds an item with key (1, code, 1), a name and a price with tax.
	 */
	private static Artikalopstidokument stavka(String sifra, String naziv, double cena) {
		Artikalopstidokument s = new Artikalopstidokument();
		s.setId(1, sifra, 1);
		s.setNaziv(naziv);
		s.setCenaSaPorezom(cena);
		return s;
	}
}
