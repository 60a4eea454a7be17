/*
 * Shows a search dialog for Komitent records and hands the chosen one back through the session.
 * Clicking the search button or pressing Enter in the dialog calls trazi(), which runs a
 * case-insensitive LIKE query on naziv. The results fill the table through a filter that defines
 * its two columns, and the hit count goes into the status bar. Pressing Enter on the table, when
 * it has rows, stores the selected entity under "email_komitent" and closes the dialog. A search
 * therefore has to run before a selection can be returned.
 */
package rs.evvinor.swing.custom;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXStatusBar;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityFilter;
import rs.evvinor.db.PzEntityManagerFactory;
import rs.evvinor.db.entity.Komitent;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzTable;
import rs.evvinor.swing.fields.PzTextField;

public class PzDialogPretragaKomitenta extends PzDialog {
    		
    private static final long serialVersionUID = -6682949082704560509L;
    
    private PzPanel pnlContent;
    private PzTextField txtNaziv;
    private JXStatusBar status;
    private JScrollPane scp;
    private PzTable table;
    private PzButton btnTrazi;
    private JLabel lblNaziv;
    /**
     * Shows how many rows the last search put in the table; it reads "0" until the first search.
     */
    private JLabel lblBrPogodaka;
	
	/**
	 * Standalone launcher that shows the dialog on the event dispatch thread, owned by a bare
	 * JFrame that is never displayed.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				PzDialogPretragaKomitenta inst = new PzDialogPretragaKomitenta(frame);
				inst.setVisible(true);
			}
		});
	}
	
	public PzDialogPretragaKomitenta(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	public PzDialogPretragaKomitenta(PzDialog parent) {
	    super(parent);
	    initGUI();
	}
	
	private void initGUI() {
		try {
			{
				setTitle("Pronađi komitenta kome se pridružuje email");
				pnlContent = new PzPanel();
				GridBagLayout pnlContentLayout = new GridBagLayout();
				getContentPane().add(pnlContent, BorderLayout.CENTER);
				// The grid is three by three: row 0 holds the label, text field and search button,
				// row 1 the result list across all columns, and row 2 the status bar. Only the
				// middle row and middle column have weight, so the table and text field take any
				// extra space when the dialog is resized.
				pnlContentLayout.rowWeights = new double[] {0.0, 0.1, 0.0};
				pnlContentLayout.rowHeights = new int[] {7, 7, 7};
				pnlContentLayout.columnWeights = new double[] {0.0, 0.1, 0.0};
				pnlContentLayout.columnWidths = new int[] {7, 7, 20};
				pnlContent.setLayout(pnlContentLayout);
				pnlContent.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
				{
					txtNaziv = new PzTextField();
					txtNaziv.removeEnterBehaviour();
					pnlContent.add(txtNaziv, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 5), 0, 0));
				}
				{
					lblNaziv = new JLabel("Naziv komitenta: ");
					pnlContent.add(lblNaziv, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
				}
				{
				    status = new JXStatusBar();
                    status.add(new JLabel("Broj pogodaka:"));
                    
                    
                    lblBrPogodaka = new JLabel("0");
                    status.add(lblBrPogodaka);
                    
                    pnlContent.add(status, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
                    
                }
				{
					btnTrazi = new PzButton("Traži");
					// As the root pane's default button, Enter anywhere in the dialog fires the
					// search; it reaches trazi through this dialog's actionPerformed, registered
					// on the next line.
					getRootPane().setDefaultButton(btnTrazi);
				    btnTrazi.addActionListener(this);
					pnlContent.add(btnTrazi, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 5, 0), 0, 0));
				}
				{
					scp = new JScrollPane();
					pnlContent.add(scp, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
					{
						table = new PzTable();
						table.setFilter(new PzEntityFilter() {
                            
                            // Turns each Komitent into two cells: its naziv, and its postal number
                            // and city joined by one space, so 11000 and "Beograd" show as "11000
                            // Beograd".
                            public Object[] getValues(PzEntity entity) {
                                Komitent e = (Komitent)entity;
                                
                                return new Object[] {
                                       e.getNaziv(), 
                                       e.getPostBroj()+" "+e.getGrad()
                                };
                            }
                            
                            public String[] getColumnNames() {
                                return new String[] {"Naziv komitenta", "Mesto"};    
                            }
                        });
						
						// Runs only when the last search returned rows. The selected entity is put
						// in the session under "email_komitent", where the opening code can pick
						// it up, and then the dialog is disposed.
						table.setEnterAction(new AbstractAction() {
		                    
                            private static final long serialVersionUID = -5099097683364262821L;

                            public void actionPerformed(ActionEvent event) {
		                        if (table.getRowCount() != 0) {
		                            getSession().putParameter("email_komitent", table.getSelectedEntity());
		                            dispose();
		                        }
		                    }
		                    
		                });
						scp.setViewportView(table);
					}
				}
			}
			// Sets a fixed size, since the dialog is never packed.
			this.setSize(503, 444);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * Runs the search and refreshes the table and hit count; each call opens its own entity
	 * manager.
	 */
	private void trazi() {
	    EntityManager em = PzEntityManagerFactory.getInstance().createEm();
	    // Spaces become wildcards and the text is wrapped in %, so "pera doo" becomes "%PERA%DOO%"
	    // once uppercased. That matches any naziv containing those words in that order, in any
	    // case. An empty field gives "%%", which matches every Komitent.
	    String naziv = "%"+txtNaziv.getVal().replace(" ", "%")+"%";
	    Query q = em.createQuery("SELECT k FROM Komitent k WHERE UPPER(k.naziv) LIKE :naziv");
	    q.setParameter("naziv", naziv.toUpperCase());
	    List<Komitent> komitents;
	    try {
	        komitents = q.getResultList();
	    } finally {
	        // Closed in finally, so the manager is released even when the query throws; the
	        // exception then leaves actionPerformed and the table and count keep their old
	        // contents.
	        em.close();
	    }
	    
        table.requestFocusInWindow();
        table.setData(komitents, Komitent.class);
        // The count is read back from the table after setData, so it shows the rows actually
        // loaded.
        lblBrPogodaka.setText(table.getRowCount()+"");
	}

	public void actionPerformed(ActionEvent e) {
		trazi();
	}

}
