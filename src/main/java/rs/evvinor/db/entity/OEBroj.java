/*
 * JPA entity keyed by an OEBrojPK of oem, proizvodjac and sfrProizvod, plus a separately stored
 * oemStripped value. The Artikal link reuses the key's sfrProizvod column read-only, so the
 * article is chosen by setting the key, not by setArtikal. getValues and getColumnNames give a
 * two-column row: proizvodjac, then oem.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import rs.evvinor.db.PzEntity;

@Entity
public class OEBroj implements Serializable, PzEntity {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private OEBrojPK id;
    private String oemStripped;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sfrProizvod", nullable = false, insertable = false, updatable = false)
    private Artikal artikal;

    public OEBroj() {
    }

    public OEBrojPK getId() {
        return id;
    }

    public void setId(OEBrojPK id) {
        this.id = id;
    }

    public String getOemStripped() {
        return oemStripped;
    }

    public void setOemStripped(String oemStripped) {
        this.oemStripped = oemStripped;
    }

    public Artikal getArtikal() {
        return artikal;
    }

    public void setArtikal(Artikal artikal) {
        this.artikal = artikal;
    }

    @Override
    public Object[] getValues() {
        // id must be set; values follow the header order from getColumnNames.
        return new Object[]{this.id.getProizvodjac(),this.id.getOem()};
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"Proizvođač", "OE broj"};
    }
}
