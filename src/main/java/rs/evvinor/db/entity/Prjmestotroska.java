/*
 * JPA entity for the PrjMestoTroska table, identified by a two-string embedded key plus a required
 * name of up to 255 characters. It is the inverse side of a one-to-many link to Opstidokument.
 * Through PzEntity it exposes parallel arrays of column labels and values.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

/**
 * The persistent class for the PrjMestoTroska database table.
 *
 */
@Entity
@Table(name = "PrjMestoTroska")
public class Prjmestotroska implements Serializable, PzEntity
{
   private static final long serialVersionUID = 1L;

   @EmbeddedId
   private PrjmestotroskaPK id;
   @Column(nullable = false, length = 255)
   private String naziv;

   /**
    * Inverse side only, since mappedBy leaves the foreign key with Opstidokument, so editing this
    * list alone does not change the database.
    */
   @OneToMany(mappedBy = "prjmestotroska")
   private List<Opstidokument> opstidokuments;

   /**
    * Builds the composite key from the two codes, so callers never create a PrjmestotroskaPK
    * themselves.
    */
   public Prjmestotroska(String oznPrj, String oznMTroska, String naziv)
   {
      this.id = new PrjmestotroskaPK(oznPrj, oznMTroska);
      this.naziv = naziv;
   }

   /**
    * No-argument constructor as JPA requires; id stays null until setId or loading fills it.
    */
   public Prjmestotroska()
   {}

   public PrjmestotroskaPK getId()
   {
      return this.id;
   }

   public void setId(PrjmestotroskaPK prjmestotroskapk)
   {
      this.id = prjmestotroskapk;
   }

   public String getNaziv()
   {
      return this.naziv;
   }

   public void setNaziv(String naziv)
   {
      this.naziv = naziv;
   }
   
   /* (non-Javadoc)
    * @see rs.evvinor.db.PzEntity#getColumnNames()
    */
   @Override
   public String[] getColumnNames()
   {
      String[] columnNames =
      {"Oznaka PRJ", "Oznaka mesta troška", "Naziv"};
      return columnNames;
   }

   /* (non-Javadoc)
    * @see rs.evvinor.db.PzEntity#getValues()
    */
   @Override
   public Object[] getValues()
   {
      // Entries follow the label order of getColumnNames; a null id throws NullPointerException
      // here.
      Object[] values =
      {id.getOznPrj(), id.getOznMTroska(), naziv};
      return values;
   }

   public List<Opstidokument> getOpstidokuments()
   {
      return this.opstidokuments;
   }

   public void setOpstidokuments(List<Opstidokument> opstidokuments)
   {
      this.opstidokuments = opstidokuments;
   }
}
