/*
 * An embeddable key with four primitive int parts: month, year, start day and end day. Equality
 * compares all four, and the hash folds them in the same order. Being primitives, unset parts are
 * 0 rather than null, and no setter checks ranges. A start day greater than the end day is
 * therefore accepted as given.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The primary key class for the kamatnastopa database table.
 * 
 */
@Embeddable
public class KamatnastopaPK implements Serializable {

  private static final long serialVersionUID = 1L;

  @Column(nullable = false)
  private int mesec;

  @Column(nullable = false)
  private int godina;

  @Column(nullable = false)
  private int pocetni;

  @Column(nullable = false)
  private int krajnji;

  public int getMesec() {
    return mesec;
  }

  public void setMesec(int mesec) {
    this.mesec = mesec;
  }

  public int getPocetni() {
    return pocetni;
  }

  public void setPocetni(int dan) {
    this.pocetni = dan;
  }

  public int getKrajnji() {
    return krajnji;
  }

  public void setKrajnji(int dan) {
    this.krajnji = dan;
  }

  public int getGodina() {
    return godina;
  }

  public void setGodina(int godina) {
    this.godina = godina;
  }

  public KamatnastopaPK() {
  }

  /**
   * Two keys are equal only when all four ints match. Primitives cannot be null, so no part can
   * throw here.
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof KamatnastopaPK)) {
      return false;
    }

    final KamatnastopaPK castOther = (KamatnastopaPK) other;
    return //
      (mesec == castOther.mesec)
        && //
          (godina == castOther.godina)
          && //
            (pocetni == castOther.pocetni)
            && //
              (krajnji == castOther.krajnji);

  }

  /**
   * For example, parts 1, 2, 3, 4 give 528, then 16370, then 507473, then 15731667. Large inputs
   * wrap silently in int arithmetic.
   */
  public int hashCode() {
    int hash = 17;
    hash = hash * 31 + mesec;
    hash = hash * 31 + godina;
    hash = hash * 31 + pocetni;
    hash = hash * 31 + krajnji;

    return hash;
  }
}
