/*
 * A modal dialog with a text label above two buttons labelled "Da" and "Ne", laid out with a
 * GridBagLayout and centred on the screen. Only the no-argument constructor builds the components,
 * through initGUI. The getters create each component lazily, and both buttons send their action
 * command to this dialog.
 */
package rs.evvinor.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PzOptionPane extends PzDialog {
	private static final long serialVersionUID = 606134544902523091L;
	private PzPanel jPanel1;
	private PzButton jButtonDA;
	private JLabel jLabel1;
	private PzButton jButtonNE;

	public PzOptionPane() {
		super();
		initGUI();
	}
	
	/**
	 * Builds no components; getGUIBuilderInstance uses it to get a bare instance.
	 */
	public PzOptionPane(Boolean initGUI) {
	
	}

	/**
	 * Sets the owner dialog but skips initGUI, so the content pane stays empty.
	 */
	public PzOptionPane(PzDialog dialog) {
		super(dialog);
	}

	private void initGUI() {

		// The panel is added before pack so that pack sizes the dialog from the panel's 335 by 114
		// preferred size. A failure is printed and leaves the dialog partly built.
		try {
			getContentPane().add(getJPanel1(), BorderLayout.CENTER);
			setLocationRelativeTo(null);
			setModal(true);
			pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private JPanel getJPanel1() {

		if (jPanel1 == null) {
			jPanel1 = new PzPanel();
			GridBagLayout jPanel1Layout = new GridBagLayout();
			jPanel1Layout.rowWeights = new double[] { 0, 0.0, 0.0, 0.1 };
			jPanel1Layout.rowHeights = new int[] { 44, 22, 25, 7 };
			jPanel1Layout.columnWeights = new double[] { 0, 0.0, 0.0, 0.0, 0.0 };
			jPanel1Layout.columnWidths = new int[] { 26, 59, 45, 45, 88 };
			jPanel1.setLayout(jPanel1Layout);
			jPanel1.setPreferredSize(new java.awt.Dimension(335, 114));
			// The buttons share row 2 in columns 2 and 3, with 5 pixels between them: a right
			// inset on one and a left inset on the other. The label spans columns 1 to 3 on row 0
			// below a 20 pixel top inset.
			jPanel1.add(getJButtonDA(), new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
			        GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));
			jPanel1.add(getJButtonNE(), new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
			        GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
			jPanel1.add(getJLabel1(), new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER,
			        GridBagConstraints.BOTH, new Insets(20, 0, 0, 0), 0, 0));
		}

		return jPanel1;
	}

	private JLabel getJLabel1() {

		// Each instance creates its own label on first use.
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
		}

		return jLabel1;
	}

	private JButton getJButtonDA() {

		if (jButtonDA == null) {
			jButtonDA = new PzButton();
			jButtonDA.setText("Da");
			jButtonDA.setSize(50, 50);
			jButtonDA.setActionCommand("DA");
			jButtonDA.addActionListener(this);
		}

		return jButtonDA;
	}

	private JButton getJButtonNE() {

		if (jButtonNE == null) {
			jButtonNE = new PzButton();
			jButtonNE.setText("Ne");
			jButtonNE.setSize(30, 30);
			jButtonNE.setActionCommand("NE");
			jButtonNE.addActionListener(this);
		}

		return jButtonNE;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}

	
	public static Object getGUIBuilderInstance() {
		return new PzOptionPane(false);
	}
}
