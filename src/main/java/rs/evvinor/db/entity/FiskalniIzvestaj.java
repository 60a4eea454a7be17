/*
 * Models a fiscal report stored as an Opstidokument under the FISKALNI_IZVESTAJ discriminator,
 * with its payment totals held in the shared generic columns dbl1 to dbl8 and int2. getValues
 * builds a display row that sums the VAT taxes and the four payment kinds. izracunajVrednostRobe
 * splits the report between goods and services: from the article lines when there are any,
 * otherwise from the stored services amounts subtracted from the taxed total. Taxes are never
 * calculated for this document.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Iterator;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import rs.evvinor.core.format.BDConverter;
import rs.evvinor.db.PzArtikalDokument;

/**
 * Fiscal report document, stored as an Opstidokument.
 * 
 */
@Entity
@DiscriminatorValue("FISKALNI_IZVESTAJ")
public class FiskalniIzvestaj extends Opstidokument implements Serializable {
	/**
	 * The generic columns are shared with other Opstidokument subclasses, so a column name must
	 * not be remapped to a different field.
	 */
	@Column(name="dbl1")
	private double gotovina;

	@Column(name="dbl2")
	private double cekovi;
	
	@Column(name="dbl3")
	private double platneKartice;
	
	@Column(name="dbl4")
	private double fakture;
	
	@Column(name="dbl5")
	private double ukupno;
	
	@Column(name="dbl7")
	private double uslugeBezPdv;
	
	@Column(name="dbl8")
	private double uslugePdvIznos;
	
	/**
	 * Defaults to 0 so the int2 column is not null for new reports.
	 */
	@Column(name="int2")
	private Integer fizickoLice=new Integer(0);
	
	
	public double getGotovina() {
		return this.gotovina;
	}

	public void setGotovina(double gotovina) {
		this.gotovina = gotovina;
	}

	public double getCekovi() {
		return this.cekovi;
	}

	public void setCekovi(double cekovi) {
		this.cekovi = cekovi;
	}

	public double getPlatneKartice() {
		return this.platneKartice;
	}

	public void setPlatneKartice(double platneKartice) {
		this.platneKartice = platneKartice;
	}

	public double getFakture() {
		return this.fakture;
	}

	public void setFakture(double fakture) {
		this.fakture = fakture;
	}

	public double getUkupno() {
		return this.ukupno;
	}

	public void setUkupno(double ukupno) {
		this.ukupno = ukupno;
	}
	
	
	
	
	public double getUslugeBezPdv() {
		return uslugeBezPdv;
	}

	public void setUslugeBezPdv(double uslugeBezPdv) {
		this.uslugeBezPdv = uslugeBezPdv;
	}

	public double getUslugePdvIznos() {
		return uslugePdvIznos;
	}

	public void setUslugePdvIznos(double uslugePdvIznos) {
		this.uslugePdvIznos = uslugePdvIznos;
	}

	public Integer getFizickoLice() {
		return fizickoLice;
	}

	public void setFizickoLice(Integer fizickoLice) {
		this.fizickoLice = fizickoLice;
	}

	@Override
	public String[] getColumnNames() {
		return new String [] {"Br.fis.izvestaja", "Datum", "Proknjižen", "Gotovina", "Čekovi", "Pl.kartice", "Ostalo", "Ukupan pazar", "PDV",
				"Dokument arhivirao","iddok"};
	}

	/**
	 * PDV is the sum over tax rows whose kind is "PDV". The daily-takings column adds the four
	 * payment doubles rather than using ukupno. getUserKraj must be non-null here.
	 */
	@Override
	public Object[] getValues() {
		BigDecimal pdv = new BigDecimal(0);
		for (Taksaopstidokument t : getTaksaopstidokuments())
			if (t.getVrsta().equals("PDV")) pdv = pdv.add(t.getIznos());
		return new Object[]{
				getOznDokumenta(), getDatum(), getProknjizen() == 1? "DA":"NE", gotovina, cekovi, platneKartice, fakture, gotovina+cekovi+platneKartice+fakture, pdv, getUserKraj().getPzusername(),getIdDok() };
	}




	//pomocne metode
	private BigDecimal getUsluge(){
		return new BigDecimal(uslugeBezPdv+uslugePdvIznos);
	}
	
	/**
	 * Returns the first article whose product code equals sfrA and whose parent document id equals
	 * idDok, or null when none match.
	 */
	@Override
	public Artikalopstidokument getArtikal(String sfrA, int idDok)
	{
		Iterator iterator = getArtikalopstidokuments().iterator();
		Artikalopstidokument af;
		do
		{
			if (!iterator.hasNext())
			return null;
			af = (Artikalopstidokument)iterator.next();
		} while (!af.getId().getSfrProizvod().equals(sfrA) || af.getOpstidokument().getIdDok() != idDok);
		return af;
	}

	@Override
	public String getVrsta() {
		return "I";
	}
	

	@Override
	public boolean obracunavaSePorez(Tarifnagrupa tg, String tip) {
		return false;
	}


	
	@Override
	public void izracunajVrednostRobe() {
		// An article counts as goods only if it has a PDV tax whose tariff group does not start
		// with "U". Goods are valued at sale price when cvProdajna is 1, otherwise at the average
		// purchase price. All other lines are summed as services at their unit price.
		if(getArtikalDocuments() != null && getArtikalDocuments().size() >0) {
			BigDecimal vrednostR = new BigDecimal(0);
			BigDecimal vrednostU = new BigDecimal(0);
			for (PzArtikalDokument ad : getArtikalDocuments()) {
				if (ad.getTaksa("PDV") != null && !ad.getTaksa("PDV").getOznTarGr().startsWith("U")) {			
					BigDecimal kolicina = BDConverter.getKolicina(ad.getKolicina());
					BigDecimal prodCena = ad.getProdCena();
					BigDecimal prnc = ad.getProsNabCena();
					if (getCvProdajna() == 1)
						vrednostR = vrednostR.add(BDConverter.getIznos(prodCena.multiply(kolicina)));
					else
						vrednostR = vrednostR.add(prnc.multiply(kolicina));
				} else {
					BigDecimal kolicina = BDConverter.getKolicina(ad.getKolicina());
					BigDecimal cena = BDConverter.getDefaultBigDecimal(ad.getCena());
					vrednostU = vrednostU.add(cena.multiply(kolicina));
				}
			}
			vrednostR.add( getIznosSaPorezom().subtract(getUsluge()) );
			vrednostU.add(getUsluge());
			setVrednostRobe(BDConverter.getIznos(vrednostR));
			setVrednostUsluga(BDConverter.getIznos(vrednostU));
		} else {
			// Without articles, goods are the taxed total minus services: for example, 120.00 −
			// 20.00 gives 100.00 of goods and 20.00 of services.
			setVrednostRobe( BDConverter.getIznos(getIznosSaPorezom().subtract(getUsluge())) );
			setVrednostUsluga(BDConverter.getIznos(getUsluge()));
		}
		
	}


}
