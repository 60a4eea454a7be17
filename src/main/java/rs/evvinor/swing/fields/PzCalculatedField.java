/*
 * Double field that also carries an expression string; the setter ignores an empty string, so a
 * previously set expression is kept.
 */
package rs.evvinor.swing.fields;

public class PzCalculatedField extends PzDoubleField {

	private static final long serialVersionUID = 3374283056331596991L;
	
	private String expression;
	
	public String getExpression() {
		return expression;
	}
	
	public void setExpression(String expression) {
		if("".equals(expression)) return;
		this.expression = expression;
	}

}
