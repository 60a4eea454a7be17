package rs.evvinor.db.management;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.jxpath.JXPathContext;

import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzEntityManagerFactory;
import rs.evvinor.db.commons.PzFirma;
import rs.evvinor.db.entity.Firma;
import rs.evvinor.db.entity.Standardnaporuka;
import rs.evvinor.util.PzExpressionParser;

/**
 * Builds standard messages for documents from Standardnaporuka rows. A row's condition (uslov) is
 * evaluated against the document, and its content (sadrzaj) is filled with document fields and
 * function results.
 */
public class PzPorukeManager {

	/**
	 * Izraz za polja objekta dokumenta 
	 * npr: $.substring(DOK{sifDok},0,2)==01
	 */
	private static final String FUNCTION_PATTERN = "\\$.+?\\(.+?\\)";
	/**
	 * Izraz za polje biznis dokumenta
	 */
	private static final String FIELD_PATTERN = "DOK\\{.+?\\}";
	/**
	 * Izraz za polje liste biznis dokumenta
	 */
	private static final String LIST_PATTERN = "LIST\\{.+?\\}";
	
	
	/**
	 * Formira standardnu poruku za dokument
	 * @param dokument
	 * @return String
	 */
	public static String getStandardnaPoruka(PzDokument dokument){
		List<String> poruke = getPoruke(dokument);
		String rez = "";
		if(poruke!=null && poruke.size()>0){
			for(String s:poruke){
				// Every message ends with a newline, the last one too: ["A","B"] gives "A\nB\n".
				rez+=s + "\n";
			}
		}
		// Output made only of whitespace collapses to the empty string.
		if(rez.trim().length()==0){
			rez = "";
		}
		return rez;
	}
	/**
	 * Formira listu poruka za dokument
	 * @param dokument
	 * @return List<String>
	 */
	public static List<String> getPoruke(PzDokument dokument){
		EntityManager em = PzEntityManagerFactory.getInstance().createEm();
		List<String> poruke;
		try {
			poruke = getPoruke(dokument,em);
		} finally {
			em.close();
		}
		return poruke;		
	}
	/**
	 * Formira listu poruka za dokument
	 * @param dokument
	 * @return List<String>
	 */
	public static List<String> getPoruke(PzDokument dokument,EntityManager em){
		Firma f = PzFirma.getFirma(em);
		Vector<String> poruke = new Vector<String>();
		// The document type is matched in its string form, through String.valueOf.
		String query =  "SELECT p from Standardnaporuka p WHERE p.tipDokumenta=:tip";
		List<Standardnaporuka> sPoruke = em.createQuery(query)
				.setParameter("tip", String.valueOf(dokument.getTip())).getResultList();
		// Cita se lista standardnih poruka iz baze
		if(sPoruke==null || sPoruke.size()==0)
			return poruke;
		
		for(Standardnaporuka poruka:sPoruke){
			// A null or empty condition counts as true. An unparsable condition counts as false,
			// and the message is dropped.
			if(parseBooleanExpression(poruka.getUslov(),dokument)){
				// The place name goes in before expansion, so it is itself scanned for DOK{...}
				// and $function(...) tokens. The changed content is set on the loaded entity.
				poruka.setSadrzaj(poruka.getSadrzaj().replaceAll("#MESTOREG#", f.getMestoReg()));
				poruke.add(parseStringExpression(poruka.getSadrzaj(), dokument));
			}
		}
		
		return poruke;
	}
	/**
	 * Pronalazi poruku po nazivu
	 * @param naziv String
	 * @return List<String>
	 */
	public static List<String> getPoruke(String naziv){
		EntityManager em = PzEntityManagerFactory.getInstance().createEm();
		List<String> poruke;
		try {
			poruke = getPoruke(naziv,em);
		} finally {
			em.close();
		}
		return poruke;		
	}
	/**
	 * Pronalazi poruku po nazivu
	 * @param naziv String
	 * @return List<String>
	 */
	public static List<String> getPoruke(String naziv,EntityManager em){
		Vector<String> poruke = new Vector<String>();
		Firma f = PzFirma.getFirma(em);
		String query =  "SELECT p from Standardnaporuka p WHERE p.naziv=:naziv";
		List<Standardnaporuka> sPoruke = em.createQuery(query).setParameter("naziv", naziv).getResultList();
		// Cita se lista standardnih poruka iz baze
		if(sPoruke==null || sPoruke.size()==0)
			return poruke;
		
		// Lookup by name only substitutes #MESTOREG#. Conditions and DOK and function tokens are
		// left as written.
		for(Standardnaporuka poruka:sPoruke){
			poruke.add(poruka.getSadrzaj().replaceAll("#MESTOREG#", f.getMestoReg()));
		}
		
		return poruke;
	}
	/**
	 * Vraca prvu poruku za zadati tip dokumenta
	 * @param tipDok
	 * @return String
	 */
	public static String getPoruka(String tipDok){
		EntityManager em = PzEntityManagerFactory.getInstance().createEm();
		String poruka;
		try {
			poruka = getPoruka(tipDok,em);
		} finally {
			em.close();
		}
		return poruka;	
	}
	/**
	 * Vraca prvu poruku za zadati tip dokumenta
	 * @param tip
	 * @return String
	 */
	public static String getPoruka(String tip,EntityManager em){
		Firma f = PzFirma.getFirma(em);
		String poruka = "";
		String query =  "SELECT p from Standardnaporuka p WHERE p.tipDokumenta=:tip";
		List<Standardnaporuka> sPoruke = em.createQuery(query).setParameter("tip", tip).getResultList();
		// Cita se lista standardnih poruka iz baze
		if(sPoruke!=null && sPoruke.size()!=0) {
			// The query has no ORDER BY, so the database decides which row counts as first. With
			// no rows the result is "".
			poruka = sPoruke.get(0).getSadrzaj().replaceAll("#MESTOREG#", f.getMestoReg());
		}
		return poruka;
	}
	
	/**
	 * Izraz za polja objekta u standardnoj poruci
	 * npr: Fiksno zaduzenje za format usluge [idFormatUsluge]:[DOK{paket.tarifnaStavka.naziv}]
	 * @param opis
	 * @param dokument
	 * @return
	 * @throws IllegalArgumentException
	 */
	public static String parseStringExpression(String opis, PzDokument dokument)
			throws IllegalArgumentException {
		if (opis == null) {
			return "";
		}
		Pattern pattern = Pattern.compile("DOK\\{.+?\\}");
		String expRes = new String(opis);
		// The matcher scans the original text while expRes is rewritten, so match positions stay
		// valid. replace swaps every copy of the same token at once.
		Matcher m = pattern.matcher(opis);
		Vector iterators = new Vector();
		while (m.find()) {
			String oName = m.group();
			// Strips "DOK{" and "}": "DOK{paket.naziv}" gives the bean path "paket.naziv". A null
			// value becomes empty text, and any access failure is rethrown as
			// IllegalArgumentException.
			String fName = oName.substring(4, oName.length() - 1);
			try {
				Object value = PropertyUtils.getProperty(dokument, fName);
				expRes = expRes.replace(oName, value != null ? value.toString()
						: "");
			} catch (Exception e) {
				throw new IllegalArgumentException(
						"Greska prilikom pristupa polju '" + fName
								+ "' dokumenta "
								+ dokument.getClass().getSimpleName(), e);
			}
		}
		// Functions are matched after field expansion, so field values can serve as arguments.
		pattern = Pattern.compile(FUNCTION_PATTERN);
		m = pattern.matcher(expRes);
		String function = "";
		String rFunction = "";
		String result = new String(expRes);
		try {
			while (m.find()) {
				function = m.group();
				// uklanja se '$' a argument funkcije se stavlja pod apostrofe
				rFunction = function.substring(1).replace("(", "('").replace(")", "')");
				result = result.replace(function, PzExpressionParser
						.getString(rFunction).replace("'", ""));
			}
		} catch (Exception e) {
			throw new IllegalArgumentException(
					"Greska prilikom parsiranja izraza : " + rFunction, e);
		}
		return result;
	}

	/**
	 * izraz za polja objekta u uslovu
	 * npr: DOK{tip}!="?" uslov za standardnu poruku
	 * @param expression
	 * @param dokument
	 * @return
	 * @throws IllegalArgumentException
	 */
	public static Boolean parseBooleanExpression(String expression,
			PzDokument dokument) throws IllegalArgumentException {
		if (expression == null || expression.equals(""))
			return true;
		String expRes = new String(expression);
		Pattern pattern = Pattern.compile(FIELD_PATTERN);
		// The matcher scans the original expression, so replacing tokens in expRes does not shift
		// match positions.
		Matcher m = pattern.matcher(expression);
		Vector iterators = new Vector();
		/**
		 * pronalazi se u izrazu polje biznis dokumenta a zatim se dobijena
		 * vrednost set-uje u dati izraz
		 */
		while (m.find()) {

			String oName = m.group();
			String fName = oName.substring(4, oName.length() - 1);
			try {
				// Conditions use JXPath paths, unlike the bean paths in parseStringExpression.
				// String values are quoted and other values are inserted as they are. A null value
				// or a missing path is printed, and its token is left for the replacement below.
				Object value = JXPathContext.newContext(dokument).getValue(fName);
				//ako je String trebalo bi izrazu dodati apostrofe
				if(value instanceof String){
					expRes = expRes.replace(oName, "'" + value.toString() + "'");
				}else{
					expRes = expRes.replace(oName, value.toString());
				}
			} catch (Exception e) {
				// ukoliko polje ne postoji u dokumentu, zamena se ne vrsi
				e.printStackTrace();
			}
		}
		// Every DOK token still unreplaced becomes 0.
		expRes=expRes.replaceAll("DOK\\{.+?\\}", "0");
		pattern = Pattern.compile(LIST_PATTERN);
		m = pattern.matcher(expRes);
		// polje liste se zamenjuje vrednostima elemenata razdvojenim zarezom
		String list = "";
		while (m.find()) {
			list = "";
			String oName = m.group();
			String lName = oName.substring(5, oName.length() - 1);
			Iterator i = JXPathContext.newContext(dokument).iterate(lName);
			while (i.hasNext()) {
				// Elements are joined with commas and not quoted: values 1, 2, 3 give "1,2,3". An
				// empty list leaves its token, which the next replaceAll turns into 0.
				list+= i.next()+ ","; 
			}
			if(list.endsWith(",")){
				//skida se zarez sa kraja
				list=list.substring(0,list.length()-1);
				expRes = expRes.replace(oName, list);
			}
		}
		expRes=expRes.replaceAll("LIST\\{.+?\\}", "0");
		try {
			// Parse errors are printed and yield false.
			return PzExpressionParser.getBoolean(expRes);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
