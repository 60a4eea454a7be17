/*
 * Supplies filter columns for Artikal entities: two headers, and for each entity its code and name
 * in the same order.
 */
package rs.evvinor.db.filter;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityFilter;
import rs.evvinor.db.entity.Artikal;

public class PzArtikalFilter extends PzEntityFilter {

	@Override
	public String[] getColumnNames() {
		return new String[] { "Šifra", "Naziv" };
	}

	@Override
	public Object[] getValues(PzEntity e) {
		Artikal a = (Artikal) e;
		return new Object[] { a.getSfrProizvod(), a.getNaziv() };
	}

}
