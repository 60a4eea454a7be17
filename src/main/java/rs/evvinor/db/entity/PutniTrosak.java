/*
 * JPA entity for one travel-cost row of a Fakturausluga, joined through idDok inside its composite
 * key. It stores kilometres out and back, the price of a litre of fuel, consumption per 100 km,
 * route, date and the resulting value. calculateVrednost derives vrednost from the distance,
 * consumption and fuel fields. Setters never recompute it, so vrednost is current only after that
 * call. getValues and getColumnNames give eight matching entries, one of them a total distance
 * computed on the fly rather than stored.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name = "PutniTrosak")
public class PutniTrosak implements Serializable, PzEntity
{

   private static final long serialVersionUID = 1L;

   /**
    * Composite key holding the document id and the row id; the document association reuses idDok
    * read-only.
    */
   @EmbeddedId
   private PutniTrosakPK id;

   private Date datum;

   private BigDecimal kmOvamo;

   private BigDecimal kmTamo;

   /**
    * Holds the price of one litre, as its column label and its use as a multiplier in
    * calculateVrednost show.
    */
   private BigDecimal litarGoriva;

   private BigDecimal potrosnjaNa100;

   private String relacija;

   private BigDecimal vrednost;

   // bi-directional many-to-one association to Fakturausluga
   @ManyToOne(fetch = FetchType.LAZY)
   @JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
   private Fakturausluga fakturausluga;

   /**
    * The only constructor; the key and all values must be set through setters.
    */
   public PutniTrosak() {}

   public PutniTrosakPK getId()
   {
      return this.id;
   }

   public void setId(PutniTrosakPK id)
   {
      this.id = id;
   }

   public Date getDatum()
   {
      return this.datum;
   }

   public void setDatum(Date datum)
   {
      this.datum = datum;
   }

   public BigDecimal getKmOvamo()
   {
      return this.kmOvamo;
   }

   public void setKmOvamo(BigDecimal kmovamo)
   {
      this.kmOvamo = kmovamo;
   }

   public BigDecimal getKmTamo()
   {
      return this.kmTamo;
   }

   public void setKmTamo(BigDecimal kmtamo)
   {
      this.kmTamo = kmtamo;
   }

   public BigDecimal getLitarGoriva()
   {
      return this.litarGoriva;
   }

   public void setLitarGoriva(BigDecimal litargoriva)
   {
      this.litarGoriva = litargoriva;
   }

   public BigDecimal getPotrosnjaNa100()
   {
      return this.potrosnjaNa100;
   }

   public void setPotrosnjaNa100(BigDecimal potrosnjana100)
   {
      this.potrosnjaNa100 = potrosnjana100;
   }

   public String getRelacija()
   {
      return this.relacija;
   }

   public void setRelacija(String relacija)
   {
      this.relacija = relacija;
   }

   public BigDecimal getVrednost()
   {
      return this.vrednost;
   }

   public void setVrednost(BigDecimal vrednost)
   {
      this.vrednost = vrednost;
   }

   public Fakturausluga getFakturausluga()
   {
      return this.fakturausluga;
   }

   public void setFakturausluga(Fakturausluga fakturausluga)
   {
      this.fakturausluga = fakturausluga;
   }

   @Override
   public Object[] getValues()
   {
      Object[] values = new Object[8];
      values[0] = this.relacija;
      values[1] = this.datum;
      values[2] = this.kmTamo;
      values[3] = this.kmOvamo;
      // Total distance is computed on each call, not stored; a null kmTamo or kmOvamo throws
      // NullPointerException.
      values[4] = this.kmTamo.add(this.kmOvamo);
      values[5] = this.litarGoriva;
      values[6] = this.potrosnjaNa100;
      values[7] = this.vrednost;
      return values;
   }

   @Override
   public String[] getColumnNames()
   {
      String[] names = new String[8];
      names[0] = "Relacija";
      names[1] = "Datum";
      names[2] = "KM u odlasku";
      names[3] = "KM u povratku";
      // The html wrapper and br tag split the label over two lines wherever it is rendered as
      // HTML.
      names[4] = "<html>Ukupno KM <br> pre\u0111eno</html>";
      names[5] = "<html>Cena litra <br> goriva</html>";
      names[6] = "<html>Potro\u0161nja <br> na 100KM</html>";
      names[7] = "Vrednost";
      return names;
   }

   public void calculateVrednost()
   {
      // Rounds only once, at the end, to 2 decimals HALF_UP. Example: 120 + 80 = 200 km,
      // consumption 7 gives 0.07, times 200 = 14 litres, times price 150 = 2100.00. Dividing by
      // 100 always terminates, so the unscaled divide cannot throw.
      vrednost = this.kmTamo.add(this.kmOvamo)
            .multiply(this.potrosnjaNa100.divide(new BigDecimal(100)))
            .multiply(this.litarGoriva)
            .setScale(2, BigDecimal.ROUND_HALF_UP);
   }
}
