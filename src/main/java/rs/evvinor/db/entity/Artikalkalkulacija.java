/*
 * Maps one item line of a Kalkulacija document to the ArtikalKalkulacija table, keyed by document
 * id, product code and ordinal, and derives the line's display rows, tax bases and purchase price.
 * Prices and quantities are stored as doubles, and the calculation methods convert them to
 * BigDecimal through BDConverter before multiplying. calculateNabCena calls calculateNabVrednost,
 * which adds three parts: the discounted invoice value, this line's share of the document's costs
 * from calculateZavTrosak, and the eco amount that getEko reads back out of the bliziOpis text.
 * getKValues, getIzvodValues, calculateTaksa and calculateOsnovica dereference the parent
 * kalkulacija and its komitent, so both must be set before they run.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.eclipse.persistence.indirection.IndirectList;

import rs.evvinor.core.format.BDConverter;
import rs.evvinor.db.PzADTaksa;
import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzEntityUtil;
import rs.evvinor.util.PzMathUtility;

@Entity
@Table(name = "ArtikalKalkulacija")
public class Artikalkalkulacija extends PzArtikalDokument implements Serializable, Comparable<Artikalkalkulacija> {
	private static final long serialVersionUID = 1L;

	/**
	 * Composite key; setId(int, String, int) builds it, and getSifra, getValues and compareTo read
	 * the product code from it, so they throw while it is null.
	 */
	@EmbeddedId
	private ArtikalkalkulacijaPK id;

	@Column(length = 255)
	private String bliziOpis;

	private String dobSifra;

	/**
	 * Marked transient, so it is never written to the table and is empty again after the entity is
	 * reloaded.
	 */
	@Transient
	private String katBroj;

	@Column(nullable = false, length = 255)
	private String jm;

	@Column(nullable = false)
	private double kolicina;

	@Column(nullable = false)
	private double fakturnaCena;

	private double nabCena;

	@Column(nullable = false, length = 255)
	private String naziv;

	@Column(nullable = false)
	private double procMarze;

	@Column(nullable = false)
	private double procRabata;

	/**
	 * Starts at zero, so getCena and getValues have a value to show before any price is set.
	 */
	@Column(nullable = false)
	private BigDecimal prodCena = new BigDecimal(0);

	private BigDecimal prosNabCena = new BigDecimal(0);

	private int sort;

	@Column(nullable = false)
	private double zavTroskovi;

	// bi-directional many-to-one association to Aktaksa
	@OneToMany(mappedBy = "artikalkalkulacija", cascade = CascadeType.ALL)
	private List<Aktaksa> aktaksas;

	// bi-directional many-to-one association to Artikal
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sfrProizvod", nullable = false, insertable = false, updatable = false)
	private Artikal artikal;

	// bi-directional many-to-one association to Kalkulacija
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
	private Kalkulacija kalkulacija;

	public ArtikalkalkulacijaPK getId() {
		return this.id;
	}

	public void setId(ArtikalkalkulacijaPK id) {
		this.id = id;
	}

	public String getBliziOpis() {
		// Returns an empty string instead of null, so the regex calls in getEko and setEko always
		// get text to match against.
		return bliziOpis != null ? bliziOpis : "";
	}

	public void setBliziOpis(String bliziOpis) {
		this.bliziOpis = bliziOpis;
	}

	public String getDobSifra() {
		return this.dobSifra;
	}

	public void setDobSifra(String dobSifra) {
		this.dobSifra = dobSifra;
	}

	public String getKatBroj() {
		return this.katBroj;
	}

	public void setKatBroj(String katBroj) {
		this.katBroj = katBroj;
	}

	public String getJm() {
		return this.jm;
	}

	public void setJm(String jm) {
		this.jm = jm;
	}

	public double getKolicina() {
		return this.kolicina;
	}

	public void setKolicina(double kolicina) {
		this.kolicina = kolicina;
	}

	public double getFakturnaCena() {
		return fakturnaCena;
	}

	public void setFakturnaCena(double nabCena) {
		this.fakturnaCena = nabCena;
	}

	public double getNabCena() {
		return this.nabCena;
	}

	public void setNabCena(double nabCena) {
		this.nabCena = nabCena;
	}

	public String getNaziv() {
		return this.naziv;
	}

	public void setNaziv(String nazivArt) {
		this.naziv = nazivArt;
	}

	public double getProcMarze() {
		return this.procMarze;
	}

	public void setProcMarze(double procMarze) {
		this.procMarze = procMarze;
	}

	public double getProcRabata() {
		return this.procRabata;
	}

	public void setProcRabata(double procRabata) {
		this.procRabata = procRabata;
	}

	public BigDecimal getProdCena() {
		return this.prodCena;
	}

	public void setProdCena(BigDecimal prodCena) {
		this.prodCena = prodCena;
	}

	public BigDecimal getProsNabCena() {
		return this.prosNabCena;
	}

	public void setProsNabCena(BigDecimal prosNabCena) {
		this.prosNabCena = prosNabCena;
	}

	public int getSort() {
		return this.sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public double getZavTroskovi() {
		return zavTroskovi;
	}

	public void setZavTroskovi(double zavTroskovi) {
		this.zavTroskovi = zavTroskovi;
	}

	public List<Aktaksa> getAktaksas() {
		return aktaksas;
	}

	public void setAktaksas(List<Aktaksa> aktaksas) {
		this.aktaksas = aktaksas;
	}

	public Artikal getArtikal() {
		return this.artikal;
	}

	public void setArtikal(Artikal artikal) {
		this.artikal = artikal;
	}

	public Kalkulacija getKalkulacija() {
		return this.kalkulacija;
	}

	public void setKalkulacija(Kalkulacija kalkulacija) {
		this.kalkulacija = kalkulacija;
	}

	@Override
	public String[] getColumnNames() {
		// Ten headings, in the same order as the ten values built by getValues.
		return new String[] { "Šifra", "Naziv", "JM", "Količina", "Fakturna cena", "% rabata", "Fakturna vrednost", "Prod. cena", "% marže", "Cena evro" };
	}

	@Override
	public Object[] getValues() {
		// Fakturna vrednost is quantity times invoice price less the discount percent: 10 × 50 at
		// 20% gives 10 × 50 × 0.8 = 400. The last value divides the invoice price by the
		// document's rate, and it is null when there is no document or the rate is zero, so no
		// division by zero happens.
		return new Object[] { id.getSfrProizvod(), naziv, jm, kolicina, fakturnaCena, procRabata, kolicina * fakturnaCena * (1 - procRabata / 100), prodCena, procMarze, (getKalkulacija() != null && getKalkulacija().getKurs() != 0) ? BDConverter.getIznos(fakturnaCena / getKalkulacija().getKurs()) : null };
	}

	@Override
	public Object[] getKValues() {
		String kalk = new String();

		// Label made of the document ordinal, the document mark and the partner code; it goes into
		// the last slot below.
		kalk = String.format("K:%d Rn:%s D:%s", kalkulacija.getrBroj(), kalkulacija.getOznDokumenta(), kalkulacija.getKomitent().getSfrKomitent());

		// Fifteen slots, of which indexes 8, 12 and 13 are left null.
		Object[] os = new Object[15];

		os[0] = kalkulacija.getDatFakture();
		os[1] = kalkulacija.getKomitent().getSfrKomitent();
		os[2] = kalkulacija.getOznDokumenta();
		// A non-zero storno flag changes the label here and negates the quantity in slot 6.
		os[3] = (kalkulacija.getStorno() != 0) ? "Storno Kalkulacije" : "Kalkulacija";
		os[4] = kalkulacija.getrBroj();
		os[5] = fakturnaCena;
		os[6] = (kalkulacija.getStorno() != 0) ? -kolicina : kolicina;
		os[7] = 0.0;
		os[9] = procRabata;
		// Same discounted value as in getValues, for example 400 for 10 × 50 at 20%.
		os[10] = kolicina * fakturnaCena * (1 - procRabata / 100);
		os[11] = 0.0;
		os[14] = kalk;

		return os;
	}

	public Object[] getIzvodValues() {
		// Reads the document's unit and partner without null checks, so both must be loaded.
		return new Object[] { kalkulacija.getDatum(), kalkulacija.getRadnajedinica().getId().getOznRj(), kalkulacija.getOznDokumenta(), kolicina, fakturnaCena, procRabata, nabCena, kalkulacija.getKomitent().getSfrKomitent(), kalkulacija.getKomitent().getNaziv() };
	}

	@Override
	public double getCena() {
		// Returns the selling price, which setCena stores after rounding it with
		// PzMathUtility.roundToBigDecimal.
		return prodCena.doubleValue();
	}

	@Override
	public String getSifra() {
		return id.getSfrProizvod();
	}

	@Override
	public PzDokument getDokument() {
		return kalkulacija;
	}

	@Override
	public void setDokument(PzDokument dokument) {
		this.kalkulacija = (Kalkulacija) dokument;
	}

	@Override
	public void addTaksa(Tarifnagrupa tgr) {
		// Creates the tax list as an EclipseLink IndirectList when none exists yet. Each call
		// appends a new Aktaksa linked back to this line and does not check for a group that is
		// already there.
		if (aktaksas == null)
			aktaksas = new IndirectList();
		aktaksas.add(new Aktaksa(this, tgr));
	}

	@Override
	public void setCena(double cena) {
		this.prodCena = PzMathUtility.roundToBigDecimal(cena);
	}

	@Override
	public void setId(int dokId, String artId, int rBroj) {
		id = new ArtikalkalkulacijaPK(dokId, artId, rBroj);
	}

	/**
	 * A calculation line carries no service, so this returns null and setUsluga ignores its
	 * argument.
	 */
	@Override
	public Usluga getUsluga() {
		// kalkulacija nema usluge
		return null;
	}

	@Override
	public void setUsluga(Usluga usluga) {
	}

	@Override
	public List<? extends PzADTaksa> getTaksas() {
		return aktaksas;
	}

	@Override
	public BigDecimal calculateTaksa(String vrsta) {
		// A domestic partner (flag 1) gets the inherited tax calculation; any other partner gets
		// zero tax.
		if (kalkulacija.getKomitent().getDomaciKomitent() == 1)
			return super.calculateTaksa(vrsta);
		return new BigDecimal(0);
	}

	@Override
	public BigDecimal calculateOsnovica(String vrsta) {
		if (kalkulacija.getKomitent().getDomaciKomitent() == 1)
			return super.calculateOsnovica(vrsta);
		// A non-domestic partner gets the discounted invoice value as its base: 4 × 25 at 10%
		// gives 90, which is passed to BDConverter.getIznos.
		return BDConverter.getIznos(kolicina * fakturnaCena * (1 - procRabata / 100));
	}

	/**
	 * Keeps the eco amount as a "#EKO[...]" tag inside bliziOpis. Zero removes the tags, and a
	 * non-zero amount removes them and appends a new tag after the remaining text.
	 */
	public void setEko(BigDecimal eko) {
		if (getBliziOpis() == null) {
			if (eko.compareTo(BigDecimal.ZERO) == 0)
				return;
			setBliziOpis(String.format("#EKO[%s]", eko.toString()));
		} else {
			if (eko.compareTo(BigDecimal.ZERO) == 0) {
				// Zero removes every tag that matches the pattern and keeps the rest of the text,
				// which may then be empty.
				setBliziOpis(getBliziOpis().replaceAll("#EKO\\[(\\d+\\.\\d+)\\]", ""));
			} else {
				// Existing tags are removed first so that only one remains, and the new tag is
				// appended after a space: "Box" with 2.50 gives "Box #EKO[2.50]".
				setBliziOpis(new StringBuilder(getBliziOpis().replaceAll("#EKO\\[(\\d+\\.\\d+)\\]", "")).append(String.format(" #EKO[%s]", eko.toString())).toString());
			}
		}
	}

	public BigDecimal getEko() {
		// Reads the number from the first tag. With no tag the eco amount is zero, which
		// calculateNabVrednost treats as no eco charge.
		Matcher m = Pattern.compile("#EKO\\[(\\d+\\.\\d+)\\]").matcher(getBliziOpis());
		if (m.find())
			return new BigDecimal(m.group(1));
		return BigDecimal.ZERO;
	}

	/**
	 * Shares the document's costs among its lines in proportion to each line's net goods value.
	 */
	public BigDecimal calculateZavTrosak() {
		// A line with no document, or whose document has no unit, gets no share of the costs.
		if (getKalkulacija() == null || getKalkulacija().getRadnajedinica() == null)
			return new BigDecimal(0);
		// Net goods value of the whole document: total, minus VAT, minus costs without VAT.
		BigDecimal netoIznosRobe = getKalkulacija().getIznos().subtract(getKalkulacija().getPdvIznos()).subtract(getKalkulacija().getTrosakBezPdv());
		BigDecimal fakturnaCena = BDConverter.getIznos(getFakturnaCena());
		BigDecimal kolicina = BDConverter.getKolicina(getKolicina());
		BigDecimal fakturnaVrednost = fakturnaCena.multiply(kolicina);
		BigDecimal procRabata = BDConverter.getProcRabata100(getProcRabata());
		BigDecimal rabat = BDConverter.getIznos(fakturnaVrednost.multiply(procRabata));
		// Purchase value of this line: invoice value less the discount, which is rounded by
		// getIznos.
		BigDecimal nabavnaVrednost = fakturnaVrednost.subtract(rabat);

		double udeoUTroskovima = 0.0;
		// The share stays zero when the document's net value is zero, so there is no division by
		// zero. The ×100 and /100 cancel out, leaving the plain ratio: a line worth 200 out of a
		// net 1000 gives 0.2.
		if (netoIznosRobe.compareTo(BigDecimal.ZERO) != 0) {
			udeoUTroskovima = nabavnaVrednost.multiply(new BigDecimal("100")).doubleValue() / netoIznosRobe.doubleValue() / 100.0;
		}

		// The costs to share are the document's costs without VAT plus calculateTroskoviSum: 50 +
		// 30 at a share of 0.2 gives 16.
		double zTros1 = (getKalkulacija().getTrosakBezPdv().doubleValue() + getKalkulacija().calculateTroskoviSum().doubleValue()) * udeoUTroskovima;
		BigDecimal zTros = BDConverter.getIznos(zTros1);
		return zTros;
	}

	public BigDecimal calculateNabVrednost() {
		BigDecimal fakVrednost = BDConverter.getKolicina(getKolicina()).multiply(BDConverter.getFakturnaCena(getFakturnaCena()));
		// The discount amount is rounded by BDConverter.getIznos before it is subtracted from the
		// invoice value.
		BigDecimal fakVrednostBezRabata = fakVrednost.subtract(BDConverter.getIznos(fakVrednost.multiply(BDConverter.getProcRabata100(getProcRabata()))));
		BigDecimal zavTros = calculateZavTrosak();
		BigDecimal ekoTaksa = getEko();

		BigDecimal nabVrednost = fakVrednostBezRabata.add(zavTros);
		// The eco amount is charged as amount × quantity × the article's weight: 0.50 × 10 × 2
		// adds 10. The article is loaded only when the amount is non-zero.
		if (ekoTaksa.compareTo(BigDecimal.ZERO) != 0)
			nabVrednost = nabVrednost.add(ekoTaksa.multiply(new BigDecimal(getKolicina() * getArtikal().getTezina())));

		return BDConverter.getIznos(nabVrednost);
	}

	public BigDecimal calculateNabCena() {
		// Unit purchase price is the purchase value divided by the quantity: 412.50 over 10 gives
		// 41.25. Expects a non-zero quantity, because the division is done in double.
		return BDConverter.getNabCena(calculateNabVrednost().doubleValue() / getKolicina());
	}

	@Override
	public int compareTo(Artikalkalkulacija arg0) {
		// Passes both product codes through PzEntityUtil.strZero with width 15 and compares the
		// results as strings. Document id and ordinal are not used, so two lines for the same
		// product compare equal.
		return PzEntityUtil.strZero(getId().getSfrProizvod(), 15).compareTo(PzEntityUtil.strZero(arg0.getId().getSfrProizvod(), 15));

	}

}
