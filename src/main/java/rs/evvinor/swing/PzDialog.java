/*
 * Base for application dialogs: it opens child dialogs by reflection, keeps a parent/child link
 * between dialogs, saves and restores each dialog's size and location in PzSettings, and binds
 * keyboard shortcuts on the root pane. A child is built through a public constructor taking a
 * PzDialog parent, optionally followed by a boolean and two data objects, then passed to
 * PzDialogStarterThread. That helper runs on the caller's thread: it checks and sets the parent's
 * child link, applies modality, restores saved bounds and shows the dialog. Showing sets the
 * exposed flag, which lets the windowClosed handler save geometry once. A session is found by
 * walking up parent links to the nearest dialog that owns one.
 */
package rs.evvinor.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import rs.evvinor.calculator.Calculator;
import rs.evvinor.core.PzApplication;
import rs.evvinor.core.PzGlobalKeyboardShortcutRegistry;
import rs.evvinor.db.PzEntity;
import rs.evvinor.db.commons.PzSettings;
import rs.evvinor.swing.event.PzShortcutListener;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.util.PzUtil;

public abstract class PzDialog extends JDialog implements Action {
	private static final long serialVersionUID = 4321509254720823338L;
	private Object data1;
	private Object data2;
	private PzDialog parentDialog;
	private PzDialog childDialog;
	private PzDialogSession dialogSession;
	private boolean closeOnEnter;
	private Vector<PzAbstractTable> tables;
	private String id;
	private PzShortcutListener shortcutListener;
	private boolean exposed;
	private boolean restorable;

	/**
	 * Constructor with parent frame
	 * 
	 * @param frame
	 */
	public PzDialog(JFrame frame) {
		super(frame);
		init();
	}

	/**
	 * Default constructor
	 */
	public PzDialog() {
		init();
	}

	/**
	 * Constructor with parent dialog
	 * @param parent
	 */
	public PzDialog(PzDialog parent) {
		// The parent's child link is taken only if the parent has none yet; PzDialogStarterThread
		// later disposes a dialog that did not get the link, so a parent shows at most one child
		// at a time this way.
		super(parent);
		if (parent != null) {
			this.setParentDialog(parent);
			if (parent.getChildDialog() == null) {
				parent.setChildDialog(this);
			}
		}
		init();
	}

	/**
	 * Constructor with parent frame and an unused parameter
	 * 
	 * @param frame
	 * @param parameter
	 */
	public PzDialog(JFrame frame, String parameter) {
		super(frame);
		init();
	}

	/**
	 * Initialization
	 */
	private void init() {
		// DISPOSE_ON_CLOSE makes closing fire windowClosed, which is where geometry is saved;
		// dialogs start restorable, so the starter restores saved bounds unless a subclass turns
		// this off.
		this.setName(this.getClass().getName());
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setRestorable(true);
		this.addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				// The starter disables the dialog before showing it; it is re-enabled and focused
				// here only when this dialog owns no session, so a session owner stays disabled at
				// this point.
				if (dialogSession == null) {
					/* Activation section */
					setEnabled(true);
					Component initial = getFocusTraversalPolicy().getInitialComponent(
							PzDialog.this);
					if (initial != null) {
						initial.requestFocusInWindow();
					}
				}
			}
			public void windowClosed(WindowEvent e) {
				thisWindowClosing(e);
			}
		});
	}

	public void setOptimalSize() {
		// The maximum window bounds are the usable screen area, which can be smaller than the full
		// screen.
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Rectangle bounds = ge.getMaximumWindowBounds();
		setBounds(bounds);
		setLocation(bounds.x, bounds.y);
	}

	public void restoreTable(PzAbstractTable table) {
		try {
			// A table with no columns is skipped. If restoring fails, the error is reported and
			// the table's current state is saved over the stored one.
			if (table.getColumnCount() > 0) {
				table.restoreState();
			}
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(e);
			table.saveState();
		}
	}
	
	protected void thisWindowClosing(WindowEvent evt) {
		try {
			// Without this guard a dialog that was never shown, such as one disposed by the
			// starter, would write its default geometry; clearing the flag also makes a second
			// close event save nothing.
			if (!exposed) {
				return;
			}
			exposed = false;
			// Settings are keyed by class name and getId(), so instances of one class without an
			// id share one stored size and location.
			PzSettings.setDimension(this.getClass().getName(), this.getId(), this.getSize());
			PzSettings.setLocation(this.getClass().getName(), this.getId(), this.getLocation());
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(this, e);
		}
	}

	private void recurseComponents(Container container) {
		for (int i = 0; i < container.getComponents().length; i++) {
			if (container.getComponents()[i] instanceof PzAbstractTable) {
				tables.add((PzAbstractTable) container.getComponents()[i]);
			} else if (container.getComponents()[i] instanceof JScrollPane) {
				recurseComponents(((JScrollPane) container.getComponents()[i]).getViewport());
			} else if (container.getComponents()[i] instanceof Container) {
				recurseComponents((Container) container.getComponents()[i]);
			}
		}
	}

	/**
	 * Collects tables depth-first in component order; a table's own children are not searched, and
	 * a scroll pane is searched like any other container.
	 */
	private Vector<PzAbstractTable> findTables(Container container) {
		Vector<PzAbstractTable> result = new Vector<PzAbstractTable>();
		for (int i = 0; i < container.getComponents().length; i++) {
			if (container.getComponents()[i] instanceof PzAbstractTable) {
				result.add((PzAbstractTable) container.getComponents()[i]);
			} else if (container.getComponents()[i] instanceof JScrollPane) {
				result.addAll(findTables((Container) container.getComponents()[i]));
			} else if (container.getComponents()[i] instanceof Container) {
				result.addAll(findTables((Container) container.getComponents()[i]));
			}
		}
		return result;
	}

	public void restoreSize() {
		try {
			Dimension d = PzSettings.getDimension(this.getClass().getName(), this.getId());
			// A null value means nothing is stored yet, and the dialog keeps its current size or
			// location.
			if (d != null) {
				this.setPreferredSize(d);
				this.setSize(d);
			}
			Point p = PzSettings.getLocation(this.getClass().getName(), this.getId());
			if (p != null) {
				this.setLocation(p);
			}
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(this, e);
		}
	}

	@Override
	public abstract void actionPerformed(ActionEvent event);

	/**
	 * The Action values are not stored: getValue always returns null and putValue ignores its
	 * arguments.
	 */
	@Override
	public Object getValue(String key) {
		return null;
	}

	@Override
	public void putValue(String key, Object value) {
	}

	private void runDialog(PzDialog dialog, PzDialog parent) throws InterruptedException,
			InvocationTargetException {
		// The two-argument form uses modal, restoreSize and visible all set to true.
		PzDialogStarterThread trd = new PzDialogStarterThread(dialog, parent);
		trd.run();
	}

	private void runDialog(PzDialog dialog, PzDialog parent, boolean modal, boolean restoreSize, boolean visible) throws InterruptedException,
	InvocationTargetException {
		PzDialogStarterThread trd = new PzDialogStarterThread(dialog, parent, modal, restoreSize, visible);
		trd.run();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void showDialog(Class<? extends PzDialog> dialogClass) {
		try {
			Constructor c = dialogClass.getConstructor(new Class[] { Class.forName("rs.evvinor.swing.PzDialog") });
			PzDialog dialog = (PzDialog) c.newInstance(new Object[] { this });
			runDialog(dialog, this);
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(this, e);
		}
	}

	public void showDialog(PzDialog child) {
		try {
			runDialog(child, this);
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(this, e);
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes" })
	public PzDialog showDialog(Class<? extends PzDialog> dialogClass, PzDialog parent, boolean modal, boolean restoreSize, boolean visible) {
		try {
				Constructor c = dialogClass.getConstructor(new Class[] { Class.forName("rs.evvinor.swing.PzDialog") });
				PzDialog dialog = (PzDialog) c.newInstance(new Object[] { parent });
				runDialog(dialog, parent, modal, restoreSize, visible);
				return dialog;
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(this, e);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	protected void showDialog(String className) {
		try {
			// The short name is resolved against the package of the runtime class. For example, a
			// subclass in rs.evvinor.sales calling showDialog("OrderDialog") loads
			// rs.evvinor.sales.OrderDialog.
			String packageName = this.getClass().getPackage().getName();
			Class dlg = Class.forName(packageName + "." + className);
			Constructor c = dlg.getConstructor(new Class[] { Class.forName("rs.evvinor.swing.PzDialog") });
			PzDialog dialog = (PzDialog) c.newInstance(new Object[]{this});
			runDialog(dialog, this);
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(this, e);
		}
	}

	@SuppressWarnings("unchecked")
	protected void showDialog(String className, boolean flag, Object data1,
			Object data2) {
		try {
			String packageName = this.getClass().getPackage().getName();
			Class dlg = Class.forName(packageName + "." + className);
			// This looks for a constructor of the form (PzDialog, boolean, Object, Object); the
			// flag is boxed so that newInstance can unbox it into the primitive parameter.
			Constructor c = dlg.getConstructor(new Class[] {
					Class.forName("rs.evvinor.swing.PzDialog"), boolean.class, Object.class, Object.class });
			PzDialog dialog = (PzDialog) c.newInstance(new Object[] { this, Boolean.valueOf(flag), data1, data2 });
			runDialog(dialog, this);
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(this, e);
		}
	}

	@SuppressWarnings("unchecked")
	protected void showDialog(String className, ClassLoader loader, boolean flag, Object data1,
			Object data2) {
		try {
			String packageName = this.getClass().getPackage().getName();
			// The class is loaded and initialized through the given loader rather than through
			// this class's own loader.
			Class dlg = Class.forName(packageName + "." + className, true, loader);
			Constructor c = dlg.getConstructor(new Class[] {
					Class.forName("rs.evvinor.swing.PzDialog"), boolean.class, Object.class, Object.class });
			PzDialog dialog = (PzDialog) c.newInstance(new Object[] { this, Boolean.valueOf(flag), data1, data2 });
			runDialog(dialog, this);
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(this, e);
		}
	}	
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void showDialog(Class<?> dialogClass, boolean flag, Object data1,
			Object data2) {
		try {
			Constructor c = dialogClass.getConstructor(new Class[] {
					PzDialog.class, boolean.class, Object.class, Object.class });
			PzDialog dialog = (PzDialog) c.newInstance(new Object[] { this, Boolean.valueOf(flag), data1, data2 });
			runDialog(dialog, this);
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(this, e);
		}
	}

	@SuppressWarnings("unchecked")
	protected void showDialogFullPath(String path, boolean flag, Object data1,
			Object data2) {
		try {
			// The name is used exactly as given, with no package prefix.
			Class dlg = Class.forName(path);
			Constructor c = dlg.getConstructor(new Class[] {
					Class.forName("rs.evvinor.swing.PzDialog"), boolean.class, Object.class, Object.class });
			PzDialog dialog = (PzDialog) c.newInstance(new Object[] { this, Boolean.valueOf(flag), data1, data2 });
			runDialog(dialog, this);
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(this, e);
		}
	}	
	
	public Object getData1() {
		return data1;
	}

	public void setData1(Object data1) {
		this.data1 = data1;
	}

	public Object getData2() {
		return data2;
	}

	public void setData2(Object data2) {
		this.data2 = data2;
	}

	public boolean shouldBeShown() {
		return true;
	}

	public void setEntity(PzEntity entity, Component component) {
	}
	
	/**
	 * Sets this component to be requested to get focus
	 * 
	 * @param c
	 */
	public void setFirstComponentInFocus(Component c) {
		// invokeLater runs the request after the events already queued, for example after the
		// window has been made visible.
		SwingUtilities.invokeLater(new FocusRequester(c));
	}

	/**
	 * Component focus requester with delay
	 */
	class FocusRequester implements Runnable {
		private Component c;

		public FocusRequester(Component c) {
			this.c = c;
		}

		public void run() {
			c.requestFocusInWindow();
		}
	}

	/**
	 * Runs on every setVisible call; putting the same keys again replaces the earlier entries, so
	 * repeated calls do not pile up bindings.
	 */
	public void addShortCuts() {
		JRootPane rootPane = getRootPane();
		KeyStroke strokeESC = KeyStroke.getKeyStroke("ESCAPE");
		Action actionListener = new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent event) {
				setVisible(false);
				dispose();
			}
		};
		Action calcListener = new AbstractAction() {
			private static final long serialVersionUID = 6300355482467885061L;
			public void actionPerformed(ActionEvent event) {
				// Opens the calculator as a child of this dialog, so it is subject to the same
				// single-child check.
				showDialog(Calculator.class);
			}
		};

		// WHEN_IN_FOCUSED_WINDOW makes these keys work whichever component in the dialog has
		// focus.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(strokeESC, "ESCAPE");
		rootPane.getActionMap().put("ESCAPE", actionListener);
		inputMap.put(KeyStroke.getKeyStroke("alt F9"), "CALC");
		rootPane.getActionMap().put("CALC", calcListener);
		// Global registry entries are added after ESCAPE and alt F9, so an entry with the same
		// name or key stroke replaces those bindings.
		for (PzGlobalKeyboardShortcutRegistry.Entry ent : PzApplication.getApplication().getShortcutRegistry().getShortcuts()) {
			inputMap.put(PzUtil.shortcutToKeyStroke(ent.getShortcut()), ent.getName());
			rootPane.getActionMap().put(ent.getName(), ent.getAction());
		}
	}

	public void registerShortcut(final String keys) {
		// Converts e.g. "ctrl+S" into the KeyStroke notation "control S"
		String[] key = keys.split("\\+");
		String keyStrokeStr = "";
		String separator = " ";
		// Trace for "alt+shift+backspace": the parts become "alt ", "shift " and "BACK_SPACE",
		// giving "alt shift BACK_SPACE". The separator is cleared before the last part so that no
		// trailing space is added.
		for (int i = 0; i < key.length; i++) {
			if (i == key.length - 1) {
				separator = "";
			}
			if (key[i].equalsIgnoreCase("alt") || key[i].equalsIgnoreCase("ctrl") || key[i].equalsIgnoreCase("shift")) {
				if (key[i].equalsIgnoreCase("ctrl")) 
					key[i] = "control";
				key[i] = key[i].toLowerCase();
			} else {
				if (key[i].equalsIgnoreCase("backspace")) {
					key[i] = "BACK_SPACE";
				} else {
					key[i] = key[i].toUpperCase();
				}
			}
			key[i] = key[i] + separator;
			keyStrokeStr += key[i];
		}
		KeyStroke stroke = KeyStroke.getKeyStroke(keyStrokeStr);
		// The built string is used both as the input-map key and the action-map key, but the
		// listener receives the original text.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, keyStrokeStr);
		Action shortcutAction = new AbstractAction() {
			private static final long serialVersionUID = 6300355482467885061L;
			public void actionPerformed(ActionEvent event) {
				if (shortcutListener != null) {
					shortcutListener.actionPerformed(new PzShortcutListener.PzShortcutEvent(keys, PzDialog.this));
				}
			}
		};
		shortcutAction.putValue("command", keys);
		getRootPane().getActionMap().put(keyStrokeStr, shortcutAction);
	}

	public void registerShortcuts(String[] shortcuts) {
		for (int i = 0; i < shortcuts.length; i++) {
			registerShortcut(shortcuts[i]);
		}
	}

	protected PzShortcutListener getShortcutListener() {
		return shortcutListener;
	}

	public void setShortcutListener(PzShortcutListener shortcutListener) {
		this.shortcutListener = shortcutListener;
	}

	public PzDialog getParentDialog() {
		return this.parentDialog;
	}

	public void setParentDialog(PzDialog dialog) {
		this.parentDialog = dialog;
	}

	public void setChildDialog(PzDialog dialog) {
		this.childDialog = dialog;
	}

	public PzDialog getChildDialog() {
		return this.childDialog;
	}

	public void setDialogSessionOwner(boolean owner) {
		// true always creates a new session with this dialog first, replacing any earlier one;
		// false drops the session, so getSession then looks through the parents.
		if (owner) {
			this.dialogSession = new PzDialogSession();
			this.dialogSession.setFirstDialog(this);
		} else {
			this.dialogSession = null;
		}
	}

	public PzDialogSession getSession() {
		return seekSession(this);
	}
	
	private PzDialogSession seekSession(PzDialog dlg) {
		// This walks up the parent links and returns the first session found, or null if no dialog
		// in the chain owns one.
		if (dlg == null)
			return null;
		if (dlg.getDialogSession() != null) {
			return dlg.getDialogSession();
		} else {
			return seekSession(dlg.getParentDialog());
		}
	}

	private PzDialogSession getDialogSession() {
		return this.dialogSession;
	}

	public boolean shouldCloseOnEnter() {
		return closeOnEnter;
	}

	public void setCloseOnEnter(boolean closeOnEnter) {
		this.closeOnEnter = closeOnEnter;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		// Without an id, "DIALOG" is used, so settings are then stored once per class.
		return this.id != null ? this.id : "DIALOG";
	}

	@Override
	public void setVisible(boolean b) {
		// Only showing sets exposed; hiding does not clear it, so the next close still saves
		// geometry.
		if (b) {
			this.exposed = true;
		}
		addShortCuts();
		super.setVisible(b);
	}

	@Override
	public void dispose() {
		// The link is cleared only when it points to this dialog, so a parent already linked to
		// another child keeps that link.
		if (this.getParentDialog() != null && getParentDialog().getChildDialog() == this) {
			getParentDialog().setChildDialog(null);
		}
		super.dispose();
	}

	public boolean isRestorable() {
		return restorable;
	}

	public void setRestorable(boolean restorable) {
		this.restorable = restorable;
	}

	/**
	 * This is not a Thread: run is called directly, so all of its work happens on the caller's
	 * thread.
	 */
	private static class PzDialogStarterThread {
		private PzDialog dialog;
		private boolean restoreSize;
		private PzDialog parent;
		private boolean modal;
		private boolean visible;

		public PzDialogStarterThread(PzDialog dialog, PzDialog parent, boolean modal, boolean restoreSize, boolean visible) {
			this.dialog = dialog;
			this.restoreSize = restoreSize;
			this.parent = parent;
			this.modal = modal;
			this.visible = visible;
		}

		public PzDialogStarterThread(PzDialog dialog, PzDialog parent) {
			this(dialog, parent, true, true, true);
		}

		public void run() {
			// A dialog whose parent is linked to some other child is disposed without being shown.
			if (parent != null && parent.getChildDialog() != dialog) {
				dialog.dispose();
				return;
			}
			if (parent != null)
				parent.setChildDialog(dialog);
			dialog.setParentDialog(parent);
			if (dialog.shouldBeShown()) {
				// With DOCUMENT_MODAL, setVisible(true) blocks until the dialog closes, so the
				// closing child link is cleared only after the dialog has gone.
				if (modal)
					dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
				dialog.setLocationRelativeTo(parent);
				// Saved bounds are applied after centering on the parent, so a stored location
				// overrides the centered position.
				if (restoreSize && dialog.isRestorable()) {
					dialog.restoreSize();
				}
				if (visible) {
					// The dialog is shown disabled; the windowOpened handler decides whether to
					// enable it again.
					dialog.setEnabled(false);
					dialog.setVisible(true);
				}
			} else {
				dialog.dispose();
			}
			// When a modal dialog has been shown, it has closed by this point, so the parent is
			// free to open another child.
			if (parent != null)
				parent.setChildDialog(null);
		}
	}

}
