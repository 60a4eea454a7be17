/*
 * Extends the SwingX JXStatusBar with package-private methods for status widgets and status text,
 * whose bodies add no behaviour.
 */
package rs.evvinor.swing;

import java.util.List;

import org.jdesktop.swingx.JXStatusBar;

public class PzStatusBar extends JXStatusBar {

	private static final long serialVersionUID = 1155009897308432723L;

	List<PzStatusWidget> getWidgets(){
		return null;
	}
	
	void addStatusWidget(PzStatusWidget widget){
		
	}
	
	void setStatusText(String status) {
		
	}

	void getStatusText() {
		
	}
	
	void removeStatusWidget(PzStatusWidget widget){
		
	}
	
	void removeStatusWidget(String widgetID){
		
	}
}
