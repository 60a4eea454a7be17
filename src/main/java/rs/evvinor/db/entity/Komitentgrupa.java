/*
 * JPA entity for the KomitentGrupa table: a named group of Komitent records owned by one Pzuser,
 * with an optional tip and provizija. It is the owning side of the many-to-many link to Komitent,
 * stored in the KomitentGrupaLink join table and mirrored by Komitent.komitentgrupas. getKomitent
 * searches the members already loaded.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name = "KomitentGrupa")
public class Komitentgrupa implements Serializable, PzEntity {
    private static final long     serialVersionUID = 1L;
    /**
     * No generator is declared, so the id must be set before persisting; Komitent.getGrupaPostoji
     * compares against this value.
     */
    @Id
    @Column(unique = true, nullable = false)
    private Integer               idKomitentGrupa;
    @Column(nullable = false, length = 255)
    private String                naziv;
    @Column
    private String                tip;
    @Column
    private Double                provizija;
    /**
     * Loaded lazily; the pzusername join column is non-null, so a group can't be saved without an
     * owner.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pzusername", nullable = false)
    private Pzuser                pzuser;
    /**
     * Owning side: additions and removals in this list are what write KomitentGrupaLink rows,
     * keyed by idKomitentGrupa and sfrKomitent.
     */
    @ManyToMany
    @JoinTable(name = "KomitentGrupaLink", joinColumns = { @JoinColumn(name = "idKomitentGrupa", nullable = false) }, inverseJoinColumns = {
        @JoinColumn(name = "sfrKomitent", nullable = false) })
    private List<Komitent>        komitents;

    public Komitentgrupa() {
    }

    public Integer getIdKomitentGrupa() {
        return idKomitentGrupa;
    }

    public void setIdKomitentGrupa(Integer idkomitentgrupa) {
        this.idKomitentGrupa = idkomitentgrupa;
    }

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }

    public List<Komitent> getKomitents() {
        return this.komitents;
    }

    public void setKomitents(List<Komitent> komitents) {
        this.komitents = komitents;
    }

    public Pzuser getPzuser() {
        return pzuser;
    }

    public void setPzuser(Pzuser pzuser) {
        this.pzuser = pzuser;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Returns null, as getValues does, so this entity supplies no headers or row values and
     * callers of PzEntity must allow for null.
     */
    @Override
    public String[] getColumnNames() {
        return null;
    }

    @Override
    public Object[] getValues() {
        return null;
    }

    /**
     * Linear search of members by sfrKomitent that returns the first match or null; komitents must
     * be non-null, and so must each member's key, because equals is called on it.
     */
    public Komitent getKomitent(String sfrK) {
        for (Komitent k : komitents) {
            if (k.getSfrKomitent().equals(sfrK))
                return k;
        }
        return null;
    }

    public Double getProvizija() {
        return provizija;
    }

    public void setProvizija(Double provizija) {
        this.provizija = provizija;
    }
}
