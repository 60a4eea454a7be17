/*
 * JPA entity for the Proizvod table, keyed only by a unique string code. It holds the inverse side
 * of two lazy one-to-one links, to Artikal and to Usluga. Both links cascade every operation, so
 * persisting, merging or removing a Proizvod is also applied to whichever linked record is set.
 * The PzEntity methods return null instead of labels and values.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

/**
 * The persistent class for the Proizvod database table.
 */
@Entity
@Table(name = "Proizvod")
public class Proizvod implements Serializable, PzEntity
{
   private static final long serialVersionUID = 1L;

   /**
    * The code is the whole primary key: unique, non-null, at most 255 characters.
    */
   @Id
   @Column(unique = true, nullable = false, length = 255)
   private String sfrProizvod;

   // bi-directional one-to-one association to Artikal
   @OneToOne(mappedBy = "proizvod", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
   private Artikal artikal;

   // bi-directional one-to-one association to Usluga
   @OneToOne(mappedBy = "proizvod", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
   private Usluga usluga;

   /**
    * Sets only the key; artikal and usluga stay null until set, and both are mapped by the other
    * side.
    */
   public Proizvod(String sfrProizvod)
   {
      this.sfrProizvod = sfrProizvod;
   }

   /**
    * Required by JPA for loading rows.
    */
   public Proizvod()
   {}

   public String getSfrProizvod()
   {
      return this.sfrProizvod;
   }

   public void setSfrProizvod(String sfrproizvod)
   {
      this.sfrProizvod = sfrproizvod;
   }

   /**
    * Lazy association, so the linked Artikal may be fetched on first access.
    */
   public Artikal getArtikal()
   {
      return this.artikal;
   }

   public void setArtikal(Artikal artikal)
   {
      this.artikal = artikal;
   }

   public Usluga getUsluga()
   {
      return this.usluga;
   }

   public void setUsluga(Usluga usluga)
   {
      this.usluga = usluga;
   }
   
   /* (non-Javadoc)
    * @see rs.evvinor.db.PzEntity#getColumnNames()
    */
   @Override
   public String[] getColumnNames()
   {
      // Gives null, not an array, so a caller that reads labels from this entity must check for
      // null.
      return null;
   }

   /* (non-Javadoc)
    * @see rs.evvinor.db.PzEntity#getValues()
    */
   @Override
   public Object[] getValues()
   {
      // Gives null, matching getColumnNames, so there are no values to pair with labels.
      return null;
   }

}
