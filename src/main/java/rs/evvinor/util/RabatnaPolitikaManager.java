package rs.evvinor.util;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingWorker;

import rs.evvinor.core.PzApplication;
import rs.evvinor.core.format.BDConverter;
import rs.evvinor.core.gui.pretraga.criteria.Condition;
import rs.evvinor.db.PzEntityManagerFactory;
import rs.evvinor.db.entity.Komitent;
import rs.evvinor.db.entity.RabatnaPolitika;
import rs.evvinor.db.entity.Stanjeartikal;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;

/**
 * Keeps the active rabat policies whose komitent condition matches one komitent. The list is null
 * until the background load in executeLoad finishes.
 */
public class RabatnaPolitikaManager {

	public final static String SERVICE_ID = "RABATNA_POLITIKA_MANAGER";
	
	List<RabatnaPolitika>politike;

	private JComponent statusbar;
	private JLabel lblStatus;

	private Komitent komitent;

	/**
	 * Inicijalni loadovi svih tekucih(aktivnih)  rabatnih politika
	 * @return
	 */
	public List<RabatnaPolitika> load(){

		EntityManager em = PzEntityManagerFactory.getInstance().createEm();
		// Only active policies are read. The EntityManager is closed before returning, so the
		// returned entities are detached.
		try {
			Query q = em.createQuery("SELECT p FROM RabatnaPolitika p WHERE p.aktivna=1");
			List<RabatnaPolitika> politike = q.getResultList();
			return politike;
		} finally {
			em.close();
		}
	}


	/**
	 * Vraca listu rabatnih politika koje se mogu primeniti na dati artikal za datog komitenta
	 * AKo postoji permanentna rabatna politika za datog komitenta onda se ne gledaju partikularne rabatne politike nego 
	 * je ta jednistventa politika ujedno i vracena
	 * @param artikal
	 * @param komitent
	 * @return
	 * @throws RabatnaPolitikaException 
	 */
	public List<RabatnaPolitika> getRabatnePolitike(Stanjeartikal artikal, Komitent komitent) throws  Exception
	{
		List<RabatnaPolitika> res = new ArrayList<RabatnaPolitika>();

		if(artikal==null || komitent == null)
			return res;
		
		Condition articalCondition;
		Condition komitentCondition;
		
		RabatnaPolitika permanentna = null;
		int count = 0;
		
		// politike is set only in done(), so callers must check it for null first, as primeniRabat
		// does.
		for(RabatnaPolitika p:politike){
			
			// The date window applies only when both bounds are set. A policy missing either bound
			// applies on any date.
			if(p.getDatDo()!=null && p.getDatOd() !=null){
				
				Date danas = PzDateUtility.getCurrentDate();
				// java.sql.Date.toString gives yyyy-mm-dd, so string comparison follows calendar
				// order. Both bounds are inclusive.
				if (danas.toString().compareTo(p.getDatOd().toString())<0 ||  danas.toString().compareTo(p.getDatDo().toString())>0)
					continue;
			}
			
				articalCondition = Condition.getRootCondition(p.getKondGrupaArtikli());
				komitentCondition = Condition.getRootCondition(p.getKondGrupaKomitenti());
				
				//ukoliko trenutno razmatrana rabatna politika zadovoljava kriterijum artikal-komitent
				//dodaje se u listu rabatnih politika koje se naknadno vracaju metodi pozivaocu
				if(articalCondition.satisfies(artikal)&&komitentCondition.satisfies(komitent)){  
					res.add(p);
					if(p.getTip().intValue()==RabatnaPolitika.TIP_PERMANENT){ //Ukoliko je nadjena rabatna politika za datog komitenta kao permanentna
						permanentna = p;		//ona se proglasava za permanentnu i ne gledaju se vise particularne rabatne polotike
						count++;				//koje su se mozda ranije u listi res nasle
					}
				}
		}
		// Two or more matching permanent policies are an error rather than a choice between them.
		if(count>1)
			throw new RabatnaPolitikaException("Za trazeni artikal i komitenta postoji vise od jedne rabatne politike koja je oznacena permanentnom sto nije dozvoljeno");
		
		// A single permanent policy replaces every particular one collected, including those added
		// before it in the loop.
		if(count==1){
			res.clear();
			res.add(permanentna);
		}
		
		return res;
	}

	/**
	 * Metoda koja kalkulise procenat rabata kao zbir procenata svih politika iz liste
	 * @param rabPolitike
	 * @return
	 */
	public static BigDecimal calculateRabat(List<RabatnaPolitika> rabPolitike){
		
		// An empty list yields a zero sum at scale 2.
		BigDecimal res = new BigDecimal("0.00");
				
		for(RabatnaPolitika rabatnaPolitika:rabPolitike){
			
			res = res.add(rabatnaPolitika.getProcenat());
		}
		
		// The summed percentages go through double before conversion. For example, 5.00 and 2.50
		// pass 7.5.
		return BDConverter.getProcRabata100(res.doubleValue());
	}
	
	public static class RabatnaPolitikaException extends Exception{

		private static final long serialVersionUID = -7202604081941953914L;

		public RabatnaPolitikaException(String message){
			
			super(message);
		}
	}
	
	/**
	 * The status label is added on every call. A null komitent only clears the session entry and
	 * leaves politike as it was.
	 */
	public void loadRabatnePolitikeZaKomitenta(JComponent statusComponent, Komitent k){
		
		komitent = k;
		statusbar = statusComponent;
		
		lblStatus = new JLabel("Učitavanje rabatnih politika za komitenta ... ");
		statusbar.add(lblStatus);

		if(k!=null)
			executeLoad();
		else
			PzApplication.getApplication().getSession().getRuntimeStore().put("RPM_TEKUCI_KOMITENT", null);
	}


	/**
	 * Only the komitent condition is checked here. Artikal conditions are checked per item in
	 * getRabatnePolitike.
	 */
	private void executeLoad(){

		final Komitent k = komitent;
		SwingWorker<List<RabatnaPolitika>,Object>worker = new SwingWorker<List<RabatnaPolitika>,Object>(){

			@Override
			protected List<RabatnaPolitika> doInBackground() throws Exception {
				
				List<RabatnaPolitika> rpolitike = load();
				
				Iterator<RabatnaPolitika> iterator = rpolitike.iterator();
				
				while(iterator.hasNext()){
					
					RabatnaPolitika rabatnaPolitika = iterator.next();
					Condition cond = Condition.getRootCondition(rabatnaPolitika.getKondGrupaKomitenti());
					
					if(!cond.satisfies(k))
						iterator.remove();
				}
				return rpolitike;
			}

			@Override
			protected void done() {

				if(k != komitent)
					return;

				try {
					// done() runs on the Swing event thread. The manager is published under
					// RPM_TEKUCI_KOMITENT only after a successful load, and a failure clears that
					// entry.
					politike = get();

					lblStatus.setText(lblStatus.getText()+"OK");
					PzApplication.getApplication().getSession().getRuntimeStore().put("RPM_TEKUCI_KOMITENT", RabatnaPolitikaManager.this);

				} catch (Exception e) {

					PzMysqlExceptionHandler.handle(e);
					
					lblStatus.setText(lblStatus.getText()+"GRESKA");
					PzApplication.getApplication().getSession().getRuntimeStore().put("RPM_TEKUCI_KOMITENT", null);
				}
			}
		};
		
		worker.execute();
	}
	
	public void primeniRabat(Stanjeartikal artikal) throws Exception{
		
		List<RabatnaPolitika> rpolitike;
		
		// Until the load completes, the artikal keeps its existing rabat.
		if(politike!=null && artikal !=null){
			
			rpolitike = getRabatnePolitike(artikal, komitent);        
			artikal.setRabat(RabatnaPolitikaManager.calculateRabat(rpolitike));
		}
	}
}
