/*
 * JPA entity for the RobnaGrupa table, which forms a tree of groups. Each group points to its
 * nadGrupa and lists its podGrupe, along with the Artikal and Rabatnaskala rows that reference it.
 * getRobnaGrupaList walks the podGrupe links recursively to collect leaf codes.
 * getRobnaGrupaListAsString formats those codes as a quoted, comma-separated list in parentheses.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

/**
 * The persistent class for the robnagrupa database table.
 * 
 */
@Entity
@Table(name="RobnaGrupa")
public class Robnagrupa implements Serializable, PzEntity{
 
	private static final long serialVersionUID = 1L;
    
	/**
	 * Natural string key that is not generated, so the caller must set it before persisting.
	 */
	@Id
	@Column(unique=true, nullable=false, length=20)
	private String oznRobGr;

	@Column(nullable=false, length=255)
	private String naziv;

	@OneToMany(mappedBy = "robnagrupa")
	private List<Artikal> artikals;

	@OneToMany(mappedBy = "robnagrupa")
	private List<Rabatnaskala> rabatnaskalas;

	//bi-directional many-to-one association to Robnagrupa
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="oznNadGrupa", nullable=false)
	private Robnagrupa nadGrupa;

	//bi-directional one-to-many association to Robnagrupa
	@OneToMany(mappedBy="nadGrupa")
    private List<Robnagrupa> podGrupe;

    /**
     * Labels pair by index with the array from getValues.
     */
    @Override
    public String[] getColumnNames() {
        String[] strings = {"Oznaka","Naziv"};
        return strings;
    }

    @Override
    public Object[] getValues() {
        Object[] objs = {oznRobGr,naziv};
        return objs;
    }

    public String getOznRobGr() {
        return this.oznRobGr;
    }

    public void setOznRobGr(String oznRobGr) {
        this.oznRobGr = oznRobGr;
    }

    public String getNaziv() {
        return this.naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }

    public List<Artikal> getArtikals() {
        return this.artikals;
    }

    public void setArtikals(List<Artikal> artikals) {
        this.artikals = artikals;
    }

    public List<Rabatnaskala> getRabatnaskalas() {
        return this.rabatnaskalas;
    }

    public void setRabatnaskalas(List<Rabatnaskala> rabatnaskalas) {
        this.rabatnaskalas = rabatnaskalas;
    }

    public Robnagrupa getNadGrupa() {
        return this.nadGrupa;
    }

    public void setNadGrupa(Robnagrupa robnaGrupa) {
        this.nadGrupa = robnaGrupa;
    }

    public List<Robnagrupa> getPodGrupe() {
        return podGrupe;
    }

    public void setPodGrupe(List<Robnagrupa> robnaGrupas) {
        this.podGrupe = robnaGrupas;
    }
    
    @Override
    public String toString(){
        return naziv;
    }

    /**
     * Returns the codes of the leaves below this group, and never this group itself unless it has
     * no podGrupe. For example, if A has B (with children C and D) and E (with no children), the
     * result is [C, D, E]. Each podGrupe access on a lazy collection may load rows, so deep trees
     * cost several reads.
     */
    public List<String> getRobnaGrupaList(){
        List<String> listaGrupa = new ArrayList<String>();
        if(getPodGrupe()!=null && getPodGrupe().size()>0){
            Iterator<Robnagrupa> it = getPodGrupe().iterator();
            while(it.hasNext()){
                Robnagrupa podRobnaGrupa = it.next();
                // A leaf child would add its own code through the recursive call too, so both
                // branches give the same result for leaves.
                if(podRobnaGrupa.getPodGrupe()!=null && podRobnaGrupa.getPodGrupe().size()>0){
                    listaGrupa.addAll(podRobnaGrupa.getRobnaGrupaList());
                } else {
                    listaGrupa.add(podRobnaGrupa.getOznRobGr());
                }
            }
        } else{
            listaGrupa.add(getOznRobGr());
        }
        return listaGrupa;
    }

    /**
     * The list from getRobnaGrupaList always has at least one entry, so the output is never empty
     * parentheses. For codes C and E it is " ( 'C', 'E' ) ".
     */
    public String getRobnaGrupaListAsString(){
        List<String> listaGrupa = getRobnaGrupaList();
        String sListaGrupa = "";
        for(int i=0;i<listaGrupa.size();i++){
            sListaGrupa=sListaGrupa+(i!=0?", ":"")+"'"+listaGrupa.get(i)+"'";
        }
        return " ( "+sListaGrupa+" ) ";
    }

}
