/*
 * Maps a DTaksa row: an amount iznos and a base osnovica of one tax kind, for one Tarifnagrupa
 * within one Dokument. Rows are created from a PzTaksaDokument paired with a Dokument, and later
 * refreshed through update. The DtaksaPK key is built from the Tarifnagrupa's oznTarGr, the
 * document's idDok and the tax's tip.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzTaksaDokument;

@Entity
@Table(name = "DTaksa")
public class Dtaksa implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private DtaksaPK id;
    /**
     * Both amounts start at zero, so these non-null columns hold a value even before a constructor
     * or setter assigns one.
     */
    @Column(nullable = false)
    private BigDecimal iznos = new BigDecimal(0);
    @Column(nullable = false)
    private BigDecimal osnovica = new BigDecimal(0);
    @Column(nullable = false, length = 20)
    private String vrsta;
    /**
     * Both links are read-only, because oznTarGr and idDok are written through id, so they change
     * only together with the key.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "oznTarGr", nullable = false, insertable = false, updatable = false)
    private Tarifnagrupa tarifnagrupa;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
    private Dokument dokument;

    public Dtaksa() {
    }

    /**
     * The document must already carry its idDok, since the key copies it at this point, and
     * td.getTarifnagrupa() must be non-null for the key to be built.
     */
    public Dtaksa(PzTaksaDokument td, Dokument d) {
        this.dokument = d;
        this.iznos = td.getIznos();
        this.osnovica = td.getOsnovica();
        this.vrsta = td.getVrsta();
        this.tarifnagrupa = td.getTarifnagrupa();
        this.id = new DtaksaPK(td.getTarifnagrupa().getOznTarGr(), d.getIdDok(), td.getTip());
    }

    /**
     * Copies only iznos and osnovica; vrsta, the links and the key stay as set at construction, so
     * a td with another tip or Tarifnagrupa needs a new Dtaksa.
     */
    public void update(PzTaksaDokument td) {
        this.iznos = td.getIznos();
        this.osnovica = td.getOsnovica();
    }

    public DtaksaPK getId() {
        return id;
    }

    public void setId(DtaksaPK id) {
        this.id = id;
    }

    public BigDecimal getIznos() {
        return iznos;
    }

    public void setIznos(BigDecimal iznos) {
        this.iznos = iznos;
    }

    public BigDecimal getOsnovica() {
        return osnovica;
    }

    public void setOsnovica(BigDecimal osnovica) {
        this.osnovica = osnovica;
    }

    public String getVrsta() {
        return vrsta;
    }

    public void setVrsta(String vrsta) {
        this.vrsta = vrsta;
    }

    public Tarifnagrupa getTarifnagrupa() {
        return tarifnagrupa;
    }

    public void setTarifnagrupa(Tarifnagrupa tarifnagrupa) {
        this.tarifnagrupa = tarifnagrupa;
    }

    public Dokument getDokument() {
        return dokument;
    }

    public void setDokument(Dokument dokument) {
        this.dokument = dokument;
    }

    /**
     * A null field adds 0 instead of throwing; the result mixes the key with the current iznos,
     * osnovica and vrsta, so it changes whenever those values are set.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((iznos == null) ? 0 : iznos.hashCode());
        result = prime * result + ((osnovica == null) ? 0 : osnovica.hashCode());
        result = prime * result + ((vrsta == null) ? 0 : vrsta.hashCode());
        return result;
    }
}
