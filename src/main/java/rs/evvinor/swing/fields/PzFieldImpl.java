/*
 * Formatted text field base that checks primary-key and foreign-key input against the database
 * before focus may leave, and shows the result through a coloured state indicator. setPKField and
 * setFKField install an InputVerifier for focus moves by mouse or Tab, while the Enter binding
 * from the constructor runs the parallel Enter checks. Both paths call entityExists, which caches
 * the found record in entity. For foreign keys a found record is handed to the enclosing PzDialog,
 * and an empty required key on Enter opens a lookup dialog. Subclasses supply getVal, which is the
 * key passed to the database lookup.
 */
package rs.evvinor.swing.fields;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.entity.Stanjeartikal;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzTable;
import rs.evvinor.swing.SwingManipulator;
import rs.evvinor.swing.event.PzDialogStarter;
import rs.evvinor.swing.event.PzEntityChecker;
import rs.evvinor.swing.event.PzInputVerifier;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.swing.util.PzSwingUtility;

public abstract class PzFieldImpl extends JFormattedTextField implements PzField
{

    private String msgInvalidInput = "Ne možete napustiti polje dokle god unos nije validan. Ukoliko želite da prekinete unos stisnite ESC.";
    private String msgEntityExists = "Podatak sa izabranom šifrom već postoji u bazi. Molim izaberite drugu šifru.";
    private String msgEmptyField = "Polje sa šifrom ne može ostati prazno.";
    /**
     * The On-Enter and foreign-key messages start as copies of the mouse-or-Tab messages; each
     * setter below overwrites both of its pair together.
     */
    private String msgEntityExistsOnEnter = msgEntityExists;
    private String msgInvalidInputForeignKey = msgInvalidInput;
    private String msgEntityDoesntExist = "Podatak sa izabranom šifrom ne postoji u bazi. Molim izaberite drugu šifru.";
    private String msgEntityDoesntExistOnEnter = msgEntityDoesntExist;
    private InputVerifier customInputVerifier;


    private static final long serialVersionUID = 1L;
    private Class<?> dialogClass;
    private Class<?> entityClass;
    /**
     * True makes a foreign key required: an empty field cannot be left, and Enter on it opens the
     * lookup dialog. False accepts an empty field as optional.
     */
    private boolean showDialog;
    private String errorMessage;
    private boolean pk, fk;
    protected PzEntity entity;
    public boolean showmessage = true;
    private PzFieldIndikator indikator;
    private int state = PzFieldIndikator.STATE_VALID;
    private Object param;
    private PzEntityChecker entityChecker;
    private boolean selectAllOnFocus = true;

    public PzFieldImpl() {
        this(null);
    }

    /**
     * Enter is bound for every field before any PK/FK role exists, so the action decides at key
     * time which check applies.
     */
    public PzFieldImpl(String s) {
        super(s);
        addEnterBehaviour();
        this.setFont(new Font("SansSerif", Font.PLAIN, 14));
        SwingManipulator.addStandardEditingPopupMenu(new JTextField[]{this});
    }

    public void setMsgEntityExists(String s)
    {
        this.msgEntityExists=s;
        this.msgEntityExistsOnEnter=s;
    }

    public void setMsgEmptyField(String s)
    {
        this.msgEmptyField=s;
    }

    public void setMsgInvalidInput(String s)
    {
        this.msgInvalidInput=s;
        this.msgInvalidInputForeignKey=s;
    }

    public void setMsgEntityDoesntExists(String s)
    {
        this.msgEntityDoesntExist=s;
        this.msgEntityDoesntExistOnEnter=s;
    }


    /**
     * A null entityClass only removes the verifier and leaves the FK flag as it was. Otherwise
     * focus may leave only when the optional custom verifier passes and
     * fkShouldYieldFocusOutsideClick passes; any exception is reported and keeps focus in the
     * field. Alt+Enter opens the lookup dialog.
     */
    @Override
    public void setFKField(final Class entityClass, final Class dialogClass, final boolean showDialog, String errMsg) {
        if (entityClass != null) {
            fk = true;
            this.dialogClass = dialogClass;
            this.entityClass = entityClass;
            this.showDialog = showDialog;
            
            // Runs after showDialog is stored, because the initial state depends on it.
            setStateOnInit();
            setInputVerifier(new InputVerifier() {

                @Override
                public boolean verify(JComponent input) {
                    boolean res = false;
                    try {
                       boolean cond1 = true;
                        // The else pairs with the inner if, so cond1 is false only when a custom
                        // verifier exists and rejects the input.
                        if (((PzFieldImpl) input).getCustomInputVerifier() != null)
                            if (((PzFieldImpl) input).getCustomInputVerifier().verify(input))
                            {
                                cond1 = true;
                        } else {
                            cond1 = false;
                        }

                        res = cond1 && ((PzFieldImpl) input).fkShouldYieldFocusOutsideClick();

                    } catch (Exception e) 
                    {
                        PzMysqlExceptionHandler.handle(input, e);
                    }
                    return res;
                }

                @Override
                public boolean shouldYieldFocus(JComponent input) {
                    return verify(input);
                }
            });

            addAltEnterBehaviour();
        } else {
            setInputVerifier(null);
        }
    }

    private void addAltEnterBehaviour() {
        InputMap map = this.getInputMap(0);
        KeyStroke strokeAltEnter = KeyStroke.getKeyStroke("alt ENTER");
        map.put(strokeAltEnter, "altENTER");

        this.getActionMap().put("altENTER", new PzDialogStarter(dialogClass, this));

    }

    /**
     * The verifier lets focus leave only when the text is non-empty and no record with that key
     * exists yet; a lookup error is reported and holds focus.
     */
    @Override
    public void setPKField(Class entityClass, String errorMessage) {
        pk = true;


        this.entityClass = entityClass;
        setStateOnInit();
        setInputVerifier(new InputVerifier() {

            @Override
            public boolean verify(JComponent input) {
                boolean res = false;
                try {
                    res = ((PzFieldImpl) input).pkShouldYieldFocusOutsideClick();

                }
                catch (Exception e) {
                    PzMysqlExceptionHandler.handle(input, e);
                }
                return res;
            }

            @Override
            public boolean shouldYieldFocus(JComponent input) {
                return verify(input);
            }
        });
    }

    /**
     * Dodaje na taster ENTER da obavi transferFocuse()
     */
    private void addEnterBehaviour() {
        InputMap map = this.getInputMap(0);
        KeyStroke strokeEnter = KeyStroke.getKeyStroke("ENTER");
        // Binding ENTER in the component's own WHEN_FOCUSED map takes precedence over the text
        // field's default Enter handling.
        map.put(strokeEnter, "ENTER");

        this.getActionMap().put("ENTER", createAction());

    }

    /**
     * Removes the action under ENTER, so Enter no longer runs the checks or moves focus.
     */
    public void removeEnterBehaviour() {
        this.getActionMap().put("ENTER", null);
    }

    /**
     * setStateOnInit marks a plain field invalid only when a verifier is present, so it must run
     * after the shared verifier is installed.
     */
    @Override
    public void setVerifyInput(boolean flag) {
        if (flag) {
            setInputVerifier(PzInputVerifier.getInstance());
            setStateOnInit();
        } else {
            setInputVerifier(null);
        }
    }

    private Action createAction() {
        Action action = new AbstractAction() {

            private static final long serialVersionUID = -6096664896900947748L;

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // A key field moves on only when its check passes. A field marked both PK and
                    // FK falls through to the FK check when the PK check fails. Exceptions are
                    // only printed, and focus stays.
                    if (pk && pkShouldYieldFocusEnter()) {
                        transferFocus();
                    } else if (fk && fkShouldYieldFocusEnter()) {
                        transferFocus();
                    }

                    if (!pk && !fk) {
                        transferFocus();
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        };

        return action;
    }

    @Override
    abstract public void setVal(Object value);
    @Override
    abstract public Object getVal();

    /**
     * For example, a code that already exists turns the field red, shows msgEntityExists and
     * returns false. Empty input shows msgInvalidInput here, whereas the Enter variant shows
     * msgEmptyField.
     */
    public boolean pkShouldYieldFocusOutsideClick() {
        boolean yieldFocus = false;
        if (isEmpty()) {
            setState(PzFieldIndikator.STATE_INVALID);
            PzSwingUtility.showErrorMessage(this, msgInvalidInput);
        } else if (entityExists()) {
            setState(PzFieldIndikator.STATE_INVALID);
            PzSwingUtility.showErrorMessage(this, msgEntityExists);
        } else {
            setState(PzFieldIndikator.STATE_VALID);
            yieldFocus = true;
        }
        return yieldFocus;
    }

    public boolean pkShouldYieldFocusEnter() {
        boolean yieldFocus = false;

        if (isEmpty()) {
            setState(PzFieldIndikator.STATE_INVALID);
            PzSwingUtility.showErrorMessage(this, msgEmptyField);
        } else if (entityExists()) {
            setState(PzFieldIndikator.STATE_INVALID);
            PzSwingUtility.showErrorMessage(this, msgEntityExistsOnEnter);
        } else {
            setState(PzFieldIndikator.STATE_VALID);
            yieldFocus = true;
        }
        return yieldFocus;
    }

    /**
     * Empty and optional gives OPTIONAL and lets focus go. Empty and required shows only the
     * message, leaves the state unchanged and keeps focus. Found gives VALID and passes the record
     * to the root window, which must be a PzDialog. Not found always shows the message, but sets
     * the red state only when showmessage is true.
     */
    public boolean fkShouldYieldFocusOutsideClick() {
        boolean yieldFocus = false;

        if (isEmpty()) {
            if (!showDialog) {
                setState(PzFieldIndikator.STATE_OPTIONAL);
                yieldFocus = true;
            } else {
                PzSwingUtility.showErrorMessage(this, msgInvalidInputForeignKey);
            }

        } else if (entityExists()) {

            setState(PzFieldIndikator.STATE_VALID);
            ((PzDialog) SwingUtilities.getRoot(this)).setEntity(entity, this);
            if (entity instanceof Stanjeartikal)
                Stanjeartikal.last = ((Stanjeartikal) entity).getId().getSfrProizvod();

            yieldFocus = true;
        } else {
            if (showmessage)
                setState(PzFieldIndikator.STATE_INVALID);
            PzSwingUtility.showErrorMessage(this, msgEntityDoesntExist);
        }
        return yieldFocus;
    }

    /**
     * Unlike the mouse-or-Tab check, a missing record always sets the red state, and the message
     * appears only when showmessage is true. Exceptions, including any from opening the dialog,
     * are reported and leave focus in place.
     */
    public boolean fkShouldYieldFocusEnter() {
        boolean yieldFocus = false;

        try {
            if (isEmpty()) {
                if (!showDialog) {
                    setState(PzFieldIndikator.STATE_OPTIONAL);
                    yieldFocus = true;
                } else {
                    // A required empty key opens the lookup dialog instead of showing an error;
                    // yieldFocus stays false, so focus remains on the field after the pick.
                    showDialog();
                }
            } else if (entityExists()) {
                yieldFocus = true;
                setState(PzFieldIndikator.STATE_VALID);
                ((PzDialog) SwingUtilities.getRoot(this)).setEntity(entity, this);
                if (entity instanceof Stanjeartikal)
                    Stanjeartikal.last = ((Stanjeartikal) entity).getId().getSfrProizvod();

            }
            else {
                if (showmessage)
                    PzSwingUtility.showErrorMessage(this, msgEntityDoesntExistOnEnter);
                setState(PzFieldIndikator.STATE_INVALID);

            }

        } catch (Exception e) {
            PzMysqlExceptionHandler.handle(this, e);
        }

        return yieldFocus;
    }

    public boolean isEmpty() {
        // Only exactly empty text counts, so a single space goes on to the database check.
        return getText().equals("");
    }

    /**
     * A set entityChecker replaces the lookup completely; otherwise the record is found by
     * entityClass with getVal() as key. On an error an FK returns false (not found) and a PK
     * returns true (already exists), so both roles keep focus in the field.
     */
    @Override
    public boolean entityExists() {

        try {
            if (entityChecker != null) {
                entity = entityChecker.getEntity();
                if (entity != null) {
                    return true;
                }
                return false;
            } else {
                entity = PzEntityManager.find(entityClass, getVal());
                if (entity != null)
                    return true;
                return false;
            }

        } catch (Exception e) {
            PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(this), e);
            if (fk)
                return false;
            else
                return true;
        }
    }

    /**
     * Without a param the dialog is opened by class with the root window; with one, the root
     * PzDialog and param are passed. The pick is read from the static PzTable.selectedEntity right
     * after the call, then reset to null so a later call cannot reuse it.
     */
    private void showDialog() throws SecurityException, IllegalArgumentException, NoSuchMethodException, InstantiationException, IllegalAccessException,
            InvocationTargetException {
        if (param == null) {
            PzSwingUtility.showDialog(dialogClass, SwingUtilities.getRoot(this), true);
        } else {
            PzSwingUtility.showDialog((PzDialog) SwingUtilities.getRoot(this), dialogClass, false, param, null);
        }
        ((PzDialog) SwingUtilities.getRoot(this)).setEntity(PzTable.selectedEntity, this);
        PzTable.selectedEntity = null;
    }

    public void setParamToPass(Object p) {
        param = p;
    }

    public Object getValue(String key) {
        return null;
    }

    public void putValue(String key, Object value) {

    }

    public void setEntity(PzEntity obj) {
        entity = obj;
    }

    /**
     * Attaching re-runs setStateOnInit. A plain field without a verifier does not call setState
     * there, so the indicator keeps its own initial red.
     */
    @Override
    public void setStateIndikator(PzFieldIndikator ind) {
        indikator = ind;
        setStateOnInit();

    }

    @Override
    public void setState(int state) {
        this.state = state;
        if (indikator != null) {
            indikator.setState(state);
        }
    }

    /**
     * A disabled field always reports VALID, whatever state was stored.
     */
    @Override
    public int getState() {
        if (!isEnabled())
            return PzFieldIndikator.STATE_VALID;
        return state;
    }


    /**
     * Optional FK gives OPTIONAL (blue); PK or required FK gives INVALID (red) until checked. A
     * plain field becomes INVALID only if a verifier is installed, and otherwise stays as it is.
     */
    protected void setStateOnInit()
    {
        if (fk || pk)
        {
            if (fk && !showDialog)
            {
                setState(PzFieldIndikator.STATE_OPTIONAL);
            }
            else
            {
                setState(PzFieldIndikator.STATE_INVALID);
            }
        }
         else
        {
            if (getInputVerifier()!=null)
                setState(PzFieldIndikator.STATE_INVALID);
        }
        

    }



    public void setEntityChecker(PzEntityChecker entityChecker) {
        this.entityChecker = entityChecker;
    }

    public PzEntityChecker getEntityChecker() {
        return entityChecker;
    }

    public void setCustomInputVerifier(InputVerifier inputVerifier) {
        this.customInputVerifier = inputVerifier;
        setStateOnInit();

    }

    public InputVerifier getCustomInputVerifier() {
        return customInputVerifier;
    }

    public boolean isSelectAllOnFocus() {
        return selectAllOnFocus;
    }

    public void setSelectAllOnFocus(boolean selectAllOnFocus) {
        this.selectAllOnFocus = selectAllOnFocus;
    }

    public boolean isFKField() {
        return fk;
    }

    public boolean isFKAllowsNullField() {
        if (fk && !showDialog)
            return true;
        else
            return false;
    }

    public boolean isFKNotNullField() {
        if (fk && showDialog)
            return true;
        else
            return false;
    }

    public boolean isPKField() {
        return pk;
    }
}
