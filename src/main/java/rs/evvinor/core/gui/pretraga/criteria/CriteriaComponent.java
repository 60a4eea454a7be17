/*
 * Builds one row of a search form: an on/off checkbox, a field combo, an operator combo, a value
 * editor supplied by the chosen Criteria, and a link combo, all placed at fixed pixel positions.
 * Rows form a doubly linked chain through next and previous references. Choosing a non-null link
 * creates or reveals the following row and hands new rows to registered CriteriaListener objects.
 * A null link hides the rest of the chain. The query formatter reads the getters and connection
 * checks row by row, and restoreState replays a saved Condition chain along the same links.
 */
package rs.evvinor.core.gui.pretraga.criteria;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

import rs.evvinor.swing.PzCheckbox;
import rs.evvinor.swing.PzChoice;
import rs.evvinor.swing.PzComboBox;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.fields.PzBooleanField;
import rs.evvinor.swing.fields.PzDateField;
import rs.evvinor.swing.fields.PzDoubleField;
import rs.evvinor.swing.fields.PzField;
import rs.evvinor.swing.fields.PzTextField;

public class CriteriaComponent extends PzPanel {

  private static final long serialVersionUID = 1031006653818452161L;
  private JComboBox cbField;
  private JComboBox cbCriteria;
  private PzComboBox cbLink;
  /**
   * Editor supplied by the currently selected Criteria; it is swapped whenever the field changes
   * and is read back as a PzField.
   */
  private Component tfValue;
  private PzCheckbox cbEnabled;
  private CriteriaComponent nextCriteriaComponent;
  private CriteriaComponent prevCriteriaComponent;
  /**
   * Hidden until a non-null link is chosen; when shown and ticked, it brackets this row together
   * with the next shown active row.
   */
  private JCheckBox cbConnected;
  private boolean active = true;

  private List<CriteriaListener> listeners;

  /**
   * Clones of the criteria given to setCriterias, handed on to each following row.
   */
  private Criteria[] criteriasOriginal;

  /**
   * Remembers the enabled state so that an editor added later by updateCriteria starts in the same
   * state.
   */
  private boolean fieldEnabled;

  /**
   * Position in the chain; each new row gets the previous value plus one, and setCriterias writes
   * it into each Criteria as a string.
   */
  private int id;

  public static void main(String[] args) {
    JFrame frame = new JFrame();
    frame.getContentPane().add(new CriteriaComponent());
    frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    frame.pack();
    frame.setVisible(true);
  }

  public CriteriaComponent() {
    super();
    initGUI();
    fieldEnabled = true;
    listeners = new Vector<CriteriaListener>();
    setId(0);
  }

  /**
   * A null or empty array leaves the row unchanged. The combo receives the given objects, while
   * later rows receive the clones, so each row down the existing chain clones again.
   */
  public void setCriterias(Criteria[] criterias) {
    if (criterias == null || criterias.length == 0)
      return;
    clear();
    criteriasOriginal = new Criteria[criterias.length];
    for (int i = 0; i < criterias.length; i++) {
      criteriasOriginal[i] = criterias[i].clone();
    }

    for (Criteria criteria : criterias) {
      cbField.addItem(criteria);
      criteria.setId(id + "");
    }
    updateCriteria(criterias[0]);
    if (nextCriteriaComponent != null) {
      nextCriteriaComponent.setCriterias(criteriasOriginal);
    }
  }

  /**
   * Without operator choices the operator combo is disabled and left empty. The old editor is
   * removed first because the new one takes the same bounds.
   */
  private void updateCriteria(Criteria criteria) {
    cbCriteria.removeAllItems();

    if (tfValue != null) {
      tfValue.setVisible(false);
      remove(tfValue);
    }

    if (criteria.getChoices() != null) {
      cbCriteria.setEnabled(true);
      for (PzChoice choice : criteria.getChoices()) {
        cbCriteria.addItem(choice);
      }
    } else
      cbCriteria.setEnabled(false);

    tfValue = (Component) criteria.getPzField();

    tfValue.setPreferredSize(new java.awt.Dimension(173, 26));
    tfValue.setBounds(270, 0, 225, 26);

    tfValue.setEnabled(fieldEnabled);
    add(tfValue);
  }

  private void updateLink() {
    for (PzChoice choice : CriteriaChoices.CHOICES_LINK) {
      cbLink.addItem(choice);
    }
  }

  private void initGUI() {
    try {
      this.setLayout(null);
      this.setPreferredSize(new java.awt.Dimension(612, 40));
      cbEnabled = new PzCheckbox();
      cbEnabled.setSelected(true);
      add(cbEnabled);
      cbEnabled.setBounds(0, 4, 19, 17);
      cbEnabled.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          cbEnabledActionPerformed(evt);
        }
      });
      cbField = new JComboBox();
      add(cbField);
      cbField.setFont(new java.awt.Font("SansSerif", 0, 14));
      cbField.setBounds(25, 0, 155, 26);
      cbField.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent evt) {
          cbFieldItemStateChanged(evt);
        }
      });
      cbCriteria = new JComboBox();
      add(cbCriteria);
      cbCriteria.setFont(new java.awt.Font("SansSerif", 0, 14));
      cbCriteria.setBounds(186, 0, 80, 26);
      cbLink = new PzComboBox();
      add(cbLink);
      cbLink.setFont(new java.awt.Font("SansSerif", 0, 14));
      cbLink.setBounds(501, 0, 80, 26);
      // Filled before the item listener is attached, so these additions never run
      // cbLinkItemStateChanged and no next row is made during construction.
      updateLink();
      cbLink.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent evt) {
          cbLinkItemStateChanged(evt);
        }
      });

      cbConnected = new JCheckBox();
      cbConnected.setVisible(false);
      add(cbConnected);
      cbConnected.setBounds(595, 22, 23, 20);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean isActive() {
    return active;
  }

  private void cbFieldItemStateChanged(ItemEvent evt) {
    if (evt.getStateChange() == ItemEvent.SELECTED) {
      Criteria c = (Criteria) evt.getItem();
      updateCriteria(c);
    }
  }

  public CriteriaComponent getNextCriteriaComponent() {
    return nextCriteriaComponent;
  }

  public void setPrevCriteriaComponent(CriteriaComponent prevCriteriaComponent) {
    this.prevCriteriaComponent = prevCriteriaComponent;
  }
  
  public CriteriaComponent getPrevCriteriaComponent() {
    return prevCriteriaComponent;
  }

  /**
   * A choice with a null value ends the chain here and hides every later row. Any other choice
   * reactivates a hidden tail, or creates a row when none exists; an already active tail is left
   * alone.
   */
  private void cbLinkItemStateChanged(ItemEvent evt) {
    if (evt.getStateChange() == ItemEvent.SELECTED) {
      PzChoice c = (PzChoice) evt.getItem();
      if (c.getValue() == null) {
        if (getNextCriteriaComponent() != null)
          getNextCriteriaComponent().deActivateCriteriaComponentArray();
        cbConnected.setVisible(false);
      } else {
        if (getNextCriteriaComponent() != null && !getNextCriteriaComponent().isActive()) {
          getNextCriteriaComponent().activateCriteriaComponentArray();
        } else if (getNextCriteriaComponent() == null) {
          addNewEmptyCriteriaComponent();
        }
        cbConnected.setVisible(true);
      }
    }
  }

  /**
   * The new row gets the next id and this row's clones and links back to this row. Listeners must
   * then put it on screen.
   */
  private void addNewEmptyCriteriaComponent() {
    nextCriteriaComponent = new CriteriaComponent();
    nextCriteriaComponent.setId(getId() + 1);
    nextCriteriaComponent.setCriterias(criteriasOriginal);
    nextCriteriaComponent.setPrevCriteriaComponent(this);
    fireNewCriteriaComponentAdded(nextCriteriaComponent);
  }

  private void fireNewCriteriaComponentAdded(CriteriaComponent cc) {
    for (CriteriaListener l : listeners) {
      l.newCriteriaComponentAdded(cc);
    }
  }

  /**
   * Recurses, so every row after this one is shown and reactivated too.
   */
  public void activateCriteriaComponentArray() {
    active = true;
    setVisible(true);
    if (getNextCriteriaComponent() != null)
      getNextCriteriaComponent().activateCriteriaComponentArray();
  }

  public void deActivateCriteriaComponentArray() {
    active = false;
    setVisible(false);
    if (getNextCriteriaComponent() != null)
      getNextCriteriaComponent().deActivateCriteriaComponentArray();
  }

  public void addCriteriaListener(CriteriaListener listener) {
    listeners.add(listener);
  }

  public String getField() {
    return ((Criteria) cbField.getSelectedItem()).getFieldName();
  }

  public String getExpression() {
    return (String) ((PzChoice) cbCriteria.getSelectedItem()).getValue();
  }

  public Object getValue() {
    return ((PzField) tfValue).getVal();
  }

  public String getLink() {
    return (String) ((PzChoice) cbLink.getSelectedItem()).getValue();
  }

  /**
   * True if any later row is active, not only the next one.
   */
  public boolean hasNextActiveComponent() {
    if (nextCriteriaComponent == null)
      return false;
    if (nextCriteriaComponent.isActive())
      return true;
    return nextCriteriaComponent.hasNextActiveComponent();
  }

  /**
   * Skips later rows that are inactive or hidden. Example: with rows A, hidden B and C, the call
   * from A recurses through B to C, and C looks back past B to A's bracket box.
   */
  public boolean connectedToNextComponent() {
    if (nextCriteriaComponent == null) {
      return false;
    }
    if (nextCriteriaComponent.isActive() && nextCriteriaComponent.isVisible()) {
      return nextCriteriaComponent.connectedToPrevComponent();
    } else {
      return nextCriteriaComponent.connectedToNextComponent();
    }
  }

  /**
   * Returns true only if the nearest earlier shown active row has its bracket box both visible and
   * ticked; no earlier row gives false.
   */
  public boolean connectedToPrevComponent() {
    if (prevCriteriaComponent == null)
      return false;
    if (prevCriteriaComponent.isActive() && prevCriteriaComponent.isVisible()) {
      if (prevCriteriaComponent.cbConnected.isVisible() && prevCriteriaComponent.cbConnected.isSelected())
        return true;
      else
        return false;
    } else {
      return prevCriteriaComponent.connectedToPrevComponent();
    }

  }

  /**
   * Also sets active, so a disabled row is skipped by the chain checks and the query. The row's
   * own checkbox stays enabled so the row can be turned back on.
   */
  @Override
  public void setEnabled(boolean arg) {
    super.setEnabled(arg);
    active = arg;
    cbConnected.setEnabled(arg);
    cbCriteria.setEnabled(arg);
    cbField.setEnabled(arg);
    cbLink.setEnabled(arg);
    fieldEnabled = arg;
    if (tfValue != null)
      tfValue.setEnabled(arg);
  }

  private void cbEnabledActionPerformed(ActionEvent evt) {
    setEnabled(!isEnabled());
  }

  /**
   * Empties only the field and operator combos; the editor and the link combo stay.
   */
  public void clear() {
    cbField.removeAllItems();
    cbCriteria.removeAllItems();
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  /**
   * The field is matched by field name and the operator by choice value, and the last match wins.
   * The value is converted by editor type: an Integer for a boolean editor, a Double for a double
   * editor, a yyyy-MM-dd date or the raw string. Parse failures propagate, and other editor types
   * get no value.
   */
  public void restoreState(Condition condition) throws Exception {
    // field
    for (int i = 0; i < cbField.getItemCount(); i++) {
      if (((Criteria) cbField.getItemAt(i)).getFieldName().equals(condition.getField())) {
        cbField.setSelectedIndex(i);
        Criteria c = (Criteria) cbField.getSelectedItem();
        updateCriteria(c);
      }
    }
    // expression
    for (int i = 0; i < cbCriteria.getItemCount(); i++) {
      if (((PzChoice) cbCriteria.getItemAt(i)).getValue().equals(condition.getExpression())) {
        cbCriteria.setSelectedIndex(i);
      }
    }
    // value
    if (tfValue instanceof PzBooleanField) {
      ((PzField) tfValue).setVal(Integer.valueOf(condition.getValue()));
    } else if (tfValue instanceof PzDoubleField) {
      ((PzField) tfValue).setVal(Double.valueOf(condition.getValue()));
    } else if (tfValue instanceof PzDateField) {
      ((PzField) tfValue).setVal(new java.sql.Date((new SimpleDateFormat("yyyy-MM-dd").parse(condition.getValue())).getTime()));
    } else if (tfValue instanceof PzTextField) {
      ((PzField) tfValue).setVal(condition.getValue());
    }
    // link
    for (int i = 0; i < cbLink.getItemCount(); i++) {
      // Null-valued links are skipped, so a condition without a link keeps the current one. A
      // newly selected link runs cbLinkItemStateChanged, which creates or reveals the next row
      // restored below.
      Object link = ((PzChoice) cbLink.getItemAt(i)).getValue();
      if (link != null && link.equals(condition.getLink())) {
        cbLink.setSelectedIndex(i);
      }
    }
    // brackets
    if (condition.isConnectedToNext())
      cbConnected.setSelected(true);

    if (getNextCriteriaComponent() != null && condition.getNextCondition() != null)
      getNextCriteriaComponent().restoreState(condition.getNextCondition());
  }
}
