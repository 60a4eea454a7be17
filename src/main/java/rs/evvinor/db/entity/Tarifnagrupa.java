/*
 * Maps a tariff group keyed by its code. It holds the group's rate, VAT group, service tax value,
 * code and payment account, and links the group to its kind (Vrstatg) and to the tax lines,
 * articles and services that refer to it. Its accounts are kept as Tgkonto rows, each tagged with
 * a vrsta string such as maloprodaja or prodaja, and the cascading tgkontos list persists them
 * together with the group. getKonto and getTgKonto look up an account by vrsta, and
 * addOrUpdateKonto replaces or appends one. getColumnNames and getValues give a four-column table
 * row.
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
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.eclipse.persistence.indirection.IndirectList;

import rs.evvinor.db.PzEntity;

/**
 * The persistent class for the TarifnaGrupa database table.
 * 
 */
@Entity
@Table(name="TarifnaGrupa")
public class Tarifnagrupa implements PzEntity, Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(unique=true, nullable=false, length=255)
	private String oznTarGr;

	@Column(nullable=false, length=255)
	private String grupaPDV;

	/**
	 * Stored as an int, although both constructors take it as a short.
	 */
	@Column(nullable=false)
	private int porezNaUsluge;

	@Column(nullable=false, length=255)
	private String sfrTarGr;

	@Column(nullable=false)
	private double stopa;

	@Column(nullable=false, length=255)
	private String uplRacun;

	//bi-directional one-to-many association to Taksafaktura
	@OneToMany(mappedBy="tarifnagrupa")
	private List<Taksafaktura> taksafakturas;

	//bi-directional many-to-one association to Vrstatg
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="oznVrstaTG", nullable=false)
	private Vrstatg vrstatg;

	//bi-directional one-to-many association to Tgkonto
	@OneToMany(mappedBy="tarifnagrupa", cascade=CascadeType.ALL)
	private List<Tgkonto> tgkontos;

	//bi-directional many-to-many association to Artikal
	@ManyToMany(mappedBy="tarifnagrupas", fetch=FetchType.LAZY)
	private List<Artikal> artikals;

	//bi-directional many-to-many association to Usluga
	@ManyToMany(mappedBy="tarifnagrupas", fetch=FetchType.LAZY)
	private List<Usluga> uslugas;

	/**
	 * Holds the Dtaksa rows that reference this group, read lazily from their tarifnagrupa side.
	 */
	@OneToMany(mappedBy="tarifnagrupa", fetch=FetchType.LAZY)
	private List<Dtaksa> dtaksas;
	
	//bi-directional one-to-many association to Taksakalkulacija
	@OneToMany(mappedBy="tarifnagrupa", fetch=FetchType.LAZY)
	private List<Taksakalkulacija> pdvkalkulacijas;
	
	/**
	 * Mapped by the TaksaTrosak field named tarifnaGrupa, with a capital G, unlike the other lists
	 * here.
	 */
	@OneToMany(mappedBy="tarifnaGrupa")
	private List<TaksaTrosak> taksaTrosaks;

	public Tarifnagrupa() {
	}

	/**
	 * Builds the group with all seven accounts. Each is wrapped in a Tgkonto whose vrsta names its
	 * role and which points back to this group, and cascade ALL on tgkontos persists them with the
	 * group.
	 */
	public Tarifnagrupa(String oznTarGr, Vrstatg vrstatg, String grupaPDV, short porezNaUsluge, String sfrTarGr, double stopa, String uplRacun,
			Konto kontoMaloprodaja, Konto kontoDobZemlja, Konto kontoDobIno, Konto kontoProdaja, Konto kontoDatiAvansi, Konto kontoPrimAvansi, Konto kontoKupiZaSebe) {
		this.oznTarGr = oznTarGr;
		this.grupaPDV = grupaPDV;
		this.porezNaUsluge = porezNaUsluge;
		this.sfrTarGr = sfrTarGr;
		this.stopa = stopa;
		this.uplRacun = uplRacun;
		this.vrstatg = vrstatg;

		// IndirectList is EclipseLink's list type for relations. A new list is needed here because
		// tgkontos is null on a freshly constructed instance.
		this.setTgkontos(new IndirectList<Tgkonto>());
		this.tgkontos.add(new Tgkonto(kontoMaloprodaja, "maloprodaja", this));
		this.tgkontos.add(new Tgkonto(kontoDobZemlja, "dob_zemlja", this));
		this.tgkontos.add(new Tgkonto(kontoDobIno, "dob_ino", this));
		this.tgkontos.add(new Tgkonto(kontoProdaja, "prodaja", this));
		this.tgkontos.add(new Tgkonto(kontoDatiAvansi, "dati_avansi", this));
		this.tgkontos.add(new Tgkonto(kontoPrimAvansi, "prim_avansi", this));
		this.tgkontos.add(new Tgkonto(kontoKupiZaSebe, "kupi_za_sebe", this));
	}

	/**
	 * Leaves tgkontos null, so getKonto, getTgKonto and addOrUpdateKonto throw
	 * NullPointerException until setTgkontos supplies a list.
	 */
	public Tarifnagrupa(String oznTarGr, Vrstatg vrstatg, String grupaPDV, short porezNaUsluge, String sfrTarGr, double stopa, String uplRacun) {
		this.oznTarGr = oznTarGr;
		this.grupaPDV = grupaPDV;
		this.porezNaUsluge = porezNaUsluge;
		this.sfrTarGr = sfrTarGr;
		this.stopa = stopa;
		this.uplRacun = uplRacun;
		this.vrstatg = vrstatg;
	}

	public String getOznTarGr() {
		return this.oznTarGr;
	}

	public void setOznTarGr(String oznTarGr) {
		this.oznTarGr = oznTarGr;
	}

	public String getGrupaPDV() {
		return this.grupaPDV;
	}

	public void setGrupaPDV(String grupaPDV) {
		this.grupaPDV = grupaPDV;
	}

	public int getPorezNaUsluge() {
		return this.porezNaUsluge;
	}

	public void setPorezNaUsluge(int porezNaUsluge) {
		this.porezNaUsluge = porezNaUsluge;
	}

	public String getSfrTarGr() {
		return this.sfrTarGr;
	}

	public void setSfrTarGr(String sfrTarGr) {
		this.sfrTarGr = sfrTarGr;
	}

	public double getStopa() {
		return this.stopa;
	}

	public void setStopa(double stopa) {
		this.stopa = stopa;
	}

	public String getUplRacun() {
		return this.uplRacun;
	}

	public void setUplRacun(String uplRacun) {
		this.uplRacun = uplRacun;
	}

	public List<Taksafaktura> getTaksafakturas() {
		return this.taksafakturas;
	}

	public void setTaksafakturas(List<Taksafaktura> taksafakturas) {
		this.taksafakturas = taksafakturas;
	}

	public Vrstatg getVrstatg() {
		return this.vrstatg;
	}

	public void setVrstatg(Vrstatg vrstatg) {
		this.vrstatg = vrstatg;
	}

	public List<Tgkonto> getTgkontos() {
		return this.tgkontos;
	}

	public void setTgkontos(List<Tgkonto> tgkontos) {
		this.tgkontos = tgkontos;
	}

	public List<Artikal> getArtikals() {
		return this.artikals;
	}

	public void setArtikals(List<Artikal> artikals) {
		this.artikals = artikals;
	}

	public List<Usluga> getUslugas() {
		return this.uslugas;
	}

	public void setUslugas(List<Usluga> uslugas) {
		this.uslugas = uslugas;
	}

	public List<Dtaksa> getDtaksas() {
		return dtaksas;
	}

	public void setDtaksas(List<Dtaksa> dtaksas) {
		this.dtaksas = dtaksas;
	}

	public List<Taksakalkulacija> getPdvkalkulacijas() {
		return pdvkalkulacijas;
	}

	public void setPdvkalkulacijas(List<Taksakalkulacija> pdvkalkulacijas) {
		this.pdvkalkulacijas = pdvkalkulacijas;
	}
	
	public void setTaksaTrosaks(List<TaksaTrosak> taksaTrosaks) {
		this.taksaTrosaks = taksaTrosaks;
	}
	
	public List<TaksaTrosak> getTaksaTrosaks() {
		return taksaTrosaks;
	}
	
	/**
	 * Scans tgkontos in order and returns the Konto of the first entry whose key vrsta equals tip.
	 * It returns null when nothing matches, or when the matching entry holds no Konto.
	 */
	public Konto getKonto(String tip) {
		Konto result = null;
		for (Tgkonto tk : tgkontos) {
			if (tk.getId().getVrsta().equals(tip)) {
				result = tk.getKonto();
				break;
			}
		}
		return result;
	}

	/**
	 * Uses the same scan as getKonto but returns the whole Tgkonto, so both its key and its Konto
	 * are available. It returns null when no vrsta matches.
	 */
	public Tgkonto getTgKonto(String tip) {
		Tgkonto result = null;
		for (Tgkonto tk : tgkontos) {
			if (tk.getId().getVrsta().equals(tip)) {
				result = tk;
				break;
			}
		}
		return result;
	}

	@SuppressWarnings("unused")
	private String getOznKonto(String tip) {
		String result = null;
		for (Tgkonto tk : tgkontos) {
			if (tk.getId().getVrsta().equals(tip)) {
				result = tk.getKonto().getId().getOznKonto();
				break;
			}
		}
		return result;
	}

	@Override
	public String[] getColumnNames() {
		return new String[] {"Oznaka", "Stopa", "Upl. račun", "Šifra"};
	}

	@Override
	public Object[] getValues() {
		// stopa is boxed to a Double, and the order of values matches getColumnNames.
		return new Object[] {oznTarGr, stopa, uplRacun, sfrTarGr};
	}

	/**
	 * Matches on the whole Tgkonto key, not just vrsta. The loop does not stop at the first match,
	 * so every match gets the new Konto copied in. The passed object itself is kept only when
	 * nothing matches, and then it is appended as it is.
	 */
	public void addOrUpdateKonto(Tgkonto tgkonto) {
		boolean found = false;
		
		for (Tgkonto tk : this.tgkontos) {
			if (tk.getId().equals(tgkonto.getId())) {
				tk.setKonto(tgkonto.getKonto());
				found = true;
			}
		}
		if (found == false) {
			this.tgkontos.add(tgkonto);
		}
	}
}
