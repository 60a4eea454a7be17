/*
 * An abstract base for a document item line built from an article or a service. Subclasses supply
 * the id, prices, unit, description and article/service links. The init overloads fill a new item
 * from an Artikal, a Stanjeartikal, a Usluga or raw values. Except for the raw-value form, they
 * take the line number from the owning document and add every tariff group of the source as a tax.
 * The constructors simply delegate to the matching init. kColNames holds a fixed set of column
 * headings.
 */
package rs.evvinor.db;

import java.math.BigDecimal;

import rs.evvinor.db.entity.Artikal;
import rs.evvinor.db.entity.Stanjeartikal;
import rs.evvinor.db.entity.Tarifnagrupa;
import rs.evvinor.db.entity.Usluga;
import rs.evvinor.util.PzMathUtility;

public abstract class PzArtikalDokument extends PzProizvodDokument {

	@Override
	public abstract String[] getColumnNames();
	@Override
	public abstract Object[] getValues();
	
	public static final String[] kColNames = new String[] {	"Datum",
		"Komitent",
		"Dokument",
		"Naziv dokumenta",
		"Kalkulacija",
		"Cena",
		"ULAZ",
		"IZLAZ",
		"Stanje",
		"%rabat",
		"Vrednost ulaza",
		"Vrednost izlaza",
		"Saldo",
		"Nalog za knjiženje",
		"Opis"
	};
		
	
	public abstract Object[] getKValues();
	
	public abstract PzArtikalDokumentPK getId();
	public abstract void setId(int idDok, String sfrProizvod, int rBroj);
	
	public abstract String getSifra();
	
	
	//cene
	public abstract BigDecimal getProdCena();
	public abstract void setProdCena(BigDecimal prodCena);
	public abstract BigDecimal getProsNabCena();
	public abstract void setProsNabCena(BigDecimal prosNabCena);
	
	//za koriscenje u varijacijama
	public void setNabCena(double nabCena)
	{
		// TODO implementiraj u svakoj varijaciji
	}
	
	/**
	 * In this base class the purchase price reads as 0 and the setter stores nothing unless a
	 * subclass overrides both.
	 */
	public double getNabCena() { 
		// TODO implementiraj u svakoj varijaciji
		return 0; 
	}
		
	
	public abstract void setJm(String jm);
	public abstract String getJm();

	public abstract String getBliziOpis();
	public abstract void setBliziOpis(String bliziOpis);
	
	public abstract void setArtikal(Artikal artikal);
	public abstract Artikal getArtikal();
	
	public abstract Usluga getUsluga();
	public abstract void setUsluga(Usluga usluga);

	@Override
	public abstract void setSort(int sort);
	
	public PzArtikalDokument() {}	
	
	public PzArtikalDokument(Artikal artikal, PzDokument dokument)
	{
		init(artikal, dokument);
		
	}
	
	public PzArtikalDokument(Stanjeartikal sa, PzDokument dokument) throws Exception
	{
		init(sa, dokument);
	}
	
	public PzArtikalDokument(Usluga usluga, PzDokument dokument)
	{
		init(usluga, dokument);
	}
	
	
	/**
	 * The base version ignores the flag and returns getCena().
	 */
	public double getCena(boolean izlaznaRJ)
	{
		return getCena();
	}
	
	
	/**
	 * The base version always returns zero.
	 */
	public BigDecimal getVrednost()
	{
		
		return new BigDecimal(0);
	}
	
	
	
	

	
	public void init(Artikal a, PzDokument dokument)
	{
		// The document must be non-null here, because its next line number is read immediately
		// afterwards.
		int iddok = (dokument!=null)?dokument.getIdDok():0;
		setId(iddok, a.getSfrProizvod(), dokument.getNextRBrojArtikli());
		
		// The sort order starts out equal to the line number.
		setSort(getId().getrBroj());
		
		setNaziv(a.getNaziv());
		setBliziOpis(a.getBliziOpis());
		setJm(a.getJedMere());
		setArtikal(a);
		setDokument(dokument);
		
		for(Tarifnagrupa tgr: a.getTarifnagrupas())
		{
			addTaksa(tgr);
		}
	}
	
	
	/**
	 * This form links no document or article and adds no taxes, so the caller must set those.
	 */
	public void init(int idDok, String sfrProizvod, int rBroj, String naziv, String bliziOpis, String jm)
	{
		setId(idDok, sfrProizvod, rBroj);
		setSort(getId().getrBroj());
		setNaziv(naziv);
		setBliziOpis(bliziOpis);
		setJm(jm);
		
	}
	
	
	public void init(Stanjeartikal sa, PzDokument dokument) throws Exception
	{
		// The Artikal is looked up by the stock record's code and passed to the article init. The
		// stock prices are set afterwards, so they replace any prices that init set.
		Artikal artikal = (Artikal)PzEntityManager.find(Artikal.class, sa.getId().getSfrProizvod());
		init(artikal, dokument);
		
		//	uzimanje cena iz StanjeArtikal-a
		setProdCena(PzMathUtility.roundToBigDecimal(sa.getProdCena()));
		setProsNabCena(sa.getProsNabCena());
	}
	
	
	public void init(Usluga usluga, PzDokument dokument)
	{
		// Unlike the article path, this path does not guard against a null document and sets no
		// sort order, description or unit.
		setId(dokument.getIdDok(), usluga.getSfrProizvod(), dokument.getNextRBrojArtikli());
		setNaziv(usluga.getNaziv());
		setUsluga(usluga);
		setDokument(dokument);
		
		for(Tarifnagrupa tgr: usluga.getTarifnagrupas())
		{
			addTaksa(tgr);
		}
	}
	
	
}
