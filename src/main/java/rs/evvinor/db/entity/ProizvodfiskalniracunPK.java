/*
 * Embeddable three-part key of a receipt line: document id, product code and line ordinal. It
 * implements PzArtikalDokumentPK with int getters over boxed fields. equals and hashCode use all
 * three parts, so two lines of one document with the same product differ only by ordinal.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

import rs.evvinor.db.PzArtikalDokumentPK;

@Embeddable
public class ProizvodfiskalniracunPK implements Serializable, PzArtikalDokumentPK
{
   private static final long serialVersionUID = 1L;

   /**
    * Boxed, so a key built by the no-argument constructor holds nulls, and getIdDok or getrBroj on
    * it throws NullPointerException during unboxing.
    */
   private Integer idDok;

   private String sfrProizvod;

   private Integer rBroj;

   public ProizvodfiskalniracunPK()
   {}

   /**
    * The int arguments are autoboxed into the Integer fields.
    */
   public ProizvodfiskalniracunPK(int idDok, String sfrProizvod, int rBroj)
   {
      this.idDok = idDok;
      this.sfrProizvod = sfrProizvod;
      this.rBroj = rBroj;
   }

   @Override
   public int getIdDok()
   {
      return this.idDok;
   }

   public void setIdDok(Integer idracun)
   {
      this.idDok = idracun;
   }

   @Override
   public String getSfrProizvod()
   {
      return this.sfrProizvod;
   }

   public void setSfrProizvod(String sfrproizvod)
   {
      this.sfrProizvod = sfrproizvod;
   }

   public void setrBroj(int rBroj)
   {
      this.rBroj = rBroj;
   }

   @Override
   public int getrBroj()
   {
      return this.rBroj;
   }

   @Override
   public boolean equals(Object other)
   {
      if (this == other)
      {
         return true;
      }
      if (!(other instanceof ProizvodfiskalniracunPK))
      {
         return false;
      }
      ProizvodfiskalniracunPK castOther = (ProizvodfiskalniracunPK) other;
      // All three fields must be non-null; Integer.equals compares values, not identity.
      return (this.idDok.equals(castOther.idDok)) && (this.sfrProizvod.equals(castOther.sfrProizvod))
            && (this.rBroj.equals(castOther.rBroj));
   }

   @Override
   public int hashCode()
   {
      // Example: idDok 5, sfrProizvod "A" (65), rBroj 1 give 17*31+5=532, 532*31+65=16557,
      // 16557*31+1=513268.
      final int prime = 31;
      int hash = 17;
      hash = hash * prime + this.idDok.hashCode();
      hash = hash * prime + this.sfrProizvod.hashCode();
      hash = hash * prime + this.rBroj.hashCode();

      return hash;
   }
}
