/*
 * Lists Model entities in a PzScrollableTableEntity fed by an EclipseLink scrollable cursor, and
 * offers buttons to delete, reload, add and update rows. The constructor builds the table before
 * loadData, because loadData needs the table to read the cursor. The entity manager and the open
 * cursor are kept in fields shared by the reload and edit actions. Both are closed, together with
 * the factory, when the window closes.
 */
package rs.evvinor.swing.test;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.eclipse.persistence.queries.ScrollableCursor;

import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.PzEntityManagerFactory;
import rs.evvinor.db.entity.Model;
import rs.evvinor.swing.PzScrollableTableEntity;

public class SwingTest extends javax.swing.JFrame {
	private JScrollPane scp;
	private JButton btnAzuriraj;
	private JButton btnDodaj;
	private JButton brnOsvezi;
	private JButton button;
	private PzScrollableTableEntity table;
	/**
	 * Obtained lazily in loadData and reused across reloads and by the update action.
	 */
	private EntityManager em;
	private ScrollableCursor cursor;
	
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				SwingTest inst = new SwingTest();
				inst.setLocationRelativeTo(null);
				inst.setVisible(true);
			}
		});
	}
	
	public SwingTest() {
		super();
		initGUI();
		loadData();
	}
	
	private void loadData(){
		if(em == null){
			em = PzEntityManager.getEm();
		}
	    Query q = em.createQuery("SELECT m FROM Model m ORDER BY m.oznModel");
	    // With the scrollable-cursor hint, getSingleResult returns a ScrollableCursor over the
	    // result rows instead of one entity; the read-only hint returns shared instances that are
	    // not to be edited directly.
	    q.setHint("eclipselink.cursor.scrollable", "True");
	    q.setHint("eclipselink.read-only", "True");
	    // Closes the previous cursor before opening a new one, so a reload leaves only one cursor
	    // open.
	    if(cursor != null && !cursor.isClosed()){
			cursor.close();
	    }
		cursor = (ScrollableCursor)q.getSingleResult();
		
		table.read(cursor);
	}
	
	private void initGUI() {
		try {
			setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			{
				getContentPane().setLayout(null);
				this.setPreferredSize(new Dimension(527, 408));
				{
					scp = new JScrollPane();
					getContentPane().add(scp);
					scp.setBounds(12, 12, 495, 305);
					{
						// Bound to the Model entity class; it stays empty until loadData reads the
						// cursor.
						table = new PzScrollableTableEntity(Model.class);
						scp.setViewportView(table);
						
					}
				}
				{
					button = new JButton();
					getContentPane().add(button);
					button.setText("Brishi");
					button.setBounds(12, 323, 90, 28);
					button.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							buttonActionPerformed(evt);
						}
					});
				}
				{
					brnOsvezi = new JButton();
					getContentPane().add(brnOsvezi);
					brnOsvezi.setText("Osvezi");
					brnOsvezi.setBounds(107, 323, 91, 28);
					brnOsvezi.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							brnOsveziActionPerformed(evt);
						}
					});
				}
				{
					btnDodaj = new JButton();
					getContentPane().add(btnDodaj);
					btnDodaj.setText("Dodaj");
					btnDodaj.setBounds(203, 323, 96, 28);
					btnDodaj.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							btnDodajActionPerformed(evt);
						}
					});
				}
				{
					btnAzuriraj = new JButton();
					getContentPane().add(btnAzuriraj);
					btnAzuriraj.setText("Azuriraj");
					btnAzuriraj.setBounds(304, 323, 91, 28);
					btnAzuriraj.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							btnAzurirajActionPerformed(evt);
						}
					});
				}
			}
			this.setSize(527, 408);
			addWindowListener(new WindowAdapter(){
				@Override
				public void windowClosing(WindowEvent evt){
					// The cursor is closed first because it reads through the entity manager, and
					// the entity manager is closed before the factory that created it.
					cursor.close();
					em.close();
					PzEntityManagerFactory.getInstance().close();
				}
				
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void buttonActionPerformed(ActionEvent evt) {
		table.removeSelectedEntity(true, true);
	}
	
	private void brnOsveziActionPerformed(ActionEvent evt) {
		loadData();		
	}
	
	private void btnDodajActionPerformed(ActionEvent evt) {
		Model model = new Model();

		// Requires a selected row; the copy gets the selected code and name with "+" appended,
		// e.g. code "M1" becomes "M1+".
		model.setOznModel(((Model)table.getSelectedEntity()).getOznModel() + "+");
		model.setNaziv(((Model)table.getSelectedEntity()).getNaziv() + "+");

		table.insert(model, true);
	}

	private void btnAzurirajActionPerformed(ActionEvent evt) {
		// Edits a managed copy of the selected entity, leaving the shared read-only instance
		// untouched, and passes that copy for the update.
		Model selected = (Model) table.getSelectedEntity();
		Model model = em.find(Model.class,
				em.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(selected));

		// Each click appends one more "+", e.g. "Alfa" becomes "Alfa+" and then "Alfa++".
		model.setNaziv(model.getNaziv() + "+");
		table.updateSelectedEntity(model, true);
	}

}
