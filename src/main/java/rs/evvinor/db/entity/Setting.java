/*
 * JPA entity for the Settings table, also bound for JAXB XML. It stores one value string of up to
 * 300 characters per SettingPK key and holds a read-only lazy link to the owning Pzuser.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import rs.evvinor.db.PzEntity;

@XmlRootElement
@Entity
@Table(name="Settings")
public class Setting implements Serializable, PzEntity {
 
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private SettingPK id;

	@Column(nullable=false, length=300)
	private String value;

	//bi-directional many-to-one association to Pzuser
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pzusername", nullable=false, insertable=false, updatable=false)
	private Pzuser pzuser;

    public SettingPK getId() {
        return this.id;
    }

    public void setId(SettingPK id) {
        this.id = id;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }


	/**
	 * Kept out of XML, so marshalling a Setting does not follow or load the lazy user reference.
	 */
	@XmlTransient
	public Pzuser getPzuser() {
		return this.pzuser;
	}

	public void setPzuser(Pzuser pzuser) {
		this.pzuser = pzuser;
	}

    @XmlTransient
    @Override
    public String[] getColumnNames() {
        return null;
    }

    @XmlTransient
    @Override
    public Object[] getValues() {
        return null;
    }

}
