/*
 * A three-part embeddable key of policy id, parameter name and parameter value. Because the value
 * is in the key, one policy can hold the same name several times with different values. Equality
 * and hashing use all three parts in the same order.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The primary key class for the komercijalnapolitikaparam database table.
 * 
 */
@Embeddable
public class KomercijalnapolitikaparamPK implements Serializable {
  private static final long serialVersionUID = 1L;

  @Column(nullable = false)
  private Integer idKomercijalnaPolitika;

  /**
   * In generated schema, names are limited to 20 characters and values to 255.
   */
  @Column(nullable = false, length = 20)
  private String naziv;

  @Column(nullable = false, length = 255)
  private String vrednost;

  public Integer getIdKomercijalnaPolitika() {
    return this.idKomercijalnaPolitika;
  }

  public void setIdKomercijalnaPolitika(Integer idkomercijalnapolitika) {
    this.idKomercijalnaPolitika = idkomercijalnapolitika;
  }

  public String getNaziv() {
    return this.naziv;
  }

  public void setNaziv(String naziv) {
    this.naziv = naziv;
  }

  public String getVrednost() {
    return this.vrednost;
  }

  public void setVrednost(String vrednost) {
    this.vrednost = vrednost;
  }

  public KomercijalnapolitikaparamPK() {
  }

  /**
   * All three parts must be non-null, because a null in this key makes the equals call throw
   * NullPointerException.
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof KomercijalnapolitikaparamPK)) {
      return false;
    }
    final KomercijalnapolitikaparamPK castOther = (KomercijalnapolitikaparamPK) other;
    return (idKomercijalnaPolitika.equals(castOther.idKomercijalnaPolitika))
        && naziv.equals(castOther.naziv) && vrednost.equals(castOther.vrednost);
  }

  /**
   * For example, id 5, naziv "a" (hash 97) and vrednost "b" (hash 98) give 532, then 16589, then
   * 514357.
   */
  public int hashCode() {
    int hash = 17;
    hash = hash * 31 + idKomercijalnaPolitika.hashCode();
    hash = hash * 31 + naziv.hashCode();
    hash = hash * 31 + vrednost.hashCode();
    return hash;
  }
}
