/*
 * Builds the input field for article codes from the OBLIK_SIFRE and DUZINA_SIFRE parameters.
 */
package rs.evvinor.swing.fields;

import rs.evvinor.db.commons.PzParameter;

public class PzFieldFactory {

	public static PzFieldImpl createFieldSifraArtikla() {
		String oblik = PzParameter.getParameterValue("OBLIK_SIFRE", "NUMERIK");
		PzFieldImpl f = null;
		Integer length = PzParameter.getInteger("DUZINA_SIFRE", new Integer(9));

		// NUMERIK, the default, gives a digits-only field capped at DUZINA_SIFRE (default 9).
		// BARCODE gives a text field fixed at 30 characters, and any other form gives a text field
		// capped at DUZINA_SIFRE. The chosen form also becomes the component name.
		if (oblik.equals("NUMERIK")) {
			PzNumericOnlyTextField num = new PzNumericOnlyTextField();
			num.setMaxLength(length);
			f = num;
		} else if (oblik.equals("BARCODE")) {
			PzTextField num = new PzTextField();
			num.setMaxLength(30);
			f = num;
		} else {
			PzTextField txt = new PzTextField();
			txt.setMaxLength(length);
			f = txt;
		}

		f.setName(oblik);

		return f;
	}

	public static void main(String[] args) {
		System.out.println(String.format("%05d", 2));
	}

}
