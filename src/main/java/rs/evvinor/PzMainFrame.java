/*
 * Builds and holds the application's single main window: a gradient background panel, a navigation
 * tree in a translucent panel, and a side panel with a month calendar, report and info widgets,
 * plus a status bar along the bottom. getInstance creates the frame lazily, and main shows it on
 * the Swing event thread at the screen's top-left corner. The constructor lays out the window
 * through initGUI, then installs a focus listener that selects the whole text of any PzFieldImpl
 * that gains permanent focus. setData refreshes only the info widget.
 */
package rs.evvinor;

import com.cloudgarden.layout.AnchorConstraint;
import com.cloudgarden.layout.AnchorLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

import org.jdesktop.swingx.JXMonthView;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXStatusBar;

import rs.evvinor.core.gui.defaultWidgets.info.InfoWidget;
import rs.evvinor.core.gui.defaultWidgets.izvestaj.IzvestajWidget;
import rs.evvinor.core.gui.defaultWidgets.mainView.PzTreeCellRenderer;
import rs.evvinor.core.gui.defaultWidgets.mainView.TreeListener;
import rs.evvinor.core.gui.defaultWidgets.mainView.WidgetTree;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.swing.fields.PzFieldImpl;
import rs.evvinor.util.PzFileUtility;

public class PzMainFrame extends JFrame
{
    private static final long serialVersionUID = -5601872572651129530L;
    private PzPanel mainPanel;
    private JXStatusBar jXStatusBar1;
    private WidgetTree stablo;
    private JXMonthView kalendar;
    private IzvestajWidget pnlIzvestaj;
    private JXPanel jPanel1;
    private InfoWidget pnlInfo;
    private PzPanel pnlDodaci;
    /**
     * Backing field for getInstance, which stays null until the first call.
     */
    private static PzMainFrame thisFrame;

    /**
     * Main method to display this JFrame
     */
    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(new Runnable()
                                   {
                                       public void run()
                                       {
                                           PzMainFrame inst = PzMainFrame.getInstance();
                                           inst.setLocation(0, 0);
                                           inst.setVisible(true);
                                       }
                                   });
    }

    public PzMainFrame()
    {
        super();
        initGUI();
        // The listener sits on the current keyboard focus manager, so it sees permanent focus
        // changes in any window, not only in this frame.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().
            addPropertyChangeListener("permanentFocusOwner", new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent e) {
                if (e.getNewValue() instanceof PzFieldImpl) {
                    // The selection is deferred with invokeLater, so it runs after the current
                    // focus change has been fully processed.
                    SwingUtilities.invokeLater(new Runnable() {
                       public void run() {
                           PzFieldImpl textField = (PzFieldImpl)e.getNewValue();
                           textField.selectAll();
                       }
                    });
                }
            }
        });
        
    }

    /**
     * Creates the frame on the first call and returns that same instance afterwards. There is no
     * locking, so callers such as main make the call on the Swing event thread.
     */
    public static PzMainFrame getInstance()
    {
        if (thisFrame == null)
        {
            thisFrame = new PzMainFrame();
            return thisFrame;
        }
        else
        {
            return thisFrame;
        }
    }

    private void initGUI()
    {
        
        try
        {
            // Closing the window disposes of it without exiting the JVM. thisWindowClosing also
            // runs on closing but does nothing.
            setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            BorderLayout thisLayout = new BorderLayout();
            getContentPane().setLayout(thisLayout);
            setTitle("EVVINOR - robno, finansijsko i materijalno knjigovodstvo");
            // Only the height has a floor: the window cannot shrink below 550 pixels tall, while a
            // width of zero sets no limit.
            setMinimumSize(new java.awt.Dimension(0, 550));
            setIconImage(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/book_blue_new.png")).getImage());
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent evt) {
                    thisWindowClosing(evt);
                }
            });
            jXStatusBar1 = new JXStatusBar();
            getContentPane().add(jXStatusBar1, BorderLayout.SOUTH);
            jXStatusBar1.setPreferredSize(new Dimension(855, 24));
            jXStatusBar1.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
            
            mainPanel = new PzPanel();
            AnchorLayout mainPanelLayout = new AnchorLayout();
            getContentPane().add(mainPanel, BorderLayout.CENTER);
            mainPanel.setLayout(mainPanelLayout);
            mainPanel.setLocale(new Locale("sr", "RS"));
            // The main panel paints a blue-to-white vertical gradient. The child panels below are
            // non-opaque or translucent so the gradient shows through them.
            mainPanel.setPaintGradient(true);
            mainPanel.setGradient(Color.BLUE, Color.WHITE, 
                    	                          PzPanel.GRADIENT_NORTH_SOUTH);
            pnlDodaci = new PzPanel();
            mainPanel.add(pnlDodaci, new AnchorConstraint(12, 730, 16, 360, 2, 0, 2, 2));
            pnlDodaci.setOpaque(false);
            pnlDodaci.setPreferredSize(new Dimension(270, 608));
            kalendar = new JXMonthView();
            pnlDodaci.add(kalendar);
            // Seven weekday abbreviations, starting with Sunday, replace the calendar's default
            // day labels.
            kalendar.setDaysOfTheWeek(new String[] {
                "Ned", "Pon", "Uto", "Sre", "Cet", "Pet", "Sub"});
            // Traversable lets the user step to the previous and next months.
            kalendar.setTraversable(true);
            kalendar.setBounds(0, 0, 177, 173);
            pnlIzvestaj = new IzvestajWidget();
            pnlDodaci.add(pnlIzvestaj);
            pnlIzvestaj.setBounds(384, 303, 371, 171);
            pnlIzvestaj.setPreferredSize(new Dimension(265, 129));
            pnlInfo = new InfoWidget();
            pnlDodaci.add(pnlInfo);
            pnlInfo.setPreferredSize(new Dimension(265, 127));
            jPanel1 = new JXPanel();
            BorderLayout jPanel1Layout = new BorderLayout();
            jPanel1.setLayout(jPanel1Layout);
            // At alpha 0.9, the tree's white panel is slightly transparent over the gradient.
            jPanel1.setAlpha(0.9f);
            
            mainPanel.add(jPanel1, new AnchorConstraint(12, 345, 16, 12, 2, 0, 2, 2));
            jPanel1.setBackground(new java.awt.Color(255,255,255));
            jPanel1.setPreferredSize(new Dimension(345, 608));
            
            PzFileUtility.loadXML("rs/evvinor/resource/mainTree.xml");
            stablo = new WidgetTree();
            PzTreeCellRenderer renderer = new PzTreeCellRenderer();
            stablo.setCellRenderer(renderer);
            // Selects the second row, because tree rows are numbered from zero.
            stablo.setSelectionRow(1);
            TreeListener listener = new TreeListener();
            stablo.addMouseListener(listener);
            stablo.addKeyListener(listener);
            JScrollPane scrollPane = new JScrollPane(stablo);
            jPanel1.add(scrollPane, BorderLayout.CENTER);
            // Both the scroll pane and its viewport must be non-opaque for the panel behind the
            // tree to show through.
            scrollPane.setOpaque(false);
            scrollPane.getViewport().setOpaque(false);
            // pack lays out the preferred sizes, then setSize replaces the packed size with a
            // fixed width of 650 pixels and a height of the screen height minus 30, so 1050 on a
            // 1080-pixel-high screen.
            pack();
            java.awt.Dimension scrSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
            this.setSize(650, scrSize.height - 30);
        }
        catch (Exception e)
        {
            // Any failure is only printed, so the constructor still returns a frame that may be
            // only partly built.
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the info widget. Any exception it throws goes to the MySQL exception handler, with
     * this frame passed along.
     */
    public void setData()
    {
        try
        {
            pnlInfo.setData();
        }
        catch (Exception e)
        {
            PzMysqlExceptionHandler.handle(this, e);
        }
    }

    private void thisWindowClosing(WindowEvent evt)
    {
    }
    
}
