/*
 * Table model over a ScrollableCursor whose rows are six-element Object arrays, shown in one of
 * two layouts chosen by the tipKart value given at construction. Headers and column count come
 * from the array for that layout. Each cell read positions the cursor on the row, converts the raw
 * array into display values and returns one of them. A closed cursor reports no rows and null
 * headers.
 */
package rs.evvinor.swing.data.models;

import java.math.BigDecimal;

import org.eclipse.persistence.queries.ScrollableCursor;

public class PzTableModelPregledDugovanja extends PzScrollableTableModel {
    private static final long serialVersionUID                 = 1L;

    public static final byte  TIP_PREGLED_DUGOVANJA            = 0;
    public static final byte  TIP_PREGLED_POTRAZIVANJA_I_OBAVEZA = 1;

    /**
     * Selects the layout, TIP_PREGLED_DUGOVANJA or TIP_PREGLED_POTRAZIVANJA_I_OBAVEZA; any other
     * value gives 0 columns.
     */
    byte                      tipKart;

    public static final String[] kColPregledDugovanja           = { "Šifra", "Naziv komitenta", "Fakturisano",
            "Otpremnice", "Uplate", "Avans"                    };

    public static final String[] kColPregledPortaivanjaIObaveza = { "Šifra", "Naziv komitenta", "Fakture i nefak. otp. kupca",
            "Upalte i ostatak avansa kupca", "Fakture i nefak. otp. dobavlja\u010da", "Upalte i ostatak avansa dobavlja\u010da" };

    ScrollableCursor          sc                               = null;

    /**
     * Use one of static fields: TIP_PREGLED_DUGOVANJA, TIP_PREGLED_POTRAZIVANJA_I_OBAVEZA to
     * state which interpretation of cursor is.
     * 
     * @param cursor
     * @param tipKartice
     */
    public PzTableModelPregledDugovanja(ScrollableCursor cursor, byte tipKartice) {
        sc = cursor;
        tipKart = tipKartice;
    }

    @Override
    synchronized public String getColumnName(int columnIndex) {

        // Returns null once the cursor is closed, checked before the layout.
        if (sc.isClosed())
            return null;

        if (tipKart == TIP_PREGLED_DUGOVANJA)
            return kColPregledDugovanja[columnIndex];
        else if (tipKart == TIP_PREGLED_POTRAZIVANJA_I_OBAVEZA)
            return kColPregledPortaivanjaIObaveza[columnIndex];

        return null;
    }

    @Override
    synchronized public int getColumnCount() {

        if (tipKart == TIP_PREGLED_DUGOVANJA)
            return kColPregledDugovanja.length;
        else if (tipKart == TIP_PREGLED_POTRAZIVANJA_I_OBAVEZA)
            return kColPregledPortaivanjaIObaveza.length;

        return 0;
    }

    @Override
    synchronized public int getRowCount() {
        // A closed cursor reports 0 rows; otherwise the count is the cursor's size.
        if (sc.isClosed())
            return 0;

        return sc.size();
    }
    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        // Works on a local copy of the cursor field; this method is not synchronized, unlike the
        // header and count methods.
        ScrollableCursor sc = this.sc;

        if (sc != null && !sc.isClosed()) {
            sc.size();
            if (sc.size() > 0) {
                // absolute(rowIndex) positions the cursor and next() returns that row as an Object
                // array; a failed move, an empty cursor or a closed one gives null.
                if (sc.absolute(rowIndex)) {
                    Object e = sc.next();
                    return getValueSet((Object[]) e)[columnIndex];
                }
                else
                    return null;
            }
            else
                return null;
        }
        else
            return null;
    }

    private Object[] getValueSet(Object[] dok) {
        Object l[] = null;

        // Only the two known layouts produce values; both converters read positions 0 to 5 of the
        // raw array.
        if (tipKart == TIP_PREGLED_DUGOVANJA)
            l = formPregledDugovanjaResultSet(dok);
        else if (tipKart == TIP_PREGLED_POTRAZIVANJA_I_OBAVEZA)
            l = formkColPregledPortaivanjaIObavezaResultSet(dok);

        return l;
    }

    private Object[] formPregledDugovanjaResultSet(Object[] dok) {

        // The Integer code becomes text and a null code becomes a single space, e.g. 42 gives
        // "42"; the name is passed through, and each null BigDecimal amount becomes zero.
        String sifra = (String.valueOf((Integer) dok[0] == null ? " " : (Integer) dok[0]));
        String nazivKomitenta = (String) dok[1];
        BigDecimal fakturisano = ((BigDecimal) dok[2] == null ? new BigDecimal(0.00) : (BigDecimal) dok[2]);
        BigDecimal otpremnice = ((BigDecimal) dok[3] == null ? new BigDecimal(0.00) : (BigDecimal) dok[3]);
        BigDecimal uplate = ((BigDecimal) dok[4] == null ? new BigDecimal(0.00) : (BigDecimal) dok[4]);
        BigDecimal avans = ((BigDecimal) dok[5] == null ? new BigDecimal(0.00) : (BigDecimal) dok[5]);

        Object l[] = { sifra, nazivKomitenta, fakturisano, otpremnice, uplate, avans };

        return l;
    }

    private Object[] formkColPregledPortaivanjaIObavezaResultSet(Object[] dok) {
        // Same conversion as the other layout: code to text or a space, name unchanged, null
        // amounts replaced by zero, in the order of the second header array.
        String sifra = (String.valueOf((Integer) dok[0] == null ? " " : (Integer) dok[0]));
        String nazivKomitenta = (String) dok[1];
        BigDecimal fakturisanoOtpKupac = ((BigDecimal) dok[2] == null ? new BigDecimal(0.00) : (BigDecimal) dok[2]);
        BigDecimal uplateAvansKupac = ((BigDecimal) dok[3] == null ? new BigDecimal(0.00) : (BigDecimal) dok[3]);
        BigDecimal fakturisanoOtpDobavljac = ((BigDecimal) dok[4] == null ? new BigDecimal(0.00) : (BigDecimal) dok[4]);
        BigDecimal uplateAvansDobavljac = ((BigDecimal) dok[5] == null ? new BigDecimal(0.00) : (BigDecimal) dok[5]);

        Object l[] = { sifra, nazivKomitenta, fakturisanoOtpKupac, uplateAvansKupac, fakturisanoOtpDobavljac, uplateAvansDobavljac };

        return l;
    }
}
