/*
 * JPA entity linking an invoice (faktura) to a general document by a (faktura, opstidokument) key.
 * It stores an amount, a tax mode string and an exemption mode string, and owns its tax lines in
 * taksafods. getValues splits the amount into net, tax and exempt columns in the order
 * getColumnNames declares.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.PrivateOwned;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name="FakturaOpstiDokument")
public class Fakturaopstidokument implements Serializable, PzEntity {
	
	private static final long serialVersionUID = 1L;
	
	@EmbeddedId
	private FakturaopstidokumentPK id;
	
	/**
	 * Starts at zero so a new row has an amount before any setter runs.
	 */
	private BigDecimal iznos = new BigDecimal(0);
	private String porez;
	private String sapravom;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="faktura", nullable=false, insertable=false, updatable=false)
	private Faktura faktura;
	
	/**
	 * This field and prihodRashod read the same opstidokument column, which the key writes, so
	 * both resolve the same id; MERGE cascades merges of this row to the linked document.
	 */
	@ManyToOne(fetch=FetchType.LAZY, cascade={CascadeType.MERGE})
	@JoinColumn(name="opstidokument", nullable=false, insertable=false, updatable=false)
	private ZaduzenjeOdobrenje zaduzenjeodobrenje;
	
	@ManyToOne(fetch=FetchType.LAZY, cascade={CascadeType.MERGE})
	@JoinColumn(name="opstidokument", nullable=false, insertable=false, updatable=false)
	private PrihodRashod prihodRashod;
	
	/**
	 * Through CascadeType.ALL and PrivateOwned, deleting this row, or removing a line from this
	 * list, deletes that line.
	 */
	@OneToMany(mappedBy="fakturaopstidokument", cascade={CascadeType.ALL})
	@PrivateOwned
	private List<Taksafod> taksafods;

	public Fakturaopstidokument() {}
	
	public FakturaopstidokumentPK getId() {
		return id;
	}

	public void setId(FakturaopstidokumentPK id) {
		this.id = id;
	}

	public BigDecimal getIznos() {
		return iznos;
	}

	public void setIznos(BigDecimal iznos) {
		this.iznos = iznos;
	}

	public Faktura getFaktura() {
		return faktura;
	}

	public void setFaktura(Faktura fakturaBean) {
		this.faktura = fakturaBean;
	}

	public ZaduzenjeOdobrenje getZaduzenjeodobrenje() {
		return zaduzenjeodobrenje;
	}

	public void setZaduzenjeodobrenje(ZaduzenjeOdobrenje zaduzenjeodobrenje) {
		this.zaduzenjeodobrenje = zaduzenjeodobrenje;
	}
	
	public List<Taksafod> getTaksafods() {
		return taksafods;
	}

	public void setTaksafods(List<Taksafod> taksafods) {
		this.taksafods = taksafods;
	}

	public void setPorez(String porez) {
		this.porez = porez;
	}

	public String getPorez() {
		return porez;
	}

	public void setSapravom(String sapravom) {
		this.sapravom = sapravom;
	}

	public String getSapravom() {
		return sapravom;
	}
	
	@Override
	public String[] getColumnNames() {
		return new String[]{"Faktura", "Iznos bez PDV-a", "PDV", "Ukupan iznos", "Oslobođeno sa pravom", "Oslobođeno bez prava"};
	}

	@Override
	public Object[] getValues() {
		BigDecimal ostSaPravom = new BigDecimal(0.0);
		BigDecimal ostBezPrava = new BigDecimal(0.0);
		BigDecimal bezPDV = new BigDecimal(0.0);
		BigDecimal pdv = new BigDecimal(0.0);
		if(porez.equalsIgnoreCase("sa_porezom")) {
			for(int i=0; i< getTaksafods().size(); i++){
				pdv = pdv.add(getTaksafods().get(i).getIznos());
			}
			bezPDV = iznos.subtract(pdv);
		}
		else {
			// Untaxed case: the whole amount is net with zero tax and goes into exactly one exempt
			// column, chosen by whether sapravom is sa_pravom, ignoring case.
			bezPDV = getIznos();
			if(sapravom.equalsIgnoreCase("sa_pravom")) {
				ostSaPravom = getIznos();
			}
			else {
				ostBezPrava = getIznos();
			}
		}
		return new Object[]{getFaktura().getOznDokumenta(),bezPDV,pdv,iznos,ostSaPravom,ostBezPrava};
	}

	public void setPrihodRashod(PrihodRashod prihodRashod) {
		this.prihodRashod = prihodRashod;
	}

	public PrihodRashod getPrihodRashod() {
		return prihodRashod;
	}
}
