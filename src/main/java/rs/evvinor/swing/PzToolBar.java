/*
 * A JToolBar whose components are laid out in one row by a SwingX HorizontalLayout, with a 10
 * pixel gap between them.
 */
package rs.evvinor.swing;

import java.util.List;

import javax.swing.JToolBar;

import org.jdesktop.swingx.HorizontalLayout;

public class PzToolBar extends JToolBar {
	private static final long serialVersionUID = 8791119152814045743L;

	public PzToolBar() {
		initGUI();
	}
	private void initGUI() {
		HorizontalLayout fl = new HorizontalLayout();
	    fl.setGap(10);
	    setLayout(fl);
	}
	
	PzToolBarIcon getPzToolBarIcon(int index){
		return null;
		
		}
	void addToolBarIcon(PzToolBarIcon newPzToolBarIcon){
		
	}
	void setToolBarIcon(int index,PzToolBarIcon element){
		
	}
	List<PzToolBarIcon> getAllToolBarIcons(){
		return null;
		
		}
	

}
