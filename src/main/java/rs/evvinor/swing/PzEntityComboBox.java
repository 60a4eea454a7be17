package rs.evvinor.swing;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityUtil;

public class PzEntityComboBox extends JComboBox {
	private static final long serialVersionUID = 1L;
	
	public PzEntityComboBox(){
		super();
		addEnterBehaviour();
	}

	private void addEnterBehaviour() {
		// Bound in the window-wide input map, so the stroke is looked up whenever any component in
		// the window has focus; the action is enabled only while this combo box is focused.
		InputMap map = this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Enter pressed
		KeyStroke strokeEnter = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 );
		map.put(strokeEnter, "ENTER");
		this.getActionMap().put("ENTER", new Action(){


			@Override
			public void addPropertyChangeListener(
					PropertyChangeListener listener) {
			}

			@Override
			public Object getValue(String key) {
				return null;
			}

			@Override
			public boolean isEnabled() {
				return PzEntityComboBox.this.isFocusOwner();
			}

			@Override
			public void putValue(String key, Object value) {
			}

			@Override
			public void removePropertyChangeListener(
					PropertyChangeListener listener) {
			}

			@Override
			public void setEnabled(boolean enabled) {
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Moves focus to the component after this combo box.
				PzEntityComboBox.this.transferFocus();
			}
		});
	}
	
	/**
	 * Vraca ID-je od PzEntity-ja
	 */
	public Object getVal(){
		// Null when nothing is selected or the item is not a PzEntity.
		if(getSelectedItem() instanceof PzEntity){
			return PzEntityUtil.getID((PzEntity)getSelectedItem());
		}else
			return null;
	}
	
	/**
	 * Vraca STRING od PzEntity-ja
	 */
	public String getText(){
		if(getSelectedItem() instanceof PzEntity){
			return ((PzEntity)getSelectedItem()).toString();
		}else
			return null;
	}
	
	/**
	 * Appends without clearing earlier items. Adding the first item to an empty combo box also
	 * selects it.
	 */
	public void loadData(Vector<PzEntity> data){
		for(PzEntity entity : data){
			this.addItem(entity);
		}
	}
}
