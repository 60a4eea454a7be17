/*
 * JPA entity for a shema, keyed by the seven-column ShemaPK and also bound for JAXB XML. It owns
 * an ordered list of Stavkasheme and links to other Shema rows through the self-referencing
 * shemanasledjuje join table: nadSheme lists the parents this one builds on, and podSheme is the
 * inverse. getValues builds a seven-cell table row from the key, using TipDokumentConfig for
 * document type labels. getOpisknjizenjaFull prepends the parents' descriptions recursively.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.annotations.PrivateOwned;

import rs.evvinor.db.PzEntity;
import rs.evvinor.globals.TipDokumentConfig;

/**
 * The persistent class for the shema database table.
 * 
 */
@XmlRootElement
@Entity
public class Shema implements Serializable, PzEntity {
 
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private ShemaPK id;

	private short abstrakt;

	private String cena;

	private String opis;
	

	private String opisKnjizenja;

	private Integer rBroj;

	/**
	 * getValues shows DA when this equals 1 and NE for any other value.
	 */
	private Integer zatvori;

	//bi-directional one-to-many association to Stavkasheme
	@OneToMany(mappedBy="shema", cascade=CascadeType.ALL)
	@PrivateOwned
        @OrderBy("id.rBroj ASC")
	private List<Stavkasheme> stavkashemes;

        /**
         * The first seven join columns identify this shema, and the nad-prefixed seven identify
         * the parent. Loading is eager, so reading one shema also loads every ancestor reachable
         * through these links.
         */
        @ManyToMany(fetch=FetchType.EAGER)
        @JoinTable(
            name="shemanasledjuje",
            joinColumns={
                    @JoinColumn(name="oznOgranak", referencedColumnName="OZNOGRANAK"),
                    @JoinColumn(name="oznRj", referencedColumnName="OZNRJ"),
                    @JoinColumn(name="podTipDok", referencedColumnName="PODTIPDOK"),
                    @JoinColumn(name="ppTipRj", referencedColumnName="PPTIPRJ"),
                    @JoinColumn(name="pTipRj", referencedColumnName="PTIPRJ"),
                    @JoinColumn(name="tipDok", referencedColumnName="TIPDOK"),
                    @JoinColumn(name="tipRj", referencedColumnName="TIPRJ"),
            },
            inverseJoinColumns={
                    @JoinColumn(name="nadOznOgranak", referencedColumnName="OZNOGRANAK"),
                    @JoinColumn(name="nadOznRj", referencedColumnName="OZNRJ"),
                    @JoinColumn(name="nadPodTipDok", referencedColumnName="PODTIPDOK"),
                    @JoinColumn(name="nadPpTiprj", referencedColumnName="PPTIPRJ"),
                    @JoinColumn(name="nadPTipRj", referencedColumnName="PTIPRJ"),
                    @JoinColumn(name="nadTipDok", referencedColumnName="TIPDOK"),
                    @JoinColumn(name="nadTipRj", referencedColumnName="TIPRJ")
                    
            }
        )
        private List<Shema> nadSheme; // lista nad-shema

        /**
         * Inverse side of nadSheme, so only changes made through nadSheme are written to the join
         * table.
         */
        @ManyToMany(mappedBy="nadSheme")
        private List<Shema> podSheme; // lista pod-shema

    public Shema() {
    }

    @XmlElement
    public ShemaPK getId() {
        return this.id;
    }

    public void setId(ShemaPK id) {
        this.id = id;
    }

    public short getAbstrakt() {
        return this.abstrakt;
    }

    public void setAbstrakt(short abstrakt) {
        this.abstrakt = abstrakt;
    }

    public String getCena() {
        return this.cena;
    }

    public void setCena(String cena) {
        this.cena = cena;
    }

    @XmlElement
    public String getOpis() {
        return this.opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    @XmlElement
    public String getOpisKnjizenja() {
        return this.opisKnjizenja;
    }

    public void setOpisKnjizenja(String opisStav) {
        this.opisKnjizenja = opisStav;
    }

    @XmlElement
    public Integer getrBroj() {
        return this.rBroj;
    }

    public void setrBroj(Integer rbroj) {
        this.rBroj = rbroj;
    }

    @XmlElement
    public Integer getZatvori() {
        return this.zatvori;
    }

    public void setZatvori(Integer zatvori) {
        this.zatvori = zatvori;
    }

    /**
     * Written as one stavka element per item inside a wrapper element.
     */
    @XmlElementWrapper
    @XmlElement(name="stavka")
    public List<Stavkasheme> getStavkashemes() {
        return stavkashemes;
    }

    public void setStavkashemes(List<Stavkasheme> stavkashemes) {
        this.stavkashemes = stavkashemes;
    }

    @XmlElement
    public List<Shema> getNadSheme() {
        return nadSheme;
    }

    public void setNadSheme(List<Shema> nadSheme) {
        this.nadSheme = nadSheme;
    }

    /**
     * Only the upward nadSheme links go to XML. Excluding podSheme keeps marshalling from looping
     * between parent and child.
     */
    @XmlTransient
    public List<Shema> getPodSheme() {
        return podSheme;
    }

    public void setPodSheme(List<Shema> podSheme) {
        this.podSheme = podSheme;
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"Opis","Tip dokumenta", "Podtip dokumenta","Tip RJ","Oznaka ogranka","Oznaka RJ","Zatvara nalog"};
    }

    @Override
    public Object[] getValues() {
        String zatvara = "NE";
        // zatvori is unboxed here, so it must be non-null when getValues is called.
        if(zatvori==1){
            zatvara = "DA";
        }
        // The same tipDok is looked up once with a null subtype for the type label and once with
        // podTipDok for the subtype label. The leading "" makes the three RJ type parts join as
        // text.
        return new Object[]{opis, TipDokumentConfig.getNameByValue(id.getTipDok(), null), TipDokumentConfig.getNameByValue(id.getTipDok(), id.getPodTipDok()),
        ""+id.getTipRj()+id.getpTipRj()+id.getPpTipRj(),id.getOznOgranak(),id.getOznRj(),zatvara};
    }

    @Override
    public String toString(){
        return opis;
    }

    /**
     * Each parent's full text is put before the text built so far, so later parents end up first.
     * For C (text "c") with parentless parents A ("a") then B ("b"), txt goes from "c" to "ac" to
     * "bac". The nad links must contain no cycle, or the recursion never ends.
     */
    public String getOpisknjizenjaFull(){
        String txt = getOpisKnjizenja();
        if(getNadSheme()!=null && getNadSheme().size()>0){
            Iterator<Shema> it = nadSheme.iterator();
            while(it.hasNext()){
                txt = it.next().getOpisknjizenjaFull() + txt;
            }
        }
        return txt;
    }
}
