/*
 * Turns a list of entities into table rows: subclasses give the column names and one entity's
 * values, and getValuesAt maps a row index to them.
 */
package rs.evvinor.db;

import java.util.List;

public abstract class PzEntityFilter {
	
	private List<PzEntity> entities;
	

	public PzEntityFilter() {
		super();
	}
	
	public abstract String[] getColumnNames();
	public abstract Object[] getValues(PzEntity dto);

	public void setEntities(List<PzEntity> entities) {
		this.entities = entities;
	}

	public Object[] getValuesAt(int row){
		// A missing list, an index past the end or a null entry gives null instead of a row.
		if (entities==null || row >= entities.size() || entities.get(row)==null) return null;
		return getValues(entities.get(row));
	}
}
