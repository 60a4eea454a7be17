/*
 * Builds and saves warehouse orders from a document's article lines. Receipt orders (Nalogprijem)
 * get shelf addresses taken from stock rows. Issue orders (Nalogmagacinu) get lines matched
 * against expiry batches (RokTrajanja), oldest date first. createNalogDaIzda loads the positive
 * batch quantities once and hands them to the Artikalnalog overload of azurirajRokTrajanja, which
 * may split a line into extra lines numbered after the highest document line. createNalogDaIzda
 * and snimiNalogDaIzda share a daily counter kept under NALOG_DATUM that restarts at 1 when the
 * stored date is not today. The Nalogprijem overload of azurirajRokTrajanja adds received
 * quantities onto batches.
 */
package rs.evvinor.util;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.persistence.indirection.IndirectList;

import rs.evvinor.core.PzApplication;
import rs.evvinor.core.format.BDConverter;
import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzEntityUtil;
import rs.evvinor.db.commons.PzIdGen;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.db.entity.Artikalfaktura;
import rs.evvinor.db.entity.Artikalfakturaparameter;
import rs.evvinor.db.entity.Artikalnalog;
import rs.evvinor.db.entity.ArtikalnalogPK;
import rs.evvinor.db.entity.Artikalnalogprijem;
import rs.evvinor.db.entity.Brojac;
import rs.evvinor.db.entity.Lokacija;
import rs.evvinor.db.entity.LokacijaPK;
import rs.evvinor.db.entity.Nalogmagacinu;
import rs.evvinor.db.entity.Nalogprijem;
import rs.evvinor.db.entity.Osobinaartikla;
import rs.evvinor.db.entity.OsobinaartiklaPK;
import rs.evvinor.db.entity.Radnajedinica;
import rs.evvinor.db.entity.RokTrajanja;
import rs.evvinor.db.entity.Stanje;
import rs.evvinor.db.entity.Stanjeartikal;
import rs.evvinor.db.entity.StanjeartikalPK;
import rs.evvinor.exceptions.PzInfoException;

public class PzMagacinUtil {

    /**
     * Creates a pending receipt order with one line per document article, numbered from 0 in
     * document order. It returns null without touching the database when the document or its
     * article list is null or empty. The order is persisted before its lines are built, and the
     * final merge attaches the complete line list.
     */
    public static Nalogprijem createNalogPrijem(PzDokument dokument, String napomena, EntityManager em) {
        if (dokument == null || dokument.getArtikalDocuments() == null || dokument.getArtikalDocuments().size() == 0)
            return null;
        Radnajedinica rj = dokument.getRadnajedinica();
        
        Nalogprijem nalog = new Nalogprijem();
        // The order key is the next value of the NALOG_PRIJEM_ID sequence, fetched through PzIdGen
        // in the same EntityManager.
        nalog.setOznNalogPrijem(PzIdGen.getNextId("NALOG_PRIJEM_ID", 1, em).getIdVal());
        nalog.setNapomena(napomena);
        nalog.setStatus(Nalogprijem.STATUS_NA_CEKANJU);
        nalog.setDatNaloga(PzDateUtility.getCurrentDate());

        // dokument i rj veza
        nalog.setDokument(dokument.getDokument());
        nalog.setRadnajedinica(dokument.getRadnajedinica());
        nalog.setPzuser(dokument.getUserKraj());

        // Adding the new order to the document entity's collection keeps the in-memory
        // relationship in step with what is persisted.
        if (dokument.getDokument().getNalogprijems() == null)
            dokument.getDokument().setNalogprijems(new ArrayList<Nalogprijem>());

        dokument.getDokument().getNalogprijems().add(nalog);

        nalog.setArtikalnalogprijems(new ArrayList<Artikalnalogprijem>());
        em.persist(nalog);

        // Lines are collected in an EclipseLink IndirectList and assigned to the order only after
        // the loop.
        IndirectList artikalNalogprijem = new IndirectList();
        int rBroj=0;
        String magacin="";
        for (PzArtikalDokument a : dokument.getArtikalDocuments()) {
            // The stock row is looked up by product code and the document's work unit. When it is
            // null the line gets no address, catalogue number or bar code, only the document
            // values set below.
            Stanjeartikal stanjeArtikal = em.find(Stanjeartikal.class, new StanjeartikalPK(a.getId().getSfrProizvod(), rj));

            Artikalnalogprijem anp = null;
            anp = new Artikalnalogprijem();
            anp.init(nalog, rBroj);
            anp.setJm(a.getJm());
            if(stanjeArtikal!=null){
                // The address is shelf, level and pallet, each left-padded with zeros to two
                // characters, with "00" for a null part. For example, shelf "A", level "3" and a
                // null pallet give "0A0300". leftPad does not shorten longer values.
                anp.setAdresa(new StringBuilder(stanjeArtikal.getStalaza() == null ? "00" : StringUtils.leftPad(stanjeArtikal.getStalaza(), 2, "0"))
                    .append(stanjeArtikal.getNivo() == null ? "00" : StringUtils.leftPad(stanjeArtikal.getNivo(), 2, "0"))
                    .append(stanjeArtikal.getPaleta() == null ? "00" : StringUtils.leftPad(stanjeArtikal.getPaleta(), 2, "0")).toString());
                //spisak magacina (prvi znak stalaze), odvojenih zarezom, bez ponavljanja
                if(stanjeArtikal.getStalaza()!=null && !stanjeArtikal.getStalaza().equals("")){
                    
                    // magacin accumulates the distinct first characters of the shelf codes,
                    // separated by ", ". For example, shelves "A1", "B2" and "A7" give "A, B".
                    if(magacin.equals("")){
                        magacin+=(stanjeArtikal.getStalaza()).charAt(0); 
                    }else{
                        if(!postojiMagacin(magacin,(stanjeArtikal.getStalaza()).charAt(0)))
                            magacin+=", "+(stanjeArtikal.getStalaza()).charAt(0);
                    }
                }
                anp.setKatBroj(stanjeArtikal.getKatBroj());
                anp.setBarKod(stanjeArtikal.getBarKod());
             
            }
             
            anp.setKolicina(a.getKolicina());
            anp.setNaziv(a.getNaziv());
            // kbr starts empty, so azurirajRokTrajanja(Nalogprijem) skips this line until a batch
            // mark is entered on it.
            anp.setKbr("");
            anp.setSfrProizvod(a.getId().getSfrProizvod());
            artikalNalogprijem.add(anp);
            // The warehouse list is written and merged on every iteration, so the order always
            // holds the list gathered so far.
            nalog.setMagacini(magacin);
            em.merge(nalog);
            rBroj++;
        }
        nalog.setArtikalnalogprijems(artikalNalogprijem);
        em.merge(nalog);
        return nalog;
    }

    /**
     * Adds each receipt line's quantity to the stock row's expiry batch whose mark equals the
     * line's kbr. When no batch matches, it creates and persists a new batch with the line's date
     * and quantity. Stock rows come from one query limited to the order's work unit and the
     * products on its lines.
     */
    public static void azurirajRokTrajanja(Nalogprijem n, EntityManager em) {
        List<Stanje> stanja = em.createQuery("SELECT s FROM Stanje s WHERE s.radnajedinica=:rj AND s.id.sfrProizvod IN (SELECT a.sfrProizvod FROM Artikalnalogprijem a WHERE a.nalogprijem=:nalog)")
                .setParameter("rj", n.getRadnajedinica()).setParameter("nalog", n).getResultList();

        for (Iterator<Artikalnalogprijem> anpIterator = n.getArtikalnalogprijems().iterator(); anpIterator.hasNext();) {
            Artikalnalogprijem anp = anpIterator.next();

            if (anp.getKbr() == null || anp.getKbr().equals(""))
                continue; // ukoliko nije uneta osobina artikla, ne treba azurirati ztz

            for (Iterator<Stanje> stanjeIterator = stanja.iterator(); stanjeIterator.hasNext();) {
                Stanje stanje = stanjeIterator.next();
                // The line is compared with every loaded stock row, and each row with the same
                // product code is updated.
                if (anp.getSfrProizvod().equals(stanje.getId().getSfrProizvod())) {
                    boolean found = false;
                    if (stanje.getOsobinaartiklas() != null && stanje.getOsobinaartiklas().size() > 0) {
                        // The loop stops at the first batch whose mark matches, so a row's
                        // quantity is added at most once. Properties that are not RokTrajanja are
                        // ignored.
                        for (Iterator<Osobinaartikla> osobinaIterator = stanje.getOsobinaartiklas().iterator(); osobinaIterator
                                .hasNext()
                                && !found;) {
                            Osobinaartikla o = osobinaIterator.next();
                            if (o instanceof RokTrajanja) {
                                RokTrajanja rok = (RokTrajanja) o;
                                if (anp.getKbr().equals(rok.getId().getOznosobinaartikla())) { // postoji i treba azurirati
                                    rok.setKolicina(rok.getKolicina() + anp.getKolicina());
                                    found = true;
                                }
                            }
                        }
                    }

                    if (!found) { // ne postoji vec ztz i treba kreirati novo ztz sa osobinom koja je uneta
                        RokTrajanja rok = new RokTrajanja();
                        // The new batch key is product plus work unit, with the line's kbr as the
                        // property mark.
                        rok.setId(new OsobinaartiklaPK(anp.getSfrProizvod(), n.getRadnajedinica()));
                        rok.getId().setOznosobinaartikla(anp.getKbr());
                        rok.setDatum(anp.getDat());
                        rok.setStanje(stanje);
                        rok.setKolicina(anp.getKolicina());
                        em.persist(rok);
                        // The new batch is added to the row's in-memory collection only when that
                        // collection exists.
                        if (stanje.getOsobinaartiklas() != null)
                            stanje.getOsobinaartiklas().add(rok);
                    }
                }
            }
        }
    }

    /** 
     * vraca da li postoji magacin u stringu
     */
    public static Boolean postojiMagacin(String magacin, Character ch) {
        // The string is split on commas and each trimmed piece is compared with the character. For
        // example, "A, B" contains 'B' but not 'C'. Every piece is checked before the result is
        // returned.
        Boolean res = false;
        String[] magacini = magacin.split(",");
        
        for(int i=0;i<magacini.length;i++){
            System.out.println(magacini[i]);
            if(magacini[i].trim().equals(ch.toString()))
                res=true;
        }
        return res;
    }
    
    /**
     * Serves both as the Brojac entity id and as the parameter name holding the last order date in
     * dd-MM-yyyy form.
     */
    private static String NALOG_DATUM="NALOG_DATUM";
    
    /**
     * Builds an issue order for the document's work unit with one line per article, stamped with a
     * fresh NALOG_MAGACINU_ID key and the next daily counter value. It persists the order only
     * when persist is true. snimiNalogDaIzda can later give such an order a new key and counter
     * and merge it.
     */
    public static Nalogmagacinu createNalogDaIzda(PzDokument dokument, String napomena, boolean persist, EntityManager em) throws Exception {
        Nalogmagacinu n = new Nalogmagacinu();
        n.setDatum(PzDateUtility.getCurrentDate());
        n.setRadnajedinica(dokument.getRadnajedinica());
        n.setDokument(dokument.getDokument());
        n.setInfo(3);// brojInfo
        n.setKoVozi("");// kovozi
        n.setNapomena(napomena);
        n.setOznNalogMagacinu(PzIdGen.getNextId("NALOG_MAGACINU_ID", 1, em).getIdVal());
        n.setArtikalnalogs(new ArrayList<Artikalnalog>());
        
        //ako datum poslednjeg naloga nije danasnji, brojac se resetuje na 1
        Date date = new Date(new java.util.Date().getTime());
        // When the stored date differs from today, including when none is stored, the counter is
        // set to 1 and today is saved. The counter row is created if it is missing. Otherwise the
        // counter is incremented, so the third order of a day gets 3.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(date);
        String lastDate = PzParameter.getParameterValue(NALOG_DATUM);
        Brojac brojac = em.find(Brojac.class, NALOG_DATUM);
        if(!today.equals(lastDate)){
            if(brojac==null){
                brojac = new Brojac(NALOG_DATUM);
                brojac.setrBroj(1);
                em.persist(brojac);
            }else{
                brojac.setrBroj(1);
            }
            PzParameter.setParameter(NALOG_DATUM, today, em);
        }else{
            brojac.setrBroj(brojac.getrBroj()+1);
        }
        
        // All product codes are gathered so the batches for every line can be fetched with a
        // single IN query.
        List<String> sifre = new ArrayList<String>();
        for(int i=0;i<dokument.getArtikalDocuments().size(); i++)
            sifre.add(dokument.getArtikalDocuments().get(i).getId().getSfrProizvod());
        
        // Only batches with positive quantity in the document's branch and work unit are loaded,
        // once for all lines. Quantity taken by one line is therefore no longer available to later
        // lines of the same product.
        List<Osobinaartikla> osobine = em.createQuery("SELECT o FROM Osobinaartikla o WHERE o.kolicina > 0 AND o.id.oznOgranak=:ogranak AND o.id.oznRj=:rj AND o.id.sfrProizvod IN :sifre ")
            .setParameter("ogranak", dokument.getRadnajedinica().getId().getOznOgranak())
            .setParameter("rj", dokument.getRadnajedinica().getId().getOznRj())
            .setParameter("sifre", sifre)
            .getResultList();
        
        // dodatni collects lines split off by azurirajRokTrajanja. max tracks the highest document
        // line number so split lines can be numbered after it.
        List<Artikalnalog> dodatni = new ArrayList<Artikalnalog>();
        int max = 0;
        for (int i = 0; i < dokument.getArtikalDocuments().size(); i++) {
            Artikalnalog an = new Artikalnalog();
            PzArtikalDokument af = (PzArtikalDokument) dokument.getArtikalDocuments().get(i);
            an.setJm(af.getJm());
            an.setKolicina(af.getKolicina());
            an.setNalogmagacinu(n);
            an.setNaziv(af.getNaziv());
            an.setBliziOpis(af.getBliziOpis());
 
            // For invoice lines, a NAPOMENA parameter value is appended to the name after a comma.
            if (af instanceof Artikalfaktura) {
                Artikalfakturaparameter afp = ((Artikalfaktura) af).getArtikalfakturaparameter("NAPOMENA");
                if (afp != null)
                    an.setNaziv(af.getNaziv() + ", " + afp.getValue());
            }

            // When the article has no location and ADRESE_NA_NALOGU_OBAVEZNE is true (default
            // false), any active transaction is rolled back and a PzInfoException stops the order.
            Lokacija l = em.find(Lokacija.class, new LokacijaPK(af.getArtikal(), dokument.getRadnajedinica()));
            if (l == null && PzParameter.getBoolean("ADRESE_NA_NALOGU_OBAVEZNE", false, em)) {
                if (em.getTransaction().isActive())
                    em.getTransaction().rollback();

                throw new PzInfoException("Artikal " + af.getId().getSfrProizvod() + " nema unetu lokaciju! Nije moguće izdati nalog magacinu!");
            }

            String st = "00";
            String nv = "00";
            String pl = "00";

            if (l != null) {
                if (l.getStalaza() != null)
                    st = l.getStalaza();
                if (l.getNivo() != null)
                    nv = l.getNivo();
                if (l.getPaleta() != null) {
                    pl = l.getPaleta();
                }
            }
            // Each address part goes through strZero with width 2. A missing location gives "00"
            // for all three parts.
            an.setStalaza(PzEntityUtil.strZero(st, 2));
            an.setNivo(PzEntityUtil.strZero(nv, 2));
            an.setPaleta(PzEntityUtil.strZero(pl, 2));

            ArtikalnalogPK anID = new ArtikalnalogPK();
            anID.setSfrProizvod(af.getId().getSfrProizvod());
            anID.setOznNalogMagacinu(n.getOznNalogMagacinu());

            // The order line keeps the document line's number, so both use the same numbering.
            anID.setrBroj(af.getId().getrBroj());
            if(anID.getrBroj() > max) max = anID.getrBroj();

            an.setId(anID);
            // This call may set the line's batch mark and date, reduce batch quantities in
            // osobine, and append remainder lines to dodatni.
            azurirajRokTrajanja(an, n, osobine, dodatni, em);
            n.getArtikalnalogs().add(an);
        }
        max++;
        for(int i=0; i<dodatni.size(); i++){
            dodatni.get(i).getId().setrBroj(max+i);
        }
        n.getArtikalnalogs().addAll(dodatni);

        n.setRedniBroj(brojac.getrBroj());
        n.setPoslaoUser(PzApplication.getApplication().getSession().getLoggedUser().getFullName());
        // The counter and date parameter have already been updated above, even when persist is
        // false.
        if(persist)
            em.persist(n);  
        return n;
    }

    /**
     * Takes the batches for the line's product, sorts them by date ascending, and fills the line
     * from the first batch with non-zero quantity. If that batch covers the line, the batch is
     * reduced and the line takes its mark and date. If not, the line is cut to the batch quantity,
     * the batch is set to 0, and a clone carrying the remainder continues with the next batch. For
     * example, a line of 10 against batches 4 (older) and 8 becomes 4 plus a clone of 6, leaving
     * 2. A remainder left when batches run out keeps a null kbr.
     */
    public static void azurirajRokTrajanja(Artikalnalog an, Nalogmagacinu n, List<Osobinaartikla> osobine, List<Artikalnalog> dodatni, EntityManager em)
            throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
       
        List<RokTrajanja> rokovi = new ArrayList<RokTrajanja>();
        for(Iterator<Osobinaartikla> iterator = osobine.iterator(); iterator.hasNext();) {
            Osobinaartikla o = iterator.next();
            if(o instanceof RokTrajanja) {
                RokTrajanja r = (RokTrajanja)o;
                if (r.getId().getSfrProizvod().equals(an.getId().getSfrProizvod())) {
                    rokovi.add(r);
                }
            }            
        }
        
        Collections.sort(rokovi, new Comparator<RokTrajanja>(){
            public int compare(RokTrajanja arg0, RokTrajanja arg1) {
                return arg0.getDatum().compareTo(arg1.getDatum());
            }
        });
        
        Artikalnalog temp = an;
        for(Iterator<RokTrajanja> iterator = rokovi.iterator();iterator.hasNext();) {
            RokTrajanja r = iterator.next();
            // A line that already has a kbr is never matched, and batches whose converted quantity
            // is zero are skipped.
            if(temp.getKbr()==null && BDConverter.getKolicina(r.getKolicina()).compareTo(new BigDecimal(0)) != 0) {                                             
                                               
                if(BDConverter.getKolicina(r.getKolicina() - temp.getKolicina()).compareTo(new BigDecimal("0")) >= 0) {
                    //na ovom roku ima dovoljno kolicine, stavka se ne deli
                    r.setKolicina(BDConverter.getKolicina(r.getKolicina() - temp.getKolicina()).doubleValue());
                    temp.setKbr(r.getId().getOznosobinaartikla());
                    temp.setDat(r.getDatum());
                    break;
                } else  {  
                    //na ovom roku nema dovoljno kolicine, ostatak ide u novu stavku
                    Artikalnalog an1 = (Artikalnalog)BeanUtils.cloneBean(temp);
                    ArtikalnalogPK id = new ArtikalnalogPK();
                    id.setOznNalogMagacinu(temp.getId().getOznNalogMagacinu());
                    id.setSfrProizvod(temp.getId().getSfrProizvod());
                    an1.setId(id);
                    an1.setKbr(null);
                    an1.setDat(null);
                    an1.setKolicina(BDConverter.getKolicina(temp.getKolicina() - r.getKolicina()).doubleValue());

                    temp.setKolicina(r.getKolicina());
                    temp.setDat(r.getDatum());
                    temp.setKbr(r.getId().getOznosobinaartikla());

                    r.setKolicina(0.0);
                    dodatni.add(an1);
                    temp = an1;
                }
            }
        }
    }
    
    /**
     * Gives an existing issue order a new NALOG_MAGACINU_ID key and the next daily counter value,
     * using the same reset rule as createNalogDaIzda. It then stamps the logged-in user's name,
     * merges the order, and returns the counter value.
     */
    public static int snimiNalogDaIzda(Nalogmagacinu n, EntityManager em) throws Exception {
        n.setOznNalogMagacinu(PzIdGen.getNextId("NALOG_MAGACINU_ID", 1, em).getIdVal());
        
        Date date = new Date(new java.util.Date().getTime());
        String today = new SimpleDateFormat("dd-MM-yyyy").format(date);
        String lastDate = PzParameter.getParameterValue(NALOG_DATUM);
        Brojac brojac = em.find(Brojac.class, NALOG_DATUM);
        if(!today.equals(lastDate)){
            if(brojac==null){
                brojac = new Brojac(NALOG_DATUM);
                brojac.setrBroj(1);
                em.persist(brojac);
            }else{
                brojac.setrBroj(1);
            }
            PzParameter.setParameter(NALOG_DATUM, today, em);
        }else{
            brojac.setrBroj(brojac.getrBroj()+1);
        }
        
        // Line keys embed the order key, so they are rewritten after the new key is assigned.
        for(Artikalnalog an : n.getArtikalnalogs()) {
            an.getId().setOznNalogMagacinu(n.getOznNalogMagacinu());
        }
        n.setRedniBroj(brojac.getrBroj());
        n.setPoslaoUser(PzApplication.getApplication().getSession().getLoggedUser().getFullName());
        em.merge(n);
        return brojac.getrBroj();
    }
}
