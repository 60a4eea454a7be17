/*
 * Maps one row of the BrojacRJ table, holding a running number rBroj for the key oznOgranak,
 * oznRj, tip and arhiviran kept in BrojacrjPK. The radnajedinica relation reads the same
 * oznOgranak and oznRj columns as the key, and getValues pairs with getColumnNames by position to
 * show the row as a table.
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
import javax.persistence.Version;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name = "BrojacRJ")
public class Brojacrj implements Serializable, PzEntity {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private BrojacrjPK id;
    @Column(nullable = false)
    private int rBroj;
    /**
     * Both join columns are insertable and updatable false, so this link is never written from
     * here; it follows the oznOgranak and oznRj held in id, and pointing the counter at another
     * Radnajedinica means changing the key, not this field.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "oznOgranak", referencedColumnName = "OZNOGRANAK", nullable = false, insertable = false, updatable = false),
        @JoinColumn(name = "oznRj", referencedColumnName = "OZNRJ", nullable = false, insertable = false, updatable = false)})
    private Radnajedinica radnajedinica;
    /**
     * JPA bumps this counter on each update, and writing back a copy whose version is stale fails
     * instead of overwriting a newer rBroj.
     */
    @Version
    private int version;

    public BrojacrjPK getId() {
        return id;
    }

    public void setId(BrojacrjPK id) {
        this.id = id;
    }

    public int getRBroj() {
        return rBroj;
    }

    public void setRBroj(int rBroj) {
        this.rBroj = rBroj;
    }

    public Radnajedinica getRadnajedinica() {
        return radnajedinica;
    }

    public void setRadnajedinica(Radnajedinica radnajedinica) {
        this.radnajedinica = radnajedinica;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"Tip dokumenta", "Radna jedinica", "Redni broj dokumenta"};
    }

    /**
     * Needs both id and radnajedinica set, and may load the lazy relation; the three values line
     * up with the three labels from getColumnNames.
     */
    @Override
    public Object[] getValues() {
        return new Object[]{this.id.getTip(), this.radnajedinica.getNaziv(), this.rBroj};
    }
}
