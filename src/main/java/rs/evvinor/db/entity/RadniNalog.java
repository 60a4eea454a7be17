/*
 * JPA entity for the RadniNalog table, keyed by the string oznRadniNalog, holding seven cost
 * components and a lazy link to a Komitent. getVrednost adds the seven components, but two of
 * them, direct material and direct labour, are computed on every call from the linked
 * Opstidokument and Faktura lists. Only archived documents count, and storno documents are
 * subtracted. getValues calls getVrednost, so building a table row may walk both associations.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

/**
 * The persistent class for the RadniNalog database table.
 *
 */
@Entity
@Table(name = "RadniNalog")
public class RadniNalog implements Serializable, PzEntity {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(unique = true, nullable = false, length = 255)
    private String oznRadniNalog;
    @Column(nullable = false, length = 255)
    private Date datumOtvaranja;
    private short status;
    private String opis;
    /**
     * Cost parts start at 0 with scale 0; a null passed to a setter makes getVrednost throw,
     * because BigDecimal.add does not accept null.
     */
    private BigDecimal direktanRad = new BigDecimal(0);
    private BigDecimal direktanMaterijal = new BigDecimal(0);
    private BigDecimal indirektanRad = new BigDecimal(0);
    private BigDecimal indirektanMaterijal = new BigDecimal(0);
    private BigDecimal energija = new BigDecimal(0);
    private BigDecimal amortizacija = new BigDecimal(0);
    private BigDecimal ostalo = new BigDecimal(0);
    /**
     * Both lists start empty, so the direct-cost getters can iterate them on an instance that was
     * never linked.
     */
    @OneToMany(mappedBy = "radninalog")
    private List<Opstidokument> opstidokuments = new ArrayList<>();
    @OneToMany(mappedBy = "radninalog")
    private List<Faktura> fakturas = new ArrayList<>();
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sfrKomitent")
    private Komitent komitent;

    public RadniNalog() {
    }

    /**
     * Sets only the key and opening date; all cost parts stay 0 and status stays 0.
     */
    public RadniNalog(String oznRadniNalog, Date datumOtvaranja) {
        this.oznRadniNalog = oznRadniNalog;
        this.datumOtvaranja = datumOtvaranja;
    }

    public String getOznRadniNalog() {
        return oznRadniNalog;
    }

    public void setOznRadniNalog(String oznRadniNalog) {
        this.oznRadniNalog = oznRadniNalog;
    }

    public Date getDatumOtvaranja() {
        return datumOtvaranja;
    }

    public void setDatumOtvaranja(Date datumOtvaranja) {
        this.datumOtvaranja = datumOtvaranja;
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"", "Oznaka", "Datum otvaranja", "Investitor", "Opis", "Vrednost"};
    }

    @Override
    public Object[] getValues() {
        // The first, unlabeled column carries status; the Investitor column shows the komitent
        // code and name separated by a space, or "" when no komitent is linked.
        return new Object[]{
                    status, oznRadniNalog, datumOtvaranja,
                    (komitent != null ? (komitent.getSfrKomitent() + " " + komitent.getNaziv()) : ""), opis, getVrednost()
                };
    }

    @Override
    public String toString() {
        return oznRadniNalog;
    }

    public List<Opstidokument> getOpstidokuments() {
        return opstidokuments;
    }

    public void setOpstidokuments(List<Opstidokument> opstidokuments) {
        this.opstidokuments = opstidokuments;
    }

    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public void setDirektanRad(BigDecimal direktanRad) {
        this.direktanRad = direktanRad;
    }

    public void setDirektanMaterijal(BigDecimal direktanMaterijal) {
        this.direktanMaterijal = direktanMaterijal;
    }

    public BigDecimal getIndirektanRad() {
        return indirektanRad;
    }

    public void setIndirektanRad(BigDecimal indirektanRad) {
        this.indirektanRad = indirektanRad;
    }

    public BigDecimal getIndirektanMaterijal() {
        return indirektanMaterijal;
    }

    public void setIndirektanMaterijal(BigDecimal indirektanMaterijal) {
        this.indirektanMaterijal = indirektanMaterijal;
    }

    public BigDecimal getEnergija() {
        return energija;
    }

    public void setEnergija(BigDecimal energija) {
        this.energija = energija;
    }

    public BigDecimal getAmortizacija() {
        return amortizacija;
    }

    public void setAmortizacija(BigDecimal amortizacija) {
        this.amortizacija = amortizacija;
    }

    public BigDecimal getOstalo() {
        return ostalo;
    }

    public void setOstalo(BigDecimal ostalo) {
        this.ostalo = ostalo;
    }

    public Komitent getKomitent() {
        return komitent;
    }

    public void setKomitent(Komitent komitent) {
        this.komitent = komitent;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public List<Faktura> getFakturas() {
        return fakturas;
    }

    public void setFakturas(List<Faktura> fakturas) {
        this.fakturas = fakturas;
    }

    public BigDecimal getVrednost() {
        BigDecimal ukupnaVrednost = new BigDecimal("0.00");
        // The sum's scale is the largest scale among its terms; with only energija set to 10 and
        // no documents the result is 10.00, since the computed direct parts start at scale 2.
        ukupnaVrednost = getDirektanMaterijal().add(getDirektanRad()).add(getIndirektanRad()).add(getIndirektanMaterijal()).add(getEnergija()).add(getAmortizacija()).add(getOstalo());
        return ukupnaVrednost;
    }

    /**
     * Totals iznosBezPoreza over the linked Opstidokument rows; each row's iznosBezPoreza must be
     * non-null, since it is passed to add or subtract.
     */
    public BigDecimal getDirektanMaterijal() {
        BigDecimal materijal = new BigDecimal("0.00");
        List<Opstidokument> l = new ArrayList<>();
        for (Opstidokument t : getOpstidokuments()) {
            // Only rows with arhiviran == 1 count; any other value is skipped entirely.
            if (t.getArhiviran() == 1) {
                l.add(t);
                // storno == 0 adds the amount, any other value subtracts it; archived rows of
                // 100.00 and 30.00 with the second one storno give 70.00.
                if (t.getStorno() == 0) {
                    materijal = materijal.add(t.getIznosBezPoreza());
                } else {
                    materijal = materijal.subtract(t.getIznosBezPoreza());
                }
            }
        }
        return materijal;
    }

    /**
     * Totals labour from the parameters of each archived Faktura, using the same archived and
     * storno rules as getDirektanMaterijal.
     */
    public BigDecimal getDirektanRad() {
        BigDecimal fakturisaniRad = new BigDecimal("0.00");
        List<Faktura> l1 = new ArrayList<>();
        for (Faktura f : getFakturas()) {
            if (f.getArhiviran() == 1) {
                l1.add(f);
                if (f.getStorno() == 0) {
                    for (Fakturaparameter fp : f.getFakturaparameters()) {
                        // Every parameter whose name matches "rad" in any letter case is counted,
                        // so rad = 50 and RAD = 20 on one invoice add 70, or subtract 70 when that
                        // invoice is storno.
                        if (fp.getId().getName().equalsIgnoreCase("rad")) {
                            // The value is turned into a number by the BigDecimal constructor,
                            // which throws NumberFormatException if it is not a numeric string.
                            fakturisaniRad = fakturisaniRad.add(new BigDecimal(fp.getValue()));
                        }
                    }
                } else {
                    for (Fakturaparameter fp : f.getFakturaparameters()) {
                        if (fp.getId().getName().equalsIgnoreCase("rad")) {
                            fakturisaniRad = fakturisaniRad.subtract(new BigDecimal(fp.getValue()));
                        }
                    }
                }
            }
        }
        return fakturisaniRad;
    }
}
