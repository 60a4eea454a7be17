/*
 * Persists one row linking an Artikalkalkulacija item to a Tarifnagrupa, keyed by the item's
 * sfrProizvod, idDok and rBroj plus the group's oznTarGr. The constructor copies stopa, opis and
 * oznVrstaTG out of the group, so the row keeps the values it had when built even if the group
 * changes later. The overridden getters let PzADTaksa-based code read those values, and
 * getColumnNames and getValues give a four-column table view whose arrays line up by position.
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
@Table(name = "AKTaksa")
public class Aktaksa extends PzADTaksa implements Serializable {
    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private AktaksaPK id;

    @Column(nullable = false)
    private double stopa;

    @Column(nullable = false)
    private String oznVrstaTG;

    @Column(nullable = false)
    private String opis;

    /**
     * The three join columns are the same columns the embedded id writes, so they are read-only
     * here: inserts and updates take their values from id, and this field only loads the parent
     * item lazily.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns(value = {@JoinColumn(name = "sfrProizvod", referencedColumnName = "sfrProizvod",nullable = false,insertable = false,updatable = false),
            @JoinColumn(name="idDok",referencedColumnName = "idDok",nullable = false,insertable = false,updatable = false),
            @JoinColumn(name="rBroj",referencedColumnName ="RBROJ",nullable = false,insertable = false,updatable = false)
            })
    private Artikalkalkulacija artikalkalkulacija;

    public Aktaksa() {
    }

    public Aktaksa(Artikalkalkulacija ak, Tarifnagrupa tgr) {
        // Key parts come from the item's id and the group, in the order sfrProizvod, idDok,
        // oznTarGr, rBroj that AktaksaPK's constructor expects.
        id = new AktaksaPK(ak.getId().getSfrProizvod(), ak.getId().getIdDok(), tgr.getOznTarGr(), ak.getId().getrBroj());
        stopa = tgr.getStopa();
        opis = tgr.getVrstatg().getOpis();
        oznVrstaTG = tgr.getVrstatg().getOznVrstaTG();
    }

    public AktaksaPK getId() {
        return id;
    }

    public void setId(AktaksaPK id) {
        this.id = id;
    }

    @Override
    public double getStopa() {
        return stopa;
    }

    public void setStopa(double stopa) {
        this.stopa = stopa;
    }

    public Artikalkalkulacija getArtikalkalkulacija() {
        return artikalkalkulacija;
    }

    public void setArtikalkalkulacija(Artikalkalkulacija artikalkalkulacija) {
        this.artikalkalkulacija = artikalkalkulacija;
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
