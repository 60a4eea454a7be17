/*
 * Maps a DokumentPotvrda row keyed by DokumentpotvrdaPK (tip and idDok), recording a pzusername
 * and an Integer status. The user is kept as a plain string column, not as a relation to Pzuser,
 * so reading a row loads no Pzuser.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name = "DokumentPotvrda")
public class Dokumentpotvrda implements Serializable, PzEntity {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private DokumentpotvrdaPK id;
    @Column(nullable = false, length = 30)
    private String pzusername;
    /**
     * The column is declared non-null, so status must be set before persisting, even though the
     * wrapper type allows null in memory.
     */
    @Column(nullable = false)
    private Integer status;

    public DokumentpotvrdaPK getId() {
        return id;
    }

    public void setId(DokumentpotvrdaPK id) {
        this.id = id;
    }

    public String getPzusername() {
        return pzusername;
    }

    public void setPzusername(String pzusername) {
        this.pzusername = pzusername;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public Object[] getValues() {
        return null;
    }

    @Override
    public String[] getColumnNames() {
        return null;
    }

}
