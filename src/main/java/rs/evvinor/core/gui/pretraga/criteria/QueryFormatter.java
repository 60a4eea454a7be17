package rs.evvinor.core.gui.pretraga.criteria;

public class QueryFormatter {
  /**
   * Walks the chain from the head and skips inactive rows and rows without a value. A bracket
   * opens at the first row of a connected group and closes at its last row.
   */
  public static String formatQuery(CriteriaComponent criteria) {
    if (criteria == null)
      return "";
    if (!criteria.isActive()) 
      return formatQuery(criteria.getNextCriteriaComponent());
    if (criteria.getValue().equals(""))
      return formatQuery(criteria.getNextCriteriaComponent());
    String query = "";
    if (criteria.connectedToNextComponent() && !criteria.connectedToPrevComponent())
        query += " (";
    // The value is upper-cased and single quotes are doubled. For example, O'Neil becomes O''NEIL.
    query += " " + criteria.getExpression().replace("<field>", criteria.getField()).replace("<value>", quoteLiteral(criteria.getValue().toString().toUpperCase()))
        + " ";
     if (criteria.connectedToPrevComponent() && !criteria.connectedToNextComponent()) 
       query += ") ";
   // A link is appended only when a later active row exists, so the query never ends with a link.
   if (criteria.getLink() != null && criteria.hasNextActiveComponent()) {
      query += criteria.getLink();
    }
    
    return query + formatQuery(criteria.getNextCriteriaComponent());
  }

  private static String quoteLiteral(String value) {
    return value.replace("'", "''");
  }
}
