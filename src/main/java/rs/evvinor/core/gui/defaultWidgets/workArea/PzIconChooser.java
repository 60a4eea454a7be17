/*
 * A modal dialog that lists the application's icon registry in a wrapping grid, with a name field,
 * and returns the chosen icon's description together with the typed name. Selection results live
 * in static fields, not on the instance. getSelectedIcon sets iconChangeDialog, builds and shows
 * the dialog modally, then reads listSelectedIndex, iconIsSelected and iconList after it closes.
 * The OK button starts disabled until enableOKButton is called. OK rejects a name that already
 * exists in the shortcut configuration, and Cancel records index -1.
 */
package rs.evvinor.core.gui.defaultWidgets.workArea;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;

import rs.evvinor.core.PzApplication;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzButtonPanel;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelHeader;
import rs.evvinor.swing.fields.PzTextField;
import rs.evvinor.swing.util.PzSwingUtility;

public class PzIconChooser extends javax.swing.JDialog implements ActionListener {
	/**
	 * promenljiva koja predstavlja panel za naslov
	 */
	private PzPanelHeader pzPanelHeader1;
	/**
	 * promenljiva koja predstavlja panel na kom se nalaze dugmici
	 */
	private PzButtonPanel btnPanel;
	/**
	 * promenljiva koja predstavlja skrol pane
	 */
	private JScrollPane jScrollPane1;
	/**
	 * promenljiva koja predstavlja tekstualno polje gde treba uneti naziv
	 */   
	private PzTextField txtNaziv;
	/**
	 * promenljiva koja predstavlja natpis pored txtNaziv 
	 */
	private JLabel label;
	/**
	 * promenljiva koja predstavlja listu ikonica 
	 */
	private JList list;
	/**
	 * promenljiva koja predstavlja dugme Cancel
	 */
	private PzButton btnCancel;
	/**
	 * promenljiva koja predstavlja dugme OK
	 */
	private static PzButton btnOK;
	/**
	 * promenljiva koja predstavlja glavni panel 
	 */
	private PzPanel pnlMain;
	/**
	 * vrednost lista selektovane ikonice   
	 */
	private static int listSelectedIndex;
	/**
	 * lista objekata tipa ImageIcon   
	 */
	private static List<ImageIcon> iconList;
	/**
	 * promenljiva koja govori da li je ikonica selektovana   
	 */
	public static boolean iconIsSelected; 
	/**
	 * Set by getSelectedIcon before construction. When it is true, the JDialog constructor
	 * disables the name field so only the icon can be changed. The JFrame constructor does not
	 * read it.
	 */
	private static boolean iconChangeDialog;
	 

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				PzIconChooser inst = new PzIconChooser(frame);
				inst.setVisible(true);
			}
		});
	}
	
	/**
	 * Glavni konstruktor za klasu PzIconChooser
	 * @param dialog dialog na kom je prikazan PzIconChooser
	 */
	public PzIconChooser(javax.swing.JDialog dialog){
		super(dialog);
		// Clears a true value left by an earlier chooser, so closing the window without pressing a
		// button yields no icon.
		iconIsSelected = false;
		initGUI();
		if(iconChangeDialog == true)
			txtNaziv.setEnabled(false);
		
		// The model gets one empty JLabel per registry entry, so list index i matches registry
		// index i. getSelectedIcon relies on this when it indexes iconList. What each cell shows
		// comes from the cell renderer.
		iconList = PzApplication.getApplication().getIconRegistry();
			for (int i = 0; i < iconList.size(); i++) {
				JLabel label = new JLabel();
				((DefaultListModel) list.getModel()).addElement(label);
			}
			list.setCellRenderer(new PzShortcutListCellRenderer(false));
			// btnOK is static, so this disables the button of the most recently built chooser.
			btnOK.setEnabled(false);
	}
	
	/**
	 * Konstruktor za klasu PzIconChooser
	 * @param dialog frejm na kome je prikazan PzIconChooser
	 */
	public PzIconChooser(javax.swing.JFrame dialog){
		// Used by main. It does not reset iconIsSelected or assign iconList, and it ignores
		// iconChangeDialog.
		super(dialog);
		initGUI();
		for(int i = 0; i < PzApplication.getApplication().getIconRegistry().size(); i++){
			JLabel label = new JLabel();
			((DefaultListModel) list.getModel()).addElement(label);
			
		}
		list.setCellRenderer(new PzShortcutListCellRenderer(false));
		btnOK.setEnabled(false);
	}
	
	/**
	 * Inicijalizuje glavni GUI
	 */
	private void initGUI() {
		try {
			this.setTitle("Izbor ikonica");
			
			{
				pzPanelHeader1 = new PzPanelHeader();
				getContentPane().add(pzPanelHeader1, BorderLayout.NORTH);
				pzPanelHeader1.setTitle("Izbor ikonice");
				pzPanelHeader1.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/environment.png")));
			}
			{
				btnPanel = new rs.evvinor.swing.PzButtonPanel();
				GridBagLayout btnPanelLayout = new GridBagLayout();
				getContentPane().add(btnPanel, BorderLayout.SOUTH);
				btnPanelLayout.rowWeights = new double[] {0.1};
				btnPanelLayout.rowHeights = new int[] {7};
				btnPanelLayout.columnWeights = new double[] {0.1, 0.1};
				btnPanelLayout.columnWidths = new int[] {7, 7};
				btnPanel.setLayout(btnPanelLayout);
				btnPanel.setPreferredSize(new java.awt.Dimension(585, 44));
				{
					btnOK = new PzButton();
					btnPanel.add(btnOK, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
					btnOK.setName("btnOK");
					btnOK.addActionListener(this);
					btnOK.setActionCommand("ok");
					btnOK.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/check.png")));
				}
				{
					btnCancel = new PzButton();
					btnPanel.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
					btnCancel.setName("btnCancel");
					btnCancel.addActionListener(this);
					btnCancel.setActionCommand("cancel");
					btnCancel.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/forbidden.png")));
				}
			}
			{
				pnlMain = new rs.evvinor.swing.PzPanel();
				GridBagLayout pnlMainLayout = new GridBagLayout();
				pnlMain.setLayout(pnlMainLayout);
				getContentPane().add(pnlMain, BorderLayout.CENTER);
				pnlMain.setPreferredSize(new java.awt.Dimension(567, 326));
				pnlMainLayout.rowWeights = new double[] {0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1};
				pnlMainLayout.rowHeights = new int[] {7, 7, 7, 7, 7, 7, 7, 7, 7, 7};
				pnlMainLayout.columnWeights = new double[] {0.1, 0.1, 0.1, 0.1};
				pnlMainLayout.columnWidths = new int[] {7, 7, 7, 7};
				{
					jScrollPane1 = new JScrollPane();
					pnlMain.add(jScrollPane1, new GridBagConstraints(0, 0, 4, 9, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
					jScrollPane1.setPreferredSize(new java.awt.Dimension(564, 282));
					{
						list = new JList();
						DefaultListModel model = new DefaultListModel();
						list.setModel(model);
						jScrollPane1.setViewportView(list);
						// With HORIZONTAL_WRAP and a visible row count of -1, cells run left to
						// right and wrap at the viewport width.
						list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
						list.setVisibleRowCount(-1);
						list.setName("IconChooser");
						// The listener receives this dialog. It is the only mouse handler on the
						// list.
						ShortcutListener listener = new ShortcutListener(this);
	        			list.addMouseListener(listener);
					}
				}
				{
					label = new JLabel();
					pnlMain.add(label, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
					label.setName("label");
				}
				{
					txtNaziv = new PzTextField();
					pnlMain.add(txtNaziv, new GridBagConstraints(1, 9, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
					
				}
			}
			this.setSize(591, 447);
			this.setResizable(false);
			Application.getInstance().getContext().getResourceMap(getClass()).injectComponents(getContentPane());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Pokazuje dijalog PzIconChooser
	 * @param name String naziv
	 * @param iconChange boolean 
	 * @return vektor choosedIcon 
	 */    
	public static Vector<Object> getSelectedIcon(String name, boolean iconChange){
		JDialog dialog = new JDialog();
		iconChangeDialog = iconChange;
		PzIconChooser iconChooser = new PzIconChooser(dialog);
		iconChooser.setLocationRelativeTo(dialog);
		// The overridden setName writes into the name field, so this fills in the proposed name
		// instead of naming the component.
		iconChooser.setName(name);
		iconChooser.setModal(true);
		iconChooser.setVisible(true);
		
		 Vector<Object> choosedIcon = new Vector<Object>();
		 // Example: the user selects the third icon and presses OK, giving
		 // [iconList.get(2).getDescription(), typed name]. After Cancel, closing the window, or OK
		 // with nothing selected (index -1), element 0 is "".
		 choosedIcon.add(iconIsSelected == true && listSelectedIndex != -1 ? iconList.get(listSelectedIndex).getDescription() : "");
		 // Reads the text field after disposal, so the typed name comes back even when no icon was
		 // chosen.
		 choosedIcon.add(iconChooser.getName());
		return choosedIcon;
	}

	/**
	 *  Implementacija akcionog slusaca
	 */
	public void actionPerformed(ActionEvent e) {
		String ac = e.getActionCommand();
		if(ac.equals("ok")){
			// The duplicate check runs only when the configuration document exists; with no
			// document, any name passes.
			if(PzShortcutsConfig.documentExist() && PzShortcutsConfig.findAtributeName(txtNaziv.getVal())){
				PzSwingUtility.showInformationMessage(this, "Prečica sa ovim nazivom već postoji. Molimo izaberite drugi naziv.");
				return;
				
			}
			listSelectedIndex =0;
			// getSelectedIndex gives -1 when nothing is selected, which getSelectedIcon treats as
			// no icon.
			listSelectedIndex = list.getSelectedIndex();
			iconIsSelected = true;
			this.dispose();
		}
		else if(ac.equals("cancel")){
			listSelectedIndex = -1;
			iconIsSelected = false;
			this.dispose();
		}
	}



	/**
	 * Static setter for the shared selection. OK and Cancel overwrite it when the dialog closes.
	 */
	public static void setSelectedIndex(int index){
		listSelectedIndex = index;
	}
	
	/**
	 * Postavlja ime/naziv
	 * @param name String naziv 
	 */    
	public void setName(String name){
		txtNaziv.setText(name);
	}
	
	/**
	 * Vraca ime/naziv izabrane ikonice
	 * @return String Naziv izabrane ikonice 
	 */    
	public String getName(){
		return txtNaziv.getText();
	}
	
	/**
	 * Omogucava dugme OK 
	 */
	public static void enableOKButton(){
		// btnOK is static and only assigned in initGUI, so it is null until a chooser has been
		// built.
		if(btnOK != null)
			btnOK.setEnabled(true);
	}
}
