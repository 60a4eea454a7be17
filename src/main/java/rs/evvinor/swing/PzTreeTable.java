/*
 * A SwingX tree table that shows Ogranak entities with their Radnajedinica units as children,
 * backed by the PzTreeTableModel kept in the model field. Constructors load Ogranak rows through
 * PzEntityManager, may keep only units whose tip matches, and then run initGUI. insert, remove and
 * update write to the database first and change the tree model afterwards, so a database exception
 * leaves the tree as it was. Errors go to PzMysqlExceptionHandler. Selection lookups turn a view
 * row into its tree path and take the path's last component.
 */
package rs.evvinor.swing;

import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.eclipse.persistence.indirection.IndirectList;
import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdesktop.swingx.treetable.TreeTableModel;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.PzEntityUtil;
import rs.evvinor.db.entity.Ogranak;
import rs.evvinor.db.entity.Radnajedinica;
import rs.evvinor.swing.data.models.PzTreeTableModel;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.swing.renderers.PzTreeTableCellRenderer;

public class PzTreeTable extends JXTreeTable {
	
	private static final long serialVersionUID = -7047473918196337527L;
	
	public static Ogranak selectedEntity;
	
	private PzTreeTableModel model;
	private String dbTableName;
	
	public PzTreeTable(TreeTableModel model){
		super(model);
		// Only a PzTreeTableModel is stored in the model field. For any other model the field
		// stays null, while insert, remove, update and getEntities all use it.
		if (model instanceof PzTreeTableModel)
			this.model = (PzTreeTableModel) model;
		
		initGUI();
	}
	
	public PzTreeTable(Vector<Ogranak> data) {
		PzTreeTableModel tblModel = new PzTreeTableModel(data);
		this.model = tblModel;
		setTreeTableModel(model);
		
		initGUI();
	}
	
	public PzTreeTable(Class<?> c) throws Exception{
		// Keeps only the simple class name. For example, rs.evvinor.db.entity.Ogranak becomes
		// Ogranak.
		dbTableName = c.getName().replaceAll(c.getPackage().getName() + ".", "");
		
		try {
			Vector<Ogranak> v = new Vector<Ogranak>();
			Vector<PzEntity> data = PzEntityManager.selectAll(dbTableName);
			// Every loaded row must be an Ogranak. Any other class throws ClassCastException,
			// which goes to the handler.
			for(Iterator<?> i = data.iterator();i.hasNext();){
				v.add((Ogranak) i.next());
			}
			
			// Unlike the other loading constructors, this one puts Oznaka first and has no Tip RJ
			// column.
			String[] column = {"Oznaka", "Naziv", "Mesto", "Adresa"};
			this.model = new PzTreeTableModel(column, v);
			
			setTreeTableModel(model);
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
		}
		
		initGUI();
	}
	
	public PzTreeTable(){
		try {
			// Failures here are only printed, so the model field stays null.
			Vector<PzEntity> data = PzEntityManager.select("select e from Ogranak e");
			String[] columnNames = {
					"Naziv",
					"Oznaka",
					"Mesto",
					"Adresa",
					"Tip RJ"};
			PzTreeTableModel model = new PzTreeTableModel(columnNames, data);
			setTreeTableModel(model);
			
			this.model = model;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		initGUI();
	}
	
	/**
	 * Under each Ogranak, keeps only units whose tip exactly equals one of tipoviRJ. For example,
	 * with {"A", "B"} a unit of tip "AB" is dropped.
	 */
	public PzTreeTable(String[] tipoviRJ){
		try {
			Vector<PzEntity> data = PzEntityManager.select("select e from Ogranak e");
			for (PzEntity e: data) {
				Ogranak o = (Ogranak) e;
				// An Ogranak with a null or empty unit list is left unchanged.
				if (o.getRadnajedinicas() != null && o.getRadnajedinicas().size() > 0) {
					IndirectList radnejedinice = new IndirectList();
					for (Radnajedinica rj : o.getRadnajedinicas()) {
						if (isInList(tipoviRJ, rj))
							radnejedinice.addElement(rj);
					}
					
					// The filtered list replaces the unit list on the loaded entity object before
					// the model is built from it.
					o.setRadnajedinicas(radnejedinice);
				}
			}
			String[] columnNames = {
					"Naziv",
					"Oznaka",
					"Mesto",
					"Adresa",
					"Tip RJ"};
			PzTreeTableModel model = new PzTreeTableModel(columnNames, data);
			setTreeTableModel(model);
			
			this.model = model;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		initGUI();
	}
	
	/**
	 * Filters like the array constructor, but by prefix, so tip "A" keeps units of tip "A" and
	 * "AB". A unit whose getTip() returns null throws NullPointerException, and that exception is
	 * only printed.
	 */
	public PzTreeTable(String tip){
		try {
			Vector<PzEntity> data = PzEntityManager.select("select e from Ogranak e");
			for (PzEntity e: data) {
				Ogranak o = (Ogranak) e;
				if (o.getRadnajedinicas() != null && o.getRadnajedinicas().size() > 0) {
					IndirectList radnejedinice = new IndirectList();
					for (Radnajedinica rj : o.getRadnajedinicas()) {
						if (rj.getTip().startsWith(tip))
							radnejedinice.addElement(rj);
					}
					
					o.setRadnajedinicas(radnejedinice);
				}
			}
			String[] columnNames = {
					"Naziv",
					"Oznaka",
					"Mesto",
					"Adresa",
					"Tip RJ"};
			PzTreeTableModel model = new PzTreeTableModel(columnNames, data);
			setTreeTableModel(model);
			
			this.model = model;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		initGUI();
	}
	
	/**
	 * Compares rj.getTip() with each entry by equals and stops at the first match. A null entry in
	 * tipovi throws NullPointerException.
	 */
	private boolean isInList(String[] tipovi, Radnajedinica rj) {
		boolean res = false;
		for (int i = 0; i < tipovi.length; i++) {
			if (tipovi[i].equals(rj.getTip())) {
				res = true;
				break;
			}
		}
		return res;
	}
	
	public void insert(PzEntity entity){
		try {
			// A Radnajedinica is not saved here, because its parent Ogranak must first be found
			// from the selection. Every other entity is saved at once, but only an Ogranak is also
			// added to the tree.
			if(!(entity instanceof Radnajedinica))
				PzEntityManager.insert(entity);
			if(entity instanceof Ogranak)
				model.addOgranak((Ogranak) entity);
			else if(entity instanceof Radnajedinica){
				// A new unit goes under the selected Ogranak, or under the parent Ogranak of a
				// selected unit. With no row selected, the path lookup fails before anything is
				// saved, and the exception goes to the handler.
				TreePath path = null;
				if(getSelectedEntity() instanceof Ogranak)
					path = getPathForRow(getSelectedRow());
				else
					path = getPathForRow(getSelectedRow()).getParentPath();
				
				Ogranak ogranak = (Ogranak) path.getLastPathComponent();
				
				PzEntityManager.insert(entity);
				model.addRadnaJedinica(ogranak, path, (Radnajedinica) entity);
			}
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
		}
		// expandAll runs after a failure too, so the tree ends up fully expanded either way.
		expandAll();
	}
	
	/**
	 * key is the database id passed to delete. The tree node removed is always the selected
	 * entity, not one found from key, so path should be the selected row's path, as
	 * removeSelectedEntity passes.
	 */
	public void remove(TreePath path, Class<? extends PzEntity> c, Object key){
		try {
			PzEntityManager.delete(c, key);
			
			model.remove(getSelectedEntity(), path);
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
		}
		expandAll();
	}
	
	/**
	 * Does nothing when no row is selected. With ask true, only a Yes answer removes the entity,
	 * and No or closing the dialog removes nothing.
	 */
	public void removeSelectedEntity(boolean ask){
		if(getSelectedEntity() == null) return;
		if(ask){
			int rez = JOptionPane.showConfirmDialog(SwingUtilities.getRoot(this), "Da li ste sigurni?!", "Brisanje", JOptionPane.YES_NO_OPTION);
			if(rez == JOptionPane.YES_OPTION)
				remove(getPathForRow(getSelectedRow()), getSelectedEntity().getClass(), PzEntityUtil.getID(getSelectedEntity()));	
		} else
			remove(getPathForRow(getSelectedRow()), getSelectedEntity().getClass(), PzEntityUtil.getID(getSelectedEntity()));
	}
	
	public void update(Integer index, PzEntity entity){
		try {
			PzEntityManager.update(entity);
			// index is a view row, and its tree path locates the node the model replaces.
			model.update(getPathForRow(index), entity);
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
		}
	}
	
	public void updateSelectedEntity(PzEntity newEntity){
		try {
			// The entity is passed to PzEntityManager.update here and again inside update().
			PzEntityManager.update(newEntity);
			update(getSelectedRow(), newEntity);
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
		}
	}
	
	public PzEntity getEntity(int index){
		// -1, the value for no selection, gives null. Any other index is resolved through
		// getPathForRow and must be a displayed row.
		if(index != -1)
			return (PzEntity) getPathForRow(index).getLastPathComponent();
		else
			return null;
	}
	
	public PzEntity getSelectedEntity(){
		return getEntity(getSelectedRow());
	}
	
	/**
	 * Returns the selected Ogranak, or the parent Ogranak of a selected unit. With no selection,
	 * getSelectedEntity is null, so the cast succeeds and getOgranak throws NullPointerException.
	 */
	public Ogranak getCurrentOgranak(){
		Ogranak result = null;
		
		if(getSelectedEntity() instanceof Ogranak)
			result = (Ogranak) getSelectedEntity();
		else
			result = ((Radnajedinica)getSelectedEntity()).getOgranak();
		
		return result;
	}
	
	public Vector<?> getEntities(){
		// The model's root object must be a Vector, or this throws ClassCastException.
		return (Vector<?>) model.getRoot();
	}
	
	private void initGUI(){
		try{
			this.setTreeCellRenderer(new PzTreeTableCellRenderer());
			this.setShowHorizontalLines(false);
			this.setColumnControlVisible(true);
			this.addHighlighter(HighlighterFactory.createSimpleStriping());
			this.setFont(new Font("Arial", Font.PLAIN, 14));
			this.getTableHeader().setFont(new Font("Arial", Font.BOLD, 14));
			this.getTableHeader().setSize(this.getWidth(), 25);
			this.requestFocusInWindow();
			this.scrollRectToVisible(this.getCellRect(0, 0, true));
			
			this.addMouseListener(new MouseAdapter(){
				@Override
				public void mouseReleased(MouseEvent evt){
				}
			});
			this.addKeyListener(new KeyAdapter(){
				@Override
				public void keyReleased(KeyEvent evt){
				}
			});
			try {
				// Selects the first row and starts editing its first cell when the tree has rows.
				// On an empty tree these calls throw, and the exception is ignored.
				setRowSelectionInterval(0, 0);
				editCellAt(0, 0);
			} catch (Exception e) {
			}
			
			expandAll();
			// disable the default Enter key binding
			this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
