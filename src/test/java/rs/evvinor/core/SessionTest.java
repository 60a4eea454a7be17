/*
 * Drives the running program through ProgramHarness against a test database whose shared directory
 * is a fresh temporary folder and whose current-year parameter is set to 2000. The tests run in
 * name order on one program instance, so each starts from the state the one before left. A user
 * lock is held by another process while a login is refused, a later login must take the lock
 * itself and turn the main view red, restart moves the session onto a second database, and closing
 * the window must stop the framework and free the lock and the connections. The class's own main
 * method is that other process: holdLock starts it in a child JVM, and releaseLock ends it by
 * closing its input.
 */
package rs.evvinor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rs.evvinor.ProgramHarness.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.Permission;
import java.time.Year;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.osgi.framework.Bundle;

import rs.evvinor.db.TestDatabase;
import rs.evvinor.util.UserLockUtility;

/**
 * The session as a user meets it: one login per user through DELJENI_DIR, the warning for a
 * business year that is not the current one, switching the working database
 * (PzApplication.restart, as a caller does) and closing the main window.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SessionTest {

	/**
	 * The main frame's title ends with this, after the year and the firm name.
	 */
	static final String TITLE = " - Evvinor - robno, materijalno i finansijsko knjigovodstvo";
	/**
	 * Second database, created by the restart test and checked again after the window closes.
	 */
	static final String OTHER = TestDatabase.NAME + "_b";
	/**
	 * The admin lock file the tests expect in the shared directory, inside the firm's folder for
	 * year 2000.
	 */
	static File lockFile;
	/**
	 * The child JVM holding or probing the lock; holdLock replaces it, so only one can be tracked
	 * at a time.
	 */
	static Process holder;

	@BeforeClass
	public static void startProgram() throws Exception {
		TestDatabase.create();
		File shared = Files.createTempDirectory("evvinor-shared").toFile();
		// Points DELJENI_DIR at the temporary folder, so lock files land where the test can reach
		// them.
		TestDatabase.sql(TestDatabase.URL, "INSERT INTO Parameter (NAME, VALUE) VALUES (?, ?)", "DELJENI_DIR", shared.getPath());
		// A business year of 2000 is never the current one, which makes login show the warning and
		// turn the view red.
		TestDatabase.sql(TestDatabase.URL, "UPDATE Parameter SET VALUE = ? WHERE NAME = ?", "2000", "TEKUCA_GODINA");
		lockFile = new File(shared, "Mojafirma2000/usr-lock/admin.lock");
		newHome();
		start();
	}

	@AfterClass
	public static void stopProgram() throws Exception {
		// Removes the manager the window-close test installs, so it is no longer in force when
		// stop runs.
		System.setSecurityManager(null);
		stop();
	}

	/** Another machine's program holding a lock file: prints "locked" or "busy" and keeps it until its input ends. */
	public static void main(String[] args) throws Exception {
		File file = new File(args[0]);
		file.getParentFile().mkdirs();
		// Between processes, tryLock returns null while another one holds the file, which is
		// printed as "busy".
		try (FileChannel channel = FileChannel.open(file.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE)) {
			System.out.println(channel.tryLock() != null ? "locked" : "busy");
			// Blocks until the parent closes this process's input. Closing the channel afterwards
			// releases the lock.
			System.in.read();
		}
	}

	static String holdLock() throws Exception {
		// Runs this same class in a new JVM with the current class path and the lock file as its
		// argument.
		holder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				SessionTest.class.getName(), lockFile.getPath()).start();
		// readLine waits for the child's verdict, so the lock is taken (or found busy) before this
		// returns.
		return new BufferedReader(new InputStreamReader(holder.getInputStream())).readLine();
	}

	static void releaseLock() throws Exception {
		holder.getOutputStream().close();
		// Waiting for the exit ensures the lock is gone before the next step.
		holder.waitFor();
	}

	/** Waits until the main view's top edge has about this colour (the warning turns it red, else blue). */
	static void assertMainView(Color expected) throws Exception {
		Class<?> type = programClass("rs.evvinor.core.gui.defaultWidgets.mainView.MainViewWidget");
		Component view = find(Component.class, type::isInstance);
		Color top = null;
		// Samples the pixel at (2, 0) up to 50 times, 100 ms apart, which is about 5 s for the
		// colour to settle.
		for (int i = 0; i < 50 && !near(expected, top = colorAt(view, 2, 0)); i++)
			Thread.sleep(100);
		// Passes with the expected colour when near, and otherwise fails showing the colour
		// actually read.
		assertEquals(expected, near(expected, top) ? expected : top);
	}

	static boolean near(Color a, Color b) {
		// Sum of the absolute RGB differences must stay under 30; for example (250, 5, 5) against
		// red (255, 0, 0) gives 15.
		return Math.abs(a.getRed() - b.getRed()) + Math.abs(a.getGreen() - b.getGreen()) + Math.abs(a.getBlue() - b.getBlue()) < 30;
	}

	static String connections(String database) throws Exception {
		// Leaves out the query's own backend, so the count covers only other sessions on that
		// database.
		return TestDatabase.sql(TestDatabase.URL, "SELECT count(*) FROM pg_stat_activity WHERE datname = ? AND pid <> pg_backend_pid()", database);
	}

	@Test
	public void a_secondLoginOfAUserHeldElsewhereIsRefused() throws Exception {
		// The child must get the lock first, so the program finds the admin file already held.
		assertEquals("locked", holdLock());
		login("admin", "admin", "test");
		assertEquals("Greška! Korisnik sa imenom [admin] je vec prijavljen na sistem.", message());
		releaseLock();
	}

	@Test
	public void b_loginInAnotherYearWarnsTurnsMainViewRedAndHoldsTheUser() throws Exception {
		login("admin", "admin", "test");
		assertEquals("UPOZORENJE: GODINA U KOJOJ RADITE NIJE TEKUĆA!", message());
		assertMainView(Color.RED);
		System.gc(); // the refused login's file must not be left for the collector to close
		Thread.sleep(500);
		// "busy" here means the logged-in program still holds the admin lock.
		assertEquals("busy", holdLock());
		releaseLock();
	}

	/** Runs inside the program: probes an object it has locked itself, then after the release. */
	public static String probeOwnObjectLock() throws Exception {
		// Runs in the program's own classes through inProgram and returns "true false": held while
		// locked, free after unLockObject.
		UserLockUtility.lockObject("admin", "dokument1");
		boolean held = UserLockUtility.isObjectLocked("admin", "dokument1");
		UserLockUtility.unLockObject("admin", "dokument1");
		return held + " " + UserLockUtility.isObjectLocked("admin", "dokument1");
	}

	@Test
	public void ba_anObjectLockedByThisProgramProbesAsLocked() throws Exception {
		assertEquals("true false", inProgram(SessionTest.class, "probeOwnObjectLock"));
	}

	@Test
	public void c_restartSwitchesDatabaseKeepingTheUser() throws Exception {
		// The new database gets its own firm name and no admin user, so the title and the user row
		// show which database is in use.
		String url = TestDatabase.create(OTHER);
		TestDatabase.sql(url, "UPDATE Firma SET NAZIV = ? WHERE OZNFIRMA = 1", "Druga firma");
		TestDatabase.sql(url, "DELETE FROM PzUserInfo WHERE PZUSERNAME = ?", "admin");
		TestDatabase.sql(url, "DELETE FROM PzUser WHERE PZUSERNAME = ?", "admin");
		// PzApplication is reached by reflection on the class programClass returns, the running
		// program's copy.
		Class<?> type = programClass("rs.evvinor.core.PzApplication");
		Object app = type.getMethod("getApplication").invoke(null);
		Object settings = type.getMethod("getLocalMachineUserSettings").invoke(app);
		settings.getClass().getMethod("setProperty", String.class, Object.class).invoke(settings, "SERVER_ADDRESS", url);
		// restart is called on the event thread. Checked exceptions from invoke are rethrown
		// unchecked because the lambda cannot throw them.
		onEdt(() -> {
			try {
				type.getMethod("restart").invoke(app);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// Waits for the frame titled with the current year and the new firm, since the second
		// database has no year set to 2000.
		find(JFrame.class, f -> (Year.now() + " - Druga firma" + TITLE).equals(f.getTitle()));
		assertEquals("0", connections(TestDatabase.NAME));
		// The admin row deleted above now exists with privilege "a", so restart carried the user
		// into the new database.
		assertEquals("a", TestDatabase.sql(url, "SELECT PRIVILEGIJE FROM PzUser WHERE PZUSERNAME = ?", "admin"));
		Object session = type.getMethod("getSession").invoke(app);
		Object user = session.getClass().getMethod("getLoggedUser").invoke(session);
		assertEquals("admin", user.getClass().getMethod("getPzusername").invoke(user));
		assertMainView(Color.BLUE);
	}

	@Test
	public void d_closingMainWindowStopsFrameworkUnlocksUserAndClosesConnections() throws Exception {
		// BSAF ends the JVM after the application's shutdown; this one must live on to look
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(mainMenuBar());
		// The flag is read only after the framework has stopped.
		AtomicBoolean session = existsWhenStopping(".PzWorkbenchImplNew/mainFrame.session.xml");
		// Posts WINDOW_CLOSING on the system event queue, the same path a click on the close
		// button takes.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		framework.waitForStop(20000);
		assertEquals(Bundle.RESOLVED, framework.getState());
		assertTrue(session.get());
		// The child can take the lock again only if closing the window released it.
		assertEquals("locked", holdLock());
		releaseLock();
		assertEquals("0", connections(OTHER));
	}
}
