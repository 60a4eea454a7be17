package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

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

import rs.evvinor.db.PzADTaksa;
import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzUslugaDokument;

/**
 * A service line of a document, keyed by idDok and rBroj. Its Udtaksa rows are private-owned, so
 * removing one from udtaksas deletes that row on commit.
 */
@Entity
@Table(name="UslugaDokument")
public class Uslugadokument extends PzUslugaDokument implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private UslugadokumentPK id;
	
	@Column(nullable=false)
	private double brNormaSati;

	@Column(nullable=false)
	private double cena;

	private double kolicina;

	@Column(nullable=false, length=255)
	private String naziv;

	private int sort;

	//one-to-many association to Udtaksa
	@OneToMany(mappedBy="uslugadokument", cascade=CascadeType.ALL)
	@PrivateOwned
	private List<Udtaksa> udtaksas;

	//many-to-one association to Dokument
	@ManyToOne(fetch=FetchType.LAZY, cascade=CascadeType.MERGE)
	@JoinColumn(name="idDok", nullable=false, insertable=false, updatable=false)
	private Dokument dokument;
	
	public Uslugadokument() {
	}

	/**
	 * Takes rBroj from the source line and idDok from dok. Taxes are copied only when the source
	 * has some, otherwise udtaksas stays null. The constructor does not set dokument or sort.
	 */
	public Uslugadokument(PzUslugaDokument ud, Dokument dok) {
		this.id = new UslugadokumentPK(dok.getIdDok(),ud.getId().getrBroj());
		this.cena = ud.getCena();
		this.naziv =ud.getNaziv();
		this.kolicina = ud.getKolicina();
		this.brNormaSati = ud.getBrNormaSati();
		if (ud.getTaksas()!=null && ud.getTaksas().size()>0){
			copyTaksas(ud.getTaksas());
		}
	}
	
	/**
	 * Replaces the whole list. Taxes held before are dropped and, being private-owned, deleted.
	 * taksas must be non-null.
	 */
	public void copyTaksas(List<? extends PzADTaksa> taksas){
		setUdtaksas(new Vector<Udtaksa>());
		for (PzADTaksa t : taksas){
			udtaksas.add(new Udtaksa(this, t));
		}
	}
	
	/**
	 * When there are no taxes yet, the source list is copied as a whole. Otherwise the two lists
	 * are merged by oznTarGr. A source without a tax list leaves the taxes as they are.
	 */
	public void update(PzUslugaDokument ud){
		this.cena = ud.getCena();
		this.naziv =ud.getNaziv();
		this.kolicina = ud.getKolicina();
		this.brNormaSati = ud.getBrNormaSati();
		if (ud.getTaksas()!=null && (this.getUdtaksas()==null || this.getUdtaksas().size()==0)){
			copyTaksas(ud.getTaksas());
		}else{
			updateTaksas(ud.getTaksas());
		}
	}

	private void updateTaksas(List<? extends PzADTaksa> taksas){
		if (taksas==null){
			return;
		}
		boolean found = false;
		
		// First pass: adds every source tax whose oznTarGr is not yet present. A code that appears
		// twice in taksas is added once, because each search also sees the entries just added.
		for (PzADTaksa pzadtaksa : taksas){
			found = false;
			for (Udtaksa udtaksa : this.getUdtaksas()){
				if (pzadtaksa.getOznTarGr().equals(udtaksa.getId().getOznTarGr())){
					found = true;
					break;
				}
			}
			if (!found){
				this.getUdtaksas().add(new Udtaksa(this, pzadtaksa));
			}
		}

		// Second pass: removes own taxes whose oznTarGr no longer appears in taksas. Iterator.remove
		// lets the list shrink while it is being walked. Taxes that match are kept as they are,
		// and their values are not refreshed from the source.
		for (Iterator<Udtaksa> i = this.getUdtaksas().iterator(); i.hasNext();){
			Udtaksa udtaksa = i.next();
			found = false;
			for (PzADTaksa pzadtaksa : taksas){
				if (pzadtaksa.getOznTarGr().equals(udtaksa.getId().getOznTarGr())){
					found = true;
				}
			}
			if (!found){
				i.remove();
			}

		}
		
	}
	
	public UslugadokumentPK getId() {
		return this.id;
	}

	public void setId(UslugadokumentPK id) {
		this.id = id;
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

	public double getKolicina() {
		return this.kolicina;
	}

	public void setKolicina(double kolicina) {
		this.kolicina = kolicina;
	}

	public String getNaziv() {
		return this.naziv;
	}

	public void setNaziv(String naziv) {
		this.naziv = naziv;
	}

	public List<Udtaksa> getUdtaksas() {
		return this.udtaksas;
	}

	public void setUdtaksas(List<Udtaksa> udtaksas) {
		this.udtaksas = udtaksas;
	}

	public Dokument getDokument() {
		return this.dokument;
	}

	public void setDokument(Dokument dokument) {
		this.dokument = dokument;
	}

	@Override
	public Object[] getValues() {
		return null;
	}

	@Override
	public String[] getColumnNames() {
		return null;
	}

	/**
	 * Replaces the whole key object instead of changing its fields.
	 */
	@Override
	public void setId(int idDok, int rBroj) {
		id = new UslugadokumentPK(idDok, rBroj);
	}

	@Override
	public Usluga getUsluga() {
		return null;
	}

	@Override
	public void setUsluga(Usluga usluga) {

	}

	/**
	 * dokument must be a Dokument, otherwise the cast throws ClassCastException.
	 */
	@Override
	public void setDokument(PzDokument dokument) {
		this.dokument = (Dokument) dokument;

	}

	/**
	 * The list is created on first use, so taxes can be added to a new instance.
	 */
	@Override
	public void addTaksa(Tarifnagrupa tgr) {
		if (udtaksas==null){
			udtaksas = new Vector<Udtaksa>();
		}
		udtaksas.add(new Udtaksa(this, tgr));
	}

	@Override
	public List<? extends PzADTaksa> getTaksas() {
		return udtaksas;
	}

	@Override
	public int getSort() {
		return sort;
	}
	
	@Override
	public void setSort(int sort) {
		this.sort=sort;
	}
}
