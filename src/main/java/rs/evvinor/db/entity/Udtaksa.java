/*
 * Maps a PzADTaksa row in UDTaksa that belongs to one Uslugadokument line. Its key is the line's
 * idDok and rBroj plus a tariff group code. Both constructors copy opis, stopa and oznVrstaTG when
 * the row is created, taken either from a Tarifnagrupa and its Vrstatg or from another PzADTaksa.
 * Later changes to the source therefore do not reach this row. getValues returns four values in
 * the order of getColumnNames.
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

/**
 * The persistent class for the UDTaksa database table.
 * 
 */
@Entity
@Table(name = "UDTaksa")
public class Udtaksa extends PzADTaksa implements Serializable {
    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private UdtaksaPK id;

    @Column(nullable = false, length = 255)
    private String opis;

    @Column(nullable = false, length = 20)
    private String oznVrstaTG;

    @Column(nullable = false)
    private double stopa;

    /**
     * Read-only join on idDok and rBroj, because the embedded key writes those columns. To move
     * the row to a different line, change the id, not this reference.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({ @JoinColumn(name = "idDok", referencedColumnName = "IDDOK", nullable = false, insertable = false,
        updatable = false),
        @JoinColumn(name = "rBroj", referencedColumnName = "RBROJ", nullable = false, insertable = false,
            updatable = false) })
    private Uslugadokument uslugadokument;

    public Udtaksa() {
    }

    /**
     * uslugadok must already have its key, and tgr must have a non-null Vrstatg. For example, line
     * (idDok 7, rBroj 2) with group "P20" gives key (7, "P20", 2).
     */
    public Udtaksa(Uslugadokument uslugadok, Tarifnagrupa tgr) {
        id = new UdtaksaPK(uslugadok.getId().getIdDok(), tgr.getOznTarGr(), uslugadok.getId().getrBroj());
        uslugadokument = uslugadok;
        opis = tgr.getVrstatg().getOpis();
        stopa = tgr.getStopa();
        oznVrstaTG = tgr.getVrstatg().getOznVrstaTG();
    }

    /**
     * Moves an existing taksa onto this line. It keeps the source's group code, opis, oznVrstaTG
     * and stopa, and takes idDok and rBroj from uslugadok.
     */
    public Udtaksa(Uslugadokument uslugadok, PzADTaksa us) {
        id = new UdtaksaPK(uslugadok.getId().getIdDok(), us.getOznTarGr(), uslugadok.getId().getrBroj());
        uslugadokument = uslugadok;
        opis = us.getOpis();
        oznVrstaTG = us.getOznVrstaTG();
        stopa = us.getStopa();
    }

    public UdtaksaPK getId() {
        return id;
    }

    public void setId(UdtaksaPK id) {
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

    public Uslugadokument getUslugadokument() {
        return uslugadokument;
    }

    public void setUslugadokument(Uslugadokument uslugadokument) {
        this.uslugadokument = uslugadokument;
    }

    /**
     * Reads the group code from the key, since there is no separate field. A null id throws here.
     */
    @Override
    public String getOznTarGr() {
        return id.getOznTarGr();
    }

    @Override
    public String[] getColumnNames() {
        return new String[] { "Oznaka TG", "Vrsta TG", "Stopa", "Opis" };
    }

    /**
     * stopa is autoboxed to Double in the returned array.
     */
    @Override
    public Object[] getValues() {
        return new Object[] { this.id.getOznTarGr(), this.oznVrstaTG, this.stopa, this.opis };
    }
}
