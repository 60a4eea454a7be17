/*
 * Dialog that adds or edits one bank account of the current firm, stored as a Tekuciracun row in
 * the owning PzTable. onInsert or onUpdate prepares the form and sets the confirm button's action
 * command, and actionPerformed reads that command to choose between inserting through the table
 * and merging the selected entity with an EntityManager. When the saved account is marked default,
 * both paths clear the flag on the firm's other accounts, matched by account number, before the
 * table is refreshed.
 */
package rs.evvinor.core.gui.menu.tekuciRacuni;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityManagerFactory;
import rs.evvinor.db.commons.PzFirma;
import rs.evvinor.db.entity.Firma;
import rs.evvinor.db.entity.Tekuciracun;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzButtonPanel;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzDialogInsert;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelHeader;
import rs.evvinor.swing.PzTable;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.swing.fields.PzTextField;

public class TekuciRacuniDodavanje extends PzDialogInsert {

	private PzPanel panel;
	private PzButtonPanel pzButtonPanel1;
	private PzPanelHeader header;
	private PzButton btnPotvrdi;
	private JLabel lblBrojRacuna;
	private PzTextField txtBrojRacuna;
	private JLabel lblNazivBanke;
	private JCheckBox chckbxPodrazumevaniRaun;
	private PzTable table;
	private PzTextField txtNazivBanke;

	/**
	 * Opens the dialog on the Swing event thread with a bare JFrame as owner, so the form can be
	 * run by itself.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				JFrame frame = new JFrame();
				TekuciRacuniDodavanje inst = new TekuciRacuniDodavanje(frame);
				inst.setVisible(true);
			}
		});
	}

	public TekuciRacuniDodavanje() {
		super();
		initGUI();
	}

	public TekuciRacuniDodavanje(JFrame frame) {
		super(frame);
		initGUI();
	}

	public TekuciRacuniDodavanje(PzDialog dialog) {
		super(dialog);
		initGUI();
	}

	/**
	 * Passes data1 on as the PzTable the dialog works against and data2 unchanged; unlike the
	 * other constructors this one does not call initGUI itself.
	 */
	public TekuciRacuniDodavanje(PzDialog dialog, boolean izmena, Object data1, Object data2) {

		super(dialog, izmena, (PzTable) data1, data2);

	}


	/**
	 * Builds the header (north), a three-column GridBagLayout form (center) and the button panel
	 * (south); columns are 100 and 207 pixels wide plus a 20-pixel third column whose 0.1 weight
	 * takes any extra width. Failures are only printed, leaving a partly built dialog.
	 */
	protected void initGUI() {
		try{
			panel = new PzPanel();
			panel.setBorder(new EmptyBorder(0, 0, 0, 10));
			GridBagLayout panelLayout = new GridBagLayout();
			
			pzButtonPanel1 = new PzButtonPanel();
			getContentPane().add(pzButtonPanel1, BorderLayout.SOUTH);
			btnPotvrdi = new PzButton();
			pzButtonPanel1.add(btnPotvrdi);
			btnPotvrdi.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/check.png")));
			btnPotvrdi.setText("Potvrdi");
			// The dialog handles the click itself; the command set later by onInsert or onUpdate
			// tells actionPerformed which path to run.
			btnPotvrdi.addActionListener(this);
			
			

			header = new PzPanelHeader();
			header.setIcon(getHeaderIcon());
			header.setTitle(getHeaderTitle());
			getContentPane().add(header, BorderLayout.NORTH);
			getContentPane().add(panel, BorderLayout.CENTER);
			panelLayout.rowWeights = new double[] {0.0, 0.0, 0.0};
			// Only the first two rows get minimum heights of 25 and 22; the third entry stays 0,
			// so the checkbox row takes its own preferred height.
			int[] rowHeights = new int[3];
			rowHeights[0] = 25;
			rowHeights[1] = 22;
			panelLayout.rowHeights = rowHeights;
			panelLayout.columnWeights = new double[] {0.0, 0.0, 0.1};
			panelLayout.columnWidths = new int[] {100, 207, 20};
			panel.setLayout(panelLayout);
			panel.setPreferredSize(new Dimension(421, 121));
			lblBrojRacuna = new JLabel();
			panel.add(lblBrojRacuna, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
			lblBrojRacuna.setText("Broj računa:");
			txtBrojRacuna = new PzTextField();
			panel.add(txtBrojRacuna, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

			lblNazivBanke = new JLabel();
			panel.add(lblNazivBanke, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
					GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
			lblNazivBanke.setText("Naziv banke:");
			
			txtNazivBanke = new PzTextField();
			GridBagConstraints gbc_txtNazivBanke = new GridBagConstraints();
			// Spanning columns 1 and 2 makes the bank name field reach further right than the
			// account number field above it.
			gbc_txtNazivBanke.gridwidth = 2;
			gbc_txtNazivBanke.insets = new Insets(0, 0, 5, 5);
			gbc_txtNazivBanke.fill = GridBagConstraints.HORIZONTAL;
			gbc_txtNazivBanke.gridx = 1;
			gbc_txtNazivBanke.gridy = 1;
			panel.add(txtNazivBanke, gbc_txtNazivBanke);
			
			chckbxPodrazumevaniRaun = new JCheckBox("Podrazumevani račun");
			GridBagConstraints gbc_chckbxPodrazumevaniRaun = new GridBagConstraints();
			gbc_chckbxPodrazumevaniRaun.anchor = GridBagConstraints.WEST;
			gbc_chckbxPodrazumevaniRaun.insets = new Insets(0, 0, 0, 5);
			gbc_chckbxPodrazumevaniRaun.gridx = 1;
			gbc_chckbxPodrazumevaniRaun.gridy = 2;
			panel.add(chckbxPodrazumevaniRaun, gbc_chckbxPodrazumevaniRaun);
			this.setSize(420, 300);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs the insert path for the command "Dodaj" in any letter case and the edit path for
	 * anything else. The default flag is stored as a short, 1 when checked and 0 otherwise. Errors
	 * from the insert path, including those leaving its transaction block after rollback, reach
	 * the outer handler with this dialog as parent.
	 */
	public void actionPerformed(ActionEvent e) {
		Tekuciracun racun = new Tekuciracun();
		String actionCommand = e.getActionCommand();
		Firma firma;
		try{
			firma = PzFirma.getFirma();
			if(actionCommand.equalsIgnoreCase("Dodaj")) {
				racun.setFirma(firma);
				racun.setBrRacuna(txtBrojRacuna.getVal());
				racun.setBanka(txtNazivBanke.getVal().toString());
				racun.setPodrazumevani((short)(chckbxPodrazumevaniRaun.isSelected()?1:0));
				// The other accounts lose the flag only when the new one was stored.
				if(getTable().insert(racun, true) && racun.getPodrazumevani() == 1) {
					// Only the new account keeps the default flag; the firm's other accounts lose it.
					EntityManager em = PzEntityManagerFactory.getInstance().createEm();
					// The finally block rolls back only when commit was not reached, then closes
					// the manager; any exception still propagates to the outer catch.
					try {
						em.getTransaction().begin();
						for(Tekuciracun tr : firma.getTekuciracuns()){
							// Matching by account number leaves any entry carrying the new
							// account's number untouched, so the new account keeps its flag.
							if(!tr.getBrRacuna().equals(racun.getBrRacuna())) {
								tr.setPodrazumevani((short)0);
								em.merge(tr);
							}
						}
						em.getTransaction().commit();
					} finally {
						if (em.getTransaction().isActive()) {
							em.getTransaction().rollback();
						}
						em.close();
					}
					// Refreshes so the table shows the cleared flags of the other accounts.
					getTable().refreshData();
				}
				// The dialog closes after any insert attempt, whether insert returned true or
				// false.
				this.dispose();
			} else {
				// The edit path changes the entity currently selected in the table; the account
				// number is never written back, since onUpdate locks that field.
				racun = (Tekuciracun)(getTable().getSelectedEntity());
				racun.setBanka(txtNazivBanke.getVal().toString());
				racun.setPodrazumevani((short)(chckbxPodrazumevaniRaun.isSelected()?1:0));
				EntityManager em = rs.evvinor.db.PzEntityManagerFactory.getInstance().createEm();
				try {
					em.getTransaction().begin();
					// Every account of the edited account's firm is merged, but other accounts'
					// flags are zeroed only when the edited one is default. Example: making A
					// default while B is default clears B; unchecking A leaves B as it was.
					List<Tekuciracun> racuni = racun.getFirma().getTekuciracuns();
					for(Tekuciracun tr : racuni){
						if(racun.getPodrazumevani() == 1 && !tr.getBrRacuna().equals(racun.getBrRacuna())) {
							tr.setPodrazumevani((short)0);
						}
						em.merge(tr);
					}
					em.merge(racun);
					em.getTransaction().commit();
					getTable().refreshData();
					this.dispose();
				} catch (Exception ex) {
					if (em.getTransaction().isActive()) {
						em.getTransaction().rollback();
					}
					PzMysqlExceptionHandler.handle(ex);			
				} finally {
					em.close();
				}
				
			}
		} catch(Exception e1) {
			PzMysqlExceptionHandler.handle(this, e1);
		}
		
	}
	
	/**
	 * With no rows in the table the first account has to be the default, so the checkbox is forced
	 * on and disabled. Example: on an empty list the new account is stored with flag 1.
	 */
	protected void onInsert() {
		setTitle("Dodavanje tekućeg računa");
		btnPotvrdi.setActionCommand("Dodaj");
		if(this.getTable().getRowCount()==0) {
			chckbxPodrazumevaniRaun.setSelected(true);
			chckbxPodrazumevaniRaun.setEnabled(false);
		}
	}

	/**
	 * Locks the account number, which the edit path uses only for comparison, and loads the
	 * selected entity's values into the form.
	 */
	protected void onUpdate() {
		setTitle("Izmena računa");
		txtBrojRacuna.setEnabled(false);
		txtBrojRacuna.setEditable(false);
		btnPotvrdi.setActionCommand("Izmeni");
		try {
			Tekuciracun racun = (Tekuciracun)getTable().getSelectedEntity();
			txtBrojRacuna.setVal(racun.getBrRacuna());
			txtNazivBanke.setVal(racun.getBanka());
			chckbxPodrazumevaniRaun.setSelected(racun.getPodrazumevani() == 1);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void setEntity(PzEntity entity, Component component) {
	

	}


	@Override
	protected void setHeaderOnInsert() {
		this.setHeaderTitle("Dodavanje tekućeg računa");
		this.setHeaderIcon(new ImageIcon(this.getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/product_new.png")));
	}


	@Override
	protected void setHeaderOnUpdate() {
		this.setHeaderTitle("Izmena tekućeg računa");
		this.setHeaderIcon(new ImageIcon(this.getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/product_edit.png")));
	}
	
	/**
	 * Uses the Boolean constructor, which skips initGUI and relies on the superclass no-argument
	 * constructor.
	 */
	public static Object getGUIBuilderInstance(){
		return new TekuciRacuniDodavanje(false);
	}

	public TekuciRacuniDodavanje(Boolean initGUI){
	}
}
