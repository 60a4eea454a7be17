/*
 * Embeddable key of two ints, the document id and the travel-cost row id; both default to 0 on the
 * no-argument constructor. equals and hashCode compare both values.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class PutniTrosakPK implements Serializable
{
   private static final long serialVersionUID = 1L;

   private int idDok;

   private int idPutniTrosak;

   public PutniTrosakPK()
   {}

   public int getIdDok()
   {
      return this.idDok;
   }

   public void setIddok(int iddok)
   {
      this.idDok = iddok;
   }

   public int getIdPutniTrosak()
   {
      return this.idPutniTrosak;
   }

   public void setIdPutniTrosak(int idPutniTrosak)
   {
      this.idPutniTrosak = idPutniTrosak;
   }

   @Override
   public int hashCode()
   {
      final int prime = 31;
      // Example: idDok 3, idPutniTrosak 2 give 31*1+3=34, then 34*31+2=1056.
      int result = 1;
      result = prime * result + this.idDok;
      result = prime * result + this.idPutniTrosak;
      return result;
   }

   @Override
   public boolean equals(Object obj)
   {
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      // getClass means a subclass instance never equals this key, even with the same ids.
      if (getClass() != obj.getClass())
         return false;
      PutniTrosakPK other = (PutniTrosakPK) obj;
      if (this.idDok != other.idDok)
         return false;
      if (this.idPutniTrosak != other.idPutniTrosak)
         return false;
      return true;
   }
}
