/*
 * Document subtype stored with discriminator CARINA_PRIJEM in Opstidokument's table, reusing the
 * generic columns dbl1 to dbl3 for kurs, vrednostD and vrednostV. Its Artikalcarinadokument items
 * carry two prices, cenaD and cenaV, and a quantity. adjust sums these into vrednostD, vrednostV
 * and vrednostRobe and copies the document's idDok into each item's key. Tax is never calculated
 * for it, and getIznos reports the stored vrednostD.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToMany;

import org.eclipse.persistence.annotations.PrivateOwned;

import rs.evvinor.core.format.BDConverter;
import rs.evvinor.db.PzArtikalDokument;

@Entity
@DiscriminatorValue(value = "CARINA_PRIJEM")
public class CarinaDokument extends Opstidokument implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "dbl1")
    private double kurs;
    @Column(name = "dbl2")
    private double vrednostD;
    @Column(name = "dbl3")
    private double vrednostV;
    @OneToMany(mappedBy = "carinadokument", cascade = {CascadeType.PERSIST, CascadeType.REMOVE})
    @PrivateOwned
    private List<Artikalcarinadokument> artikalcarinadokuments;

    public List<Artikalcarinadokument> getArtikalcarinadokuments() {
        return artikalcarinadokuments;
    }

    public void setArtikalcarinadokuments(List<Artikalcarinadokument> artikalcarinadokuments) {
        this.artikalcarinadokuments = artikalcarinadokuments;
    }

    @Override
    public List<? extends PzArtikalDokument> getArtikalDocuments() {
        return this.getArtikalcarinadokuments();
    }

    public double getKurs() {
        return kurs;
    }

    public void setKurs(double kurs) {
        this.kurs = kurs;
    }

    public double getVrednostD() {
        return vrednostD;
    }

    public void setVrednostD(double vrednostD) {
        this.vrednostD = vrednostD;
    }

    public double getVrednostV() {
        return vrednostV;
    }

    public void setVrednostV(double vrednostV) {
        this.vrednostV = vrednostV;
    }

    @Override
    public BigDecimal getIznos() {
        return BDConverter.getIznos(this.vrednostD);
    }

    @Override
    public String getVrsta() {
        return "U";
    }

    /**
     * Returns false for every Tarifnagrupa and tip, so this document type carries no tax.
     */
    @Override
    public boolean obracunavaSePorez(Tarifnagrupa tg, String tip) {
        return false;
    }

    /**
     * Sums price times quantity per item, converting each product through BDConverter.getIznos
     * before adding. An empty or null list gives 0.
     */
    public BigDecimal getVrednostDinar(List<Artikalcarinadokument> artikli) {
        BigDecimal rez = new BigDecimal(0);
        if (artikli == null) return rez;
        for (Artikalcarinadokument art : artikli) {
            rez = rez.add(BDConverter.getIznos(art.getCenaD() * art.getKolicina()));
        }
        return rez;
    }

    /**
     * Works like getVrednostDinar but with cenaV: items (cenaV 2.5, kolicina 4) and (1.0, 3) add
     * getIznos(10.0) and getIznos(3.0).
     */
    public BigDecimal getVrednostValuta(List<Artikalcarinadokument> artikli) {
        BigDecimal rez = new BigDecimal(0);
        // a document without an item list totals zero
        if (artikli == null) return rez;
        for (Artikalcarinadokument art : artikli) {
            rez = rez.add(BDConverter.getIznos(art.getCenaV() * art.getKolicina()));
        }
        return rez;
    }

    /**
     * Computes the dinar total twice, once kept as a double and once as a BigDecimal in
     * vrednostRobe, and a null item list gives zero for all three totals. After that, each item's
     * key receives the current getIdDok value, so items carry whatever idDok the document holds at
     * this call.
     */
    @Override
    public void adjust() {
        this.setVrednostD(getVrednostDinar(getArtikalcarinadokuments()).doubleValue());
        this.setVrednostV(getVrednostValuta(getArtikalcarinadokuments()).doubleValue());
        this.setVrednostRobe(BDConverter.getIznos(getVrednostDinar(getArtikalcarinadokuments())));

        if (this.getArtikalcarinadokuments() == null) return;
        for (Artikalcarinadokument ad : getArtikalcarinadokuments())
            ad.getId().setIdDok(getIdDok());
    }

    /**
     * Does nothing for this type, since vrednostRobe is set by adjust from the item list.
     */
    @Override
    public void izracunajVrednostRobe() {
        return;
    }
}
