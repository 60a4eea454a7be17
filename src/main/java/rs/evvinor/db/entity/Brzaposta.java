/*
 * Maps the BrzaPosta table, where each row is an id oznBP and a naziv, along with the Koplaca rows
 * that refer to it. It shows itself as a two-column row through getColumnNames and getValues,
 * matched by position.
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
@Table(name = "BrzaPosta")
public class Brzaposta implements Serializable, PzEntity {

    private static final long serialVersionUID = 1L;

    /**
     * With GenerationType.AUTO the persistence provider picks how oznBP is generated on persist;
     * the two-argument constructor still lets a caller set it directly.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(unique = true, nullable = false)
    private int oznBP;
    @Column(nullable = false, length = 255)
    private String naziv;
    /**
     * This is the inverse side, because Koplaca's brzaposta field owns the foreign key, so adding
     * to this list alone writes nothing to the database.
     */
    @OneToMany(mappedBy = "brzaposta")
    private List<Koplaca> koplacas;

    public Brzaposta() {
    }

    public Brzaposta(int oznBP, String naziv) {
        this.oznBP = oznBP;
        this.naziv = naziv;
    }

    public int getOznBP() {
        return oznBP;
    }

    public void setOznBP(int oznBP) {
        this.oznBP = oznBP;
    }

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }

    public List<Koplaca> getKoplacas() {
        return koplacas;
    }

    public void setKoplacas(List<Koplaca> koplacas) {
        this.koplacas = koplacas;
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"Oznaka", "Naziv"};
    }

    @Override
    public Object[] getValues() {
        return new Object[]{this.oznBP, this.naziv};
    }

}
