/*
 * Turns a double or BigDecimal into a BigDecimal rounded the way one kind of field is shown. Each
 * converter formats the value with a format from PzFormatFactory and then parses that text
 * straight back. The trip through text does the rounding, using the configured pattern's digits,
 * HALF_UP mode and locale symbols. The percentage variants parse with a copy whose multiplier is
 * 100, so the number that comes back is divided by 100. Every converter goes through
 * getBigDecimal, so text that fails to parse yields null.
 */
package rs.evvinor.core.format;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;

public class BDConverter {
    
    /**
     * Parses value with df and casts the result to BigDecimal. Turning on BigDecimal parsing here
     * keeps the cast valid even for a format not built by PzFormatFactory. A ParseException is
     * printed and null is returned instead of the exception being thrown.
     */
    public static BigDecimal getBigDecimal(String value, DecimalFormat df) {
        
        df.setParseBigDecimal(true);
        BigDecimal res = null;
        try {
            res = (BigDecimal) df.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }
    
    public static BigDecimal getKolicina (double value){
        DecimalFormat df = PzFormatFactory.getKolicinaFormat();
        // With the default pattern ###,##0.000, 2.34567 is written as 2.346 in the locale's
        // symbols and is read back as 2.346.
        return getBigDecimal(df.format(value), df);
    }
    
    public static BigDecimal getProdCena(double value) {
        DecimalFormat df = PzFormatFactory.getProdCenaFormat();
        return getBigDecimal(df.format(value), df);
    }
    
    public static BigDecimal getProdCenaValuta(double value) {
        DecimalFormat df = PzFormatFactory.getProdCenaValutaFormat();
        return getBigDecimal(df.format(value), df);
    }
    
    public static BigDecimal getPlanskaCena(double value){
        DecimalFormat df = PzFormatFactory.getPlanskaCenaFormat();
        return getBigDecimal(df.format(value), df);
    }
     
    public static BigDecimal getNabCena(double value) {
        DecimalFormat df = PzFormatFactory.getNabCenaFormat();
        return getBigDecimal(df.format(value), df);
    }
    
    public static BigDecimal getPrnc(double value) {
        DecimalFormat df = PzFormatFactory.getPrncFormat();
        return getBigDecimal(df.format(value), df);
    }
    
    public static BigDecimal getProcRabata(double value) {
        DecimalFormat df = PzFormatFactory.getProcRabataFormat();
        return getBigDecimal(df.format(value), df);
    }
    
    public static BigDecimal getProcRabata100(double value){
        DecimalFormat df = PzFormatFactory.getProcRabataFormat();
        // The text comes from the plain format and is read by a clone set to multiplier 100, so
        // parsing divides by 100. With the default ##0.0000 pattern, 12.5 becomes 0.125.
        DecimalFormat scaledDf = (DecimalFormat) PzFormatFactory.getProcRabataFormat().clone();
        scaledDf.setMultiplier(100);
        return getBigDecimal(df.format(value), scaledDf);
    }
    
    public static BigDecimal getProcMarze(double value) {
        DecimalFormat df = PzFormatFactory.getProcMarzeFormat();
        DecimalFormat scaledDf = (DecimalFormat) df.clone();
        scaledDf.setMultiplier(100);
        return getBigDecimal(df.format(value), scaledDf);
    }
    
    public static BigDecimal getIznos(double value) {
        DecimalFormat df = PzFormatFactory.getIznosFormat();
        return getBigDecimal(df.format(value), df);
    }
    
    public static BigDecimal getIznosValuta(double value) {
        DecimalFormat df = PzFormatFactory.getIznosValutaFormat();
        return getBigDecimal(df.format(value), df);
    }
    
    public static BigDecimal getIznos(BigDecimal value) {
        DecimalFormat df = PzFormatFactory.getIznosFormat();
        // This overload formats the BigDecimal itself rather than a double, so no binary
        // conversion happens before the rounding.
        return getBigDecimal(df.format(value), df);
    }
    
    public static BigDecimal getIznosValuta(BigDecimal value) {
        DecimalFormat df = PzFormatFactory.getIznosValutaFormat();
        return getBigDecimal(df.format(value), df);
    }
    
    public static BigDecimal getIznosDiv100(double value) {
        DecimalFormat df = PzFormatFactory.getIznosFormat();
        DecimalFormat scaledDf = (DecimalFormat) df.clone();
        scaledDf.setMultiplier(100);
        // Uses the same divide-by-100 step on the amount pattern: 1234.567 is first rounded to
        // 1234.57 and then parsed as 12.3457.
        return getBigDecimal(df.format(value), scaledDf);
    }
    
    public static BigDecimal getDefaultBigDecimal(double value) {
        DecimalFormat df = PzFormatFactory.getDefaultDecimalFormat();
        return getBigDecimal(df.format(value), df);
    }
    
    public static BigDecimal getFakturnaCena(double value) {
        DecimalFormat df  = PzFormatFactory.getFakturnaCenaFormat();
        return getBigDecimal(df.format(value), df);
    }
    
    public static BigDecimal getStopaPDVProc (double value){
        DecimalFormat df = PzFormatFactory.getStopaPDVFormat();
        DecimalFormat scaledDf = (DecimalFormat) df.clone();
        scaledDf.setMultiplier(100);
        // The PDV format's limit of two integer digits applies before the division. So 25 gives
        // 0.25, while 125 is written as 25.00 and also gives 0.25.
        return getBigDecimal(df.format(value), scaledDf);
    }
    
    public static BigDecimal getStopaPDV(double value) {
        DecimalFormat df = PzFormatFactory.getStopaPDVFormat();
        return getBigDecimal(df.format(value), df);
    }
    
    public static BigDecimal getKurs(double kurs){
        DecimalFormat df = PzFormatFactory.getKursFormat();
        return getBigDecimal(df.format(kurs), df);
    }
    
    public static void main(String[] args) {
        // Prints the result of getProcMarze(5), which is 5 divided by 100 after passing through
        // the margin pattern.
        System.out.println(getProcMarze(5));
    }
    
    public static int getRoundedInt(double value){
        DecimalFormat df = PzFormatFactory.getIntFormat();
        // The int pattern has no fraction digits, so HALF_UP rounds 2.5 to 3 and -2.5 to -3 before
        // intValue. Any grouping separators in the text are read back by the same format.
        return getBigDecimal(df.format(value), df).intValue();
    }

}
