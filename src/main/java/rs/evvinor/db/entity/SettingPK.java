/*
 * Embeddable four-part key made of pzusername, class_, component and parameter. Equality compares
 * all four with String.equals, and hashCode folds them in that same order, so two keys that match
 * in every field collide into one settings row.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class SettingPK implements Serializable {
	private static final long serialVersionUID = 1L;

	@Column(nullable=false, length=255)
	private String pzusername;

	/**
	 * Named class_ because class is a reserved word in Java. The column annotation maps it back to
	 * the column named class.
	 */
	@Column(name="class", nullable=false, length=300)
	private String class_;

	@Column(nullable=false, length=200)
	private String component;

	@Column(nullable=false, length=100)
	private String parameter;

    /**
     * The clazz argument is stored in class_.
     */
    public SettingPK(String pzusername, String clazz, String component, String parameter) {
        this.pzusername = pzusername;
        this.class_ = clazz;
        this.component = component;
        this.parameter = parameter;
    }

    public SettingPK() {
    }

    public String getPzusername() {
        return this.pzusername;
    }

    public void setPzusername(String pzusername) {
        this.pzusername = pzusername;
    }

    public String getClass_() {
        return this.class_;
    }

    public void setClass_(String class_) {
        this.class_ = class_;
    }

    public String getComponent() {
        return this.component;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public String getParameter() {
        return this.parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    /**
     * All four fields must be non-null on this instance before comparing. A key from the
     * no-argument constructor needs every setter called first.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingPK)) {
            return false;
        }
        SettingPK castOther = (SettingPK)other;
        return 
            (this.pzusername.equals(castOther.pzusername))
            && (this.class_.equals(castOther.class_))
            && (this.component.equals(castOther.component))
            && (this.parameter.equals(castOther.parameter));
    }

    /**
     * Starts at 17 and multiplies by 31 before adding each field. ("a","b","c","d") gives 624,
     * 19442, 602801 and finally 18686931. Longer strings overflow int, which wraps silently and is
     * harmless for a hash. Swapping two field values changes the result.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 17;
        hash = hash * prime + this.pzusername.hashCode();
        hash = hash * prime + this.class_.hashCode();
        hash = hash * prime + this.component.hashCode();
        hash = hash * prime + this.parameter.hashCode();
        
        return hash;
			}
	

}
