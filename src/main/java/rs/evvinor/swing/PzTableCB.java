/*
 * A PzTable whose model is a PzTableModelCB over PzEntityExtended rows, each carrying a selected
 * flag. checkSelectedEntity toggles the flag, and getCheckedEntities collects the flagged rows.
 * The model field must stay the same object as the table's model, so the constructors and
 * setModel(PzTableModelCB) set both. setData passes the data through PzTable.setData and then
 * through the field.
 */
package rs.evvinor.swing;

import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.indirection.IndirectList;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityExtended;
import rs.evvinor.db.PzEntityFilter;
import rs.evvinor.swing.data.models.PzTableModelCB;
import rs.evvinor.swing.event.PzTableCBListener;

public class PzTableCB extends PzTable {

	private static final long serialVersionUID = -4090379985119710054L;
	private PzTableModelCB model;
	
	public PzTableCB(){
		model = new PzTableModelCB();
		super.setModel(model);
		
		packColumns();
	}
	
	public PzTableCB(List<? extends PzEntityExtended> data, Class<?> type) {
		// The raw Vector cast means data must really be a Vector, or construction throws
		// ClassCastException.
		model =  new PzTableModelCB((Vector) data, type);
		super.setModel(model);
		
		packColumns();
	}
	
	public PzTableCB(List<? extends PzEntityExtended> data, Class<?> type, PzEntityFilter filter) {
		model =  new PzTableModelCB((Vector) data, type);
		
		// The filter is set before the model is installed on the table.
		setFilter(filter);
		super.setModel(model);
		
		packColumns();
	}
	
	public void setModel(PzTableModelCB model){
		super.setModel(model);
		
		this.model = model;
	}
	
	@Override
	public void setData(List<? extends PzEntity> data, Class<?> type){
		super.setData(data, type);
		model.setData(data, type);
	}
	
	@Override
	public IndirectList getCheckedEntities(){
		IndirectList result = new IndirectList();
		Vector<? extends PzEntity> entities = (Vector) model.getEntities();
		for(PzEntity entity:entities){
			if(entity instanceof PzEntityExtended && ((PzEntityExtended)entity).isSelected())
				result.addElement(entity);
		}
		
		return result;
	}
	
	/**
	 * Flips the selected flag of the selected row's entity, then moves the selection one row down,
	 * so repeated calls tick successive rows. The column argument getColumnCount() is one past the
	 * last column index. With no row selected, nothing happens. The entity must be a
	 * PzEntityExtended.
	 */
	public void checkSelectedEntity(){
		if(getSelectedRow() <= getRowCount() - 1){
			if(getSelectedRow() != -1){
				changeSelection(getSelectedRow(), getColumnCount(), false, false);
				
				if(((PzEntityExtended)getSelectedEntity()).isSelected())
					((PzEntityExtended)getSelectedEntity()).setSelected(false);
				else
					((PzEntityExtended)getSelectedEntity()).setSelected(true);
				
				changeSelection(getSelectedRow() + 1, getColumnCount(), false, false);				
				repaint();	
			}	
		}
	}
	
	public void setCBListener(PzTableCBListener listener){
		model.setCBListener(listener);
	}
}
