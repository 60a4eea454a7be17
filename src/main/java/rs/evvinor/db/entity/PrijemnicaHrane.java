/*
 * Document subtype with no fields of its own, stored under discriminator FISKALNI_IZVESTAJ.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("FISKALNI_IZVESTAJ")
public class PrijemnicaHrane extends Opstidokument implements Serializable {

}
