/*
 * Maps the TGKonto table, where each row ties a Tarifnagrupa and a vrsta string to a Konto. The
 * oznTarGr column in the embedded key also serves as the join column for tarifnagrupa. That
 * relation is read-only, so the stored group code comes only from the key. The three-argument
 * constructor builds the key from the group, which keeps key and relation consistent.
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

/**
 * The persistent class for the TGKonto database table.
 * 
 */
@Entity
@Table(name = "TGKonto")
public class Tgkonto implements Serializable {
    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private TgkontoPK id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({ @JoinColumn(name = "oznKonto", referencedColumnName = "OZNKONTO", nullable = false),
        @JoinColumn(name = "analitika", referencedColumnName = "ANALITIKA", nullable = false) })
    private Konto konto;

    /**
     * Marked insertable and updatable false because the embedded key already writes oznTarGr.
     * Setting only this reference does not change the stored group; the id must change too.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "oznTarGr", nullable = false, insertable = false, updatable = false)
    private Tarifnagrupa tarifnagrupa;

    public Tgkonto() {
    }

    /**
     * Reads the group code from tg, so tg must be non-null. For example, group "A" with vrsta "X"
     * gives key (A, X). Konto is stored separately through its own two join columns.
     */
    public Tgkonto(Konto konto, String vrsta, Tarifnagrupa tg) {
        id = new TgkontoPK(tg.getOznTarGr(), vrsta);
        this.konto = konto;
        this.tarifnagrupa = tg;
    }

    public TgkontoPK getId() {
        return id;
    }

    public void setId(TgkontoPK id) {
        this.id = id;
    }

    public Konto getKonto() {
        return konto;
    }

    public void setKonto(Konto konto) {
        this.konto = konto;
    }

    public Tarifnagrupa getTarifnagrupa() {
        return tarifnagrupa;
    }

    public void setTarifnagrupa(Tarifnagrupa tarifnagrupa) {
        this.tarifnagrupa = tarifnagrupa;
    }
}
