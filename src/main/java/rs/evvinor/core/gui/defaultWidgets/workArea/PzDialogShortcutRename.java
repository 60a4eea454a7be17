/*
 * A modal dialog that asks for a new shortcut name and starts with the current name filled in.
 * showDialog builds the dialog under an ownerless JDialog and stores the old name and index before
 * showing it modally. When the dialog closes, showDialog reads the text field. The OK handler
 * scans every "shortcut" element in the loaded XML configuration for a name equal to the typed
 * text on an element with a different index. A match shows a message and keeps the dialog open.
 * Otherwise it calls PzShortcutsConfig.renameShortcut and disposes the dialog.
 */
package rs.evvinor.core.gui.defaultWidgets.workArea;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.configuration.XMLConfiguration;
import org.jdesktop.application.Application;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzButtonPanel;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelHeader;
import rs.evvinor.swing.fields.PzTextField;

public class PzDialogShortcutRename extends javax.swing.JDialog implements ActionListener{
	private PzPanelHeader pnlHeader;
	private PzButtonPanel pnlButton;
	private PzButton btnOK;
	private PzTextField txtNaziv;
	private JLabel jLabel1;
	private PzPanel pnlMain;
	/**
	 * Position of the shortcut being renamed. It is compared as a decimal string with each
	 * element's index attribute, so the shortcut's own entry is never reported as a duplicate of
	 * itself.
	 */
	private int index;
	/**
	 * Name shown when the dialog opened. It is the key passed to renameShortcut and the value put
	 * back into the field when renaming fails.
	 */
	private String oldName;

	/**
	* Main method to display this 
	* JDialog
	*/
	public static void main(String[] args) {
		// Standalone launch under a fresh JFrame on the event thread. It is not modal, and oldName
		// stays null while index stays 0.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				PzDialogShortcutRename inst = new PzDialogShortcutRename(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public PzDialogShortcutRename(JFrame frame) {
		super(frame);
		initGUI();
	}
	public PzDialogShortcutRename(JDialog dialog) {
		super(dialog);
		initGUI();
	}
	
	/**
	 * Builds the header, the button panel and a 10x10 grid panel. The label sits at column 1, row
	 * 2 and spans 4 columns; the field sits at column 1, row 4 and spans 8 columns and 2 rows.
	 * Resource injection runs last so the resource map can set properties on the components
	 * already added, by their names. Any exception is only printed, which leaves a partly built
	 * dialog.
	 */
	private void initGUI(){
		try {
			this.setResizable(false);
			this.setTitle("Promena naziva");
			{
				pnlHeader = new PzPanelHeader();
				getContentPane().add(pnlHeader, BorderLayout.NORTH);
				pnlHeader.setTitle("Promena naziva");
				pnlHeader.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/environment.png")));
			}
			{
				pnlButton = new rs.evvinor.swing.PzButtonPanel();
				getContentPane().add(pnlButton, BorderLayout.SOUTH);
				pnlButton.setPreferredSize(new java.awt.Dimension(394, 51));
				{
					btnOK = new PzButton();
					pnlButton.add(btnOK);
					btnOK.setName("btnOK");
					btnOK.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/check.png")));
					btnOK.addActionListener(this);
				}
			}
			{
				pnlMain = new PzPanel();
				GridBagLayout pnlMainLayout = new GridBagLayout();
				getContentPane().add(pnlMain, BorderLayout.CENTER);
				pnlMainLayout.rowWeights = new double[] {0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1};
				pnlMainLayout.rowHeights = new int[] {7, 7, 7, 7, 7, 7, 7, 7, 7, 7};
				pnlMainLayout.columnWeights = new double[] {0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1};
				pnlMainLayout.columnWidths = new int[] {7, 7, 7, 7, 7, 7, 7, 7, 7, 7};
				pnlMain.setLayout(pnlMainLayout);
				pnlMain.setPreferredSize(new java.awt.Dimension(394, 162));
				{
					jLabel1 = new JLabel();
					pnlMain.add(jLabel1, new GridBagConstraints(1, 2, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
					jLabel1.setName("jLabel1");
					jLabel1.setText("Unesite novi naziv prečice:");
				}
				{
					txtNaziv = new PzTextField();
					pnlMain.add(txtNaziv, new GridBagConstraints(1, 4, 8, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
					
				}
			}
			this.setSize(400, 300);
			Application.getInstance().getContext().getResourceMap(getClass()).injectComponents(getContentPane());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * setStariNaziv has to follow the constructor because it writes into txtNaziv, which initGUI
	 * creates. setModal must come before setVisible so that setVisible blocks until the dialog is
	 * disposed. The method returns whatever text is in the field, however the dialog was closed.
	 */
	public static String showDialog(String name, int index){
		JDialog dialog = new JDialog();
		PzDialogShortcutRename dlgRename = new PzDialogShortcutRename(dialog);
		dlgRename.setLocationRelativeTo(dialog);
		dlgRename.setStariNaziv(name);
		dlgRename.setIndex(index);
		dlgRename.setModal(true);
		dlgRename.setVisible(true);
		
		return dlgRename.getNoviNaziv();
		
	}
	
	/**
	 * Metoda koja vraca novi naziv precice
	 * @return novi naziv precice
	 */   
	private String getNoviNaziv() {
		return txtNaziv.getVal();
	}

	/**
	 *  Implementacija akcionog slusaca na dugme OK
	 */
	@Override
	public void actionPerformed(ActionEvent arg0) {
		try {
			XMLConfiguration xmlConf = PzShortcutsConfig.loadConfiguration();
			Element root = xmlConf.getDocument().getDocumentElement();
			NodeList nodes = root.getElementsByTagName("shortcut");
			for(int i=0; i <nodes.getLength(); i++){
				Element node = (Element) nodes.item(i);
				// The match is exact and case-sensitive. Example: this dialog has index 3 and the
				// user types "Mail". An element with index 3 named "Mail" is skipped, but one with
				// index 5 named "Mail" triggers the message and the return.
				if(node.getAttribute("name").equals(txtNaziv.getText()) && !(node.getAttribute("index").equals(Integer.toString(index)))){
					JOptionPane.showMessageDialog(this, "Postoji prečica sa ovim imenom. Molimo izaberite drugo ime.");
					return;
				}
			}
			// The rename is keyed by the old name, not by index.
			PzShortcutsConfig.renameShortcut(oldName, txtNaziv.getText());
			this.dispose();
		} catch (Exception e) {
			e.printStackTrace();
			// Puts the original name back into the field so the dialog reflects the unchanged
			// configuration.
			txtNaziv.setVal(oldName);
			JOptionPane.showMessageDialog(this, "Greška pri promeni naziva prečice.");
		}
	}
	
	private void setIndex(int index){
		this.index = index;
	}
	
	private void setStariNaziv(String name){
		this.oldName = name;
		txtNaziv.setVal(name);
	}
}
