/*
 * Builds the DecimalFormat for each kind of number the program shows, such as prices, quantities,
 * amounts, rates and percentages, plus one date format. The first time a getter is called, it
 * reads its pattern from PzParameter under its own key, falls back to a built-in default, and
 * keeps the pattern in a static field. Every decimal getter then returns a fresh format from
 * createDecimalFormat, so callers such as BDConverter may clone or change one without touching the
 * others. getDateFormat, by contrast, hands the same cached SimpleDateFormat to every caller.
 */
package rs.evvinor.core.format;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

import rs.evvinor.db.commons.PzParameter;

public class PzFormatFactory {
    
   
    /**
     * Each pattern field stays null until its getter first runs. After that the cached pattern is
     * reused, so a parameter changed later is not picked up by this class.
     */
    private static String prodCenaPattern;
    private static String prodCenaValutaPattern;
    private static String planskaCenaPattern;
    private static String kolicinaPattern;
    private static String prncPattern;
    private static String nabCenaPattern;
    private static String procRabataPattern;
    private static String procMarzePattern;
    private static String iznosPattern;
    private static String iznosValutaPattern;
    private static String defaultDecimalPattern;
    private static String fakturnaCenaPattern;
    private static String stopaPdvPattern;
    private static String kursPattern;
    private static String garKoefPattern;
    
    /**
     * Read once when the class is loaded, defaulting to sr. It sets the decimal and grouping
     * characters of every decimal format, but not those of the date format.
     */
    private static Locale locale = new Locale(PzParameter.getParameterValue("LOCALE", "sr"));
    
    private static SimpleDateFormat datumFormat; 
   
    public static DecimalFormat getProdCenaFormat() {
        if (prodCenaPattern == null) {
            prodCenaPattern = PzParameter.getParameterValue("PROD_CENA_FORMAT", "###,##0.00");
        }
        return createDecimalFormat(new String(prodCenaPattern));
    }
    
    public static DecimalFormat getProdCenaValutaFormat() {
        if (prodCenaValutaPattern == null) {
            prodCenaValutaPattern = PzParameter.getParameterValue("PROD_CENA_VALUTA_FORMAT", "###,##0.00");
        }
        return createDecimalFormat(new String(prodCenaValutaPattern));
    }
    
    public static DecimalFormat getPlanskaCenaFormat() {
        if (planskaCenaPattern == null) {
            // stored by the formats settings panel under this spelling, without the final T
            planskaCenaPattern = PzParameter.getParameterValue(PzParameter.PLANSKA_CENA_FORMA, "###,##0.00");
        }
        return createDecimalFormat(new String(planskaCenaPattern));   
    }
    
    public static DecimalFormat getFakturnaCenaFormat() {
        if (fakturnaCenaPattern == null) {
            fakturnaCenaPattern = PzParameter.getParameterValue("FAKTURNA_CENA_FORMAT", "###,##0.00");
        }
        return createDecimalFormat(fakturnaCenaPattern);   
    }
    
    public static DecimalFormat getPrncFormat() {
        if (prncPattern == null) {
            prncPattern = PzParameter.getParameterValue("PRNC_FORMAT", "###,##0.0000");
        }
        return createDecimalFormat(prncPattern);
    }
    
    public static DecimalFormat getNabCenaFormat() {
        if (nabCenaPattern == null) {
            nabCenaPattern = PzParameter.getParameterValue("NAB_CENA_FORMAT", "###,##0.0000");
        }
        return createDecimalFormat(nabCenaPattern);  
    }
    
    public static DecimalFormat getKolicinaFormat(){
        if (kolicinaPattern == null) {
            kolicinaPattern = PzParameter.getParameterValue("KOLICINA_FORMAT", "###,##0.000");
        }
        return createDecimalFormat(kolicinaPattern);  
    }
    
    public static DecimalFormat getProcRabataFormat() {
        if (procRabataPattern == null) {
            procRabataPattern = PzParameter.getParameterValue("PROC_RABATA_FORMAT", "##0.0000");
        }
        DecimalFormat procRabataFormat = createDecimalFormat(procRabataPattern);
        // Caps the integer part at three digits, so formatting 1234.5 writes 234.5000 and larger
        // values lose their leading digits.
        procRabataFormat.setMaximumIntegerDigits(3);
        return procRabataFormat;
    }
    
    public static DecimalFormat getProcMarzeFormat() {
        if (procMarzePattern == null) {
            procMarzePattern = PzParameter.getParameterValue("PROC_MARZE_FORMAT", "###,##0.0000");
        }
        return createDecimalFormat(procMarzePattern);
    }
    
    public static DecimalFormat getIznosFormat() {
        if (iznosPattern == null) {
            iznosPattern = PzParameter.getParameterValue("IZNOS_FORMAT", "###,##0.00");
        }
        return createDecimalFormat(iznosPattern);
    }
    
    public static DecimalFormat getIznosValutaFormat(){
        if (iznosValutaPattern == null) {
            iznosValutaPattern = PzParameter.getParameterValue("IZNOS_VALUTA_FORMAT", "###,##0.00");
        }
        return createDecimalFormat(iznosValutaPattern);
    }
    
    public static DecimalFormat getGarKoefUgradnjeFormat() {
    	if(garKoefPattern == null) {
    		garKoefPattern = PzParameter.getParameterValue("GAR_KOEF_FORMAT", "###,##0.00");
    	}
    	return createDecimalFormat(garKoefPattern);
    }
    
    public static DecimalFormat getDefaultDecimalFormat() {
        if (defaultDecimalPattern == null) {
            defaultDecimalPattern = PzParameter.getParameterValue("DEFAULT_DECIMAL_FORMAT", "###,##0.00");
        }
        return createDecimalFormat(defaultDecimalPattern);    
    }
    
    public static DecimalFormat getStopaPDVFormat(){
        if (stopaPdvPattern == null) {
            stopaPdvPattern = PzParameter.getParameterValue("STOPAPDV_DECIMAL_FORMAT", "#0.00");
        }
        DecimalFormat stopaPdvFormat = createDecimalFormat(stopaPdvPattern);
        // Allows at most two integer digits, so a rate of 125 is written as 25.00.
        stopaPdvFormat.setMaximumIntegerDigits(2);
        return stopaPdvFormat;
    }
    
    public static DecimalFormat getKursFormat(){
        if (kursPattern == null) {
            kursPattern = PzParameter.getParameterValue("KURS_FORMAT", "###,##0.0000");
        }
        return createDecimalFormat(kursPattern);
    }
    
    /**
     * Vraca formater za datum. Ukoliko u nema u bazi podešenog formata uzima default format.
     * Radim sa singlton paternom. 
     */
    public static SimpleDateFormat getDateFormat() {
        if (datumFormat == null) {
            String pattern = PzParameter.getParameterValue("DATUM_FORMAT", "dd.MM.yyyy");
            // Created with the JVM's default locale, not the LOCALE parameter. The same instance
            // is returned on every call, so a change one caller makes to it is seen by all
            // callers.
            datumFormat = new SimpleDateFormat(pattern);       
        }
        return datumFormat;
    }
    
    public static DecimalFormat getIntFormat(){
        
        // The pattern is fixed rather than read from parameters. Because it has no fraction
        // digits, HALF_UP rounds values to whole numbers.
        return createDecimalFormat("###,##0");
    }
    
    /**
     * Builds a new format on every call from a pattern written with . for decimals and , for
     * grouping. The locale's symbols then decide which characters are printed and which are
     * expected when parsing. HALF_UP rounding and BigDecimal parsing are set on every format, and
     * a malformed pattern makes the constructor throw IllegalArgumentException.
     */
    public static synchronized DecimalFormat createDecimalFormat(String pattern){
    	DecimalFormat df = new DecimalFormat(pattern);
    	df.setDecimalFormatSymbols(new DecimalFormatSymbols(locale));
    	df.setRoundingMode(RoundingMode.HALF_UP);
    	df.setParseBigDecimal(true);
    	return df;
    }
    
    
}
