/*
 * Runs the application as a single-frame workbench without docking: the main view sits in an
 * anchor-laid-out work area painted with a gradient, above a status bar. startup calls initGUI
 * first, then init, which registers this workbench with PzApplication, fills the already built
 * menu bar from menu.xml and installs focus handling; listeners then receive workbenchExposed. On
 * the first run the frame is resized to a narrow, nearly screen-tall window. showDialog creates a
 * fresh non-modal dialog on every call.
 */
package rs.evvinor.core.gui.workbench;

import com.cloudgarden.layout.AnchorConstraint;
import com.cloudgarden.layout.AnchorLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

import org.jdesktop.application.SingleFrameApplication;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import rs.evvinor.core.PzApplication;
import rs.evvinor.core.gui.defaultWidgets.mainView.MainViewWidget;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzMenu;
import rs.evvinor.swing.PzMenuBar;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzStatusBar;
import rs.evvinor.swing.PzToolBar;
import rs.evvinor.swing.PzWindow;
import rs.evvinor.swing.PzWorkArea;
import rs.evvinor.swing.PzWorkbench;
import rs.evvinor.swing.WorkArea;
import rs.evvinor.swing.event.PzWorkbenchListener;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.swing.fields.PzDateField;
import rs.evvinor.swing.fields.PzFieldImpl;
import rs.evvinor.util.PzFileUtility;

public class PzWorkbenchImplNew extends SingleFrameApplication implements PzWorkbench {

	private JPanel topPanel;
	private PzMenuBar menuBar;
	private PzWorkArea workArea;
	private MainViewWidget mainview;
	private PzStatusBar statusbar;
	/**
	 * Starts null; startup and addWorkbenchListener create it, and removeWorkbenchListener,
	 * fireDialogInstantiated and shutdown need it to exist.
	 */
	private Vector<PzWorkbenchListener> listeners;

	private void init() {
		try {
			PzApplication.getApplication().setWorkbench(this);
			PzApplication.getApplication().getSession().setSessionStorage(getContext().getSessionStorage());

			// menuBar comes from initGUI, which is why startup calls initGUI before init.
			loadMenuBar();

			KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", new PropertyChangeListener() {

				public void propertyChange(final PropertyChangeEvent e) {

					if (e.getNewValue() instanceof PzFieldImpl) {
						SwingUtilities.invokeLater(new Runnable() {

							public void run() {
								PzFieldImpl textField = (PzFieldImpl) e.getNewValue();
								// Every field except a date field has its text selected, with no
								// select-all flag consulted; date fields get the caret at position
								// 0.
								if (!(textField instanceof PzDateField))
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

		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(getMainFrame(), e);
		}

	}

	private void loadMenuBar() {
		try {
			Document doc = PzFileUtility.loadXML("rs/evvinor/core/resource/menu.xml", this.getClass().getClassLoader());

			NodeList list = doc.getElementsByTagName("menu");

			for (int i = 0; i < list.getLength(); i++) {
				PzMenu menu = new PzMenu(list.item(i), this.getClass().getClassLoader());
				menuBar.addMenu(menu);
			}

		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(getMainFrame(), e);
		}
	}

	private void initGUI() {

		topPanel = new JPanel();
		BorderLayout panelLayout = new BorderLayout();
		topPanel.setLayout(panelLayout);

		menuBar = new PzMenuBar(this);

		workArea = new PzWorkArea();
		AnchorLayout workAreaLayout = new AnchorLayout();
		workArea.setLayout(workAreaLayout);
		workArea.setPaintGradient(true);
		workArea.setGradient(new Color(132, 5, 250), Color.WHITE, PzPanel.GRADIENT_NORTH_SOUTH);

		topPanel.add(workArea, BorderLayout.CENTER);

		mainview = new MainViewWidget();
		mainview.addElements(PzApplication.getApplication().getTreeElementRegistry());

		workArea.add(mainview, new AnchorConstraint(0, 496, 974, 0, 1, 0, 1, 1));
		mainview.setPreferredSize(new java.awt.Dimension(327, 547));

		statusbar = new PzStatusBar();
		statusbar.setPreferredSize(new Dimension(855, 24));
		statusbar.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		topPanel.add(statusbar, BorderLayout.SOUTH);

		getMainFrame().setJMenuBar(menuBar);

		show(topPanel);

		// Runs later on the event thread, after show has returned.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				try {
					// Resizes only when getBoolean returns true, then stores "false". Height is
					// the screen minus 50, e.g. 1030 on a 1080-pixel screen.
					if (Boolean.TRUE.equals(PzParameter.getBoolean("FIRST.TIME", true))) {
						Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
						getMainFrame().setSize(new Dimension(320, (int) scrSize.getHeight() - 50));
						PzParameter.setParameter("FIRST.TIME", "false");
					}
				} catch (Exception e) {
					// If setParameter fails after setSize, the flag stays unset and the next start
					// resizes again; any failure here is reported.
					PzMysqlExceptionHandler.handle(getMainFrame(), e);
				}
			}
		});
	}

	@Override
	protected void startup() {
		initGUI();
		init();

		// Makes sure a vector exists even when no listener was added, so shutdown and
		// removeWorkbenchListener can iterate or remove.
		if (listeners == null)
			listeners = new Vector<PzWorkbenchListener>();

		for (PzWorkbenchListener listener : listeners) {
			listener.workbenchExposed();
		}

	}

	@Override
	protected void shutdown() {
		// The framework shutdown runs before listeners receive workbenchClosed.
		super.shutdown();

		for (PzWorkbenchListener listener : listeners) {
			listener.workbenchClosed();
		}
	}

	public PzToolBar getToolBar() {
		// No toolbar exists in this workbench; callers get null.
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
		// Returns the live vector, or null before startup when nothing was added.
		return listeners;
	}

	public void instantiateWindow(Class windowClass) {
	}

	public void fireWindowInstantiated(PzWindow window) {
	}

	public void showDialog(Class<? extends PzDialog> type, final String parameter) {

		try {
			// Unlike PzDockingWorkbench, nothing is reused: each call builds a new dialog,
			// choosing the (JFrame) constructor for a null parameter and the (JFrame, String) one
			// otherwise.
			Constructor<?> c = parameter == null ? type.getConstructor(JFrame.class) : type.getConstructor(JFrame.class, String.class);

			PzDialog dialog = parameter == null ? (PzDialog) c.newInstance(getMainFrame()) : (PzDialog) c.newInstance(getMainFrame(), parameter);
			// Forcing non-modal makes setVisible return at once instead of blocking until the
			// dialog closes.
			dialog.setModal(false);
			dialog.setDialogSessionOwner(true);

			// When shouldBeShown is false the dialog is left unshown; otherwise its saved size is
			// restored unconditionally before it becomes visible.
			if (dialog.shouldBeShown()) {
				fireDialogInstantiated(dialog);
				dialog.restoreSize();
				dialog.setVisible(true);
			}
		} catch (Exception e) {
			PzMysqlExceptionHandler.handle(getMainFrame(), e);
		}

	}

	private void fireDialogInstantiated(PzDialog dialog) {
		for (PzWorkbenchListener listener : listeners) {
			listener.dialogInstantiated(dialog);
		}

	}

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
		return getMainFrame().isVisible();
	}

}
