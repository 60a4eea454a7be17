/*
 * Builds a dialog that sends a message by SMTP, optionally with a PDF or PNG attachment built from
 * an in-memory byte stream. The constructors lay out the form and, for the dialog-parent variants,
 * load known addresses for autocompletion. The "send" action assembles a MimeMessage and hands it
 * to a SwingWorker, with the busy layer locked and the send button disabled until done() runs.
 * After a successful send, each recipient address not yet stored can be saved for a customer
 * chosen in a search dialog, and the dialog is then disposed. The "pronadji" action fills the
 * recipient field from an address search dialog.
 */
package rs.evvinor.swing.custom;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;
import javax.persistence.EntityManager;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.jdesktop.jxlayer.JXLayer;

import rs.evvinor.core.PzApplication;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.PzEntityManagerFactory;
import rs.evvinor.db.commons.PzFirma;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.db.entity.Email;
import rs.evvinor.db.entity.Firma;
import rs.evvinor.db.entity.Komitent;
import rs.evvinor.db.entity.Pzuser;
import rs.evvinor.db.entity.Tipemaila;
import rs.evvinor.swing.PzBusyPainterUI;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelHeader;
import rs.evvinor.swing.PzTable;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.swing.fields.PzTextAreaPanel;
import rs.evvinor.swing.fields.PzTextField;
import rs.evvinor.swing.util.PzSwingUtility;
import rs.evvinor.util.PzMail;

public class PzDialogEmail extends PzDialog {

	private static final long serialVersionUID = -2543375843088240489L;
	private PzPanel mainPanel;
	private PzTextField to;
	private PzButton btnPronadji;
	private PzButton btnSend;
	private JPanel pnlButton;
	private JLabel fileName;
	private JLabel jLabel4;
	private JLabel jLabel3;
	private JLabel jLabel2;
	private JLabel jLabel1;
	private PzTextAreaPanel body;
	private PzTextField subject;
	private PzPanelHeader header;
	/**
	 * Built in actionPerformed and read by the background sender, so it must be fully assembled
	 * before sendMessage() is called.
	 */
	private MimeMessage message;
	/**
	 * Stays null when the dialog is built without a byte stream, and the message is then sent
	 * without an attachment.
	 */
	private MimeBodyPart attachment;
	/**
	 * Wraps mainPanel through a JXLayer; setLocked(true) covers the form with a busy painter while
	 * a send is in progress.
	 */
	private PzBusyPainterUI layerUI;

	/**
	 * Auto-generated main method to display this JDialog
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				PzDialogEmail inst = new PzDialogEmail(frame);
				inst.setVisible(true);
			}
		});
	}

	/**
	 * Unlike the PzDialog constructors, this one does not call loadAddresses(), so the recipient
	 * field has no autocompletion.
	 */
	public PzDialogEmail(JFrame frame) {
		super(frame);		
		initGUI();
	}

	public PzDialogEmail(PzDialog parent) {
		super(parent);
		initGUI();
		loadAddresses();
	}

	public PzDialogEmail(PzDialog parent, ByteArrayOutputStream fs, String fileName) {
		this(parent, fs, fileName, "");
	}

	public PzDialogEmail(PzDialog parent, ByteArrayOutputStream fs, String fileName, String subject) {
		super(parent);
		initGUI();
		try {					
			// The MIME type follows the normalized name, so a file given as "graf.png" is sent as
			// image/png and anything else as application/pdf. A null name falls back to a fixed
			// PDF name.
			String f = fileName != null ? normalizeAttachmentName(fileName) : "evvinor.report.pdf";		
			attachment = new MimeBodyPart();			
			DataSource fileDataSource = new ByteArrayDataSource(fs.toByteArray(), f.endsWith(".png") ? "image/png" : "application/pdf" );
			attachment.setDataHandler(new DataHandler(fileDataSource));
			attachment.setFileName(f);			
			this.fileName.setText(f);
			this.subject.setText(subject);
		} catch (MessagingException e) {
			e.printStackTrace();
		}
		loadAddresses();
	}

	/**
	 * Transliterates Serbian Latin letters to ASCII, turns dots and whitespace runs into single
	 * dots, drops quotes and maps slashes and colons to hyphens. Example: "Račun br. 12/5" becomes
	 * "Racun br  12/5", then "Racun.br.12/5", then "Racun.br.12-5.pdf". If
	 * EMAIL_ATTACHMENT_PATTERN is set, its "$attachment" token is replaced by that result.
	 */
	public static String normalizeAttachmentName(String input) {
		String pattern = PzParameter.getParameterValue("EMAIL_ATTACHMENT_PATTERN");
		
		String attachment = input
				.replaceAll("\u0161", "s")
				.replaceAll("\u0160", "S")
				.replaceAll("\u010d|\u0107", "c")
				.replaceAll("\u010c|\u0106", "C")
				.replaceAll("\u0111", "dj")
				.replaceAll("\u0110", "Dj")
				.replaceAll("\u017e", "z")
				.replaceAll("\u017d", "Z")
				.replaceAll("\\.", " ")
				.replaceAll("\\s+", ".")
				.replaceAll("\"", "")
				.replaceAll("\\\\|/|\\-|\\:","-");
		
		if (!attachment.endsWith(".pdf") && !attachment.endsWith(".png")) attachment += ".pdf";
		// Collapses the double dots left when the text ended in whitespace: "a " becomes "a.",
		// then "a..pdf", then "a.pdf".
		attachment = attachment.replaceAll("\\.+", ".");		
		
		if (pattern == null) return attachment;
		else {						
			return pattern.replace("$attachment", attachment);
		} 		
	}

	private void loadAddresses()  {
		// Opens a short-lived EntityManager just for this query and closes it before the field is
		// configured.
		EntityManager em = PzEntityManagerFactory.getInstance().createEm();
		@SuppressWarnings("unchecked")
		List<String> addresses = em
		.createQuery("SELECT e.adresa FROM Email e")
		.getResultList();
		em.close();

		to.setAutocompletionActivated(true);
		to.setAutoCompletionList(addresses);		
	}

	private void initGUI() {
		try {
			setTitle("Slanje email-om");
			header = new PzPanelHeader();
			header.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/swing/resources/img/mail_earth.png")));
			header.setTitle("Slanje dokumenta email-om");
			header.setText("Unesite email adresu i poruku");
			getContentPane().add(header, BorderLayout.NORTH);
			header.setPreferredSize(new java.awt.Dimension(530, 65));

			mainPanel = new PzPanel();
			GridBagLayout mainPanelLayout = new GridBagLayout();
			layerUI = new PzBusyPainterUI();
			JXLayer<JComponent> layer = new JXLayer<JComponent>(mainPanel, layerUI);
			getContentPane().add(layer, BorderLayout.CENTER);
			mainPanel.setLayout(mainPanelLayout);
			mainPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));

			// Three columns (label, field, button) and six rows; only the middle column and the
			// last row carry weight, so extra space goes to the field width and to the message
			// body.
			mainPanelLayout.columnWeights = new double[] {0.0, 0.1, 0.0};
			mainPanelLayout.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.1};
			mainPanelLayout.rowHeights = new int[] {7, 7, 7, 7, 7, 7};
			mainPanelLayout.columnWidths = new int[] {7, 339, 7};

			to = new PzTextField();
			mainPanel.add(to, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 2, 5), 0, 0));
			to.setFont(new java.awt.Font("Tahoma",0,14));
			
			subject = new PzTextField();
			mainPanel.add(subject, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 2, 0), 0, 0));
			subject.setFont(new java.awt.Font("Tahoma",0,14));
			
			body = new PzTextAreaPanel();
			body.setAreaFont(new java.awt.Font("Tahoma",0,14));
			// The body spans all three columns across rows 4 and 5, and row 5 is the weighted one,
			// so the text area takes the spare height.
			mainPanel.add(body, new GridBagConstraints(0, 4, 3, 2, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

			jLabel1 = new JLabel();
			mainPanel.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
			jLabel1.setText("Adresa primaoca:");

			jLabel2 = new JLabel();
			mainPanel.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
			jLabel2.setText("Naslov poruke:");

			jLabel3 = new JLabel();
			mainPanel.add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));
			jLabel3.setText("Dokument koji se \u0161alje:");
			
			jLabel4 = new JLabel();
			mainPanel.add(jLabel4, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));
			jLabel4.setText("Tekst poruke:");

			fileName = new JLabel();
			mainPanel.add(fileName, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
			fileName.setText("file");
			fileName.setForeground(new java.awt.Color(0,0,160));
			fileName.setFont(new java.awt.Font("Tahoma",1,12));

			btnPronadji = new PzButton("Prona\u0111i");
			btnPronadji.setActionCommand("pronadji");
			// Both buttons use this dialog as their listener and are told apart in actionPerformed
			// by their action command.
			btnPronadji.addActionListener(this);
			mainPanel.add(btnPronadji, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 2, 0), 0, 0));

			pnlButton = new JPanel();
			getContentPane().add(pnlButton, BorderLayout.SOUTH);
			pnlButton.setPreferredSize(new java.awt.Dimension(530, 49));
			btnSend = new PzButton();
			pnlButton.add(btnSend);
			btnSend.setText("\u0160alji");
			btnSend.setPreferredSize(new java.awt.Dimension(125, 32));
			btnSend.addActionListener(this);
			btnSend.setActionCommand("send");

			setSize(800, 600);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	public void actionPerformed(ActionEvent e) {				
		if (e.getActionCommand().equals("send")) {					
			Pzuser user = PzApplication.getApplication().getSession().getLoggedUser();
			// Disabled at once to prevent a second send; every path below enables it again, either
			// directly or in the worker's finally block.
			btnSend.setEnabled(false);
			try {
				if (!to.getVal().equals("")) {				
					message = PzMail.getMimeMessage();
					String addr = null;
					// The reply-to address is the user's email with index 1 if present, otherwise
					// the email of the Firma with id 1; if neither exists an AddressException
					// stops the send.
					if (user.getEmail(1) == null) {					
						Firma f = (Firma) PzEntityManager.find(Firma.class, 1);
						if (f.getEmail() == null) throw new AddressException("Nemate pode\u0161en poslovni email korisnika, niti email firme u sistemu. Slanje poruke Vam je zbog toga onemogu\u0107eno."); 
						addr = f.getEmail();
					}
					else addr = user.getEmail(1).getAdresa();						

					// The sender address comes from the MAIL_USER parameter, and the display name
					// combines the user's first and last name with the company name in brackets,
					// e.g. "Ana Ilic [ Firma ]".
					message.setFrom(new InternetAddress(PzParameter.getParameterValue("MAIL_USER", "noreply@sender.example"), user.getPzuserInfo().getIme()+" "+ user.getPzuserInfo().getPrezime()+" [ "+ PzFirma.getFirma().getNaziv() +" ]"));
					message.setReplyTo(new InternetAddress[] {
							new InternetAddress(addr, user.getPzuserInfo().getIme()+" "+ user.getPzuserInfo().getPrezime()+" [ "+ PzFirma.getFirma().getNaziv() +" ]")
					});					

					Address[] to = getRecipients();
					message.setRecipients(Message.RecipientType.TO, to);
					message.setSubject(subject.getVal());
					MimeBodyPart msgBody = new MimeBodyPart();					
					msgBody.setText(body.getVal(), "UTF-8");
					Multipart mp = new MimeMultipart();
					mp.addBodyPart(msgBody);					
					if (attachment != null) mp.addBodyPart(attachment);
					message.setContent(mp);
					layerUI.setLocked(true);		
					sendMessage();
				} else {
					PzSwingUtility.showErrorMessage(this, "Niste uneli adresu primaoca.");
					btnSend.setEnabled(true);
				}
			} catch (Exception e1) {
				PzMysqlExceptionHandler.handle(this, e1);
				btnSend.setEnabled(true);
			}     	
		} else if (e.getActionCommand().equals("pronadji")) {
			// The chosen row is not returned by the dialog; it is read from the static
			// PzTable.selectedEntity after showDialog returns and reset to null, so a later search
			// does not reuse it.
			PzDialogEmailPretraga dlg = new PzDialogEmailPretraga(this);
			dlg.setCloseOnEnter(true);
			showDialog(dlg);
			Email email = (Email)PzTable.selectedEntity;
			PzTable.selectedEntity = null;
			if (email != null)
				to.setVal(email.getAdresa());			
		}
	}

	private Address[] getRecipients() throws AddressException {
		String[] rcpStr = to.getText().split(",");
		Address recipients[] = new Address[rcpStr.length];
		for (int i = 0; i < rcpStr.length; i++) {			
			recipients[i] = new InternetAddress(rcpStr[i].trim());
		}
		return recipients;
	}

	/**
	 * Uses the no-op Boolean constructor, which skips initGUI and leaves every component null.
	 */
	public static Object getGUIBuilderInstance() {
		return new PzDialogEmail(false);
	}

	public PzDialogEmail(Boolean initGUI) {
	}

	/**
	 * Sends synchronously on the calling thread, with the same messages and unlocking as the
	 * worker in sendMessage().
	 */
	public void run() {
		try {			
			layerUI.setLocked(true);
			Transport.send(message);
			layerUI.setLocked(false);
			JOptionPane.showMessageDialog(this, "Poruka je uspe\u0161no poslata", 
					"Slanje poruke", JOptionPane.INFORMATION_MESSAGE); 
			btnSend.setEnabled(true);
		} catch (MessagingException e) {
			layerUI.setLocked(false);
			JOptionPane.showMessageDialog(this, "Do\u0161lo je do gre\u0161ke pri slanju poruke. Poruka nije poslata.", 
					"Slanje poruke", JOptionPane.ERROR_MESSAGE);
			PzMysqlExceptionHandler.handle(e);
			btnSend.setEnabled(true);
		}
	}

	private void sendMessage() {
		SwingWorker<Object, Object> sender = new SwingWorker<Object, Object>() {
			@Override
			protected Object doInBackground() throws Exception {
				// Runs off the event thread so the dialog stays responsive and the busy painter
				// can draw while SMTP is in progress.
				Transport.send(message);
				return null;
			}

			@Override
			protected void done() {				
				try {
					get();
					JOptionPane.showMessageDialog(PzDialogEmail.this, "Poruka je uspe\u0161no poslata", 
							"Slanje poruke", JOptionPane.INFORMATION_MESSAGE);
					saveAddress();
				} catch (Exception e) {
					JOptionPane.showMessageDialog(PzDialogEmail.this, "Do\u0161lo je do gre\u0161ke pri slanju poruke. Poruka nije poslata.", 
							"Slanje poruke", JOptionPane.ERROR_MESSAGE);
					PzMysqlExceptionHandler.handle(e);
				} finally {
					// Runs on every outcome so the form is never left locked with the send button
					// disabled.
					layerUI.setLocked(false);
					btnSend.setEnabled(true);
				}
			}
		};
		sender.execute();		
	}

	/**
	 * Re-reads the recipient field and opens a fresh EntityManager per address, looking the Email
	 * up by the address as its key. Every branch closes that manager.
	 */
	protected void saveAddress() throws AddressException {
		Address[] adr = getRecipients();
		for (int i = 0; i < adr.length; i++) {
			InternetAddress address = (InternetAddress) adr[i];	
			EntityManager em = PzEntityManagerFactory.getInstance().createEm();
			Email email = em.find(Email.class, address.getAddress());
			if (email == null) {
				int ch = PzSwingUtility.daNeDijalog(this, "Email " + address.getAddress() + " ne postoji u sistemu. Da li \u017eelite da je sa\u010duvate?", "Nepostoje\u0107a adresa", null, false);
				if (ch == JOptionPane.YES_OPTION) {
					showDialog(PzDialogPretragaKomitenta.class);
					Komitent k = null;
					try {
						// The customer search dialog hands back its choice through the session
						// parameter "email_komitent"; a missing or non-Komitent value leaves k
						// null and nothing is saved.
						k = (Komitent) getSession().getParameter("email_komitent");	
					} catch (Exception e) {}					
					if (k == null) em.close();
					else {
						// Cleared at once so the next address in the loop requires a fresh
						// customer choice.
						getSession().putParameter("email_komitent", null);
						try {
							em.getTransaction().begin();						
							Tipemaila tipEmaila = em.find(Tipemaila.class, 1);
							// Creates the email type with id 1 inside the same transaction when it
							// is missing, so the new Email always has a type to reference.
							if (tipEmaila == null) {
								tipEmaila = new Tipemaila();
								tipEmaila.setIdTipEmaila(1);
								tipEmaila.setNaziv("POSLOVNI EMAIL");
								tipEmaila.setPredefinisan(0);
								em.persist(tipEmaila);
							}
							
							email = new Email();
							email.setAdresa(address.getAddress());
							email.setKomitent(k);
							email.setTipEmaila(tipEmaila);
							em.persist(email);								
							em.getTransaction().commit();
							
							JOptionPane.showMessageDialog(this, "Email adresa uspe\u0161no sa\u010duvana za komitenta " + k.getNaziv(), "Snimanje email adrese u bazu", JOptionPane.INFORMATION_MESSAGE);
						} catch (Exception e) {
							// Rolls back only if the transaction is still open, because a failed
							// commit may already have ended it.
							if (em.getTransaction().isActive())
								em.getTransaction().rollback();
							PzMysqlExceptionHandler.handle(this, e);
						} finally {
							em.close();
						}
					}					
				} else em.close();
			} else em.close();
		}
		// Closes the dialog once every recipient has been handled, whatever was answered for each
		// address.
		dispose();		
	}

}
