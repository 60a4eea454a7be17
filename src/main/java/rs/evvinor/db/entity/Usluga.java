/*
 * JPA entity for a service keyed by its sfrProizvod code. It links many-to-many to Tarifnagrupa
 * through the TGUsluga join table and one-to-one to the Proizvod that shares the same key. It
 * exposes header and value arrays in the same order. It also derives rates from its tariff groups:
 * getStopa finds one group by its vrsta code through getTarifnaGrupa, and getUkupnaStopa adds up
 * the rates of every linked group.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.eclipse.persistence.indirection.IndirectList;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name="Usluga")
public class Usluga implements PzEntity, Serializable {

	private static final long serialVersionUID = 1L;
	
	@Id
	@Column(nullable=false,unique=true, length=255)
	private String sfrProizvod;
	
	@Column(nullable=false)
	private double brNormaSati;
	
	@Column(nullable=false)
	private double cena;
	
	@Column(nullable=false,length=255)
	private String naziv;
	
	/**
	 * Both lists are the inverse side, mapped by the usluga field of the other entity. Changing
	 * them here does not write the relation; the owning entities do.
	 */
	@OneToMany(mappedBy="usluga")
    private List<Uslugafaktura> uslugafakturas;

    @OneToMany(mappedBy="usluga")
	private List<Stavkafaktureusl> stavkafaktureusls;

	//many-to-many association to Tarifnagrupa
	@ManyToMany
	@JoinTable(
		name="TGUsluga"
		, joinColumns={
			@JoinColumn(name="sfrProizvod", nullable=false)
			}
		, inverseJoinColumns={
			@JoinColumn(name="oznTarGr", nullable=false)
			}
		)
	private List<Tarifnagrupa> tarifnagrupas;

	/**
	 * The join reuses the id column as read-only, so the linked Proizvod is the one with the same
	 * sfrProizvod. With cascade ALL, operations such as persist and remove on this service also
	 * apply to that Proizvod.
	 */
	@OneToOne(fetch=FetchType.LAZY, cascade=CascadeType.ALL)
	@JoinColumn(name="sfrProizvod", nullable=false, insertable=false, updatable=false)
	private Proizvod proizvod;

	/**
	 * The tariff group list starts with exactly the given group. More groups can be added through
	 * getTarifnagrupas or replaced with setTarifnagrupas.
	 */
	public Usluga(String sfrProizvod, double brNormaSati, double cena, String naziv, Tarifnagrupa tarifnagrupa, Proizvod proizvod){
		this.sfrProizvod = sfrProizvod;
		this.brNormaSati = brNormaSati;
		this.cena = cena;
		this.naziv = naziv;
		this.tarifnagrupas = new IndirectList<Tarifnagrupa>();
		this.tarifnagrupas.add(tarifnagrupa);
		this.proizvod = proizvod;
	}
	
	public Usluga() {
	}

	public String getSfrProizvod() {
		return this.sfrProizvod;
	}

	public void setSfrProizvod(String sfrProizvod) {
		this.sfrProizvod = sfrProizvod;
	}

	public double getBrNormaSati() {
		return this.brNormaSati;
	}

	public void setBrNormaSati(double brNormaSati) {
		this.brNormaSati = brNormaSati;
	}

	public double getCena() {
		return this.cena;
	}

	public void setCena(double cena) {
		this.cena = cena;
	}

	public String getNaziv() {
		return this.naziv;
	}

	public void setNaziv(String naziv) {
		this.naziv = naziv;
	}

	
	public List<Stavkafaktureusl> getStavkafaktureusls() {
		return this.stavkafaktureusls;
	}

	public void setStavkafaktureusls(List<Stavkafaktureusl> stavkafaktureusls) {
		this.stavkafaktureusls = stavkafaktureusls;
	}

	public List<Tarifnagrupa> getTarifnagrupas() {
		return this.tarifnagrupas;
	}

	public void setTarifnagrupas(List<Tarifnagrupa> tarifnagrupas) {
		this.tarifnagrupas = tarifnagrupas;
	}

	public List<Uslugafaktura> getUslugafakturas() {
		return uslugafakturas;
	}

	public void setUslugafakturas(List<Uslugafaktura> uslugafakturas) {
		this.uslugafakturas = uslugafakturas;
	}

	public Proizvod getProizvod() {
		return proizvod;
	}

	public void setProizvod(Proizvod proizvod) {
		this.proizvod = proizvod;
	}

	/**
	 * Headers match getValues position by position: Šifra goes with sfrProizvod, Naziv with naziv,
	 * Cena with cena, and Norma sati with brNormaSati.
	 */
	@Override
	public String[] getColumnNames() {
		return new String[]{ "Šifra", "Naziv", "Cena", "Norma sati"};
	}

	@Override
	public Object[] getValues() {
		return new Object[]{ sfrProizvod, naziv, cena, brNormaSati};
	}

	/**
	 * Returns the first group whose vrstatg code equals vrsta, and stops searching at that match.
	 * It returns null when no group matches, and a null vrsta matches nothing.
	 */
	public Tarifnagrupa getTarifnaGrupa(String vrsta){
		Tarifnagrupa result = null;
		for (Tarifnagrupa tgr : tarifnagrupas){
			if (tgr.getVrstatg().getOznVrstaTG().equals(vrsta)){
				result = tgr;
				break;
			}
		}
		return result;
	}

	/**
	 * A missing group of that vrsta gives a rate of 0.0 instead of null, so callers can add the
	 * result directly.
	 */
	public double getStopa (String vrsta){
		Tarifnagrupa tgr = getTarifnaGrupa(vrsta);
		if (tgr == null){
			return 0.0;
		}
		return tgr.getStopa();
	}

	/**
	 * Adds the rates of every group whatever its vrsta. For example, groups with rates 20 and 8
	 * give 28.0, and an empty list gives 0.0.
	 */
	public double getUkupnaStopa(){
		double result = 0.0;
		for (Tarifnagrupa tg: this.getTarifnagrupas()){
			result+=tg.getStopa();
		}
		return result;
	}
}
