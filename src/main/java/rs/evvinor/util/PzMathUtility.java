/*
 * Provides deprecated half-up rounding helpers built on BigDecimal, plus a divide-by-100 helper.
 * The default decimal count is read from BR_DECIMALA_ZAOKRUZIVANJA (default 2) on first use and
 * cached in a static field. The overloads differ in failure handling: some rethrow, some return
 * -1, and some return null.
 */
package rs.evvinor.util;

import java.math.BigDecimal;

import rs.evvinor.core.log.PzLogger;
import rs.evvinor.db.commons.PzParameter;

/** matematicka zaokruzivanja preko BigDecimal */
@Deprecated
public class PzMathUtility {
    /**
     * The value -1 means not yet loaded. The field is public and mutable, and any value set here
     * applies to every overload that takes no decimal count.
     */
    public static int brojDecimala = -1;

    @Deprecated
    public static int getBrojDecimala() {
        // When loading fails the failure is logged and rethrown.
        if (brojDecimala == -1) {
            try {
                // The parameter is read only once, so later changes to it are not seen until the
                // field is reset to -1.
                brojDecimala = PzParameter.getInteger("BR_DECIMALA_ZAOKRUZIVANJA", 2);
            } catch (Exception e) {
                e.printStackTrace();
                PzLogger.getInstance().logException(e);
                throw new RuntimeException(e);
            }
        }

        return brojDecimala;
    }

    @Deprecated
    public static int getBrojDecimalaRabat() {
        // The parameter is read on every call without caching. A non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(PzParameter.getParameterValue("BR_DECIMALA_RABAT", "2"));
    }

    /** round metode koriste BigDecimal */
    @Deprecated
    public static double round(double iznos, int brDecimala) {

        // new BigDecimal(double) keeps the exact binary value, so 2.675 is stored as 2.67499...
        // and rounds to 2.67 at two decimals.
        return new BigDecimal(iznos).setScale(brDecimala, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** round metode koriste BigDecimal */
    @Deprecated
    public static double round(double iznos) {
        // A NumberFormatException returns -1; any other failure is logged and rethrown.
        try {
            if (brojDecimala == -1)
                brojDecimala = PzParameter.getInteger("BR_DECIMALA_ZAOKRUZIVANJA", 2);
            return new BigDecimal(iznos).setScale(brojDecimala, BigDecimal.ROUND_HALF_UP).doubleValue();

        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            PzLogger.getInstance().logException(e);
            throw new RuntimeException(e);
        }
    }

    @Deprecated
    public static BigDecimal round(BigDecimal iznos) {
        try {

            if (brojDecimala == -1)
                brojDecimala = PzParameter.getInteger("BR_DECIMALA_ZAOKRUZIVANJA", 2);
            // A null iznos raises an exception that the general branch catches, so the result is
            // null.
            return iznos.setScale(brojDecimala, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            PzLogger.getInstance().logException(e);
            return null;
        }
    }

    @Deprecated
    public static BigDecimal round(BigDecimal iznos, int brDecimala) {
        try {
            return iznos.setScale(brDecimala, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            PzLogger.getInstance().logException(e);
            return null;
        }
    }

    @Deprecated
    public static BigDecimal roundToBigDecimal(double iznos, int brojDecimala) {
        return new BigDecimal(iznos).setScale(brojDecimala, BigDecimal.ROUND_HALF_UP);
    }

    @Deprecated
    public static BigDecimal roundToBigDecimal(double iznos) {
        try {
            if (brojDecimala == -1)
                brojDecimala = PzParameter.getInteger("BR_DECIMALA_ZAOKRUZIVANJA", 2);
            return new BigDecimal(iznos).setScale(brojDecimala, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            PzLogger.getInstance().logException(e);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            PzLogger.getInstance().logException(e);
            return null;
        }
    }

    @Deprecated
    public static BigDecimal roundKolicina(double kolicina) {
        // Quantities round to three decimals, amounts to two, rabat to four and VAT rates to two.
        return roundToBigDecimal(kolicina, 3);
    }

    @Deprecated
    public static BigDecimal roundIznos(double iznos) {
        return roundToBigDecimal(iznos, 2);
    }

    @Deprecated
    public static BigDecimal roundIznos(BigDecimal iznos) {
        return iznos.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    @Deprecated
    public static BigDecimal roundRabat(double rabat) {
        return roundToBigDecimal(rabat, 4);
    }

    public static BigDecimal divide100(BigDecimal num) {
        // The division is exact. Dividing by 100 always terminates, so no ArithmeticException can
        // occur; for example, 15 gives 0.15.
        return num.divide(new BigDecimal("100"));
    }
    
    @Deprecated
    public static BigDecimal roundStopaPDV(double stopa) {
        return roundToBigDecimal(stopa, 2);
    }
}
