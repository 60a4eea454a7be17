package rs.evvinor.core.transformation;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.beanutils.BeanUtils;
import org.eclipse.persistence.queries.FetchGroup;

import rs.evvinor.core.PzApplication;
import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzDokument;
import rs.evvinor.db.entity.Artikal;
import rs.evvinor.db.entity.Artikallista;
import rs.evvinor.db.entity.ArtikallistaPK;
import rs.evvinor.db.entity.Lista;
import rs.evvinor.db.entity.Pzuser;
import rs.evvinor.db.entity.Tarifnagrupa;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.util.PzDateUtility;

/**
 * Defaultni transformer za pretvaranje unutar isti tip dokumenta. 
 */
public class DefaultDokumentTransformer extends DokumentTransformer{

	/**
	 * Both classes are instantiated with newInstance, so each needs an accessible no-argument
	 * constructor. The casts are unchecked, so a wrong class fails only when it is used.
	 */
	private Class<PzDokument> dokumentClass;
	private Class<PzArtikalDokument> artikaldokumentClass;
	
	/**
	 * Each entry is a {source property on Artikallista, destination property on the item} pair,
	 * applied in order by init.
	 */
	private Vector<String[]> fields = new Vector<String[]>();			//Polja koja zelimo dodatno da ubacimo, BEAN(Artikallista public field, PzDokumenProizvod public field)
	
	@SuppressWarnings("unchecked")
	public DefaultDokumentTransformer(Class<?> dokumentClass, Class<?> artikaldokumentClass)
	{
		this.dokumentClass = (Class<PzDokument>)dokumentClass;
		this.artikaldokumentClass = (Class<PzArtikalDokument>)artikaldokumentClass;
	}
	
	@Override
	public HashMap<String, Object> getDokumentParameters(PzDialog parent, Lista l) {
		return null;
	}
	
	@Override
	public PzDokument getDokumentToTransform(PzDialog parent) {
		return null;
	}
	
	@Override
	public PzDokument toDokument(Lista l, HashMap<String,Object> parameters, EntityManager em) throws Exception {
		
		// Validation runs before anything is built, so missing codes abort the call with no
		// partial document.
		String sifre = checkArtikal(l,em);
		if(sifre != null)
			throw new TransformationException("Greška! Šifre: "+sifre+" ne postoje u bazi");
		
		PzDokument dokument = dokumentClass.newInstance();
		dokument.setArhiviran((short)0);
		dokument.setCvProdajna((short)-1);
		dokument.setDatum(l.getDatum());
		dokument.setKomitent(l.getKomitent());
				
		dokument.setProknjizen((short)0);
		dokument.setStorno(0 );
		// userKraj and userPoc are both set to the same Pzuser, looked up by the logged user's
		// username.
		dokument.setUserKraj(em.find(Pzuser.class,PzApplication.getApplication().getSession().getLoggedUser().getPzusername()));
		dokument.setUserPoc(em.find(Pzuser.class,PzApplication.getApplication().getSession().getLoggedUser().getPzusername()));
		
		
		List<PzArtikalDokument> list = new Vector <PzArtikalDokument>();
		PzArtikalDokument ad = null;
		
		// The articles are fetched once for the whole list, so addTaksa matches them in memory
		// instead of querying per line.
		List<Artikal> artikli =  getArtikli1(l, em);
		for(Artikallista al:l.getArtikallistas())
		{
			ad = artikaldokumentClass.newInstance();
			init(ad, dokument, al,artikli);
			list.add(ad);			
		}
		dokument.setArtikalDokuments(list);
		
		return dokument;
	}
	
	/**
	 * Polja koja zelimo dodatno da ubacimo pri kopiranju Artikallista->PzArtikalDokument, 
	 * format je String[][] {{src,dest}, {src,dest}, ...} gde je src naziv polja BEAN u Artikallista, dest naziv polja BEAN u PzArtikalDokument 
	 * @param fields
	 */
	public void setCustomFieldsToCopy(String[][] fields)
	{
		// This replaces the whole list, whereas addCustomFieldsToCopy appends one pair.
		this.fields = new Vector<String[]>();
		for(int i=0;i<fields.length;i++)
			this.fields.add(fields[i]);
	}
	
	public void addCustomFieldsToCopy(String[] fields)
	{
		this.fields.add(fields);
	}
	
	@SuppressWarnings("unchecked")
	private String checkArtikal(Lista l, EntityManager em)
	{
		String res = null;
		// The query selects the list's codes that have no Artikal row with the same sfrProizvod.
		Query q = em.createQuery("SELECT al.sfrProizvod FROM Artikallista al WHERE al.id.idLista=:idLista and al.sfrProizvod NOT IN (SELECT a.sfrProizvod from Artikal a)");
		q.setParameter("idLista", l.getIdLista());
		List<String> data = (List<String>)q.getResultList();
		// The codes are joined with ", ", so "A1" and "B2" give "A1, B2". An empty result returns
		// null, meaning every code exists.
		if(data.size() != 0)
		{
			res = data.get(0);
			for(int i=1;i<data.size();i++)
				res = res+", "+data.get(i);
			
			return res;
		}
		else
			return res;
	}
	
	private void init(PzArtikalDokument ad, PzDokument dokument, Artikallista al, List<Artikal> artikli) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException
	{
		ad.setDokument(dokument);
		
		int iddok = (dokument!=null)?dokument.getIdDok():0;
		
		// rBroj is taken from the list line, so item line numbers match the list's own numbering.
		ad.setId(iddok, al.getSfrProizvod(), al.getId().getrBroj());
		ad.setNaziv(al.getNaziv());
		ad.setBliziOpis(al.getBliziOpis());
		ad.setJm(al.getJm());
		
		if(fields!=null)
		{
			for(int i=0;i<fields.size();i++)
			{
				BeanUtils.setProperty(ad, fields.get(i)[1], BeanUtils.getProperty(al, fields.get(i)[0]));
			}
		}
		
		addTaksa(ad,artikli);
	}
	
	private void addTaksa(PzArtikalDokument ad, List<Artikal> artikli)
	{
		for(Artikal a:artikli)
		{
			// Items are matched to articles by code, and every tariff group of the matching
			// article is added as a tax.
			if(a.getSfrProizvod().equals(ad.getId().getSfrProizvod()))
			{
				for(Tarifnagrupa tg:a.getTarifnagrupas())
					ad.addTaksa(tg);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private List<Artikal> getArtikli1(Lista l, EntityManager em)
	{
		// JOIN FETCH loads the tariff groups in the same query, and DISTINCT removes the repeated
		// article rows the join yields per group. Because this is an inner join, articles without
		// tariff groups are not returned, so their items get no taxes.
		Query q = em.createQuery("SELECT DISTINCT a FROM Artikal a JOIN FETCH a.tarifnagrupas WHERE a.sfrProizvod IN (SELECT al.sfrProizvod FROM Artikallista al WHERE al.id.idLista = :idLista)");
		q.setParameter("idLista", l.getIdLista());
		// The EclipseLink fetch group limits the basic attributes loaded for each Artikal to
		// sfrProizvod.
		FetchGroup grp = new FetchGroup();
		grp.addAttribute("sfrProizvod");
		q.setHint("eclipselink.fetch-group", grp);
		return (List<Artikal>)q.getResultList();
		
	}

	@Override
	public Lista toLista(PzDokument dokument, HashMap<String, Object> parameters, EntityManager em) throws Exception {
		
		Lista l = new Lista();
		// The list is dated with the current date, not the document's date.
		l.setDatum(PzDateUtility.getCurrentDate());
		l.setKomitent(dokument.getKomitent());
		
		// The title is set only when the designation is present, as the document type, a space,
		// then the designation.
		if(dokument.getOznDokumenta()!=null)
			l.setNaslov(""+dokument.getTip()+" "+dokument.getOznDokumenta());
		
		l.setPzuser(PzApplication.getApplication().getSession().getLoggedUser());
		l.setTip("STANDARDNA");
		l.setArhiviran(0);
		l.setArtikallistas(new Vector<Artikallista>());
		
		Artikallista al = null;
		int i = 0;
		for(PzArtikalDokument ad:dokument.getArtikalDocuments())
		{
			al = new Artikallista();
			// The list id is 0 and line numbers run 0, 1, 2, and so on in the document's item
			// order.
			al.setId(new ArtikallistaPK(0, i++));
			al.setSfrProizvod(ad.getId().getSfrProizvod());
			al.setNaziv(ad.getNaziv());
			al.setBliziOpis(ad.getBliziOpis());
			al.setJm(ad.getJm());
			al.setKolicina(ad.getKolicina());
			// BigDecimal.valueOf uses the double's string form before rounding HALF_UP, so 2.675
			// becomes 2.68.
			al.setCena(BigDecimal.valueOf(ad.getCena()).setScale(2, BigDecimal.ROUND_HALF_UP));
			l.getArtikallistas().add(al);
		}
		
		return l;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getDescription() {
		return null;
	}

}
