/*
 * Wraps a document item and a mode string and exposes them as a table row through getColumnNames
 * and getValues. Both methods branch on the same mode: "PRODAJNA" gives seven columns with a
 * second price, and any other mode gives six. The name and value arrays line up by position.
 */
package rs.evvinor.db.util;

import java.io.Serializable;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.entity.Artikalopstidokument;

/**
 * Klasa koja implementira container za artikal i kolicinu u dokumentu transfera
 *
 */
public class PzArtikalTransfer implements Serializable, PzEntity {
	private static final long serialVersionUID = 1L;

	private Artikalopstidokument artod;
	/**
	 * This is compared with "PRODAJNA" using equals, so a null here makes both row methods print
	 * the exception and return null.
	 */
	private String cvProdajna;

	public PzArtikalTransfer(Artikalopstidokument artikalopstidokument, String cvProdajna) {
		super();
		this.artod = artikalopstidokument;
		this.cvProdajna = cvProdajna;
	}

	/**
	 * @return the artikalopstidokument
	 */
	public Artikalopstidokument getArtod() {
		return artod;
	}

	/**
	 * @param artod
	 *            the artikalopstidokument to set
	 */
	public void setArtod(Artikalopstidokument artod) {
		this.artod = artod;
	}

	public String[] getColumnNames() {
		try {
			if (cvProdajna.equals("PRODAJNA"))
				return new String[] { "Šifra1", "Naziv1", "Šifra2", "Naziv2",
						"Količina", "Cena1", "Cena2" };
			else
				return new String[] { "Šifra1", "Naziv1", "Šifra2", "Naziv2",
						"Količina", "Cena" };
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public Object[] getValues() {
		try {
			// Columns three, four and seven come from the item nested in artod. If artod or the
			// nested item is null, the catch block runs and the row is null. Keep this order
			// matching getColumnNames.
			if (cvProdajna.equals("PRODAJNA"))
				return new Object[] {
						artod.getSifra(),
						artod.getNaziv(),
						artod.getArtikalopstidokument().getSifra(),
						artod.getArtikalopstidokument().getNaziv(),
						artod.getKolicina(),
						artod.getCenaSaPorezom(),
						artod.getArtikalopstidokument().getCenaSaPorezom() };
			else
				return new Object[] {
						artod.getSifra(),
						artod.getNaziv(),
						artod.getArtikalopstidokument().getSifra(),
						artod.getArtikalopstidokument().getNaziv(),
						artod.getKolicina(),
						artod.getCenaSaPorezom() };
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
