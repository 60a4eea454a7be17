/*
 * Key field for free text, with an optional length limit, upper-casing and autocompletion from a
 * list. Length and case settings go through a lazily installed PzDocument. The list is turned into
 * a completion provider and attached with the AutoCompletion library, and the activation flag is
 * kept so that it also applies to a later list.
 */
package rs.evvinor.swing.fields;

import java.util.List;
import java.util.Vector;

import javax.swing.JTextField;

import org.fife.ui.autocomplete.AutoCompletion;
import org.fife.ui.autocomplete.BasicCompletion;
import org.fife.ui.autocomplete.Completion;
import org.fife.ui.autocomplete.CompletionProvider;
import org.fife.ui.autocomplete.DefaultCompletionProvider;

public class PzTextField extends PzFieldImpl {

    private PzDocument document;
    private List<?> autocompletions;
    private AutoCompletion ac;
    private boolean completionActive = true;

    private static final long serialVersionUID = 2450268153031750260L;

    public PzTextField() {
        super();
        setHorizontalAlignment(JTextField.LEFT);
    }

    public PzTextField(String s) {
        super(s);
        setHorizontalAlignment(JTextField.LEFT);

    }

    public void setMaxLength(int i) {
        getDoc().setLimit(i);
    }

    public void setToUpperCase(boolean flag) {
        if (flag) {
            getDoc().setToUppercase(true);
        } else {
            getDoc().setToUppercase(false);
        }
    }

    /**
     * Created on first use, so a field that never sets a limit or case keeps its default document;
     * afterwards one document serves both settings.
     */
    private PzDocument getDoc() {
        if (document == null) {
            document = new PzDocument();
            setDocument(document);
        }

        return document;
    }

    @Override
    public String getVal() {
        return getText();
    }

    @Override
    public void setVal(Object value) {
        // Null is ignored and the current text stays. Empty text on a required FK turns the state
        // red before the text is set.
        if (value == null)
            return;
        if (value.equals("") && isFKNotNullField()) {
            setState(PzFieldIndikator.STATE_INVALID);
        }

        this.setText(value.toString());
    }

    @Override
    public boolean isValueValid() {
        return !getVal().equals("");
    }

    /**
     * The list is stored first because installAutoCompletion reads it. A null list leaves any
     * earlier completion installed, but the stored flag is still applied to it.
     */
    public void setAutoCompletionList(List<?> list) {
        this.autocompletions = list;
        installAutoCompletion();
        setAutocompletionActivated(completionActive);
    }

    /**
     * The flag is remembered even before any list exists. Once installed, both completion and the
     * automatic popup follow it, and the popup opens after 1000 ms.
     */
    public void setAutocompletionActivated(boolean flag) {
        this.completionActive = flag;
        if (ac != null) {
            ac.setAutoCompleteEnabled(flag);
            ac.setAutoActivationEnabled(flag);
            ac.setAutoActivationDelay(1000);

        }
    }

    /**
     * The old completion is uninstalled first so two never attach to the same field. While
     * completion is off the new one is installed but left disabled.
     */
    private void installAutoCompletion() {
        if (autocompletions != null) {
            if (ac != null)
                ac.uninstall();
            ac = new AutoCompletion(createAutoCompleteProvider());
            ac.install(this);
        }
    }

    private CompletionProvider createAutoCompleteProvider() {
        // Create a completion provider with the desired completions.

        DefaultCompletionProvider provider = new DefaultCompletionProvider();

        List<Completion> completions = new Vector<>();

        // Each element's toString becomes one plain completion; for example, a list of numbers
        // offers their decimal texts.
        for (Object o : autocompletions) {
            completions.add(new BasicCompletion(provider, o.toString()));
        }

        provider.addCompletions(completions);
        // The popup opens automatically after letters, with no extra trigger characters.
        provider.setAutoActivationRules(true, null);
        return provider;

    }
}
