/*
 * Models a service invoice as a row of the Faktura table, distinguished by the FAKTURA_USLUGA
 * discriminator, with its line items, invoice taxes, parameters and travel costs as child rows.
 * adjust is the hook that ties children to this document: it copies the document id into each
 * child key, sets back references, and then stores the computed total, the taxable value and the
 * travel-cost sum. The amount getters walk the line items on every call and keep no cache, so
 * their results follow the current list. getValues and getKValues turn those amounts into table
 * rows, and getValues also writes the taxable value back when line items exist.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.PrivateOwned;

import rs.evvinor.core.format.BDConverter;
import rs.evvinor.db.PzUslugaDokument;
import rs.evvinor.globals.TipDokumentConfig;

/**
 * Service invoice, stored in the Faktura table.
 * 
 */
@Entity
@Table(name="Faktura")
@DiscriminatorValue("FAKTURA_USLUGA")
public class Fakturausluga extends Faktura implements Serializable {
		
	private static final long serialVersionUID = 1L;
	
	@OneToMany(mappedBy="fakturausluga", cascade=CascadeType.ALL) 
	@PrivateOwned
	private List<PutniTrosak> putnitrosaks;
	
	/**
	 * The kind code is fixed at "N"; the setter below ignores its argument, so this value cannot
	 * be overwritten.
	 */
	@Override
	public String getVrsta() {
		return "N";
	}
	
	@Override
	public void setVrsta(String vrsta) {
		
	}

	public List<PutniTrosak> getPutnitrosaks() {
		return this.putnitrosaks;
	}

	public void setPutnitrosaks(List<PutniTrosak> putnitrosaks) {
		this.putnitrosaks = putnitrosaks;
	}
	
	/**
	 * Linear search over the line items that returns the first one whose service code equals
	 * sfrProizvod. Lines with no service are skipped, and null is returned when nothing matches or
	 * the list is empty.
	 */
	public Stavkafaktureusl getStavka(String sfrProizvod)
	{
		Iterator iterator = getStavkafaktureusls().iterator();
		Stavkafaktureusl stavka;	
		do
		{
			if (!iterator.hasNext())
			return null;
			stavka = (Stavkafaktureusl)iterator.next();
		} while (stavka.getUsluga() == null || !stavka.getUsluga().getSfrProizvod().equals(sfrProizvod));
		return stavka;
	}
	
	
	
	/**
	 * Sums price times quantity over all lines with no VAT, applying BDConverter.getIznos to each
	 * line. Because the sum starts at "0.00", an empty list yields a zero with two decimals.
	 * adjust stores this result as the service value.
	 */
	public BigDecimal getOporezivoSpedicije(){
		BigDecimal iznosUkupan = new BigDecimal("0.00");
		Iterator i = getStavkafaktureusls().iterator();
		while(i.hasNext()){
			Stavkafaktureusl st = (Stavkafaktureusl)i.next();
			BigDecimal kolicina = BDConverter.getKolicina(st.getKolicina());
			BigDecimal cena = BDConverter.getIznos(st.getCena());			
			
			iznosUkupan = iznosUkupan.add(BDConverter.getIznos(cena.multiply(kolicina)));
		}
		return iznosUkupan;
	}
		
	
	/**
	 * Each line adds its value (price times quantity, rounded per line) plus VAT. VAT is rounded
	 * per line before it is added, so the total
	 * can differ from rounding one summed VAT. The rate comes from the line's service, or from the
	 * line's own PDV tax when there is no service.
	 */
	public BigDecimal getIznosFaktureSpedicije(){
		BigDecimal iznosUkupan = new BigDecimal(0);
		for (Stavkafaktureusl st :getStavkafaktureusls()){
			BigDecimal cena = BDConverter.getIznos(BDConverter.getIznos(st.getCena()).multiply(BDConverter.getKolicina(st.getKolicina())));
			BigDecimal stopaPDV100 = null;			
			if (st.getUsluga() != null){
				stopaPDV100 = BDConverter.getStopaPDVProc(st.getUsluga().getStopa("PDV"));
			} else {
				stopaPDV100 = BDConverter.getStopaPDVProc(st.getTaksa("PDV").getStopa());
			}
			BigDecimal iznosPDVa = BDConverter.getIznos(cena.multiply(stopaPDV100));	
			iznosUkupan = iznosUkupan.add(BDConverter.getIznos(cena.add(iznosPDVa)));	
		}
		return iznosUkupan;
	}
	
	
	/**
	 * Adds up only the per-line VAT figure that getIznosFaktureSpedicije also uses, so getValues
	 * can take the total minus this amount as the taxable base. If the converted rate is 0.20, a
	 * line of 10.00 × 3 adds 6.00.
	 */
	public BigDecimal getUkupanPdvSpedicije(){
		BigDecimal iznosUkupan = new BigDecimal(0);
		for (Stavkafaktureusl st :getStavkafaktureusls()){
			BigDecimal cena = BDConverter.getIznos(BDConverter.getIznos(st.getCena()).multiply(BDConverter.getKolicina(st.getKolicina())));
			BigDecimal stopaPDV100 = null;			
			if (st.getUsluga() != null){
				stopaPDV100 = BDConverter.getStopaPDVProc(st.getUsluga().getStopa("PDV"));
			} else {
				stopaPDV100 = BDConverter.getStopaPDVProc(st.getTaksa("PDV").getStopa());
			}			
			iznosUkupan = iznosUkupan.add(BDConverter.getIznos(cena.multiply(stopaPDV100)));
		}
		return iznosUkupan;
	}
	
	/**
	 * With saPorezom == 1, each line adds its unit price as is, with no quantity factor. VAT is
	 * added only when the line has Sfutaksa rows and the work unit type is not "E"; lines with no
	 * Sfutaksa list add the bare price. In any other case the stored service value is returned, so
	 * adjust must set that value first.
	 */
	public BigDecimal getIznosFaktureusluga(){
		BigDecimal iznos = new BigDecimal(0);		
		if(getSaPorezom() == 1){
			for (Stavkafaktureusl stavka : getStavkafaktureusls()){
				BigDecimal cena = BDConverter.getIznos(stavka.getCena());		
				if (stavka.getSfutaksas() != null){
					if(stavka.getFakturausluga().getRadnajedinica().getgTip().equals("E")){				
						iznos = iznos.add(cena);
					}else{
						BigDecimal stopaPDV100 = null;			
						if (stavka.getUsluga() != null){
							stopaPDV100 = BDConverter.getStopaPDVProc(stavka.getUsluga().getStopa("PDV"));
						} else {
							stopaPDV100 = BDConverter.getStopaPDVProc(stavka.getTaksa("PDV").getStopa());
						}
						BigDecimal iznosPDVa = BDConverter.getIznos(cena.multiply(stopaPDV100));						
						iznos = iznos.add(BDConverter.getIznos(cena.add(iznosPDVa)));
					}
				}else {
					iznos = iznos.add(cena);
				}				
			}
		} else{
			iznos = getVrednostUsluga();
		}
		
		return iznos;
	}
	
	/**
	 * This method and the next return the service value in exactly one column when saPorezom is 0
	 * and the deduction flag is 0 or 1. Otherwise they return zero.
	 */
	public BigDecimal getIznosBezPDVSaPravomNaOdbitak(){
		return getSaPorezom() == 0 &&  getSaPravomNaOdbitak() == 1?   
				getVrednostUsluga() : new BigDecimal(0);
	}
	
	public BigDecimal getIznosBezPDVBezPravaNaOdbitak(){
		return getSaPorezom() == 0 &&  getSaPravomNaOdbitak() == 0?  getVrednostUsluga() :new BigDecimal(0);
	}
	
	/**
	 * Headers in the same order as the array returned by getValues, 12 entries.
	 */
	public static final String[] kColNames = {"Račun", "Kupac", "Naziv kupca", 
		"Datum izdavanja", "Proknjižen", "Oporezivo",
		"PDV", "Bez PDV-a sa pravom", "Bez PDV-a bez prava","Iznos računa",
		"Dokument arhivirao","iddok"};
	
	@Override
	public String[] getColumnNames() {
		return kColNames;
	}
	
	@Override
	public Object[] getValues() {
		BigDecimal iznosPoreza = new BigDecimal(0);
		BigDecimal iznosBezPDVSaPravomNaOdbitak = new BigDecimal(0);
		BigDecimal iznosBezPDVBezPravaNaOdbitak = new BigDecimal(0);
		BigDecimal  iznosUkupan = new BigDecimal(0);
		// With no line items, the amounts come from stored fields. When taxed, the first
		// Taksafaktura supplies the VAT, so at least one must exist. When untaxed, the whole value
		// goes into the column that matches the deduction flag.
		if (getStavkafaktureusls().size() == 0){
			if (getSaPorezom() == 1){
				iznosPoreza = getTaksafakturas().get(0).getIznos();
				iznosUkupan = iznosPoreza.add(getVrednostUsluga());
			}
			else if (getSaPravomNaOdbitak() == 1)
				iznosUkupan = iznosBezPDVSaPravomNaOdbitak = getVrednostUsluga();
			else
				iznosUkupan= iznosBezPDVBezPravaNaOdbitak = getVrednostUsluga();
		}		
		else{
			iznosUkupan = getIznosFaktureSpedicije();
			iznosPoreza = getUkupanPdvSpedicije();
			iznosBezPDVSaPravomNaOdbitak = iznosBezPDVBezPravaNaOdbitak = new BigDecimal(0);
			// A side effect: the taxable value is overwritten with total minus VAT. For example,
			// 36.00 − 6.00 stores 30.00, which the Oporezivo column below then shows.
			setVrednostUsluga(iznosUkupan.subtract(iznosPoreza));
			
		}
			
		return new Object[]{
				getOznDokumenta(),  getKomitent().getSfrKomitent(),getKomitent().getNaziv(), getDatum().toString(), getProknjizen(),
				getSaPorezom() == 1?  getVrednostUsluga(): 0, 
				iznosPoreza, iznosBezPDVSaPravomNaOdbitak,iznosBezPDVBezPravaNaOdbitak,
				iznosUkupan, getUserKraj() != null ? getUserKraj().getPzusername() : null, getIdDok()
				};
	}

	
	/**
	 * Builds a row for the FAKTURA_USLUGA type only; any other type returns null. type 1 gives the
	 * number, total, remaining balance (total minus payment), date and due date. type 2 gives a
	 * labelled row with the payment last. Any other type gives a dated journal row.
	 */
	@Override
	public Object[] getKValues(byte type)
	{	String dokument = "Greska u prepoznavanju";
		int storno = 0;
		String tipFakture = getTip();
		
		storno = getStorno();
	
		if(tipFakture.equalsIgnoreCase("FAKTURA_USLUGA")){
			dokument = storno == 0? "Faktura usluga":"Storno Fakture Usluga";
			Format formatter = new SimpleDateFormat("dd.MM.yyyy");	
			String datum = formatter.format(getDatum());		
			String brFakture = getOznDokumenta();
			String opis = String.format("%s: %s od %s", dokument, brFakture, datum);
			
			if (type == 1)
				return new Object[] {this.getOznDokumenta(),getIznosFaktureSpedicije(),getIznosFaktureSpedicije().subtract(this.getUplata()),getDatum(),getDatValute() };
			else if (type == 2)
				return new Object[] {dokument, this.getOznDokumenta(), getIznosFaktureSpedicije(), getDatValute(), null, null, getUplata()};
			
			// Evaluated only for the default row, which needs at least one Taksafaktura. A
			// storno returns this amount negated in the default row.
			BigDecimal iznos=  getVrednostUsluga().add(getTaksafakturas().get(0).getIznos());
			
			return new Object[] {this.getDatum(),opis, brFakture, storno == 0? iznos: iznos.negate(), 0.0, 0.0,getDatValute(), 0};
		}
		else return null;
	}
	
	@Override
	public String[] getDokColumnNames() {
		return getColumnNames();
	}
	
	@Override
	public Object[] getDokValues() {
		return getValues();
	}
	
	/**
	 * Id propagation runs before the totals, so the children carry this document's idDok before
	 * the amounts are computed. In the FAKTURA_USLUGA branch, the service value is set before the
	 * total because getIznosFaktureusluga reads it when saPorezom is not 1.
	 */
	@Override
	public void adjust() {		
		if (getStavkafaktureusls() != null) {
			Iterator<Stavkafaktureusl> i = getStavkafaktureusls().iterator();
			while (i.hasNext()) {
				Stavkafaktureusl stavka = i.next();
				stavka.setFakturausluga(this);
				stavka.getId().setIdDok(getIdDok());
				
				if (stavka.getSfutaksas() != null) {
					Iterator<Sfutaksa> j = stavka.getSfutaksas().iterator();
					while (j.hasNext())
						j.next().getId().setIdDok(getIdDok());
				}
				
			}
		}
		
		if (getTaksafakturas() != null) {
			Iterator<Taksafaktura> taksaIterator = getTaksafakturas().iterator();
			while(taksaIterator.hasNext()){
				Taksafaktura taksa = taksaIterator.next();
				taksa.getId().setIdDok(getIdDok());
				taksa.setFaktura(this);
			}
		}
		
		if (getFakturaparameters() != null && getFakturaparameters().size() > 0) {
			Iterator<Fakturaparameter> i = getFakturaparameters().iterator();
			while (i.hasNext()) {
				Fakturaparameter p = i.next();
				p.getId().setIdDok(getIdDok());
			}
		}
		
		if (getPutnitrosaks()!= null) {
			Iterator<PutniTrosak> ptrosakIterator = getPutnitrosaks().iterator();
			while(ptrosakIterator.hasNext()){
				PutniTrosak ptrosak = ptrosakIterator.next();
				ptrosak.getId().setIddok(getIdDok());
				ptrosak.setFakturausluga(this);
			}
		}
		
		
		if (getStavkafaktureusls() != null) {		
			if (getPodTip().equalsIgnoreCase(TipDokumentConfig.get().PODTIP_FAKTURA_SPEDICIJE)){
				setIznos(getIznosFaktureSpedicije());
				setVrednostUsluga(getOporezivoSpedicije());
			}else if (getPodTip().equalsIgnoreCase(TipDokumentConfig.get().PODTIP_FAKTURA_USLUGA)){
				setVrednostUsluga(getOporezivoSpedicije());
				setIznos(getIznosFaktureusluga());
			}
		}	
	
		if(putnitrosaks != null)
			setVrednostPutTroskova(getIznosTroskova());
	}
	
	/**
	 * Sums the value of each travel cost starting from "0.00", so an empty list returns a zero
	 * with two decimals. It is called only when the list is non-null.
	 */
	private BigDecimal getIznosTroskova(){
		BigDecimal rez = new BigDecimal("0.00");
		if(putnitrosaks.size() == 0) return rez;
		for(PutniTrosak trosak:putnitrosaks){
			rez = rez.add(trosak.getVrednost());
		}		
		return rez;
	}
	
	/**
	 * The amount still open to cancellation. For example, an invoice of 100.00 with 40.00 already
	 * cancelled leaves 60.00.
	 */
	public BigDecimal getPreostaliIznosZaStorniranje() {
		return getIznos().subtract(getStornoIznos());
	}
	
	/**
	 * The amount still owed: total minus payments minus cancelled amount, so 100.00 − 30.00 −
	 * 20.00 gives 50.00.
	 */
	@Override
	public BigDecimal getDug() {
		return getIznos().subtract(getUplata()).subtract(getStornoIznos());		
	}

    public boolean jeFakturaSpedicije(){return this.getPodTip().equals("FAKTURA_SPEDICIJE");}
	
	/**
	 * The label comes from the document type and the storno flag; an unknown type keeps the
	 * default text. The result reads "label: number od dd.MM.yyyy".
	 */
	@Override
	public String getOpis()
	{
		String dokument = "Greska u prepoznavanju ili neimplementirani dokument";
		String tipFakture = getTip();
		int storno = getStorno();
	
		if(tipFakture.equalsIgnoreCase("FAKTURA_USLUGA")){
			dokument = storno == 0? "Faktura usluga":"Storno fakture usluga";
		}else if (tipFakture.equalsIgnoreCase("FAKTURA_SPEDICIJE")){
			dokument = storno == 0? "Faktura spedicije":"Storno fakture spedicije";
		}
		Format formatter = new SimpleDateFormat("dd.MM.yyyy");	
		String datum = formatter.format(getDatum());
		String brFakture = getOznDokumenta();
		String opis = String.format("%s: %s od %s", dokument, brFakture, datum);
		return opis;
	}
	
	/**
	 * Taxes are calculated only for tariff groups whose kind code is "PDV"; the tip argument is
	 * ignored.
	 */
	@Override
	public boolean obracunavaSePorez(Tarifnagrupa tg, String tip) {
		return tg.getVrstatg().getOznVrstaTG().equals("PDV")? true: false;
	}
	
	@Override
	public List<? extends PzUslugaDokument> getUslugaDocuments() {
		return getStavkafaktureusls();
	}
		
}
