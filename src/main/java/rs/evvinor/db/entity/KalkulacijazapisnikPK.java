/*
 * An embeddable composite key made of two integer ids, with value-based equals and hashCode so
 * that instances with the same ids compare equal.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The primary key class for the kalkulacijazapisnik database table.
 * 
 */
@Embeddable
public class KalkulacijazapisnikPK implements Serializable {

  private static final long serialVersionUID = 1L;

  @Column(nullable = false)
  private Integer zapisnik;

  @Column(nullable = false)
  private Integer kalkulacija;

  public Integer getZapisnik() {
    return zapisnik;
  }

  public void setZapisnik(Integer zapisnik) {
    this.zapisnik = zapisnik;
  }

  public Integer getKalkulacija() {
    return kalkulacija;
  }

  public void setKalkulacija(Integer kalkulacija) {
    this.kalkulacija = kalkulacija;
  }

  public KalkulacijazapisnikPK() {
  }

  /**
   * Both fields must be set before keys are compared, because a null zapisnik or kalkulacija makes
   * the equals call throw NullPointerException.
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof KalkulacijazapisnikPK)) {
      return false;
    }

    final KalkulacijazapisnikPK castOther = (KalkulacijazapisnikPK) other;
    return //
      (zapisnik.equals(castOther.zapisnik))
        && //
          (kalkulacija.equals(castOther.kalkulacija));

  }

  /**
   * Combines the fields with the 17/31 scheme. For example, zapisnik 1 and kalkulacija 2 give
   * 17*31+1=528, then 528*31+2=16370.
   */
  public int hashCode() {
    int hash = 17;
    hash = hash * 31 + zapisnik.hashCode();
    hash = hash * 31 + kalkulacija.hashCode();

    return hash;
  }
}
