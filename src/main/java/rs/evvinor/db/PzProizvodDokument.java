/*
 * Abstract base for a document line that carries a quantity, a price and a list of tax entries,
 * with shared tax and base calculations. getTaksa finds a tax entry by its kind code.
 * calculateTaksa and calculateOsnovica combine that entry with the quantity and price after
 * rounding through BDConverter. The discount percentage defaults to 0, and its setter stores
 * nothing.
 */
package rs.evvinor.db;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import rs.evvinor.core.format.BDConverter;
import rs.evvinor.db.entity.Tarifnagrupa;

public abstract class PzProizvodDokument extends PzEntityExtended {

	public abstract double getKolicina();

	public abstract void setKolicina(double kolicina);

	public double getProcRabata() {
		return 0;
	}

	public void setProcRabata(double procRabata) {

	}

	public abstract double getCena();

	public abstract void setCena(double cena);

	public abstract void addTaksa(Tarifnagrupa tg);

	public abstract List<? extends PzADTaksa> getTaksas();

	public abstract void setNaziv(String naziv);

	public abstract String getNaziv();

	public abstract PzDokument getDokument();

	public abstract void setDokument(PzDokument dokument);

	public abstract void setSort(int sort);

	public abstract int getSort();

	public String getVrsta() {
		// A line whose PDV tariff code starts with U reports kind N instead of the document's own
		// kind.
		if (getTaksa("PDV") != null && getTaksa("PDV").getOznTarGr().startsWith("U"))
			return "N";
		return getDokument().getVrsta();
	}

	/**
	 * The tax of the given kind must exist: getTaksa returns null otherwise, and the rate lookup
	 * then throws a NullPointerException. The stored rate is divided by 100, so 20 becomes 0.20.
	 */
	public BigDecimal calculateTaksa(String vrsta) {
		BigDecimal stopa = BDConverter.getStopaPDV(getTaksa(vrsta).getStopa() / 100.0);
		BigDecimal kolicina = BDConverter.getKolicina(getKolicina());
		BigDecimal cena = BDConverter.getProdCena(getCena());
		PzDokument dokument = getDokument();
		// Work-unit types V, T and G treat the price as net. Other types treat it as gross and
		// take the tax out of it, for example 2 × 120 = 240, then 240 × 20 / (100 + 20) = 40. The
		// gross division is done in double before the final rounding.
		if (dokument.getRadnajedinica().getgTip().equals("V")
				|| dokument.getRadnajedinica().getgTip().equals("T")
				|| dokument.getRadnajedinica().getgTip().equals("G")) {

			// Net price: the tax is price × quantity × rate, for example 100 × 2 × 0.20 = 40.
			return BDConverter.getIznos(cena.multiply(kolicina).multiply(stopa));
		} else
		// tax contained in a gross price: amount * rate / (100 + rate)
		return BDConverter.getIznos(BDConverter.getIznos(kolicina.multiply(cena)).multiply(stopa.multiply(new BigDecimal(100))).doubleValue()
						/ ((new BigDecimal(100)).add(stopa.multiply(new BigDecimal(100))).doubleValue()));
	}

	/**
	 * Returns the rounded quantity × price, for example 2 × 120 = 240, for every unit type.
	 */
	public BigDecimal calculateOsnovica(String vrsta) {
		BigDecimal kolicina = BDConverter.getKolicina(getKolicina());
		BigDecimal cena = BDConverter.getProdCena(getCena());
		if (getDokument().getRadnajedinica().getgTip().equals("V")
				|| getDokument().getRadnajedinica().getgTip().equals("T")
				|| getDokument().getRadnajedinica().getgTip().equals("G")) {

			return BDConverter.getIznos(kolicina.multiply(cena));
		}
		return BDConverter.getIznos(kolicina.multiply(cena));
	}

	/**
	 * Returns the first entry whose kind code equals vrsta, or null when there is no list or no
	 * match. An entry with a null kind code would throw here.
	 */
	public PzADTaksa getTaksa(String vrsta) {
		PzADTaksa result = null;
		if (getTaksas() != null) {
			Iterator<? extends PzADTaksa> iterator = getTaksas().iterator();
			PzADTaksa t;
			while (iterator.hasNext()) {
				t = iterator.next();
				if (t.getOznVrstaTG().equals(vrsta)) {
					result = t;
					break;
				}
			}
		}
		return result;
	}
}
