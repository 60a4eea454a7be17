/*
 * Maps one row of the Telefon table to an entity keyed by the string brojTelefona. It links lazily
 * to a Komitent, a Pzuser and a required Tiptelefona. The Komitent and Pzuser join columns are
 * nullable, so a row may belong to either owner or to neither. Tiptelefona holds the inverse side
 * of the type link in its telefons list.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * The persistent class for the Telefon database table.
 * 
 */
@Entity
@Table(name = "Telefon")
public class Telefon implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The key is the string value itself, up to 25 characters. No generator is declared, so
     * callers must set it before persisting, and a new value points to a different row.
     */
    @Id
    @Column(unique = true, nullable = false, length = 25)
    private String brojTelefona;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sfrKomitent")
    private Komitent komitent;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pzusername")
    private Pzuser pzuser;

    /**
     * Only this link is declared non-null, so every row needs a Tiptelefona before it is flushed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idTipTelefona", nullable = false)
    private Tiptelefona tipTelefona;

    public String getBrojTelefona() {
        return brojTelefona;
    }

    public void setBrojTelefona(String brojtelefona) {
        this.brojTelefona = brojtelefona;
    }

    public Komitent getKomitent() {
        return komitent;
    }

    public void setKomitent(Komitent komitent) {
        this.komitent = komitent;
    }

    public Pzuser getPzuser() {
        return pzuser;
    }

    public void setPzuser(Pzuser pzuser) {
        this.pzuser = pzuser;
    }

    public Tiptelefona getTipTelefona() {
        return tipTelefona;
    }

    public void setTipTelefona(Tiptelefona tiptelefona) {
        this.tipTelefona = tiptelefona;
    }

}
