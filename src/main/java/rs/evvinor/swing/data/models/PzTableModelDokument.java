/*
 * Table model for PzDokument rows whose headers and cells come from getDokColumnNames and
 * getDokValues, with no editable cells. Column data is read from the first row, or from a new
 * instance of the stored class when there are no rows.
 */
package rs.evvinor.swing.data.models;

import java.util.List;
import java.util.Vector;

import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzEntity;

/**
 * Shows the getDokColumnNames/getDokValues view of PzDokument rows. It keeps its own references to
 * the vector and class, which shadow the superclass fields; every setData sets both.
 */
public class PzTableModelDokument extends PzTableModel {
    private static final long       serialVersionUID = 1L;

    private Vector<? extends PzEntity>        entities;
    private Class<?>                c;

    public PzTableModelDokument(Vector<? extends PzEntity> entities, Class<?> c) {
        super(entities, c);
        this.entities = entities;
        this.c=c;
    }

    public int getColumnCount() {
        // Any failure, including a class that cannot be instantiated, reports 0 columns.
        try {
            if (entities != null && entities.size() > 0)
                return ((PzDokument) entities.elementAt(0)).getDokColumnNames().length;
            else
                return ((PzDokument) c.newInstance()).getDokColumnNames().length;
        }
        catch (Exception e) {
            return 0;
        }
    }

    public int getRowCount() {
        return entities.size();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        try {

            // An empty vector yields null; a NullPointerException while reading is printed and
            // also yields null.
            if (entities.size() <= 0)
                return null;

            Object result = ((PzDokument) entities.elementAt(rowIndex)).getDokValues()[columnIndex];

            return result;
        }
        catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }

    }

    public String getColumnName(int columnIndex) {
        String result = "";
        try {
            if (entities != null && entities.size() > 0)
                result = ((PzDokument) entities.elementAt(0)).getDokColumnNames()[columnIndex];
            else
                result = ((PzDokument) c.newInstance()).getDokColumnNames()[columnIndex];
        }
        catch (InstantiationException e) {
            e.printStackTrace();
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public void setData(Vector<PzEntity> data, Class type) {
        // The shadow fields are updated before the superclass call, so the overridden
        // getColumnCount and getRowCount already see the new rows when the superclass fires its
        // events.
        entities = data;
        c = type;
        super.setData(data, type);
    }

    @Override
    public void setData(Vector<PzEntity> data) {
        entities = data;
        super.setData(data);
    }

    @Override
    public void setData(List<?> data, Class type) {
        // A list that is not a Vector is copied into a new one, e.g. a three-element ArrayList
        // becomes a three-element Vector, and that same Vector is handed to the superclass so both
        // references hold one list.
        entities = data instanceof Vector ? (Vector<PzEntity>) data : new Vector<PzEntity>((List<PzEntity>) data);
        c = type;
        super.setData(entities, type);
    }

}
