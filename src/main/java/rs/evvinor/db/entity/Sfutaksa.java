/*
 * JPA entity for the SFUTaksa table that extends PzADTaksa. It records the tax rate applied to one
 * Stavkafaktureusl line under one Tarifnagrupa, keyed by idDok, oznTarGr and rBroj. The
 * constructor copies stopa, opis and oznVrstaTG from the Tarifnagrupa into this row's own columns.
 * getColumnNames and getValues expose four columns that pair by index.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.evvinor.db.PzADTaksa;

@Entity
@Table(name="SFUTaksa")
public class Sfutaksa extends PzADTaksa implements Serializable {
 
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private SfutaksaPK id;

	@Column(nullable=false)
	private double stopa;

	//many-to-one association to Stavkafaktureusl
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumns({
		@JoinColumn(name="idDok", referencedColumnName="IDDOK", nullable=false, insertable=false, updatable=false),
		@JoinColumn(name="rBroj", referencedColumnName="RBROJ", nullable=false, insertable=false, updatable=false)
		})
	private Stavkafaktureusl stavkafaktureusl;

    @Column(nullable = false)
    private String oznVrstaTG;

    @Column(nullable = false)
    private String opis;

    public Sfutaksa() {
    }

    /**
     * sfu must already have an id, and tgr must have a vrstatg, or this throws. The key takes
     * idDok and rBroj from the line and the code from tgr. The rate and descriptions are stored as
     * copies taken at construction time.
     */
    public Sfutaksa(Stavkafaktureusl sfu, Tarifnagrupa tgr) {
        this.id = new SfutaksaPK(sfu.getId().getIdDok(), tgr.getOznTarGr(), sfu.getId().getrBroj());
        this.stavkafaktureusl = sfu;
        this.opis = tgr.getVrstatg().getOpis();
        this.stopa = tgr.getStopa();
        this.oznVrstaTG = tgr.getVrstatg().getOznVrstaTG();
    }
    
    public SfutaksaPK getId() {
        return this.id;
    }

    public void setId(SfutaksaPK id) {
        this.id = id;
    }

    @Override
    public double getStopa() {
        return this.stopa;
    }

    public void setStopa(double stopa) {
        this.stopa = stopa;
    }

    public Stavkafaktureusl getStavkafaktureusl() {
        return this.stavkafaktureusl;
    }

    public void setStavkafaktureusl(Stavkafaktureusl stavkafaktureusl) {
        this.stavkafaktureusl = stavkafaktureusl;
    }

    @Override
    public String getOznVrstaTG() {
        return oznVrstaTG;
    }

    public void setOznVrstaTG(String oznaka) {
        this.oznVrstaTG = oznaka;
    }

    @Override
    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    /**
     * Read from the embedded key, so id must be set.
     */
    @Override
    public String getOznTarGr() {
        return this.id.getOznTarGr();
    }


    @Override
    public String[] getColumnNames() {
        return new String[]{"Oznaka TG", "Vrsta TG", "Stopa", "Opis"};
    }

    /**
     * stopa is boxed to Double here. The order matches getColumnNames.
     */
    @Override
    public Object[] getValues() {
        return new Object[]{id.getOznTarGr(), oznVrstaTG, stopa, opis};
    }
	

}
