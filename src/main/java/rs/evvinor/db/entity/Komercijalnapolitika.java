/*
 * An entity for a commercial policy stored in a single table shared with any subclasses, which are
 * told apart by a string discriminator of up to 20 characters. A policy has an active flag, a date
 * range, a description, a type, a value and an owning user. It can be tied to a KondGrupa for
 * articles and another for komitenti. Its parameter rows live in Komercijalnapolitikaparam, which
 * points back through its own key.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.TableGenerator;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The persistent class for the komercijalnapolitika database table.
 * 
 */
@Entity
@Table(name = "KomercijalnaPolitika")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING, length = 20)
public class Komercijalnapolitika implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * The next id is read from the ID_GEN row named KOMERC_POLITIKA_ID, starting at 1. With
   * allocationSize 1, each insert advances that row by one, so no ids are reserved in blocks.
   */
  @Id
  @Column(unique = true, nullable = false)
  @TableGenerator(name = "KomercPolitikaTab", table = "ID_GEN", pkColumnName = "ID_NAME", valueColumnName = "ID_VAL", pkColumnValue = "KOMERC_POLITIKA_ID", initialValue = 1, allocationSize = 1)
  @GeneratedValue(generator = "KomercPolitikaTab", strategy = GenerationType.TABLE)
  private int idKomercijalnaPolitika;

  /**
   * The flag is an Integer rather than a boolean, and the mapping declares it non-null, so it has
   * to be set before persisting.
   */
  @Column(nullable = false)
  private Integer aktivna;

  /**
   * TemporalType.DATE stores only the calendar day, so any time of day set on datDo is not kept.
   */
  @Temporal(TemporalType.DATE)
  private Date datDo;

  /**
   * Stored without a time part, the same as datDo.
   */
  @Temporal(TemporalType.DATE)
  private Date datOd;

  /**
   * The declared length applies to generated schema; description text is limited to 255 characters
   * there.
   */
  @Column(nullable = false, length = 255)
  private String opis;

  @Column(nullable = false)
  private Integer tip;

  /**
   * Stored as text of up to 100 characters, whatever the tip.
   */
  @Column(nullable = false, length = 100)
  private String vrednost;

  /**
   * Loaded eagerly with every policy. A null join column leaves the group null.
   */
  @ManyToOne(fetch = FetchType.EAGER)
  @JoinColumn(name = "idKondGrupaArtikli")
  private KondGrupa kondGrupaArtikli;

  /**
   * Loaded eagerly too; a second, independent KondGrupa link stored in its own column.
   */
  @ManyToOne(fetch = FetchType.EAGER)
  @JoinColumn(name = "idKondGrupaKomitenti")
  private KondGrupa kondGrupaKomitenti;

  /**
   * Lazily loaded, but the pzusername column is declared non-null, so each policy needs a user
   * before it is saved.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "pzusername", nullable = false)
  private Pzuser pzuser;

  // bi-directional one-to-many association to Komercijalnapolitikaparam
  @OneToMany(mappedBy = "komercijalnapolitika")
  private List<Komercijalnapolitikaparam> komercijalnapolitikaparams;

  public Komercijalnapolitika() {
  }

  public int getIdKomercijalnaPolitika() {
    return this.idKomercijalnaPolitika;
  }

  public void setIdKomercijalnaPolitika(int idkomercijalnapolitika) {
    this.idKomercijalnaPolitika = idkomercijalnapolitika;
  }

  public Integer getAktivna() {
    return this.aktivna;
  }

  public void setAktivna(Integer aktivna) {
    this.aktivna = aktivna;
  }

  public Date getDatDo() {
    return this.datDo;
  }

  public void setDatDo(Date datdo) {
    this.datDo = datdo;
  }

  public Date getDatOd() {
    return this.datOd;
  }

  public void setDatOd(Date datod) {
    this.datOd = datod;
  }

  public String getOpis() {
    return this.opis;
  }

  public void setOpis(String opis) {
    this.opis = opis;
  }

  public Integer getTip() {
    return this.tip;
  }

  public void setTip(Integer tip) {
    this.tip = tip;
  }

  public String getVrednost() {
    return this.vrednost;
  }

  public void setVrednost(String vrednost) {
    this.vrednost = vrednost;
  }

  /**
   * This is the inverse side with no cascade. Adding to or removing from this list writes nothing;
   * a parameter is linked by the idKomercijalnaPolitika in its own key.
   */
  public List<Komercijalnapolitikaparam> getKomercijalnapolitikaparams() {
    return this.komercijalnapolitikaparams;
  }

  public void setKomercijalnapolitikaparams(
      List<Komercijalnapolitikaparam> komercijalnapolitikaparams) {
    this.komercijalnapolitikaparams = komercijalnapolitikaparams;
  }

  public KondGrupa getKondGrupaArtikli() {
    return kondGrupaArtikli;
  }

  public void setKondGrupaArtikli(KondGrupa kondGrupaArtikli) {
    this.kondGrupaArtikli = kondGrupaArtikli;
  }

  public KondGrupa getKondGrupaKomitenti() {
    return kondGrupaKomitenti;
  }

  public void setKondGrupaKomitenti(KondGrupa kondGrupaKomitenti) {
    this.kondGrupaKomitenti = kondGrupaKomitenti;
  }

  public Pzuser getPzuser() {
    return this.pzuser;
  }

  public void setPzuser(Pzuser pzuser) {
    this.pzuser = pzuser;
  }
}
