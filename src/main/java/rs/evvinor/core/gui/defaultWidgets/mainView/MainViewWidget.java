/*
 * Shows a permission-filtered tree of menu entries inside a gradient-painted panel, one cell of a
 * grid bag layout. `TreeElement` groups are passed to `addElement`, pruned through
 * `removeUnallowed`, and handed to the `WidgetTree`, whose model keeps them sorted and notifies
 * the view after each change. `removeUnallowed` on the widget can later prune the elements already
 * shown. The static `_instance` is overwritten by every constructor call, so `getInstance` returns
 * the most recently built widget, or null if none has been built yet.
 */
package rs.evvinor.core.gui.defaultWidgets.mainView;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import rs.evvinor.core.PzApplication;
import rs.evvinor.core.gui.defaultWidgets.workArea.PzDragAndDropTransferHandler;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzWidget;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.util.PzExpressionParser;

public class MainViewWidget extends PzWidget {
	private static final long serialVersionUID = -1465448963629640841L;
	private JScrollPane scp;
	private WidgetTree stablo;
	/**
	 * Used both as the widget id and as the Swing component name in the constructor.
	 */
	public static String ID = "MAIN_VIEW";
	private static MainViewWidget _instance;

	/**
	 * Displays this widget inside a new JFrame.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.getContentPane().add(new MainViewWidget());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}

	public MainViewWidget() {
		initGUI();
		setID(ID);
		setName(ID);
		setTitle("Glavne akcije");
		setDefaultLocation(new Location(0, 0, 1, 1));
		_instance = this;
	}

	public static MainViewWidget getInstance() {
		return _instance;
	}

	private void initGUI() {
		try {
			GridBagLayout thisLayout = new GridBagLayout();
			// One column and one row with nonzero weights, so the single cell takes all extra
			// space and the scroll pane, added with fill `BOTH`, grows with the widget.
			thisLayout.columnWeights = new double[] { 0.1 };
			thisLayout.columnWidths = new int[] { 7 };
			thisLayout.rowWeights = new double[] { 0.1 };
			thisLayout.rowHeights = new int[] { 7 };
			this.setLayout(thisLayout);
			this.setPaintGradient(true);
			setGradient(new Color(132, 5, 250), Color.WHITE, PzPanel.GRADIENT_NORTH_SOUTH);

			scp = new JScrollPane();
			stablo = new WidgetTree();
			stablo.setBorder(new EmptyBorder(5, 5, 5, 5));

			PzTreeCellRenderer renderer = new PzTreeCellRenderer();
			stablo.setCellRenderer(renderer);
			stablo.setDragEnabled(true);
			stablo.setTransferHandler(new PzDragAndDropTransferHandler(stablo));
			// Both the scroll pane and its viewport are made non-opaque so the gradient painted by
			// this panel shows behind the tree.
			scp.setOpaque(false);
			scp.getViewport().setOpaque(false);
			scp.setViewportView(stablo);

			this.add(scp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pruning runs before the empty check, so an element that had no children, or whose children
	 * were all filtered out, is never added; only the children are checked, not the element
	 * itself. If the permission check throws, the handler is called and nothing is added.
	 */
	public synchronized void addElement(TreeElement element) {
		try {
			element.removeUnallowed();
			if (element.getChildren() == null || element.getChildren().size() == 0) {
				return;
			}
			stablo.addElement(element);
		} catch (PzExpressionParser.PzExpressionParserException e) {
			PzMysqlExceptionHandler.handle(this, e);
		}
	}

	public void addElements(List<TreeElement> elements) {
		Iterator<TreeElement> iterator = elements.iterator();
		while (iterator.hasNext()) {
			TreeElement treeElement = iterator.next();
			addElement(treeElement);
		}
	}

	public synchronized void removeElement(TreeElement element) {
		stablo.removeElement(element);
	}

	public void setFocusOnContent() {
		// Deferred to the event thread; row 0 is the first top-level element because the tree
		// hides its root.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				stablo.requestFocusInWindow();
				stablo.setSelectionRow(0);
			}
		});
	}

	/**
	 * Each top-level element is checked against the key `actionClass[parameter]` (e.g. class `a.B`
	 * with parameter `p` gives `a.B[p]`). Denied ones are removed and allowed ones are pruned
	 * recursively. If an exception is thrown partway, the removals made so far stay and the
	 * refresh is skipped.
	 */
	public void removeUnallowed() {
		try {
			Vector<TreeElement> root = (Vector<TreeElement>) stablo.getModel().getRoot();
			Iterator<TreeElement> i = root.iterator();
			while (i.hasNext()) {
				TreeElement el = i.next();
				if (!PzApplication.getApplication().getPermissionController().itemAvailable("TREE", el.getActionClass() + "[" + el.getParameter() + "]")) {
					i.remove();
				} else {
					el.removeUnallowed();
				}
			}
			// Fires a new-root event so the view rebuilds from the pruned vector.
			this.stablo.refresh();
		} catch (PzExpressionParser.PzExpressionParserException e) {
			PzMysqlExceptionHandler.handle(MainViewWidget.this, e);
		}

	}

	public WidgetTree getStablo() {
		return this.stablo;
	}
}
