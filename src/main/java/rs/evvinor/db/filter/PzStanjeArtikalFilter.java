/*
 * Describes Stanje entities for a filter, where the option chooses the columns. Only
 * OPTION_KOLICINA_SA_KONS yields headers and values; any other option makes both methods return
 * null.
 */
package rs.evvinor.db.filter;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityFilter;
import rs.evvinor.db.entity.Stanje;

public class PzStanjeArtikalFilter extends PzEntityFilter {

	/**
	 * Equals the int default, so the no-argument constructor selects this option.
	 */
	public static int OPTION_KOLICINA_SA_KONS = 0;
	private int option;

	public PzStanjeArtikalFilter() {
	}

	public PzStanjeArtikalFilter(int option) {
		this.option = option;
	}

	@Override
	public String[] getColumnNames() {
		String[] ret = null;

		if (option == OPTION_KOLICINA_SA_KONS) {
			ret = new String[] { "RJ", "Naziv RJ", "Raspoloživa količina", "Cena" };
		}

		return ret;
	}

	@Override
	public Object[] getValues(PzEntity e) {
		Stanje s = (Stanje) e;
		Object[] ret = null;

		if (option == OPTION_KOLICINA_SA_KONS) {
			// Available quantity subtracts the allocated amount from the total, so 10 with 3
			// allocated gives 7.
			ret = new Object[] { s.getId().getOznRj(), s.getRadnajedinica().getNaziv(), s.getKolicina() - s.getAlocKolicina(),
					s.getProdCena() };
		}

		return ret;
	}

	public int getOption() {
		return option;
	}

	public void setOption(int option) {
		this.option = option;
	}

}
