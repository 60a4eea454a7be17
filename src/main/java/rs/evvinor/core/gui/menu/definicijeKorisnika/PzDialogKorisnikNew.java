/*
 * Shows a form for entering a new system user or editing an existing one, and saves the result
 * through the table given in the dialog's session. The constructor that takes a parent opens its
 * own EntityManager and reads the "update" flag from the session. It then loads or creates the
 * Pzuser and binds its properties, including those of its linked Pzuserinfo, to the form fields
 * with READ_WRITE Beans Binding, so typing changes the entity directly. setUser keeps the binding
 * group in step with whichever user is current. On OK the two passwords are compared, the username
 * is copied onto the info record, and the entity is inserted or updated inside one transaction on
 * that EntityManager, which is then closed as the dialog is disposed.
 */
package rs.evvinor.core.gui.menu.definicijeKorisnika;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.persistence.EntityManager;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;

import rs.evvinor.core.PzApplication;
import rs.evvinor.db.PzEntityManagerFactory;
import rs.evvinor.db.entity.Pzuser;
import rs.evvinor.db.entity.Pzuserinfo;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelHeader;
import rs.evvinor.swing.PzTable;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.swing.fields.PzTextField;
import rs.evvinor.swing.util.PzSwingUtility;

/**
 * Extends PzDialog, whose getSession supplies the parameters this dialog reads: "update", "user"
 * when editing, and "table" for the save.
 */
public class PzDialogKorisnikNew extends PzDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			// The no-argument constructor only builds the form; it creates no EntityManager and
			// sets no user, so this entry point just shows the empty layout.
			PzDialogKorisnikNew dialog = new PzDialogKorisnikNew();
			dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// GUI
	private JPanel contentPanel = new JPanel();
	private PzTextField txtUsername;
	private PzPanel pnlForm;
	private PzPanelHeader pnlHeader;
	/**
	 * Only this first password field is bound to the user's password; the second is a plain
	 * confirmation field that the OK handler compares against it.
	 */
	private JPasswordField pwdPassword1;
	private JPasswordField pwdPassword2;
	private PzTextField txtIme;
	private PzTextField txtPrezime;
	private PzTextField txtJmbg;
	private PzTextField txtBrlk;
	private PzTextField txtLkIzdao;
	private PzTextField txtAdresa;
	private PzTextField txtMesto;
	private PzTextField txtPrivilegije;
	private PzTextField txtMagacina;
	private JLabel lblKorisnikoIme;
	private JLabel lblLozinka;
	private JLabel lblPonoviLozinku;
	private JLabel lblIme;
	private JLabel lblPrezime;
	private JLabel lblJmbg;
	private JLabel lblBrLineKarte;
	private JLabel lblLinuKartuIzdao;
	private JLabel lblAdresa;
	private JLabel lblMesto;
	private JLabel lblPrivilegije;
	private JLabel lblMagacin;
	private PzButton btnOK;

	// PROPERTIES
	private Pzuser user;

	// CONTROL
	private boolean update;

	/**
	 * Created by the parent-taking constructor and closed at the end of the OK handler, so each
	 * dialog instance makes at most one save attempt.
	 */
	private EntityManager em;

	/**
	 * Holds the bindings of the current user so setUser can unbind them all before binding another
	 * user; it is null until the first binding is made.
	 */
	private BindingGroup group;

	/**
	 * Create the dialog.
	 */
	public PzDialogKorisnikNew() {
		initGUI();
	}

	/**
	 * Expects the parent's session to carry "update", plus "user" when editing and "table" for the
	 * OK handler.
	 */
	public PzDialogKorisnikNew(PzDialog parent) {
		super(parent);
		// Opened before any entity is loaded, so the edited user, the lookup of the logged user
		// and the later transaction all share one persistence context.
		em = PzEntityManagerFactory.getInstance().createEm();
		// initGUI must run before the session is read, because the binding and the setText call
		// below need the fields it creates.
		initGUI();
		// the session tells whether an existing user is edited or a new one is entered
		update = (Boolean) this.getSession().getParameter("update");
		if (update) {
			// Re-reads the session's user by its username through this dialog's EntityManager, so
			// the bound entity is the one managed here rather than the caller's instance; passing
			// true binds the form to it at once.
			setUser(em.find(Pzuser.class, ((Pzuser) this.getSession()
					.getParameter("user")).getPzusername()), true);
			// the stored password stands in both fields until it is changed
			pwdPassword2.setText(user.getPassword());
		} else {
			// a new user is active and gets the work place of the user who enters it
			Pzuser novi = new Pzuser();
			novi.setStatus(Pzuser.STATUS_AKTIVAN);
			// Looks the logged user up by username in this EntityManager and copies only its
			// radnoMesto value onto the new entity.
			novi.setRadnoMesto(em.find(Pzuser.class, PzApplication.getApplication().getSession().getLoggedUser().getPzusername()).getRadnoMesto());
			// Passing false skips the rebinding inside setUser; the binding is created on the next
			// line and stored in the field, which is still null here.
			setUser(novi, false);
			group = initDataBindings();
		}
	}

	/**
	 * Create the dialog.
	 */
	private void initGUI() {
		setTitle("Podaci o korisniku sistema");
		setBounds(100, 100, 450, 300);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));

		pnlHeader = new PzPanelHeader();
		pnlHeader.setIcon(new ImageIcon(PzDialogKorisnikNew.class
				.getResource("/rs/evvinor/core/resource/img/businessman_new.png")));
		pnlHeader.setTitle("Unos podataka o korisniku");

		contentPanel.add(pnlHeader, BorderLayout.NORTH);

		pnlForm = new PzPanel();
		contentPanel.add(pnlForm, BorderLayout.CENTER);
		GridBagLayout gbl_pnlForm = new GridBagLayout();
		// Columns 1 and 2 carry weight 1.0, so they take any extra width, while the label column 0
		// keeps its 114-pixel width.
		gbl_pnlForm.columnWidths = new int[] { 114, 135, 135, 0, 0 };
		// Rows 0 to 11 hold the twelve label and field pairs; the trailing entry belongs to no
		// component.
		gbl_pnlForm.rowHeights = new int[] { 25, 29, 31, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		gbl_pnlForm.columnWeights = new double[] { 0.0, 1.0, 1.0, 0.0, Double.MIN_VALUE };
		gbl_pnlForm.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		pnlForm.setLayout(gbl_pnlForm);

		lblKorisnikoIme = new JLabel("Korisni\u010Dko ime:");
		GridBagConstraints gbc_lblKorisnikoIme = new GridBagConstraints();
		gbc_lblKorisnikoIme.insets = new Insets(0, 0, 5, 5);
		gbc_lblKorisnikoIme.anchor = GridBagConstraints.EAST;
		gbc_lblKorisnikoIme.gridx = 0;
		gbc_lblKorisnikoIme.gridy = 0;
		pnlForm.add(lblKorisnikoIme, gbc_lblKorisnikoIme);

		txtUsername = new PzTextField();
		// Each field gets its own maximum length (20 here, 13 for JMBG, 10 for the ID card number,
		// 1000 for the address); the warehouse field is the only one left without one.
		txtUsername.setMaxLength(20);

		GridBagConstraints gbc_txtUsername = new GridBagConstraints();
		gbc_txtUsername.fill = GridBagConstraints.BOTH;
		gbc_txtUsername.insets = new Insets(0, 0, 5, 5);
		gbc_txtUsername.gridx = 1;
		gbc_txtUsername.gridy = 0;
		pnlForm.add(txtUsername, gbc_txtUsername);

		lblLozinka = new JLabel("Lozinka:");
		GridBagConstraints gbc_lblLozinka = new GridBagConstraints();
		gbc_lblLozinka.insets = new Insets(0, 0, 5, 5);
		gbc_lblLozinka.anchor = GridBagConstraints.EAST;
		gbc_lblLozinka.gridx = 0;
		gbc_lblLozinka.gridy = 1;
		pnlForm.add(lblLozinka, gbc_lblLozinka);

		pwdPassword1 = new JPasswordField();
		GridBagConstraints gbc_pwdPassword1 = new GridBagConstraints();
		gbc_pwdPassword1.insets = new Insets(0, 0, 5, 5);
		gbc_pwdPassword1.fill = GridBagConstraints.BOTH;
		gbc_pwdPassword1.gridx = 1;
		gbc_pwdPassword1.gridy = 1;
		pnlForm.add(pwdPassword1, gbc_pwdPassword1);

		lblPonoviLozinku = new JLabel("Ponovi lozinku:");
		GridBagConstraints gbc_lblPonoviLozinku = new GridBagConstraints();
		gbc_lblPonoviLozinku.insets = new Insets(0, 0, 5, 5);
		gbc_lblPonoviLozinku.anchor = GridBagConstraints.EAST;
		gbc_lblPonoviLozinku.gridx = 0;
		gbc_lblPonoviLozinku.gridy = 2;
		pnlForm.add(lblPonoviLozinku, gbc_lblPonoviLozinku);

		pwdPassword2 = new JPasswordField();
		GridBagConstraints gbc_pwdPassword2 = new GridBagConstraints();
		gbc_pwdPassword2.insets = new Insets(0, 0, 5, 5);
		gbc_pwdPassword2.fill = GridBagConstraints.BOTH;
		gbc_pwdPassword2.gridx = 1;
		gbc_pwdPassword2.gridy = 2;
		pnlForm.add(pwdPassword2, gbc_pwdPassword2);

		lblIme = new JLabel("Ime:");
		GridBagConstraints gbc_lblIme = new GridBagConstraints();
		gbc_lblIme.insets = new Insets(0, 0, 5, 5);
		gbc_lblIme.anchor = GridBagConstraints.EAST;
		gbc_lblIme.gridx = 0;
		gbc_lblIme.gridy = 3;
		pnlForm.add(lblIme, gbc_lblIme);

		txtIme = new PzTextField();
		txtIme.setMaxLength(20);
		GridBagConstraints gbc_txtIme = new GridBagConstraints();
		gbc_txtIme.insets = new Insets(0, 0, 5, 5);
		gbc_txtIme.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtIme.gridx = 1;
		gbc_txtIme.gridy = 3;
		pnlForm.add(txtIme, gbc_txtIme);

		lblPrezime = new JLabel("Prezime:");
		GridBagConstraints gbc_lblPrezime = new GridBagConstraints();
		gbc_lblPrezime.insets = new Insets(0, 0, 5, 5);
		gbc_lblPrezime.anchor = GridBagConstraints.EAST;
		gbc_lblPrezime.gridx = 0;
		gbc_lblPrezime.gridy = 4;
		pnlForm.add(lblPrezime, gbc_lblPrezime);

		txtPrezime = new PzTextField();
		txtPrezime.setMaxLength(30);
		GridBagConstraints gbc_txtPrezime = new GridBagConstraints();
		gbc_txtPrezime.insets = new Insets(0, 0, 5, 5);
		gbc_txtPrezime.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtPrezime.gridx = 1;
		gbc_txtPrezime.gridy = 4;
		pnlForm.add(txtPrezime, gbc_txtPrezime);

		lblJmbg = new JLabel("JMBG:");
		GridBagConstraints gbc_lblJmbg = new GridBagConstraints();
		gbc_lblJmbg.insets = new Insets(0, 0, 5, 5);
		gbc_lblJmbg.anchor = GridBagConstraints.EAST;
		gbc_lblJmbg.gridx = 0;
		gbc_lblJmbg.gridy = 5;
		pnlForm.add(lblJmbg, gbc_lblJmbg);

		txtJmbg = new PzTextField();
		txtJmbg.setMaxLength(13);
		GridBagConstraints gbc_txtJmbg = new GridBagConstraints();
		gbc_txtJmbg.insets = new Insets(0, 0, 5, 5);
		gbc_txtJmbg.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtJmbg.gridx = 1;
		gbc_txtJmbg.gridy = 5;
		pnlForm.add(txtJmbg, gbc_txtJmbg);

		lblBrLineKarte = new JLabel("Br. li\u010Dne karte:");
		GridBagConstraints gbc_lblBrLineKarte = new GridBagConstraints();
		gbc_lblBrLineKarte.insets = new Insets(0, 0, 5, 5);
		gbc_lblBrLineKarte.anchor = GridBagConstraints.EAST;
		gbc_lblBrLineKarte.gridx = 0;
		gbc_lblBrLineKarte.gridy = 6;
		pnlForm.add(lblBrLineKarte, gbc_lblBrLineKarte);

		txtBrlk = new PzTextField();
		txtBrlk.setMaxLength(10);
		GridBagConstraints gbc_txtBrlk = new GridBagConstraints();
		gbc_txtBrlk.insets = new Insets(0, 0, 5, 5);
		gbc_txtBrlk.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtBrlk.gridx = 1;
		gbc_txtBrlk.gridy = 6;
		pnlForm.add(txtBrlk, gbc_txtBrlk);

		lblLinuKartuIzdao = new JLabel("Li\u010Dnu kartu izdao:");
		GridBagConstraints gbc_lblLinuKartuIzdao = new GridBagConstraints();
		gbc_lblLinuKartuIzdao.insets = new Insets(0, 0, 5, 5);
		gbc_lblLinuKartuIzdao.anchor = GridBagConstraints.EAST;
		gbc_lblLinuKartuIzdao.gridx = 0;
		gbc_lblLinuKartuIzdao.gridy = 7;
		pnlForm.add(lblLinuKartuIzdao, gbc_lblLinuKartuIzdao);

		txtLkIzdao = new PzTextField();
		txtLkIzdao.setMaxLength(50);
		GridBagConstraints gbc_txtLkIzdao = new GridBagConstraints();
		// The issuer, address and privileges fields use gridwidth 2 to stretch across both
		// weighted columns, while the shorter fields stay in column 1 only.
		gbc_txtLkIzdao.gridwidth = 2;
		gbc_txtLkIzdao.insets = new Insets(0, 0, 5, 5);
		gbc_txtLkIzdao.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtLkIzdao.gridx = 1;
		gbc_txtLkIzdao.gridy = 7;
		pnlForm.add(txtLkIzdao, gbc_txtLkIzdao);

		lblAdresa = new JLabel("Adresa:");
		GridBagConstraints gbc_lblAdresa = new GridBagConstraints();
		gbc_lblAdresa.insets = new Insets(0, 0, 5, 5);
		gbc_lblAdresa.anchor = GridBagConstraints.EAST;
		gbc_lblAdresa.gridx = 0;
		gbc_lblAdresa.gridy = 8;
		pnlForm.add(lblAdresa, gbc_lblAdresa);

		txtAdresa = new PzTextField();
		txtAdresa.setMaxLength(1000);
		GridBagConstraints gbc_txtAdresa = new GridBagConstraints();
		gbc_txtAdresa.gridwidth = 2;
		gbc_txtAdresa.insets = new Insets(0, 0, 5, 5);
		gbc_txtAdresa.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtAdresa.gridx = 1;
		gbc_txtAdresa.gridy = 8;
		pnlForm.add(txtAdresa, gbc_txtAdresa);

		lblMesto = new JLabel("Mesto:");
		GridBagConstraints gbc_lblMesto = new GridBagConstraints();
		gbc_lblMesto.insets = new Insets(0, 0, 5, 5);
		gbc_lblMesto.anchor = GridBagConstraints.EAST;
		gbc_lblMesto.gridx = 0;
		gbc_lblMesto.gridy = 9;
		pnlForm.add(lblMesto, gbc_lblMesto);

		txtMesto = new PzTextField();
		txtMesto.setMaxLength(30);
		GridBagConstraints gbc_txtMesto = new GridBagConstraints();
		gbc_txtMesto.insets = new Insets(0, 0, 5, 5);
		gbc_txtMesto.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtMesto.gridx = 1;
		gbc_txtMesto.gridy = 9;
		pnlForm.add(txtMesto, gbc_txtMesto);

		lblPrivilegije = new JLabel("Privilegije:");
		GridBagConstraints gbc_lblPrivilegije = new GridBagConstraints();
		gbc_lblPrivilegije.insets = new Insets(0, 0, 5, 5);
		gbc_lblPrivilegije.anchor = GridBagConstraints.EAST;
		gbc_lblPrivilegije.gridx = 0;
		gbc_lblPrivilegije.gridy = 10;
		pnlForm.add(lblPrivilegije, gbc_lblPrivilegije);

		txtPrivilegije = new PzTextField();
		txtPrivilegije.setMaxLength(200);
		GridBagConstraints gbc_Privijegije = new GridBagConstraints();
		gbc_Privijegije.gridwidth = 2;
		gbc_Privijegije.insets = new Insets(0, 0, 5, 5);
		gbc_Privijegije.fill = GridBagConstraints.HORIZONTAL;
		gbc_Privijegije.gridx = 1;
		gbc_Privijegije.gridy = 10;
		pnlForm.add(txtPrivilegije, gbc_Privijegije);

		lblMagacin = new JLabel("Magacin:");
		GridBagConstraints gbc_lblMagacin = new GridBagConstraints();
		// The last row drops the bottom inset of 5 that the earlier rows use, so no gap is left
		// under the form.
		gbc_lblMagacin.insets = new Insets(0, 0, 0, 5);
		gbc_lblMagacin.anchor = GridBagConstraints.EAST;
		gbc_lblMagacin.gridx = 0;
		gbc_lblMagacin.gridy = 11;
		pnlForm.add(lblMagacin, gbc_lblMagacin);

		txtMagacina = new PzTextField();

		GridBagConstraints gbc_txtMagacina = new GridBagConstraints();
		gbc_txtMagacina.insets = new Insets(0, 0, 0, 5);
		gbc_txtMagacina.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtMagacina.gridx = 1;
		gbc_txtMagacina.gridy = 11;
		pnlForm.add(txtMagacina, gbc_txtMagacina);

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.CENTER));
		contentPanel.add(buttonPane, BorderLayout.SOUTH);

		btnOK = new PzButton();
		// The button forwards to actionPerformedbtnOK rather than to the dialog's own
		// actionPerformed, which does nothing.
		btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actionPerformedbtnOK(e);
			}
		});
		btnOK.setIcon(new ImageIcon(PzDialogKorisnikNew.class
				.getResource("/rs/evvinor/core/resource/img/check.png")));
		btnOK.setText("Unesi");
		buttonPane.add(btnOK);

	}

	/**
	 * Returns the bound entity, which holds the form's current values because every binding is
	 * READ_WRITE.
	 */
	public Pzuser getPzuser() {
		return user;
	}

	/**
	 * Shortcut that always rebinds the form to the given user.
	 */
	public void setUser(Pzuser newPzuser) {
		setUser(newPzuser, true);
	}

	/**
	 * With update true the old binding group is dropped and, if the user is not null, the form is
	 * bound to the new one; with false only the field changes, and any existing bindings still
	 * point at the previous user. The parameter shadows the field of the same name and does not
	 * change the insert-or-update choice.
	 */
	public void setUser(Pzuser newPzuser, boolean update) {
		user = newPzuser;
		// the personal details are bound to the user's Pzuserinfo
		if (user != null && user.getPzuserInfo() == null) {
			user.setPzuserInfo(new Pzuserinfo());
			user.getPzuserInfo().setPzuser(user);
		}

		if (update) {
			// rebind the form fields to the new user
			if (group != null) {
				group.unbind();
				group = null;
			}
			if (user != null) {
				group = initDataBindings();
			}
		}

	}

	/**
	 * Runs the save, checking the passwords before anything touches the EntityManager.
	 */
	protected void actionPerformedbtnOK(ActionEvent e) {
		// Compares the two fields as strings: "abc" and "abd" differ, so the error is shown and
		// focus moves to the confirmation field, while two empty fields count as a match.
		if (!new String(pwdPassword1.getPassword()).equals(new String(pwdPassword2.getPassword()))) {
			PzSwingUtility.showErrorMessage(this, "Lozinke se ne poklapaju!");
			pwdPassword2.requestFocus();
			// Returning here keeps the EntityManager open and skips dispose, so the user can
			// correct the passwords and press OK again.
			return;
		}
		// The username is typed into a field bound only to Pzuser, so it is copied onto the
		// Pzuserinfo before saving to give the info record the same username.
		user.getPzuserInfo().setPzusername(user.getPzusername());
		try {
			// The table calls run inside this transaction; the insert receives the EntityManager
			// directly, while the update path passes only the entity.
			em.getTransaction().begin();
			// The update field, set once from the session in the constructor, chooses between
			// inserting a new row through the table and updating the table's selected entity.
			if (!update) {
				((PzTable) this.getSession().getParameter("table")).insert(user, em);
				((PzTable) this.getSession().getParameter("table")).commitInsert();
			} else {
				((PzTable) this.getSession().getParameter("table")).updateSelectedEntity(
						user, false);
			}
			em.getTransaction().commit();
		} catch (Exception ex) {
			// a refused save (an existing username, say) is undone and reported, and adds no row
			if (em.getTransaction().isActive())
				em.getTransaction().rollback();
			((PzTable) this.getSession().getParameter("table")).rollBack();
			PzMysqlExceptionHandler.handle(this, ex);
		} finally {
			// The EntityManager is closed whether the save succeeded or not, so it cannot serve a
			// second attempt.
			em.close();
		}
		// Runs after the finally block in both outcomes, so the dialog closes after a failed save
		// as well as after a successful one.
		dispose();
	}

	protected void keyReleasedpassword(KeyEvent event) {
	}

	// CONTROL OBSERVERS
	@Override
	public void actionPerformed(ActionEvent e) {

	}

	// binds the user's properties to the form fields
	protected BindingGroup initDataBindings() {
		// Each binding pairs a Pzuser property path with a field's text property; READ_WRITE
		// copies the entity value into the field when bind is called and writes later edits back
		// into the entity.
		BeanProperty<Pzuser, String> usernameProperty = BeanProperty
				.create("pzusername");
		// This one text property instance is reused for every PzTextField binding below.
		BeanProperty<PzTextField, Object> pzTextFieldBeanProperty = BeanProperty
				.create("text");
		AutoBinding<Pzuser, String, PzTextField, Object> usernameBinding = Bindings
				.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, user,
						usernameProperty, txtUsername,
						pzTextFieldBeanProperty);
		usernameBinding.bind();
		BeanProperty<Pzuser, String> passwordProperty = BeanProperty
				.create("password");
		// The first password field is bound through its text property as well, so the stored
		// password string fills it and whatever is typed there is written back to the user.
		BeanProperty<JPasswordField, char[]> jPasswordFieldBeanProperty = BeanProperty
				.create("text");
		AutoBinding<Pzuser, String, JPasswordField, char[]> passwordBinding = Bindings
				.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, user,
						passwordProperty, pwdPassword1,
						jPasswordFieldBeanProperty);
		passwordBinding.bind();
		// Paths starting with pzuserInfo reach into the linked Pzuserinfo, which setUser creates
		// when it is missing, so these bindings always have an object to read from and write to.
		BeanProperty<Pzuser, String> imeProperty = BeanProperty
				.create("pzuserInfo.ime");
		AutoBinding<Pzuser, String, PzTextField, Object> imeBinding = Bindings
				.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, user,
						imeProperty, txtIme, pzTextFieldBeanProperty);
		imeBinding.bind();
		BeanProperty<Pzuser, String> prezimeProperty = BeanProperty
				.create("pzuserInfo.prezime");
		AutoBinding<Pzuser, String, PzTextField, Object> prezimeBinding = Bindings
				.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, user,
						prezimeProperty, txtPrezime, pzTextFieldBeanProperty);
		prezimeBinding.bind();
		BeanProperty<Pzuser, String> jmbgProperty = BeanProperty
				.create("pzuserInfo.jmbg");
		AutoBinding<Pzuser, String, PzTextField, Object> jmbgBinding = Bindings
				.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, user,
						jmbgProperty, txtJmbg, pzTextFieldBeanProperty);
		jmbgBinding.bind();
		BeanProperty<Pzuser, String> brlkProperty = BeanProperty
				.create("pzuserInfo.brlk");
		AutoBinding<Pzuser, String, PzTextField, Object> brlkBinding = Bindings
				.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, user,
						brlkProperty, txtBrlk, pzTextFieldBeanProperty);
		brlkBinding.bind();
		BeanProperty<Pzuser, String> lkIzdaoProperty = BeanProperty
				.create("pzuserInfo.lkIzdao");
		AutoBinding<Pzuser, String, PzTextField, Object> lkIzdaoBinding = Bindings
				.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, user,
						lkIzdaoProperty, txtLkIzdao, pzTextFieldBeanProperty);
		lkIzdaoBinding.bind();
		BeanProperty<Pzuser, String> adresaProperty = BeanProperty
				.create("pzuserInfo.adresa");
		AutoBinding<Pzuser, String, PzTextField, Object> adresaBinding = Bindings
				.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, user,
						adresaProperty, txtAdresa, pzTextFieldBeanProperty);
		adresaBinding.bind();
		BeanProperty<Pzuser, String> mestoProperty = BeanProperty
				.create("pzuserInfo.mesto");
		AutoBinding<Pzuser, String, PzTextField, Object> mestoBinding = Bindings
				.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, user,
						mestoProperty, txtMesto, pzTextFieldBeanProperty);
		mestoBinding.bind();
		// Privileges and the warehouse mark are read from Pzuser itself, not from its info record.
		BeanProperty<Pzuser, String> privilegijeProperty = BeanProperty
				.create("privilegije");
		AutoBinding<Pzuser, String, PzTextField, Object> privilegijeBinding = Bindings
				.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, user,
						privilegijeProperty, txtPrivilegije,
						pzTextFieldBeanProperty);
		privilegijeBinding.bind();
		BeanProperty<Pzuser, String> oznMagacinProperty = BeanProperty
				.create("oznMagacin");
		AutoBinding<Pzuser, String, PzTextField, Object> magacinBinding = Bindings
				.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, user,
						oznMagacinProperty, txtMagacina,
						pzTextFieldBeanProperty);
		magacinBinding.bind();
		// This local group shadows the field; callers store the returned group so setUser can
		// later unbind all eleven bindings together, each of which is already bound before it is
		// added here.
		BindingGroup group = new BindingGroup();
		group.addBinding(magacinBinding);
		group.addBinding(usernameBinding);
		group.addBinding(passwordBinding);
		group.addBinding(imeBinding);
		group.addBinding(prezimeBinding);
		group.addBinding(jmbgBinding);
		group.addBinding(brlkBinding);
		group.addBinding(lkIzdaoBinding);
		group.addBinding(adresaBinding);
		group.addBinding(mestoBinding);
		group.addBinding(privilegijeBinding);
		return group;
	}
}
