/*
 * Key field that accepts only unsigned digits, nine at most by default, and returns its value as a
 * string without leading zeros. The parseInput flag is only stored and exposed here.
 */
package rs.evvinor.swing.fields;

import javax.swing.JTextField;
import javax.swing.text.DefaultFormatterFactory;

import rs.evvinor.swing.util.RegexFormatter;

public class PzNumericOnlyTextField extends PzFieldImpl {

    private static final long serialVersionUID = 8228465685442266250L;

    private boolean parseInput;

    public PzNumericOnlyTextField() {
        super();
        // No sign is allowed, unlike PzIntegerField. Invalid edits are rejected and valid ones are
        // committed at once.
        RegexFormatter rf = new RegexFormatter("\\d{0,9}");
        DefaultFormatterFactory defaultFormatterFactory = new DefaultFormatterFactory(rf, rf, rf);
        rf.setAllowsInvalid(false);
        rf.setCommitsOnValidEdit(true);
        setFormatterFactory(defaultFormatterFactory);
        setHorizontalAlignment(JTextField.RIGHT);

        parseInput = true;
    }
    
    public void setMaxLength(int maxlen)
    {
        RegexFormatter rf = new RegexFormatter("\\d{0,"+maxlen+"}");
        DefaultFormatterFactory defaultFormatterFactory = new DefaultFormatterFactory(rf, rf, rf);
        rf.setAllowsInvalid(false);
        rf.setCommitsOnValidEdit(true);
        setFormatterFactory(defaultFormatterFactory);
        setHorizontalAlignment(JTextField.RIGHT);
    }
    

    /**
     * Empty text reads as 0, and '0042' gives 42.
     */
    public int getIntVal() {
        return getText().equals("") ? 0 : Integer.parseInt(super.getText());
    }

    /*
     * Vraca tekst bez vodecih nula; prazan unos daje "0".
     */
    @Override
    public String getVal() {
        // For example, '0042' becomes '42', while '000' becomes '' and then '0'.
        String rez = getText().replaceAll("^0+", "");
        if (rez.equals(""))
            rez = "0";

        return rez;
    }

    @Override
    public void setVal(Object value) {
        if (value == null)
            return;

        this.setText(value.toString());
    }

    @Override
    public boolean isValueValid() {
        // Empty text and any all-zero input both map to '0', so both are invalid.
        return !getVal().equals("0");
    }

    public void setParseInput(boolean parseInput) {
        this.parseInput = parseInput;
    }

    public boolean shouldParseInput() {
        return parseInput;
    }
}
