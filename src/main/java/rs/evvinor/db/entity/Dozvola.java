/*
 * Maps a Dozvola row whose whole content is its key (pzusername, tip and opcija), plus a lazy link
 * to the Pzuser named by that key.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "Dozvola")
public class Dozvola implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private DozvolaPK id;
    /**
     * Not insertable or updatable, because the pzusername column is written through id, so
     * changing the user means changing the key.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pzusername", nullable = false, insertable = false, updatable = false)
    private Pzuser pzuser;

    public DozvolaPK getId() {
        return id;
    }

    public void setId(DozvolaPK id) {
        this.id = id;
    }

    public Pzuser getPzuser() {
        return pzuser;
    }

    public void setPzuser(Pzuser pzuser) {
        this.pzuser = pzuser;
    }
}
