/*
 * Callback a criteria row uses to pass each newly created next row to its holder.
 */
package rs.evvinor.core.gui.pretraga.criteria;

public interface CriteriaListener {
  public void newCriteriaComponentAdded(CriteriaComponent cc);

}
