/*
 * Maps the StandardnaPoruka table to an entity holding a named message text with optional
 * document-type and condition strings. Its integer key is generated on insert, and its id and name
 * are exposed as a display row.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name = "StandardnaPoruka")
public class Standardnaporuka implements Serializable, PzEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * The key comes from the ID_GEN row whose ID_NAME is PORUKA_ID. Its ID_VAL starts at 1 and
	 * advances by one per insert because allocationSize is 1. An unsaved instance holds the int
	 * default 0.
	 */
	@TableGenerator(name = "PorukaTab", table = "ID_GEN", pkColumnName = "ID_NAME", valueColumnName = "ID_VAL", pkColumnValue = "PORUKA_ID", initialValue = 1, allocationSize = 1)
	@GeneratedValue(generator = "PorukaTab", strategy = GenerationType.TABLE)
	@Id
	@Column(nullable = false, unique = true)
	private int oznPoruka;
	@Column(nullable = false, length = 100)
	private String naziv;
	@Column(nullable = false, length = 2000)
	private String sadrzaj;
	private String tipDokumenta;
	private String uslov;

	public int getOznPoruka() {
		return oznPoruka;
	}

	public void setOznPoruka(int id) {
		this.oznPoruka = id;
	}

	public String getNaziv() {
		return naziv;
	}

	public void setNaziv(String naziv) {
		this.naziv = naziv;
	}

	public String getSadrzaj() {
		return sadrzaj;
	}

	public void setSadrzaj(String sadrzaj) {
		this.sadrzaj = sadrzaj;
	}

	public String getTipDokumenta() {
		return tipDokumenta;
	}

	public void setTipDokumenta(String tipDokumenta) {
		this.tipDokumenta = tipDokumenta;
	}

	public String getUslov() {
		return uslov;
	}

	public void setUslov(String uslov) {
		this.uslov = uslov;
	}

	@Override
	public String[] getColumnNames() {
		return new String[]{"Id", "Naziv"};
	}

	@Override
	public Object[] getValues() {
		// The int key is autoboxed into the array, in the same order as the labels Id and Naziv.
		return new Object[]{oznPoruka, naziv};
	}
}
