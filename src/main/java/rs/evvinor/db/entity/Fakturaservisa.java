/*
 * Service invoice: a Faktura subtype stored in FakturaServisa with discriminator FAKTURA_SERVISA
 * that adds service lines (uslugafakturas) and data about the serviced item. The two service
 * totals sum the lines, net and with PDV, rounding each product through BDConverter. adjust copies
 * the invoice id into every line key and line-tax key. It then recomputes the service value, net
 * and gross amounts and purchase total from articles and services, and only then calls
 * Faktura.adjust.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.PrivateOwned;

import rs.evvinor.core.format.BDConverter;
import rs.evvinor.db.PzUslugaDokument;

@Entity
@Table(name="FakturaServisa")
@DiscriminatorValue("FAKTURA_SERVISA")
public class Fakturaservisa extends Faktura implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts at zero; adjust overwrites it with the net service total.
	 */
	private BigDecimal vrednostUsluga = new BigDecimal(0);
	private String sredstvoFabrickiBroj;
	private String sredstvoKarakteristika;
	private String sredstvoNaziv;

	//bi-directional one-to-many association to Uslugafaktura
	@OneToMany(mappedBy="fakturaservisa", cascade={CascadeType.ALL})
	@PrivateOwned
	private List<Uslugafaktura> uslugafakturas;

	@Override
	public BigDecimal getVrednostUsluga() {
		return this.vrednostUsluga;
	}

	@Override
	public void setVrednostUsluga(BigDecimal iznosusluga) {
		this.vrednostUsluga = iznosusluga;
	}

	public String getSredstvoFabrickiBroj() {
		return this.sredstvoFabrickiBroj;
	}

	public void setSredstvoFabrickiBroj(String sredstvofabrickibroj) {
		this.sredstvoFabrickiBroj = sredstvofabrickibroj;
	}

	public String getSredstvoKarakteristika() {
		return this.sredstvoKarakteristika;
	}

	public void setSredstvoKarakteristika(String sredstvokarakteristika) {
		this.sredstvoKarakteristika = sredstvokarakteristika;
	}

	public String getSredstvoNaziv() {
		return this.sredstvoNaziv;
	}

	public void setSredstvoNaziv(String sredstvonaziv) {
		this.sredstvoNaziv = sredstvonaziv;
	}

	public List<Uslugafaktura> getUslugafakturas() {
		return this.uslugafakturas;
	}

	public void setUslugafakturas(List<Uslugafaktura> uslugafakturas) {
		this.uslugafakturas = uslugafakturas;
	}

	@Override
	public List<? extends PzUslugaDokument> getUslugaDocuments() {
		return getUslugafakturas();
	}

	/**
	 * Each line adds the rounded product of price and quantity, so price 10 and quantity 3 add 30;
	 * a null or empty list gives 0.
	 */
	public BigDecimal getIznosUslugaBezPoreza() {
		BigDecimal rez = new BigDecimal(0);
		if(uslugafakturas == null) return rez;
		for(Uslugafaktura uf : uslugafakturas) {
			BigDecimal cena = BDConverter.getIznos(uf.getCena());
			BigDecimal kolicina = BDConverter.getKolicina(uf.getKolicina());
			BigDecimal vrednost = BDConverter.getIznos(cena.multiply(kolicina));
			rez = rez.add(vrednost);
		}
		return rez;
	}

	/**
	 * For each line, BDConverter turns the service's PDV rate into a factor that is applied to the
	 * rounded base, and the rounded sum of base and tax is added; a base of 100 with a factor of
	 * 0.2 adds 120.
	 */
	public BigDecimal getIznosUslugaSaPorezom() {
		BigDecimal rez = new BigDecimal(0);
		if(uslugafakturas == null) return rez;
		for(Uslugafaktura uf : uslugafakturas) {
			BigDecimal cena = BDConverter.getIznos(uf.getCena());
			BigDecimal kolicina = BDConverter.getKolicina(uf.getKolicina());
			BigDecimal osnovica = BDConverter.getIznos(cena.multiply(kolicina));
			BigDecimal stopaPDV100 = BDConverter.getStopaPDVProc(uf.getUsluga().getTarifnaGrupa("PDV").getStopa());
			BigDecimal iznosPDVa = BDConverter.getIznos(osnovica.multiply(stopaPDV100));
			BigDecimal ukupno = BDConverter.getIznos(osnovica.add(iznosPDVa));
			rez = rez.add(ukupno);
		}
		return rez;
	}

	/**
	 * Returns the first line whose service code equals sfrUsluga, or null when none matches; lines
	 * without a service are skipped.
	 */
	public Uslugafaktura getUsluga(String sfrUsluga) {
		for(Uslugafaktura uf : uslugafakturas) {
			if(uf.getUsluga() != null && uf.getUsluga().getSfrProizvod().equals(sfrUsluga))
				return uf;
		}
		return null;
	}

	@Override
	public void adjust() throws Exception {
		// Line keys and their tax keys take this invoice's idDok, and each tax takes its line's
		// rBroj, so children of a new or renumbered invoice point back to it.
		if(getUslugafakturas() != null) {
			Iterator<Uslugafaktura> i = getUslugafakturas().iterator();
			while(i.hasNext()) {
				Uslugafaktura uf = i.next();
				uf.getId().setIdDok(getIdDok());
				if(uf.getUftaksas() != null) {
					Iterator<Uftaksa> j = uf.getUftaksas().iterator();
					while(j.hasNext()) {
						Uftaksa taksa = j.next();
						taksa.getId().setIdDok(getIdDok());
						taksa.getId().setrBroj(uf.getId().getrBroj());
					}
				}
			}
		}
		// When saPorezom is 0, gross equals net: wholesale article net plus service net. Otherwise
		// net uses retail or wholesale article totals depending on izMaloprodaje, while gross uses
		// wholesale article gross plus taxed services.
		setVrednostUsluga(getIznosUslugaBezPoreza());
		if(getSaPorezom() == 0) {
			setIznos(getIznosBezPorezaVeleprodaja(getArtikalfakturas()).add(getIznosUslugaBezPoreza()));
			setIznosBezPoreza(getIznos());
		} else {
			setIznosBezPoreza(izMaloprodaje() ? getIznosBezPorezaMaloprodaja(getArtikalfakturas()).add(getIznosUslugaBezPoreza()) :
				getIznosBezPorezaVeleprodaja(getArtikalfakturas()).add(getIznosUslugaBezPoreza()));
			setIznos(getIznosSaPorezomVeleprodaja(getArtikalfakturas()).add(getIznosUslugaSaPorezom()));
		}
		setNabavnaUkupno(getNabavnaVrednost(getArtikalfakturas()));
		// Runs after this class has set its own totals and child keys.
		super.adjust();
	}

	@Override
	public String getVrsta() {
		return "I";
	}

}
