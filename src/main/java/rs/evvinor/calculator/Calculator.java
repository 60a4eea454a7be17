/*
 * A calculator dialog: digit and point keys build a number in the display, and each operator or
 * "=" folds that number into a running result kept in operand, using the operation stored by the
 * previous key. Both constructors build the same key pad, and every button sends its command
 * string to actionPerformed, which works through the fields operand, operation, newNumber and
 * error.
 */
package rs.evvinor.calculator;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.math.MathContext;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rs.evvinor.swing.PzDialog;

/**
 * Kalkulator sa cetiri osnovne operacije. Operacije se izvrsavaju redom kojim su unete (5 + 3 * 2
 * daje 16); rezultat se racuna u BigDecimal-u. Deljenje nulom se ispisuje na displeju.
 */
public class Calculator extends PzDialog {
	private static final long serialVersionUID = -6893574219335617245L;

	private JTextField display;
	/**
	 * Levi operand i operacija koja ceka desni operand; operation je null kada nema operacije.
	 */
	private BigDecimal operand;
	/**
	 * Holds the last operator command, "/", "*", "-" or "+". "=" clears it, so the next operator
	 * starts again from the number on the display.
	 */
	private String operation;
	/**
	 * Sledeca cifra pocinje novi broj na displeju.
	 */
	private boolean newNumber = true;
	/**
	 * Displej prikazuje gresku; operacije se ne prihvataju do novog broja ili brisanja.
	 */
	private boolean error;

	/**
	 * Za PzDialog.showDialog(Class) (Alt+F9 u dijalogu).
	 */
	public Calculator(PzDialog parent) {
		super(parent);
		initGUI();
	}

	/**
	 * Za workbench showDialog(Class, String) (CalcAction).
	 */
	public Calculator(JFrame frame, String parameter) {
		super(frame, parameter);
		initGUI();
	}

	private void initGUI() {
		setTitle("Kalkulator");
		getContentPane().setLayout(new BorderLayout(5, 5));

		JPanel top = new JPanel(new BorderLayout(5, 5));
		top.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
		display = new JTextField("0", 14);
		display.setName("display");
		display.setEditable(false);
		display.setHorizontalAlignment(JTextField.RIGHT);
		display.setFont(display.getFont().deriveFont(Font.BOLD, 18f));
		top.add(display, BorderLayout.CENTER);
		top.add(createButton("C", "C"), BorderLayout.EAST);
		getContentPane().add(top, BorderLayout.NORTH);

		// tekst dugmeta i njegova komanda
		String[][] keys = {
				{ "7", "7" }, { "8", "8" }, { "9", "9" }, { "\u00f7", "/" },
				{ "4", "4" }, { "5", "5" }, { "6", "6" }, { "\u00d7", "*" },
				{ "1", "1" }, { "2", "2" }, { "3", "3" }, { "\u2212", "-" },
				{ "0", "0" }, { ".", "." }, { "=", "=" }, { "+", "+" } };
		JPanel pnlKeys = new JPanel(new GridLayout(4, 4, 3, 3));
		pnlKeys.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
		for (String[] key : keys) {
			pnlKeys.add(createButton(key[0], key[1]));
		}
		getContentPane().add(pnlKeys, BorderLayout.CENTER);
		pack();
	}

	private JButton createButton(String text, String command) {
		JButton button = new JButton(text);
		button.setActionCommand(command);
		button.addActionListener(this);
		return button;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		String command = event.getActionCommand();
		if (command.equals("C")) {
			operand = null;
			operation = null;
			newNumber = true;
			error = false;
			display.setText("0");
		} else if (command.equals(".") || Character.isDigit(command.charAt(0))) {
			if (newNumber) {
				// Starting with "." shows "0." so a number never begins with a bare point. Any new
				// digit also clears an error left by a division by zero.
				display.setText(command.equals(".") ? "0." : command);
				newNumber = false;
				error = false;
			} else if (command.equals(".")) {
				if (!display.getText().contains("."))
					display.setText(display.getText() + ".");
			} else {
				// A lone "0" is replaced rather than extended, so pressing 0 then 7 shows "7", not
				// "07".
				display.setText(display.getText().equals("0") ? command : display.getText() + command);
			}
		} else if (!error) {
			// operacija ili "="
			try {
				BigDecimal value = new BigDecimal(display.getText());
				// With no pending operation, the display simply becomes the left operand. While
				// newNumber is still true, an operator came straight after another one, so the new
				// one replaces the old without calculating.
				if (operation == null) {
					operand = value;
				} else if (!newNumber) {
					operand = calculate(operand, operation, value);
					// Trace of 5 + 3 * 2: "+" stores 5, "*" computes 5+3=8, and "=" computes
					// 8*2=16. stripTrailingZeros turns 5.00 into 5, and toPlainString keeps 10
					// from showing as 1E+1.
					display.setText(operand.stripTrailingZeros().toPlainString());
				}
				operation = command.equals("=") ? null : command;
			} catch (DivideByZeroException e) {
				display.setText(e.getMessage());
				operand = null;
				operation = null;
				error = true;
			}
			// This also runs after a division error, so the next digit replaces the error text.
			newNumber = true;
		}
	}

	private BigDecimal calculate(BigDecimal left, String op, BigDecimal right) throws DivideByZeroException {
		if (op.equals("+"))
			return left.add(right);
		if (op.equals("-"))
			return left.subtract(right);
		if (op.equals("*"))
			return left.multiply(right);
		// From the buttons, only "/" gets this far. signum catches every form of zero, such as
		// 0.00.
		if (right.signum() == 0)
			throw new DivideByZeroException("Deljenje nulom nije dozvoljeno");
		// DECIMAL64 rounds to 16 significant digits. Without a MathContext, an endless quotient
		// such as 1/3 would make divide throw.
		return left.divide(right, MathContext.DECIMAL64);
	}
}
