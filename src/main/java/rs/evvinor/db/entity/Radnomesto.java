/*
 * JPA entity for the RadnoMesto table. It holds a generated integer key, a required naziv of up to
 * 255 characters, and the inverse side of the link from Pzuser. getColumnNames and getValues
 * return two-element arrays that pair by index, so label 0 describes idRadnoMesto and label 1
 * describes naziv.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name="RadnoMesto")
public class Radnomesto implements Serializable, PzEntity {
 
	private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy=GenerationType.AUTO)
	@Column(unique=true, nullable=false)
	private Integer idRadnoMesto;

	@Column(nullable=false, length=255)
	private String naziv;

	//bi-directional one-to-many association to Pzuser
	@OneToMany(mappedBy="radnoMesto")
	private List<Pzuser> pzusers;

    /**
     * Sets both fields directly. The no-argument constructor below is the one JPA uses when it
     * loads rows.
     */
    public Radnomesto(Integer idradnomesto, String naziv) {
        this.idRadnoMesto = idradnomesto;
        this.naziv = naziv;
    }

    public Radnomesto() {
    }

    public Integer getIdRadnoMesto() {
        return this.idRadnoMesto;
    }

    public void setIdRadnoMesto(Integer idradnomesto) {
        this.idRadnoMesto = idradnomesto;
    }

    public String getNaziv() {
        return this.naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }

    /**
     * Filled from Pzuser.radnoMesto, which owns the foreign key, so editing only this list does
     * not change any user's row.
     */
    public List<Pzuser> getPzusers() {
		return this.pzusers;
	}

	public void setPzusers(List<Pzuser> pzusers) {
		this.pzusers = pzusers;
	}

    @Override
    public String[] getColumnNames() {
        return new String[]{"Oznaka","Naziv radnog mesta"};
    }

    @Override
    public Object[] getValues() {
        return new Object[]{idRadnoMesto,naziv};
    }

}
