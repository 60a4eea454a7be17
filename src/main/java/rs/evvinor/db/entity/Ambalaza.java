/*
 * Persists an Ambalaza row keyed by oznAmbalaza, with cena, jedMere and naziv. It is the inverse
 * side of the link from Artikal. Through PzEntity it offers a four-column table view, and the
 * header array and the value array must line up by position.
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
@Table(name = "Ambalaza")
public class Ambalaza implements Serializable, PzEntity {
    private static final long serialVersionUID = 1L;


    @Id
    @Column(unique = true,length = 255,nullable = false)
    private String oznAmbalaza;

    @Column(nullable = false)
    private double cena;

    @Column(nullable = false,length = 255)
    private String jedMere;

    @Column(nullable = false,length = 255)
    private String naziv;

    /**
     * Artikal owns this relation through its ambalaza field, so adding to or removing from this
     * list alone does not change in the database which Ambalaza an Artikal points to.
     */
    @OneToMany(mappedBy = "ambalaza")
    private List<Artikal> artikals;

    public Ambalaza(String sfrAmbalaza, double cena, String jedMere, String naziv) {
        this.oznAmbalaza = sfrAmbalaza;
        this.cena = cena;
        this.jedMere = jedMere;
        this.naziv = naziv;
    }

    public Ambalaza() {

    }


    public String getOznAmbalaza() {
        return oznAmbalaza;
    }

    public void setOznAmbalaza(String sfrAmbalaza) {
        this.oznAmbalaza = sfrAmbalaza;
    }

    public double getCena() {
        return cena;
    }

    public void setCena(double cena) {
        this.cena = cena;
    }

    public String getJedMere() {
        return jedMere;
    }

    public void setJedMere(String jedMere) {
        this.jedMere = jedMere;
    }

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }

    public List<Artikal> getArtikals() {
        return artikals;
    }

    public void setArtikals(List<Artikal> artikals) {
        this.artikals = artikals;
    }

    @Override
    public String[] getColumnNames() {
        // Headers are in display order, not field order, and each position names the value at the
        // same index in getValues.
        return new String[]{"Šifra", "Naziv", "Cena", "Jedinica mere"};
    }

    @Override
    public Object[] getValues() {
        // Order is oznAmbalaza, naziv, cena, jedMere; it must stay in step with getColumnNames
        // above, or the table view will put values under the wrong headers.
        return new Object[]{oznAmbalaza, naziv, cena, jedMere};
    }
}
