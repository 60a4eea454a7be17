/*
 * Maps the tiptelefona lookup table. Each phone type has an integer id, a naziv of up to 50
 * characters and a required predefinisan integer. The Telefon rows that reference a type are
 * exposed through the inverse tipTelefona mapping. The public constants give two integer codes,
 * two name strings and a predefinisan value for code that refers to built-in types.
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
 * The persistent class for the tiptelefona database table.
 * 
 */
@Entity
@Table(name = "tiptelefona")
public class Tiptelefona implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * TIP_PRIVATNI and KORISNICKI_DEFINISAN share the value 0. Keep track of which meaning a given
     * int carries.
     */
    public static final int TIP_POSLOVNI = 1;
    public static final int TIP_PRIVATNI = 0;
    public static final String POSLOVNI_TELEFON = "POSLOVNI TELEFON";
    public static final String PRIVATNI_TELEFON = "PRIVATNI TELEFON";
    public static final int KORISNICKI_DEFINISAN = 0;

    @Id
    @Column(unique = true, nullable = false)
    private Integer idTipTelefona;

    /**
     * Names longer than 50 characters will not fit this column.
     */
    @Column(nullable = false, length = 50)
    private String naziv;

    @Column(nullable = false)
    private Integer predefinisan;

    /**
     * Inverse side only: the foreign key is Telefon.tipTelefona. Adding to this list alone does
     * not persist the link.
     */
    @OneToMany(mappedBy = "tipTelefona")
    private List<Telefon> telefons;

    public Integer getIdTipTelefona() {
        return idTipTelefona;
    }

    public void setIdTipTelefona(Integer idtiptelefona) {
        this.idTipTelefona = idtiptelefona;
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

    public List<Telefon> getTelefons() {
        return telefons;
    }

    public void setTelefons(List<Telefon> telefons) {
        this.telefons = telefons;
    }

}
