/*
 * Text model for input fields that checks each insert before passing it on to PlainDocument, so
 * typed and pasted text are handled alike.
 */
package rs.evvinor.swing.fields;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Dokument koji ogranicava duzinu unosa i po potrebi prevodi tekst u velika slova.
 */
class PzDocument extends PlainDocument {

	private static final long serialVersionUID = -2146401121775577468L;
	private int limit;
	private boolean toUppercase;

	private static PzDocument instance;

	public PzDocument() {
		super();
	}

	public static PzDocument getInstance() {
		PzDocument result = null;
		if (instance == null) {
			result = new PzDocument();
		}
		return result;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setToUppercase(boolean toUppercase) {
		this.toUppercase = toUppercase;
	}

	public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
		// A limit of 0 means no limit. Otherwise an insert that would push the length past the
		// limit is refused as a whole with a beep. With limit 5 and length 4, pasting "ab" is
		// refused while typing "a" succeeds.
		if (getLength() + text.length() > limit && limit != 0) {
			Toolkit.getDefaultToolkit().beep();
		} else {
			if (toUppercase)
				text = text.toUpperCase();
			super.insertString(offset, text, attributes);
		}
	}

}
