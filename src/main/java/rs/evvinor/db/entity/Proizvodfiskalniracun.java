/*
 * JPA entity for one product line of a Fiskalniracun, keyed by document id, product code and line
 * ordinal. init ties a line to a receipt and a product. It takes the next ordinal from the receipt
 * and copies the product's tariff groups into Pfrtaksa children. getTaksa, calculateTaksa and
 * calculateOsnovica then use those children to split the tax-inclusive amount into tax and base.
 * The copy constructors take prices and quantities from an Artikalfaktura or another line, but not
 * its taxes or discount.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import org.eclipse.persistence.indirection.IndirectList;

import rs.evvinor.core.format.BDConverter;
import rs.evvinor.db.PzADTaksa;
import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzDokument;
import rs.evvinor.util.PzMathUtility;

@Entity
public class Proizvodfiskalniracun extends PzArtikalDokument implements Serializable
{
   private static final long serialVersionUID = 1L;
   @EmbeddedId
   private ProizvodfiskalniracunPK id;

   private String bliziOpis;

   private double cena;

   private String jm;

   private double kolicina;

   private String naziv;

   /**
    * A percentage: getPopust divides it by 100.
    */
   private double procRabata;

   /**
    * An absolute amount that no constructor sets; it stays 0 unless setRabat is called.
    */
   private double rabat;

   private int sort;

   private short indk;

   private String dobSifra;

   // bi-directional many-to-one association to Pfrtaksa
   @OneToMany(mappedBy = "proizvodfiskalniracun", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
   private List<Pfrtaksa> pfrtaksas;

   // bi-directional many-to-one association to Proizvod
   @ManyToOne(fetch = FetchType.LAZY)
   @JoinColumn(name = "sfrProizvod", nullable = false, insertable = false, updatable = false)
   private Proizvod proizvod;

   // bi-directional many-to-one association to Fiskalniracun
   @ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.MERGE)
   @JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
   private Fiskalniracun fiskalniracun;

   public Proizvodfiskalniracun()
   {}

   /**
    * Only key, texts, price, quantity and discount percent are set; rabat, sort, indk, pfrtaksas
    * and both associations keep their defaults.
    */
   public Proizvodfiskalniracun(int idRacun, String sfrProizvod, int rbroj, String bliziOpis, Double cena, String jm,
         double kolicina, String naziv, double procRabata, String dobSifra)
   {

      setId(idRacun, sfrProizvod, rbroj);
      this.bliziOpis = bliziOpis;
      // cena is a boxed Double unboxed here, so a null price throws NullPointerException.
      this.cena = cena;
      this.jm = jm;
      this.kolicina = kolicina;
      this.naziv = naziv;
      this.procRabata = procRabata;
      this.dobSifra = dobSifra;
   }

   /**
    * Copies an invoice line into a receipt line. The discount percent is forced to 0.0 and indk to
    * 0, and taxes are not copied, so pfrtaksas stays null until addTaksa or init runs.
    */
   public Proizvodfiskalniracun(Artikalfaktura af)
   {
      this(af.getId().getIdDok(), af.getId().getSfrProizvod(), af.getId().getrBroj(), af.getBliziOpis(), af.getCena(),
            af.getJm(), af.getKolicina(), af.getNaziv(), 0.0, af.getDobSifra());
      this.proizvod = af.getArtikal().getProizvod();
      this.sort = af.getSort();
      this.indk = 0;
   }

   /**
    * Same copy from another receipt line. getArtikal reads through getProizvod, so the source must
    * have its product set. Its discount and taxes are not carried over.
    */
   public Proizvodfiskalniracun(Proizvodfiskalniracun af)
   {
      this(af.getId().getIdDok(), af.getId().getSfrProizvod(), af.getId().getrBroj(), af.getBliziOpis(), af.getCena(),
            af.getJm(), af.getKolicina(), af.getNaziv(), 0.0, af.getDobSifra());
      this.proizvod = af.getArtikal().getProizvod();
      this.sort = af.getSort();
      this.indk = 0;
   }

   @Override
   public ProizvodfiskalniracunPK getId()
   {
      return this.id;
   }

   public void setId(ProizvodfiskalniracunPK proizvodfiskalniracunpk)
   {
      this.id = proizvodfiskalniracunpk;
   }

   /**
    * Replaces the key with a new object instead of changing the current one.
    */
   @Override
   public void setId(int idRacun, String sfrProizvod, int rBroj)
   {
      this.id = new ProizvodfiskalniracunPK(idRacun, sfrProizvod, rBroj);
   }

   @Override
   public String getBliziOpis()
   {
      return this.bliziOpis;
   }

   @Override
   public void setBliziOpis(String bliziopis)
   {
      this.bliziOpis = bliziopis;
   }

   @Override
   public double getCena()
   {
      return this.cena;
   }

   @Override
   public void setCena(double cena)
   {
      this.cena = cena;
   }

   @Override
   public String getJm()
   {
      return this.jm;
   }

   @Override
   public void setJm(String jm)
   {
      this.jm = jm;
   }

   @Override
   public double getKolicina()
   {
      return this.kolicina;
   }

   @Override
   public void setKolicina(double kolicina)
   {
      this.kolicina = kolicina;
   }

   @Override
   public String getNaziv()
   {
      return this.naziv;
   }

   @Override
   public void setNaziv(String naziv)
   {
      this.naziv = naziv;
   }

   @Override
   public double getProcRabata()
   {
      return this.procRabata;
   }

   @Override
   public void setProcRabata(double procrabata)
   {
      this.procRabata = procrabata;
   }

   public double getRabat()
   {
      return this.rabat;
   }

   public void setRabat(double rabat)
   {
      this.rabat = rabat;
   }

   @Override
   public int getSort()
   {
      return this.sort;
   }

   @Override
   public void setSort(int sort)
   {
      this.sort = sort;
   }

   public List<Pfrtaksa> getPfrtaksas()
   {
      return this.pfrtaksas;
   }

   public void setPfrtaksas(List<Pfrtaksa> pfrtaksas)
   {
      this.pfrtaksas = pfrtaksas;
   }

   @Override
   public void addTaksa(Tarifnagrupa tgr)
   {
      // The list is created on first use as an EclipseLink IndirectList. Each call appends, so
      // adding the same group twice gives two Pfrtaksa rows.
      if (pfrtaksas == null) pfrtaksas = new IndirectList<>();
      pfrtaksas.add(new Pfrtaksa(this, tgr));
   }

   public Proizvod getProizvod()
   {
      return this.proizvod;
   }

   public void setProizvod(Proizvod proizvod)
   {
      this.proizvod = proizvod;
   }

   public Fiskalniracun getFiskalniracun()
   {
      return this.fiskalniracun;
   }

   public void setFiskalniracun(Fiskalniracun fiskalniracun)
   {
      this.fiskalniracun = fiskalniracun;
   }

   /**
    * The key takes its ordinal from f.getNextRBrojArtikli(), and both associations are set before
    * taxes are added. Each call appends taxes, so calling it twice on one line duplicates them.
    */
   public void init(Fiskalniracun f, Proizvod p)
   {
      this.setId(f.getIdDok(), p.getSfrProizvod(), f.getNextRBrojArtikli());
      this.setProizvod(p);
      this.setFiskalniracun(f);
      // A code such as "U7" whose product has a Usluga takes the service's groups. Any other case,
      // including a "U" code without a Usluga, reads p.getArtikal(), which must then be non-null.
      if (p.getSfrProizvod().startsWith("U") && (p.getUsluga() != null))
      {
         for (Tarifnagrupa tgr : p.getUsluga().getTarifnagrupas())
         {
            this.addTaksa(tgr);
         }
      }
      else
      {
         for (Tarifnagrupa tgr : p.getArtikal().getTarifnagrupas())
         {
            this.addTaksa(tgr);
         }
      }
   }
   
   @Override
   public Pfrtaksa getTaksa(String vrsta)
   {
      Pfrtaksa result = null;
      // Linear scan that returns the first tax whose type equals vrsta, or null if none matches. A
      // line with no tax list throws NullPointerException.
      for (Pfrtaksa t : getPfrtaksas())
      {
         if (t.getOznVrstaTG().equals(vrsta))
         {
            result = t;
            break;
         }
      }
      return result;
   }
   /* (non-Javadoc)
    * @see rs.evvinor.db.PzEntity#getColumnNames()
    */
   @Override
   public String[] getColumnNames()
   {
      String[] columnNames =
      {"Šifra", "Naziv", "JM", "Količina", "Cena", "Popust", "Vrednost"};
      return columnNames;
   }

   /* (non-Javadoc)
    * @see rs.evvinor.db.PzEntity#getValues()
    */
   @Override
   public Object[] getValues()
   {
      // Follows the label order; "Popust" shows the stored rabat amount, and "Vrednost" is cena
      // times kolicina before any discount.
      Object[] values =
      {id.getSfrProizvod(), naziv, jm, kolicina, cena, BDConverter.getIznos(rabat), BDConverter.getIznos(cena * kolicina)};
      return values;
   }
   
   public BigDecimal getPopust()
   {
      // Rounds the per-unit discount first, then multiplies by quantity. Example: cena 250,
      // procRabata 10 gives 25 per unit; kolicina 3 gives 75.
      return BDConverter.getIznos(BDConverter.getProdCena(getCena() * getProcRabata() / 100).doubleValue() * getKolicina());
   }

   @Override
   public BigDecimal getVrednost()
   {
      return BDConverter.getIznos(cena * kolicina);
   }

   @Override
   public BigDecimal calculateTaksa(String vrsta)
   {
      // Tax is taken out of a tax-inclusive amount: gross*rate/(100+rate). Example: rate 20, cena
      // 120, kolicina 1 gives stopa 0.20 and 120*20/120 = 20. getTaksa must find the type, or a
      // NullPointerException follows.
      BigDecimal stopa = PzMathUtility.roundToBigDecimal(getTaksa(vrsta).getStopa() / 100.0, 2);
      // Double.toString keeps the short decimal form of the quantity, avoiding the long binary
      // expansion that new BigDecimal(double) would give.
      BigDecimal kolicina = new BigDecimal(Double.toString(getKolicina()));
      BigDecimal cena = PzMathUtility.roundToBigDecimal(getCena());
      return PzMathUtility.round(kolicina.multiply(cena)
            .multiply(stopa.multiply(new BigDecimal("100")))
            .divide(new BigDecimal("100")
                  .add(stopa.multiply(new BigDecimal("100"))), PzMathUtility.getBrojDecimala(), BigDecimal.ROUND_HALF_UP));
   }

   @Override
   public BigDecimal calculateOsnovica(String vrsta)
   {
      // Gross is built the same way as in calculateTaksa, so base plus tax equals the gross.
      // Example: 120 - 20 = 100.
      BigDecimal kolicina = new BigDecimal(Double.toString(getKolicina()));
      BigDecimal cena = PzMathUtility.roundToBigDecimal(getCena());
      return PzMathUtility.round(kolicina.multiply(cena).subtract(calculateTaksa(vrsta)));
   }

   public void setIndk(short indk)
   {
      this.indk = indk;
   }

   public short getIndk()
   {
      return this.indk;
   }

   public void setDobSifra(String dobSifra)
   {
      this.dobSifra = dobSifra;
   }

   public String getDobSifra()
   {
      return this.dobSifra;
   }
   @Override
   public Artikal getArtikal()
   {
      // Goes through the product, so proizvod must be set; the line has no article of its own.
      return this.getProizvod().getArtikal();
   }

   @Override
   public Object[] getKValues()
   {
      return null;
   }

   @Override
   public void setArtikal(Artikal artikal)
   {
   }

   @Override
   public BigDecimal getProdCena()
   {
      // new BigDecimal(double) keeps the exact binary value of cena, with no rounding applied
      // here.
      return new BigDecimal(cena);
   }

   @Override
   public void setProdCena(BigDecimal prodCena)
   {
   }

   @Override
   public BigDecimal getProsNabCena()
   {
      return null;
   }

   @Override
   public void setProsNabCena(BigDecimal prosNabCena)
   {
   }

   @Override
   public String getSifra()
   {
      return id.getSfrProizvod();
   }

   @Override
   public Usluga getUsluga()
   {
      return null;
   }

   @Override
   public void setUsluga(Usluga usluga)
   {
   }
   @Override
   public PzDokument getDokument()
   {
      return fiskalniracun;
   }
   @Override
   public List<? extends PzADTaksa> getTaksas()
   {
      return pfrtaksas;
   }
   @Override
   public void setDokument(PzDokument dokument)
   {
      // Any document that is not a Fiskalniracun throws ClassCastException.
      this.fiskalniracun = (Fiskalniracun) dokument;      
   }
   @Override
   public String getVrsta()
   {
      // A line whose PDV tax has tariff group "U1" reports "N"; others use the parent's result. A
      // line without a PDV tax throws NullPointerException.
      if (this.getTaksa("PDV").getOznTarGr().equals("U1"))   
         return "N";
      else
         return super.getVrsta();
   }
   
}
