/*
 * Creates a fresh test database holding one ordinary user with privilege "k" and two TREE rows in
 * Dozvola, then starts the program and logs in as that user. The only test expands the whole
 * action tree and compares every visible row with the permitted leaves and the groups above them.
 * The user and permission rows are written before start and login, so the program sees them from
 * its first query.
 */
package rs.evvinor.core.gui;

import static org.junit.Assert.assertEquals;
import static rs.evvinor.ProgramHarness.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rs.evvinor.db.TestDatabase;

/** An ordinary user (privileges without "a", no superior) sees only the tree leaves his Dozvola rows allow. */
public class TreePermissionTest {

	@BeforeClass
	public static void startProgram() throws Exception {
		TestDatabase.create();
		try (Connection c = TestDatabase.connect()) {
			// Status 1 and workplace 1 are fixed in the SQL; only name, password and privileges
			// are bound.
			try (PreparedStatement s = c.prepareStatement("INSERT INTO PzUser (PZUSERNAME, PASSWORD, PRIVILEGIJE, STATUS, idRadnoMesto) VALUES (?, ?, ?, 1, 1)")) {
				s.setString(1, "pera");
				s.setString(2, "pera");
				s.setString(3, "k");
				s.executeUpdate();
			}
			// both forms of "no parameter" the permission check accepts
			for (String option : new String[] { "rs.evvinor.core.gui.menu.PzDialogPromenaLozinke[]", "rs.evvinor.core.gui.menu.PzDialogTrenutniDatum[null]" })
				try (PreparedStatement s = c.prepareStatement("INSERT INTO Dozvola (PZUSERNAME, TIP, OPCIJA) VALUES (?, ?, ?)")) {
					s.setString(1, "pera");
					s.setString(2, "TREE");
					s.setString(3, option);
					s.executeUpdate();
				}
		}
		newHome();
		start();
		login("pera", "pera", "test");
	}

	@AfterClass
	public static void stopProgram() throws Exception {
		stop();
	}

	@Test
	public void onlyAllowedLeavesAndTheirGroupsShow() throws Exception {
		JTree tree = find(JTree.class, t -> t.getRowCount() > 0);
		List<String> rows = new ArrayList<String>();
		onEdt(() -> {
			// Expanding from the last row upward keeps the rows still to be visited at their
			// indices, since expanding a row inserts its children below it.
			for (int i = tree.getRowCount() - 1; i >= 0; i--)
				tree.expandRow(i);
			for (int i = 0; i < tree.getRowCount(); i++)
				rows.add(String.valueOf(tree.getPathForRow(i).getLastPathComponent()));
		});
		// Two groups, each followed by its one permitted leaf, in tree order.
		assertEquals("[Korisnici, Promena lozinke, Parametri, Podešavanje datuma za rad]", rows.toString());
	}
}
