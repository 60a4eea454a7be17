/*
 * Holds one tax line of a cost document: base and tax amount for one tariff group, keyed by the
 * pair document id and tariff-group code in TaksaTrosakPK. Both many-to-one links reuse the key's
 * columns and are read-only (insertable and updatable false), so the stored foreign keys come only
 * from the id. Setting trosak or tarifnaGrupa changes what Java navigation sees, not the row.
 * getColumnNames and getValues return parallel four-element arrays for a table view, and getTip
 * derives the type from porezKodUvoza.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzTaksaDokument;

@Entity
@Table(name = "TaksaTrosak")
public class TaksaTrosak extends PzTaksaDokument implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private TaksaTrosakPK id;

	@Column(nullable = false)
	private BigDecimal iznos = new BigDecimal(0);

	@Column(nullable = false)
	private BigDecimal osnovica = new BigDecimal(0);

	private short porezKodUvoza;

	@Column(nullable = false, length = 15)
	private String vrsta;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "idDok", referencedColumnName = "IDDOK", nullable = false, insertable = false, updatable = false)
	private Trosak trosak;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "oznTarGr", nullable = false, insertable = false, updatable = false)
	private Tarifnagrupa tarifnaGrupa;

	public TaksaTrosak() {
		super();
	}

	public TaksaTrosak(String oznTarGr, String tip) {
		super();
		// The document id starts at 0, so the key refers to document 0 until setId(int, String)
		// replaces it.
		setId(0, oznTarGr);
		setTip(tip);
	}

	public TaksaTrosakPK getId() {
		return this.id;
	}

	public void setId(TaksaTrosakPK ttPK) {
		this.id = ttPK;
	}

	public void setId(int idDok, String oznTarGr) {
		setId(new TaksaTrosakPK(idDok, oznTarGr));
	}

	public BigDecimal getIznos() {
		return iznos;
	}

	public void setIznos(BigDecimal iznos) {
		this.iznos = iznos;
	}

	public BigDecimal getOsnovica() {
		return osnovica;
	}

	public void setOsnovica(BigDecimal osnovica) {
		this.osnovica = osnovica;
	}

	public short getPorezKodUvoza() {
		return porezKodUvoza;
	}

	public void setPorezKodUvoza(short porezKodUvoza) {
		this.porezKodUvoza = porezKodUvoza;
	}

	public String getVrsta() {
		return vrsta;
	}

	public void setVrsta(String vrsta) {
		this.vrsta = vrsta;
	}

	public Trosak getTrosak() {
		return trosak;
	}

	public void setTrosak(Trosak trosak) {
		this.trosak = trosak;
	}

	public Tarifnagrupa getTarifnagrupa() {
		return tarifnaGrupa;
	}

	public void setTarifnagrupa(Tarifnagrupa tarifnaGrupa) {
		this.tarifnaGrupa = tarifnaGrupa;
	}

	@Override
	public PzDokument getDokument() {
		return null;
	}

	@Override
	public String getTip() {
		// Only the value 1 gives TIP_UVOZ; 0 or any other value gives TIP_ULAZ.
		return porezKodUvoza == 1 ? TIP_UVOZ : TIP_ULAZ;
	}

	@Override
	public void setDokument(PzDokument dokument) {
		// Throws ClassCastException for any document that is not a Trosak; the key's idDok is left
		// unchanged.
		this.trosak = (Trosak) dokument;
	}

	@Override
	public void setTip(String tip) {
	}

	@Override
	public void setId(String oznTarGr, int idDok, String tip) {
	}


	@Override
	public String[] getColumnNames() {
		return new String[] { "Tarifna grupa", "Stopa PDV-a", "Osnovica", "Iznos" };
	}

	@Override
	public Object[] getValues() {
		// Needs tarifnaGrupa set or loaded; a null group throws NullPointerException.
		return new Object[] { tarifnaGrupa.getOznTarGr(), tarifnaGrupa.getStopa(), osnovica, iznos };
	}

}
