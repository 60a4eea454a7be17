package rs.evvinor.swing.data.models;

import java.util.List;
import java.util.Vector;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityFilter;
import rs.evvinor.swing.event.PzTableCheckboxListener;

/**
 * Šablon za implementaciju model-a za update podataka u tabeli.<br/>
 * Šablon sadrži deo koda koji bi se kasnije učestalo koristio: 
 * <ul>
 * <li>	mogućnost ažuriranja na nivou celog entiteta (delete,update,insert)</li> 
 * <li>	kolona sa čekbox-om putem kojeg podržavamo grupisane akcije nad podacima</li>
 * </ul>
 * Subklase implementiraju metode navedene iznad.
 * @see PzAbstractTableModel
 */


public abstract class PzManageableTableModel extends PzAbstractTableModel
{
	private static final long serialVersionUID = 1L;
	private Vector<PzTableCheckboxListener> listeners;
	private PzEntityFilter filter;
	private Class<? extends PzEntity> entityClass;
	
	protected String[] columnNames;
	protected Vector<Boolean> selected;
	/**
	 * -1 means there is no checkbox column. Otherwise every view column after it maps to the data
	 * column one lower.
	 */
	private int checkBoxColumn = -1; //predstavlja kolonu u kojoj je definisan checkbox za selektovanje
	
	/**
	 * Uklanja entitet sa pozicije index iz modela. 
	 * @param index -- indeks entiteta za uklanjanje
	 */
	public abstract void remove(int index);
	
	public abstract void insert(PzEntity ent);
	
	public abstract void update(int index, PzEntity ent);
	
	public abstract PzEntity getEntity(int rowIndex);

    /**
     * Postavlja definisani filter preko modela. Filter odredjuje nazive kolona
     * i vrednosti koje se prikazuju u tabeli. Null vrednost se ignorise.
     * @see PzEntityFilter
     * @param filter Filter sa nazivima kolona i vrednostima za prikaz.
     */
    public void setFilter(PzEntityFilter filter)
    {
    	// A structure event follows so that JTable rebuilds its columns from the new names.
    	if(filter==null)return;
    	this.filter = filter;
    	columnNames = filter.getColumnNames();
    	fireTableStructureChanged();
    }

	public PzEntityFilter getFilter()
	{
		return filter;
	}
	
	/**
	 * Postavlja EntityClass. Ukoliko nije postavljen filter, a klasa je promenjena,
	 * nazivi kolona se uzimaju od nove instance entity klase. U suprotnom
	 * se nazivi kolona uzimaju od filtera.
	 * @param entityClass
	 */
	public void setEntityClass(Class<? extends PzEntity> entityClass)
	{
		try
		{
			Class<? extends PzEntity> old = this.entityClass;
			this.entityClass = entityClass;
			if(getFilter()==null)
			{
				// Without a filter, column names are re-read only when the class reference
				// changes. newInstance needs an accessible no-argument constructor, and any
				// failure leaves entityClass updated and clears columnNames.
				if(old!= entityClass)
				{
					columnNames = entityClass.newInstance().getColumnNames();
				}
			}
			else
			{
				columnNames = getFilter().getColumnNames();
			}
		}
		catch(Exception ex)
		{
			//Nazivi kolona se uzimaju iz entiteta ili filtera
			columnNames = null;
		}
	}
	
	public Class<? extends PzEntity> getEntityClass(){return this.entityClass;}
	
    /** 
     * Vraca vrednost u zadatom polju tabele.
     * @param rowIndex
     * @param columnIndex
     * @return vrednost celije
     */
    public Object getValueAt(int rowIndex, int columnIndex) 
    {
    	// An empty model returns null for any indices.
    	if (getRowCount() == 0) return null;
    	
    	//Za checkbox kolonu samo vracamo informaciju o selektovanosti, i nigde dalje!
    	if(checkBoxColumn != -1)
    	{
        	if(columnIndex == checkBoxColumn)
	    	{
	    		return (Object) selected.elementAt(rowIndex);	
	    	}
	    	// For example, with checkBoxColumn 0, view column 3 reads data column 2.
	    	if(columnIndex >checkBoxColumn) columnIndex--; //Nakon checkbox kolone se vraca u normalu pomeranje indeksa
    	}
    	// When a filter is set, its values take precedence over the entity's own values.
    	return getFilter() != null ? getFilter().getValues(getEntity(rowIndex))[columnIndex] : getEntity(rowIndex).getValues()[columnIndex];
    }
    
    /** 
     * Vraca broj kolona u tabeli
     * @return broj kolona tabele
     */
    public synchronized int getColumnCount() 
    {
    	
    	if(columnNames!=null)
    	{
    		// Sources are tried in order: columnNames (plus one for the checkbox column), then the
    		// first entity, then the filter. If none applies, the count is 0.
    		return checkBoxColumn != -1 ? columnNames.length+1 : columnNames.length;
    	}
    	if(getRowCount() > 0)
			return getEntity(0).getColumnNames().length;
		if(getFilter()!= null)
		{
			return getFilter().getColumnNames().length;
		}
    	return 0;
    }
    
    /** 
     * Vraca naziv kolone
     * @param columnIndex -- index kolone
     * @return naziv kolone
     */
    public synchronized String getColumnName(int columnIndex)
    {
    	if(checkBoxColumn != -1)	
    	{
    		if(checkBoxColumn==columnIndex)
    		{
    			return "";
    		}
    		if(columnIndex > checkBoxColumn)columnIndex--;//Nakon checkbox kolone se vraca u normalu pomeranje indeksa
    	}
    	return columnNames!= null ? columnNames[columnIndex] : getRowCount() > 0 ? getEntity(0).getColumnNames()[columnIndex] : null;
    }  
    
    /**
	 * Metoda koja vrši inicijalizaciju checkbox elemenata.
	 * Sve vrednosti se resetuju na false i postavlja se kolona za checkbox.
	 * @param checkBoxColumn -- indeks checkbox kolone, ili -1 ako kolona ne postoji.
	 */
    public void setCheckBoxColumn(int checkBoxColumn)
	{
    	// Reset runs on every call, so changing the column clears all checks. The selected list is
    	// then sized to the current row count.
    	resetCheckboxes();
		this.checkBoxColumn = checkBoxColumn;
		fireTableStructureChanged();
	}
    
    protected void resetCheckboxes()
    {
		this.selected = new Vector<Boolean>();
    	for(int i = 0; i < getRowCount(); i++)selected.add(Boolean.FALSE);
    }
	
	public int  getCheckBoxColumn(){return checkBoxColumn;}

	/**
	 * These two calls keep selected aligned with the rows when rows are inserted or removed. They
	 * do nothing when there is no checkbox column.
	 */
	public void insertCheckBoxRowAt(int index)
	{
		if(checkBoxColumn!=-1 && selected!=null)
		{
			selected.add(index,false);
		}
	}
	
	public void removeCheckBoxRow(int index)
	{
		if(checkBoxColumn!=-1 && selected!=null)
		{
			selected.remove(index);
		}
	}

	protected void recreateCheckboxColumn() 
	{
		if(getCheckBoxColumn()!=-1)
		{
			setCheckBoxColumn(getCheckBoxColumn());
		}
	}


	public boolean isCellEditable(int rowIndex, int columnIndex) 
	{
		if(columnIndex==checkBoxColumn)return true;
		return false;
	}
	
	/**
	 * Postavlja zeljen objekat na indeks definisanoj koloni i definisanom
	 * redu. Za checkbox kolonu vrednost se cuva u listi selected i
	 * obavestavaju se checkbox listeneri.
	 * @param aValue -- zeljena vrednost koja se postavlja na celiju
	 * @param rowIndex -- index redka gde se prosledjuje vrednost
	 * @param columnIndex -- index kolone gde se prosledjuje vrednost
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		if(columnIndex == checkBoxColumn)
		{
			selected.setElementAt((Boolean)aValue,rowIndex);
			fireCheckboxValueChanged(rowIndex, getEntity(rowIndex), (Boolean)aValue);
		}
		// For the checkbox column the state is already stored and announced above. The inherited
		// AbstractTableModel.setValueAt does nothing.
		super.setValueAt(aValue,rowIndex,columnIndex);
	}
	
	/**
	 * Postavlja Vrednost celije u flag indikator (checkbox).
	 * @param rowIndex -- row index
	 * @param value -- definisana vrednost (automatski se pokrece neophodan
	 * listener i postavlja se vrednost u model)
	 */
	public void setRowChecked(int rowIndex, boolean value)
	{
		// The value is written only when it actually changes, so checkAll or unCheckAll notify
		// listeners only for rows that flip. Row -1 is ignored.
		if(checkBoxColumn!=-1 && rowIndex!=-1 && !selected.elementAt(rowIndex).equals(value))
		{
			setValueAt(value,rowIndex,checkBoxColumn);
		}
	}
	
	
	@Override
	public Class<?> getColumnClass(int columnIndex)
	{
		// Boolean.class makes JTable use its checkbox renderer and editor for that column.
		return columnIndex==checkBoxColumn ? Boolean.class : Object.class; 
	}
	
	/**
	 * Vraca da li je trenutni redak anotiran (selektovan).
	 * @param rowIndex
	 * @return true ukoliko je zadati red selektovan
	 */
	public boolean isRowChecked(int rowIndex){
		if(checkBoxColumn == -1)return false;
		return selected !=null ? selected.elementAt(rowIndex) : false;
	}
	
	public List<PzEntity> getCheckedEntities()
	{
		// This returns null, not an empty list, when there is no checkbox column.
		if(checkBoxColumn == -1)return null;
		Vector<PzEntity> res = new Vector<PzEntity>();
		for(int i=0; i<selected.size(); i++)if(selected.elementAt(i)) res.addElement(getEntity(i));
		return res;
	}
	
	public void checkAll()
	{
		if(getCheckBoxColumn()==-1 || selected==null)return;
		for(int i=0; i<getRowCount(); i++)setRowChecked(i,true);
	}
	
	public void unCheckAll()
	{
		if(getCheckBoxColumn()==-1 || selected==null)return;
		for(int i=0; i<getRowCount(); i++)setRowChecked(i,false);
	}
	
	public void addCheckboxListener(PzTableCheckboxListener listener)
	{
		 if(listeners==null)listeners = new Vector<PzTableCheckboxListener>();
		 listeners.addElement(listener);
	}
	
	public void fireCheckboxValueChanged(int row, PzEntity entity, boolean selected)
	{
		if(getCheckBoxColumn()==-1)return;
		if(listeners!=null)
		{
			for(PzTableCheckboxListener listener : listeners)
			{
				listener.valueChanged(row, entity, selected);
			}
		}
		fireTableCellUpdated(row,getCheckBoxColumn());
	}
	
	public void removeCheckBoxListener(PzTableCheckboxListener listener)
	{
		if(listeners!=null)listeners.remove(listener);
	}
	
	/**
	 * Osvezava prikaz u tabeli ili pokrece izgradjenje
	 * strukture u potpunosti.
	 */
	protected void refresh()
	{
		// When rows exist, the checkbox state is rebuilt and every check is cleared. Column names
		// come from the first entity only if none are set.
		if(getRowCount() > 0)
		{
			recreateCheckboxColumn();
		}
		
		if(columnNames == null)
		{
			if(getRowCount()>0)
			{
				columnNames= getEntity(0).getColumnNames();
			}
			fireTableStructureChanged();
		}
		else
		{
			// With names already set and no rows, no event is fired.
			if(getRowCount()>0)
			{
				fireTableDataChanged();
			}
		}
	}
	
	/**
	 * Vrsi inverziju vrednosti selektovanih cekiranih indikatora za 
	 * sve zapise u tabeli.
	 */
	public void inverseCheck()
	{
		if(getCheckBoxColumn()==-1 || selected==null)return;
		// This goes through setRowChecked, so every row fires a change event.
		for(int i=0; i<getRowCount(); i++)setRowChecked(i,!isRowChecked(i));
	}
}
