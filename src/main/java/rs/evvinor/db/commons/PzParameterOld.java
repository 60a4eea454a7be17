/*
 * Loads the company parameter record, the ParameterOld row with key 1, and returns a new empty
 * ParameterOld instead of null when the row is missing.
 */
package rs.evvinor.db.commons;

import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.entity.ParameterOld;

public class PzParameterOld {

	/**
	 * Metoda vraca parametre kompanije.
	 * 
	 * @return {@link ParameterOld}
	 */
	public static ParameterOld getParameter() throws Exception {
		ParameterOld param = (ParameterOld) PzEntityManager.find(ParameterOld.class, 1);
		if (param == null) {
			param = new ParameterOld();
		}
		return param;
	}
}
