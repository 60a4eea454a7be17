/*
 * Swing action that opens the Calculator dialog through the application workbench, passing an
 * empty string as the second argument.
 */
package rs.evvinor.calculator;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import rs.evvinor.core.PzApplication;

public class CalcAction extends AbstractAction {
	private static final long serialVersionUID = -4855331638747725364L;

	public void actionPerformed(ActionEvent e) {
	   PzApplication.getApplication().getWorkbench().showDialog(Calculator.class, "");
	}
}
