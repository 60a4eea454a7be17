/*
 * Supplier-invoice kind of Kalkulacija stored under discriminator RACUN_DOBAVLJACA, exposing tax
 * and turnover date under its own names and computing the outstanding debt.
 */
package rs.evvinor.db.entity;

import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import rs.evvinor.globals.TipDokumentConfig;

@Entity
@DiscriminatorValue("RACUN_DOBAVLJACA")
public class RacunDobavljaca extends Kalkulacija
{

	private static final long		serialVersionUID	= 1L;

	public RacunDobavljaca() {
		super();
		// If reading the configured document type fails, the exception is only printed and
		// construction continues with whatever type the superclass set.
		try {
			setTip(TipDokumentConfig.get().RACUN_DOBAVLJACA);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty override: no label is formed for this document type.
	 */
	@Override
	public void formirajOznaku()
	{
	}

	public String getPorez()
	{
		return getPdv();
	}

	public void setPorez(String porez)
	{
		setPdv(porez);
	}

	@Override
	public Date getDatPrometa()
	{
		return super.getDatDPO();
	}

	public void setDatPrometa(Date datPrometa)
	{
		super.setDatDPO(datPrometa);
	}
	
	@Override
	public BigDecimal getDug()
	{
		// Example: iznos 1000, uplata 300 and storno 100 give a debt of 600.
		return getIznos().subtract(getUplata()).subtract(getStornoIznos());
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
}
