package rs.evvinor.core.gui;

import static org.junit.Assert.assertEquals;
import static rs.evvinor.ProgramHarness.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The main action tree of the default workbench: every leaf of mainTree.xml opens its dialog. */
public class MainTreeTest {

	@BeforeClass
	public static void startProgram() throws Exception {
		JMenuBar bar = startAndLogin();
		onEdt(() -> SwingUtilities.getWindowAncestor(bar).setBounds(0, 0, 600, 900));
	}

	@AfterClass
	public static void stopProgram() throws Exception {
		stop();
	}

	@Test
	public void everyLeafOpensItsDialogByEnterAndByDoubleClick() throws Exception {
		JTree tree = find(JTree.class, t -> t.getRowCount() > 0);
		onEdt(() -> {
			for (int i = tree.getRowCount() - 1; i >= 0; i--)
				tree.expandRow(i);
		});
		List<String> opened = new ArrayList<String>();
		for (int row = 0; row < tree.getRowCount(); row++) {
			Object node = tree.getPathForRow(row).getLastPathComponent();
			String dialog = (String) node.getClass().getMethod("getActionClass").invoke(node);
			if (dialog == null)
				continue;
			Rectangle r = tree.getRowBounds(row);
			Point p = new Point(r.x + 10, r.y + r.height / 2);
			mouse(tree, p, InputEvent.BUTTON1_DOWN_MASK, 1);
			key(KeyEvent.VK_ENTER);
			closeOpened(dialog);
			mouse(tree, p, InputEvent.BUTTON1_DOWN_MASK, 2);
			closeOpened(dialog);
			opened.add(dialog.substring(dialog.lastIndexOf('.') + 1));
		}
		assertEquals("[PzDialogDefinicijeKorisnika, PzDialogPromenaLozinke, PzDialogTrenutniDatum, PzDialogLokalniParametri, "
				+ "PzDialogOstaliParametri, PzDialogOstaliParametri1, PzDialogDefinicijaRabata, PzDialogStandardnePoruke, "
				+ "PzDialogTekuciRacuni, PzDialogStandardnaKonta, PzDialogUpravljanjeDokumentima, PzDialogBrisanjeDokumenta, "
				+ "PzDialogStanjeKolicina]", opened.toString());
	}

	/** Waits for a window of the dialog's class (or one it opened first, as a password check) and closes what opened. */
	private static void closeOpened(String dialog) throws Exception {
		Window w = find(Window.class, x -> x.getClass().getName().equals(dialog)
				|| x.getOwner() != null && x.getOwner().getClass().getName().equals(dialog));
		// a dialog may open another after it (a message, the dialog after its check): close until none is left
		while (all(Window.class).stream().anyMatch(x -> x.isShowing() && x.getOwner() != null)) {
			onEdt(() -> {
				for (Window x : Window.getWindows())
					if (x.isShowing() && x.getOwner() != null)
						x.dispose();
			});
			Thread.sleep(200);
		}
		assertEquals(false, w.isShowing());
	}
}
