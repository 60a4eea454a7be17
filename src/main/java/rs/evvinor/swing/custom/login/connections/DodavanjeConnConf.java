/*
 * A dialog for entering a connection configuration's name, server and database, used either to add
 * a configuration to a ConnConfTableModel or to replace the row passed to setSelectedRow. The
 * constructor builds the form and then, depending on the update flag, sets the title and prefills
 * the fields from the given connection. Pressing the confirm button runs actionPerformed, which
 * validates the form, refuses a configuration that the model already holds at another row, writes
 * to the model, and hands the connection to the parent dialog for selection before disposing.
 * Closing the window only hides the dialog.
 */
package rs.evvinor.swing.custom.login.connections;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.custom.login.ConnConfTableModel;
import rs.evvinor.swing.custom.login.PzConnection;
import rs.evvinor.swing.custom.login.PzDialogConnectionsConfiguration;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.swing.fields.PzFieldIndikator;
import rs.evvinor.swing.fields.PzTextField;

/**
 * GUI za dodavanje konfiguracija. Komunicira sa zadatim modelom i pokreće azuriranje istog.
 * Nakon potvrde, nova konfiguracija se prosledjuje okviru za selektovanje i prikaz različitih konfiguracija.
 */
public class DodavanjeConnConf extends PzDialog
{
	private static final long serialVersionUID = -4734471008231143192L;
	private JLabel jLabel3;
    private PzButton btnOk;
    private PzTextField tfBaza;
    private PzTextField tfServer;
    private PzTextField tfNaziv;
    private JLabel jLabel2;
    private JLabel jLabel1;
    private PzPanel mainPanel;
    private ConnConfTableModel model = null;
    private boolean update = true;
    private PzFieldIndikator bazaIndikator;
    private PzFieldIndikator serverIndikator;
    /**
     * Stays -1 unless setSelectedRow is called; in update mode actionPerformed writes to this row,
     * so the caller has to set it before the user confirms.
     */
    private int selectedRow = -1;
    private PzFieldIndikator nazivIndikator;
    private PzDialogConnectionsConfiguration parent;
    
    /**
     * Posebni parametri:
     * @param update -- tacno ukoliko zelimo da menjamo trenutno izabranu konfiguraciju
     * @param conn -- konekcija koja ce biti automatski unesena u polja
     * @param parent -- okvir sa konfiguracijama kome se nakon potvrde prosledjuje konekcija za selekciju
     */
    public DodavanjeConnConf(ConnConfTableModel model, boolean update, PzConnection conn, PzDialogConnectionsConfiguration parent) 
    {
        // initGUI runs first so the text fields exist before initFields fills them.
        initGUI();
        this.update = update;
        this.model = model;
        this.parent = parent;
        
        if(update)
        {
        	setTitle("Izmena konfiguracije");
        	// In update mode conn must not be null, because initFields dereferences it without a
        	// check; for a new configuration a null conn just leaves the fields empty.
        	initFields(conn);
        }
        else
        {
        	setTitle("Nova konfiguracija");
        	if(conn!=null) initFields(conn);
        }
    }

	private void initFields(PzConnection conn) 
	{
    	tfNaziv.setText(conn.getConnectionName());
    	tfServer.setText(conn.getServer());
    	tfBaza.setText(conn.getDatabase());
    	// Called after all three setText calls so the panel's field state reflects the prefilled
    	// values.
    	mainPanel.updateAllFieldsState();

	}

	private void initGUI() 
    {
        mainPanel = new PzPanel();
        mainPanel.setLayout(new BorderLayout());
        
        try 
        {
            setContentPane(mainPanel);
            GridBagLayout thisLayout = new GridBagLayout();
            // Four columns: labels in column 0, text fields spanning columns 1 and 2, state
            // indicators in column 3. Only the last column and the last row carry weight, so they
            // take any extra space.
            thisLayout.columnWidths = new int[] {100, 87, 96, 20};
            thisLayout.columnWeights = new double[] {0.0, 0.0, 0.0, 0.1};
            thisLayout.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.1};
            // Row 0 is a 10-pixel top spacer, rows 1 to 3 hold the inputs and row 4 holds the
            // button.
            thisLayout.rowHeights = new int[] {10, 25, 25, 25,20};
            mainPanel.setLayout(thisLayout);
            {
                jLabel1 = new JLabel();
                mainPanel.add(jLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
                jLabel1.setText("Naziv konfiguracije");
            }
            {
                jLabel2 = new JLabel();
                mainPanel.add(jLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
                jLabel2.setText("Server");
            }
            {
                jLabel3 = new JLabel();
                mainPanel.add(jLabel3, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
                jLabel3.setText("Baza");
            }
            {
            	tfNaziv = new PzTextField();
                mainPanel.add(tfNaziv, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 0));
                tfNaziv.setVerifyInput(true);
            }
            {
            	tfServer = new PzTextField();
                mainPanel.add(tfServer, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 0));
                tfServer.setVerifyInput(true);
            }
            {
            	tfBaza = new PzTextField();
                mainPanel.add(tfBaza, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 0));
                tfBaza.setVerifyInput(true);
            }
            {
                btnOk = new PzButton();
                mainPanel.add(btnOk, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
                btnOk.setPreferredSize(new Dimension(100, 30));
                btnOk.setText("Potvrdi");
                btnOk.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/check.png")));
                // The dialog itself is the listener, so a press goes to actionPerformed below.
                btnOk.addActionListener(this);
            }
            {
            	nazivIndikator = new PzFieldIndikator();
            	mainPanel.add(nazivIndikator, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            	
            }
            {
            	serverIndikator = new PzFieldIndikator();
            	mainPanel.add(serverIndikator, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            	
            }
            {
            	bazaIndikator = new PzFieldIndikator();
            	mainPanel.add(bazaIndikator, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            	
            }
            {
            	// Pairs each text field with the indicator placed in the same grid row.
            	tfNaziv.setStateIndikator(nazivIndikator);
            	tfServer.setStateIndikator(serverIndikator);
            	tfBaza.setStateIndikator(bazaIndikator);
            }
            pack();
            setResizable(false);
            setLocationRelativeTo(getParent());
        }
        catch(Exception e)
        {
            // An exception while building the form is passed to the handler instead of
            // propagating, which can leave the dialog only partly built.
            PzMysqlExceptionHandler.handle(this, e);
        }
    }
    
    /**
     * O pozitivnim vrednostima govorimo jedino u slucaju da je update enabled
     * i tada se akcionom metodom detektuje zadata promena
     * @param selectedRow
     */
    public void setSelectedRow(int selectedRow)
    {
    	this.selectedRow = selectedRow;
    }
    
    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) 
    {
        try 
        {
        	// An invalid form returns here and leaves the dialog open for correction.
        	if(!mainPanel.validateForm(true)) return;
    
        	PzConnection conn = new PzConnection(tfNaziv.getText(), tfServer.getText(), tfBaza.getText());
        	if(update)
        	{
        		// Example: while editing row 2, a result of 2 (the row's own entry) or -1 lets the
        		// edit proceed, while a result of 0 means another row already holds it and the
        		// error is shown.
        		int i = model.containsElement(conn);
        		if(selectedRow != i && i != -1)
        		{
        			JOptionPane.showMessageDialog(null, "Postoji konfiguracija sa unetim nazivom. Morate uneti drugi naziv!", "Greška", JOptionPane.ERROR_MESSAGE);
        			return;
        		}
        		// Relies on selectedRow having been set; the -1 default is passed unchanged to the
        		// model.
        		model.setElementAt(selectedRow, conn);
        	}
        	else
        	{
        		// When adding, any match blocks insertion.
        		if(model.containsElement(conn)!=-1)
        		{
        			JOptionPane.showMessageDialog(null, "Postoji konfiguracija sa unetim nazivom. Morate uneti drugi naziv!", "Greška", JOptionPane.ERROR_MESSAGE);
        			return;
        		}
        		model.insertElement(conn);
        	}
        	// Reached only after the model change succeeded; an exception from the model skips
        	// both the selection and dispose and goes to the handler instead.
        	parent.setElementForSelection(conn);	
        	this.dispose();
        } 
        catch (Exception ex) 
        {
        	PzMysqlExceptionHandler.handle(this, ex);
        } 
    }

    public static Object getGUIBuilderInstance()
    {
    	// Uses the Boolean constructor, which skips initGUI, so the returned dialog has no
    	// components, no model and no parent.
    	return new DodavanjeConnConf(false);
    }
    
    /**
     * Koristi se za instantanciranje unutar builder-a
     * @param x -- dummy parametar
     */
    public DodavanjeConnConf(Boolean x)
    {
    	
    }

	/**
	 * Closing only hides the dialog; unlike a successful confirm, it does not dispose it and
	 * changes nothing in the model.
	 */
	@Override
	protected void thisWindowClosing(WindowEvent evt) 
	{
		this.setVisible(false);
	}

}
