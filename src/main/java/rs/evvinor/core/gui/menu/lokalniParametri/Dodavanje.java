/*
 * Dialog for adding or editing one local parameter, kept as a Properties map and saved to
 * local.properties in the application data folder. onInsert or onUpdate must run before the
 * confirm button is used, since they set the button's action command and load the shared map, the
 * table and the target file. On confirm, actionPerformed validates the two fields, changes the map
 * and writes the whole map back to the file. It then sets the session flag restoreData and closes
 * the dialog.
 */
package rs.evvinor.core.gui.menu.lokalniParametri;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.persistence.EntityManager;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.jdesktop.application.Application;

import rs.evvinor.core.PzApplication;
import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.entity.Parameter;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzDialogInsert;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelHeader;
import rs.evvinor.swing.PzTable;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.swing.fields.PzTextField;
import rs.evvinor.swing.util.PzSwingUtility;

public class Dodavanje extends PzDialogInsert {

    private PzPanel mainPanel;
    private PzTextField tfNaziv;
    private PzButton btnPotvrdi;
    private PzTextField tfVrednost;
    private JLabel lblVrednost;
    private JLabel lblNaziv;
    private PzPanelHeader header;
    private PzTable tabela;
    /**
     * Parameter selected in the table when editing; its name is the key removed from the map, so a
     * renamed entry does not keep its old key.
     */
    private Parameter selectedParam;
    /**
     * Taken from the session by reference, so changes made here reach whoever put the map there,
     * not just the file on disk.
     */
    private Properties localProperties;
    private File localFile;

    public Dodavanje(PzDialog dialog) {
        super(dialog);
    }



    @Override
    protected void initGUI() {

        try {

            BorderLayout bLayout = new BorderLayout();
            setLayout(bLayout);
            mainPanel = new PzPanel();
            mainPanel.setPaintGradient(true);
            GridBagLayout mainPanelLayout = new GridBagLayout();

            getContentPane().add(mainPanel, BorderLayout.CENTER);
            // Six rows: header, a 20-pixel gap, name, value, button, and a last row whose weight
            // takes any extra height; the weighted fourth column does the same for width.
            mainPanelLayout.rowWeights = new double[]{0, 0, 0, 0, 0, 0.1};
            mainPanelLayout.rowHeights = new int[]{7, 20, 7, 7, 7, 20};
            mainPanelLayout.columnWeights = new double[]{0, 0, 0, 0.1};
            mainPanelLayout.columnWidths = new int[]{128, 135, 142, 7};
            mainPanel.setLayout(mainPanelLayout);
            mainPanel.setPreferredSize(new Dimension(418, 183));

            header = new PzPanelHeader();

            header.setIcon(getHeaderIcon());
            header.setTitle(getHeaderTitle());
            // Header spans all four columns of row 0.
            mainPanel.add(header, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            header.setOpaque(false);

            lblNaziv = new JLabel();
            mainPanel.add(lblNaziv, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 10), 0, 0));
            // Labels get no text in code; the name lets injectComponents at the end fill their
            // text from this class's resource map.
            lblNaziv.setName("lblNaziv");

            tfNaziv = new PzTextField();
            mainPanel.add(tfNaziv, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 3, 0), 0, 0));

            lblVrednost = new JLabel();
            mainPanel.add(lblVrednost, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 10), 0, 0));
            lblVrednost.setName("lblVrednost");

            tfVrednost = new PzTextField();
            mainPanel.add(tfVrednost, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 3, 0), 0, 0));

            btnPotvrdi = new PzButton();

            mainPanel.add(btnPotvrdi, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));
            btnPotvrdi.setText("Potvrdi");
            // GridBagLayout recomputes the bounds, so the preferred size set below is what sizes
            // the button.
            btnPotvrdi.setBounds(195, 12, 80, 30);
            btnPotvrdi.setFont(new java.awt.Font("Tahoma", 1, 12));
            btnPotvrdi.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/check.png")));
            btnPotvrdi.setPreferredSize(new java.awt.Dimension(144, 36));
            // The dialog handles the click itself; the command "insert" or "update" is set later
            // by onInsert or onUpdate.
            btnPotvrdi.addActionListener(this);

            pack();
            setResizable(false);
            setRestorable(false);
            // Fixed size set after pack replaces the packed size.
            setSize(492, 270);

            // Fills text and other properties of named components from the resource map; it must
            // run after every component is added.
            Application.getInstance().getContext().getResourceMap(getClass()).injectComponents(getContentPane());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // The source is cast to PzButton, and its action command picks the insert or update
        // branch.
        PzButton button = (PzButton) e.getSource();
        String actionCommand = button.getActionCommand();
        // Obtained before the try so the finally block closes it on every path, including the
        // early returns on failed validation.
        EntityManager em = PzEntityManager.getEm();
        try {

            // validation
            if (tfNaziv.getVal().equals("")) {
                PzSwingUtility.showErrorMessage(this, "Unesite naziv parametra.");
                tfNaziv.requestFocus();
                return;

            } else if (tfVrednost.getVal().equals("")) {
                PzSwingUtility.showErrorMessage(this, "Unesite vrednost parametra.");
                tfVrednost.requestFocus();
                return;

            } else if (tfNaziv.getVal().split(" ").length > 1) {
                PzSwingUtility.showErrorMessage(this, "Naziv parametra ne može da sadrži razmak!");
                tfNaziv.requestFocus();
                return;
            }

            if (actionCommand.equals("insert")) {

                // The name becomes a key; if it already exists its value is replaced, since
                // Properties keeps one value per key.
                localProperties.put(tfNaziv.getVal(), tfVrednost.getVal());
                // Opening the stream truncates the file, so the whole map, not just the new entry,
                // is written back; closing in finally releases the file even if store fails.
                FileOutputStream fos = new FileOutputStream(localFile);
                try {
                    // store writes a comment line, a timestamp line and then each key=value pair,
                    // escaping special characters.
                    localProperties.store(fos, "");
                    fos.flush();
                } finally {
                    fos.close();
                }
                // Session flag signalling that the parameter data changed.
                getSession().putParameter("restoreData", true);

            } else if (actionCommand.equals("update")) {

                // Removing the old key first lets an edit rename a parameter: changing "a=1" to
                // "b=2" leaves only "b=2"; with an unchanged name the key is simply re-added with
                // the new value.
                localProperties.remove(selectedParam.getName());
                localProperties.setProperty(tfNaziv.getVal(), tfVrednost.getVal());
                FileOutputStream fos = new FileOutputStream(localFile);
                try {
                    localProperties.store(fos, "");
                    fos.flush();
                } finally {
                    fos.close();
                }
                getSession().putParameter("restoreData", true);
            }

            // Reached only after a successful write; any exception skips this and leaves the
            // dialog open.
            dispose();
        } catch (Exception ex) {
            // Rolls back any open transaction on the entity manager before passing the error and
            // this dialog to PzMysqlExceptionHandler.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            PzMysqlExceptionHandler.handle(this, ex);
        } finally {
            em.close();
        }
    }

    @Override
    protected void setHeaderOnUpdate() {
        setHeaderTitle("Ispravka podataka");
        setHeaderIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/gear_edit.png")));
    }

    @Override
    protected void setHeaderOnInsert() {
        setHeaderTitle("Unos podataka");
        setHeaderIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/gear_add.png")));
    }

    @Override
    public void setEntity(PzEntity entity, Component component) {
    }

    @Override
    protected void onUpdate() {

        btnPotvrdi.setActionCommand("update");
        // Path is the data folder, the platform separator, then local.properties.
        localFile = new File(PzApplication.getApplication().getDataFolder().getPath() + File.separator + "local.properties");
        // Same Properties object the caller put into the session under "localparametars"; the
        // table comes in under "tabela".
        localProperties = (Properties) getSession().getParameter("localparametars");
        tabela = (PzTable) getSession().getParameter("tabela");
        // The table's selected row supplies the parameter whose name and value prefill the fields.
        selectedParam = (Parameter) tabela.getSelectedEntity();

        tfNaziv.setText(selectedParam.getName());
        tfVrednost.setVal(selectedParam.getValue());
    }

    @Override
    protected void onInsert() {
        // Insert mode leaves the fields empty and only loads the shared map, the table and the
        // target file.
        btnPotvrdi.setActionCommand("insert");
        tabela = (PzTable) getSession().getParameter("tabela");
        localProperties = (Properties) getSession().getParameter("localparametars");
        localFile = new File(PzApplication.getApplication().getDataFolder().getPath() + File.separator + "local.properties");
    }
}
