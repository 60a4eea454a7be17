/*
 * A table of PzTaksaDokument rows, one per Tarifnagrupa. init() loads the tariff groups ordered by
 * sfrTarGr, builds one row of the configured type for each, binds a PzTableModel and registers an
 * "ENTER" action. That action edits the selected row through a dialogClass instance. addPorezi
 * merges incoming rows by sfrTarGr, either summing amounts or replacing the row, and appends rows
 * with no match. setPorezi zeroes every row first, and getPorezi returns only rows whose base or
 * amount is non-zero. Each change is followed by the inherited calculateFields.
 */
package rs.evvinor.swing.custom;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.table.AbstractTableModel;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.PzTaksaDokument;
import rs.evvinor.db.entity.Tarifnagrupa;
import rs.evvinor.swing.PzTable;
import rs.evvinor.swing.data.models.PzTableModel;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;

public class PzTablePorez extends PzTable {

    private static final long serialVersionUID = -2696478378874710857L;
    /**
     * Backing rows of the model; the same Vector is passed to PzTableModel, so changes here show
     * up once the model is notified.
     */
    private Vector<PzTaksaDokument> takse;
    private Class<? extends PzTaksaDokument> type;
    private PzTableModel model;
    private Class<? extends PzDialogPorez> dialogClass;
    /**
     * Passed to setId for each row built in init(). Since init() may already run in the
     * constructor, a value set later with setTip applies only to rows built by a later init()
     * call.
     */
    private String tip = "";
    /**
     * Passed to each edit dialog as is; stays null until setParameters is called.
     */
    private HashMap<String, Object> parameters;
    
    public void setType(Class<? extends PzTaksaDokument> t) {
        type = t;
    }
    
    public void setDialogClass(Class<? extends PzDialogPorez> c) {
        dialogClass = c;
    }
    
    /**
     * If inicijalizujPoreze is true but type is null, takse and model stay null. Exceptions are
     * passed to PzMysqlExceptionHandler here, but a failed init can also leave them null.
     */
    public PzTablePorez(Class<? extends PzTaksaDokument> type, Class<? extends PzDialogPorez> dialogClass, boolean inicijalizujPoreze) {
        // Field initializers have already run here, so tip is "" for any init() called from this
        // constructor.
        super();
        this.type = type;
        this.dialogClass = dialogClass;
        
        try {
            if (inicijalizujPoreze) {
                if (type != null)
                    init();
            } else {
                // Without tariff groups, the table starts empty and rows come only from addPorezi
                // or setPorezi.
                takse = new Vector<PzTaksaDokument>();
                model = new PzTableModel(takse, type);
                
                setModel(model);
            }
        } catch (Exception e) {
            PzMysqlExceptionHandler.handle(e);
        }
    }
    
    public void setParameters(HashMap<String, Object> parameters) {
        this.parameters = parameters;
    }
    
    public void init() throws Exception {
        super.initGUI();
        
        List<PzEntity> data = PzEntityManager.select("SELECT t FROM Tarifnagrupa t ORDER BY t.sfrTarGr");
        takse = new Vector<PzTaksaDokument>();
        for (PzEntity entity : data) {
            Tarifnagrupa tg = (Tarifnagrupa)entity;

            // type needs an accessible no-argument constructor; each row gets the group's oznTarGr
            // as id, 0 and the current tip.
            PzTaksaDokument td = type.newInstance();
            td.setTarifnagrupa(tg);
            td.setId(tg.getOznTarGr(), 0, tip);
            td.setVrsta(tg.getVrstatg().getOznVrstaTG());

            takse.addElement(td);
        }

        // The local model and the field point to the same object, which addPorezi and clear later
        // notify.
        final PzTableModel model = new PzTableModel(takse, type);
        setModel(model);
        this.model = model;

        final PzTablePorez instance = this;

        // Stored under the action-map key "ENTER"; the action does nothing when dialogClass is
        // null.
        this.getActionMap().put("ENTER", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                //Popunjavanje poreza (overidera dijalog koji se otvara za svaki od njih posebno)
                try {
                    if (dialogClass != null) {
                        PzDialogPorez dialogTaksa = dialogClass.newInstance();
                        dialogTaksa.passParameters(parameters);
                        dialogTaksa.passSelectedPorez((PzTaksaDokument)getSelectedEntity());
                        dialogTaksa.setModal(true);
                        dialogTaksa.setLocationRelativeTo(instance);
                        dialogTaksa.setVisible(true);

                        // The row is repainted and totals are recomputed even when the user
                        // cancels, which is harmless since the row is then unchanged.
                        if (dialogTaksa.userConfirmed()) {
                            dialogTaksa.modifyPorez();
                        }

                        ((AbstractTableModel)instance.getModel()).fireTableRowsUpdated(getSelectedRow(), getSelectedRow());

                        calculateFields();
                    }
                } catch(Exception e1) {
                    PzMysqlExceptionHandler.handle(e1);
                }
            }

        });
    }

    /**
     * Builds a new list of the same row objects, keeping a row when osnovica or iznos is non-null
     * and non-zero. A row with osnovica 0.00 and iznos null is left out.
     */
    public List<? extends PzTaksaDokument> getPorezi() {
        List<PzTaksaDokument> porezi = new ArrayList<PzTaksaDokument>();
        
        PzTaksaDokument td = null;
        for (int i = 0; i < takse.size(); i++) {
            td = takse.get(i);
            if (
                (td.getOsnovica() != null && td.getOsnovica().doubleValue() != 0) 
                        || 
                (td.getIznos() != null && td.getIznos().doubleValue() != 0))
                porezi.add(td);
        }
        
        return porezi;
        
    }
    
    /**
     * Matches rows on sfrTarGr. With sumirajIste, the amounts are added in place, so iznos 10 plus
     * 5 gives 15; otherwise the incoming object takes the row's slot. A row with no match is
     * appended, so a later incoming row of the same group matches it. Summing expects the existing
     * iznos and osnovica to be non-null, which resetPorezi ensures.
     */
    public void addPorezi(List<? extends PzTaksaDokument> v, boolean sumirajIste) {
        PzTaksaDokument td = null;

        for (int i = 0; i < v.size(); i++) {
            td = v.get(i);
            boolean found = false;

            int j = 0;
            while (j < takse.size()) {

                PzTaksaDokument tDoc = takse.elementAt(j);

                if (tDoc.getTarifnagrupa().getSfrTarGr().equals(td.getTarifnagrupa().getSfrTarGr())) {

                    if (sumirajIste) {
                        takse.get(j).setIznos(takse.get(j).getIznos().add(td.getIznos()));
                        takse.get(j).setOsnovica(takse.get(j).getOsnovica().add(td.getOsnovica()));
                    } else // taksa iste tarifne grupe se zamenjuje novom
                        takse.set(j, td);

                    found = true;
                    break;
                }
                j++;
            }

            //nakon iteracije kroz takse nije pronadjena taksa iste tarifne grupe
            if (!found)
                takse.add(td);
        }

        model.fireTableDataChanged();
        calculateFields();
    }
    
    /**
     * Zeroing first makes summing start from 0 for every known tariff group.
     */
    public void setPorezi(List<? extends PzTaksaDokument> v, boolean sumirajIste) {
        resetPorezi();
        addPorezi(v, sumirajIste);
    }
    
    /**
     * Sets every amount to zero but keeps the rows; only calculateFields runs, and the model is
     * not notified.
     */
    public void resetPorezi() {
        for (PzTaksaDokument taksa : takse) {
            taksa.setIznos(new BigDecimal("0"));
            taksa.setOsnovica(new BigDecimal("0"));
        }
        
        calculateFields();
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public void clear() {
        takse.clear();
        model.fireTableDataChanged();
    }
}
