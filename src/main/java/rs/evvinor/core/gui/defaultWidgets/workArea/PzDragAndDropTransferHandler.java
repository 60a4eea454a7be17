/*
 * Moves shortcut data between a WidgetTree of actions and a JList of shortcuts, acting as both the
 * TransferHandler and the Transferable. createTransferable fills one shared vector. From the tree
 * it holds label, action class, parameter and the slash-joined path from the root. From the list
 * it holds the row's icon, name and path, plus a stored path and parameter looked up by index, and
 * the index as a string. Tree drags offer copy-or-move and list drags offer only move, and
 * importData uses that difference to tell a new shortcut from a reordering. It then updates the
 * list model and the XML configuration together.
 */
package rs.evvinor.core.gui.defaultWidgets.workArea;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.io.IOException;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.apache.commons.configuration.ConfigurationException;

import rs.evvinor.core.gui.defaultWidgets.mainView.TreeElement;
import rs.evvinor.core.gui.defaultWidgets.mainView.WidgetTree;

public class PzDragAndDropTransferHandler extends TransferHandler implements Transferable{

	/**
	 * Source of the tree selection. It stays null when the no-argument constructor is used.
	 */
	private WidgetTree tree = null;
	private final DataFlavor  flavors = new DataFlavor(java.util.Vector.class,"Vector");
	/**
	 * A single vector reused by every drag. It is cleared at the start of createTransferable, and
	 * getTransferData hands back this same object.
	 */
	private Vector<Object> vector = new Vector<Object>();
	
	public PzDragAndDropTransferHandler(WidgetTree tree){
		this.tree = tree;
	}
	
	public PzDragAndDropTransferHandler(){
		
	}
	
	@Override
	protected Transferable createTransferable(JComponent c) {
		if(c instanceof WidgetTree){
		
			vector.clear();
			// Only leaves can be dragged; returning null for an element with children starts no
			// transfer.
			TreeElement element = (TreeElement)tree.getLastSelectedPathComponent();
            if (element.hasChildren())
                return null;
            String position = element.getLabel();
            TreeElement parent = element.getParent();
		
            // Example: leaf "Invoice" under "Sales" under root "Modules" gives "Sales/Invoice"
            // here. The loop then prepends labels until it reaches a node with no parent, giving
            // "Modules/Sales/Invoice".
            position = parent.getLabel() + "/" + position;
            
            if(parent.getParent() != null){
            	do{
            		parent = parent.getParent();
            		position = parent.getLabel() + "/" + position; 
            	}while(parent.getParent() != null);
            }
            
			vector.add(element.getLabel());
			vector.add(element.getActionClass());
			vector.add(element.getParameter());
			vector.add(position);
		}
		else if(c instanceof JList){
			try {
				vector.clear();
				JList list = (JList)c;
				// List rows are Object arrays laid out as {name, icon description, path}, as
				// importData builds them. The vector therefore starts with icon, name, path, in
				// the tree's label-first order shifted to icon-first.
				Object[] values = (Object[])list.getSelectedValue();
				int index = list.getSelectedIndex();
				String path = PzShortcutsConfig.getPathByIndex(index);
				String parameter = PzShortcutsConfig.getParameterByIndex(index);
				vector.add(values[1]);
				vector.add(values[0]);
				vector.add(values[2]);
				vector.add(path);
				vector.add(parameter);
				vector.add(Integer.toString(index));
			} catch (ConfigurationException e) {
				e.printStackTrace();
				return null;
			}
		}
		
		
		return this;
	}
	
	@Override
	public Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException, IOException {
		
		 return vector;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[]{flavors};
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {

		return flavor.equals(flavors);
	}

	@Override
	public int getSourceActions(JComponent c) {
		// The tree offers copy-or-move and the list offers move only. importData compares against
		// these constants to tell the two sources apart.
		if(c instanceof WidgetTree)
			return DnDConstants.ACTION_COPY_OR_MOVE;
		else return TransferHandler.MOVE;
		
	}

	@Override
	public boolean canImport(TransferSupport support) {
		
		// The tree only ever acts as a drag source. Every other target is cast to
		// JList.DropLocation, and a drop with index -1 is refused.
		if(support.getComponent() instanceof WidgetTree) {
		    return false;
		  }

		  if (!support.isDataFlavorSupported(flavors)) {
		    return false;
		  }
		  
		  JList.DropLocation dl = (JList.DropLocation)support.getDropLocation();
		  if(dl.getIndex()==-1) return false;
		 
		  return true;
	}

	@Override
	public boolean importData(TransferSupport support) {
		
		if( support.getComponent() instanceof JList){
			
			// Pasting without a drop gesture is not supported.
			if(!support.isDrop())
			{
				return false;
			}
			
			if (!support.isDataFlavorSupported(flavors)) {
		      displayDropLocation("Lista ne podrzava drop na ovom mestu");
			  return false;
			}
			JList.DropLocation dl = (JList.DropLocation)  support.getDropLocation();
			JList list = (JList) support.getComponent();
			 boolean insert = dl.isInsert();
			 
			int index = dl.getIndex();
			Vector<String> vector =new Vector<String>();
			Transferable t = support.getTransferable();
			int d = support.getSourceDropActions();
			try {
				 vector = (Vector<String>) t.getTransferData(flavors);
			} catch (Exception e1) {
				e1.printStackTrace();
				return false;
			}
			
			// Tree drop: the user picks an icon and a name first. An empty description means no
			// icon was confirmed, so nothing is inserted, yet true is still returned. The row is
			// added before the configuration is written so that it can be removed again if writing
			// throws. documentExist decides whether the configuration is created fresh or appended
			// to.
			if(insert && d == TransferHandler.COPY_OR_MOVE)
			{
				Vector<Object> choosenIcon = PzIconChooser.getSelectedIcon(vector.get(0),false);
				list.setCellRenderer(new PzShortcutListCellRenderer(true));
				if(!(choosenIcon.get(0).equals(""))){
					Object[] o = { choosenIcon.get(1), choosenIcon.get(0), vector.get(3)}; 
					((DefaultListModel)list.getModel()).add(index, o);
					try {
						boolean check = PzShortcutsConfig.documentExist();
						if(!check)
							PzShortcutsConfig.createNewXML(vector, choosenIcon, index);
						else
							PzShortcutsConfig.addXML(vector, choosenIcon, index);
					} catch (Exception e) {
						e.printStackTrace();
						((DefaultListModel)list.getModel()).remove(index);
						return false;
					}
				}
			}
			else if(insert && d == TransferHandler.MOVE)
			{
				try {
					// The old configuration entry is removed by name (entry 1) before the moved
					// copy is re-added.
					PzShortcutsConfig.removeXML(vector.get(1));
					
					Object[] o = {vector.get(1), vector.get(0), vector.get(2)};
				
					list.setCellRenderer(new PzShortcutListCellRenderer(true));
					Vector<Object> choosenIcon = new Vector<Object>();
					choosenIcon.add(vector.get(0));
					choosenIcon.add(vector.get(1));
					// Rearranges the list-drag entries into the four-slot order a tree drag
					// produces: name, stored path, parameter, row path. addXML therefore receives
					// the same shape from both sources.
					Vector<String> vect = new Vector<String>();
					vect.add(vector.get(1));
					vect.add(vector.get(3));
					vect.add(vector.get(4));
					vect.add(vector.get(2));
					
					// Example: moving the row at 2 to insert index 5. Removing row 2 shifts the
					// later rows up, so the row goes in at 4. Moving it to index 1 is unaffected
					// by the removal, so it goes in at 1.
					if(index > Integer.valueOf(vector.get(5))){
						((DefaultListModel)list.getModel()).remove(Integer.valueOf(vector.get(5)));
						((DefaultListModel)list.getModel()).add(index - 1, o);
						PzShortcutsConfig.addXML(vect, choosenIcon, index - 1);
					}else{
						((DefaultListModel)list.getModel()).remove(Integer.valueOf(vector.get(5)));
						((DefaultListModel)list.getModel()).add(index, o);
						PzShortcutsConfig.addXML(vect, choosenIcon, index);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
				
			}
			

			return true;
		}
		else return false;
		
	}

	/**
	 * Queued with invokeLater, so the message box opens after the drop handling has returned.
	 */
	private void displayDropLocation(final String string) 
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run() 
			{
				JOptionPane.showMessageDialog(null,string);
			}
		});
	}
	

}
