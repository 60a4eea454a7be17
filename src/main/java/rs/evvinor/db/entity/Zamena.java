/*
 * Entity for the Zamena table whose only state is its composite key, a pair of zamena and artikal
 * strings held in ZamenaPK.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name="Zamena")
public class Zamena implements Serializable {
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private ZamenaPK id;

	public ZamenaPK getId() {
		return id;
	}

	public void setId(ZamenaPK id) {
		this.id = id;
	}

}
