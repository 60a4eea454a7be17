/*
 * Maps the Stanje table to a stock record for one article in one unit, keyed by an embedded
 * StanjePK of article code, branch and unit. Most quantity and price setters pass the value
 * through BDConverter before storing it as a double, and a version column gives optimistic
 * locking. Before each insert or update, kolicinaEv reads a session-cached flag and may zero the
 * quantity and allocated quantity, so values set through the setters can differ from what is
 * stored. getValues and getColumnNames present the record as a table row.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;
import javax.persistence.Version;

import rs.evvinor.core.PzApplication;
import rs.evvinor.core.format.BDConverter;
import rs.evvinor.db.PzEntity;
import rs.evvinor.db.commons.PzParameter;

@Entity
@Table(name = "Stanje")
public class Stanje implements Serializable, PzEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * The id also supplies the join columns of the two many-to-one relations below, which is why
	 * those relations are neither insertable nor updatable.
	 */
	@EmbeddedId
	private StanjePK id;
	@Column(nullable = false)
	private double alocKolicina;
	@Column(nullable = false)
	private double cenaNaPS;
	private Date datZadIzlaza;
	private Date datZadUlaza;
	private Date datPop;
	@Column(nullable = false)
	private double kolPop;
	@Column(nullable = false)
	private double kolicina;
	@Column(nullable = false)
	private double kumIzlaza;
	@Column(nullable = false)
	private double kumProdaje;
	@Column(nullable = false)
	private double kumUlaza;
	@Column(nullable = false, length = 1)
	private String nivo;
	@Column(nullable = false, length = 1)
	private String paleta;
	@Column(nullable = false)
	private double pocStanje;
	@Column(nullable = false)
	private double prodCena;
	/**
	 * Starts at zero so the non-null column has a value even if the setter is never called. Unlike
	 * the other prices, it is a BigDecimal and is set without conversion.
	 */
	@Column(nullable = false)
	private BigDecimal prosNabCena = new BigDecimal("0");
	@Column(nullable = false, length = 1)
	private String stalaza;
	@Column(nullable = false)
	private double zadNabCena;
	/**
	 * JPA increments this on each update and rejects an update whose version no longer matches the
	 * stored one, so concurrent edits of the same stock row fail instead of overwriting each
	 * other.
	 */
	@Version
	private int version;
	/**
	 * Loaded lazily and read-only here, because its columns oznOgranak and oznRj are written
	 * through the id.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({@JoinColumn(name = "oznOgranak", referencedColumnName = "OZNOGRANAK", nullable = false, insertable = false, updatable = false), @JoinColumn(name = "oznRj", referencedColumnName = "OZNRJ", nullable = false, insertable = false, updatable = false)})
	private Radnajedinica radnajedinica;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sfrProizvod", nullable = false, insertable = false, updatable = false)
	private Artikal artikal;
	@OneToMany(mappedBy = "stanje", fetch = FetchType.LAZY)
	private List<Osobinaartikla> osobinaartiklas;

	/**
	 * The available quantity is stock minus allocation, for example 10 minus 3 gives 7. getValues
	 * repeats this calculation for its fourth column.
	 */
	public double getRaspolozivaKolicina() {
		return kolicina - alocKolicina;
	}

	public Stanje() {
		super();
	}

	public StanjePK getId() {
		return this.id;
	}

	public void setId(StanjePK id) {
		this.id = id;
	}

	public double getAlocKolicina() {
		return this.alocKolicina;
	}

	public void setAlocKolicina(double alocKolicina) {
		// The value goes through BDConverter.getKolicina and back to double, so the stored amount
		// is the converted form rather than the raw argument.
		this.alocKolicina = BDConverter.getKolicina(alocKolicina).doubleValue();
	}

	public double getCenaNaPS() {
		return this.cenaNaPS;
	}

	public void setCenaNaPS(double cenaNaPS) {
		this.cenaNaPS = BDConverter.getProdCena(cenaNaPS).doubleValue();
	}

	public Date getDatZadIzlaza() {
		return this.datZadIzlaza;
	}

	public void setDatZadIzlaza(Date datZadIzlaza) {
		this.datZadIzlaza = datZadIzlaza;
	}

	public Date getDatZadUlaza() {
		return this.datZadUlaza;
	}

	public void setDatZadUlaza(Date datZadUlaza) {
		this.datZadUlaza = datZadUlaza;
	}

	public double getKolicina() {
		return this.kolicina;
	}

	public void setKolicina(double kolicina) {
		this.kolicina = BDConverter.getKolicina(kolicina).doubleValue();
	}

	public double getKumIzlaza() {
		return this.kumIzlaza;
	}

	public void setKumIzlaza(double kumIzlaza) {
		this.kumIzlaza = BDConverter.getKolicina(kumIzlaza).doubleValue();
	}

	public double getKumUlaza() {
		return this.kumUlaza;
	}

	public void setKumUlaza(double kumUlaza) {
		this.kumUlaza = BDConverter.getKolicina(kumUlaza).doubleValue();
	}

	public double getKumProdaje() {
		return this.kumProdaje;
	}

	public void setKumProdaje(double kumProdaje) {
		// Stored as given, without the BDConverter step that the other cumulative quantities use.
		this.kumProdaje = kumProdaje;
	}

	public String getNivo() {
		return this.nivo;
	}

	public void setNivo(String nivo) {
		this.nivo = nivo;
	}

	public String getPaleta() {
		return this.paleta;
	}

	public void setPaleta(String paleta) {
		this.paleta = paleta;
	}

	public double getProdCena() {
		return this.prodCena;
	}

	public void setProdCena(double prodCena) {
		this.prodCena = BDConverter.getProdCena(prodCena).doubleValue();
	}

	public BigDecimal getProsNabCena() {
		return this.prosNabCena;
	}

	public void setProsNabCena(BigDecimal prosNabCena) {
		this.prosNabCena = prosNabCena;
	}

	public String getStalaza() {
		return this.stalaza;
	}

	public void setStalaza(String stalaza) {
		this.stalaza = stalaza;
	}

	public double getZadNabCena() {
		return this.zadNabCena;
	}

	public void setZadNabCena(double zadNabCena) {
		this.zadNabCena = zadNabCena;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getVersion() {
		return version;
	}

	public Radnajedinica getRadnajedinica() {
		return this.radnajedinica;
	}

	public void setRadnajedinica(Radnajedinica radnajedinica) {
		this.radnajedinica = radnajedinica;
	}

	public void setArtikal(Artikal artikal) {
		this.artikal = artikal;
	}

	@Override
	public String[] getColumnNames() {
		return new String[]{"RJ", "Količina", "Alocirana", "Raspoloživa", "Prod. cena", "Kum. ulaza", "Kum. izlaza", "Kum. prodaje"};
	}

	@Override
	public Object[] getValues() {
		// Needs radnajedinica to be set, since its id and name form the first column as "[ oznRj ]
		// naziv". The remaining values follow the order of the labels in getColumnNames.
		return new Object[]{
			new StringBuilder("[ ").append(radnajedinica.getId().getOznRj()).append(" ] ").append(radnajedinica.getNaziv()).toString(),
			kolicina, alocKolicina, kolicina - alocKolicina, prodCena, kumUlaza, kumIzlaza, kumProdaje};
	}

	public Date getDatPop() {
		return datPop;
	}

	public void setDatPop(Date datPop) {
		this.datPop = datPop;
	}

	public double getKolPop() {
		return kolPop;
	}

	public void setKolPop(double kolPop) {
		this.kolPop = BDConverter.getKolicina(kolPop).doubleValue();
	}

	public Artikal getArtikal() {
		return artikal;
	}

	public List<Osobinaartikla> getOsobinaartiklas() {
		return osobinaartiklas;
	}

	public void setOsobinaartiklas(List<Osobinaartikla> osobinaartiklas) {
		this.osobinaartiklas = osobinaartiklas;
	}

	// Zeroes the quantities for "EV" units (unless the parameter allows them) and for articles in PDV tariff group U1.
	@PrePersist
	@PreUpdate
	public void kolicinaEv()
			throws Exception {
		// The parameter is read at most once per session runtime store, defaulting to true, and
		// cached there under the same key. Later calls reuse the cached Boolean instead of reading
		// the parameter again.
		Boolean evKolicine = Boolean.FALSE;
		if (PzApplication.getApplication().getSession().getRuntimeStore().get("KOLICINE_U_VRED_PROD") == null) {
			evKolicine = PzParameter.getBoolean("KOLICINE_U_VRED_PROD", Boolean.TRUE.booleanValue());
			PzApplication.getApplication().getSession().getRuntimeStore().put("KOLICINE_U_VRED_PROD", evKolicine);

		} else {
			evKolicine = (Boolean) PzApplication.getApplication().getSession().getRuntimeStore().get("KOLICINE_U_VRED_PROD");
		}
		// When the unit is of type EV and the flag is false, both quantities are zeroed. In every
		// other case they are still zeroed if the article's PDV tariff group is U1. Zeroing goes
		// through the setters, so the converter runs on 0 as well.
		if (getRadnajedinica() != null && "EV".equals(getRadnajedinica().getTip()) && !evKolicine) {
			setKolicina(0D);
			setAlocKolicina(0D);
		} else if (getArtikal() != null && getArtikal().getTarifnaGrupa("PDV").getOznTarGr().equals("U1")) {
			setKolicina(0D);
			setAlocKolicina(0D);
		}

	}
}
