package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;

import org.eclipse.persistence.annotations.PrivateOwned;

import rs.evvinor.db.PzEntity;

@Entity
@DiscriminatorValue("PRIHOD_RASHOD")
public class PrihodRashod extends Opstidokument implements PzEntity, Serializable {
	
	/**
	 * str1 holds the client mark here but povezanaFaktura in Prenosnovca. The shared column means
	 * different things per discriminator.
	 */
	@Column(name="str1")
	private String oznKomitenta;
	
	@Column(name="str2")
	private String oznPoDokumentu;
	
	/**
	 * zatvori is a Double, so unlike the int fields it can be null.
	 */
	@Column(name="dbl1")
	private Double zatvori;
	
	/**
	 * The int1 and int2 fields are primitives and read as 0 when unset.
	 */
	@Column(name="int1")
	private int poDokumentu;
	
	@Column(name="int2")
	private int kalkulacijaId;
	
	
	/**
	 * Each join row links an OPSTIDOKUMENT to a FAKTURA. The invoices are loaded lazily on first
	 * access.
	 */
	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "Fakturaopstidokument", joinColumns = { @JoinColumn(name = "OPSTIDOKUMENT", nullable = false) }, inverseJoinColumns = { @JoinColumn(name = "FAKTURA", nullable = false) })
	private List<Faktura> fakturas;

	// bi-directional one-to-many association to Fakturaopstidokument
	@OneToMany(mappedBy = "zaduzenjeodobrenje", cascade = CascadeType.ALL)
	@PrivateOwned
	private List<Fakturaopstidokument> fakturaopstidokuments;
	

	/**
	 * @return the poDokumentu
	 */
	public int getPoDokumentu() {
		return poDokumentu;
	}

	/**
	 * @param poDokumentu the poDokumentu to set
	 */
	public void setPoDokumentu(int poDokumentu) {
		this.poDokumentu = poDokumentu;
	}

	/**
	 * @param oznKomitenta the oznKomitenta to set
	 */
	public void setOznKomitenta(String oznKomitenta) {
		this.oznKomitenta = oznKomitenta;
	}

	/**
	 * @return the oznKomitenta
	 */
	public String getOznKomitenta() {
		return oznKomitenta;
	}

	/**
	 * @param zatvori the zatvori to set
	 */
	public void setZatvori(Double zatvori) {
		this.zatvori = zatvori;
	}

	/**
	 * @return the zatvori
	 */
	public Double getZatvori() {
		return zatvori;
	}

	/**
	 * @return the oznPoDokumentu
	 */
	public String getOznPoDokumentu() {
		return oznPoDokumentu;
	}

	/**
	 * @param oznPoDokumentu the oznPoDokumentu to set
	 */
	public void setOznPoDokumentu(String oznPoDokumentu) {
		this.oznPoDokumentu = oznPoDokumentu;
	}

	/**
	 * @param fakturas the fakturas to set
	 */
	public void setFakturas(List<Faktura> fakturas) {
		this.fakturas = fakturas;
	}

	/**
	 * @return the fakturas
	 */
	public List<Faktura> getFakturas() {
		return fakturas;
	}

	/**
	 * @param fakturaopstidokuments the fakturaopstidokuments to set
	 */
	public void setFakturaopstidokuments(List<Fakturaopstidokument> fakturaopstidokuments) {
		// fakturaopstidokuments cascades all operations and is @PrivateOwned. With EclipseLink,
		// children dropped from the list are deleted on commit.
		this.fakturaopstidokuments = fakturaopstidokuments;
	}

	/**
	 * @return the fakturaopstidokuments
	 */
	public List<Fakturaopstidokument> getFakturaopstidokuments() {
		return fakturaopstidokuments;
	}

	/**
	 * Forms no label for this document type.
	 */
	@Override
	public void formirajOznaku() {
		
	}

    /**
     * There are eight header labels. No method shown here supplies matching values.
     */
    public String[] getPrihodRashodColumnNames (){
    		return new String[] {"Šifra komitenta", "Oznaka", "Datum valute", "Iznos", "Uplate", "Dug", "Zatvaranje", "Naziv komitenta"};
    }

	/**
	 * @param kalkulacijaId the kalkulacijaId to set
	 */
	public void setKalkulacijaId(int kalkulacijaId) {
		this.kalkulacijaId = kalkulacijaId;
	}

	/**
	 * @return the kalkulacijaId
	 */
	public int getKalkulacijaId() {
		return kalkulacijaId;
	}

}
