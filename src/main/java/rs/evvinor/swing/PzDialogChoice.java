/*
 * Shows a modal choice dialog and hands back what the user picked through static state. Each
 * constructor fills either the radio-button or the check-box list, then initGUI lays the list out
 * under a header with OK and Odustani buttons, plus select-all and deselect-all buttons in
 * check-box mode. The static showPzDialogChoice methods block on the modal dialog, then read and
 * clear the shared result. On OK, radio mode gives the selected button's text, or its mapped
 * PzChoice value, while check-box mode gives the checked texts joined by commas; Odustani gives
 * null.
 */
package rs.evvinor.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;

public class PzDialogChoice extends PzDialog {
	
	/**
	 * Only TYPE_CHECKBOX is tested for in this class; any other non-null type, including
	 * TYPE_RADIOBUTTON_ICON, gives radio buttons.
	 */
	public static final Byte TYPE_RADIOBUTTON = 0;
	public static final Byte TYPE_CHECKBOX = 1;
	public static final Byte TYPE_RADIOBUTTON_ICON = 3;
	
	private PzPanel				pzPanel1;
	/**
	 * Static, so it holds the panel of the most recently built dialog, and onOkPressed reads the
	 * selected radio button from it.
	 */
	private static PzButtonPanel		pzButtonPanel1;
	private PzPanel				pzPanel2;
	private PzButton				btnCancel;
	private PzButton				btnOk;
	/**
	 * Set only for radio dialogs built from PzChoice arrays; when non-null, OK returns the mapped
	 * value instead of the button text.
	 */
	private PzChoice[]			choices;
	
	private PzPanelHeader			header;
	
	//da li ce ovaj dijalog da koristi checkboxove
	private boolean checkBoxType = false;
	
	//dugmad za selekciju SVIH ili deselekciju SVIH checkboxova
	private PzButton btnSelektSve;
	private PzButton btnDeselektSve;
	private PzPanel checkBoxButtons;
	
	/**
	 * Static and replaced by each constructor, so these lists belong to the most recently
	 * constructed dialog.
	 */
	private static Vector<JRadioButton> radioButtons;
	private static Vector<JCheckBox> checkBoxes;
	
	/**
	 * Written by the OK and cancel handlers and read then reset to null by showPzDialogChoice once
	 * the modal dialog closes.
	 */
	private static Object result = null;

	@Override
	public void actionPerformed(ActionEvent e) {
		// Casting the source to PzButton means an event from any other component type throws here
		// and goes to the exception handler.
		try{
			((PzButton)e.getSource()).getActionCommand();

			if(e.getSource().equals(btnOk)) {
				this.onOkPressed();
			} else if(e.getSource().equals(btnCancel)) {
				this.onOdustajanjePressed();
			} else if(e.getSource().equals(btnSelektSve)){
				this.onSelektSvePressed();
			} else if(e.getSource().equals(btnDeselektSve)){
				this.onDeSelektSvePressed();
			}
		}catch(Exception e1){
			PzMysqlExceptionHandler.handle(this, e1);
		}
	}
	
	/**
	 * Demo that builds three icon choices, shows them as radio buttons over an empty parent dialog
	 * and echoes the returned value.
	 */
	public static void main(String[] args){
		PzChoice[] bunchofChoices = new PzChoice[3];
		bunchofChoices[0] = new PzChoice("Prva ikona", "Prva ikona",
				(new ImageIcon(PzDialogChoice.class.getResource("/rs/evvinor/swing/resources/img/check.png"))),
				(new ImageIcon(PzDialogChoice.class.getResource("/rs/evvinor/swing/resources/img/forbidden.png"))));
		bunchofChoices[1] = new PzChoice("Druga ikona", "Druga ikona",
				(new ImageIcon(PzDialogChoice.class.getResource("/rs/evvinor/swing/resources/img/forbidden.png"))),
				(new ImageIcon(PzDialogChoice.class.getResource("/rs/evvinor/swing/resources/img/check.png"))));
		bunchofChoices[2] = new PzChoice("Treca ikona", "Treca ikona",
				(new ImageIcon(PzDialogChoice.class.getResource("/rs/evvinor/swing/resources/img/row.png"))),
				(new ImageIcon(PzDialogChoice.class.getResource("/rs/evvinor/swing/resources/img/check.png"))));
		
		PzDialog a = new PzDialog(){

			@Override
			public void actionPerformed(ActionEvent e) {
				
			}
			
		};
		
		Object choosen = showPzDialogChoice(a, bunchofChoices, "Title", TYPE_RADIOBUTTON);
		JOptionPane.showMessageDialog(a, "Selektovali ste: " + choosen);
		
	}
	
	public void setCheckBoxType(){
		checkBoxType = true;
	}
	
	
	public PzDialogChoice(Vector<String> stringChoices){
		if(!checkBoxType){
			radioButtons = new Vector<JRadioButton>();
			for(int i = 0; i < stringChoices.size(); i++){
				//popunjavanje vektora radioButtons
				radioButtons.add(new JRadioButton(stringChoices.elementAt(i)));
			}
		} else{
			checkBoxes = new Vector<JCheckBox>();
			for(int i = 0; i < stringChoices.size(); i++){
				radioButtons.add(new JRadioButton(stringChoices.elementAt(i)));
			}
		}
		initGUI();
	}
	
	public PzDialogChoice(Vector<String> stringChoices, Byte type) {
		// Example: TYPE_RADIOBUTTON (0) or TYPE_RADIOBUTTON_ICON (3) gives radio buttons, while
		// TYPE_CHECKBOX (1) or a null type gives check boxes.
		if(type != TYPE_CHECKBOX && type != null)
			checkBoxType = false;
		else checkBoxType = true;
		if(!checkBoxType){
			radioButtons = new Vector<JRadioButton>();
			for(int i = 0; i < stringChoices.size(); i++){
				//popunjavanje vektora radioButtons
				radioButtons.add(new JRadioButton(stringChoices.elementAt(i)));
			}
		} else{
			checkBoxes = new Vector<JCheckBox>();
			for(int i = 0; i < stringChoices.size(); i++){
				//popunjavanje vektora checkBoxes
				checkBoxes.add(new JCheckBox(stringChoices.elementAt(i)));
			}
		}
		initGUI();
	}
	
	public PzDialogChoice(PzDialog dialog, PzChoice[] choices, String title) {
		super(dialog);
		this.choices = choices;
		radioButtons = new Vector<JRadioButton>();
		for(int i = 0; i < choices.length; i++){
			//popunjavanje vektora radioButtons
			radioButtons.add(new JRadioButton(choices[i].getText()));
		}
		// header is created inside initGUI, so the title can only be set after it; otherwise the
		// default "Izbor" stays.
		initGUI();
		header.setTitle(title);
	}
	
	public PzDialogChoice(PzDialog dialog, PzChoice[] choices, String title, Byte type) {
		super(dialog);
		if(type != TYPE_CHECKBOX && type != null)
			checkBoxType = false;
		else checkBoxType = true;
		if(!checkBoxType){
			this.choices = choices;
			radioButtons = new Vector<JRadioButton>();
			for(int i = 0; i < choices.length; i++){
				//popunjavanje vektora radioButtons
				JRadioButton tempButton = new JRadioButton(choices[i].getText());
				// Icons are applied only when present, so a PzChoice without icons keeps the
				// standard radio look.
				if(choices[i].getPrimaryIcon() != null){
					tempButton.setIcon(choices[i].getPrimaryIcon());
				}
				if(choices[i].getSelectedIcon() != null){
					tempButton.setSelectedIcon(choices[i].getSelectedIcon());
				}
				radioButtons.add(tempButton);
			}
		} else{
			checkBoxes = new Vector<JCheckBox>();
			for(int i = 0; i < choices.length; i++){
				//popunjavanje vektora checkBoxes
				checkBoxes.add(new JCheckBox(choices[i].getText()));
			}
		}
		initGUI();	
		header.setTitle(title);
	}
	
	
	public PzDialogChoice(PzDialog dialog, Vector<String> stringChoices){
		super(dialog);
		radioButtons = new Vector<JRadioButton>();
		for(int i = 0; i < stringChoices.size(); i++){
			//popunjavanje vektora radioButtons
			radioButtons.add(new JRadioButton(stringChoices.elementAt(i)));
		}
		initGUI();
	}
	
	public PzDialogChoice(PzDialog dialog, Vector<String> stringChoices, Byte type) {
		super(dialog);
		if(type != TYPE_CHECKBOX && type != null)
			checkBoxType = false;
		else checkBoxType = true;
		if(!checkBoxType){
			radioButtons = new Vector<JRadioButton>();
			for(int i = 0; i < stringChoices.size(); i++){
				//popunjavanje vektora radioButtons
				radioButtons.add(new JRadioButton(stringChoices.elementAt(i)));
			}
		} else{
			checkBoxes = new Vector<JCheckBox>();
			for(int i = 0; i < stringChoices.size(); i++){
				//popunjavanje vektora checkBoxes
				checkBoxes.add(new JCheckBox(stringChoices.elementAt(i)));
			}
		}
		initGUI();	
	}
	
	public PzDialogChoice(PzDialog dialog, Vector<String> stringChoices, String title, Byte type) {
		super(dialog);
		if(type != TYPE_CHECKBOX && type != null)
			checkBoxType = false;
		else checkBoxType = true;
		if(!checkBoxType){
			radioButtons = new Vector<JRadioButton>();
			for(int i = 0; i < stringChoices.size(); i++){
				//popunjavanje vektora radioButtons
				radioButtons.add(new JRadioButton(stringChoices.elementAt(i)));
			}
		} else{
			checkBoxes = new Vector<JCheckBox>();
			for(int i = 0; i < stringChoices.size(); i++){
				//popunjavanje vektora checkBoxes
				checkBoxes.add(new JCheckBox(stringChoices.elementAt(i)));
			}
		}
		initGUI();	
		header.setTitle(title);
	}
	
	/**
	 * setVisible blocks because the dialog is modal, so result is read only after OK or cancel has
	 * disposed it.
	 */
	public static String showPzDialogChoice(PzDialog dialog, Vector<String> stringChoices){
		PzDialogChoice dial = new PzDialogChoice(dialog, stringChoices);
		dial.setLocationRelativeTo(dialog);
		dial.setModal(true);
		dial.setVisible(true);

		String res = (String) result;
		// Clearing the static result keeps one call's answer from leaking into the next call.
		result = null;
		return res;
	}
	
	public static String showPzDialogChoice(PzDialog dialog, Vector<String> stringChoices, Byte type){
		PzDialogChoice dial = new PzDialogChoice(dialog, stringChoices, type);
		dial.setLocationRelativeTo(dialog);
		dial.setModal(true);
		dial.setVisible(true);

		String res = (String) result;
		result = null;
		return res;
	}
	
	public static String showPzDialogChoice(PzDialog dialog, Vector<String> stringChoices, String title, Byte type){
		PzDialogChoice dial = new PzDialogChoice(dialog, stringChoices, title, type);
		dial.setLocationRelativeTo(dialog);
		dial.setModal(true);
		dial.setVisible(true);

		String res = (String) result;
		result = null;
		return res;
	}
	
	/**
	 * Returns Object because, with PzChoice input in radio mode, the result is whatever value
	 * findValue maps the selected text to.
	 */
	public static Object showPzDialogChoice(PzDialog dialog, PzChoice[] choices, String title){
		PzDialogChoice dial = new PzDialogChoice(dialog, choices, title);
		dial.setLocationRelativeTo(dialog);
		dial.setModal(true);
		dial.setVisible(true);

		Object res = result;
		result = null;
		return res;
	}
	
	public static Object showPzDialogChoice(PzDialog dialog, PzChoice[] choices, String title, Byte type){
		PzDialogChoice dial = new PzDialogChoice(dialog, choices, title, type);
		dial.setLocationRelativeTo(dialog);
		dial.setModal(true);
		dial.setVisible(true);

		Object res = result;
		result = null;
		return res;
	}
	
	private void initGUI() {
		try {
			this.setTitle("Izbor");
			BorderLayout thisLayout = new BorderLayout();
			getContentPane().setLayout(thisLayout);
			setTitle("Izbor");
			pzPanel1 = new PzPanel();
			getContentPane().add(pzPanel1, BorderLayout.CENTER);
			pzPanel1.setLayout(new BorderLayout(0,0));


			checkBoxButtons = new PzPanel();
			checkBoxButtons.setLayout(new BoxLayout(checkBoxButtons, BoxLayout.Y_AXIS));
			pzPanel1.add(checkBoxButtons, BorderLayout.CENTER);
			
			header = new PzPanelHeader();
			header.setSize(300, 100);
			header.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/swing/resources/img/up_down_question.png")));
			header.setTitle("Izbor");
			pzPanel1.add(header, BorderLayout.NORTH);
			
			pzButtonPanel1 = new PzButtonPanel();
			pzButtonPanel1.setBorder(new EmptyBorder(0, 15, 0, 15));
			BoxLayout pzButtonPanel1Layout = new BoxLayout(pzButtonPanel1, BoxLayout.Y_AXIS);
			pzButtonPanel1.setLayout(pzButtonPanel1Layout);
			checkBoxButtons.add(pzButtonPanel1);
			
			// Radio buttons go into the vertical button panel, while check boxes are added
			// straight to the outer vertical panel and all start checked.
			if(!checkBoxType)
			for(int i = 0; i < radioButtons.size(); i++){
				pzButtonPanel1.add(radioButtons.elementAt(i), BorderLayout.CENTER);
				radioButtons.elementAt(i).setVisible(true);
			}
			else for(int i = 0; i < checkBoxes.size(); i++){
				checkBoxes.elementAt(i).setSelected(true);
				checkBoxButtons.add(checkBoxes.elementAt(i), BorderLayout.CENTER);
				checkBoxes.elementAt(i).setVisible(true);
			}
			pzPanel2 = new PzPanel();
			pzPanel2.setBorder(new EmptyBorder(10, 0, 10, 0));
			pzPanel1.add(pzPanel2, BorderLayout.SOUTH);
			
			// Select-all and deselect-all buttons exist only in check-box mode, so their handlers
			// are reached only when checkBoxes is set.
			if(checkBoxType){
				btnSelektSve = new PzButton();
				pzPanel2.add(btnSelektSve);
				btnSelektSve.setText("Selekt. sve");
				btnSelektSve.addActionListener(this);
				btnSelektSve.setPreferredSize(new java.awt.Dimension(100, 29));
				
				btnDeselektSve = new PzButton();
				pzPanel2.add(btnDeselektSve);
				btnDeselektSve.setText("Deselekt. sve");
				btnDeselektSve.addActionListener(this);
				btnDeselektSve.setPreferredSize(new java.awt.Dimension(110, 29));
			}
			
			btnOk = new PzButton();
			pzPanel2.add(btnOk);
			btnOk.setText("OK");
			btnOk.addActionListener(this);
			btnOk.setActionCommand("ok");
			btnOk.setPreferredSize(new java.awt.Dimension(82, 29));
			
			btnCancel = new PzButton();
			pzPanel2.add(btnCancel);
			btnCancel.setText("Odustani");
			btnCancel.addActionListener(this);
			btnCancel.setActionCommand("odustajanje");
			btnCancel.setPreferredSize(new java.awt.Dimension(91, 30));
			
			// Makes Enter trigger OK, which runs the same path as clicking it.
			getRootPane().setDefaultButton(btnOk);
			
			// Sizes the window to the preferred sizes of the buttons and rows added above.
			this.pack();
			
			//zasad bez znacaja:
			if(radioButtons != null)
				radioButtons.size();
			if(checkBoxes != null)
				checkBoxes.size();
		} catch (Exception e) {
		    // Errors are only printed, so the dialog may be shown partly built.
		    e.printStackTrace();
		}
	}
	
	private void onOdustajanjePressed(){
		result = null;
		dispose();
	}
	
	/**
	 * Example in check-box mode: with A and C checked, the loop builds "A,C," (length 4), length
	 * drops to 3, and the result is "A,C"; with nothing checked it stays "".
	 */
	private void onOkPressed(){
		if(checkBoxType){
			result = "";
			for(int i = 0; i < checkBoxes.size(); i++){
				if(checkBoxes.get(i).isSelected()){
					result = (String)result + checkBoxes.get(i).getText() + ",";
				}
			}
			int length = ((String)result).length();
			if(length > 0)
				length--;
			result = ((String)result).substring(0, length);
		}
		else result = choices != null ? findValue(pzButtonPanel1.getSelectedButton().getText()) : pzButtonPanel1.getSelectedButton().getText();
		dispose();
	}
	
	private void onDeSelektSvePressed() {
		for(int i = 0; i < checkBoxes.size(); i++){
			checkBoxes.get(i).setSelected(false);
		}
	}
	
	private void onSelektSvePressed() {
		for(int i = 0; i < checkBoxes.size(); i++){
			checkBoxes.get(i).setSelected(true);
		}
	}
	
	/**
	 * Linear search by button text; the first PzChoice with equal text wins, and null comes back
	 * when no text matches.
	 */
	private Object findValue(String text) {
		Object res = null;
		for(int i = 0; i < choices.length; i++){
			if(choices[i].getText().equals(text)){
				res = choices[i].getValue();
				break;
			}
		}
		return res;
	}

}
