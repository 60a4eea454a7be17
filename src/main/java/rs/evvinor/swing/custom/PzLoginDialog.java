/*
 * Shows the login window. It chooses a stored server connection, applies it to the application and
 * starts the credential check. The constructor reads the saved connections, builds the form,
 * pre-fills the last user name and preselects the last connection from local machine settings. The
 * "login" command writes the chosen connection back to those settings and initializes the entity
 * manager factory for it. It then locks the credentials panel and passes the name and password to
 * a Logger. The public result methods unlock the panel, record the outcome in the static logged
 * flag and either report the error or start the application. The "connConf" command edits and
 * reloads the connection list.
 */
package rs.evvinor.swing.custom;

import com.cloudgarden.resource.ArrayFocusTraversalPolicy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdesktop.jxlayer.JXLayer;

import rs.evvinor.core.PzApplication;
import rs.evvinor.swing.PzBusyPainterUI;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzComboBox;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.custom.login.PzConnection;
import rs.evvinor.swing.custom.login.PzConnectionsConfigurationUtility;
import rs.evvinor.swing.custom.login.PzDialogConnectionsConfiguration;
import rs.evvinor.swing.fields.PzTextField;

public class PzLoginDialog extends javax.swing.JFrame implements ActionListener {

	private static final long serialVersionUID = -8764493687439696327L;
	private javax.swing.JPanel panel;
    private PzButton btnConnConfiguration;
    private PzComboBox comboConnections;
    private PzButton btnOK;
    private javax.swing.JPasswordField txtPassword;
    private PzTextField txtUsername;
    private javax.swing.JLabel lblPassword;
    private javax.swing.JLabel lblUsername;
    private javax.swing.JLabel lblConnection;
    private PzPanel panelCredentials;
    private javax.swing.JLabel banner;
    /**
     * Busy layer wrapped around the credentials panel; login() locks it and each result method
     * unlocks it.
     */
    private PzBusyPainterUI layerUI;
    /**
     * Static, so it is shared by every instance; only the result methods set it.
     */
    private static boolean logged = false;
    private PzApplication application;
    /**
     * Connections shown in the combo; reread from storage after the configuration dialog closes.
     */
    private Vector<PzConnection> conns;

    /**
     * conns is read before initGUI because the combo model is built from it. loadUserName runs
     * after initGUI because it fills components that must already exist. application is needed
     * only by loginSucceed.
     */
    public PzLoginDialog(PzApplication application) {
        conns = PzConnectionsConfigurationUtility.readConnections();
        
        initGUI();
        this.loadUserName();
        this.application = application;
    }
    
    /**
     * Restores the user name saved under "KOR.IME" and moves focus to the password field; with no
     * saved name, the field stays empty and focus is unchanged.
     */
    private void loadUserName() {
        String uname = PzApplication.getApplication().getLocalMachineUserSettings().getString("KOR.IME");
        if (uname != null) {
            this.txtUsername.setVal(uname);
            this.txtPassword.requestFocusInWindow();
        }
    }
    
    private void initGUI() {
        try {
        	// Closing this window by the user ends the JVM. A dispose() call, as in loginSucceed,
        	// does not trigger this.
        	setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            this.setTitle("Evvinor - prijava korisnika");
            
            setIconImage(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/48x48.png")).getImage());
            
            {
                panel = new javax.swing.JPanel();
                GridBagLayout panelLayout = new GridBagLayout();
                this.panel.setLayout(panelLayout);
                getContentPane().add(panel, BorderLayout.CENTER);
                panelLayout.rowWeights = new double[] {0.0, 0.0, 0.0, 0.1};
                panelLayout.columnWeights = new double[] {0.1, 0.1, 0.1, 0.1};
                {
                    banner = new javax.swing.JLabel();
                    panel.add(banner, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                    banner.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/loginbanner.jpg")));
                }
                
                {
                    this.panelCredentials = new PzPanel();
                    panelCredentials.setOpaque(false);
                    panelCredentials.setTransferFocusOnEnter(true);
                    GridBagLayout panelCredentialsLayout = new GridBagLayout();
                    
                    layerUI = new PzBusyPainterUI();
                    // The layer, not the bare panel, is what gets added to the window, so locking
                    // layerUI covers every credential field and button.
                    JXLayer<JComponent> layer = new JXLayer<JComponent>(this.panelCredentials, layerUI);
                    
                    panelCredentialsLayout.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.1};
                    panelCredentialsLayout.columnWeights = new double[] {0.0, 0.0};
                    panelCredentialsLayout.columnWidths = new int[] {108, 300};
                    // Rows 1 to 4 hold user name, password, connection and the login button; rows
                    // 0 and 5 are spacing.
                    panelCredentialsLayout.rowHeights = new int[] {21, 25, 25, 28, 30, 20};
                    this.panelCredentials.setLayout(panelCredentialsLayout);
                    panel.add(layer, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
                    {
                        lblUsername = new javax.swing.JLabel();
                        panelCredentials.add(lblUsername, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
                        lblUsername.setText("Korisničko ime:");
                        lblUsername.setFont(new java.awt.Font("Tahoma",1,12));
                    }
                    {
                        lblPassword = new javax.swing.JLabel();
                        panelCredentials.add(lblPassword, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
                        lblPassword.setText("Lozinka:");
                        lblPassword.setFont(new java.awt.Font("Tahoma",1,12));
                    }
                    {
                        lblConnection = new javax.swing.JLabel();
                        panelCredentials.add(lblConnection, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
                        lblConnection.setText("Konekcija:");
                        lblConnection.setFont(new java.awt.Font("Tahoma",1,12));
                    }
                    {
                        txtUsername = new PzTextField();
                        txtUsername.setColumns(15);
                        panelCredentials.add(txtUsername, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 0));
                    }
                    {
                        txtPassword = new javax.swing.JPasswordField();
                        txtPassword.setColumns(15);
                        panelCredentials.add(txtPassword, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 0));
                        // Enter in the password field moves focus to the next component in the
                        // traversal policy set below, which is the login button.
                        txtPassword.addKeyListener(new KeyAdapter() {
							public void keyPressed(KeyEvent evt) {
                                txtPasswordKeyReleased(evt);
                            }
                        });
                    }
                    {
                        comboConnections = new PzComboBox();
                        this.panelCredentials.add(comboConnections, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 1, 30), 0, 0));
                        comboConnections.setModel(new DefaultComboBoxModel<PzConnection>(conns));
                        
                        // Preselects the connection whose name was saved at the last login. If
                        // that lookup picks no entry, the selected index stays -1 and login is
                        // refused until one is chosen.
                        String connection = (String)PzApplication.getApplication().getLocalMachineUserSettings().getProperty("CONNECTION");
                        comboConnections.setSelectedItem(PzConnection.findConnectionByName(conns, connection));
                        
                    }
                    {
                        btnConnConfiguration = new PzButton();
                        btnConnConfiguration.setPreferredSize(new Dimension(30, 24));
                        // Shares grid cell (1,3) with the combo, anchored east; the combo's
                        // 30-pixel right inset leaves room for this 30-pixel-wide button.
                        panelCredentials.add(btnConnConfiguration, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 1, 1), 0, 0));
                        btnConnConfiguration.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/gear_connection.png")));
                        btnConnConfiguration.setToolTipText("Konfiguracija konekcija");
                        btnConnConfiguration.addActionListener(this);
                        btnConnConfiguration.setActionCommand("connConf");
                    }
                    {
                        btnOK = new PzButton();
                        panelCredentials.add(btnOK, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(4, 0, 0, 0), 0, 0));
                        btnOK.setText("Prijava");
                        btnOK.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/check.png")));
                        btnOK.addActionListener(this);
                        btnOK.setActionCommand("login");
                        btnOK.setPreferredSize(new Dimension(110, 30));
                        btnOK.setFont(new java.awt.Font("Tahoma",1,12));
                        btnOK.setName("btnOK");
                    }
                }
            }
            // Tab cycles only user name, password and login button; the connection combo and
            // configuration button are reached by mouse.
            setFocusTraversalPolicy(new ArrayFocusTraversalPolicy(new Component[] {txtUsername, txtPassword, btnOK}));
            pack();
            // The fixed size replaces the packed size, and resizing is then disabled.
            setSize(450, 310);
            setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the action command, "login" from the login button or "connConf" from the gear
     * button; other commands do nothing.
     */
    public void actionPerformed(ActionEvent e) {
        String actionCommand = e.getActionCommand();
        
        if (actionCommand.equals("login")) {
            
            // Index -1 means no connection is chosen, for example right after the connection list
            // was edited.
            if (comboConnections.getSelectedIndex() == -1) {
                JOptionPane.showMessageDialog(getContentPane(), "Morate odabrati konekciju!", "Greška", JOptionPane.ERROR_MESSAGE);
                return;
            }
            
            PzConnection selectedConn = (PzConnection)comboConnections.getSelectedItem();
            
            // The chosen server address and connection name are stored, and the entity manager
            // factory is initialized. This happens before login(), so the credential check runs
            // against the newly chosen server, and the choice is remembered for the next start.
            PzApplication.getApplication().getLocalMachineUserSettings().setProperty("SERVER_ADDRESS", PzConnection.convertToServerAdress(selectedConn));
            PzApplication.getApplication().getLocalMachineUserSettings().setProperty("CONNECTION", selectedConn.toString());
            PzApplication.getApplication().initEMF();
            PzApplication.getApplication().addMissingColumns();
            
            login();
        } else if (actionCommand.equals("connConf")) {
            // When setVisible returns, the list is reread from storage and the combo is rebuilt
            // with no selection, so the user must pick a connection again.
            PzDialogConnectionsConfiguration dlg = new PzDialogConnectionsConfiguration(conns);
            dlg.setVisible(true);
            conns = PzConnectionsConfigurationUtility.readConnections();
            
            comboConnections.setModel(new DefaultComboBoxModel<PzConnection>(conns));
            comboConnections.setSelectedIndex(-1);
        }
    }
    
    /**
     * Creates an instance through the empty constructor below, so no components are built and
     * conns and application stay unset.
     */
    public static Object getGUIBuilderInstance() {
		return new PzLoginDialog(Boolean.FALSE);
	}
    
    public PzLoginDialog(Boolean initGUI) {
		
	}

    /**
     * Schedules the login window on the event dispatch thread and returns the static logged flag
     * as it stands at the moment of the call.
     */
    public static boolean logUser(final PzApplication application) {
		SwingUtilities.invokeLater(new Runnable() {
			
			public void run() {
				PzLoginDialog dialog = new PzLoginDialog(application);
			    dialog.setLocationRelativeTo(null);
			    dialog.setVisible(true);    
			}
		});
		
	    return logged;
	}
    
    /**
     * Locks the panel and disables the button before starting the Logger, so no second login can
     * be started while one is pending. The user name is trimmed; the password is passed unchanged
     * as a String.
     */
    private void login() {
		    layerUI.setLocked(true);
		    btnOK.setEnabled(false);
		    Logger logger = new Logger(PzLoginDialog.this, txtUsername.getText().trim(), new String(txtPassword.getPassword()));
		    logger.execute();
	}
    
    /**
     * Each failure handler unlocks the panel, clears logged and re-enables the button. This one
     * focuses the user name for a new attempt.
     */
    public void loginFailed() {
        layerUI.setLocked(false);
        JOptionPane.showMessageDialog(this, "Niste uneli ispravno korisničko ime / lozinku", "Greška", JOptionPane.ERROR_MESSAGE);
        logged = false;
        btnOK.setEnabled(true);   
        txtUsername.requestFocus();
    }
    
    /**
     * Focus goes to the connection combo, since the database choice is what needs changing.
     */
    public void wrongDatabase() {
    	layerUI.setLocked(false);
        JOptionPane.showMessageDialog(this, "Pogrešna baza podataka!", "Greška", JOptionPane.ERROR_MESSAGE);
        logged = false;
        btnOK.setEnabled(true);   
        comboConnections.requestFocus();
    }
    
    /**
     * Unlike the other failures, leaves focus where it is.
     */
    public void loginForbidden() {
    	layerUI.setLocked(false);
    	JOptionPane.showMessageDialog(this, "Logovanje na sistem iz tehničkih razloga trenutno nije dozvoljeno. \nMolimo, pokušajte ponovo kasnije.", "Greška", JOptionPane.ERROR_MESSAGE);
        logged = false;
        btnOK.setEnabled(true);
    }
    
    /**
     * Hides and disposes the window before handing control to the application; this instance is
     * not reused afterwards.
     */
    public void loginSucceed() {
        layerUI.setLocked(false);
        logged = true;
        this.setVisible(false);
        this.dispose();
        application.runApplication();
    }

    /**
     * Undoes login()'s lock without a message and without touching logged.
     */
    public void unlockPanel() {
    	layerUI.setLocked(false);
    	btnOK.setEnabled(true);
    }
    
    /**
     * Despite its name, it is called from keyPressed; on Enter it moves focus from the password
     * field to the next component.
     */
    private void txtPasswordKeyReleased(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
            ((javax.swing.JPasswordField)evt.getSource()).transferFocus();
    }
}
