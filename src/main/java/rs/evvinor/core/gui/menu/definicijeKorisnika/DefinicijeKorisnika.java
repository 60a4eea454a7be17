/*
 * A dialog for adding or editing a user account. It lays out labelled fields for the username, two
 * password entries, first and last name, privilege level and a numeric warehouse code, with a
 * single confirm button. The base dialog's hooks onInsert and onUpdate set that button's action
 * command to "Dodaj" or "Izmeni", and onUpdate also fills the fields from the table's selected
 * Pzuser. On confirm, actionPerformed builds a Pzuser from the fields and stops if the two
 * passwords differ. Otherwise it inserts the user or updates the selected row through the parent
 * table, and then closes.
 */
package rs.evvinor.core.gui.menu.definicijeKorisnika;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

import rs.evvinor.core.PzApplication;
import rs.evvinor.db.PzEntity;
import rs.evvinor.db.entity.Pzuser;
import rs.evvinor.db.entity.Pzuserinfo;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzButtonPanel;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzDialogInsert;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelHeader;
import rs.evvinor.swing.PzTable;
import rs.evvinor.swing.fields.PzNumericOnlyTextField;
import rs.evvinor.swing.fields.PzTextField;
import rs.evvinor.swing.util.PzSwingUtility;

public class DefinicijeKorisnika extends PzDialogInsert {
	private JLabel lblUsername;
	private JLabel lblPassword;
	private PzTextField txtPrivilegija;
	private PzTextField txtPrezime;
	private PzTextField txtIme;
	private JLabel lblPassword2;
	private JPasswordField txtPassword2;
	private JPasswordField txtPassword1;
	private PzNumericOnlyTextField magacin;
	private JLabel lblMagacin;
	private PzPanel panelCenter;
	private PzTextField txtUsername;
	private PzButton btnOK;
	private PzButtonPanel pzButtonPanel;
	private JLabel lblIme;
	private JLabel lblPrezime;
	private JLabel lblLevel;
	private PzPanelHeader header;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				DefinicijeKorisnika inst = new DefinicijeKorisnika(frame);
				inst.setVisible(true);
			}
		});
	}

	/**
	 * The table argument is cast to PzTable, so passing any other type throws ClassCastException
	 * here.
	 */
	public DefinicijeKorisnika(PzDialog dialog, boolean izmena, Object table, Object data){
		super(dialog, izmena, (PzTable)table, data);
	}
	
	public static Object getGUIBuilderInstance() {
		// The Boolean constructor builds no components, so this instance has no form fields.
		return new DefinicijeKorisnika(Boolean.FALSE);
	}
	
	/**
	 * Constructor used for GUI builder purposes only
	 */
	public DefinicijeKorisnika(Boolean init){
	}

	/**
	 * Builds the whole form at once, so every field exists before onInsert or onUpdate writes to
	 * them.
	 */
	public DefinicijeKorisnika(PzDialog frame) {
		super(frame);
		initGUI();
	}
	public DefinicijeKorisnika(JFrame frame) {
		super(frame);
		initGUI();
	}

	@Override
	protected void initGUI() {
		try {
			BorderLayout thisLayout = new BorderLayout();
			getContentPane().setLayout(thisLayout);
			
			//Setup header panel
			header = new PzPanelHeader();
			header.setIcon(getHeaderIcon());
			header.setTitle(getHeaderTitle());
			getContentPane().add(header,BorderLayout.NORTH);
			
			panelCenter = new PzPanel();
			GridBagLayout panelCenterLayout = new GridBagLayout();
			getContentPane().add(panelCenter, BorderLayout.CENTER);
			// There are seven fixed 25 px rows, one per form row 0–6. Column 0 is 172 px wide for
			// the right-aligned labels, and the fields fill column 1.
			panelCenterLayout.rowWeights = new double[] {0.0,0.0,0.0,0.0,0.0,0.0,0.0};
			panelCenterLayout.rowHeights = new int[] {25,25,25,25,25,25,25};
			panelCenterLayout.columnWeights = new double[] {0.0,0.1,0.1};
			panelCenterLayout.columnWidths = new int[] {172,7,7};
			panelCenter.setLayout(panelCenterLayout);
			{
				lblUsername = new JLabel();
				// The label is placed first and its text set afterwards; the order has no effect
				// on layout because GridBagLayout reads the constraints when the component is
				// added.
				panelCenter.add(lblUsername, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 2), 0, 0));
				lblUsername.setText("Korisnično ime:");
			}
			{
				lblPassword = new JLabel();
				panelCenter.add(lblPassword, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 2), 0, 0));
				// This label has a name but no text here; the ResourceMap injection at the end of
				// initGUI supplies its text by that name. The same holds for lblPassword2 and
				// lblMagacin.
				lblPassword.setName("lblPassword");
			}
			{
				lblIme = new JLabel();
				panelCenter.add(lblIme, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 2), 0, 0));
				lblIme.setText("Ime:");
			}
			{
				lblPrezime = new JLabel();
				panelCenter.add(lblPrezime, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 2), 0, 0));
				lblPrezime.setText("Prezime:");
			}
			{
				lblLevel = new JLabel();
				panelCenter.add(lblLevel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 2), 0, 0));
				lblLevel.setText("Level:");
			}
			{
				txtUsername = new PzTextField();
				panelCenter.add(txtUsername, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0), 0, 0));
				txtUsername.setPKField(Pzuser.class, null);
			}
			{
				txtPassword1 = new JPasswordField();
				panelCenter.add(txtPassword1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0), 0, 0));
				txtPassword1.addKeyListener(new KeyAdapter() {
					@Override
					public void keyPressed(KeyEvent e) {
						// Enter moves on to the repeat field only when something has been typed,
						// so an empty first password keeps the focus where it is.
						if(e.getKeyCode()==KeyEvent.VK_ENTER && txtPassword1.getPassword().length>0){
							txtPassword2.requestFocus();
						}
					}
				});
			}
			{
				txtPassword2 = new JPasswordField();
				panelCenter.add(txtPassword2, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0), 0, 0));
				txtPassword2.addKeyListener(new KeyAdapter() {
					@Override
					public void keyPressed(KeyEvent e) {
						// Enter in the repeat field compares both entries. A match moves focus to
						// the first name; a mismatch shows an error and leaves focus here.
						if(e.getKeyCode()==KeyEvent.VK_ENTER){
							//Check passwords
							if(getPasswordText(txtPassword1).equals(getPasswordText(txtPassword2)))
								txtIme.requestFocus();
							else
								PzSwingUtility.showErrorMessage(null, "Lozinke se ne poklapaju!");
						}
					}
				});
			}
			{
				lblPassword2 = new JLabel();
				panelCenter.add(lblPassword2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 2), 0, 0));
				lblPassword2.setName("lblPassword2");
			}
			{
				txtIme = new PzTextField();
				panelCenter.add(txtIme, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0), 0, 0));
			}
			{
				txtPrezime = new PzTextField();
				panelCenter.add(txtPrezime, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0), 0, 0));
			}
			{
				txtPrivilegija = new PzTextField();
				panelCenter.add(txtPrivilegija, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0), 0, 0));
			}
			{
				lblMagacin = new JLabel();
				panelCenter.add(lblMagacin, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 2), 0, 0));
				lblMagacin.setName("lblMagacin");
			}
			{
				magacin = new PzNumericOnlyTextField();
				panelCenter.add(magacin, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			}
			
			
			// This is only the starting title; onInsert and onUpdate overwrite it for the mode
			// actually in use.
			this.setTitle("Izmena korisnika");
			pzButtonPanel = new PzButtonPanel();
			getContentPane().add(pzButtonPanel, BorderLayout.SOUTH);
			{{
					btnOK = new PzButton();
					pzButtonPanel.add(btnOK);
					// The icon is loaded from the classpath. Any exception during setup is caught
					// below and only printed, leaving the dialog with whatever components were
					// added before it.
					btnOK.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/check.png")));
					btnOK.setText("Potvrdi");
					// The dialog itself handles the click in actionPerformed, and the command it
					// receives comes from onInsert or onUpdate.
					btnOK.addActionListener(this);
				}
			}
			pack();
			// pack computes the preferred size first, and this fixed 454×348 size then replaces
			// it.
			this.setSize(454, 348);
			
			ResourceMap resMap = Application.getInstance().getContext().getResourceMap(this.getClass());
			// Injection must follow the creation and naming of all components, because resources
			// are matched to components by their names.
			resMap.injectComponents(getContentPane());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only "Izmeni" (compared ignoring case) means edit. Any other command, including "Dodaj",
		// takes the insert path below.
		String actionCommand = e.getActionCommand();
		// A new Pzuser is built on every confirm, edit included, and this new object is what gets
		// passed to the table.
		Pzuser user = new Pzuser();
		user.setPzusername(txtUsername.getVal());
		// Only the first password field is stored; the second is used just for the equality check
		// below.
		user.setPassword(new String(txtPassword1.getPassword()));
		// An edit keeps the stored info row (address, JMBG, ...) and changes only the names.
		Pzuserinfo info = actionCommand.equalsIgnoreCase("Izmeni") && getTable().getSelectedEntity() != null
				? ((Pzuser) getTable().getSelectedEntity()).getPzuserInfo() : null;
		user.setPzuserInfo(info != null ? info : new Pzuserinfo());
		// The back-reference and the copied username tie the info row to this user, whether it is
		// reused or new.
		user.getPzuserInfo().setPzuser(user);
		user.getPzuserInfo().setPzusername(user.getPzusername());
		user.getPzuserInfo().setIme(txtIme.getVal());
		user.getPzuserInfo().setPrezime(txtPrezime.getVal());
		user.setPrivilegije(txtPrivilegija.getVal());
		// A blank warehouse field is stored as null rather than "". For example, "" becomes null,
		// while "3" is kept as "3".
		user.setOznMagacin(magacin.getVal().equals("")?null:magacin.getVal());
		
		//Check passwords
		if(!getPasswordText(txtPassword1).equals(getPasswordText(txtPassword2))){
			PzSwingUtility.showErrorMessage(this, "Lozinke se ne poklapaju!");
			txtPassword2.requestFocus();
			return;
		}
		
		if(actionCommand.equalsIgnoreCase("Izmeni")){
			//Persist changes
			getTable().updateSelectedEntity(user, true);
		} else {
			//Insert user
			getTable().insert(user, true);
		}
		// only an edit of one's own account changes the session's user
		if (user.getPzusername().equals(PzApplication.getApplication().getSession().getLoggedUser().getPzusername()))
			PzApplication.getApplication().getSession().setLoggedUser(user);
		// The dialog closes only on the saving path; the mismatch branch above returns before
		// reaching it.
		dispose();
		
	}
	
	@Override
	protected void onInsert() {
		setTitle("Dodavanje korisnika");
		// This action command later routes actionPerformed to table.insert.
		btnOK.setActionCommand("Dodaj");
	}
	@Override
	protected void onUpdate() {
		setTitle("Izmena korisnika");
		btnOK.setActionCommand("Izmeni");
		// A selected row is required here; with no selection the cast yields null and the next
		// line throws NullPointerException.
		Pzuser user = (Pzuser)getTable().getSelectedEntity();
		txtUsername.setVal(user.getPzusername());
		// The username is disabled because it identifies the row being updated.
		txtUsername.setEnabled(false);
		// Writing the stored password into both fields makes the equality check pass unless the
		// user changes one of them.
		txtPassword1.setText(user.getPassword());
		txtPassword2.setText(user.getPassword());
		txtIme.setVal(user.getIme());
		txtPrezime.setVal(user.getPrezime());
		txtPrivilegija.setVal(user.getPrivilegije());
		magacin.setVal(user.getOznMagacin());
	}
	@Override
	public void setEntity(PzEntity entity, Component form) {
	}
	@Override
	protected void setHeaderOnInsert() {
		this.setHeaderTitle("Dodavanje korisnika");
		this.setHeaderIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/businessman_new.png")));
	}
	@Override
	protected void setHeaderOnUpdate() {
		this.setHeaderTitle("Izmena korisnika");
		this.setHeaderIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/businessman_edit.png")));
	}
	
	
	/**
	 * Builds a String one character at a time from the field's char array. For example, ['a','b']
	 * gives "ab", and an empty field gives "", so two empty fields count as matching.
	 */
	private String getPasswordText(JPasswordField pass){
		String rez = "";
		for (int i=0;i<pass.getPassword().length;i++){
			rez += pass.getPassword()[i];
		}
		return rez;
	}
	
}
