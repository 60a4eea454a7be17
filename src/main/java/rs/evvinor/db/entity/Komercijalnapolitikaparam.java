/*
 * An entity for one parameter row of a commercial policy, identified by policy id, name and value.
 * The link back to Komercijalnapolitika reuses the key's idKomercijalnaPolitika column read-only.
 * The stored link therefore comes from setId, and setKomercijalnapolitika changes only the
 * in-memory object.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * The persistent class for the komercijalnapolitikaparam database table.
 * 
 */
@Entity
@Table(name = "KomercijalnaPolitikaParam")
public class Komercijalnapolitikaparam implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * The value is part of the identity, so a different value is a different row, not an update of
   * this one.
   */
  @EmbeddedId
  private KomercijalnapolitikaparamPK id;

  // bi-directional many-to-one association to Komercijalnapolitika
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "idKomercijalnaPolitika", nullable = false, insertable = false, updatable = false)
  private Komercijalnapolitika komercijalnapolitika;

  public Komercijalnapolitikaparam() {
  }

  public KomercijalnapolitikaparamPK getId() {
    return this.id;
  }

  public void setId(KomercijalnapolitikaparamPK id) {
    this.id = id;
  }

  public Komercijalnapolitika getKomercijalnapolitika() {
    return this.komercijalnapolitika;
  }

  public void setKomercijalnapolitika(Komercijalnapolitika komercijalnapolitika) {
    this.komercijalnapolitika = komercijalnapolitika;
  }

}
