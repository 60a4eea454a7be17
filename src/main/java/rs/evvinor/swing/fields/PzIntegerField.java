/*
 * Key field for signed whole numbers. A regex formatter rejects any edit that would not be an
 * optional minus followed by at most nine digits, and getVal parses the text to an Integer.
 */
package rs.evvinor.swing.fields;

import javax.swing.JTextField;
import javax.swing.text.DefaultFormatterFactory;

import rs.evvinor.swing.util.RegexFormatter;

public class PzIntegerField extends PzFieldImpl {
    public PzIntegerField()
    {
        super();
        // Nine digits keep every accepted value within int range; the largest is 999999999.
        RegexFormatter rf = new RegexFormatter("-{0,1}\\d{0,9}");
        DefaultFormatterFactory defaultFormatterFactory = new DefaultFormatterFactory(rf, rf, rf);
        rf.setAllowsInvalid(false);
        rf.setCommitsOnValidEdit(true);
        setFormatterFactory(defaultFormatterFactory);
        setHorizontalAlignment(JTextField.RIGHT);
    }

    @Override
    public Integer getVal()
    {
        // Empty text and a lone '-' both read as 0; otherwise the committed String value is
        // parsed, so '-42' gives -42.
        return ((this.getText().equals("")||this.getText().equals("-"))?0:Integer.parseInt((String)super.getValue()));
    }

    @Override
    public void setVal(Object s)
    {
        if (s==null) return;
        setText(s.toString());
    }

    @Override
    public boolean isValueValid() {
        // Zero counts as no value, so '0', '-' and empty text are all invalid.
        return (this.getVal().compareTo(new Integer(0))!=0);
    }

    public void setMaxLength(int maxlen)
    {
        RegexFormatter rf = new RegexFormatter("-{0,1}\\d{0,"+maxlen+"}");
        DefaultFormatterFactory defaultFormatterFactory = new DefaultFormatterFactory(rf, rf, rf);
        rf.setAllowsInvalid(false);
        rf.setCommitsOnValidEdit(true);
        setFormatterFactory(defaultFormatterFactory);
        setHorizontalAlignment(JTextField.RIGHT);
    }
}
