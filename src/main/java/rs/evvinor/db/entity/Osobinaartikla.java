/*
 * JPA entity for the OsobinaArtikla table, mapped with single-table inheritance using a string
 * discriminator of up to 20 characters. Each row has a composite embedded key, a quantity and
 * three free-text attributes. It is versioned for optimistic locking and linked read-only to a
 * Stanje row through the oznOgranak, oznRj and sfrProizvod columns.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * The persistent class for the OsobinaArtikla database table.
 *
 */
@SuppressWarnings({ "serial" })
@Entity
@Table(name = "OsobinaArtikla")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(discriminatorType = DiscriminatorType.STRING, name = "discriminator", length = 20)
public class Osobinaartikla implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private OsobinaartiklaPK id;

    private double kolicina;

    // Length Integer.MAX_VALUE sets no practical limit on the column in the mapping. The same
    // applies to the other two attributes.
    @Column(length = Integer.MAX_VALUE)
    private String osobina1;

    @Column(length = Integer.MAX_VALUE)
    private String osobina2;

    @Column(length = Integer.MAX_VALUE)
    private String osobina3;

    // JPA increments this on each update and rejects an update made from a stale copy with an
    // OptimisticLockException.
    @Version
    private Integer version;

    //bi-directional many-to-one association to Stanje
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
	    // These join columns are marked insertable=false and updatable=false because the same
	    // columns are written through the embedded id. To point a row at a different Stanje,
	    // change the id; setting the relationship alone writes nothing.
	    @JoinColumn(name = "oznOgranak", referencedColumnName = "OZNOGRANAK", nullable = false, insertable = false, updatable = false),
	    @JoinColumn(name = "oznRj", referencedColumnName = "OZNRJ", nullable = false, insertable = false, updatable = false),
	    @JoinColumn(name = "sfrProizvod", referencedColumnName = "SFRPROIZVOD", nullable = false, insertable = false, updatable = false) })
    private Stanje stanje;

    public Osobinaartikla() {
    }

    public OsobinaartiklaPK getId() {
	return this.id;
    }

    public void setId(OsobinaartiklaPK id) {
	this.id = id;
    }

    public String getOsobina1() {
	return this.osobina1;
    }

    public void setOsobina1(String osobina1) {
	this.osobina1 = osobina1;
    }

    public String getOsobina2() {
	return this.osobina2;
    }

    public void setOsobina2(String osobina2) {
	this.osobina2 = osobina2;
    }

    public String getOsobina3() {
	return this.osobina3;
    }

    public void setOsobina3(String osobina3) {
	this.osobina3 = osobina3;
    }

    public Integer getVersion() {
	return this.version;
    }

    public void setVersion(Integer version) {
	this.version = version;
    }

    public Stanje getStanje() {
	return this.stanje;
    }

    public void setStanje(Stanje stanje) {
	this.stanje = stanje;
    }

    public double getKolicina() {
	return kolicina;
    }

    public void setKolicina(double kolicina) {
	this.kolicina = kolicina;
    }
}
