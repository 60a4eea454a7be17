/*
 * JPA entity for one article row of a general document, stored in a single table whose
 * discriminator column lets subclasses such as transfer rows share it. Each row is keyed by
 * document id, product code and row number. It can hold a parent row and child rows of the same
 * type, plus a lazily built list of tax entries. getCena, getColumnNames and getValues choose
 * prices and columns from the parent document's type string and from the static
 * PzEntityUtil.currentType. These methods dereference opstidokument, so the parent document must
 * be set before calling them.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.eclipse.persistence.indirection.IndirectList;

import rs.evvinor.core.format.BDConverter;
import rs.evvinor.db.PzADTaksa;
import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzEntityUtil;
import rs.evvinor.globals.TipDokumentConfig;

/**
 * The persistent class for the artikalopstidokument database table.
 *
 */
@Entity
@Table(name = "ArtikalOpstiDokument")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING, length = 255)
public class Artikalopstidokument extends PzArtikalDokument implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Composite key of document id, product code and row number; getSifra reads the product code
	 * from it, so it must be set before getSifra is called.
	 */
	@EmbeddedId
	private ArtikalopstidokumentPK id;

	@Column(length = 255)
	private String bliziOpis;

	/**
	 * Tax-exclusive price; in the POPIS view it fills the "Knj. cena" column.
	 */
	@Column(nullable = false)
	private double cenaBezPoreza;

	/**
	 * Tax-inclusive price; in the POPIS view it is the "Cena na popisu" column and prices both the
	 * difference and the counted value.
	 */
	@Column(nullable = false)
	private double cenaSaPorezom;

	@Column(nullable = false, length = 255)
	private String jm;

	/**
	 * Counted or moved quantity; in the POPIS view it is the counted quantity, compared against
	 * kolicinaBaza.
	 */
	@Column(nullable = false)
	private double kolicina;

	/**
	 * In the POPIS view this is the book quantity, and the difference column is kolicina minus
	 * this value.
	 */
	@Column(nullable = false)
	private double kolicinaBaza;

	@Column(length = 40)
	private String lokacija;

	@Column(nullable = false, length = 255)
	private String naziv;

	@Column(nullable = false)
	private double procRabata;

	/**
	 * Starts at zero, so getCena and getValues can call doubleValue on a new row; passing null to
	 * the setter removes that guarantee.
	 */
	private BigDecimal prodCena = new BigDecimal(0);
	
	private BigDecimal prosNabCena = new BigDecimal(0);

	private int sort;

	private int indk;

	private String dobSifra;

	// bi-directional one-to-many association to Aodtaksa
	@OneToMany(mappedBy = "artikalopstidokument", fetch = FetchType.LAZY, cascade = { CascadeType.PERSIST,
			CascadeType.REMOVE })
	private List<Aodtaksa> aodtaksas;

	// bi-directional many-to-one association to Artikalopstidokument
	@ManyToOne(fetch = FetchType.LAZY, cascade = { CascadeType.PERSIST, CascadeType.MERGE })
	@JoinColumns({ @JoinColumn(name = "par_idDok", referencedColumnName = "IDDOK"),
			@JoinColumn(name = "par_sfrProizvod", referencedColumnName = "SFRPROIZVOD"),
			@JoinColumn(name = "par_rBroj", referencedColumnName = "RBROJ") })
	private Artikalopstidokument artikalopstidokument;

	// bi-directional one-to-many association to Artikalopstidokument
	@OneToMany(mappedBy = "artikalopstidokument", cascade = { CascadeType.PERSIST, CascadeType.MERGE })
	private List<Artikalopstidokument> artikalopstidokuments;

	// bi-directional many-to-one association to Artikal
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sfrProizvod", nullable = false, insertable = false, updatable = false)
	private Artikal artikal;

	// bi-directional many-to-one association to Opstidokument
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.MERGE)
	@JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
	private Opstidokument opstidokument;

	/**
	 * JPA needs this no-argument constructor to build instances when loading rows.
	 */
	public Artikalopstidokument() {
	}

	@Override
	public ArtikalopstidokumentPK getId() {
		return this.id;
	}

	public void setId(ArtikalopstidokumentPK id) {
		this.id = id;
	}

	@Override
	public String getBliziOpis() {
		return this.bliziOpis;
	}

	@Override
	public void setBliziOpis(String bliziOpis) {
		this.bliziOpis = bliziOpis;
	}

	public double getCenaBezPoreza() {
		return this.cenaBezPoreza;
	}

	public void setCenaBezPoreza(double cenaBezPoreza) {
		this.cenaBezPoreza = cenaBezPoreza;
	}

	public double getCenaSaPorezom() {
		return this.cenaSaPorezom;
	}

	public void setCenaSaPorezom(double cenaSaPorezom) {
		this.cenaSaPorezom = cenaSaPorezom;
	}

	@Override
	public String getJm() {
		return this.jm;
	}

	@Override
	public void setJm(String jm) {
		this.jm = jm;
	}

	@Override
	public double getKolicina() {
		return this.kolicina;
	}

	@Override
	public void setKolicina(double kolicina) {
		this.kolicina = kolicina;
	}

	public double getKolicinaBaza() {
		return this.kolicinaBaza;
	}

	public void setKolicinaBaza(double kolicinaBaza) {
		this.kolicinaBaza = kolicinaBaza;
	}

	public String getLokacija() {
		return this.lokacija;
	}

	public void setLokacija(String lokacija) {
		this.lokacija = lokacija;
	}

	@Override
	public String getNaziv() {
		return this.naziv;
	}

	@Override
	public void setNaziv(String nazivArt) {
		this.naziv = nazivArt;
	}

	@Override
	public double getProcRabata() {
		return this.procRabata;
	}

	@Override
	public void setProcRabata(double procRabata) {
		this.procRabata = procRabata;
	}

	@Override
	public BigDecimal getProdCena() {
		return prodCena;
	}

	@Override
	public void setProdCena(BigDecimal prodCena) {
		this.prodCena = prodCena;
	}

	@Override
	public BigDecimal getProsNabCena() {
		return prosNabCena;
	}

	@Override
	public void setProsNabCena(BigDecimal prosNabCena) {
		this.prosNabCena = prosNabCena;
	}

	@Override
	public int getSort() {
		return this.sort;
	}

	@Override
	public void setSort(int sort) {
		this.sort = sort;
	}

	public List<Aodtaksa> getAodtaksas() {
		return aodtaksas;
	}

	public void setAodtaksas(List<Aodtaksa> aodtaksas) {
		this.aodtaksas = aodtaksas;
	}

	public Artikalopstidokument getArtikalopstidokument() {
		return this.artikalopstidokument;
	}

	public void setArtikalopstidokument(Artikalopstidokument artikalopstidokument) {
		this.artikalopstidokument = artikalopstidokument;
	}

	public List<Artikalopstidokument> getArtikalopstidokuments() {
		return this.artikalopstidokuments;
	}

	public void setArtikalopstidokuments(List<Artikalopstidokument> artikalopstidokuments) {
		this.artikalopstidokuments = artikalopstidokuments;
	}

	@Override
	public Artikal getArtikal() {
		return this.artikal;
	}

	@Override
	public void setArtikal(Artikal artikal) {
		this.artikal = artikal;
	}

	public Opstidokument getOpstidokument() {
		return this.opstidokument;
	}

	public void setOpstidokument(Opstidokument opstidokument) {
		this.opstidokument = opstidokument;
	}

	/**
	 * Creates the list on first use as an EclipseLink IndirectList, then appends a new Aodtaksa
	 * linking this row to the tariff group. It does not check for repeats, so adding the same
	 * group twice gives two entries.
	 */
	@Override
	public void addTaksa(Tarifnagrupa tgr) {
		if (aodtaksas == null)
			aodtaksas = new IndirectList<Aodtaksa>();

		aodtaksas.add(new Aodtaksa(this, tgr));
	}

	/**
	 * Picks one of three stored prices by the document type. Example: an OTPIS row in a unit whose
	 * gTip is "E" returns cenaSaPorezom, and the same row in any other unit returns cenaBezPoreza.
	 * Type names from TipDokumentConfig are compared the same way as the literal ones. The
	 * document's tip must not be null, because equals is called on it.
	 */
	@Override
	public double getCena() {
		if (opstidokument.getTip().equals("OTPIS") || opstidokument.getTip().equals(
				"UVECANJE_LAGERA") || opstidokument.getTip().equals("UMANJENJE_LAGERA")) {
			// For the three stock adjustment types, gTip "E" selects the tax-inclusive price; any
			// other value selects the tax-exclusive one.
			if (opstidokument.getRadnajedinica().getgTip().equals("E"))
				return getCenaSaPorezom();
			else
				return getCenaBezPoreza();
		} else if (opstidokument.getTip().equals("TRANSFER")) {
			return getCenaSaPorezom();
		} else if (opstidokument.getTip().equals("TREBOVANJE") || opstidokument.getTip().equals("TREBOVANJE_SASTAVNICE") || opstidokument.getTip().equals(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU) || opstidokument.getTip().equals("PREDAJNICA")) {
			return getCenaBezPoreza();
		} else if (opstidokument.getTip().equals("FISKALNI_IZVESTAJ")) {
			return getProdCena().doubleValue();
		} else if (opstidokument.getTip().equals(TipDokumentConfig.get().PROMENA_STOPE)) {
			return getCenaSaPorezom();
		} else if (opstidokument.getTip().equals(TipDokumentConfig.get().NEISPRAVNA_ISPORUKA)) {
			return getProdCena().doubleValue();
		}
		// A document type not listed above yields 0.0 instead of an error.
		return 0.0;
	}

	/**
	 * Headers must line up with the arrays from getValues: 5 for FISKALNI_IZVESTAJ, 7 for
	 * PREDAJNICA, 10 for POPIS and 6 otherwise. The static current type is checked first; the
	 * document type is consulted only when it is null.
	 */
	@Override
	public String[] getColumnNames() {
		if (PzEntityUtil.currentType == null) {
			if (opstidokument.getTip().equals("FISKALNI_IZVESTAJ"))
				return new String[] { "Šifra", "Naziv", "Količina", "Cena", "Vrednost" };
			else if (opstidokument.getTip().equals("PREDAJNICA"))
				return new String[] { "Šifra", "Naziv", "JM", "Količina", "Cena", "Vrednost", "Prodajna cena" };
			else
				return new String[] { "Šifra", "Naziv", "JM", "Količina", "Cena", "Vrednost" };
		} else {
			if (PzEntityUtil.currentType.equals("POPIS"))
				return new String[] { "Šifra", "Naziv", "Bliži opis", "Knj. kol.", "Kol. pop.", "Razlika kol.",
						"Knj. cena", "Cena na popisu", "Vred. razlike", "Vred. popisa" };
			else
				return new String[] { "Šifra", "Naziv", "JM", "Količina", "Cena", "Vrednost" };
		}
	}

	@Override
	public PzDokument getDokument() {
		return opstidokument;
	}

	@Override
	public Object[] getKValues() {
		return null;
	}

	@Override
	public String getSifra() {
		return getId().getSfrProizvod();
	}

	@Override
	public List<? extends PzADTaksa> getTaksas() {
		return aodtaksas;
	}

	@Override
	public Usluga getUsluga() {
		return null;
	}

	/**
	 * Builds the row in the same column order as getColumnNames. Example for POPIS: kolicinaBaza
	 * 10, kolicina 8 and cenaSaPorezom 50.0 give a difference of -2, a difference value of -100.0
	 * and a counted value of 400.0. The POPIS branch uses a null-safe comparison and never touches
	 * opstidokument.
	 */
	@Override
	public Object[] getValues() {
		if ("POPIS".equals(PzEntityUtil.currentType))
			return new Object[] { id.getSfrProizvod(), naziv, bliziOpis, kolicinaBaza, kolicina,
					kolicina - kolicinaBaza, cenaBezPoreza, cenaSaPorezom, (kolicina - kolicinaBaza) * cenaSaPorezom,
					kolicina * cenaSaPorezom };
		else if (opstidokument.getTip().equals("FISKALNI_IZVESTAJ"))
			return new Object[] { id.getSfrProizvod(), naziv, kolicina, cenaBezPoreza, cenaBezPoreza * kolicina };

		// Chooses between the same prices as getCena, with value equal to quantity times that
		// price, e.g. 3 × 120.0 = 360.0.
		if (opstidokument.getTip().equals("OTPIS") || opstidokument.getTip().equals(
				"UVECANJE_LAGERA") || opstidokument.getTip().equals("UMANJENJE_LAGERA")) {
			if (opstidokument.getRadnajedinica().getgTip().equals("E"))
				return new Object[] { id.getSfrProizvod(), naziv, jm, kolicina, cenaSaPorezom,
						kolicina * cenaSaPorezom };
			else
				return new Object[] { id.getSfrProizvod(), naziv, jm, kolicina, cenaBezPoreza,
						kolicina * cenaBezPoreza };
		} else if (opstidokument.getTip().equals("TREBOVANJE")
				|| opstidokument.getTip().equals("TREBOVANJE_SASTAVNICE")
				|| opstidokument.getTip().equals(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU)) {
			return new Object[] { id.getSfrProizvod(), naziv, jm, kolicina, cenaBezPoreza, cenaBezPoreza * kolicina };
		} else if (opstidokument.getTip().equals("PREDAJNICA")) {
			// The seventh value is the sale price, filling the "Prodajna cena" header that only
			// PREDAJNICA has.
			return new Object[] { id.getSfrProizvod(), naziv, jm, kolicina, cenaBezPoreza, cenaBezPoreza * kolicina,
					prodCena.doubleValue() };
		} else if (opstidokument.getTip().equals("TRANSFER")
				|| opstidokument.getTip().equals(TipDokumentConfig.get().PROMENA_STOPE)
				|| opstidokument.getTip().equals(TipDokumentConfig.get().NEISPRAVNA_ISPORUKA)) {
			// These types get their price from getCena, so TRANSFER and PROMENA_STOPE show the
			// tax-inclusive price and NEISPRAVNA_ISPORUKA shows prodCena.
			return new Object[] { id.getSfrProizvod(), naziv, jm, kolicina, getCena(), getCena() * kolicina };
		}
		// Any other document type gives null, which callers must handle.
		return null;
	}

	/**
	 * Has no effect: the price returned by getCena comes from cenaBezPoreza, cenaSaPorezom or
	 * prodCena, which must be set through their own setters.
	 */
	@Override
	public void setCena(double cena) {

	}

	/**
	 * The cast throws ClassCastException if the document is not an Opstidokument.
	 */
	@Override
	public void setDokument(PzDokument dokument) {
		this.opstidokument = (rs.evvinor.db.entity.Opstidokument) dokument;
	}

	/**
	 * Replaces the whole key with a new one built from the three parts.
	 */
	@Override
	public void setId(int dokId, String artId, int rBroj) {
		this.id = new ArtikalopstidokumentPK(dokId, artId, rBroj);
	}

	/**
	 * Ignored; getUsluga returns null regardless.
	 */
	@Override
	public void setUsluga(Usluga usluga) {

	}

	public void setIndk(int indk) {
		this.indk = indk;
	}

	public int getIndk() {
		return indk;
	}
	public void setDobSifra(String dobSifra) {
		this.dobSifra = dobSifra;
	}

	public String getDobSifra() {
		return dobSifra;
	}
	/**
	 * For PROMENA_STOPE the value is the gap between the tax-inclusive and tax-exclusive prices,
	 * e.g. 120.0 − 100.0 = 20.0, converted through BDConverter.getProdCena. Other types, and rows
	 * with no document, use the superclass value. This method null-checks the document, unlike
	 * getCena.
	 */
	@Override
	public BigDecimal getVrednost() {
		if (getOpstidokument() != null && getOpstidokument().getTip().equals(TipDokumentConfig.get().PROMENA_STOPE))
			return BDConverter.getProdCena(getCenaSaPorezom() - getCenaBezPoreza());
		else
			return super.getVrednost();
	}
	/**
	 * Extracts the tax from the tax-inclusive price using the rate of the entry returned by
	 * getTaksa("PDV"). Example: rate 20 gives factor 1.2, 120.0 / 1.2 = 100.0, so the result is
	 * 20.0. Each intermediate value passes through BDConverter.getIznos.
	 */
	public BigDecimal getPdv() {
		BigDecimal pdvPlus100Podeljeno100 = BDConverter.getIznos((100.0 + getTaksa("PDV").getStopa()) / 100.0);
		BigDecimal cenaBezPDVa = BDConverter.getIznos(cenaSaPorezom / pdvPlus100Podeljeno100.doubleValue());
		return BDConverter.getIznos(cenaSaPorezom - cenaBezPDVa.doubleValue());
	}
}
