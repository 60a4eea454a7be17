/*
 * Scroll pane around a word-wrapping PzTextArea with no horizontal scroll bar. It forwards value,
 * font, case, verification and Enter-key settings to the area, and getArea gives direct access for
 * the state methods the panel does not forward.
 */
package rs.evvinor.swing.fields;

import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import rs.evvinor.swing.event.PzInputVerifier;

public class PzTextAreaPanel extends JScrollPane {

    private static final long serialVersionUID = 1L;
    private PzTextArea field = new PzTextArea();

    public PzTextAreaPanel() {
        field.setLineWrap(true);
        field.setWrapStyleWord(true);
        this.setViewportView(field);
        this.setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_NEVER);

    }

    /**
     * Each call installs a fresh, empty document, so the area loses its text and text should be
     * set afterwards. With the flag on, every inserted string is upper-cased before it reaches the
     * document.
     */
    public void setToUppercase(boolean flag) {
        if (flag) {
            field.setDocument(new PlainDocument() {
                private static final long serialVersionUID = -2146401121775577468L;

                @Override
                public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                    super.insertString(offs, str.toUpperCase(), a);
                }
            });
        } else
            field.setDocument(new PlainDocument());
    }

    public void setAreaFont(Font f) {
        this.field.setFont(f);
    }

    /**
     * The forward traversal keys are copied from the panel itself, not from the area. ENTER is
     * then added, so Enter moves focus instead of breaking the line; with the flag off, TAB is
     * added instead.
     */
    public void setTransferFocusOnEnter(boolean flag) {
        if (flag) {
            Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
            Set newForwardKeys = new HashSet(forwardKeys);
            newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
            field.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        } else {
            Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
            Set newForwardKeys = new HashSet(forwardKeys);
            newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
            field.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        }
    }

    /**
     * The shared verifier goes on the area itself, and unlike PzTextArea.setVerifyInput the area's
     * state is left unchanged.
     */
    public void setVerifyInput(boolean flag) {
        if (flag) {
            field.setInputVerifier(PzInputVerifier.getInstance());
        } else {
            field.setInputVerifier(null);
        }
    }

    public String getVal() {
        return field.getText();
    }

    public void setVal(Object value) {
        // The value is cast to String, so any other type throws ClassCastException.
        field.setText((String) value);
    }

    public PzTextArea getArea() {
        return field;
    }
}
