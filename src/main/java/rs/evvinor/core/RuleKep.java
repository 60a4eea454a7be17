/*
 * Maps each document type to arithmetic formula strings that give a document's zaduzenje,
 * razduzenje and uplata amount, and evaluates them for one document. The constructor picks one of
 * four formula tables from the rule byte and the Radnajedinica's getgTip(), filling three HashMaps
 * that every later call reads. A getter takes the formula for the document's type, has
 * KepuElementiDokumenta.buildExpression turn it into an expression, evaluates it with the JEval
 * Evaluator and negates the result for storno documents. The same maps drive the listing methods
 * that report which types are registered and which have non-zero formulas, while static helpers
 * answer membership questions and build a one-line text for a document.
 */
package rs.evvinor.core;

import java.math.BigDecimal;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import net.sourceforge.jeval.EvaluationException;
import net.sourceforge.jeval.Evaluator;

import rs.evvinor.db.entity.Radnajedinica;
import rs.evvinor.globals.TipDokumentConfig;

/**
 * An instance is usable only after the constructor has filled the formula maps; the table builders
 * are private and called only from the constructor, so every method reads the table chosen then
 * and no table is switched later.
 */
public class RuleKep {
    // definisu se pravila

    public static final byte RULE_RAZDUZENJE_BEZ_PDV = 0;

    /**
     * Selects razduzenjeBezPdvIRabata for units whose getgTip() is not "E"; isInKepu builds its
     * lookup instance with this rule on each call.
     */
    public static final byte RULE_RAZDUZENJE_BEZ_PDV_I_RABATA = 1;

    /**
     * Selects razduzenjeSaPdvIRabatom, the only table whose formulas use the pdv variable, again
     * only when getgTip() is not "E".
     */
    public static final byte RULE_RAZDUZENJE_SA_PDV_I_RABATOM = 2;

    /**
     * No case in the constructor's switch handles this value, so an instance built with it keeps
     * all three formula maps null, and the getters and listing methods throw NullPointerException
     * on it.
     */
    public static final byte RULE_3 = 3;    
    
    private byte rule;
    /**
     * Read only by getKepuDocumentTypes, which checks getTip() on it; the constructor's table
     * choice uses the argument's getgTip() instead.
     */
    private Radnajedinica radnaJedinica;

    /**
     * One JEval Evaluator per instance, created in the constructor and reused by getZaduzenje,
     * getRazduzenje and getUplata.
     */
    Evaluator evaluator;
    
    //za dati dokument tabela definise formulu za izracunavanje zaduzenja/razduzenja
    private HashMap<String,String> zaduzenje;
    /**
     * In each of the four tables every type given a zaduzenje formula is given a razduzenje
     * formula too, so both maps hold the same key set.
     */
    private HashMap<String,String> razduzenje;
    /**
     * Only a few types have uplata formulas: OTPIS_POTRAZIVANJA and KEPU_DOKUMENT in every table,
     * plus ZATVARANJE_AVANSOM_KUPAC in the kepuMaloprodaja table. getUplata on any other type
     * passes a null formula to buildExpression.
     */
    private HashMap<String,String> uplata;


    /**
     * Static, so one list is shared by every RuleKep in the JVM; formChangeableDocuments adds to
     * it on each construction and isKepuDocumentChangeable reads it.
     */
    private static Vector<String> changeables=new Vector();


    /**
     * Each instance builds its own fresh formula maps, so two instances never share tables; only
     * the changeables list is common to all of them.
     */
    public RuleKep(Radnajedinica rj,byte rule) {
        radnaJedinica=rj;
        this.rule=rule;
        formChangeableDocuments();
        evaluator = new Evaluator();

        // A unit whose getgTip() equals "E" gets the kepuMaloprodaja table under each of the three
        // handled rules, so for it the rule byte makes no difference; other units get the table
        // named by the rule. getgTip() must not be null, since equals is called on it.
        switch (rule) {
            case RULE_RAZDUZENJE_BEZ_PDV:
                if(rj.getgTip().equals("E"))
                    kepuMaloprodaja();
                else
                    razduzenjeBezPdv();
                break;
            case RULE_RAZDUZENJE_BEZ_PDV_I_RABATA:
                if(rj.getgTip().equals("E"))
                    kepuMaloprodaja();
                else
                    razduzenjeBezPdvIRabata();
                break;
            case RULE_RAZDUZENJE_SA_PDV_I_RABATOM:
                if(rj.getgTip().equals("E"))
                    kepuMaloprodaja();
                else
                    razduzenjeSaPdvIRabatom();
                break;
        }
    }

    //returns positive or negative (storno) zaduzenje
    public BigDecimal getZaduzenje(KepuElementiDokumenta elementi)
    {
        // A type with no entry in the map yields a null formula, which goes to buildExpression as
        // is. The built string, not the raw formula, is what the evaluator sees and what any
        // exception message carries.
        String result = elementi.buildExpression(zaduzenje.get(elementi.getTipDokumenta()));
        
        BigDecimal res = null;
        try { 
        // JEval returns the result as text such as "90.0"; Double.parseDouble reads it and
        // BigDecimal.valueOf takes the double's shortest decimal form, so the value is 90.0 with
        // scale 1. Text that is not a number makes parseDouble throw NumberFormatException.
        res = BigDecimal.valueOf(Double.parseDouble(evaluator.evaluate(result))); } 
        catch (NumberFormatException e) {
        	// Both failure kinds become an unchecked IllegalStateException whose message is the
        	// built expression, so callers need no checked-exception handling and the exact
        	// failing string travels with the error.
        	throw new IllegalStateException(result, e);
		} catch (net.sourceforge.jeval.EvaluationException e) {
			throw new IllegalStateException(result, e);
		}
        
        // Storno documents flip the sign, e.g. 90 becomes -90. Evaluation errors above are
        // rethrown, so res is set here.
        if(elementi.isStorno()) res=res.negate();
        return res;
    }


    //returns positive or negative (storno) razduzenje
    public BigDecimal getRazduzenje(KepuElementiDokumenta elementi)
    {
        // Same lookup, evaluation and sign rule as getZaduzenje, but against the razduzenje map;
        // under razduzenjeBezPdv a FAKTURA whose variables stand for 100 and 10 evaluates
        // "(iznbezpir - (rabat))" to 90.0.
        String result = elementi.buildExpression(razduzenje.get(elementi.getTipDokumenta()));
        BigDecimal res = null;
        try { 
            res = BigDecimal.valueOf(Double.parseDouble(evaluator.evaluate(result))); 
            } 
            catch (NumberFormatException e) {
            	throw new IllegalStateException(result, e);
    		} catch (net.sourceforge.jeval.EvaluationException e) {
    			// Only this getter prints the failing expression before the exception is rethrown.
    			System.out.println("wrong: "+result);
    			throw new IllegalStateException(result, e);
    		}
        // Negation comes after evaluation, so a formula that is already negative, such as
        // -(iznosukupno) for KNJIZNO_ODOBRENJE_KUPCA_STAVKA, turns positive on a storno document:
        // -50 becomes 50.
        if(elementi.isStorno()) res=res.negate();
        return res;
    }

    //returns positive or negative (storno) uplata
    public BigDecimal getUplata(KepuElementiDokumenta elementi)
    {
        // Reads the uplata map, which has few keys; evaluation, exception wrapping and storno
        // negation follow getZaduzenje.
        String result = elementi.buildExpression(uplata.get(elementi.getTipDokumenta()));
        BigDecimal res = null;
        try { 
            res = BigDecimal.valueOf(Double.parseDouble(evaluator.evaluate(result))); } 
            catch (NumberFormatException e) {
            	throw new IllegalStateException(result, e);
    		} catch (net.sourceforge.jeval.EvaluationException e) {
    			throw new IllegalStateException(result, e);
    		}
        if(elementi.isStorno()) res=res.negate();
        return res;
    }




    /**
     * Fills the table for rule 0 when getgTip() is not "E". FAKTURA subtracts rabat on both sides,
     * and no formula here uses pdv.
     */
    private void razduzenjeBezPdv()
    {
        // New maps replace whatever the fields held; a later put under a key already present
        // overwrites its formula, so each map keeps one formula per type.
        zaduzenje=new HashMap();
        razduzenje=new HashMap();
        uplata=new HashMap();

        // FAKTURA_SERVISA: zaduzenje counts only osnuslugefakservisa while razduzenje adds
        // osnrobafakservisa, so parts of 40 and 60 give zaduzenje 40 and razduzenje 100.
        zaduzenje.put(TipDokumentConfig.get().FAKTURA_SERVISA," (osnuslugefakservisa) ");
        razduzenje.put(TipDokumentConfig.get().FAKTURA_SERVISA,"(osnuslugefakservisa + osnrobafakservisa)");
        // FAKTURA: with iznbezpir 100 and rabat 10, zaduzenje is -10 and razduzenje is 100 - 10 =
        // 90.
        zaduzenje.put(TipDokumentConfig.get().FAKTURA, "-(rabat)");
        razduzenje.put(TipDokumentConfig.get().FAKTURA, "(iznbezpir - (rabat))");

        zaduzenje.put(TipDokumentConfig.get().KALKULACIJA, "(prodajnabezpir)");
        // A formula of "0" or "(0)" still registers the type, so isInKepu and getKepuDocumentTypes
        // see it, while the *ValuedDocuments methods leave it out of that side's list.
        razduzenje.put(TipDokumentConfig.get().KALKULACIJA, "(0)");
        zaduzenje.put(TipDokumentConfig.get().PRIJEMNICA_REPRO, "(nabavnavrednost)");
        razduzenje.put(TipDokumentConfig.get().PRIJEMNICA_REPRO, "0");
        zaduzenje.put(TipDokumentConfig.get().POPIS, "(popisrazlikaviskaimanjka)");
        razduzenje.put(TipDokumentConfig.get().POPIS, "(0)");
        zaduzenje.put(TipDokumentConfig.get().OTPIS, "-(otpis)");
        razduzenje.put(TipDokumentConfig.get().OTPIS, "(0)");
        zaduzenje.put(TipDokumentConfig.get().NIVELACIJA, "(nivelazijabezpor)");
        razduzenje.put(TipDokumentConfig.get().NIVELACIJA, "(0)");
        // Keyed by a literal string rather than a TipDokumentConfig field, in all four tables;
        // getDocumentOpis tests the same literal.
        zaduzenje.put("VREDONOSNA_NIVELACIJA", "(nivelazijabezpor)");
        razduzenje.put("VREDONOSNA_NIVELACIJA", "(0)");
        zaduzenje.put(TipDokumentConfig.get().FAKTURA_INTERNI_RACUN, "(0)");
        razduzenje.put(TipDokumentConfig.get().FAKTURA_INTERNI_RACUN, " (fakbezpor) ");
        // ZATVARANJE_PRIHODOM and the two KNJIZNO_*_STAVKA types put the same amount on both
        // sides: negative for this type and the odobrenje type, positive for the zaduzenje type.
        zaduzenje.put(TipDokumentConfig.get().ZATVARANJE_PRIHODOM, "-(iznosukupno)");
        razduzenje.put(TipDokumentConfig.get().ZATVARANJE_PRIHODOM, "-(iznosukupno)");

        zaduzenje.put(TipDokumentConfig.get().KNJIZNO_ZADUZENJE_KUPCA_STAVKA, "(iznosukupno)");
        razduzenje.put(TipDokumentConfig.get().KNJIZNO_ZADUZENJE_KUPCA_STAVKA, "(iznosukupno)");
        zaduzenje.put(TipDokumentConfig.get().KNJIZNO_ODOBRENJE_KUPCA_STAVKA, "-(iznosukupno)");
        razduzenje.put(TipDokumentConfig.get().KNJIZNO_ODOBRENJE_KUPCA_STAVKA, "-(iznosukupno)");
        zaduzenje.put(TipDokumentConfig.get().POVRATNICA_NASE_KONSIGNACIJE, "(magacinizlazulaz)");
        razduzenje.put(TipDokumentConfig.get().POVRATNICA_NASE_KONSIGNACIJE, "(0)");
        zaduzenje.put(TipDokumentConfig.get().OTPIS_POTRAZIVANJA, "(0)");
        razduzenje.put(TipDokumentConfig.get().OTPIS_POTRAZIVANJA, "(0)");

        // OTPIS_POTRAZIVANJA is zero on both other sides and carries iznosukupno only on the
        // uplata side, so of the three valued lists only getUplateValuedDocuments includes it.
        uplata.put(TipDokumentConfig.get().OTPIS_POTRAZIVANJA, "(iznosukupno)");
        zaduzenje.put(TipDokumentConfig.get().INTERNI_NALOG, "-(iznosukupno)");
        razduzenje.put(TipDokumentConfig.get().INTERNI_NALOG, "0");
        zaduzenje.put(TipDokumentConfig.get().PRIMO_PREDAJNICA, "(magacinizlazulaz)");
        razduzenje.put(TipDokumentConfig.get().PRIMO_PREDAJNICA, "(0)");
        zaduzenje.put(TipDokumentConfig.get().POVRATNICA, "(iznosukupno)");
        razduzenje.put(TipDokumentConfig.get().POVRATNICA, "(0)");
        zaduzenje.put(TipDokumentConfig.get().ZADUZENJE_NASE_KONSIGNACIJE, "(magacinizlazulaz)");
        razduzenje.put(TipDokumentConfig.get().ZADUZENJE_NASE_KONSIGNACIJE, "(0)");

        zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_MALOPRODAJA, "(0)");
        razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_MALOPRODAJA, "(0)");
        zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_VELIKOPRODAJA, "-(konsignacijabezpor)");
        razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_VELIKOPRODAJA, "(0)");
        zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_MALOPRODAJA, "(0)");
        razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_MALOPRODAJA, "(0)");
        zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_VELIKOPRODAJA, " (konsignacijabezpor) ");
        razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_VELIKOPRODAJA, "(0)");

        // KEPU_DOKUMENT is the only type with a formula on all three sides in every table, and it
        // is also the one type formChangeableDocuments puts on the static changeables list.
        zaduzenje.put(TipDokumentConfig.get().KEPU_DOKUMENT, "(kepuzad)");
        razduzenje.put(TipDokumentConfig.get().KEPU_DOKUMENT, "(kepuraz)");
        uplata.put(TipDokumentConfig.get().KEPU_DOKUMENT, "(iznosukupno)");

        zaduzenje.put(TipDokumentConfig.get().UVECANJE_LAGERA, "(iznbezpir)");
        razduzenje.put(TipDokumentConfig.get().UVECANJE_LAGERA, "(0)");
        zaduzenje.put(TipDokumentConfig.get().UMANJENJE_LAGERA, "-(iznbezpir)");
        razduzenje.put(TipDokumentConfig.get().UMANJENJE_LAGERA, "(0)");
        // PRENOSNICA_SA_KONSIGNACIJE has zero zaduzenje and puts iznbezpir on the razduzenje side,
        // the reverse of most goods types here.
        zaduzenje.put(TipDokumentConfig.get().PRENOSNICA_SA_KONSIGNACIJE , "(0)");
        razduzenje.put(TipDokumentConfig.get().PRENOSNICA_SA_KONSIGNACIJE, "(iznbezpir)");
        zaduzenje.put(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU , "-(iznbezpir)");
        razduzenje.put(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU, "(0)");        

        zaduzenje.put(TipDokumentConfig.get().DOSTAVNICA , "(magacinizlazulaz)");
        razduzenje.put(TipDokumentConfig.get().DOSTAVNICA, "(0)");

        // TREBOVANJE appears only in the razduzenje-valued list; its razduzenje reads the otpis
        // variable that OTPIS negates on the zaduzenje side.
        zaduzenje.put(TipDokumentConfig.get().TREBOVANJE , "0");
        razduzenje.put(TipDokumentConfig.get().TREBOVANJE, "(otpis)");
        
        zaduzenje.put(TipDokumentConfig.get().NEISPRAVNA_ISPORUKA , "-(iznbezpir)");
        razduzenje.put(TipDokumentConfig.get().NEISPRAVNA_ISPORUKA, "(0)");

    }

    /**
     * Fills the table for rule 1 when getgTip() is not "E". It registers the same document types
     * as razduzenjeBezPdv; the difference is that FAKTURA uses no rabat at all.
     */
    private void razduzenjeBezPdvIRabata()
    {
        zaduzenje=new HashMap();
        razduzenje=new HashMap();
        uplata=new HashMap();

        // FAKTURA takes zaduzenje from osnuslugefakservisa, the variable FAKTURA_SERVISA also
        // uses, and razduzenje from the full iznbezpir; with iznbezpir 100 and rabat 10 razduzenje
        // stays 100.
        zaduzenje.put(TipDokumentConfig.get().FAKTURA, " (osnuslugefakservisa) ");
        razduzenje.put(TipDokumentConfig.get().FAKTURA, "(iznbezpir)");

        zaduzenje.put(TipDokumentConfig.get().FAKTURA_SERVISA," (osnuslugefakservisa) ");
        razduzenje.put(TipDokumentConfig.get().FAKTURA_SERVISA,"(osnuslugefakservisa + (osnrobafakservisa))");
        zaduzenje.put(TipDokumentConfig.get().KALKULACIJA, "(prodajnabezpir)");
        razduzenje.put(TipDokumentConfig.get().KALKULACIJA, "0");
        zaduzenje.put(TipDokumentConfig.get().PRIJEMNICA_REPRO, "(nabavnavrednost)");
        razduzenje.put(TipDokumentConfig.get().PRIJEMNICA_REPRO, "0");
        zaduzenje.put(TipDokumentConfig.get().POPIS, "(popisrazlikaviskaimanjka)");
        razduzenje.put(TipDokumentConfig.get().POPIS, "0");
        zaduzenje.put(TipDokumentConfig.get().OTPIS, "-(otpis)");
        razduzenje.put(TipDokumentConfig.get().OTPIS, "0");
        zaduzenje.put(TipDokumentConfig.get().NIVELACIJA, "(nivelazijabezpor)");
        razduzenje.put(TipDokumentConfig.get().NIVELACIJA, "0");
        zaduzenje.put("VREDONOSNA_NIVELACIJA", "(nivelazijabezpor)");
        razduzenje.put("VREDONOSNA_NIVELACIJA", "(0)");
        zaduzenje.put(TipDokumentConfig.get().FAKTURA_INTERNI_RACUN, "0");
        razduzenje.put(TipDokumentConfig.get().FAKTURA_INTERNI_RACUN, " (fakbezpor) ");
        zaduzenje.put(TipDokumentConfig.get().ZATVARANJE_PRIHODOM, "-(iznosukupno)");
        razduzenje.put(TipDokumentConfig.get().ZATVARANJE_PRIHODOM, "-(iznosukupno)");

        zaduzenje.put(TipDokumentConfig.get().KNJIZNO_ZADUZENJE_KUPCA_STAVKA, "(iznosukupno)");
        razduzenje.put(TipDokumentConfig.get().KNJIZNO_ZADUZENJE_KUPCA_STAVKA, "(iznosukupno)");
        zaduzenje.put(TipDokumentConfig.get().KNJIZNO_ODOBRENJE_KUPCA_STAVKA, "-(iznosukupno)");
        razduzenje.put(TipDokumentConfig.get().KNJIZNO_ODOBRENJE_KUPCA_STAVKA, "-(iznosukupno)");
        zaduzenje.put(TipDokumentConfig.get().POVRATNICA_NASE_KONSIGNACIJE, "(magacinizlazulaz)");
        razduzenje.put(TipDokumentConfig.get().POVRATNICA_NASE_KONSIGNACIJE, "0");
        zaduzenje.put(TipDokumentConfig.get().OTPIS_POTRAZIVANJA, "0");
        razduzenje.put(TipDokumentConfig.get().OTPIS_POTRAZIVANJA, "0");

        uplata.put(TipDokumentConfig.get().OTPIS_POTRAZIVANJA, "(iznosukupno)");
        zaduzenje.put(TipDokumentConfig.get().INTERNI_NALOG, "-(iznosukupno)");
        razduzenje.put(TipDokumentConfig.get().INTERNI_NALOG, "0");
        zaduzenje.put(TipDokumentConfig.get().PRIMO_PREDAJNICA, "(magacinizlazulaz)");
        razduzenje.put(TipDokumentConfig.get().PRIMO_PREDAJNICA, "0");
        zaduzenje.put(TipDokumentConfig.get().POVRATNICA, "(iznosukupno)");
        razduzenje.put(TipDokumentConfig.get().POVRATNICA, "0");
        zaduzenje.put(TipDokumentConfig.get().ZADUZENJE_NASE_KONSIGNACIJE, "(magacinizlazulaz)");
        razduzenje.put(TipDokumentConfig.get().ZADUZENJE_NASE_KONSIGNACIJE, "0");

        zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_MALOPRODAJA, "0");
        razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_MALOPRODAJA, "0");
        zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_VELIKOPRODAJA, "-(konsignacijabezpor)");
        razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_VELIKOPRODAJA, "0");
        zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_MALOPRODAJA, "0");
        razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_MALOPRODAJA, "0");
        zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_VELIKOPRODAJA, " (konsignacijabezpor) ");
        razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_VELIKOPRODAJA, "0");

        zaduzenje.put(TipDokumentConfig.get().KEPU_DOKUMENT, "(kepuzad)");
        // Written without parentheses; the *ValuedDocuments zero test strips parentheses and
        // whitespace anyway, so "kepuraz" and "(kepuraz)" are treated alike there.
        razduzenje.put(TipDokumentConfig.get().KEPU_DOKUMENT, "kepuraz");
        uplata.put(TipDokumentConfig.get().KEPU_DOKUMENT, "(iznosukupno)");

        zaduzenje.put(TipDokumentConfig.get().UVECANJE_LAGERA, "(iznbezpir)");
        razduzenje.put(TipDokumentConfig.get().UVECANJE_LAGERA, "(0)");
        zaduzenje.put(TipDokumentConfig.get().UMANJENJE_LAGERA, "-(iznbezpir)");
        razduzenje.put(TipDokumentConfig.get().UMANJENJE_LAGERA, "(0)");
        
        zaduzenje.put(TipDokumentConfig.get().PRENOSNICA_SA_KONSIGNACIJE , "(0)");
        razduzenje.put(TipDokumentConfig.get().PRENOSNICA_SA_KONSIGNACIJE, "(iznbezpir)");
        zaduzenje.put(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU , "-(iznbezpir)");
        razduzenje.put(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU, "(0)");        

        zaduzenje.put(TipDokumentConfig.get().DOSTAVNICA , "(magacinizlazulaz)");
        razduzenje.put(TipDokumentConfig.get().DOSTAVNICA, "(0)");

        zaduzenje.put(TipDokumentConfig.get().TREBOVANJE , "0");
        razduzenje.put(TipDokumentConfig.get().TREBOVANJE, "(otpis)");

        zaduzenje.put(TipDokumentConfig.get().NEISPRAVNA_ISPORUKA , "-(iznbezpir)");
        razduzenje.put(TipDokumentConfig.get().NEISPRAVNA_ISPORUKA, "(0)");

    }

    /**
     * Fills the table for rule 2 when getgTip() is not "E"; it registers the same types as the
     * other two non-kepuMaloprodaja tables, with pdv added to the FAKTURA and FAKTURA_SERVISA
     * formulas.
     */
    private void razduzenjeSaPdvIRabatom()
    {
        zaduzenje=new HashMap();
        razduzenje=new HashMap();
        uplata=new HashMap();


        // With iznbezpir 100, rabat 10 and pdv 16.2, FAKTURA zaduzenje is 16.2 - 10 = 6.2 and
        // razduzenje is 100 - 10 + 16.2 = 106.2.
        zaduzenje.put(TipDokumentConfig.get().FAKTURA, " (pdv -(rabat)) ");        
        razduzenje.put(TipDokumentConfig.get().FAKTURA, "(iznbezpir -(rabat) + (pdv))");

        zaduzenje.put(TipDokumentConfig.get().FAKTURA_SERVISA," (osnuslugefakservisa + (pdv)) ");
        // FAKTURA_SERVISA razduzenje takes iznosukupno directly, instead of summing the service
        // and goods parts as the other two tables do.
        razduzenje.put(TipDokumentConfig.get().FAKTURA_SERVISA,"(iznosukupno)");
       
        zaduzenje.put(TipDokumentConfig.get().KALKULACIJA, "(prodajnabezpir)");
        razduzenje.put(TipDokumentConfig.get().KALKULACIJA, "0");
        zaduzenje.put(TipDokumentConfig.get().PRIJEMNICA_REPRO, "(nabavnavrednost)");
        razduzenje.put(TipDokumentConfig.get().PRIJEMNICA_REPRO, "0");
        zaduzenje.put(TipDokumentConfig.get().POPIS, "(popisrazlikaviskaimanjka)");
        razduzenje.put(TipDokumentConfig.get().POPIS, "0");
        zaduzenje.put(TipDokumentConfig.get().OTPIS, "-(otpis)");
        razduzenje.put(TipDokumentConfig.get().OTPIS, "0");
        zaduzenje.put(TipDokumentConfig.get().NIVELACIJA, "(nivelazijabezpor)");
        razduzenje.put(TipDokumentConfig.get().NIVELACIJA, "0");
        zaduzenje.put("VREDONOSNA_NIVELACIJA", "(nivelazijabezpor)");
        razduzenje.put("VREDONOSNA_NIVELACIJA", "(0)");
        zaduzenje.put(TipDokumentConfig.get().FAKTURA_INTERNI_RACUN, "0");
        razduzenje.put(TipDokumentConfig.get().FAKTURA_INTERNI_RACUN, " (fakbezpor) ");
        zaduzenje.put(TipDokumentConfig.get().ZATVARANJE_PRIHODOM, "-(iznosukupno)");
        razduzenje.put(TipDokumentConfig.get().ZATVARANJE_PRIHODOM, "-(iznosukupno)");

        zaduzenje.put(TipDokumentConfig.get().KNJIZNO_ZADUZENJE_KUPCA_STAVKA, "(iznosukupno)");
        razduzenje.put(TipDokumentConfig.get().KNJIZNO_ZADUZENJE_KUPCA_STAVKA, "(iznosukupno)");
        zaduzenje.put(TipDokumentConfig.get().KNJIZNO_ODOBRENJE_KUPCA_STAVKA, "-(iznosukupno)");
        razduzenje.put(TipDokumentConfig.get().KNJIZNO_ODOBRENJE_KUPCA_STAVKA, "-(iznosukupno)");
        zaduzenje.put(TipDokumentConfig.get().POVRATNICA_NASE_KONSIGNACIJE, "(magacinizlazulaz)");
        razduzenje.put(TipDokumentConfig.get().POVRATNICA_NASE_KONSIGNACIJE, "0");
        zaduzenje.put(TipDokumentConfig.get().OTPIS_POTRAZIVANJA, "0");
        razduzenje.put(TipDokumentConfig.get().OTPIS_POTRAZIVANJA, "0");

        uplata.put(TipDokumentConfig.get().OTPIS_POTRAZIVANJA, "(iznosukupno)");
        zaduzenje.put(TipDokumentConfig.get().INTERNI_NALOG, "-(iznosukupno)");
        razduzenje.put(TipDokumentConfig.get().INTERNI_NALOG, "0");
        zaduzenje.put(TipDokumentConfig.get().PRIMO_PREDAJNICA, "(magacinizlazulaz)");
        razduzenje.put(TipDokumentConfig.get().PRIMO_PREDAJNICA, "0");
        zaduzenje.put(TipDokumentConfig.get().POVRATNICA, "(iznosukupno)");
        razduzenje.put(TipDokumentConfig.get().POVRATNICA, "0");
        zaduzenje.put(TipDokumentConfig.get().ZADUZENJE_NASE_KONSIGNACIJE, "(magacinizlazulaz)");
        razduzenje.put(TipDokumentConfig.get().ZADUZENJE_NASE_KONSIGNACIJE, "0");
        
        zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_MALOPRODAJA, "0");
        razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_MALOPRODAJA, "0");
        zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_VELIKOPRODAJA, "-(konsignacijabezpor)");
        razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_VELIKOPRODAJA, "0");
        zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_MALOPRODAJA, "0");
        razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_MALOPRODAJA, "0");
        zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_VELIKOPRODAJA, " (konsignacijabezpor) ");
        razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_VELIKOPRODAJA, "0");

        zaduzenje.put(TipDokumentConfig.get().KEPU_DOKUMENT, "(kepuzad)");
        razduzenje.put(TipDokumentConfig.get().KEPU_DOKUMENT, "kepuraz");
        uplata.put(TipDokumentConfig.get().KEPU_DOKUMENT, "(iznosukupno)");
        
        zaduzenje.put(TipDokumentConfig.get().UVECANJE_LAGERA, "(iznbezpir)");
        razduzenje.put(TipDokumentConfig.get().UVECANJE_LAGERA, "(0)");
        zaduzenje.put(TipDokumentConfig.get().UMANJENJE_LAGERA, "-(iznbezpir)");
        razduzenje.put(TipDokumentConfig.get().UMANJENJE_LAGERA, "(0)");

        zaduzenje.put(TipDokumentConfig.get().PRENOSNICA_SA_KONSIGNACIJE , "(0)");
        razduzenje.put(TipDokumentConfig.get().PRENOSNICA_SA_KONSIGNACIJE, "(iznbezpir)");
        zaduzenje.put(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU , "-(iznbezpir)");
        razduzenje.put(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU, "(0)");    
               

        zaduzenje.put(TipDokumentConfig.get().DOSTAVNICA , "(magacinizlazulaz)");
        razduzenje.put(TipDokumentConfig.get().DOSTAVNICA, "(0)");

        zaduzenje.put(TipDokumentConfig.get().TREBOVANJE , "0");
        razduzenje.put(TipDokumentConfig.get().TREBOVANJE, "(otpis)");
        zaduzenje.put(TipDokumentConfig.get().NEISPRAVNA_ISPORUKA , "-(iznbezpir)");
        razduzenje.put(TipDokumentConfig.get().NEISPRAVNA_ISPORUKA, "(0)");

    }


    /**
     * Fills the table for every handled rule when getgTip() is "E". Its type set differs: the four
     * suffixed FISKALNI_IZVESTAJ keys, ZATVARANJE_AVANSOM_KUPAC and PROMENA_STOPE occur only here,
     * while FAKTURA, FAKTURA_SERVISA, ZATVARANJE_PRIHODOM, NEISPRAVNA_ISPORUKA and several
     * consignment types are absent. Several signs and variables also differ from the other tables.
     */
    private void kepuMaloprodaja()
    {
        zaduzenje=new HashMap();
        razduzenje=new HashMap();
        uplata=new HashMap();


        // FISKALNI_IZVESTAJ is split into four keys by suffix (_CEK, _PLK, _GOT, _FAK), each with
        // iznosukupno as razduzenje; the plain type has no entry, which is why isInKepu accepts it
        // separately.
        zaduzenje.put(TipDokumentConfig.get().FISKALNI_IZVESTAJ + "_CEK", "0");        
        razduzenje.put(TipDokumentConfig.get().FISKALNI_IZVESTAJ +"_CEK", "iznosukupno");
        zaduzenje.put(TipDokumentConfig.get().FISKALNI_IZVESTAJ + "_PLK", "0");        
        razduzenje.put(TipDokumentConfig.get().FISKALNI_IZVESTAJ +"_PLK", "iznosukupno");
        // Only the _GOT variant has a non-zero zaduzenje, read from izvestajusluge.
        zaduzenje.put(TipDokumentConfig.get().FISKALNI_IZVESTAJ + "_GOT", "izvestajusluge");        
        razduzenje.put(TipDokumentConfig.get().FISKALNI_IZVESTAJ +"_GOT", "iznosukupno");
        zaduzenje.put(TipDokumentConfig.get().FISKALNI_IZVESTAJ + "_FAK", "0");        
        razduzenje.put(TipDokumentConfig.get().FISKALNI_IZVESTAJ +"_FAK", "iznosukupno");        


        zaduzenje.put(TipDokumentConfig.get().KALKULACIJA, "(prodajnabezpir)");
        razduzenje.put(TipDokumentConfig.get().KALKULACIJA, "0");
        zaduzenje.put(TipDokumentConfig.get().PRIJEMNICA_REPRO, "(nabavnavrednost)");
        razduzenje.put(TipDokumentConfig.get().PRIJEMNICA_REPRO, "0");
        zaduzenje.put(TipDokumentConfig.get().POPIS, "popisrazlikaviskaimanjka");
        razduzenje.put(TipDokumentConfig.get().POPIS, "0");
        // OTPIS and POVRATNICA both subtract iznosukupno here, whereas the other tables use
        // -(otpis) and a positive (iznosukupno) respectively.
        zaduzenje.put(TipDokumentConfig.get().OTPIS, "-(iznosukupno)");
        razduzenje.put(TipDokumentConfig.get().OTPIS, "0");
        zaduzenje.put(TipDokumentConfig.get().POVRATNICA, "-(iznosukupno)");
        razduzenje.put(TipDokumentConfig.get().POVRATNICA, "0");

        zaduzenje.put(TipDokumentConfig.get().NIVELACIJA, "nivelazijabezpor");
        razduzenje.put(TipDokumentConfig.get().NIVELACIJA, "0");
        zaduzenje.put("VREDONOSNA_NIVELACIJA", "(nivelazijabezpor)");
        razduzenje.put("VREDONOSNA_NIVELACIJA", "0");

        zaduzenje.put(TipDokumentConfig.get().KNJIZNO_ZADUZENJE_KUPCA_STAVKA, "iznosukupno");
        razduzenje.put(TipDokumentConfig.get().KNJIZNO_ZADUZENJE_KUPCA_STAVKA, "iznosukupno");
        zaduzenje.put(TipDokumentConfig.get().KNJIZNO_ODOBRENJE_KUPCA_STAVKA, "-(iznosukupno)");
        razduzenje.put(TipDokumentConfig.get().KNJIZNO_ODOBRENJE_KUPCA_STAVKA, "-(iznosukupno)");
        
        zaduzenje.put(TipDokumentConfig.get().OTPIS_POTRAZIVANJA, "0");
        razduzenje.put(TipDokumentConfig.get().OTPIS_POTRAZIVANJA, "0");
        uplata.put(TipDokumentConfig.get().OTPIS_POTRAZIVANJA, "iznosukupno");

        // ZATVARANJE_AVANSOM_KUPAC is zero on both sides and counts only on the uplata side.
        zaduzenje.put(TipDokumentConfig.get().ZATVARANJE_AVANSOM_KUPAC, "0");
        razduzenje.put(TipDokumentConfig.get().ZATVARANJE_AVANSOM_KUPAC, "0");
        uplata.put(TipDokumentConfig.get().ZATVARANJE_AVANSOM_KUPAC, "(iznosukupno)");
        
        // INTERNI_NALOG adds iznosukupno here, while the other tables subtract it.
        zaduzenje.put(TipDokumentConfig.get().INTERNI_NALOG, "iznosukupno");
        razduzenje.put(TipDokumentConfig.get().INTERNI_NALOG, "0");
        zaduzenje.put(TipDokumentConfig.get().PRIMO_PREDAJNICA, "(magacinizlazulaz)");
        razduzenje.put(TipDokumentConfig.get().PRIMO_PREDAJNICA, "0");


        zaduzenje.put(TipDokumentConfig.get().KEPU_DOKUMENT, "kepuzad");
        razduzenje.put(TipDokumentConfig.get().KEPU_DOKUMENT, "kepuraz");
        uplata.put(TipDokumentConfig.get().KEPU_DOKUMENT, "iznosukupno");

        zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_MALOPRODAJA, "konsignacijabezpor");
        razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_MALOPRODAJA, "0");
        zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_MALOPRODAJA, "-(konsignacijabezpor)");
        razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_MALOPRODAJA, "0");

        // UVECANJE_LAGERA and UMANJENJE_LAGERA read iznosukupno here in place of iznbezpir.
        zaduzenje.put(TipDokumentConfig.get().UVECANJE_LAGERA, "(iznosukupno)");
        razduzenje.put(TipDokumentConfig.get().UVECANJE_LAGERA, "0");
        zaduzenje.put(TipDokumentConfig.get().UMANJENJE_LAGERA, "-(iznosukupno)");
        razduzenje.put(TipDokumentConfig.get().UMANJENJE_LAGERA, "0");

        zaduzenje.put(TipDokumentConfig.get().PROMENA_STOPE, "(iznosukupno)");
        razduzenje.put(TipDokumentConfig.get().PROMENA_STOPE, "0");

        // TREBOVANJE_U_GARANTNOM_ROKU is zero on both sides here, so it is registered but absent
        // from both valued lists.
        zaduzenje.put(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU , "0");
        razduzenje.put(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU, "0");

        zaduzenje.put(TipDokumentConfig.get().DOSTAVNICA , "(magacinizlazulaz)");
        razduzenje.put(TipDokumentConfig.get().DOSTAVNICA, "(0)");

        zaduzenje.put(TipDokumentConfig.get().TREBOVANJE , "0");
        razduzenje.put(TipDokumentConfig.get().TREBOVANJE, "(otpis)");

    }




    /**
     * Called from the constructor before the formula maps are built; it depends neither on the
     * rule nor on the unit.
     */
    private void formChangeableDocuments()
    {
        // the list is static, so add each type only once
        if(!changeables.contains(TipDokumentConfig.get().KEPU_DOKUMENT))
            changeables.add(TipDokumentConfig.get().KEPU_DOKUMENT);
    }


    /**
     * Builds a whole instance with rule 1 just to read its zaduzenje keys, so each call rebuilds a
     * table. The three non-"E" tables register the same types, so the rule picked does not change
     * the answer for those units.
     */
    public static boolean isInKepu(Radnajedinica rj,String tipDokumenta)
    {
        RuleKep rk=new RuleKep(rj,RULE_RAZDUZENJE_BEZ_PDV_I_RABATA);	
        // For getgTip() "E" the table holds only suffixed FISKALNI_IZVESTAJ keys, so the plain
        // type is accepted before the key lookup; && stops early, so tipDokumenta.equals is
        // reached only for such units.
        if(rj.getgTip().equals("E") && tipDokumenta.equals(TipDokumentConfig.get().FISKALNI_IZVESTAJ)) return true; // maloprodaja
        // Membership depends on the key alone; a type whose formulas are all zero still counts.
        return rk.zaduzenje.containsKey(tipDokumenta);
    }


    /**
     * Returns 1 for every input, since the FISKALNI_IZVESTAJ test leads to the same value and rj
     * is not read. A null tipDokumenta throws NullPointerException at equals.
     */
    public static int getKepuIncrement(Radnajedinica rj,String tipDokumenta)
    {
        if(tipDokumenta.equals(TipDokumentConfig.get().FISKALNI_IZVESTAJ)) return 1;
        return 1;
    }


    /**
     * Returns true only when the static list holds an equal string; as formChangeableDocuments
     * fills it, that means tipDokumenta equals KEPU_DOKUMENT.
     */
    public boolean isKepuDocumentChangeable(String tipDokumenta)
    {
        for(String i:changeables)
            if(i.equals(tipDokumenta))
                return true;
        return false;
    }
    

    /**
     * Lists the zaduzenje keys, which match the razduzenje keys, as single-quoted codes separated
     * by commas, so keys A and B give 'A','B'; the order follows HashMap iteration, not insertion.
     */
    public String getKepuDocumentTypes()
    {
        String types="";
        Iterator it=zaduzenje.keySet().iterator();

        while(it.hasNext())
            types+="'"+it.next()+"',";
        
        // Drops the trailing comma; with an empty map nothing was appended and the string stays
        // empty. A null key prints as 'null' and is removed here when a comma precedes it.
        if(types.length()>0) 
            types=types.substring(0,types.length()-1).replaceAll(",'null'","");
        
        // For units whose getTip() starts with V, an OTPREMNICA entry preceded by a comma is
        // removed. getTip() needs at least one character, or substring(0,1) throws
        // StringIndexOutOfBoundsException.
        if(radnaJedinica.getTip().substring(0,1).equals("V"))
            types=types.replaceAll(",'"+TipDokumentConfig.get().OTPREMNICA+"'","");
        
        return types;
    }


    /**
     * Returns the types whose zaduzenje formula is not zero, written "0" or "(0)".
     */
    public Vector<String> getZaduzenjeValuedDocuments()
    {
        // Stripping parentheses and whitespace turns " (0) " into "0", so the type is dropped,
        // while "-(rabat)" becomes "-rabat" and is kept; any text other than exactly "0" after
        // stripping counts as valued.
        Vector<String> temp=new Vector();

        //prerisati sva formule i vektor stringova sa imenima dokumenata koji imaju formule nad osnovu kojih se moze
        //utvrditi da li je dupunjena vrednosna dimenzija
        for (Iterator iterator = zaduzenje.keySet().iterator(); iterator.hasNext();){
        	String type = (String) iterator.next();
        	if(!zaduzenje.get(type).replaceAll("[()\\s]", "").equals("0"))
        		temp.add(type);
        }
        return temp;
    }

    /**
     * Same rule as getZaduzenjeValuedDocuments. razduzenjeBezPdv writes "(0)" for many types, which
     * count as zero too.
     */
    public Vector<String> getRazduzenjeValuedDocuments()
    {
        // Under razduzenjeBezPdv, for example, TREBOVANJE's "(otpis)" and FAKTURA_INTERNI_RACUN's
        // " (fakbezpor) " are listed, while KALKULACIJA's "(0)" is not.
        Vector<String> temp=new Vector();

        //prerisati sva formule i vektor stringova sa imenima dokumenata koji imaju formule nad osnovu kojih se moze
        //utvrditi da li je dupunjena vrednosna dimenzija
        for (Iterator iterator = razduzenje.keySet().iterator(); iterator.hasNext();){
        	String type = (String) iterator.next();
        	if(!razduzenje.get(type).replaceAll("[()\\s]", "").equals("0"))
        		temp.add(type);
        }
        return temp;
    }


    /**
     * Same zero test on the uplata map; every uplata formula in the four tables is non-zero, so
     * the result holds all uplata keys: two types, or three under kepuMaloprodaja.
     */
    public Vector<String> getUplateValuedDocuments()
    {
        Vector<String> temp=new Vector();

        //prerisati sva formule i vektor stringova sa imenima dokumenata koji imaju formule nad osnovu kojih se moze
        //utvrditi da li je dupunjena vrednosna dimenzija
        for (Iterator iterator = uplata.keySet().iterator(); iterator.hasNext();){
        	String type = (String) iterator.next();
        	if(!uplata.get(type).replaceAll("[()\\s]", "").equals("0"))
        		temp.add(type);
        }
        return temp;
    }



    /**
     * Builds a one-line text from the type: a label, the document number (redniBroj and komitent
     * for KALKULACIJA, komitent first for the uplata types) and the date as dd.MM.yyyy. Branches
     * are tested in order, the first equal type wins, and a type matching none gives null.
     */
    public static String getDocumentOpis(String documentType,Date documentDate,
            String document, String komitent, Integer redniBroj, String opis, Integer storno,String podtip)
    {

        // The date is formatted before the type is examined, so it is needed even for
        // KEPU_DOKUMENT, whose text ignores it. A new formatter per call keeps the
        // SimpleDateFormat unshared.
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        String formattedDate=formatter.format(documentDate);

        if(documentType.equals(TipDokumentConfig.get().FAKTURA_SERVISA)) {
            // storno is unboxed for the comparison, so in every branch that tests it a null storno
            // throws NullPointerException; only the value 1 picks the storno wording, and 0 or any
            // other number gives the normal one.
            if(storno!=1) return "Faktura servisa: "+document+",datum: "+formattedDate;
            else return "Storno fakture servisa: "+document+",datum: "+formattedDate;

        }
        else if(documentType.equals(TipDokumentConfig.get().FAKTURA_USLUGA)) {
            if(storno!=1) return "Faktura usluga: "+document+",datum: "+formattedDate;
            else return "Storno fakture usluga: "+document+",datum: "+formattedDate;

        }
        else if(documentType.equals(TipDokumentConfig.get().FAKTURA)) {
            if(storno!=1) return "Faktura: "+document+",datum: "+formattedDate;
            else return "Storno fakture: "+document+",datum: "+formattedDate;

        }
        else if(documentType.equals(TipDokumentConfig.get().PRIJEMNICA_REPRO)) {
            if (storno != 1) return "Prijemnica repromaterijala: " + document + ",datum: " + formattedDate;
            else return "Storno prijemnice repr.: " + document + ",datum: " + formattedDate;
        }
        else if(documentType.equals(TipDokumentConfig.get().KALKULACIJA)) {
            // KALKULACIJA shows redniBroj and komitent instead of document, so redniBroj must not
            // be null for this type.
            if(storno!=1) return "Kalkulacija: "+redniBroj.toString()+",komitent: "+komitent+
                    ",datum: "+formattedDate;
            else return "Storno kalkulacije: "+redniBroj.toString()+",komitent: "+komitent+
                    ",datum: "+formattedDate;

        }
        else if(documentType.equals(TipDokumentConfig.get().TREBOVANJE)){
            if(storno!=1) return "Trebovanje: "+document+", datum: "+formattedDate;
            else return "Storno trebovanja: "+document+", datum: "+formattedDate;

        }
        else if(documentType.equals(TipDokumentConfig.get().DOSTAVNICA)){
            if(storno!=1) return "Dostavnica: "+document+", datum: "+formattedDate;
            else return "Storno dostavnice: "+document+", datum: "+formattedDate;

        }
        else if(documentType.equals(TipDokumentConfig.get().POPIS)){
            if(storno!=1) return "Popis: "+document+",datum: "+formattedDate;
            else return "Storno popisa: "+document+",datum: "+formattedDate;

        }
        else if(documentType.equals(TipDokumentConfig.get().OTPIS)){
            if(storno!=1) return "Otpis: "+document+",datum: "+formattedDate;
            else return "Storno otpisa: "+document+",datum: "+formattedDate;

        }
        else if(documentType.equals(TipDokumentConfig.get().UPLATA_PAZARA)){
            // UPLATA_PAZARA ignores document and storno; podtip picks a word for the payment kind,
            // and an unknown podtip leaves it empty, giving "Uplata pazara, ,datum: ...". podtip
            // must not be null, since equals is called on it.
            String podtipstring = "";
            if (podtip.equals(TipDokumentConfig.get().PODTIP_UPLATA_PAZARA_CEKOVI)) {
                podtipstring = "čekovi";
            } else if (podtip.equals(TipDokumentConfig.get().PODTIP_UPLATA_PAZARA_GOTOVINA)) {
                podtipstring = "gotovina";
            } else if (podtip.equals(TipDokumentConfig.get().PODTIP_UPLATA_PAZARA_PL_KARTICE)) {
                podtipstring = "kartice";
            } else if (podtip.equals(TipDokumentConfig.get().PODTIP_UPLATA_PAZARA_VIRMAN)) {
                podtipstring = "virman";
            } else {
                podtipstring = "";
            }
            return "Uplata pazara, "+podtipstring+",datum: "+formattedDate;

        }
        else if(documentType.equals(TipDokumentConfig.get().NIVELACIJA)){
            // NIVELACIJA and the literal VREDONOSNA_NIVELACIJA share one text, and neither reacts
            // to storno, as with most types that follow.
            return "Nivelacija: "+document+",datum: "+formattedDate;

        }
        else if(documentType.equals("VREDONOSNA_NIVELACIJA")){
            return "Nivelacija: "+document+",datum: "+formattedDate;

        }
        else if(documentType.equals(TipDokumentConfig.get().ZATVARANJE_PRIHODOM)){
            return "Zatvori prihodom: "+document+",datum: "+formattedDate;

        }
        else if(documentType.equals(TipDokumentConfig.get().ZATVARANJE_RASHODOM)){
            return "Zatvori rashodom: "+document+",datum: "+formattedDate;

        }
        else if(documentType.equals(TipDokumentConfig.get().KNJIZNO_ZADUZENJE_KUPCA_STAVKA)) {
            if(storno!=1) return "Knj.zaduž. kupca: "+document+",komitent: "+komitent+",datum: "+formattedDate;
            else return "Storno zaduženja kupca: "+document+",komitent: "+komitent+",datum: "+formattedDate;
        }
        else if(documentType.equals(TipDokumentConfig.get().KNJIZNO_ODOBRENJE_KUPCA_STAVKA))  {
            if(storno!=1) return "Knj.odob. kupca: "+document+",komitent: "+komitent+",datum: "+formattedDate;
            else return "Storno odobrenja kupca: "+document+",komitent: "+komitent+",datum: "+formattedDate;
        }
        else if(documentType.equals(TipDokumentConfig.get().INTERNI_NALOG)) {
            return "Interni nalog: "+document+",datum: "+formattedDate;
        }
        else if(documentType.equals(TipDokumentConfig.get().PRIMO_PREDAJNICA)) {
            return "Primopredajnica: "+document+",datum: "+formattedDate;
        }

        else if(documentType.equals(TipDokumentConfig.get().POVRATNICA)) {
            return "Povratnica: "+document+",datum: "+formattedDate;
        }
        else if(documentType.equals(TipDokumentConfig.get().ZADUZENJE_NASE_KONSIGNACIJE)) {
            return "Zadužeje naše konsig.: "+document+",datum: "+formattedDate;
        }

        else if(documentType.equals(TipDokumentConfig.get().POVRATNICA_NASE_KONSIGNACIJE)) {
            return "Povratnica naše konsig.: "+document+",datum: "+formattedDate;
        }

        else if(documentType.equals(TipDokumentConfig.get().OTPREMNICA)) {
            return "Otpremnica: "+document+",datum: "+formattedDate;
        }
        else if(documentType.equals(TipDokumentConfig.get().OTPIS_POTRAZIVANJA)) {
            return "Otpis potraživanja: "+document+",datum: "+formattedDate;
        }
        else if(documentType.equals(TipDokumentConfig.get().UPLATA_KUPCA)) {
            // Both uplata-kupca variants put komitent first and the document after "po dokumentu".
            return "Uplata kupca: "+komitent+",po dokumentu: "+document+",datum: "+formattedDate;
        }
        else if(documentType.equals(TipDokumentConfig.get().UPLATA_KUPCA_POVRACAJ)) {
            return "Povraćaj upl.kupca: "+komitent+",po dokumentu: "+document+",datum: "+formattedDate;
        }
        else if(documentType.equals(TipDokumentConfig.get().FAKTURA_INTERNI_RACUN)) {
            if(storno!=1) return "Interni račun: "+document+",datum: "+formattedDate;
            else return "Storno interni račun: "+document+",datum: "+formattedDate;
        }
        else if(documentType.equals(TipDokumentConfig.get().UPLATA_PRIMLJEN_AVANS)) {
            return "Primljen avans: "+komitent+",po dokumentu: "+document+",datum: "+formattedDate;
        }

        else if(documentType.equals(TipDokumentConfig.get().ZATVARANJE_AVANSOM_KUPAC)) {
            return "Zatvaranje avansom: "+document+",datum: "+formattedDate;
        }

        else if(documentType.equals(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_MALOPRODAJA)) {
            return "Konsignaciona povratnica: "+document+",datum: "+formattedDate;
        }

        else if(documentType.equals(TipDokumentConfig.get().UVECANJE_LAGERA)) {
            return "Prijem robe: "+document+",datum: "+formattedDate;
        }

        else if(documentType.equals(TipDokumentConfig.get().UMANJENJE_LAGERA)) {
            return "Povracaj robe: "+document+",datum: "+formattedDate;
        }

        else if(documentType.equals(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_VELIKOPRODAJA)) {
            return "Konsignaciona povratnica: "+document+",datum: "+formattedDate;
        }
        else if(documentType.equals(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_MALOPRODAJA)) {
            return "Konsignacija prijem: "+document+",datum: "+formattedDate;
        }
        else if(documentType.equals(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_VELIKOPRODAJA)) {
            return "Konsignacija prijem: "+document+",datum: "+formattedDate;
        }

        else if(documentType.equals(TipDokumentConfig.get().KEPU_DOKUMENT)) {
            // KEPU_DOKUMENT returns the caller's opis unchanged, null included.
            return opis;
        }
        else if(documentType.equals(TipDokumentConfig.get().FISKALNI_IZVESTAJ+"_GOT")) {
            // The four FISKALNI_IZVESTAJ variants match the same suffixed keys kepuMaloprodaja
            // uses, so the plain FISKALNI_IZVESTAJ type reaches the final else and gets null.
            if(storno!=1) return "Dn. fiskalni izveštaj - keš: "+document+",datum: "+formattedDate;
            else return "Storno Dn. fiskalni izveštaj - keš: "+document+",datum: "+formattedDate;
        }
        else if(documentType.equals(TipDokumentConfig.get().FISKALNI_IZVESTAJ+"_PLK")) {
            if(storno!=1) return "Dn. fiskalni izveštaj - kartica: "+document+",datum: "+formattedDate;
            else return "Storno Dn. fiskalni izveštaj - kartica: "+document+",datum: "+formattedDate;
        }
        else if(documentType.equals(TipDokumentConfig.get().FISKALNI_IZVESTAJ+"_CEK")) {
            if(storno!=1) return "Dn. fiskalni izveštaj - ček: "+document+",datum: "+formattedDate;
            else return "Storno Dn. fiskalni izveštaj - ček: "+document+",datum: "+formattedDate;
        }
        else if(documentType.equals(TipDokumentConfig.get().FISKALNI_IZVESTAJ+"_FAK")) {
            if(storno!=1) return "Dn. fiskalni izveštaj - ostalo: "+document+",datum: "+formattedDate;
            else return "Storno Dn. fiskalni izveštaj - ostalo: "+document+",datum: "+formattedDate;
        }

        else if(documentType.equals(TipDokumentConfig.get().PRENOSNICA_SA_KONSIGNACIJE)) {
            return "Prenosnica sa konsignacije "+document+",datum: "+formattedDate;
        }
        else if(documentType.equals(TipDokumentConfig.get().PROMENA_STOPE)) {
            return "Promena tarifne stope: "+document+",datum: "+formattedDate;
        }

        else if(documentType.equals(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU)) {
        	return "Trebovanje u gar. roku "+document+",datum: "+formattedDate;
        }

        else if(documentType.equals(TipDokumentConfig.get().NEISPRAVNA_ISPORUKA)) {
        	return "Neispravna isporuka: "+document+",datum: "+formattedDate;
        }
        
        else return null;
    }


    /**
     * A manual run: builds a unit with setTip("E"), a rule 0 instance and one document with amount
     * 100, pdv 16.2, rabat 10 and type "FAKTURA", then calls the zaduzenje-valued list and both
     * getters, discarding every result.
     */
    public static void main(String [] args)
    {
        Radnajedinica rj=new Radnajedinica();
        rj.setTip("E");
        RuleKep r=new RuleKep(rj,RULE_RAZDUZENJE_BEZ_PDV);
        r.getZaduzenjeValuedDocuments();
        
        KepuElementiDokumenta ke=new KepuElementiDokumenta();
        ke.setiznosBezPdviRabata(new BigDecimal(100.0));
        ke.setPdv(new BigDecimal(16.2));
        ke.setRabat(new BigDecimal(10.0));
        ke.setTipDokumenta("FAKTURA");        
        // An evaluation failure ends the run here with IllegalStateException; on an
        // EvaluationException getRazduzenje first prints the expression.
        r.getRazduzenje(ke);

        r.getZaduzenje(ke);
    }
}
