/*
 * A drag-only TransferHandler for WidgetTree that is also its own Transferable under a single
 * Vector flavor. It never accepts a drop and always offers copy-or-move. For a leaf tree element
 * it packs label, action class, parameter and the slash-joined path from the root into a shared
 * vector that is cleared on each tree drag. For a JList source it only prints a line and returns
 * itself with the vector left unchanged.
 */
package rs.evvinor.core.gui.defaultWidgets.workArea;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

import rs.evvinor.core.gui.defaultWidgets.mainView.TreeElement;
import rs.evvinor.core.gui.defaultWidgets.mainView.WidgetTree;

public class PzDragTransferHandler extends TransferHandler implements Transferable{

	private WidgetTree tree = null;
	private final DataFlavor  flavors = new DataFlavor(java.util.Vector.class,"Vector");
	private Vector<Object> vector = new Vector<Object>();
	
	public PzDragTransferHandler(WidgetTree tree){
		this.tree = tree;
	}
	
	/**
	 * The list argument is ignored, so tree stays null for this handler.
	 */
	public PzDragTransferHandler(JList list){
		
	}

	@Override
	public int getSourceActions(JComponent c) {
		return DnDConstants.ACTION_COPY_OR_MOVE;
	}

	@Override
	public boolean canImport(TransferSupport support) {
		// Refusing every import makes this handler a pure drag source.
		return false;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		if(c instanceof WidgetTree){
			
			vector.clear();
			TreeElement element = (TreeElement)tree.getLastSelectedPathComponent();
            // Elements with children return null, so only leaves start a drag.
            if (element.hasChildren())
                return null;
            String position = element.getLabel();
            TreeElement parent = element.getParent();
		
            // Example: leaf "Invoice" under "Sales" under root "Modules" ends as
            // "Modules/Sales/Invoice". The loop keeps prepending parent labels until a node has no
            // parent.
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
			System.out.println("Mozda i proradi :P");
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

}
