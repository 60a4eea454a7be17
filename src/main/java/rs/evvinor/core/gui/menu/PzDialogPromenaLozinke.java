/*
 * A dialog that changes the logged-in user's password after the user types it twice. The user
 * entity is merged into a new EntityManager and updated in one transaction. The same value is then
 * set on the session's user object. shouldBeShown lets PzDialogPotvrdaLozinke.checkPassword decide
 * whether the dialog opens. The labels and button texts come from the application's resource map
 * and are not set in code.
 */
package rs.evvinor.core.gui.menu;

import com.cloudgarden.layout.AnchorConstraint;
import com.cloudgarden.layout.AnchorLayout;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.persistence.EntityManager;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;

import rs.evvinor.core.PzApplication;
import rs.evvinor.core.gui.menu.promenaLozinke.PzDialogPotvrdaLozinke;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.entity.Pzuser;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzButtonPanel;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelHeader;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.swing.util.PzSwingUtility;

public class PzDialogPromenaLozinke extends PzDialog {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				PzDialogPromenaLozinke inst = new PzDialogPromenaLozinke(frame);
				inst.setVisible(true);
			}
		});
	}

	public PzDialogPromenaLozinke(JFrame frame) {
		super(frame);
		initGUI();
	}

	private PzPanelHeader pzPanelHeader1;
	private PzButtonPanel btnPanel;
	private JLabel jLabel2;
	private JPasswordField txtPonovljena;
	private JPasswordField txtNova;
	private JLabel jLabel1;
	private PzPanel pnlMain;
	private PzButton btnCancel;
	private PzButton btnOK;

	private void initGUI() {
		this.setTitle("Promena lozinke");
		try {
			AnchorLayout thisLayout = new AnchorLayout();
			getContentPane().setLayout(thisLayout);

			pnlMain = new PzPanel();
			GridBagLayout pnlMainLayout = new GridBagLayout();
			getContentPane().add(pnlMain, new AnchorConstraint(242, 1001, 815, 1, 1, 1, 1, 1));

			pnlMainLayout.rowWeights = new double[] { 0.1, 0.1, 0.1, 0.1, 0.1, 0.1 };
			pnlMainLayout.rowHeights = new int[] { 7, 7, 7, 7, 7, 7 };
			pnlMainLayout.columnWeights = new double[] { 0.0, 0.0, 0.1, 0.1, 0.1 };
			pnlMainLayout.columnWidths = new int[] { 59, 115, 7, 7, 7 };
			pnlMain.setLayout(pnlMainLayout);
			pnlMain.setPreferredSize(new Dimension(450, 188));

			jLabel1 = new JLabel();
			pnlMain.add(jLabel1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
			// No text is set on the labels or buttons here. injectComponents at the end of initGUI
			// fills their properties from the resource map, keyed by these component names, so
			// renaming a component disconnects its resource.
			jLabel1.setName("jLabel1");

			jLabel2 = new JLabel();
			pnlMain.add(jLabel2, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
			jLabel2.setName("jLabel2");

			txtNova = new JPasswordField();
			pnlMain.add(txtNova, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			txtPonovljena = new JPasswordField();
			pnlMain.add(txtPonovljena, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			btnPanel = new PzButtonPanel();
			GridBagLayout btnPanelLayout = new GridBagLayout();
			getContentPane().add(btnPanel, new AnchorConstraint(833, 1001, 1001, 1, 1, 1, 1, 1));
			btnPanel.setPreferredSize(new Dimension(450, 55));

			btnPanelLayout.rowWeights = new double[] { 0.1 };
			btnPanelLayout.rowHeights = new int[] { 7 };
			btnPanelLayout.columnWeights = new double[] { 0.1, 0.1 };
			btnPanelLayout.columnWidths = new int[] { 7, 7 };
			btnPanel.setLayout(btnPanelLayout);

			btnOK = new PzButton();
			btnPanel.add(btnOK, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
			btnOK.setName("btnOK");
			btnOK.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/check.png")));
			btnOK.addActionListener(this);
			btnOK.setActionCommand("ok");

			btnCancel = new PzButton();
			btnPanel.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
			btnCancel.setName("btnCancel");
			btnCancel.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
					"rs/evvinor/core/resource/img/forbidden.png")));
			btnCancel.addActionListener(this);
			btnCancel.setActionCommand("cancel");

			pzPanelHeader1 = new PzPanelHeader();
			getContentPane().add(pzPanelHeader1, new AnchorConstraint(0, 1001, 224, 0, 2, 1, 0, 2));
			pzPanelHeader1.setPreferredSize(new Dimension(450, 73));
			pzPanelHeader1.setTitle("Promena lozinke");
			pzPanelHeader1.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/key1.png")));
			pack();
			this.setSize(466, 366);
			this.setResizable(false);
			// Injection runs after every named component exists. pack has already run, and the
			// size is then fixed at 466x366 and cannot be changed by the user.
			Application.getInstance().getContext().getResourceMap(getClass())
					.injectComponents(getContentPane());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any command other than "cancel" is treated as confirmation.
		String ac = e.getActionCommand();
		if (ac.equals("cancel"))
			dispose();
		else {
			// The char arrays become Strings for comparison. Two empty fields are equal, so they
			// pass the check and an empty password is saved.
			String prva = new String(txtNova.getPassword());
			String druga = new String(txtPonovljena.getPassword());
			// On a mismatch the dialog stays open and the fields keep their contents.
			if (!prva.equals(druga)) {
				PzSwingUtility.showErrorMessage(PzDialogPromenaLozinke.this,
						"Unete lozinke se ne slažu. Molimo pokušajte ponovo.");
				return;
			}
			Pzuser user = PzApplication.getApplication().getSession().getLoggedUser();
			// The session's user object is merged, and changed only once the commit succeeds.
			EntityManager em = PzEntityManager.getEm();
			try {
				em.getTransaction().begin();
				Pzuser managed = em.merge(user);
				managed.setPassword(prva);
				em.getTransaction().commit();
				user.setPassword(prva);
			} catch (Exception ex) {
				// Rollback happens only while the transaction is still active. The handler then
				// reports the error.
				if (em.getTransaction().isActive())
					em.getTransaction().rollback();
				PzMysqlExceptionHandler.handle(this, ex);
			} finally {
				// The dialog closes after both success and failure.
				em.close();
				dispose();
			}
		}
	}

	/**
	 * Returns the result of checkPassword, called with this dialog; the initial false is always
	 * overwritten.
	 */
	@Override
	public boolean shouldBeShown() {
		boolean result = false;

		result = PzDialogPotvrdaLozinke.checkPassword(this);

		return result;
	}

}
