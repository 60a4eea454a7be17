/*
 * Maps the TipEmaila lookup table. Each e-mail type has an integer id, a naziv of up to 255
 * characters and a required predefinisan integer. Email rows that point to a type are reachable
 * through the inverse tipEmaila mapping. The public constants supply two integer codes, two name
 * strings and a predefinisan value, so code elsewhere can refer to them directly.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * The persistent class for the TipEmaila database table.
 * 
 */
@Entity
@Table(name = "TipEmaila")
public class Tipemaila implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * TIP_PRIVATNI and KORISNICKI_DEFINISAN both equal 0. An int alone does not show which of the
     * two meanings is intended.
     */
    public static final int TIP_POSLOVNI = 1;
    public static final int TIP_PRIVATNI = 0;
    public static final String POSLOVNI_EMAIL = "POSLOVNI EMAIL";
    public static final String PRIVATNI_EMAIL = "PRIVATNI EMAIL";
    public static final int KORISNICKI_DEFINISAN = 0;

    @Id
    @Column(unique = true, nullable = false)
    private Integer idTipEmaila;

    @Column(nullable = false, length = 255)
    private String naziv;

    @Column(nullable = false)
    private Integer predefinisan;

    /**
     * Inverse side only: the foreign key lives on Email.tipEmaila. Adding an Email to this list
     * stores nothing unless that Email's tipEmaila is also set.
     */
    @OneToMany(mappedBy = "tipEmaila")
    private List<Email> emails;

    public Integer getIdTipEmaila() {
        return idTipEmaila;
    }

    public void setIdTipEmaila(Integer idtipemaila) {
        this.idTipEmaila = idtipemaila;
    }

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }

    public Integer getPredefinisan() {
        return predefinisan;
    }

    public void setPredefinisan(Integer predefinisan) {
        this.predefinisan = predefinisan;
    }

    public List<Email> getEmails() {
        return emails;
    }

    public void setEmails(List<Email> emails) {
        this.emails = emails;
    }
}
