/*
 * Keeps the header of a list of articles: a title, date, type, comment and an archive flag. It
 * refers to a client (`Komitent`) and to its creating user, and it owns its `Artikallista` rows.
 * Helper methods find an item by product code and compute the next item ordinal.
 * `kopirajArtikleSaListe` uses both the ordinal helper and the owned collection to copy items in
 * from another list.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.sql.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

import org.apache.commons.beanutils.BeanUtils;
import org.eclipse.persistence.annotations.PrivateOwned;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityManager;

/**
 * The persistent class for the LISTA database table.
 * 
 */
@Entity
@Table(name = "lista")
public class Lista implements Serializable, PzEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * Ids come from the `LISTA_ID` row of table `ID_GEN`, starting at 1. With `allocationSize` 1,
	 * each new list takes exactly the next value, with no preallocated blocks.
	 */
	@Id
	@Column(unique = true, nullable = false)
	@TableGenerator(name = "ListaTab", table = "ID_GEN", pkColumnName = "ID_NAME", valueColumnName = "ID_VAL", pkColumnValue = "LISTA_ID", initialValue = 1, allocationSize = 1)
	@GeneratedValue(generator = "ListaTab", strategy = GenerationType.TABLE)
	private Integer idLista;

	@Column(nullable = false)
	private Integer arhiviran;

	@Column(nullable = false)
	private Date datum;

	@Column(length = 2000)
	private String komentar;

	@Column(nullable = false, length = 100)
	private String naslov;

	private int rBroj;

	private int counter;

	@OneToMany(mappedBy = "lista", cascade = {CascadeType.ALL}, fetch = FetchType.LAZY)
	@PrivateOwned
	private List<Artikallista> artikallistas;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sfrKomitent", nullable = false)
	private Komitent komitent;

	/**
	 * The creating user can be set only on insert (`updatable` false). Merging a list also merges
	 * the attached user.
	 */
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.MERGE)
	@JoinColumn(name = "pzusername", nullable = false, updatable = false)
	private Pzuser pzuser;

	@Column(nullable = false, length = 30)
	private String tip;

	public Lista() {
	}

	public Integer getIdLista() {
		return this.idLista;
	}

	public void setIdLista(Integer idlista) {
		this.idLista = idlista;
	}

	public Integer getArhiviran() {
		return this.arhiviran;
	}

	public void setArhiviran(Integer arhiviran) {
		this.arhiviran = arhiviran;
	}

	public Date getDatum() {
		return this.datum;
	}

	public void setDatum(Date datum) {
		this.datum = datum;
	}

	public String getKomentar() {
		return this.komentar;
	}

	public void setKomentar(String komentar) {
		this.komentar = komentar;
	}

	public String getNaslov() {
		return this.naslov;
	}

	public void setNaslov(String naslov) {
		this.naslov = naslov;
	}

	public void setrBroj(int rBroj) {
		this.rBroj = rBroj;
	}

	public int getrBroj() {
		return rBroj;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}

	public int getCounter() {
		return counter;
	}

	public List<Artikallista> getArtikallistas() {
		return this.artikallistas;
	}

	public void setArtikallistas(List<Artikallista> artikallistas) {
		this.artikallistas = artikallistas;
	}

	public void setKomitent(Komitent komitent) {
		this.komitent = komitent;
	}

	public Komitent getKomitent() {
		return komitent;
	}

	public Pzuser getPzuser() {
		return pzuser;
	}

	public void setPzuser(Pzuser pzuser) {
		this.pzuser = pzuser;
	}

	/**
	 * Values line up index by index with `getColumnNames`. A missing client shows as null instead
	 * of failing.
	 */
	@Override
	public Object[] getValues() {
		return new Object[] { naslov, datum, tip, komitent != null ? komitent.getNaziv() : null };
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "Naziv liste", "Datum kreiranja", "Tip", "Komitent" };
	}

	/**
	 * Changes only the in-memory field; the new value is stored only when the entity is later
	 * persisted or merged.
	 */
	public void incCounter() {
		this.counter += 1;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getTip() {
		return tip;
	}

	/**
	 * Searches linearly and returns the first item whose product code equals `sfrA`, or null if
	 * there is none. Items with no product code are skipped. The item collection must be loaded.
	 */
	public Artikallista getArtikal(String sfrA) {
		for (Artikallista aLista : artikallistas) {
			if (aLista.getSfrProizvod() != null && aLista.getSfrProizvod().equals(sfrA))
				return aLista;
		}
		return null;
	}

	/**
	 * Returns the highest item ordinal plus one. For example, ordinals 1, 4 and 2 give 5, and an
	 * empty list gives 1.
	 */
	public int getNextRBrojArtikli() {
		int rBroj = 0;
		for (Artikallista aLista : getArtikallistas())
			if (aLista.getId().getrBroj() > rBroj)
				rBroj = aLista.getId().getrBroj();
		return rBroj + 1;
	}

	/**
	 * Kopira artikle sa date liste u ovu listu.
	 * 
	 * @param lista
	 * @param rj
	 * @throws Exception
	 */
	public void kopirajArtikleSaListe(Lista lista, Radnajedinica rj) throws Exception {
		// Copies each item of the source list into this list, giving each copy a new key.
		for (Artikallista aLista : lista.getArtikallistas()) {
			// `cloneBean` copies the bean through its properties. The id is then replaced by its
			// own clone, so the next two key changes do not alter the source item's key.
			Artikallista kopija = (Artikallista) BeanUtils.cloneBean(aLista);
			BeanUtils.setProperty(kopija, "id", BeanUtils.cloneBean(aLista.getId()));
			// The next ordinal is recomputed on every pass over this list, which already holds the
			// earlier copies. If this list's top ordinal is 3, two copied items get 4 and 5.
			kopija.getId().setrBroj(getNextRBrojArtikli());
			kopija.getId().setIdLista(idLista);
			// With a work unit given, a copy's `pomKolicina` is set to the available stock for
			// that product in that unit. If there is no stock row, the value cloned from the
			// source item is kept.
			if (rj != null) {
				Stanje s = (Stanje) PzEntityManager.find(Stanje.class, new StanjePK(kopija.getSfrProizvod(), rj));
				if (s != null)
					kopija.setPomKolicina(s.getRaspolozivaKolicina());
			}
			// Both sides of the link are set. The child's `lista` is the mapped side of
			// `mappedBy`, so it decides the stored list reference.
			artikallistas.add(kopija);
			kopija.setLista(this);
		}
	}
}
