/*
 * Entities expose an array of values and an array of column names.
 */
package rs.evvinor.db;

/** 
 * Entity interfejs
 *
 */

public interface PzEntity {
	
	public Object[] getValues();
	public String[] getColumnNames();
}
