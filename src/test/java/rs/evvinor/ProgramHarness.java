package rs.evvinor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.felix.framework.Felix;
import org.apache.felix.main.AutoProcessor;
import org.apache.felix.main.Main;
import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.SynchronousBundleListener;
import org.osgi.framework.launch.Framework;

import rs.evvinor.db.TestDatabase;
import rs.evvinor.swing.custom.login.PzConnection;

/**
 * Starts the program as run.sh does (Felix with conf/config.properties, in this JVM) with a fresh
 * home folder, and finds and drives its windows.
 */
public final class ProgramHarness {

	public static final String DATABASE = TestDatabase.NAME;

	public static File home;
	public static Framework framework;

	/** Points user.home at a new folder holding one connection profile "test" to the test database. */
	public static File newHome() throws Exception {
		home = Files.createTempDirectory("evvinor-home").toFile();
		System.setProperty("user.home", home.getPath());
		File data = new File(home, ".evvinor");
		new File(data, "config").mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(
				new FileOutputStream(new File(data, "config" + File.separator + "pz_conn_conf.txt")))) {
			out.writeObject(new PzConnection("test", "localhost:5432", DATABASE));
		}
		return home;
	}

	/** Starts the framework with the given framework properties (e.g. pz.gui=dockable). */
	public static Framework start(String... properties) throws Exception {
		System.setProperty("felix.config.properties", new File("conf/config.properties").toURI().toString());
		Map<String, String> config = Main.loadConfigProperties();
		for (int i = 0; i < properties.length; i += 2)
			config.put(properties[i], properties[i + 1]);
		framework = new Felix(config);
		framework.init();
		AutoProcessor.process(config, framework.getBundleContext());
		framework.start();
		return framework;
	}

	public static void stop() throws Exception {
		if (framework != null && framework.getState() == Framework.ACTIVE) {
			framework.stop();
			framework.waitForStop(20000);
		}
	}

	/** Waits up to 60 s for a showing component of the type that matches. */
	public static <T extends Component> T find(Class<T> type, Predicate<T> test) throws Exception {
		for (int i = 0; i < 600; i++) {
			for (T c : all(type))
				if (c.isShowing() && test.test(c))
					return c;
			Thread.sleep(100);
		}
		throw new AssertionError("not found: " + type.getSimpleName() + " among " + all(type));
	}

	public static <T extends Component> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Window w : Window.getWindows())
			collect(w, type, found);
		return found;
	}

	private static <T extends Component> void collect(Component c, Class<T> type, List<T> found) {
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				collect(child, type, found);
		if (c instanceof Window)
			for (Window owned : ((Window) c).getOwnedWindows())
				collect(owned, type, found);
	}

	public static Window window(String title) throws Exception {
		return find(Window.class, w -> title.equals(titleOf(w)));
	}

	static String titleOf(Window w) {
		if (w instanceof java.awt.Frame)
			return ((java.awt.Frame) w).getTitle();
		if (w instanceof java.awt.Dialog)
			return ((java.awt.Dialog) w).getTitle();
		return null;
	}

	/** A button with this text (PzButton gives it as HTML) inside the component. */
	public static AbstractButton button(Component in, String text) throws Exception {
		return find(AbstractButton.class, b -> text.equals(String.valueOf(b.getText()).replaceAll("<[^>]*>", "").trim())
				&& SwingUtilities.isDescendingFrom(b, in));
	}

	public static void click(AbstractButton b) throws Exception {
		SwingUtilities.invokeLater(b::doClick);
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Waits for a message box, closes it and returns its text. */
	public static String message() throws Exception {
		JOptionPane pane = find(JOptionPane.class, p -> true);
		String text = String.valueOf(pane.getMessage());
		onEdt(() -> SwingUtilities.getWindowAncestor(pane).dispose());
		return text;
	}

	/** Fills the login window and presses "Prijava"; connection null leaves none chosen. */
	public static void login(String user, String password, String connection) throws Exception {
		Window w = window("Evvinor - prijava korisnika");
		JPasswordField pass = find(JPasswordField.class, p -> SwingUtilities.isDescendingFrom(p, w));
		JTextField name = find(JTextField.class, t -> !(t instanceof JPasswordField) && SwingUtilities.isDescendingFrom(t, w));
		JComboBox<?> combo = find(JComboBox.class, c -> SwingUtilities.isDescendingFrom(c, w));
		onEdt(() -> {
			name.setText(user);
			pass.setText(password);
			if (connection == null)
				combo.setSelectedIndex(-1);
			else
				for (int i = 0; i < combo.getItemCount(); i++)
					if (connection.equals(String.valueOf(combo.getItemAt(i))))
						combo.setSelectedIndex(i);
		});
		click(button(w, "Prijava"));
	}

	/** A fresh test database and home, the program started and logged in as admin; returns the menu bar. */
	public static JMenuBar startAndLogin(String... properties) throws Exception {
		TestDatabase.create();
		newHome();
		start(properties);
		login("admin", "admin", "test");
		return mainMenuBar();
	}

	/** The main window's menu bar once the workbench has added all the menus of menu.xml. */
	public static JMenuBar mainMenuBar() throws Exception {
		return find(JMenuBar.class, b -> b.getMenuCount() >= 5);
	}

	/** Chooses the item of the menu bar's menu, as a user does. */
	public static void menu(String menu, String item) throws Exception {
		JMenuBar bar = mainMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu m = bar.getMenu(i);
			if (m != null && menu.equals(m.getText()))
				for (int j = 0; j < m.getItemCount(); j++) {
					JMenuItem it = m.getItem(j);
					if (it != null && item.equals(it.getText())) {
						click(it);
						return;
					}
				}
		}
		throw new AssertionError("no menu item " + menu + " / " + item);
	}

	/** A class of the program's bundle (the tests' own copy of a class is another class). */
	public static Class<?> programClass(String name) throws Exception {
		for (Bundle b : framework.getBundleContext().getBundles())
			if ("rs.evvinor".equals(b.getSymbolicName()))
				return b.loadClass(name);
		throw new AssertionError("bundle rs.evvinor not installed");
	}

	/**
	 * The test's class loaded again beside the program's bundle (with the class it is nested in and
	 * all their nested classes), so that its code runs against the running program's classes and
	 * statics: a test doing a caller's part writes it there in plain Java.
	 */
	public static Class<?> asCaller(Class<?> type) throws Exception {
		String top = type.getName().split("\\$")[0];
		ClassLoader loader = new ClassLoader(programClass("rs.evvinor.core.PzApplication").getClassLoader()) {
			@Override
			protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
				if (!n.equals(top) && !n.startsWith(top + "$"))
					return super.loadClass(n, resolve);
				synchronized (getClassLoadingLock(n)) {
					Class<?> c = findLoadedClass(n);
					if (c == null) {
						try (InputStream in = type.getClassLoader().getResourceAsStream(n.replace('.', '/') + ".class")) {
							byte[] b = in.readAllBytes();
							c = defineClass(n, b, 0, b.length);
						} catch (IOException e) {
							throw new ClassNotFoundException(n, e);
						}
					}
					return c;
				}
			}
		};
		return loader.loadClass(type.getName());
	}

	/** The colour the component paints at (x, y), as the user sees it. */
	public static Color colorAt(Component c, int x, int y) {
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		try {
			onEdt(() -> c.paint(image.getGraphics()));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return new Color(image.getRGB(x, y));
	}

	/**
	 * Stops the program, disposes its windows and starts it again on the same home and database;
	 * frames are made undecorated again, as in a new JVM (the workbench decorates them).
	 */
	public static void restart() throws Exception {
		stop();
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			JFrame.setDefaultLookAndFeelDecorated(false);
		});
		start();
	}

	/** A showing PzDialog of the program by its class name (PzDialog names its window so). */
	public static Window dialog(String className) throws Exception {
		return find(Window.class, w -> className.equals(w.getName()));
	}

	/** The showing text fields (not password fields) inside the component, in component order. */
	public static List<JTextField> fields(Component in) {
		List<JTextField> found = new ArrayList<JTextField>();
		for (JTextField f : all(JTextField.class))
			if (!(f instanceof JPasswordField) && f.isShowing() && SwingUtilities.isDescendingFrom(f, in))
				found.add(f);
		return found;
	}

	/** Waits up to 60 s for the condition. */
	public static void eventually(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 600; i++) {
			if (condition.call())
				return;
			Thread.sleep(100);
		}
		throw new AssertionError("condition not met in 60 s");
	}

	/** The rows of a query on the test database, each as its columns joined with "|". */
	public static List<String> rows(String sql, Object... params) throws Exception {
		List<String> rows = new ArrayList<String>();
		try (Connection c = TestDatabase.connect(); PreparedStatement p = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				p.setObject(i + 1, params[i]);
			ResultSet r = p.executeQuery();
			while (r.next()) {
				StringBuilder row = new StringBuilder();
				for (int i = 1; i <= r.getMetaData().getColumnCount(); i++)
					row.append(i > 1 ? "|" : "").append(r.getString(i));
				rows.add(row.toString());
			}
		}
		return rows;
	}

	/** Selects the table's row whose first column shows this value. */
	public static void select(JTable table, String first) throws Exception {
		onEdt(() -> {
			for (int r = 0; r < table.getRowCount(); r++)
				if (first.equals(table.getValueAt(r, 0)))
					table.setRowSelectionInterval(r, r);
		});
	}

	private static Robot robot;

	/** Presses a mouse button count times with the real mouse at the point of the component. */
	public static void mouse(Component c, Point p, int button, int count) throws Exception {
		move(c, p);
		for (int i = 0; i < count; i++) {
			robot.mousePress(button);
			robot.mouseRelease(button);
		}
		robot.waitForIdle();
	}

	/** Drags with the real mouse (left button) from a point of one component to a point of another. */
	public static void drag(Component from, Point p, Component to, Point q) throws Exception {
		move(from, p);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		Point a = from.getLocationOnScreen(), b = to.getLocationOnScreen();
		for (int i = 1; i <= 20; i++) {
			robot.mouseMove(a.x + p.x + (b.x + q.x - a.x - p.x) * i / 20, a.y + p.y + (b.y + q.y - a.y - p.y) * i / 20);
			robot.delay(30);
		}
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
	}

	/** Types one key with the real keyboard. */
	public static void key(int keyCode) throws Exception {
		if (robot == null)
			robot = new Robot();
		robot.keyPress(keyCode);
		robot.keyRelease(keyCode);
		robot.waitForIdle();
	}

	private static void move(Component c, Point p) throws Exception {
		if (robot == null)
			robot = new Robot();
		robot.waitForIdle();
		Point s = c.getLocationOnScreen();
		robot.mouseMove(s.x + p.x, s.y + p.y);
		robot.delay(100);
	}

	/**
	 * Closes the main window's application as its close button does (BSAF shutdown, then the frame
	 * disposed) without ending this JVM, and waits until the framework has stopped.
	 */
	public static void exitWorkbench() throws Exception {
		SingleFrameApplication app = Application.getInstance(SingleFrameApplication.class);
		Method shutdown = app.getClass().getDeclaredMethod("shutdown");
		shutdown.setAccessible(true);
		onEdt(() -> {
			try {
				shutdown.invoke(app);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			app.getMainFrame().dispose();
		});
		framework.waitForStop(20000);
	}

	/**
	 * Whether the file (under the home folder) exists when the framework starts stopping: under run.sh
	 * Felix's Main ends the JVM as soon as the framework has stopped.
	 */
	public static AtomicBoolean existsWhenStopping(String path) {
		AtomicBoolean exists = new AtomicBoolean();
		framework.getBundleContext().addBundleListener((SynchronousBundleListener) e -> {
			if (e.getBundle().getBundleId() == 0 && e.getType() == BundleEvent.STOPPING)
				exists.set(new File(home, path).exists());
		});
		return exists;
	}

	/** Runs a class's main inside the started program (the demos that need a running PzApplication or BSAF Application). */
	public static void runMain(String className) throws Exception {
		programClass(className).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
	}

	/**
	 * java -cp 'target/test-classes:target/classes:target/lib/*' rs.evvinor.ProgramHarness CLASS starts the
	 * program as run.sh does and, once the user has logged in, runs CLASS's main inside it.
	 */
	public static void main(String[] args) throws Exception {
		start();
		while (all(JMenuBar.class).stream().noneMatch(b -> b.isShowing() && b.getMenuCount() >= 5))
			Thread.sleep(500);
		runMain(args[0]);
		framework.waitForStop(0);
		System.exit(0);
	}

	/**
	 * Calls the public static method of a test class inside the running program: the class (and its
	 * nested classes) is loaded from the test classes by a loader whose parent is the bundle's, so
	 * it uses the program's classes and statics. Pass and return only JDK types.
	 */
	public static Object inProgram(Class<?> type, String method, Object... args) throws Exception {
		for (Method m : asCaller(type).getMethods())
			if (m.getName().equals(method) && m.getParameterCount() == args.length)
				try {
					return m.invoke(null, args);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
				}
		throw new AssertionError("no method " + type.getName() + "." + method);
	}
}
