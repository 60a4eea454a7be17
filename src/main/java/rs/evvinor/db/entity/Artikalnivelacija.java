/*
 * Maps one item row of a price-change document. For each product it keeps the quantity, the old
 * and new unit prices and an optional total value, and turns them into display rows and tax
 * amounts. getValues and getKValues build table rows. calculateOsnovica gives the base: the stored
 * value for the value-based subtype, otherwise quantity times new price minus quantity times old
 * price. calculateTaksa then takes the contained tax out of that base. Tax entries sit in
 * antaksas, are filled by addTaksa and are owned by this item, so cascade and private ownership
 * persist and delete them with it; the lazy links to the parent document and to the product are
 * read-only, and their foreign keys come from the embedded id.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.PrivateOwned;
import org.eclipse.persistence.indirection.IndirectList;

import rs.evvinor.core.format.BDConverter;
import rs.evvinor.db.PzADTaksa;
import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzDokument;
import rs.evvinor.globals.TipDokumentConfig;

/**
 * The persistent class for the artikalnivelacija database table.
 * 
 */
@Entity
@Table(name = "ArtikalNivelacija")
public class Artikalnivelacija extends PzArtikalDokument implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Holds document id, product code and ordinal. The idDok and sfrProizvod join columns on the
	 * associations are not insertable or updatable, so those foreign keys are written only through
	 * this key, via setId.
	 */
	@EmbeddedId
	private ArtikalnivelacijaPK id;

    @Column(length = 255)
	private String bliziOpis;

    @Column(nullable = false)
	private double cenaNova;

    @Column(nullable = false)
	private double cenaStara;

    @Column(nullable = false, length = 255)
	private String jm;

    @Column(nullable = false)
	private double kolicina;

    @Column(nullable = false, length = 255)
	private String naziv;

	private int sort;

	// bi-directional many-to-one association to Antaksa
	@OneToMany(mappedBy = "artikalnivelacija", cascade = CascadeType.ALL)
    @PrivateOwned
	private List<Antaksa> antaksas;

	// bi-directional many-to-one association to Nivelacija
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
	private Nivelacija nivelacija;
	
	// bi-directional many-to-one association to Artikal
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sfrProizvod", nullable = false, insertable = false, updatable = false)
	private Artikal artikal;

	private BigDecimal vrednost;
	
	public Artikalnivelacija()
	{
	}

	@Override
	public ArtikalnivelacijaPK getId()
	{
		return this.id;
	}

	public void setId(ArtikalnivelacijaPK id)
	{
		this.id = id;
	}

	@Override
	public String getBliziOpis()
	{
		return this.bliziOpis;
	}

	@Override
	public void setBliziOpis(String bliziOpis)
	{
		this.bliziOpis = bliziOpis;
	}

	public double getCenaNova()
	{
		return this.cenaNova;
	}

	public void setCenaNova(double cenaNova)
	{
		this.cenaNova = cenaNova;
	}

	public double getCenaStara()
	{
		return this.cenaStara;
	}

	public void setCenaStara(double cenaStara)
	{
		this.cenaStara = cenaStara;
	}

	@Override
	public String getJm()
	{
		return this.jm;
	}

	@Override
	public void setJm(String jm)
	{
		this.jm = jm;
	}

	@Override
	public double getKolicina()
	{
		return this.kolicina;
	}

	@Override
	public void setKolicina(double kolicina)
	{
		this.kolicina = kolicina;
	}

	@Override
	public String getNaziv()
	{
		return this.naziv;
	}

	@Override
	public void setNaziv(String nazivArt)
	{
		this.naziv = nazivArt;
	}

	@Override
	public int getSort()
	{
		return this.sort;
	}

	@Override
	public void setSort(int sort)
	{
		this.sort = sort;
	}

	public List<Antaksa> getAntaksas()
	{
		return this.antaksas;
	}

	public void setAntaksas(List<Antaksa> antaksas)
	{
		this.antaksas = antaksas;
	}

	public Nivelacija getNivelacija()
	{
		return this.nivelacija;
	}

	public void setNivelacija(Nivelacija nivelacija)
	{
		this.nivelacija = nivelacija;
	}
	
	@Override
	public Artikal getArtikal()
	{
		return this.artikal;
	}

	@Override
	public void setArtikal(Artikal artikal)
	{
		this.artikal = artikal;
	}

	@Override
	public String[] getColumnNames()
	{
	    // Names line up by position with getValues; adding a column means adding a value at the
	    // same index.
	    return new String[] {"Šifra", "Naziv", "JM", "Kolicina", "Stara cena",
	    		"Nova cena", "Razl.u ceni"};
	}

	@Override
	public Object[] getValues()
	{
		// The last value is the price difference rounded as a selling price, times the quantity,
		// with no further rounding: new 120, old 100, quantity 3 gives 20 × 3 = 60.
		return new Object[] {this.id.getSfrProizvod(), this.naziv, this.jm,
				this.kolicina, this.cenaStara, this.cenaNova,
				BDConverter.getProdCena(this.cenaNova - this.cenaStara).multiply(
						BDConverter.getKolicina(this.kolicina))};
	}

	@Override
	public Object[] getKValues()
	{
		String nivel = new String();
		// The description embeds the parent's document mark, so nivelacija must be set or loaded
		// before this call.
		nivel = String.format("Nivelacija: %s", this.nivelacija.getOznDokumenta());
		
		// Fifteen fixed positions whose order the caller relies on. Only date, document mark, the
		// label, the new price and the description carry data; the rest are zeros or nulls.
		return new Object[]
			{
				this.nivelacija.getDatum(), 	//Datum
				"", 							//Podtip
				this.nivelacija.getOznDokumenta(), //Odnosi se na dokument
				"NIVELACIJA", 					//Naziv
				null, 	//Dlevir
				0.0, 							//Duplr
				0.0, 							//Dusluge
				0.0, 							//Dalevi
				null, 	//Dalprl
				0.0, 							//Dbksrd
				this.getCenaNova(), 			//Dpfprl
				0.0, 							//Dpavi
				null, 	//Dosnprl
				null, 	//Dsrudg
				nivel 							//Opis
			}; 
	}
	
	@Override
	public double getCena()
	{
		// The generic item price is the post-change price, so code that treats every item alike
		// sees the new value.
		return this.cenaNova;
	}

	@Override
	public String getSifra()
	{
		return this.id.getSfrProizvod();
	}

	@Override
	public PzDokument getDokument()
	{
		return this.nivelacija;
	}
	
	@Override
	public void setDokument(PzDokument dokument)
	{
		// Any document that is not a Nivelacija fails here with ClassCastException. Setting it
		// does not change the stored idDok, which comes from the key.
		this.nivelacija = (Nivelacija)dokument;
	}
	
	@Override
	public double getProcRabata()
	{
		return 0.0;
	}

	public double getStaraCenaBezPdv()
	{
		Double rez = 0.0;
		// Strips VAT using the product's "PDV" tariff group, which must exist. With a rate of 20
		// and an old price of 120: 100 × 120 / 120 = 100.
		double stoProc = 100.0 + artikal.getTarifnaGrupa("PDV").getStopa();
		rez = (100.0 * cenaStara)/stoProc;
		return rez;
	}

	public double getNovaCenaBezPdv()
	{
		Double rez = 0.0;
		double stoProc = 100.0 + artikal.getTarifnaGrupa("PDV").getStopa();
		rez = (100.0 * cenaNova)/stoProc;
		return rez;
	}

	@Override
	public void addTaksa(Tarifnagrupa tgr)
	{
		// Creates the list lazily on first use. Each call adds a new Antaksa, with no check for a
		// tariff group already present.
		if (antaksas == null)
			antaksas = new IndirectList<Antaksa>();
		antaksas.add(new Antaksa(this, tgr));
	}

	@Override
	public void setCena(double cena)
	{
	}

	@Override
	public void setId(int dokId, String artId, int rBroj)
	{
		// This is the only way the parent and product foreign keys get written, since the
		// associations are read-only.
		this.id = new ArtikalnivelacijaPK(dokId, artId, rBroj);
	}

	@Override
	public void setProcRabata(double procRabata)
	{
	}

	@Override
	public Usluga getUsluga()
	{
		return null;
	}

	@Override
	public void setUsluga(Usluga usluga)
	{
	}

	@Override
	public List<? extends PzADTaksa> getTaksas()
	{
		// Returns the same list addTaksa fills; it is null until a tax is added or the list is
		// loaded.
		return antaksas;
	}
	
	public void setVrednost(BigDecimal vrednost)
	{
		this.vrednost = vrednost;
	}
	
	@Override
	public BigDecimal getVrednost()
	{
		return this.vrednost;
	}
	
	@Override
	public BigDecimal calculateOsnovica(String vrsta)
	{
		// Value-based subtype: the base is the stored total value, rounded as a selling price.
		if (TipDokumentConfig.get().PODTIP_NIVELACIJA_VREDNOSNA.
				equals(nivelacija.getPodTip()))
			return BDConverter.getProdCena(getVrednost().doubleValue());
		else
		{
		    BigDecimal cn =
				BDConverter.getProdCena(getCenaNova());
		    BigDecimal cs =
				BDConverter.getProdCena(getCenaStara());
		    BigDecimal k = 
				BDConverter.getKolicina(getKolicina());
		    
		    // Each product is rounded as an amount before subtracting. Quantity 3, new 120, old
		    // 100 gives 360 − 300 = 60.
		    return BDConverter.getIznos(k.multiply(cn)).
				subtract(BDConverter.getIznos(k.multiply(cs)));
		}
	}

	@Override
	public BigDecimal calculateTaksa(String vrsta)
	{
		BigDecimal stopa =
			BDConverter.getStopaPDVProc(getTaksa(vrsta).getStopa());
		// Treats the base as tax-inclusive and extracts the tax: base × 100s / (100 + 100s), with
		// s from getStopaPDVProc. With s = 0.20 and base 120: 120 × 20 / 120 = 20, then rounded as
		// an amount.
		return BDConverter.getIznos((calculateOsnovica(vrsta).
			multiply(stopa.multiply(new BigDecimal(100)))).doubleValue() /
			(new BigDecimal(100).add(stopa.multiply(new BigDecimal(100)))).
			doubleValue());
	}
	
	@Override
	public BigDecimal getProdCena()
	{
		return null;
	}

	@Override
	public void setProdCena(BigDecimal prodCena)
	{
	}

	@Override
	public BigDecimal getProsNabCena()
	{
		return null;
	}

	@Override
	public void setProsNabCena(BigDecimal prosNabCena)
	{
	}
}
