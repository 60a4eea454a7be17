/*
 * Stores a Kalkulacija subtype under the discriminator value TROSAK. It holds osnovica,
 * oslobodjeno and bezPrava amounts, a link to the Kalkulacija it belongs to, and its Dokument.
 * getValues builds a ten-column row whose PDV entry is summed from the inherited taksa rows
 * carrying this document's id. getOpis builds a description from the parent Kalkulacija and its
 * Radnajedinica. Several parent hooks for numbering, labeling, vrsta and article lists are
 * overridden with no-ops, fixed values or null.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzTaksaDokument;

/**
 * The persistent class for the Trosak database table.
 * 
 */
@Entity
@DiscriminatorValue("TROSAK")
public class Trosak extends Kalkulacija implements Serializable {

    public static String TIP_INTERNI = "INTERNI";
    public static String TIP_EKSTERNI = "EKSTERNI";
    public static String TIP_CARINA = "CARINA";
    public static String TIP_EKO_TAKSA = "EKO";

    private static final long serialVersionUID = 1L;

    /**
     * Each amount starts at zero instead of null. This satisfies the non-null columns and lets
     * getValues show a value before anything is set.
     */
    @Column(nullable = false)
    private BigDecimal bezPrava = new BigDecimal(0);

    @Column(nullable = false)
    private BigDecimal oslobodjeno = new BigDecimal(0);

    @Column(nullable = false)
    private BigDecimal osnovica = new BigDecimal(0);

    /**
     * The idDok column is not written from this side. Cascade ALL still carries persist, merge and
     * remove operations on this entity through to the Dokument.
     */
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
    private Dokument dokument;

    /**
     * Required link to the owning Kalkulacija. getOpis reads it and its Radnajedinica, so it must
     * be set and loadable when a description is requested.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idKalkulacija", nullable = false)
    private Kalkulacija kalkulacija;

    public BigDecimal getBezPrava() {
        return bezPrava;
    }

    public void setBezPrava(BigDecimal bezPrava) {
        this.bezPrava = bezPrava;
    }

    public BigDecimal getOslobodjeno() {
        return oslobodjeno;
    }

    public void setOslobodjeno(BigDecimal oslobodjeno) {
        this.oslobodjeno = oslobodjeno;
    }

    public BigDecimal getOsnovica() {
        return osnovica;
    }

    public void setOsnovica(BigDecimal osnovica) {
        this.osnovica = osnovica;
    }

    @Override
    public Dokument getDokument() {
        return dokument;
    }

    @Override
    public void setDokument(Dokument document) {
        this.dokument = document;
    }

    public Kalkulacija getKalkulacija() {
        return kalkulacija;
    }

    public void setKalkulacija(Kalkulacija kalkulacija) {
        this.kalkulacija = kalkulacija;
    }

    @Override
    public String[] getColumnNames() {
        return new String[] { "Tip", "Ozn. dokumenta", "Šif. dobavljača", "Osnovica", "PDV", "Bez prava",
                "Oslobođeno", "Dat. dokumenta", "Dat. DPO", "Dat. valute" };
    }

    /**
     * Adds up iznos for each inherited Taksakalkulacija whose key idDok is == getIdDok(). For
     * example, rows of 10 and 5 for this id plus 3 for another id give 15. A null list gives 0.
     * The Komitent code becomes null when there is no Komitent. Values follow the order of
     * getColumnNames.
     */
    @Override
    public Object[] getValues() {
        BigDecimal suma = new BigDecimal("0");
        if (this.getTaksakalkulacijas() != null) {
            Iterator<Taksakalkulacija> i = this.getTaksakalkulacijas().iterator();
            while (i.hasNext()) {
                Taksakalkulacija tk = i.next();
                if (this.getIdDok() == tk.getId().getIdDok()) {
                    suma = suma.add(tk.getIznos());
                }
            }
        }
        return new Object[] { this.getPodTip(), this.getOznDokumenta(),
            this.getKomitent() != null ? this.getKomitent().getSfrKomitent() : null, this.getOsnovica(), suma,
            this.getBezPrava(), this.getOslobodjeno(), this.getDatFakture(), this.getDatDPO(), this.getDatValute() };
    }

    /**
     * There are no document-level columns, so callers get null here rather than an empty array.
     */
    @Override
    public String[] getDokColumnNames() {
        return null;
    }

    @Override
    public Object[] getDokValues() {
        return null;
    }

    /**
     * The numbering hooks below ignore their arguments and report 0. formirajOznaku does nothing.
     */
    @Override
    public void setrBroj(int rbroj) {
    }

    @Override
    public int getrBroj() {
        return 0;
    }

    @Override
    public void setRbrDok(int rbrdok) {
    }

    @Override
    public int getRbrDok() {
        return 0;
    }

    @Override
    public void formirajOznaku() {
    }

    @Override
    public void setStorno(int storno) {
        super.setStorno(storno);
    }

    /**
     * Follows kalkulacija and then its Radnajedinica, so both must be non-null and loadable.
     * Example: podTip CARINA, rBroj 12, RJ 01 named Centrala gives "Troskovi CARINA uz kalkulaciju
     * 12 iz RJ [01] Centrala". setOpis ignores its argument, so this text is always derived.
     */
    @Override
    public String getOpis() {
        StringBuilder sb = new StringBuilder();
        sb.append("Troskovi ").append(this.getPodTip()).append(" uz kalkulaciju ")
            .append(this.getKalkulacija().getrBroj()).append(" iz RJ [")
            .append(kalkulacija.getRadnajedinica().getId().getOznRj()).append("] ")
            .append(kalkulacija.getRadnajedinica().getNaziv());
        return sb.toString();
    }

    @Override
    public void setOpis(String opis) {
    }

    @Override
    public List<? extends PzArtikalDokument> getArtikalDocuments() {
        return null;
    }

    @Override
    public void setVrsta(String vrsta) {
    }

    /**
     * Returns "U" whatever was passed to setVrsta, which discards its value.
     */
    @Override
    public String getVrsta() {
        return "U";
    }

    /**
     * Both arguments are ignored. The result is a blank Taksakalkulacija, and the caller must fill
     * in its key and iznos.
     */
    @Override
    public PzTaksaDokument createEmptyTaksaDokument(String oznTarGr, String tip) {
        return new Taksakalkulacija();
    }

    /**
     * Computes iznos minus storno amount minus uplata, each inherited. For example, 100 − 20 − 30
     * = 50. A null among them throws NullPointerException.
     */
    @Override
    public BigDecimal getDug() {
        return getIznos().subtract(getStornoIznos()).subtract(getUplata());
    }
}
