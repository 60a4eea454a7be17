/*
 * Persists one row linking an Artikalopstidokument item to a Tarifnagrupa, keyed by the item's
 * idDok, sfrProizvod and rBroj plus the group's oznTarGr. The constructor copies opis, stopa and
 * oznVrstaTG from the group and keeps the parent reference. The overridden getters serve
 * PzADTaksa-based code, and getColumnNames and getValues give a four-column table view.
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
@Table(name = "AODTaksa")
public class Aodtaksa extends PzADTaksa implements Serializable {
    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private AodtaksaPK id;

    /**
     * The schema caps opis at 100 characters and oznVrstaTG at 20, so values copied from a group
     * must fit within those limits.
     */
    @Column(nullable = false, length = 100)
    private String opis;

    @Column(nullable = false, length = 20)
    private String oznVrstaTG;

    @Column(nullable = false)
    private double stopa;

    /**
     * The join columns overlap the AodtaksaPK columns, so insertable and updatable are false: only
     * the key writes them, and this lazy reference is for reading the parent.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns(value = {@JoinColumn(name = "idDok", referencedColumnName = "IDDOK", nullable = false, insertable = false, updatable = false),
            @JoinColumn(name = "sfrProizvod", referencedColumnName = "SFRPROIZVOD", nullable = false, insertable = false, updatable = false
            ),
            @JoinColumn(name = "rBroj", referencedColumnName = "RBROJ", nullable = false, insertable = false, updatable = false)

    })
    private Artikalopstidokument artikalopstidokument;

    public Aodtaksa() {
    }

    public Aodtaksa(Artikalopstidokument aod, Tarifnagrupa tgr) {
        // AodtaksaPK takes idDok before sfrProizvod, unlike the other key classes, so the
        // arguments here are ordered to match that constructor.
        this.id = new AodtaksaPK(aod.getId().getIdDok(), aod.getId().getSfrProizvod(), tgr.getOznTarGr(), aod.getId().getrBroj());
        this.artikalopstidokument = aod;
        this.opis = tgr.getVrstatg().getOpis();
        this.stopa = tgr.getStopa();
        this.oznVrstaTG = tgr.getVrstatg().getOznVrstaTG();
    }

    public AodtaksaPK getId() {
        return id;
    }

    public void setId(AodtaksaPK id) {
        this.id = id;
    }

    @Override
    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    @Override
    public String getOznVrstaTG() {
        return oznVrstaTG;
    }

    public void setOznVrstaTG(String oznaka) {
        this.oznVrstaTG = oznaka;
    }

    @Override
    public double getStopa() {
        return stopa;
    }

    public void setStopa(double stopa) {
        this.stopa = stopa;
    }

    public Artikalopstidokument getArtikalopstidokument() {
        return artikalopstidokument;
    }

    public void setArtikalopstidokument(Artikalopstidokument artikalopstidokument) {
        this.artikalopstidokument = artikalopstidokument;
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
        // Positions must match getColumnNames: oznTarGr from the key, then oznVrstaTG, stopa and
        // opis.
        return new Object[]{id.getOznTarGr(), oznVrstaTG, stopa, opis};
    }
}
