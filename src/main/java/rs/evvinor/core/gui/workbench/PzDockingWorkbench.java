/*
 * Runs the application as a single-frame workbench whose center is a docking area. startup calls
 * init first, which registers this workbench with PzApplication, installs focus and UI defaults
 * and caches the main frame. It then calls initGUI, which builds the gradient main panel, the menu
 * bar from menu.xml plus registered menus, the status bar and main view, shows the panel and
 * finally builds the dock in initDock. The dock layout is read from a file in the data folder at
 * start and written back in shutdown, and registered listeners hear when the workbench is exposed
 * or closed and when a dialog is created.
 */
package rs.evvinor.core.gui.workbench;

import bibliothek.gui.dock.common.CControl;
import bibliothek.gui.dock.common.CGrid;
import bibliothek.gui.dock.common.event.CFocusListener;
import bibliothek.gui.dock.common.intern.CDockable;
import bibliothek.gui.dock.util.ComponentWindowProvider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

import org.jdesktop.application.SingleFrameApplication;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import rs.evvinor.core.PzApplication;
import rs.evvinor.core.gui.defaultWidgets.mainView.MainViewWidget;
import rs.evvinor.core.gui.menu.PzMenuPermissions;
import rs.evvinor.core.gui.workbench.docking.PzDockingWorkArea;
import rs.evvinor.db.commons.PzFirma;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzMenu;
import rs.evvinor.swing.PzMenuBar;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzStatusBar;
import rs.evvinor.swing.PzToolBar;
import rs.evvinor.swing.PzWindow;
import rs.evvinor.swing.PzWorkbench;
import rs.evvinor.swing.WorkArea;
import rs.evvinor.swing.event.PzWorkbenchListener;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.swing.fields.PzDateField;
import rs.evvinor.swing.fields.PzFieldImpl;
import rs.evvinor.util.PzFileUtility;

public class PzDockingWorkbench extends SingleFrameApplication implements PzWorkbench {

	private PzMenuBar menuBar;
	private WorkArea workArea;
	private PzStatusBar statusbar;
	private Vector<PzWorkbenchListener> listeners = new Vector<PzWorkbenchListener>();
	private CControl control;
	private MainViewWidget mainview;
	private CGrid grid;
	private PzPanel pnlMain;
	private File layoutResource;
	/**
	 * Holds the dialog last shown by showDialog for each dialog class, so a later call for that
	 * class focuses it instead of building another; the close handler removes the entry keyed by
	 * the window's runtime class.
	 */
	private final HashMap<Class<? extends PzDialog>, PzDialog> activeDialogs = new HashMap<Class<? extends PzDialog>, PzDialog>();

	/**
	 * Assigned in init from getMainFrame and used afterwards as owner and error parent, so init
	 * must run before initGUI.
	 */
	private JFrame mainFrame;

	private void init() {
		try {
			PzApplication.getApplication().setWorkbench(this);
			PzApplication.getApplication().getSession().setSessionStorage(getContext().getSessionStorage());

			// Whenever the permanent focus owner becomes a PzFieldImpl, its text is adjusted later
			// on the event thread, after the pending focus events have been processed.
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", new PropertyChangeListener() {

				public void propertyChange(final PropertyChangeEvent e) {

					if (e.getNewValue() instanceof PzFieldImpl) {
						SwingUtilities.invokeLater(new Runnable() {

							public void run() {
								PzFieldImpl textField = (PzFieldImpl) e.getNewValue();
								// A date field, or a field whose select-all flag is off, gets its
								// caret at position 0; any other field has all its text selected.
								if (!(textField instanceof PzDateField) && textField.isSelectAllOnFocus())
									textField.selectAll();
								else
									textField.setCaretPosition(0);
							}
						});

					}
				}
			});

			UIManager.put("Button.defaultButtonFollowsFocus", Boolean.TRUE);
			JFrame.setDefaultLookAndFeelDecorated(true);

			mainFrame = getMainFrame();

		} catch (Exception e) {
			// If a step before the assignment throws, mainFrame stays null for the later methods.
			PzMysqlExceptionHandler.handle(getMainFrame(), e);
		}

	}

	/**
	 * Creates one PzMenu per menu element of the bundled menu.xml, in document order, hands it to
	 * PzMenuPermissions.setMenuItems and appends it to menuBar, which must already exist; an
	 * exception ends the loop and keeps the menus already added.
	 */
	private void loadMenuBar() {
		try {
			Document doc = PzFileUtility.loadXML("rs/evvinor/core/resource/menu.xml", this.getClass().getClassLoader());

			NodeList list = doc.getElementsByTagName("menu");

			for (int i = 0; i < list.getLength(); i++) {
				PzMenu menu = new PzMenu(list.item(i), this.getClass().getClassLoader());
				PzMenuPermissions.setMenuItems(menu);
				menuBar.addMenu(menu);
			}

		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(mainFrame, e);
		}
	}

	private void initGUI() {
		try {

			
			// The title is set only when a firm is loaded, as the TEKUCA_GODINA parameter value,
			// the firm name and a fixed text joined by " - ".
			if (PzFirma.getFirma() != null)
				mainFrame.setTitle(PzParameter.getParameterValue("TEKUCA_GODINA") + " - " + PzFirma.getFirma().getNaziv() + " - Evvinor - robno, materijalno i finansijsko knjigovodstvo");
			mainFrame.setIconImage(new ImageIcon(this.getClass().getClassLoader().getResource("rs/evvinor/48x48.png")).getImage());

			pnlMain = new PzPanel();
			
			pnlMain.setPaintGradient(true);
			pnlMain.setGradient(Color.BLUE, Color.WHITE, PzPanel.GRADIENT_SOUTH_NORTH);
			

			pnlMain.setLayout(new BorderLayout());

			menuBar = new PzMenuBar(this);

			// Must follow the construction of menuBar just above, since loadMenuBar adds to it.
			loadMenuBar();

			mainFrame.setJMenuBar(menuBar);

			mainview = new MainViewWidget();
			mainview.addElements(PzApplication.getApplication().getTreeElementRegistry());

			statusbar = new PzStatusBar();
			statusbar.setPreferredSize(new Dimension(855, 24));
			statusbar.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			pnlMain.add(statusbar, BorderLayout.SOUTH);

			statusbar.add(new JLabel(" (c) Copyright Example Soft DOO, 2022. Sva prava zadržana."));
			statusbar.add(new JLabel("Kontakt: 000 000 00 00, kontakt@vendor.example"));

		} catch (Exception e) {
			// A failure here skips the rest of this block, but menu merging, show and initDock
			// still run.
			PzMysqlExceptionHandler.handle(e);
		}

		// Each registered menu is merged in its own try, so one failing merge does not stop the
		// others.
		for (PzMenu tt : PzApplication.getApplication().getMenuRegistry()) {
			try {
				getWorkbenchMenuBar().merge(tt);
			} catch (Exception e) {
				PzMysqlExceptionHandler.handle(e);
			}
		}

		// The panel is shown before the dock exists; initDock later adds the content area without
		// a constraint, which BorderLayout places in the center above the status bar.
		show(pnlMain);

		initDock();
	}

	private void initDock() {
		// the dock fills the center of the main panel shown in the application frame

		ComponentWindowProvider provider = new ComponentWindowProvider(pnlMain);
		control = new CControl(provider);
		control.setTheme("eclipse");
		// A non-opaque content area lets the panel's gradient show through.
		control.getContentArea().setOpaque(false);
		pnlMain.add(control.getContentArea());

		grid = new CGrid(control);
		workArea = new PzDockingWorkArea(grid, this);
		workArea.add(mainview);
		workArea.add(PzApplication.getApplication().getWidgetRegistry());
		// The main view and every registered widget are added to the work area before the grid is
		// deployed into the content area.
		control.getContentArea().deploy(grid);

		try {
			// a saved layout is restored if present, otherwise the default visibility applies
			layoutResource = new File(PzApplication.getApplication().getDataFolder().getAbsolutePath()
					+ File.separator
					+ "dockable_layout");

			if (layoutResource.exists()) {
				// An IOException here is reported and the default visibility applies instead. The
				// key "docking_frame" must match the one saved in shutdown.
				control.readXML(layoutResource);
				control.load("docking_frame");
			} else
				workArea.applyDefaultVisibility();

		} catch (IOException e) {
			PzMysqlExceptionHandler.handle(mainFrame, e);
			workArea.applyDefaultVisibility();
		}

		// Runs after the layout is restored or the defaults applied, and listeners receive
		// workbenchExposed only once the data is initialized.
		workArea.initData();

		for (PzWorkbenchListener listener : listeners) {
			listener.workbenchExposed();
		}

		// Focus gained by the main view's dockable is passed on to its content.
		mainview.getDockable().addFocusListener(new CFocusListener() {
			public void focusLost(CDockable arg0) {}

			public void focusGained(CDockable arg0) {
				mainview.setFocusOnContent();
			}
		});

	}

	/**
	 * Recursively makes each nested JPanel non-opaque, descending only through JPanels: a JPanel
	 * inside a JPanel becomes transparent, but one inside a non-JPanel container is not reached.
	 */
	private void handleOpaque(JComponent pnl) {
		if (pnl.getComponents().length > 0) {
			for (int i = 0; i < pnl.getComponents().length; i++) {
				Component c = pnl.getComponents()[i];

				if (c instanceof JPanel) {
					((JComponent) c).setOpaque(false);
					handleOpaque((JComponent) c);
				}

			}
		} else
			return;
	}

	@Override
	protected void startup() {
		// init caches mainFrame, which initGUI needs, so this order must be kept.
		init();
		initGUI();

		mainFrame.addWindowListener(new WindowAdapter() {

			@Override
			public void windowOpened(WindowEvent e) {
				mainview.getDockable().toFront();
			}

		});

	}

	@Override
	protected void shutdown() {
		try {
			// Saved under the same key that initDock loads. Listeners are still notified if
			// writing fails.
			// XML: the binary reader of DockingFrames 1.1.1 expects a block its writer never writes.
			control.save("docking_frame");
			control.writeXML(layoutResource);
		} catch (IOException e) {
			PzMysqlExceptionHandler.handle(mainFrame, e);
		}
		// The framework shutdown runs before listeners receive workbenchClosed.
		super.shutdown();

		for (PzWorkbenchListener listener : listeners) {
			listener.workbenchClosed();
		}
	}

	public PzToolBar getToolBar() {
		return null;
	}

	public PzStatusBar getStatusBar() {
		return statusbar;
	}

	public PzMenuBar getWorkbenchMenuBar() {
		return menuBar;
	}

	public void addWorkbenchListener(PzWorkbenchListener newPzWorkbenchListener) {
		if (listeners == null)
			listeners = new Vector<PzWorkbenchListener>();
		listeners.add(newPzWorkbenchListener);

	}

	public List<PzWorkbenchListener> getWorkbenchListeners() {
		// Returns the live vector, so changes made through it affect later notifications.
		return listeners;
	}

	public void instantiateWindow(Class windowClass) {
	}

	@Override
	public void fireWindowInstantiated(PzWindow window) {
	}

	@Override
	public void showDialog(Class<? extends PzDialog> type, final String parameter) {

		try {

			if (activeDialogs.get(type) != null)
				activeDialogs.get(type).requestFocus();
			else {

				// A null parameter selects the (JFrame) constructor and any other value the
				// (JFrame, String) one; a class lacking it throws NoSuchMethodException, which the
				// catch reports.
				Constructor<?> c = parameter == null ? type.getConstructor(JFrame.class) : type.getConstructor(JFrame.class, String.class);

				PzDialog dialog = parameter == null ? (PzDialog) c.newInstance(mainFrame) : (PzDialog) c.newInstance(mainFrame, parameter);

				// Session ownership is set here and cleared by the close handler before the entry
				// is removed.
				dialog.setDialogSessionOwner(true);

				dialog.addWindowListener(new WindowAdapter() {

					public void windowClosed(WindowEvent e) {
						PzDialog dlg = activeDialogs.get(e.getWindow().getClass());
						if (dlg != null)
							dlg.setDialogSessionOwner(false);

						activeDialogs.remove(e.getWindow().getClass());
					}
				});

				// A dialog that should not be shown is disposed and never recorded in
				// activeDialogs.
				if (dialog.shouldBeShown()) {
					fireDialogInstantiated(dialog);
					dialog.setLocationRelativeTo(mainFrame);
					// The saved size is applied only to restorable dialogs, after centering on the
					// main frame.
					if (dialog.isRestorable()) {
						dialog.restoreSize();
					}

					dialog.setVisible(true);

					activeDialogs.put(type, dialog);
				} else {
					dialog.dispose();
				}

			}
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(mainFrame, e);
		}

	}

	private void fireDialogInstantiated(PzDialog dialog) {
		for (PzWorkbenchListener listener : listeners) {
			listener.dialogInstantiated(dialog);
		}

	}

	@Override
	public void removeWorkbenchListener(PzWorkbenchListener wbListener) {
		listeners.remove(wbListener);

	}

	public void save() {
	}

	public void restore() {
	}

	public WorkArea getWorkArea() {
		return workArea;
	}

	@Override
	public void expose() {
	}

	@Override
	public void close() {
	}

	@Override
	public boolean isVisible() {
		return mainFrame.isVisible();
	}

}
