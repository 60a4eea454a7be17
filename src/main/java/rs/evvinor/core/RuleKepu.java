/*
 * Turns accounting documents into signed amounts for three columns: zaduzenje, razduzenje and
 * uplata. Each column is a table that maps a document type to an arithmetic expression. The
 * constructor builds one set of these tables, chosen by the rule id and by whether the unit's gTip
 * is "E". The getters look up the expression for a document's type, pass it through
 * KepuElementiDokumenta.buildExpression, evaluate it with one JEval Evaluator and negate the
 * result for storno documents. Static helpers answer whether a type is booked at all, which types
 * may be changed, and what description text a booked line gets.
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
 * The tables are filled once in the constructor; after that, every public instance method only
 * reads zaduzenje, razduzenje, uplata and radnaJedinica.
 */
public class RuleKepu
{	
	/**
	 * Rule ids 0 to 2 each select their own table set, except for units whose gTip is "E", which
	 * get kepuMaloprodaja under all three.
	 */
	public static final byte RULE_RAZDUZENJE_BEZ_PDV = 0;
	public static final byte RULE_RAZDUZENJE_BEZ_PDV_I_RABATA = 1;
	public static final byte RULE_RAZDUZENJE_SA_PDV_I_RABATOM = 2;
	/**
	 * The constructor switch has no case for RULE_3 or any other byte, so such an object leaves
	 * zaduzenje, razduzenje and uplata unassigned.
	 */
	public static final byte RULE_3 = 3;
	/**
	 * Stored as passed; the table choice is made from the constructor parameter, not from this
	 * field.
	 */
	private byte rule;
	/**
	 * getKepuDocumentTypes reads getTip() from this unit, while the constructor tests getgTip() on
	 * the same object.
	 */
	private Radnajedinica radnaJedinica;
	/**
	 * One evaluator per rule object, shared by getZaduzenje, getRazduzenje and getUplata.
	 */
	Evaluator evaluator;

	// ----------------------------------------------- ZADUZENJE -------------------------------------------------

	// key: tipdokumenta  value: expression
	private HashMap<String, String> zaduzenje;

	// ----------------------------------------------- RAZDUZENJE ------------------------------------------------
	private HashMap<String, String> razduzenje;

	// -------------------------------------------------- UPLATE kao knjigovodstveni dokumenti -------------------------------
	private HashMap<String, String> uplata;

  // ----------------------------------- RULE ENGINE -----------------------------------------------------------
	// za prosledjenu radnu jedinicu definise se pravilo za evaluaciju vrednosti za zaduzenje i razduzenje

	// organizacioni tip i rule id
	public RuleKepu(Radnajedinica rj, byte rule)
	{
		// The fields are assigned first and the tables last; each table builder allocates all
		// three maps itself, so exactly one builder runs per construction.
		this.radnaJedinica = rj;
		this.rule = rule;
		// This runs on every construction, but the static list keeps a single copy of
		// KEPU_DOKUMENT.
		formChangeableDocuments();
		evaluator = new Evaluator();
		// The switch is on the parameter and has no default branch.
		switch (rule)
		{
			case RULE_RAZDUZENJE_BEZ_PDV:
			{
				// A gTip of "E" overrides the rule id, so for such units the three rule values
				// build identical tables.
				if (rj.getgTip().equals("E"))
					kepuMaloprodaja();
				else
					razduzenjeBezPdv();
				break;
			}
			case RULE_RAZDUZENJE_BEZ_PDV_I_RABATA:
			{
				if (rj.getgTip().equals("E"))
					kepuMaloprodaja();
				else
					razduzenjeBezPdvIRabata();
				break;
			}
			case RULE_RAZDUZENJE_SA_PDV_I_RABATOM:
			{
				if (rj.getgTip().equals("E"))
					kepuMaloprodaja();
				else
					razduzenjeSaPdvIRabatom();
				break;
			}
		}
	}

	/**
	 * Returns the zaduzenje amount for one document, or null when evaluation fails. The lookup key
	 * is the document's type string exactly as given.
	 */
	public BigDecimal getZaduzenje(KepuElementiDokumenta elementi)
	{
		// The stored expression is raw; buildExpression on the elements object produces the string
		// the evaluator actually receives. Keys must match exactly, including suffixes such as
		// FISKALNI_IZVESTAJ + "_GOT".
		String result = elementi.buildExpression(zaduzenje.get(elementi.getTipDokumenta()));
		BigDecimal res = null;
		try
		{
			// JEval returns its result as text, which is parsed to a double and wrapped with
			// BigDecimal.valueOf. That goes through Double.toString, so a result of "90.0" becomes
			// 90.0 with scale 1, and precision is limited to that of a double.
			res = BigDecimal.valueOf(Double.parseDouble(this.evaluator.evaluate(result)));
		}
		catch (NumberFormatException e)
		{
			// On either failure, only the stack trace is printed and res stays null, so callers
			// must be ready for a null amount.
			e.printStackTrace();
		}
		catch (EvaluationException e)
		{
			e.printStackTrace();
		}
		// A storno flips the sign after evaluation: 90.0 becomes -90.0. A null result stays null.
		if (elementi.isStorno() && res != null)
			res = res.negate();
		return res;
	}

	/**
	 * Works like getZaduzenje but reads the razduzenje table. The only difference is the extra
	 * printout on an evaluation error.
	 */
	public BigDecimal getRazduzenje(KepuElementiDokumenta elementi)
	{
		String result = elementi.buildExpression(razduzenje.get(elementi.getTipDokumenta()));
		BigDecimal res = null;
		try
		{
			res = BigDecimal.valueOf(Double.parseDouble(this.evaluator.evaluate(result)));
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		catch (EvaluationException e)
		{
			// The built expression is printed to standard output before the trace, which shows
			// what the substitution produced.
			System.out.println("wrong: " + result);
			e.printStackTrace();
		}
		if (elementi.isStorno() && res != null)
			res = res.negate();
		return res;
	}

	/**
	 * Works like getZaduzenje on the uplata table. That table holds entries for five types under
	 * rules 0 to 2 and six under kepuMaloprodaja.
	 */
	public BigDecimal getUplata(KepuElementiDokumenta elementi)
	{
		String result = elementi.buildExpression(uplata.get(elementi.getTipDokumenta()));
		BigDecimal res = null;
		try
		{
			res = BigDecimal.valueOf(Double.parseDouble(this.evaluator.evaluate(result)));
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		catch (EvaluationException e)
		{
			e.printStackTrace();
		}
		// The storno sign flip applies to payments as well, so a reversed refund of -50 comes out
		// as +50.
		if (elementi.isStorno() && res != null)
			res = res.negate();
		return res;
	}

	/**
	 * Expression table used for non-"E" units under rule 0. The FAKTURA amounts subtract rabat and
	 * include no pdv term.
	 */
	private void razduzenjeBezPdv()
	{
		// Fresh maps, so building the tables again never mixes entries from another rule.
		zaduzenje = new HashMap<String, String>();
		razduzenje = new HashMap<String, String>();
		uplata = new HashMap<String, String>();

		// Only the service base goes to zaduzenje, while razduzenje adds the goods base: with 40
		// and 60, zaduzenje is 40 and razduzenje is 100.
		zaduzenje.put(TipDokumentConfig.get().FAKTURA_SERVISA, " (osnuslugefakservisa) ");
		razduzenje.put(TipDokumentConfig.get().FAKTURA_SERVISA, "(osnuslugefakservisa + osnrobafakservisa)");

		// With iznbezpir 100 and rabat 10, zaduzenje evaluates to -10 and razduzenje to 90.
		zaduzenje.put(TipDokumentConfig.get().FAKTURA, "-(rabat)");
		razduzenje.put(TipDokumentConfig.get().FAKTURA, "(iznbezpir - (rabat))");

		zaduzenje.put(TipDokumentConfig.get().FAKTURA_USLUGA, "(iznbezpir)");
		razduzenje.put(TipDokumentConfig.get().FAKTURA_USLUGA, "(iznbezpir)");

		// Many types carry an amount in only one column, with the other set to a zero expression;
		// the Valued lists below leave those types out of that column.
		zaduzenje.put(TipDokumentConfig.get().KALKULACIJA, "(prodajnabezpir)");
		razduzenje.put(TipDokumentConfig.get().KALKULACIJA, "(0)");

		zaduzenje.put(TipDokumentConfig.get().PRIJEMNICA_REPRO, "(nabavnavrednost)");
		razduzenje.put(TipDokumentConfig.get().PRIJEMNICA_REPRO, "0");

		zaduzenje.put(TipDokumentConfig.get().POPIS, "(popisrazlikaviskaimanjka)");
		razduzenje.put(TipDokumentConfig.get().POPIS, "(0)");

		zaduzenje.put(TipDokumentConfig.get().OTPIS, "-(otpis)");
		razduzenje.put(TipDokumentConfig.get().OTPIS, "(0)");

		zaduzenje.put(TipDokumentConfig.get().NIVELACIJA, "(nivelazijabezpor)");
		razduzenje.put(TipDokumentConfig.get().NIVELACIJA, "(0)");

		// A literal key rather than a TipDokumentConfig constant; getDocumentOpis matches the same
		// literal, so the two must change together.
		zaduzenje.put("VREDONOSNA_NIVELACIJA", "(nivelazijabezpor)");
		razduzenje.put("VREDONOSNA_NIVELACIJA", "(0)");

		zaduzenje.put(TipDokumentConfig.get().FAKTURA_INTERNI_RACUN, "(0)");
		razduzenje.put(TipDokumentConfig.get().FAKTURA_INTERNI_RACUN, " (fakbezpor) ");

		// Both columns get the same signed amount: ZATVARANJE_PRIHODOM and KNJIZNO_ODOBRENJE are
		// negative, KNJIZNO_ZADUZENJE is positive.
		zaduzenje.put(TipDokumentConfig.get().ZATVARANJE_PRIHODOM, "-(iznosukupno)");
		razduzenje.put(TipDokumentConfig.get().ZATVARANJE_PRIHODOM, "-(iznosukupno)");

		zaduzenje.put(TipDokumentConfig.get().KNJIZNO_ZADUZENJE_KUPCA_STAVKA, "(iznosukupno)");
		razduzenje.put(TipDokumentConfig.get().KNJIZNO_ZADUZENJE_KUPCA_STAVKA, "(iznosukupno)");

		zaduzenje.put(TipDokumentConfig.get().KNJIZNO_ODOBRENJE_KUPCA_STAVKA, "-(iznosukupno)");
		razduzenje.put(TipDokumentConfig.get().KNJIZNO_ODOBRENJE_KUPCA_STAVKA, "-(iznosukupno)");

		zaduzenje.put(TipDokumentConfig.get().POVRATNICA_NASE_KONSIGNACIJE, "(magacinizlazulaz)");
		razduzenje.put(TipDokumentConfig.get().POVRATNICA_NASE_KONSIGNACIJE, "(0)");

		// OTPIS_POTRAZIVANJA is zero in both columns, so its amount appears only through
		// getUplata.
		zaduzenje.put(TipDokumentConfig.get().OTPIS_POTRAZIVANJA, "(0)");
		razduzenje.put(TipDokumentConfig.get().OTPIS_POTRAZIVANJA, "(0)");
		uplata.put(TipDokumentConfig.get().OTPIS_POTRAZIVANJA, "(iznosukupno)");

		zaduzenje.put(TipDokumentConfig.get().INTERNI_NALOG, "-(iznosukupno)");
		razduzenje.put(TipDokumentConfig.get().INTERNI_NALOG, "0");

		zaduzenje.put(TipDokumentConfig.get().PRIMO_PREDAJNICA, "(magacinizlazulaz)");
		razduzenje.put(TipDokumentConfig.get().PRIMO_PREDAJNICA, "(0)");

		zaduzenje.put(TipDokumentConfig.get().POVRATNICA, "(iznosukupno)");
		razduzenje.put(TipDokumentConfig.get().POVRATNICA, "(0)");

		zaduzenje.put(TipDokumentConfig.get().ZADUZENJE_NASE_KONSIGNACIJE, "(magacinizlazulaz)");
		razduzenje.put(TipDokumentConfig.get().ZADUZENJE_NASE_KONSIGNACIJE, "(0)");

		// Uplata kupca -> iznosukupno | Ako nije uplata kupca onda je 0 (razduzenje)
		zaduzenje.put(TipDokumentConfig.get().UPLATA_KUPCA, "(0)");
		// Under this rule both zeros for UPLATA_KUPCA are written "(0)", not "0".
		razduzenje.put(TipDokumentConfig.get().UPLATA_KUPCA, "(0)");
		// Payment types carry their amount only in uplata; UPLATA_KUPCA_POVRACAJ is negated, so a
		// refund of 50 yields -50.
		uplata.put(TipDokumentConfig.get().UPLATA_KUPCA, "(iznosukupno)");

		zaduzenje.put(TipDokumentConfig.get().UPLATA_KUPCA_POVRACAJ, "(0)");
		razduzenje.put(TipDokumentConfig.get().UPLATA_KUPCA_POVRACAJ, "(0)");
		uplata.put(TipDokumentConfig.get().UPLATA_KUPCA_POVRACAJ, "-(iznosukupno)");

		zaduzenje.put(TipDokumentConfig.get().ZATVARANJE_AVANSOM_KUPAC, "(0)");
		razduzenje.put(TipDokumentConfig.get().ZATVARANJE_AVANSOM_KUPAC, "(0)");
		uplata.put(TipDokumentConfig.get().ZATVARANJE_AVANSOM_KUPAC, "(iznosukupno)");

		zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_MALOPRODAJA, "(0)");
		razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_MALOPRODAJA, "(0)");

		zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_VELIKOPRODAJA, "-(konsignacijabezpor)");
		razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_VELIKOPRODAJA, "(0)");

		zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_MALOPRODAJA, "(0)");
		razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_MALOPRODAJA, "(0)");

		zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_VELIKOPRODAJA, " (konsignacijabezpor) ");
		razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_VELIKOPRODAJA, "(0)");

		// KEPU_DOKUMENT takes its two column values from kepuzad and kepuraz and is the only type
		// registered in changeables.
		zaduzenje.put(TipDokumentConfig.get().KEPU_DOKUMENT, "(kepuzad)");
		razduzenje.put(TipDokumentConfig.get().KEPU_DOKUMENT, "(kepuraz)");
		uplata.put(TipDokumentConfig.get().KEPU_DOKUMENT, "(iznosukupno)");

		zaduzenje.put(TipDokumentConfig.get().UVECANJE_LAGERA, "(iznbezpir)");
		razduzenje.put(TipDokumentConfig.get().UVECANJE_LAGERA, "(0)");

		zaduzenje.put(TipDokumentConfig.get().UMANJENJE_LAGERA, "-(iznbezpir)");
		razduzenje.put(TipDokumentConfig.get().UMANJENJE_LAGERA, "(0)");

		zaduzenje.put(TipDokumentConfig.get().PRENOSNICA_SA_KONSIGNACIJE, "(0)");
		// PRENOSNICA_SA_KONSIGNACIJE is the opposite of most stock movements: its amount goes to
		// razduzenje, and zaduzenje is zero.
		razduzenje.put(TipDokumentConfig.get().PRENOSNICA_SA_KONSIGNACIJE, "(iznbezpir)");

		zaduzenje.put(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU, "-(iznbezpir)");
		razduzenje.put(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU, "(0)");

		//FIXME treba li ovde
		zaduzenje.put(TipDokumentConfig.get().DOSTAVNICA, "(magacinizlazulaz)");
		razduzenje.put(TipDokumentConfig.get().DOSTAVNICA, "(0)");

		// TREBOVANJE books otpis as razduzenje, while OTPIS above books -(otpis) as zaduzenje.
		zaduzenje.put(TipDokumentConfig.get().TREBOVANJE, "0");
		razduzenje.put(TipDokumentConfig.get().TREBOVANJE, "(otpis)");

		zaduzenje.put(TipDokumentConfig.get().NEISPRAVNA_ISPORUKA, "-(iznbezpir)");
		razduzenje.put(TipDokumentConfig.get().NEISPRAVNA_ISPORUKA, "(0)");
	}

	/**
	 * Table for non-"E" units under rule 1, and the one isInKepu builds. It has the same document
	 * types as razduzenjeBezPdv. Its zero entries are mostly written "0", which the zero filters
	 * treat the same as "(0)".
	 */
	private void razduzenjeBezPdvIRabata()
	{
		zaduzenje = new HashMap<String, String>();
		razduzenje = new HashMap<String, String>();
		uplata = new HashMap<String, String>();

		// FAKTURA drops the rabat term: with iznbezpir 100 and rabat 10, razduzenje is 100 here,
		// against 90 under rule 0. Zaduzenje uses osnuslugefakservisa, as the FAKTURA_SERVISA
		// entry does.
		zaduzenje.put(TipDokumentConfig.get().FAKTURA, " (osnuslugefakservisa) ");
		razduzenje.put(TipDokumentConfig.get().FAKTURA, "(iznbezpir)");

		zaduzenje.put(TipDokumentConfig.get().FAKTURA_USLUGA, "(iznbezpir)");
		razduzenje.put(TipDokumentConfig.get().FAKTURA_USLUGA, "(iznbezpir)");

		zaduzenje.put(TipDokumentConfig.get().FAKTURA_SERVISA, " (osnuslugefakservisa) ");
		razduzenje.put(TipDokumentConfig.get().FAKTURA_SERVISA, "(osnuslugefakservisa + (osnrobafakservisa))");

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

		// Uplata kupca -> iznosukupno | Ako nije uplata kupca onda je 0 (razduzenje)
		zaduzenje.put(TipDokumentConfig.get().UPLATA_KUPCA, "0");
		razduzenje.put(TipDokumentConfig.get().UPLATA_KUPCA, "0");
		uplata.put(TipDokumentConfig.get().UPLATA_KUPCA, "(iznosukupno)");

		zaduzenje.put(TipDokumentConfig.get().UPLATA_KUPCA_POVRACAJ, "0");
		razduzenje.put(TipDokumentConfig.get().UPLATA_KUPCA_POVRACAJ, "0");
		uplata.put(TipDokumentConfig.get().UPLATA_KUPCA_POVRACAJ, "-(iznosukupno)");

		zaduzenje.put(TipDokumentConfig.get().ZATVARANJE_AVANSOM_KUPAC, "0");
		razduzenje.put(TipDokumentConfig.get().ZATVARANJE_AVANSOM_KUPAC, "0");
		uplata.put(TipDokumentConfig.get().ZATVARANJE_AVANSOM_KUPAC, "(iznosukupno)");

		zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_MALOPRODAJA, "0");
		razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_MALOPRODAJA, "0");

		zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_VELIKOPRODAJA, "-(konsignacijabezpor)");
		razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_VELIKOPRODAJA, "0");

		zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_MALOPRODAJA, "0");
		razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_MALOPRODAJA, "0");

		zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_VELIKOPRODAJA, " (konsignacijabezpor) ");
		razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_VELIKOPRODAJA, "0");

		zaduzenje.put(TipDokumentConfig.get().KEPU_DOKUMENT, "(kepuzad)");
		// Written without parentheses; the zero filters still count it as a valued entry, because
		// they test only the text.
		razduzenje.put(TipDokumentConfig.get().KEPU_DOKUMENT, "kepuraz");
		uplata.put(TipDokumentConfig.get().KEPU_DOKUMENT, "(iznosukupno)");

		zaduzenje.put(TipDokumentConfig.get().UVECANJE_LAGERA, "(iznbezpir)");
		razduzenje.put(TipDokumentConfig.get().UVECANJE_LAGERA, "(0)");

		zaduzenje.put(TipDokumentConfig.get().UMANJENJE_LAGERA, "-(iznbezpir)");
		razduzenje.put(TipDokumentConfig.get().UMANJENJE_LAGERA, "(0)");

		zaduzenje.put(TipDokumentConfig.get().PRENOSNICA_SA_KONSIGNACIJE, "(0)");
		razduzenje.put(TipDokumentConfig.get().PRENOSNICA_SA_KONSIGNACIJE, "(iznbezpir)");

		zaduzenje.put(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU, "-(iznbezpir)");
		razduzenje.put(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU, "(0)");

		//FIXME treba li ovde
		zaduzenje.put(TipDokumentConfig.get().DOSTAVNICA, "(magacinizlazulaz)");
		razduzenje.put(TipDokumentConfig.get().DOSTAVNICA, "(0)");

		zaduzenje.put(TipDokumentConfig.get().TREBOVANJE, "0");
		razduzenje.put(TipDokumentConfig.get().TREBOVANJE, "(otpis)");

		zaduzenje.put(TipDokumentConfig.get().NEISPRAVNA_ISPORUKA, "-(iznbezpir)");
		razduzenje.put(TipDokumentConfig.get().NEISPRAVNA_ISPORUKA, "(0)");
	}

	/**
	 * Table for non-"E" units under rule 2; it adds pdv to the three invoice types and matches
	 * rule 1 from KALKULACIJA on.
	 */
	private void razduzenjeSaPdvIRabatom()
	{
		zaduzenje = new HashMap<String, String>();
		razduzenje = new HashMap<String, String>();
		uplata = new HashMap<String, String>();

		// With iznbezpir 100, rabat 10 and pdv 16.2, zaduzenje evaluates to 6.2 and razduzenje to
		// 106.2.
		zaduzenje.put(TipDokumentConfig.get().FAKTURA, " (pdv -(rabat)) ");
		razduzenje.put(TipDokumentConfig.get().FAKTURA, "(iznbezpir -(rabat) + (pdv))");

		zaduzenje.put(TipDokumentConfig.get().FAKTURA_USLUGA, "(iznbezpir + (pdv))");
		razduzenje.put(TipDokumentConfig.get().FAKTURA_USLUGA, "(iznbezpir + (pdv))");

		// For FAKTURA_SERVISA, zaduzenje is the service base plus pdv, while razduzenje takes the
		// single total iznosukupno.
		zaduzenje.put(TipDokumentConfig.get().FAKTURA_SERVISA, " (osnuslugefakservisa + (pdv)) ");
		razduzenje.put(TipDokumentConfig.get().FAKTURA_SERVISA, "(iznosukupno)");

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

		// Uplata kupca -> iznosukupno | Ako nije uplata kupca onda je 0 (razduzenje)
		zaduzenje.put(TipDokumentConfig.get().UPLATA_KUPCA, "0");
		razduzenje.put(TipDokumentConfig.get().UPLATA_KUPCA, "0");
		uplata.put(TipDokumentConfig.get().UPLATA_KUPCA, "(iznosukupno)");

		zaduzenje.put(TipDokumentConfig.get().UPLATA_KUPCA_POVRACAJ, "0");
		razduzenje.put(TipDokumentConfig.get().UPLATA_KUPCA_POVRACAJ, "0");
		uplata.put(TipDokumentConfig.get().UPLATA_KUPCA_POVRACAJ, "-(iznosukupno)");

		zaduzenje.put(TipDokumentConfig.get().ZATVARANJE_AVANSOM_KUPAC, "0");
		razduzenje.put(TipDokumentConfig.get().ZATVARANJE_AVANSOM_KUPAC, "0");
		uplata.put(TipDokumentConfig.get().ZATVARANJE_AVANSOM_KUPAC, "(iznosukupno)");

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

		zaduzenje.put(TipDokumentConfig.get().PRENOSNICA_SA_KONSIGNACIJE, "(0)");
		razduzenje.put(TipDokumentConfig.get().PRENOSNICA_SA_KONSIGNACIJE, "(iznbezpir)");

		zaduzenje.put(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU, "-(iznbezpir)");
		razduzenje.put(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU, "(0)");

		//FIXME treba li ovde
		zaduzenje.put(TipDokumentConfig.get().DOSTAVNICA, "(magacinizlazulaz)");
		razduzenje.put(TipDokumentConfig.get().DOSTAVNICA, "(0)");

		zaduzenje.put(TipDokumentConfig.get().TREBOVANJE, "0");
		razduzenje.put(TipDokumentConfig.get().TREBOVANJE, "(otpis)");

		zaduzenje.put(TipDokumentConfig.get().NEISPRAVNA_ISPORUKA, "-(iznbezpir)");
		razduzenje.put(TipDokumentConfig.get().NEISPRAVNA_ISPORUKA, "(0)");
	}

	//-----------------------------------   KEPU MALOPRODAJA  -------------------------
	private void kepuMaloprodaja()
	{
		// Table for units with gTip "E", whatever the rule id. It has no FAKTURA, FAKTURA_USLUGA,
		// FAKTURA_SERVISA, interni racun, wholesale consignment, PRENOSNICA or NEISPRAVNA_ISPORUKA
		// entries. In their place it has the four fiscal-report keys, UPLATA_PAZARA and
		// PROMENA_STOPE.
		zaduzenje = new HashMap<String, String>();
		razduzenje = new HashMap<String, String>();
		uplata = new HashMap<String, String>();

		// The fiscal report is split into four suffixed keys. All four book iznosukupno as
		// razduzenje, and only _GOT has a nonzero zaduzenje. The plain FISKALNI_IZVESTAJ type has
		// no entry of its own.
		zaduzenje.put(TipDokumentConfig.get().FISKALNI_IZVESTAJ + "_CEK", "0");
		razduzenje.put(TipDokumentConfig.get().FISKALNI_IZVESTAJ + "_CEK", "iznosukupno");

		zaduzenje.put(TipDokumentConfig.get().FISKALNI_IZVESTAJ + "_PLK", "0");
		razduzenje.put(TipDokumentConfig.get().FISKALNI_IZVESTAJ + "_PLK", "iznosukupno");

		zaduzenje.put(TipDokumentConfig.get().FISKALNI_IZVESTAJ + "_GOT", "izvestajusluge");
		razduzenje.put(TipDokumentConfig.get().FISKALNI_IZVESTAJ + "_GOT", "iznosukupno");

		zaduzenje.put(TipDokumentConfig.get().FISKALNI_IZVESTAJ + "_FAK", "0");
		razduzenje.put(TipDokumentConfig.get().FISKALNI_IZVESTAJ + "_FAK", "iznosukupno");

		// UPLATA_PAZARA appears only in this table and books its amount as a payment.
		zaduzenje.put(TipDokumentConfig.get().UPLATA_PAZARA, "0");
		razduzenje.put(TipDokumentConfig.get().UPLATA_PAZARA, "0");
		uplata.put(TipDokumentConfig.get().UPLATA_PAZARA, "iznosukupno");

		zaduzenje.put(TipDokumentConfig.get().KALKULACIJA, "(prodajnabezpir)");
		razduzenje.put(TipDokumentConfig.get().KALKULACIJA, "0");

		zaduzenje.put(TipDokumentConfig.get().PRIJEMNICA_REPRO, "(nabavnavrednost)");
		razduzenje.put(TipDokumentConfig.get().PRIJEMNICA_REPRO, "0");

		zaduzenje.put(TipDokumentConfig.get().POPIS, "popisrazlikaviskaimanjka");
		razduzenje.put(TipDokumentConfig.get().POPIS, "0");

		// OTPIS uses iznosukupno here instead of otpis, and POVRATNICA is negated here while it is
		// positive in the other tables.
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

		zaduzenje.put(TipDokumentConfig.get().ZATVARANJE_AVANSOM_KUPAC, "0");
		razduzenje.put(TipDokumentConfig.get().ZATVARANJE_AVANSOM_KUPAC, "0");
		uplata.put(TipDokumentConfig.get().ZATVARANJE_AVANSOM_KUPAC, "(iznosukupno)");

		// INTERNI_NALOG is positive here but negated in the other three tables.
		zaduzenje.put(TipDokumentConfig.get().INTERNI_NALOG, "iznosukupno");
		razduzenje.put(TipDokumentConfig.get().INTERNI_NALOG, "0");

		zaduzenje.put(TipDokumentConfig.get().PRIMO_PREDAJNICA, "(magacinizlazulaz)");
		razduzenje.put(TipDokumentConfig.get().PRIMO_PREDAJNICA, "0");

		// Uplata kupca -> iznosukupno | Ako nije uplata kupca onda je 0 (razduzenje)
		zaduzenje.put(TipDokumentConfig.get().UPLATA_KUPCA, "0");
		razduzenje.put(TipDokumentConfig.get().UPLATA_KUPCA, "0");
		uplata.put(TipDokumentConfig.get().UPLATA_KUPCA, "iznosukupno");

		zaduzenje.put(TipDokumentConfig.get().UPLATA_KUPCA_POVRACAJ, "0");
		razduzenje.put(TipDokumentConfig.get().UPLATA_KUPCA_POVRACAJ, "0");
		uplata.put(TipDokumentConfig.get().UPLATA_KUPCA_POVRACAJ, "-(iznosukupno)");

		zaduzenje.put(TipDokumentConfig.get().KEPU_DOKUMENT, "kepuzad");
		razduzenje.put(TipDokumentConfig.get().KEPU_DOKUMENT, "kepuraz");
		uplata.put(TipDokumentConfig.get().KEPU_DOKUMENT, "iznosukupno");

		// Retail consignment receipt and return carry amounts here, whereas they are zero in the
		// other tables.
		zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_MALOPRODAJA, "konsignacijabezpor");
		razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_MALOPRODAJA, "0");

		zaduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_MALOPRODAJA, "-(konsignacijabezpor)");
		razduzenje.put(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_MALOPRODAJA, "0");

		// Stock increase and decrease use the total iznosukupno here rather than iznbezpir.
		zaduzenje.put(TipDokumentConfig.get().UVECANJE_LAGERA, "(iznosukupno)");
		razduzenje.put(TipDokumentConfig.get().UVECANJE_LAGERA, "0");

		zaduzenje.put(TipDokumentConfig.get().UMANJENJE_LAGERA, "-(iznosukupno)");
		razduzenje.put(TipDokumentConfig.get().UMANJENJE_LAGERA, "0");

		zaduzenje.put(TipDokumentConfig.get().PROMENA_STOPE, "(iznosukupno)");
		razduzenje.put(TipDokumentConfig.get().PROMENA_STOPE, "0");

		//u maloprodaji kao i u osnovnim jedinicama
		// resiti da maloprodaja ima ova dokumenta a osnovne jedinice imaju dokumenta koja su resktirana u kepuraz
		zaduzenje.put(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU, "0");
		razduzenje.put(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU, "0");

		//FIXME treba li ovde
		zaduzenje.put(TipDokumentConfig.get().DOSTAVNICA, "(magacinizlazulaz)");
		razduzenje.put(TipDokumentConfig.get().DOSTAVNICA, "(0)");

		zaduzenje.put(TipDokumentConfig.get().TREBOVANJE, "0");
		razduzenje.put(TipDokumentConfig.get().TREBOVANJE, "(otpis)");
	}

	// inicijalizovati listu menjajucih
	private void formChangeableDocuments()
	{
		// The contains check keeps the shared list to one entry, however many RuleKepu objects are
		// built.
		if (!changeables.contains(TipDokumentConfig.get().KEPU_DOKUMENT))
			changeables.add(TipDokumentConfig.get().KEPU_DOKUMENT);
	}

	/**
	 * Static, so it is shared by all instances. It is initialised when the class loads, before any
	 * constructor can call formChangeableDocuments, even though it is declared below that method.
	 */
	private static Vector<String> changeables = new Vector<String>();

	public static boolean isInKepu(Radnajedinica rj, String tipDokumenta)
	{
		// A full rule-1 object is built on every call just to read its key set; for gTip "E" this
		// gives the kepuMaloprodaja table.
		RuleKepu rk = new RuleKepu(rj, RuleKepu.RULE_RAZDUZENJE_BEZ_PDV_I_RABATA);
		// That table only has suffixed fiscal keys, so this check lets the plain type count for
		// "E" units.
		if (rj.getgTip().equals("E") && tipDokumenta.equals(TipDokumentConfig.get().FISKALNI_IZVESTAJ))
			return true;
		// This tests key presence, not value, so zero-valued entries count:
		// TREBOVANJE_U_GARANTNOM_ROKU gives true for an "E" unit, while UPLATA_PAZARA gives false
		// for any other unit.
		return rk.zaduzenje.containsKey(tipDokumenta);
	}

	/**
	 * Returns 1 for every input; the FISKALNI_IZVESTAJ branch gives the same value as the
	 * fall-through.
	 */
	public static int getKepuIncrement(Radnajedinica rj, String tipDokumenta)
	{
		if (tipDokumenta.equals(TipDokumentConfig.get().FISKALNI_IZVESTAJ))
			return 1;
		return 1;
	}

	public boolean isKepuDocumentChangeable(String tipDokumenta)
	{
		// Linear scan of the shared list. Since only KEPU_DOKUMENT is ever added, the result is
		// true just for that type, and false for null.
		for (String i : changeables)
			if (i.equals(tipDokumenta)) return true;
		return false;
	}

	public String getKepuDocumentTypes()
	{
		// Builds a quoted, comma-separated list of the zaduzenje keys, whose order follows HashMap
		// iteration.
		String types = "";
		for (Iterator it = zaduzenje.keySet().iterator(); it.hasNext(); )
		{
			// Keys A and B give "'A','B'," at this point.
			types += "'" + it.next() + "',";
		}

		// The trailing comma is cut off, and an empty table leaves "". A null key is concatenated
		// as 'null', and only occurrences preceded by a comma are removed.
		if (types.length() > 0)
			types = types.substring(0, types.length() - 1).replaceAll(",'null'", "");

		// Units whose tip starts with "V" drop OTPREMNICA from the list. Its value is used inside
		// a regular expression, so it is matched as a pattern.
		if (this.radnaJedinica.getTip().substring(0, 1).equals("V"))
		{
			types = types.replaceAll(",'" + TipDokumentConfig.get().OTPREMNICA + "'", "");
		}
		return types;
	}

	/**
	 * Lists the types whose zaduzenje expression is not zero. "0", "(0)" and " (0) " all count as
	 * zero.
	 */
	public Vector<String> getZaduzenjeValuedDocuments()
	{
		// Result order follows HashMap iteration, not the order in which the table was filled.
		Vector<String> temp = new Vector<String>();
		String type;
		for (Iterator iterator = this.zaduzenje.keySet().iterator(); iterator.hasNext(); )
		{
			type = (String) iterator.next();
			// The decision rests on the text alone. " (0) " reduces to "0" and is skipped, while
			// "-(iznosukupno)" becomes "-iznosukupno" and is kept, whatever it would evaluate to.
			if (this.zaduzenje.get(type).replaceAll("[()\\s]", "").equals("0"))
				continue;
			temp.add(type);
		}
		return temp;
	}

	/**
	 * Same zero filter over razduzenje; under rule 0, for example, FAKTURA is listed and
	 * KALKULACIJA is not.
	 */
	public Vector<String> getRazduzenjeValuedDocuments()
	{
		Vector<String> temp = new Vector<String>();
		String type;
		for (Iterator iterator = this.razduzenje.keySet().iterator(); iterator.hasNext(); )
		{
			type = (String) iterator.next();
			if (this.razduzenje.get(type).replaceAll("[()\\s]", "").equals("0"))
				continue;
			temp.add(type);
		}
		return temp;
	}

	/**
	 * Same zero filter over uplata; under rules 0 to 2, all five payment entries are nonzero and
	 * all are listed.
	 */
	public Vector<String> getUplateValuedDocuments()
	{
		Vector<String> temp = new Vector<String>();
		String type;
		for (Iterator iterator = this.uplata.keySet().iterator(); iterator.hasNext(); )
		{
			type = (String) iterator.next();
			if (this.uplata.get(type).replaceAll("[()\\s]", "").equals("0"))
				continue;
			temp.add(type);
		}
		return temp;
	}

	public static String getDocumentOpis(String documentType, Date documentDate, String document,
																			 String komitent, Integer redniBroj, String opis, Integer storno, String podtip)
	{
		// A new formatter on each call gives "dd.MM.yyyy" text; java.sql.Date extends
		// java.util.Date, so format accepts it.
		SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		String formattedDate = formatter.format(documentDate);

		// The first matching type returns its text; documentType must be non-null for the equals
		// calls.
		if (documentType.equals(TipDokumentConfig.get().FAKTURA_SERVISA))
		{

			// storno is unboxed here, so it must be non-null for every type that checks it. Only 1
			// selects the storno wording; 0 or any other value gives the normal text.
			if (storno != 1)
			{
				return "Faktura servisa: " + document + ",datum: " + formattedDate;
			}
			else
			{
				return "Storno fakture servisa: " + document + ",datum: " + formattedDate;
			}
		}
		// A plain if rather than else-if, but the branch above returns in both cases, so the chain
		// behaves the same.
		if (documentType.equals(TipDokumentConfig.get().FAKTURA_USLUGA))
		{

			if (storno != 1)
			{
				return "Faktura usluga: " + document + ",datum: " + formattedDate;
			}
			else
			{
				return "Storno fakture usluga: " + document + ",datum: " + formattedDate;
			}
		}
		else if (documentType.equals(TipDokumentConfig.get().FAKTURA))
		{

			if (storno != 1)
			{
				return "Faktura: " + document + ",datum: " + formattedDate;
			}
			else
			{
				return "Storno fakture: " + document + ",datum: " + formattedDate;
			}
		}
		else if (documentType.equals(TipDokumentConfig.get().PRIJEMNICA_REPRO))
		{
			if (storno != 1)
			{
				return "Prijemnica repromaterijala: " + document + ",datum: " + formattedDate;
			}
			else
			{
				return "Storno prijemnice repr.: " + document + ",datum: " + formattedDate;
			}
		}
		else if (documentType.equals(TipDokumentConfig.get().KALKULACIJA))
		{
			if (storno != 1)
			{
				// KALKULACIJA shows redniBroj and komitent instead of document, so redniBroj must
				// be non-null here.
				return "Kalkulacija: " + redniBroj.toString() + ",komitent: " + komitent +
									 ",datum: " + formattedDate;
			}
			else
			{
				return "Storno kalkulacije: " + redniBroj.toString() + ",komitent: " + komitent +
									 ",datum: " + formattedDate;
			}
		}
		else if (documentType.equals(TipDokumentConfig.get().TREBOVANJE))
		{
			if (storno != 1)
			{
				// TREBOVANJE and DOSTAVNICA put a space before "datum"; most other texts have
				// ",datum".
				return "Trebovanje: " + document + ", datum: " + formattedDate;
			}
			else
			{
				return "Storno trebovanja: " + document + ", datum: " + formattedDate;
			}
		}
		else if (documentType.equals(TipDokumentConfig.get().DOSTAVNICA))
		{
			if (storno != 1)
			{
				return "Dostavnica: " + document + ", datum: " + formattedDate;
			}
			else
			{
				return "Storno dostavnice: " + document + ", datum: " + formattedDate;
			}
		}
		else if (documentType.equals(TipDokumentConfig.get().POPIS))
		{
			if (storno != 1)
			{
				return "Popis: " + document + ",datum: " + formattedDate;
			}
			else
			{
				return "Storno popisa: " + document + ",datum: " + formattedDate;
			}
		}
		else if (documentType.equals(TipDokumentConfig.get().OTPIS))
		{
			if (storno != 1)
			{
				return "Otpis: " + document + ",datum: " + formattedDate;
			}
			else
			{
				return "Storno otpisa: " + document + ",datum: " + formattedDate;
			}
		}
		else if (documentType.equals(TipDokumentConfig.get().UPLATA_PAZARA))
		{
			String podtipstring = "";
			// UPLATA_PAZARA ignores document and storno and needs a non-null podtip. An unmatched
			// podtip leaves an empty word, giving "Uplata pazara, ,datum: ...".
			if (podtip.equals(TipDokumentConfig.get().PODTIP_UPLATA_PAZARA_CEKOVI))
			{
				podtipstring = "čekovi";
			}
			else if (podtip.equals(TipDokumentConfig.get().PODTIP_UPLATA_PAZARA_GOTOVINA))
			{
				podtipstring = "gotovina";
			}
			else if (podtip.equals(TipDokumentConfig.get().PODTIP_UPLATA_PAZARA_PL_KARTICE))
			{
				podtipstring = "kartice";
			}
			else if (podtip.equals(TipDokumentConfig.get().PODTIP_UPLATA_PAZARA_VIRMAN))
			{
				podtipstring = "virman";
			}
			else
			{
				podtipstring = "";
			}
			return "Uplata pazara, " + podtipstring + ",datum: " + formattedDate;
		}
		else if (documentType.equals(TipDokumentConfig.get().NIVELACIJA))
		{
			return "Nivelacija: " + document + ",datum: " + formattedDate;
		}
		else if (documentType.equals("VREDONOSNA_NIVELACIJA"))
		{
			// The literal must match the key used in the table builders; it shares its text with
			// NIVELACIJA.
			return "Nivelacija: " + document + ",datum: " + formattedDate;
		}

		else if (documentType.equals(TipDokumentConfig.get().ZATVARANJE_PRIHODOM))
		{
			// From here on, most types have no storno wording, so the storno value is not read for
			// them.
			return "Zatvori prihodom: " + document + ",datum: " + formattedDate;
		}
		else if (documentType.equals(TipDokumentConfig.get().ZATVARANJE_RASHODOM))
		{
			return "Zatvori rashodom: " + document + ",datum: " + formattedDate;
		}
		else if (documentType.equals(TipDokumentConfig.get().KNJIZNO_ZADUZENJE_KUPCA_STAVKA))
		{
			if (storno != 1)
			{
				return "Knj.zadu\u017e. kupca: " + document + ",komitent: " + komitent + ",datum: " +
									 formattedDate;
			}
			else
			{
				return "Storno zadu\u017eenja kupca: " + document + ",komitent: " + komitent +
									 ",datum: " + formattedDate;
			}
		}
		else if (documentType.equals(TipDokumentConfig.get().KNJIZNO_ODOBRENJE_KUPCA_STAVKA))
		{
			if (storno != 1)
			{
				return "Knj.odob. kupca: " + document + ",komitent: " + komitent + ",datum: " +
									 formattedDate;
			}
			else
			{
				return "Storno odobrenja kupca: " + document + ",komitent: " + komitent +
									 ",datum: " + formattedDate;
			}
		}
		else if (documentType.equals(TipDokumentConfig.get().INTERNI_NALOG))
		{
			return "Interni nalog: " + document + ",datum: " + formattedDate;
		}
		else if (documentType.equals(TipDokumentConfig.get().PRIMO_PREDAJNICA))
		{
			return "Primopredajnica: " + document + ",datum: " + formattedDate;
		}
		else if (documentType.equals(TipDokumentConfig.get().POVRATNICA))
		{
			return "Povratnica: " + document + ",datum: " + formattedDate;
		}
		else if (documentType.equals(TipDokumentConfig.get().ZADUZENJE_NASE_KONSIGNACIJE))
		{
			return "Zadu\u017eeje na\u0161e konsig.: " + document + ",datum: " + formattedDate;
		}
		else if (documentType.equals(TipDokumentConfig.get().POVRATNICA_NASE_KONSIGNACIJE))
		{
			return "Povratnica na\u0161e konsig.: " + document + ",datum: " + formattedDate;
		}
		else if (documentType.equals(TipDokumentConfig.get().OTPREMNICA))
		{
			return "Otpremnica: " + document + ",datum: " + formattedDate;
		}
		else if (documentType.equals(TipDokumentConfig.get().OTPIS_POTRAZIVANJA))
		{
			return "Otpis potra\u017eivanja: " + document + ",datum: " + formattedDate;
		}

		else if (documentType.equals(TipDokumentConfig.get().UPLATA_KUPCA))
		{
			// Customer payments put komitent first and the originating document second.
			return "Uplata kupca: " + komitent + ",po dokumentu: " + document + ",datum: " +
									 formattedDate;
		}
		else if (documentType.equals(TipDokumentConfig.get().UPLATA_KUPCA_POVRACAJ))
		{
			return "Povra\u0107aj upl.kupca: " + komitent + ",po dokumentu: " + document +
									 ",datum: " + formattedDate;
		}

		else if (documentType.equals(TipDokumentConfig.get().FAKTURA_INTERNI_RACUN))
		{
			if (storno != 1)
			{
				return "Interni ra\u010dun: " + document + ",datum: " + formattedDate;
			}
			else
			{
				return "Storno interni ra\u010dun: " + document + ",datum: " + formattedDate;
			}
		}
		else if (documentType.equals(TipDokumentConfig.get().UPLATA_PRIMLJEN_AVANS))
		{
			// UPLATA_PRIMLJEN_AVANS has a description here but no entry in any expression table.
			return "Primljen avans: " + komitent + ",po dokumentu: " + document + ",datum: " +
									 formattedDate;
		}
		else if (documentType.equals(TipDokumentConfig.get().ZATVARANJE_AVANSOM_KUPAC))
		{
			return "Zatvaranje avansom: " + document + ",datum: " + formattedDate;
		}
		else if (documentType.equals(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_MALOPRODAJA))
		{
			return "Konsignaciona povratnica: " + document + ",datum: " + formattedDate;
		}
		else if (documentType.equals(TipDokumentConfig.get().UVECANJE_LAGERA))
		{
			return "Prijem robe: " + document + ",datum: " + formattedDate;
		}
		else if (documentType.equals(TipDokumentConfig.get().UMANJENJE_LAGERA))
		{
			return "Povracaj robe: " + document + ",datum: " + formattedDate;
		}
		else if (documentType.equals(TipDokumentConfig.get().KONSIGNACIJA_POVRATNICA_VELIKOPRODAJA))
		{
			return "Konsignaciona povratnica: " + document + ",datum: " + formattedDate;
		}
		// prijem iz MP
		else if (documentType.equals(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_MALOPRODAJA))
		{
			return "Konsignacija prijem: " + document + ",datum: " + formattedDate;
		}
		// prijem iz drugih
		else if (documentType.equals(TipDokumentConfig.get().KONSIGNACIJA_PRIJEM_VELIKOPRODAJA))
		{
			return "Konsignacija prijem: " + document + ",datum: " + formattedDate;
		}
		else if (documentType.equals(TipDokumentConfig.get().KEPU_DOKUMENT))
		{
			// KEPU_DOKUMENT returns the caller's opis unchanged, which may be null.
			return opis;
		}
		else if (documentType.equals(TipDokumentConfig.get().FISKALNI_IZVESTAJ + "_GOT"))
		{
			// The suffixed fiscal types get their own texts; the plain FISKALNI_IZVESTAJ reaches
			// the final return null.
			if (storno != 1)
			{
				return "Dn. fiskalni izve\u0161taj - ke\u0161: " + document + ",datum: " +
										 formattedDate;
			}
			else
			{
				return "Storno Dn. fiskalni izve\u0161taj - ke\u0161: " + document + ",datum: " +
										 formattedDate;
			}
		}
		else if (documentType.equals(TipDokumentConfig.get().FISKALNI_IZVESTAJ + "_PLK"))
		{
			if (storno != 1)
			{
				return "Dn. fiskalni izve\u0161taj - kartica: " + document + ",datum: " +
										 formattedDate;
			}
			else
			{
				return "Storno Dn. fiskalni izve\u0161taj - kartica: " + document + ",datum: " +
										 formattedDate;
			}
		}
		else if (documentType.equals(TipDokumentConfig.get().FISKALNI_IZVESTAJ + "_CEK"))
		{
			if (storno != 1)
			{
				return "Dn. fiskalni izve\u0161taj - \u010dek: " + document + ",datum: " +
										 formattedDate;
			}
			else
			{
				return "Storno Dn. fiskalni izve\u0161taj - \u010dek: " + document + ",datum: " +
										 formattedDate;
			}
		}
		else if (documentType.equals(TipDokumentConfig.get().FISKALNI_IZVESTAJ + "_FAK"))
		{
			if (storno != 1)
			{
				return "Dn. fiskalni izve\u0161taj - ostalo: " + document + ",datum: " +
										 formattedDate;
			}
			else
			{
				return "Storno Dn. fiskalni izve\u0161taj - ostalo: " + document + ",datum: " +
										 formattedDate;
			}
		}
		else if (documentType.equals(TipDokumentConfig.get().PRENOSNICA_SA_KONSIGNACIJE))
		{
			return "Prenosnica sa konsignacije " + document + ",datum: " + formattedDate;
		}
		else if (documentType.equals(TipDokumentConfig.get().PROMENA_STOPE))
		{
			return "Promena tarifne stope: " + document + ",datum: " + formattedDate;
		}
		else if (documentType.equals(TipDokumentConfig.get().TREBOVANJE_U_GARANTNOM_ROKU))
		{
			return "Trebovanje u gar. roku " + document + ",datum: " + formattedDate;
		}
		else if (documentType.equals(TipDokumentConfig.get().NEISPRAVNA_ISPORUKA))
		{
			return "Neispravna isporuka: " + document + ",datum: " + formattedDate;
		}

		// Any type not matched above, including the plain FISKALNI_IZVESTAJ, gets null.
		return null;
	}

	/**
	 * Manual check that builds a rule, lists the valued zaduzenje types and evaluates one FAKTURA
	 * document; nothing is returned or asserted.
	 */
	public static void main(String[] args)
	{
		Radnajedinica rj = new Radnajedinica();
		rj.setTip("E");

		// Which table serves the lookup depends on the unit's gTip; only the non-"E" tables have a
		// FAKTURA entry.
		RuleKepu r = new RuleKepu(rj, RULE_RAZDUZENJE_BEZ_PDV);
		r.getZaduzenjeValuedDocuments();
		KepuElementiDokumenta ke = new KepuElementiDokumenta();
		// Sample amounts 100, pdv 16.2 and rabat 10. If iznbezpir and rabat stand for 100 and 10,
		// rule 0 gives a razduzenje of 90 and a zaduzenje of -10.
		ke.setiznosBezPdviRabata(new BigDecimal(100.0));
		ke.setPdv(new BigDecimal(16.2));
		ke.setRabat(new BigDecimal(10.0));
		// The lookup only succeeds if TipDokumentConfig's FAKTURA value equals this literal.
		ke.setTipDokumenta("FAKTURA");
		r.getRazduzenje(ke);
		// Both results are discarded; an evaluation failure shows only as a printed trace.
		r.getZaduzenje(ke);
	}

}
