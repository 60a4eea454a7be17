/*
 * A document stored through the Opstidokument mapping under discriminator ZAPISNIK_OTPREMNICE,
 * with its values in generic dbl, str, int and date columns plus one unstored closing amount.
 * Besides display arrays, it keeps a Kalkulacija's ukupnoFakturisano total in step with invoiced
 * amounts through addKalkulacija, updateKalkulacija and removeKalkulacija. Each of these takes its
 * own EntityManager from PzEntityManager, works in one transaction, and clears and closes the
 * manager on success; on failure it rolls back, closes and rethrows as RuntimeException, so
 * nothing it loaded stays managed afterwards.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Transient;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityManager;

@Entity
@DiscriminatorValue("ZAPISNIK_OTPREMNICE")
public class Zapisnik extends Opstidokument implements Serializable, PzEntity
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Amounts start at zero rather than null, so arithmetic on a freshly built record needs no
	 * null check.
	 */
	@Column(name="dbl1")
	private BigDecimal brutoIznos=new BigDecimal(0);
		
	@Column(name="str1")
	private String pdv;
	
	@Column(name="str2")
	private String oznKomitenta;
	
	@Column(name="int1")
	private int valuta;
	
	@Column(name="int2")
	private int kalkulacijaId;
	
	@Column(name="date1")
	private Date datFakture;
	
	@Column(name="date2")
	private Date datumDPO;
	
	@Column(name="dbl2")
	private BigDecimal uplata=new BigDecimal(0);
	
	@Column(name="dbl3")
	private BigDecimal printIndicator=new BigDecimal(0);
	
	@Column(name="str3")
	private String rBrDokumenta;
	
	/**
	 * Not persisted; it holds zero on every new or loaded instance until set.
	 */
	@Transient
	private BigDecimal zatvaranje=new BigDecimal(0);

	
public BigDecimal getBrutoIznos() {
		return brutoIznos;
	}
	public void setBrutoIznos(BigDecimal brutoIznos) {
		this.brutoIznos = brutoIznos;
	}
	public String getPdv() {
		return pdv;
	}
	public void setPdv(String pdv) {
		this.pdv = pdv;
	}
	public int getValuta() {
		return valuta;
	}
	public void setValuta(int valuta) {
		this.valuta = valuta;
	}
	public Date getDatFakture() {
		return datFakture;
	}
	public void setDatFakture(Date datFakture) {
		this.datFakture = datFakture;
	}
	public Date getDatumDPO() {
		return datumDPO;
	}
	public void setDatumDPO(Date datumDPO) {
		this.datumDPO = datumDPO;
	}
	public BigDecimal getUplata() {
		return uplata;
	}
	public void setUplata(BigDecimal uplate) {
		this.uplata = uplate;
	}
	public BigDecimal getZatvaranje() {
		return zatvaranje;
	}
	public void setZatvaranje(BigDecimal zatvaranje) {
		this.zatvaranje = zatvaranje;
	}
	public int getKalkulacijaId() {
		return kalkulacijaId;
	}
	public void setKalkulacijaId(int kalkulacijaId) {
		this.kalkulacijaId = kalkulacijaId;
	}
		
	@Override
	public String[] getColumnNames() {	
		return new String[]{"Šifra dob.","Naziv dob.", "Br. zapisnika", "Datum zapisnika","Iznos", "RJ"};
	}
	@Override
	public Object[] getValues() {
		// Six values in header order; RJ is getOznOgranak() and getOznRj() of the unit's key
		// joined by a slash, and both komitent and radnajedinica must be set.
		return new Object[]{this.getKomitent().getSfrKomitent(),this.getKomitent().getNaziv(), this.getOznDokumenta(), this.getDatum(),this.getBrutoIznos(),this.getRadnajedinica().getId().getOznOgranak()+"/"+this.getRadnajedinica().getId().getOznRj()};
	}
	
	public String[] getColumnArhivaNames() {
		return new String[]{"idDok","Dokument", "Dobavljač", "Datum izrade","Datum dokumenta","Iznos dokumenta","PDV"};
	}
	/**
	 * @see rs.evvinor.db.PzEntity#formirajOznaku()
	 */
	@Override
	public void formirajOznaku() {		
		
	}
	
	/**
	 * @see rs.evvinor.db.PzEntity#adjust()
	 */
	@Override
	public void adjust() {		
		
	}
	
	/**
	 * Adds fakturisano to the calculation's running total in its own transaction. For example, 100
	 * plus 30 gives 130. Neither kz nor this record is changed. On failure it rolls back and
	 * rethrows as RuntimeException.
	 */
	public void addKalkulacija(Kalkulacija k, BigDecimal fakturisano, Kalkulacijazapisnik kz)
	{
		EntityManager em=PzEntityManager.getEm();
		em.getTransaction().begin();
		try
		{
			// Reloads the calculation by id in this context, so the sum starts from the stored
			// total rather than from k's copy; an unknown id gives null, and the resulting
			// exception takes the rollback path.
			Kalkulacija updateKalk=em.find(Kalkulacija.class, k.getIdDok());
			updateKalk.setUkupnoFakturisano(updateKalk.getUkupnoFakturisano().add(fakturisano));
			em.getTransaction().commit();
			// Clearing then closing detaches everything loaded here; k keeps its old total.
			em.clear();
			em.close();
		}
		catch(Exception e)
		{
			// Rolls back only while the transaction is still active, since a failed commit can
			// already have ended it.
			if (em.getTransaction().isActive())
                em.getTransaction().rollback();
			if (em.isOpen())
				em.close();
            e.printStackTrace();			
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Replaces a link row's invoiced amount and shifts the calculation's total by the difference,
	 * taking the old amount from the caller's kz; for example total 130, kz holding 30 and a new
	 * amount of 50 give 130 - 30 + 50 = 150. If kz already carries the new amount, the total does
	 * not move, and kz.getKalkulacija() must be set.
	 */
	public Kalkulacijazapisnik updateKalkulacija(Kalkulacijazapisnik kz, BigDecimal fakturisano)
	{
		EntityManager em=PzEntityManager.getEm();
		Kalkulacijazapisnik updateKZ=null;
		try
		{
			em.getTransaction().begin();			
			// Both rows are reloaded in this context so the changes are tracked and written on
			// commit.
			updateKZ=em.find(Kalkulacijazapisnik.class, kz.getId());
			Kalkulacija updateKalk=em.find(Kalkulacija.class, kz.getKalkulacija().getIdDok());
			updateKZ.setFakturisano(fakturisano);
			updateKalk.setUkupnoFakturisano(updateKalk.getUkupnoFakturisano().subtract(kz.getFakturisano()).add(fakturisano));
			em.getTransaction().commit();
			em.clear();
			em.close();
		}
		catch(Exception e)
		{
			if (em.getTransaction().isActive())
                em.getTransaction().rollback();
            e.printStackTrace();		
			if (em.isOpen())
				em.close();
			throw new RuntimeException(e);
		}
		// A failure is thrown to the caller, so this is only reached after a successful commit.
		return updateKZ;
	}
	
	/**
	 * Deletes the link row and takes its amount, read from the caller's kz, off the calculation's
	 * total in the same transaction; for example 150 minus 50 leaves 100.
	 */
	public void removeKalkulacija(Kalkulacijazapisnik kz)
	{
		EntityManager em=PzEntityManager.getEm();
		try
		{
			em.getTransaction().begin();
			Kalkulacijazapisnik removeKZ=em.find(Kalkulacijazapisnik.class, kz.getId());
			// A link that is already gone is found as null, remove then fails, and the whole
			// change rolls back.
			em.remove(removeKZ);
			Kalkulacija kalk=em.find(Kalkulacija.class, kz.getKalkulacija().getIdDok());
			kalk.setUkupnoFakturisano(kalk.getUkupnoFakturisano().subtract(kz.getFakturisano()));
			em.getTransaction().commit();
			em.clear();
			em.close();
		}
		catch(Exception e)
		{
			if (em.getTransaction().isActive())
                em.getTransaction().rollback();
            e.printStackTrace();		
			if (em.isOpen())
				em.close();
			throw new RuntimeException(e);
		}
	}

	/**
	 * For this document type tax is never reported as applicable, whatever the tariff group or
	 * type.
	 */
	@Override
	public boolean obracunavaSePorez(Tarifnagrupa tg, String tip) {
		return false;
	}
	public void setOznKomitenta(String oznKomitenta) {
		this.oznKomitenta = oznKomitenta;
	}
	public String getOznKomitenta() {
		return oznKomitenta;
	}
	public BigDecimal getPrintIndicator() {
		return printIndicator;
	}
	public void setPrintIndicator(BigDecimal printIndicator) {
		this.printIndicator = printIndicator;
	}
	public String getrBrDokumenta() {
		return rBrDokumenta;
	}
	public void setrBrDokumenta(String rBrDokumenta) {
		this.rBrDokumenta = rBrDokumenta;
	}
	
}
