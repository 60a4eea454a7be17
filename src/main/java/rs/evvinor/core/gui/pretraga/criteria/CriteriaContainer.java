/*
 * Scrollable panel that stacks criteria rows and builds the query from the first row added. It
 * listens to each row it adds, so rows that a link choice creates are added here too.
 */
package rs.evvinor.core.gui.pretraga.criteria;

import java.awt.Dimension;

import rs.evvinor.swing.ScrollablePanel;

public class CriteriaContainer extends ScrollablePanel implements CriteriaListener {

  private static final long serialVersionUID = 4100589373569712814L;

  private CriteriaComponent criteria;
  private int height;

  public CriteriaContainer() {
    setScrollableWidth(ScrollablePanel.ScrollableSizeHint.NONE);
    setScrollableHeight(ScrollablePanel.ScrollableSizeHint.NONE);
  }

  public void newCriteriaComponentAdded(CriteriaComponent cc) {
    this.add(cc);
  }

  /**
   * The parent is validated too, so this panel must already have a parent.
   */
  public void add(CriteriaComponent cc) {
    if (criteria == null)
      criteria = cc;
    cc.addCriteriaListener(this);
    super.add(cc);
    validate();
    getParent().validate();
  }

  public String getQuery() {
    return QueryFormatter.formatQuery(criteria);
  }

  @Override
  public Dimension getPreferredScrollableViewportSize() {
    return new Dimension(614, 2000);
  }
}
