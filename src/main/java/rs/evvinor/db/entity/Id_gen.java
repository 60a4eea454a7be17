/*
 * Entity for one row of ID_GEN, a named integer counter keyed by ID_NAME, which holds up to 45
 * characters. The @Version field adds optimistic locking, so two transactions that update the same
 * counter cannot both commit unnoticed.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

@Entity
@Table(name = "ID_GEN")
public class Id_gen implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "ID_NAME", unique = true, nullable = false, length = 45)
    private String idName;
    @Column(name = "ID_VAL")
    private int idVal;
    
    /**
     * Managed by the persistence provider and checked on each update; a stale version makes the
     * update fail instead of overwriting a newer idVal.
     */
    @Version
    private int version;

    public Id_gen() {
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public int getIdVal() {
        return idVal;
    }

    public void setIdVal(int idVal) {
        this.idVal = idVal;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
