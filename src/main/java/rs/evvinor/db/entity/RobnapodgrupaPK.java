/*
 * Embeddable composite key made of two required strings, oznRobGr and sfrRobPodGr. Equality and
 * hashing both use the pair, so the persistence context and hash-based collections treat two keys
 * with equal fields as the same row.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The primary key class for the robnapodgrupa database table.
 * 
 */
@Embeddable
public class RobnapodgrupaPK implements Serializable {
	private static final long serialVersionUID = 1L;

	@Column(nullable=false, length=255)
	private String oznRobGr;

	@Column(nullable=false, length=255)
	private String sfrRobPodGr;

    public RobnapodgrupaPK(String oznRobGr, String sfrRobPodGr) {
        this.oznRobGr = oznRobGr;
        this.sfrRobPodGr = sfrRobPodGr;
    }

    public RobnapodgrupaPK() {
    }

    public String getOznRobGr() {
        return this.oznRobGr;
    }

    public void setOznRobGr(String oznRobGr) {
        this.oznRobGr = oznRobGr;
    }

    public String getSfrRobPodGr() {
        return this.sfrRobPodGr;
    }

    public void setSfrRobPodGr(String sfrRobPodGr) {
        this.sfrRobPodGr = sfrRobPodGr;
    }

    /**
     * Compares both fields with String.equals, so they must be non-null on this instance. A key
     * built with the no-argument constructor must be filled in first.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RobnapodgrupaPK)) {
            return false;
        }
        RobnapodgrupaPK castOther = (RobnapodgrupaPK)other;
        return 
            (this.oznRobGr.equals(castOther.oznRobGr))
            && (this.sfrRobPodGr.equals(castOther.sfrRobPodGr));
    }

    /**
     * Folds the fields in order from 17 with factor 31. ("A","B") gives (17*31+65)*31+66 = 18418,
     * while ("B","A") gives 18448.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 17;
        hash = hash * prime + this.oznRobGr.hashCode();
        hash = hash * prime + this.sfrRobPodGr.hashCode();
        
        return hash;
			}
	
}
