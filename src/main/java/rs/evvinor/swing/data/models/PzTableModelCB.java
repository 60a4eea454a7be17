/*
 * Adds a leading checkbox column to PzTableModel, backed by the selected flag of PzEntityExtended
 * rows. Every other column index is shifted down by one and resolved through the filter when one
 * is set, otherwise through the entity or a new instance of the entity class. Only the checkbox
 * column is editable, and toggling it notifies an optional PzTableCBListener.
 */
package rs.evvinor.swing.data.models;

import java.util.List;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityExtended;
import rs.evvinor.db.PzEntityFilter;
import rs.evvinor.swing.event.PzTableCBListener;

public class PzTableModelCB extends PzTableModel {
    private static final long   serialVersionUID = 1L;
    Boolean                     selectedByDefault= true;
    private PzTableCBListener   cbListener;

    public PzTableModelCB() {
        super();
    }

    public PzTableModelCB(List<? extends PzEntityExtended> entities, Class type) {
        super(entities, type);
    }

    public PzTableModelCB(List<? extends PzEntityExtended> entities, Class type, PzEntityFilter filter) {
        super(entities, type);
        this.setFilter(filter);
    }

    @Override
    public int getColumnCount() {
        // One extra column for the checkbox, e.g. a filter with 4 column names gives 5.
        int res = getFilter() == null ? super.getColumnCount()+1 : getFilter().getColumnNames().length+1;
        return res;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        try {
            if (columnIndex == 0)
                return ((PzEntityExtended) entities.get(rowIndex)).isSelected();

            // Converts the table column to the entity's value index by skipping the checkbox
            // column.
            columnIndex--;

            if (entities.size() <= 0)
                return null;
            else if (getFilter() != null)
                return getFilter().getValues(entities.get(rowIndex))[columnIndex];
            else
                return entities.get(rowIndex).getValues()[columnIndex];
        }
        catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {

        // The stored flag is flipped from its current state; selected keeps the old state, so an
        // old true leads to onUncheck and an old false to onCheck after the superclass call.
        boolean selected = false;
        if (columnIndex == 0) {
            selected=((PzEntityExtended) entities.get(rowIndex)).isSelected();
        	((PzEntityExtended) entities.get(rowIndex)).setSelected(!selected);
        }
       super.setValueAt(value, rowIndex, columnIndex);
       if (columnIndex == 0 && cbListener != null){
    	   if (selected)
       		cbListener.onUncheck();
    	   else 
    		cbListener.onCheck();
       }
    }

    @Override
    public String getColumnName(int columnIndex) {
        if (columnIndex == 0)
            return "";

        columnIndex--;

        String result = "";
        if (getFilter() != null)
            return getFilter().getColumnNames()[columnIndex];
        // With no rows, a fresh instance of the entity class supplies the names; a reflection
        // failure leaves the header empty.
        try {
            if (entities != null && entities.size() > 0)
                result = entities.get(0).getColumnNames()[columnIndex];
            else
                result = ((PzEntity) getEntityClass().newInstance()).getColumnNames()[columnIndex];
        }
        catch (InstantiationException e) {
            e.printStackTrace();
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return result;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnIndex == 0)
            return true;
        return false;
    }

    public Class<?> getColumnClass(int columnIndex) {
        // Boolean for column 0 makes JTable render and edit it as a checkbox; the other columns
        // take the superclass class at the shifted index.
        return columnIndex == 0 ? Boolean.class : super.getColumnClass(columnIndex - 1);
    }

	public void setCBListener(PzTableCBListener listener) {
		this.cbListener=listener;
		
	}
}
