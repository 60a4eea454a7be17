package rs.evvinor.db.entity;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * KPO document entity
 * 
 */
@Entity
@DiscriminatorValue("KPO_DOKUMENT")
public class Knjigapausalnihobveznika extends Opstidokument {

}
