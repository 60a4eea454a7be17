/*
 * Maps a PzADTaksa row in UFTaksa that belongs to one Uslugafaktura line. Its key is the line's
 * idDok and rBroj plus the group code from a Tarifnagrupa. The constructor copies opis, stopa and
 * oznVrstaTG from the group and its Vrstatg when the row is created, so later changes to the group
 * do not reach stored rows. getValues lists four values in the order of getColumnNames.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzADTaksa;

/**
 * The persistent class for the UFTaksa database table.
 * 
 */
@Entity
@Table(name = "UFTaksa")
public class Uftaksa extends PzADTaksa implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private UftaksaPK id;

    private String opis;
    private String oznVrstaTG;
    private double stopa;

    /**
     * Read-only join on idDok and rBroj, because the embedded key writes them. Changing only this
     * reference does not move the stored row.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({ @JoinColumn(name = "idDok", referencedColumnName = "IDDOK", nullable = false, insertable = false,
        updatable = false),
        @JoinColumn(name = "rBroj", referencedColumnName = "RBROJ", nullable = false, insertable = false,
            updatable = false) })
    private Uslugafaktura uslugafaktura;

    public Uftaksa() {
    }

    /**
     * uslFakt must already have its key, and tg must have a non-null Vrstatg, or this throws
     * NullPointerException. For example, line (idDok 4, rBroj 1) with group "G" gives key (4, "G",
     * 1).
     */
    public Uftaksa(Uslugafaktura uslFakt, Tarifnagrupa tg) {
        this.id = new UftaksaPK(uslFakt.getId().getIdDok(), tg.getOznTarGr(), uslFakt.getId().getrBroj());
        this.uslugafaktura = uslFakt;
        this.opis = tg.getVrstatg().getOpis();
        this.stopa = tg.getStopa();
        this.oznVrstaTG = tg.getVrstatg().getOznVrstaTG();
    }

    public UftaksaPK getId() {
        return id;
    }

    public void setId(UftaksaPK id) {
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

    public void setOznVrstaTG(String oznvrstatg) {
        this.oznVrstaTG = oznvrstatg;
    }

    @Override
    public double getStopa() {
        return stopa;
    }

    public void setStopa(double stopa) {
        this.stopa = stopa;
    }

    public Uslugafaktura getUslugafaktura() {
        return this.uslugafaktura;
    }

    public void setUslugafaktura(Uslugafaktura uslugafaktura) {
        this.uslugafaktura = uslugafaktura;
    }

    @Override
    public String[] getColumnNames() {
        return new String[] { "Oznaka TG", "Vrsta TG", "Stopa", "Opis" };
    }

    /**
     * stopa is autoboxed to Double. The group code comes from the key, so a null id throws.
     */
    @Override
    public Object[] getValues() {
        return new Object[] { this.id.getOznTarGr(), this.oznVrstaTG, this.stopa, this.opis };
    }

    /**
     * Takes the value from the embedded key, which is the only place this entity holds the group
     * code.
     */
    @Override
    public String getOznTarGr() {
        return id.getOznTarGr();
    }
}
