/*
 * Maps a DokumentLog row: an entry with an opis, an int vrsta, a timestamp, the Pzuser it belongs
 * to and optionally a Dokument. It is filled through the six-argument constructor or through
 * setters. getColumnNames and getValues then show it as a table row.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name = "DokumentLog")
public class DokumentLog implements Serializable, PzEntity {
    private static final long serialVersionUID = 1L;

    public DokumentLog() {
    }

    public DokumentLog(int idLog, String opis, int vrsta, Timestamp vreme, Pzuser pzuser, Dokument dokument) {
        this.idLog = idLog;
        this.opis = opis;
        this.vrsta = vrsta;
        this.vreme = vreme;
        this.pzuser = pzuser;
        this.dokument = dokument;
    }

    /**
     * No generator is declared, so the caller must supply a unique idLog before persisting.
     */
    @Id
    private int idLog;
    private String opis;
    private int vrsta;
    private Timestamp vreme;
    /**
     * Required link, since the pzusername column is non-null, so every entry needs a Pzuser.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pzusername", nullable = false)
    private Pzuser pzuser;
    /**
     * Optional link, since idDok may be null for entries not tied to a document.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idDok")
    private Dokument dokument;

    public int getIdLog() {
        return idLog;
    }

    public void setIdLog(int idLog) {
        this.idLog = idLog;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public int getVrsta() {
        return vrsta;
    }

    public void setVrsta(int vrsta) {
        this.vrsta = vrsta;
    }

    public Timestamp getVreme() {
        return vreme;
    }

    public void setVreme(Timestamp vreme) {
        this.vreme = vreme;
    }

    public Pzuser getPzuser() {
        return pzuser;
    }

    public void setPzuser(Pzuser pzuser) {
        this.pzuser = pzuser;
    }

    public Dokument getDokument() {
        return dokument;
    }

    public void setDokument(Dokument dokument) {
        this.dokument = dokument;
    }

    @Override
    public Object[] getValues() {
        // The order must match getColumnNames. pzuser must be set, or this throws; a null
        // dokument gives a null value. Each may load a lazy relation.
        return new Object[]{getVrsta(), getOpis(), getDokument() == null ? null : getDokument().getIdDok(),
                getPzuser().getFullName()};
    }

    /**
     * Gives four labels in the same order that getValues fills its array.
     */
    @Override
    public String[] getColumnNames() {
        return new String[]{"Vrsta", "Opis", "ID dokumenta", "Korisnik"};
    }
}
