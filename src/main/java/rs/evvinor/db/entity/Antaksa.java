/*
 * Persists one row linking an Artikalnivelacija item to a Tarifnagrupa, keyed by the item's
 * sfrProizvod, idDok and rBroj plus the group's oznTarGr. Values copied from the group at
 * construction stay fixed afterwards. The getters overriding PzADTaksa expose them, and
 * getColumnNames and getValues give a four-column table view.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzADTaksa;

@Entity
@Table(name = "ANTaksa")
public class Antaksa extends PzADTaksa implements Serializable {
    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private AntaksaPK id;

    private String oznVrstaTG;

    private String opis;

    @Column(nullable = false)
    private double stopa;

    /**
     * These join columns are the same columns AntaksaPK maps, so they are read-only here: inserts
     * and updates take their values from id, and this field only lazily loads the parent item.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns(value = {
            @JoinColumn(name = "sfrProizvod", referencedColumnName = "SFRPROIZVOD", nullable = false, insertable = false, updatable = false),
            @JoinColumn(name = "idDok", referencedColumnName = "IDDOK", nullable = false, insertable = false, updatable = false),
            @JoinColumn(name = "rBroj", referencedColumnName = "RBROJ", nullable = false, insertable = false, updatable = false)

    })
    private Artikalnivelacija artikalnivelacija;


    public Antaksa() {
    }

    public Antaksa(Artikalnivelacija artikalnivelacija, Tarifnagrupa tgr) {
        // This constructor also keeps the parent reference, so it can be read before the entity is
        // reloaded; the key columns still come only from id.
        this.id = new AntaksaPK(artikalnivelacija.getId().getSfrProizvod(), artikalnivelacija.getId().getIdDok(), tgr.getOznTarGr(), artikalnivelacija.getId().getrBroj());
        this.artikalnivelacija = artikalnivelacija;
        this.opis = tgr.getVrstatg().getOpis();
        this.stopa = tgr.getStopa();
        this.oznVrstaTG = tgr.getVrstatg().getOznVrstaTG();
    }

    public AntaksaPK getId() {
        return id;
    }

    public void setId(AntaksaPK id) {
        this.id = id;
    }

    @Override
    public String getOznVrstaTG() {
        return oznVrstaTG;
    }

    public void setOznVrstaTG(String oznaka) {
        this.oznVrstaTG = oznaka;
    }

    @Override
    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    @Override
    public double getStopa() {
        return stopa;
    }

    public void setStopa(double stopa) {
        this.stopa = stopa;
    }

    public Artikalnivelacija getArtikalnivelacija() {
        return artikalnivelacija;
    }

    public void setArtikalnivelacija(Artikalnivelacija artikalnivelacija) {
        this.artikalnivelacija = artikalnivelacija;
    }

    @Override
    public String getOznTarGr() {
        return id.getOznTarGr();
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"Oznaka TG", "Vrsta TG", "Stopa", "Opis"};
    }

    @Override
    public Object[] getValues() {
        return new Object[]{id.getOznTarGr(), oznVrstaTG, stopa, opis};
    }
}
