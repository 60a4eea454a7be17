/*
 * Abstract service line on a document that extends the product-line base with a Usluga and a
 * BrNormaSati value.
 */
package rs.evvinor.db;

import java.util.List;

import rs.evvinor.db.entity.Tarifnagrupa;
import rs.evvinor.db.entity.Usluga;

public abstract class PzUslugaDokument extends PzProizvodDokument {
	@Override
	public abstract Object[] getValues();
	@Override
	public abstract String[] getColumnNames();
	public abstract PzUslugaDokumentPK getId();
	public abstract void setId(int idDok,int rbr);
	public abstract Usluga getUsluga();
	public abstract void setUsluga(Usluga usluga);
	public abstract double getBrNormaSati();
	public abstract void setBrNormaSati(double b);
	@Override
	public abstract List<? extends PzADTaksa>  getTaksas();

	/**
	 * Fills a new line from a service and its document. The id is the document id plus its next
	 * service row number, the name is copied from the service, and one tax entry is added for each
	 * tariff group of the service. Both arguments must be non-null.
	 */
	public void init(Usluga usluga, PzDokument dokument){
		this.setId(dokument.getIdDok(), dokument.getNextRBrojUsluge());
		this.setNaziv(usluga.getNaziv());
		this.setUsluga(usluga);
		this.setDokument(dokument);
		for (Tarifnagrupa tgr: usluga.getTarifnagrupas()){
			addTaksa(tgr);
		}
	}

}
