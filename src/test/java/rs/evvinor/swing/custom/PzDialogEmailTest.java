/*
 * Drives the program's send-by-email dialog end to end against a GreenMail SMTP server on a free
 * loopback port. Setup seeds the test database with the MAIL_* parameters, a company address and
 * one client with a stored business email, then logs in. It then opens the email dialog from the
 * "Standardna konta" window with a small byte payload. The tests run in name order and share that
 * one open dialog and its recipient field. Each test therefore starts from what the previous one
 * left: an empty recipient is refused, the field is filled by completion and by client search, and
 * the last test sends to two addresses and saves the unknown one to the client.
 */
package rs.evvinor.swing.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rs.evvinor.ProgramHarness.*;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Comparator;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import rs.evvinor.ProgramHarness;
import rs.evvinor.db.TestDatabase;

/**
 * A caller's dialog (here "Standardna konta") hands a document to PzDialogEmail, which sends it
 * through the SMTP server the MAIL_* parameters name (GreenMail on 127.0.0.1).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PzDialogEmailTest {

	/**
	 * Shared by all tests, so the zero count checked in the first test holds only because it runs
	 * before the sending test.
	 */
	static GreenMail smtp;
	/**
	 * Found once in setup and reused, so every test acts on the same still-open dialog.
	 */
	static Window dialog;
	static JTextField to;

	@BeforeClass
	public static void startProgram() throws Exception {
		int port;
		// Port 0 lets the system pick a free port; the socket closes at the end of the block so
		// GreenMail can bind that same port.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			port = s.getLocalPort();
		}
		// Plain SMTP only, which is why MAIL_SMTP_AUTH and MAIL_STARTTLS_ENABLE are set to false
		// below.
		smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", "smtp"));
		smtp.start();
		TestDatabase.create();
		// The port goes in as a string bound to the single placeholder by the sql helper;
		// MAIL_USER becomes the From address checked in the last test.
		sql("INSERT INTO parameter (name, value) VALUES ('MAIL_SMTP_HOST', '127.0.0.1'), ('MAIL_SMTP_PORT', ?),"
				+ " ('MAIL_SMTP_AUTH', 'false'), ('MAIL_STARTTLS_ENABLE', 'false'), ('MAIL_USER', 'prodaja@firma.example')", "" + port);
		// This company address is what the sent message carries as its Reply-To.
		sql("UPDATE firma SET email = 'info@firma.example'");
		// The only client row, so a search for "kupac" in the later tests yields exactly one row.
		sql("INSERT INTO komitent (sfrkomitent, naziv, adresa, brfaxa, brojpdv, domacikomitent, email, grad, kontakt, matbroj,"
				+ " obveznikpdv, opis, pib, postbroj, povpravnolice, regbroj, sifdelatnosti, srbija, telefoni, tip, zemljakomitenta)"
				+ " VALUES ('K1', 'Kupac doo', '', '', '', 1, '', 'Beograd', '', '', 0, '', '', '11000', 1, '', '', 1, '', 1, '')");
		// Email type 1 is the type a newly saved address is expected to get in the last test.
		sql("INSERT INTO tipemaila (idtipemaila, naziv, predefinisan) VALUES (1, 'POSLOVNI EMAIL', 0)");
		// The stored address that completion from "sta" and the client-name search both return.
		sql("INSERT INTO email (adresa, sfrkomitent, idtipemaila) VALUES ('stari@kupac.example', 'K1', 1)");
		newHome();
		start();
		login("admin", "admin", "test");
		menu("Definicije", "Standardna konta");
		Window caller = window("Standardna konta");
		// PzDialog and PzDialogEmail are reached by name through the harness and reflection.
		Class<?> pzDialog = programClass("rs.evvinor.swing.PzDialog");
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		pdf.write("%PDF-1.4 faktura".getBytes("UTF-8"));
		// invokeLater lets setup go on to look for the dialog window instead of waiting for
		// showDialog to return.
		SwingUtilities.invokeLater(() -> {
			try {
				// Arguments are the calling dialog, the bytes, "Faktura 12/2024" and "Faktura 12".
				// The last test shows the subject comes from the second string and the attachment
				// name Faktura.12-2024.pdf from the first.
				Object email = programClass("rs.evvinor.swing.custom.PzDialogEmail")
						.getConstructor(pzDialog, ByteArrayOutputStream.class, String.class, String.class)
						.newInstance(caller, pdf, "Faktura 12/2024", "Faktura 12");
				pzDialog.getMethod("showDialog", pzDialog).invoke(caller, email);
			} catch (Exception e) {
				// A Runnable cannot throw checked exceptions, so reflection failures are rethrown
				// unchecked.
				throw new RuntimeException(e);
			}
		});
		dialog = window("Slanje email-om");
		// the recipient is the top text field of the dialog
		to = all(JTextField.class).stream().filter(t -> SwingUtilities.isDescendingFrom(t, dialog))
				.min(Comparator.comparingInt(t -> SwingUtilities.convertPoint(t, 0, 0, dialog).y)).get();
	}

	@AfterClass
	public static void stopProgram() throws Exception {
		// The program stops before the mail server so nothing is still talking to it when it shuts
		// down.
		stop();
		smtp.stop();
	}

	/**
	 * Binds each value as a string to the placeholders in order and runs one update per
	 * connection; with no values the SQL runs as written.
	 */
	static void sql(String sql, String... values) throws Exception {
		try (Connection c = TestDatabase.connect(); PreparedStatement p = c.prepareStatement(sql)) {
			// JDBC parameter indexes start at 1.
			for (int i = 0; i < values.length; i++)
				p.setString(i + 1, values[i]);
			p.executeUpdate();
		}
	}

	@Test
	public void a_emptyRecipientIsRefused() throws Exception {
		// The recipient field is still empty here, so sending must be refused before anything
		// reaches the server.
		click(button(dialog, "Šalji"));
		assertEquals("Niste uneli adresu primaoca.", message());
		assertEquals(0, smtp.getReceivedMessages().length);
	}

	@Test
	public void b_addressIsCompletedFromStoredEmails() throws Exception {
		// The action bound to ctrl SPACE is looked up in the field's own input map, so the test
		// runs whatever completion the dialog registered.
		onEdt(() -> {
			to.setText("sta");
			to.requestFocusInWindow();
			Object key = to.getInputMap().get(KeyStroke.getKeyStroke("ctrl SPACE"));
			to.getActionMap().get(key).actionPerformed(new ActionEvent(to, ActionEvent.ACTION_PERFORMED, null));
		});
		// a single completion is inserted later on the event thread
		find(JTextField.class, t -> t == to && "stari@kupac.example".equals(t.getText()));
	}

	@Test
	public void c_addressIsFoundByClientName() throws Exception {
		// Clearing the field keeps the completion from the previous test from satisfying the final
		// wait on its own.
		onEdt(() -> to.setText(""));
		click(button(dialog, "Pronađi"));
		Window search = window("Pronađi email adresu komitenta");
		JTextField name = inside(search, JTextField.class);
		onEdt(() -> name.setText("kupac"));
		click(button(search, "Traži"));
		// Waits until the search has filled the table with the single matching client.
		JTable found = find(JTable.class, t -> SwingUtilities.isDescendingFrom(t, search) && t.getRowCount() == 1);
		// The table's ENTER action picks the selected row, as pressing Enter would.
		onEdt(() -> found.getActionMap().get("ENTER").actionPerformed(new ActionEvent(found, 0, null)));
		find(JTextField.class, t -> t == to && "stari@kupac.example".equals(t.getText()));
	}

	@Test
	public void d_documentIsSentAndUnknownAddressSavedToClient() throws Exception {
		// The first address is stored for K1 and the second is unknown, which triggers the save
		// question after sending.
		onEdt(() -> to.setText("stari@kupac.example, novi@kupac.example"));
		click(button(dialog, "Šalji"));
		assertEquals("Poruka je uspešno poslata", message());
		// Waits up to 5 seconds for two received messages, one for each recipient of the single
		// send.
		assertTrue(smtp.waitForIncomingEmail(5000, 2));
		MimeMessage sent = smtp.getReceivedMessages()[0];
		assertEquals("Faktura 12", sent.getSubject());
		assertEquals("prodaja@firma.example", ((jakarta.mail.internet.InternetAddress) sent.getFrom()[0]).getAddress());
		// The sender's display name combines the logged-in user's name with the company name.
		assertEquals("Administrator  [ Moja firma ]", ((jakarta.mail.internet.InternetAddress) sent.getFrom()[0]).getPersonal());
		assertEquals("info@firma.example", ((jakarta.mail.internet.InternetAddress) sent.getReplyTo()[0]).getAddress());
		MimeMultipart parts = (MimeMultipart) sent.getContent();
		// Part 0 is the body and part 1 the attachment. Its name comes from "Faktura 12/2024" with
		// the space turned into a dot and the slash into a dash, plus ".pdf".
		assertEquals("Faktura.12-2024.pdf", parts.getBodyPart(1).getFileName());
		assertEquals("%PDF-1.4 faktura", new String(parts.getBodyPart(1).getInputStream().readAllBytes(), "UTF-8"));

		// After sending, the dialog asks whether to attach the unknown address to a client; "Da"
		// opens the client search.
		JOptionPane question = find(JOptionPane.class, p -> true);
		assertTrue(String.valueOf(question.getMessage()).contains("novi@kupac.example ne postoji"));
		click(button(question, "Da"));
		Window search = window("Pronađi komitenta kome se pridružuje email");
		JTextField name = inside(search, JTextField.class);
		onEdt(() -> name.setText("kupac"));
		click(button(search, "Traži"));
		JTable clients = find(JTable.class, t -> SwingUtilities.isDescendingFrom(t, search) && t.getRowCount() == 1);
		onEdt(() -> clients.getActionMap().get("ENTER").actionPerformed(new ActionEvent(clients, 0, null)));
		assertEquals("Email adresa uspešno sačuvana za komitenta Kupac doo", message());
		// Confirms the new address was stored against K1 with email type 1.
		try (Connection c = TestDatabase.connect();
				ResultSet r = c.createStatement().executeQuery("SELECT sfrkomitent, idtipemaila FROM email WHERE adresa = 'novi@kupac.example'")) {
			assertTrue(r.next());
			assertEquals("K1", r.getString(1));
			assertEquals(1, r.getInt(2));
		}
	}

	/**
	 * Returns the first component of the type inside the window, waiting as the harness find does.
	 */
	static <T extends java.awt.Component> T inside(Window w, Class<T> type) throws Exception {
		return ProgramHarness.find(type, c -> SwingUtilities.isDescendingFrom(c, w));
	}
}
