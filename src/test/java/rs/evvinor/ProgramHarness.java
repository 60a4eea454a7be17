package rs.evvinor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.felix.framework.Felix;
import org.apache.felix.main.AutoProcessor;
import org.apache.felix.main.Main;
import org.osgi.framework.launch.Framework;

import rs.evvinor.swing.custom.login.PzConnection;

/**
 * Starts the program as run.sh does (Felix with conf/config.properties, in this JVM) with a fresh
 * home folder, and finds and drives its windows.
 */
public final class ProgramHarness {

	public static final String DATABASE = "evvinor_test";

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
}
