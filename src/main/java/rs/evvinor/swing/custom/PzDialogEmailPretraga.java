/*
 * Searches e-mail addresses by client name and lists the matches in a table. Pressing Enter or the
 * search button runs trazi. It turns the typed text into an upper-cased LIKE pattern and loads the
 * matching Email rows with their client through a short-lived EntityManager. It then hands the
 * list to the table, whose filter turns each Email into a name and address row. The hit count in
 * the status bar is taken from the table's row count, and main shows the dialog on its own.
 */
package rs.evvinor.swing.custom;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.eclipse.persistence.config.QueryHints;
import org.eclipse.persistence.queries.FetchGroup;
import org.jdesktop.swingx.JXStatusBar;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityFilter;
import rs.evvinor.db.PzEntityManagerFactory;
import rs.evvinor.db.entity.Email;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzTable;
import rs.evvinor.swing.fields.PzTextField;

public class PzDialogEmailPretraga extends PzDialog{
    private PzPanel pnlContent;
    private PzTextField txtNaziv;
    private JXStatusBar status;
    private JScrollPane scp;
    private PzTable table;
    private PzButton btnTrazi;
    private JLabel lblNaziv;
    private JLabel lblBrPogodaka;

    /**
     * Main method to display this JDialog
     */
    public static void main(String[] args) {
        // Builds and shows the dialog on the event dispatch thread, as Swing requires; the bare
        // JFrame only serves as its owner.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                PzDialogEmailPretraga inst = new PzDialogEmailPretraga(frame);
                inst.setVisible(true);
            }
        });
    }
    
    public PzDialogEmailPretraga(JFrame frame) {
        super(frame);
        initGUI();
    }
    
    public PzDialogEmailPretraga(PzDialog parent) {
        super(parent);
        initGUI();
    }
    
    private void initGUI() {
        try {
            this.setTitle("Pronađi email adresu komitenta");
            pnlContent = new PzPanel();
            GridBagLayout pnlContentLayout = new GridBagLayout();
            getContentPane().add(pnlContent, BorderLayout.CENTER);
            // Only the middle row and middle column carry weight, so spare height goes to the
            // table row and spare width to the name field; the constraints below all use zero
            // weights.
            pnlContentLayout.rowWeights = new double[] {0.0, 0.1, 0.0};
            pnlContentLayout.rowHeights = new int[] {7, 7, 7};
            pnlContentLayout.columnWeights = new double[] {0.0, 0.1, 0.0};
            pnlContentLayout.columnWidths = new int[] {7, 7, 20};
            pnlContent.setLayout(pnlContentLayout);
            pnlContent.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            {
                txtNaziv = new PzTextField();
                txtNaziv.removeEnterBehaviour();
                pnlContent.add(txtNaziv, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 5), 0, 0));
            }
            {
                lblNaziv = new JLabel("Naziv komitenta: ");
                pnlContent.add(lblNaziv, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
            }
            {
                status = new JXStatusBar();
                status.add(new JLabel("Broj pogodaka:"));
                lblBrPogodaka = new JLabel("0");
                status.add(lblBrPogodaka);
                pnlContent.add(status, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            }
            {
                btnTrazi = new PzButton("Traži");
                // With the search button as the root pane's default button, Enter in the dialog
                // fires actionPerformed and runs the search.
                getRootPane().setDefaultButton(btnTrazi);
                btnTrazi.addActionListener(this);
                pnlContent.add(btnTrazi, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 5, 0), 0, 0));
            }
            {
                scp = new JScrollPane();
                pnlContent.add(scp, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
                {
                    table = new PzTable();
                    // Each Email becomes a row of client name and address, which are the only two
                    // attributes the search query loads.
                    table.setFilter(new PzEntityFilter() {
                        public Object[] getValues(PzEntity entity) {
                            Email e = (Email) entity;
                            return new Object[]{e.getKomitent().getNaziv(), e.getAdresa()};
                        }
                        
                        public String[] getColumnNames() {
                            return new String[]{"Naziv komitenta", "Email adresa"};
                        }
                    });
                    scp.setViewportView(table);
                }
            }
            this.setSize(503, 444);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trazi() {
        //ucitavaju se samo adresa i naziv komitenta
        EntityManager em = PzEntityManagerFactory.getInstance().createEm();
        // Spaces become wildcards and the text is wrapped in them, so "pera peric" gives
        // %pera%peric%, matching names that hold those words in that order. Empty input gives %%,
        // which matches every address. The pattern is upper-cased when bound, so case is ignored
        // against UPPER(naziv).
        String naziv = new StringBuilder("%").append(txtNaziv.getVal().replace(" ", "%")).append("%").toString();
        Query q = em.createQuery("SELECT e FROM Email e JOIN FETCH e.komitent WHERE UPPER(e.komitent.naziv) LIKE :naziv");
        q.setParameter("naziv", naziv.toUpperCase());
        // The fetch group limits loading to the address and the client name; the table filter
        // above reads only these, so a new column there needs its attribute added here as well.
        FetchGroup fg = new FetchGroup();
        fg.addAttribute("adresa");
        fg.addAttribute("komitent.naziv");
        q.setHint(QueryHints.FETCH_GROUP, fg);
        List<Email> emails;
        try {
            emails = q.getResultList();
        } finally {
            em.close();
        }
        table.requestFocusInWindow();
        table.setData(emails, Email.class);
        // The count is read back from the table after setData rather than from the list.
        lblBrPogodaka.setText(new StringBuilder().append(table.getRowCount()).toString());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        trazi();
    }

}
