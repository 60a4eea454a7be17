/*
 * Embeddable composite key of two required strings, each up to 255 characters. equals and hashCode
 * both use the two fields, so two keys match only when both codes are equal.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The primary key class for the PrjMestoTroska database table.
 * 
 */
@Embeddable
public class PrjmestotroskaPK implements Serializable
{
   private static final long serialVersionUID = 1L;
   @Column(nullable = false, length = 255)
   private String oznPrj;
   @Column(nullable = false, length = 255)
   private String oznMTroska;

   public PrjmestotroskaPK(String oznPrj, String oznMTroska)
   {
      this.oznPrj = oznPrj;
      this.oznMTroska = oznMTroska;
   }


   /**
    * Needed by JPA; it leaves both fields null, and equals or hashCode would then throw
    * NullPointerException.
    */
   public PrjmestotroskaPK()
   {}
   public String getOznPrj()
   {
      return this.oznPrj;
   }
   public void setOznPrj(String oznprj)
   {
      this.oznPrj = oznprj;
   }
   public String getOznMTroska()
   {
      return this.oznMTroska;
   }
   public void setOznMTroska(String oznmtroska)
   {
      this.oznMTroska = oznmtroska;
   }

   @Override
   public boolean equals(Object other)
   {
      if (this == other)
      {
         return true;
      }
      if (!(other instanceof PrjmestotroskaPK))
      {
         return false;
      }
      PrjmestotroskaPK castOther = (PrjmestotroskaPK) other;
      // instanceof lets subclass instances compare equal; both fields of this key must be
      // non-null.
      return (this.oznPrj.equals(castOther.oznPrj)) && (this.oznMTroska.equals(castOther.oznMTroska));
   }

   @Override
   public int hashCode()
   {
      // Example: oznPrj "A" (hash 65) and oznMTroska "B" (hash 66) give 17*31+65=592, then
      // 592*31+66=18418.
      final int prime = 31;
      int hash = 17;
      hash = hash * prime + this.oznPrj.hashCode();
      hash = hash * prime + this.oznMTroska.hashCode();

      return hash;
   }
}
