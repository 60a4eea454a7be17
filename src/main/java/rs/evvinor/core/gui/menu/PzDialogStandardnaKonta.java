/*
 * Shows a table with a fixed two-row, two-column model above OK and Nazad buttons. The model is
 * defined inline and nothing else fills the table. Only the Nazad command has an effect: it closes
 * the dialog. The Boolean constructor calls the no-argument superclass constructor and builds no
 * components. getGUIBuilderInstance returns an instance made that way.
 */
package rs.evvinor.core.gui.menu;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzButtonPanel;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzTable;

public class PzDialogStandardnaKonta extends PzDialog
{

	private PzPanel pzPanel;
	private PzButtonPanel pzButtonPanel;
	private JScrollPane jScrollPane;
	private PzButton btnNazad;
	private PzButton btnOK;
	private PzTable tblKonta;
	
	/** 
	* Auto-generated main method to display this 
	* JDialog
	*/
	
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		JFrame frame = new JFrame();
		PzDialogStandardnaKonta inst = new PzDialogStandardnaKonta(frame);
		inst.setVisible(true);
		}
		});
	}

	public PzDialogStandardnaKonta(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	private void initGUI() {
		try {
			this.setTitle("Standardna konta");
			jScrollPane = new JScrollPane();
			getContentPane().add(jScrollPane, BorderLayout.CENTER);
			{
				// The inline model holds two rows of two strings under two column headers.
				TableModel tblKontaModel = 
					new DefaultTableModel(
						new String[][] { { "One", "Two" }, { "Three", "Four" } },
						new String[] { "Column 1", "Column 2" });
				tblKonta = new PzTable();
				jScrollPane.setViewportView(tblKonta);
				tblKonta.setModel(tblKontaModel);
			}
			{
				pzPanel = new PzPanel();
				getContentPane().add(pzPanel, BorderLayout.SOUTH);
				pzPanel.setPreferredSize(new java.awt.Dimension(442, 54));
				{
					pzButtonPanel = new PzButtonPanel();
					pzPanel.add(pzButtonPanel);
					FlowLayout pzButtonPanelLayout = new FlowLayout();
					pzButtonPanel.setLayout(pzButtonPanelLayout);
					pzButtonPanel.setPreferredSize(new java.awt.Dimension(431, 45));
					{
						btnOK = new PzButton();
						pzButtonPanel.add(btnOK);
						btnOK.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
								"rs/evvinor/core/resource/img/check.png")));
						btnOK.addActionListener(this);
						btnOK.setActionCommand("OK");
						btnOK.setText("OK");
					}
					{
						btnNazad = new PzButton();
						pzButtonPanel.add(btnNazad);
						btnNazad.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
								"rs/evvinor/core/resource/img/x.png")));
						btnNazad.addActionListener(this);
						btnNazad.setActionCommand("Nazad");
						btnNazad.setText("Nazad");
					}
				}
			}
			// The size is set directly without pack, so the 442x54 preferred height of the button
			// area is kept at the bottom of a 450x650 window.
			this.setSize(450, 650);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		// The match ignores case. Any other command, including "OK", does nothing.
		if (actionCommand.equalsIgnoreCase("Nazad"))
		{
			dispose();
		}
	}
	
	public static Object getGUIBuilderInstance()
	{
		return new PzDialogStandardnaKonta(Boolean.FALSE);
	}

	/**
	 * The argument is not read. initGUI is skipped, so the instance has no table or buttons.
	 */
	public PzDialogStandardnaKonta(Boolean initGUI)
	{
		super();
	}
}
