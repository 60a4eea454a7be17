package rs.evvinor.swing.custom;

import java.util.HashMap;

import rs.evvinor.db.PzTaksaDokument;
import rs.evvinor.swing.PzDialog;

/**
 * Base for tax-entry dialogs. It holds the selected tax and records whether the user confirmed.
 */
public abstract class PzDialogPorez extends PzDialog {
    private static final long serialVersionUID = 1L;
    private PzTaksaDokument porez; //porez koji je korisnik selektovao
    private boolean confirmed; //korisnik je potvrdio promene
    /**
     * U ovu mapu stavljamo ono sto zelimo da prosledimo dialogu.
     */
    private HashMap<String, Object> parameters;
    
    public abstract void modifyPorez();//prenosi unete vrednosti na selektovan porez
    
    /**
     * Prosledjuje dialogu porez koji je korisnik selektovao.
     * @param porez TaksaDokument koji predstavlja selektovan porez
     */
    public void passSelectedPorez(PzTaksaDokument porez) throws Exception{
        this.porez = porez;
    }
    
    public PzTaksaDokument getSelectedPorez() {
        return porez;
    }
    
    /**
     * U datoj mapi se nalaze svi eventualni parametri koji se prosledjuju dialogu.
     * 
     * @param parameters
     */
    public void passParameters(HashMap<String, Object> parameters) {
        this.parameters = parameters;
    }
    
    public HashMap<String, Object> getParameters() {
        return parameters;
    }
    
    public boolean userConfirmed(){
        return confirmed;
    }
    
    public void confirmChanges(){
        // The flag is set before dispose and never reset, so once this runs, userConfirmed stays
        // true for this instance.
        confirmed=true;
        dispose();
    }
    
}
