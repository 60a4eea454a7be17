/*
 * Table model backed by a list of PzEntity rows, with checkbox rows kept by the superclass at the
 * same indices. Constructors and setData use the caller's list as the rows, take column names from
 * its first element and set the entity class. insert, remove and update change that list in place
 * and report added or removed entities to an optional PzTablePropertyListener. setData fires a
 * structure change only when the column count changes, and a data change every time.
 */
package rs.evvinor.swing.data.models;

import java.util.List;
import java.util.Vector;

import rs.evvinor.db.PzEntity;
import rs.evvinor.swing.event.PzTablePropertyListener;

public class PzTableModel extends PzManageableTableModel {
    /**
     * Row list; constructors and setData store the list they are given, so changes made later
     * through that list show in the table.
     */
    protected List<PzEntity>         entities;

    protected PzTablePropertyListener propertyListener;
    
    public void setPropertyListener(PzTablePropertyListener propertyListener) {
        this.propertyListener = propertyListener;
    }

    public PzTableModel() {
        entities = new Vector<PzEntity>();
    }

    /**
     * A non-empty list also sets the entity class from the runtime class of its first element; an
     * empty list leaves the entity class unset.
     */
    public PzTableModel(List<? extends PzEntity> entities) {
        this.entities = (List<PzEntity>) entities;
        if (entities.size() > 0) {
            setEntityClass(entities.get(0).getClass());
            fireTableDataChanged();
        }
    }

    public PzTableModel(List<? extends PzEntity> data, Class c) {
        setEntityClass(c);
        entities = (List<PzEntity>) data;
        fireTableStructureChanged();
    }

    public List<PzEntity> getEntities() {
        return entities;
    }

    /**
     * An index of -1, which a JTable gives when no row is selected, yields null instead of an
     * exception.
     */
    @Override
    public PzEntity getEntity(int index) {
        if (entities != null && index != -1) {
            return entities.get(index);
        }
        return null;
    }

    @Override
    public void remove(int row) {
        // The entity is read before removal so the listener receives the removed instance.
        PzEntity removed = entities.get(row);
        entities.remove(row);
        removeCheckBoxRow(row);
        
        if(propertyListener != null)
            propertyListener.entityRemoved(removed);
    }

    @Override
    public void insert(PzEntity e) {
        // Column count is read before the add; for the first entity in a model with 0 columns,
        // headers are copied from that entity and a structure change is fired.
        int cc = getColumnCount();
        insertCheckBoxRowAt(entities.size());
        entities.add(entities.size(), e);
        
        if (entities.size() == 1 && cc == 0) {
            columnNames = entities.get(0).getColumnNames();
            fireTableStructureChanged();
        }

        if (entities.size() == 1)
            setEntityClass(entities.get(0).getClass());
        
        if(propertyListener != null)
            propertyListener.entityAdded(e);
    }

    /**
     * A replacement is reported as removal of the old entity followed by addition of the new one;
     * no table event is fired here.
     */
    @Override
    public void update(int row, PzEntity e) {
        if(propertyListener != null)
            propertyListener.entityRemoved(entities.get(row));
        entities.set(row, e);
        if(propertyListener != null)
            propertyListener.entityAdded(e);
    }

    @Override
    public int getRowCount() {
        return entities != null ? entities.size() : 0;
    }

    public void setData(Vector<PzEntity> data, Class type) {
        // Count before and after the swap; e.g. 5 columns before and 7 after fires a structure
        // change ahead of the data change. With no list yet the before count is 0.
        int columnCountBefore = entities == null ? 0 : getColumnCount();
        setEntities(data);
        resetCheckboxes();
        if (getFilter() != null)
            getFilter().setEntities(entities);
        setEntityClass(type);
        if (columnCountBefore != getColumnCount())
            fireTableStructureChanged();
        fireTableDataChanged();
    }
    
    public void setData(Vector<PzEntity> data) {
        int columnCountBefore = entities == null ? 0 : getColumnCount();
        setEntities(data);
        resetCheckboxes();        
        if (getFilter() != null)
            getFilter().setEntities(entities);
        if (columnCountBefore != getColumnCount())
            fireTableStructureChanged();
        fireTableDataChanged();
    }

    public void setData(List<?> data, Class type) {
        int columnCountBefore = entities == null ? 0 : getColumnCount();
        setEntities((List<PzEntity>) data);
        resetCheckboxes();
        if (getFilter() != null)
            getFilter().setEntities(entities);
        setEntityClass(type);
        if (columnCountBefore != getColumnCount())
            fireTableStructureChanged();
        fireTableDataChanged();
    }

    public List<PzEntity> getData() {
        return entities;
    }

    public int size() {
        return getRowCount();
    }

    private void setEntities(List<PzEntity> data) {
        // A null list is ignored and the previous rows stay; an empty list keeps the previous
        // column names.
        if (data == null)
            return;

        entities = data;
        if (entities.size() > 0)
            columnNames = entities.get(0).getColumnNames();
    }
}
