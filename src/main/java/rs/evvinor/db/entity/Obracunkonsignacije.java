/*
 * JPA subtype of Opstidokument stored under the discriminator OBRACUN_TUDJA_KONSIGNACIJA. It keeps
 * its amounts in the generic dbl1 to dbl4 and date1 columns of the parent mapping. It holds
 * Artikalobracunkonsignacije rows that are persisted and removed with the header. adjust copies
 * the header's idDok into the key of every article row and inherited Taksaopstidokument row, so
 * idDok must be assigned before calling it. getValues and getDokValues feed two table layouts
 * whose headers come from getColumnNames and getDokColumnNames.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.Iterator;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToMany;

import org.eclipse.persistence.annotations.PrivateOwned;

import rs.evvinor.db.PzEntityUtil;

@Entity
@DiscriminatorValue("OBRACUN_TUDJA_KONSIGNACIJA")
public class Obracunkonsignacije extends Opstidokument implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The amounts map onto shared generic columns, so these names exist only on this subtype; the
     * three BigDecimals start at zero.
     */
    @Column(name = "dbl1")
    private BigDecimal iznos = new BigDecimal(0);
    @Column(name = "dbl2")
    private BigDecimal provizija = new BigDecimal(0);
    @Column(name = "dbl3")
    private BigDecimal zaPlacanje = new BigDecimal(0);
    /**
     * Held as a primitive double, unlike the BigDecimal amounts, so it defaults to 0.
     */
    @Column(name = "dbl4")
    private double procenatProvizije;
    @Column(name = "date1")
    private Date krajnjiDatum;
    /**
     * Only PERSIST and REMOVE cascade, so merging the header does not merge changes made to
     * existing rows. PrivateOwned deletes rows dropped from the list.
     */
    @OneToMany(mappedBy = "obracunkonsignacije", cascade = {CascadeType.PERSIST, CascadeType.REMOVE})
    @PrivateOwned
    private List<Artikalobracunkonsignacije> artikalobracunkonsignacijes;

    public Obracunkonsignacije() {
    }

    @Override
    public BigDecimal getIznos() {
        return iznos;
    }

    @Override
    public void setIznos(BigDecimal iznos) {
        this.iznos = iznos;
    }

    public BigDecimal getProvizija() {
        return provizija;
    }

    public void setProvizija(BigDecimal provizija) {
        this.provizija = provizija;
    }

    public BigDecimal getZaPlacanje() {
        return zaPlacanje;
    }

    public void setZaPlacanje(BigDecimal zaPlacanje) {
        this.zaPlacanje = zaPlacanje;
    }

    public double getProcenatProvizije() {
        return procenatProvizije;
    }

    public void setProcenatProvizije(double procenatProvizije) {
        this.procenatProvizije = procenatProvizije;
    }

    public Date getKrajnjiDatum() {
        return krajnjiDatum;
    }

    public void setKrajnjiDatum(Date krajnjiDatum) {
        this.krajnjiDatum = krajnjiDatum;
    }

    public List<Artikalobracunkonsignacije> getArtikalobracunkonsignacijes() {
        return artikalobracunkonsignacijes;
    }

    public void setArtikalobracunkonsignacijes(List<Artikalobracunkonsignacije> artikalobracunkonsignacijes) {
        this.artikalobracunkonsignacijes = artikalobracunkonsignacijes;
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"Br. dokumenta", "Datum dok.", "Radna jedinica", "Iznos", "Provizija", "Za plaćanje"};
    }

    @Override
    public String[] getDokColumnNames() {
        return new String[]{"Dokumenat", "Datum", "Iznos", "Provizija", "Razlika"};
    }

    /**
     * Five values in header order; zaPlacanje appears under the Razlika header.
     */
    @Override
    public Object[] getDokValues() {
        return new Object[]{this.getOznDokumenta(), getDatum(), iznos, provizija, zaPlacanje};
    }

    /**
     * The unit column joins oznOgranak and oznRj, each passed through PzEntityUtil.strZero at
     * width 3, with a slash between them. radnajedinica and its id must be set.
     */
    @Override
    public Object[] getValues() {
        return new Object[]{getrBroj(), getDatum(), PzEntityUtil.strZero(getRadnajedinica().getId().getOznOgranak(), 3) + "/" + PzEntityUtil.strZero(getRadnajedinica().getId().getOznRj(), 3), getIznos(), getProvizija(), getZaPlacanje()};
    }

    /**
     * Only keys are updated here; amounts are not recomputed. A null row list or tax list is
     * skipped.
     */
    @Override
    public void adjust() {
        if (this.getArtikalobracunkonsignacijes() != null) {
            Iterator<Artikalobracunkonsignacije> i = this.getArtikalobracunkonsignacijes().iterator();
            for (; i.hasNext();) {
                Artikalobracunkonsignacije ao = i.next();
                ao.getId().setIdDok(this.getIdDok());
            }
        }
        if (getTaksaopstidokuments() != null) {
            for (Taksaopstidokument t : getTaksaopstidokuments()) {
                t.getId().setIdDok(getIdDok());
            }
        }
    }
}
