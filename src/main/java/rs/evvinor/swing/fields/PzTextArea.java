/*
 * Multi-line text area that uses the same field-state scheme as the key fields but has no key
 * role: the PK, FK and existence methods throw RuntimeException. setState mirrors its state to an
 * attached indicator.
 */
package rs.evvinor.swing.fields;

import java.awt.Font;

import javax.swing.JTextArea;

import rs.evvinor.swing.event.PzInputVerifier;

public class PzTextArea extends JTextArea implements PzField {

    private static final long serialVersionUID = 1943438068746960578L;
    private PzFieldIndikator indikator;
    private int state = PzFieldIndikator.STATE_VALID;

    public PzTextArea() {
        setFont(new Font("SansSerif", Font.PLAIN, 14));
    }

    @Override
    public Object getVal() {
        return getText();
    }

    @Override
    public void setVal(Object value) {
        // Null clears the area, whereas the key fields ignore null.
        if (value == null)
            this.setText("");
        else
            this.setText(value.toString());
    }

    @Override
    public void setFKField(Class entityClass, Class dialogClass, boolean showDialog, String errMsg) {
        throw new RuntimeException("PzTextArea ne podrzava metod setFKField");
    }

    @Override
    public void setPKField(Class entityClass, String errorMessage) {
        throw new RuntimeException("PzTextArea ne podrzava metod setPKField");
    }

    @Override
    public boolean entityExists() throws Exception {
        throw new RuntimeException("PzTextArea ne podrzava metod entityExists");
    }

    @Override
    public void setVerifyInput(boolean flag) {
        if (flag) {
            setInputVerifier(PzInputVerifier.getInstance());
            // The state is assigned directly rather than through setState, so an attached
            // indicator is not updated here.
            state = PzFieldIndikator.STATE_INVALID;
        } else {
            setInputVerifier(null);
        }
    }

    @Override
    public void setStateIndikator(PzFieldIndikator ind) {
        indikator = ind;
    }

    @Override
    public void setState(int state) {
        this.state = state;
        if (indikator != null) {
            indikator.setState(state);
        }
    }

    /**
     * Unlike PzFieldImpl, a disabled area still reports its stored state.
     */
    @Override
    public int getState() {
        return state;
    }

    @Override
    public boolean isValueValid() {
        // Any non-empty text, even whitespace, counts as valid.
        return !getText().equals("");
    }

}
