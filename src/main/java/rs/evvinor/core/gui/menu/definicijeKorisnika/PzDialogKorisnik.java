/*
 * A user-editing dialog whose fields are tied to a Pzuser through Beans Binding. setPzuser stores
 * the user and, by default, replaces the binding group, so form edits and the bean's properties
 * stay synchronized in both directions. The confirm handler gets the target table from the session
 * parameter "table". It inserts the bound user or updates the table's selected row, depending on
 * the update flag read in the constructor, and then closes.
 */
package rs.evvinor.core.gui.menu.definicijeKorisnika;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.AutoBinding.UpdateStrategy;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;

import rs.evvinor.db.entity.Pzuser;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelHeader;
import rs.evvinor.swing.PzTable;
import rs.evvinor.swing.fields.PzNumericOnlyTextField;
import rs.evvinor.swing.fields.PzTextField;

public class PzDialogKorisnik extends PzDialog {

	private static final long serialVersionUID = 8452164716899825850L;
	/**
	 * Holds the current bindings so they can be released in one call when another user is set.
	 */
	private BindingGroup m_bindingGroup;
	private JPanel pnlForm;
	private Pzuser pzuser;
	private PzTextField username;
	private JPasswordField password;
	private PzTextField ime;
	private PzTextField prezime;
	private PzTextField privilegije;
	private PzNumericOnlyTextField magacin;
	private JPanel pnlContent;
	private PzPanelHeader pnlHeader;
	private PzPanel pnlButton;
	private PzButton pzbtnOk;
	/**
	 * This is a Boolean rather than a boolean, so it can stay null when the session has no
	 * "update" parameter; null is treated as insert.
	 */
	private Boolean update;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			PzDialogKorisnik dialog = new PzDialogKorisnik();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public PzDialogKorisnik() {
		initGUI();
	}

	public PzDialogKorisnik(PzDialog frame) {
		super(frame);
		initGUI();
		// the session tells whether an existing user is edited or a new one is entered
		update = (Boolean) this.getSession().getParameter("update");
	}
	private void initGUI() {
		// Sets the initial placement and size: 450×300 at (100, 100).
		setBounds(100, 100, 450, 300);
		pnlContent = new JPanel();
		setContentPane(pnlContent);
		pnlContent.setLayout(new BorderLayout(0, 0));
		pnlForm = new JPanel();
		pnlContent.add(pnlForm, BorderLayout.CENTER);
		GridBagLayout gbl_pnlForm = new GridBagLayout();
		// Five columns: a 104 px label column, three columns sharing spare width equally, and a
		// final column with a near-zero weight. There are also six fixed 34 px rows.
		gbl_pnlForm.columnWidths = new int[]{104, 0, 0, 0, 0};
		gbl_pnlForm.rowHeights = new int[]{34, 34, 34, 34, 34, 34};
		gbl_pnlForm.columnWeights = new double[]{0.0, 1.0, 1.0, 1.0, 0.0001};
		gbl_pnlForm.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
	}
	public Pzuser getPzuser() {
		return pzuser;
	}
	public void setPzuser(Pzuser newPzuser) {
		// The one-argument setter always rebinds.
		setPzuser(newPzuser, true);
	}
	/**
	 * When update is false, only the reference changes, and any existing bindings keep syncing the
	 * previously set user.
	 */
	public void setPzuser(Pzuser newPzuser, boolean update) {
		pzuser = newPzuser;
		if (update) {
			// Unbinding first stops the old bindings from writing into the previous bean. A null
			// user leaves the form with no bindings.
			if (m_bindingGroup != null) {
				m_bindingGroup.unbind();
				m_bindingGroup = null;
			}
			if (pzuser != null) {
				m_bindingGroup = initDataBindings();
			}
		}
	}
	@Override
	public void actionPerformed(ActionEvent e) {
	}
	protected void actionPerformedpzbtnOk(ActionEvent e) {
		// The cast throws ClassCastException if the session's "table" parameter is not a PzTable.
		PzTable tbl = (PzTable)getSession().getParameter("table"); 
		// Boolean.TRUE.equals treats both null and FALSE as insert, so a missing flag never causes
		// a NullPointerException.
		if(!Boolean.TRUE.equals(update)){
			tbl.insert(getPzuser(), true);
		} else {
			tbl.updateSelectedEntity(getPzuser(), true);
		}
		dispose();
	}
	protected void keyReleasedpassword(KeyEvent e) {
		// The key is checked on release, and Enter moves focus to the next focusable component.
		if(e.getKeyCode()==KeyEvent.VK_ENTER)
			password.transferFocus();
	}
	
	/******************Binding Section ****************************/
	protected BindingGroup initDataBindings() {
		BeanProperty<Pzuser, String> pzuserBeanProperty_5 = BeanProperty.create("password");
		BeanProperty<JPasswordField, String> jPasswordFieldBeanProperty_1 = BeanProperty.create("text");
		// READ_WRITE copies the bean's password into the field's text on bind and writes later
		// field edits back to the bean.
		AutoBinding<Pzuser, String, JPasswordField, String> autoBinding_1 = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, pzuser, pzuserBeanProperty_5, password, jPasswordFieldBeanProperty_1);
		autoBinding_1.bind();
		BeanProperty<Pzuser, String> pzuserBeanProperty = BeanProperty.create("pzusername");
		// One "value" property object is shared by the four text-field bindings because they all
		// target the same field type.
		BeanProperty<PzTextField, String> pzTextFieldBeanProperty = BeanProperty.create("value");
		AutoBinding<Pzuser, String, PzTextField, String> autoBinding = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, pzuser, pzuserBeanProperty, username, pzTextFieldBeanProperty);
		autoBinding.bind();
		BeanProperty<Pzuser, String> pzuserBeanProperty_1 = BeanProperty.create("ime");
		AutoBinding<Pzuser, String, PzTextField, String> autoBinding_2 = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, pzuser, pzuserBeanProperty_1, ime, pzTextFieldBeanProperty);
		autoBinding_2.bind();
		BeanProperty<Pzuser, String> pzuserBeanProperty_2 = BeanProperty.create("prezime");
		AutoBinding<Pzuser, String, PzTextField, String> autoBinding_3 = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, pzuser, pzuserBeanProperty_2, prezime, pzTextFieldBeanProperty);
		autoBinding_3.bind();
		BeanProperty<Pzuser, String> pzuserBeanProperty_3 = BeanProperty.create("privilegije");
		AutoBinding<Pzuser, String, PzTextField, String> autoBinding_4 = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, pzuser, pzuserBeanProperty_3, privilegije, pzTextFieldBeanProperty);
		autoBinding_4.bind();
		BeanProperty<Pzuser, String> pzuserBeanProperty_4 = BeanProperty.create("oznMagacin");
		BeanProperty<PzNumericOnlyTextField, Object> pzNumericOnlyTextFieldBeanProperty = BeanProperty.create("value");
		// The warehouse field's value is typed as Object while the bean property is a String; the
		// binding connects the two in both directions.
		AutoBinding<Pzuser, String, PzNumericOnlyTextField, Object> autoBinding_5 = Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, pzuser, pzuserBeanProperty_4, magacin, pzNumericOnlyTextFieldBeanProperty);
		autoBinding_5.bind();
		// The bindings are already bound one by one above; the group only collects them so
		// setPzuser can unbind all six at once.
		BindingGroup bindingGroup = new BindingGroup();
		bindingGroup.addBinding(autoBinding_1);
		bindingGroup.addBinding(autoBinding);
		bindingGroup.addBinding(autoBinding_2);
		bindingGroup.addBinding(autoBinding_3);
		bindingGroup.addBinding(autoBinding_4);
		bindingGroup.addBinding(autoBinding_5);
		return bindingGroup;
	}
}
