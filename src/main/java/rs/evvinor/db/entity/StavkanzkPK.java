/*
 * An embeddable composite key of account code, analytic code, idNalog and rBroj, used as the id of
 * Stavkanzk. Besides the plain constructors, one constructor derives the analytic code from a
 * Stavkasheme and a PzDokument, and it may insert a Konto row as a side effect. equals and
 * hashCode use all four fields and dereference each one, so every field must be non-null before
 * the key is compared or hashed.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

import rs.evvinor.db.PzDokument;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.PzEntityUtil;

@Embeddable
public class StavkanzkPK implements Serializable {
	private static final long serialVersionUID = 1L;
	private String oznKonto;
    private String analitika;
    private Integer idNalog;
    private Integer rBroj;
    
    public StavkanzkPK(){	
    }
	
	/**
	 * Leaves idNalog and rBroj null, so equals and hashCode throw until both are set.
	 */
	public StavkanzkPK(String oznKonto, String analitika) {
        this.oznKonto = oznKonto;
        this.analitika = analitika;
	}
	public StavkanzkPK(String oznKonto, String analitika, Integer idNalog,
			Integer rBroj) {
        this.oznKonto = oznKonto;
        this.analitika = analitika;
        this.idNalog = idNalog;
        this.rBroj = rBroj;
	}
	
	/**
	 * analitika is picked as follows. Type "K" with a Komitent takes the Komitent code. Type "R"
	 * takes, in order: the outgoing RJ of an Interniracun for indikator "W"; the incoming RJ for
	 * "Q"; then the document's Radnajedinica. Any other case gives "". "K" with no Komitent falls
	 * through to the last branch and also ends as "".
	 */
	public StavkanzkPK(Stavkasheme stavka, PzDokument dokument) {
		this.oznKonto = stavka.getOznKonto();
		if ("K".equals(stavka.getTipAnalitike()) && dokument.getKomitent() != null) {
			this.analitika = dokument.getKomitent().getSfrKomitent();
		}
		if ("R".equals(stavka.getTipAnalitike())) {
			if ("W".equals(stavka.getIndikator()) && dokument instanceof Interniracun) {
				this.analitika = ((Interniracun)dokument).getIzlaznaRJ().getId().getOznRj();
			} else if ("Q".equals(stavka.getIndikator()) && dokument instanceof Interniracun) {
				this.analitika = ((Interniracun)dokument).getUlaznaRJ().getId().getOznRj();
			} else if (dokument.getRadnajedinica() != null) {
				// The code is the RJ code passed through PzEntityUtil.strZero with width 3,
				// followed by the Radnajedinica's gTip.
				this.analitika = new StringBuilder().append(PzEntityUtil.strZero(dokument.getRadnajedinica().getId().getOznRj(), 3)).append(dokument.getRadnajedinica().getgTip()).toString();
				// Make sure the analytic account exists, creating an empty one if needed
				try {
					// Building the key therefore looks up, and may insert, a Konto row. Any
					// exception is swallowed, so the key is still returned with this analitika
					// even when the lookup or the insert fails.
					KontoPK id = new KontoPK(this.oznKonto, this.analitika);
					Konto k = (Konto) PzEntityManager.find(Konto.class, id);
					if (k == null) {
						k = new Konto(oznKonto, analitika, "", "");
						PzEntityManager.insert(k);
					}
				} catch (Exception e) {
					
				}
			} else {
				this.analitika = "";
			}
		} else if (this.analitika == null) {
			this.analitika = "";
		}
	}
	
	public String getOznKonto() {
		return oznKonto;
	}
	public void setOznKonto(String oznkonto) {
		this.oznKonto = oznkonto;
	}
	public String getAnalitika() {
		return analitika;
	}
	public void setAnalitika(String analitika) {
		this.analitika = analitika;
	}
	public Integer getIdNalog() {
		return idNalog;
	}
	public void setIdNalog(Integer idnalog) {
		this.idNalog = idnalog;
	}
	public Integer getrBroj() {
		return rBroj;
	}
	public void setrBroj(Integer rBroj) {
		this.rBroj = rBroj;
	}


	@Override
	public boolean equals(Object other) {
        if (this == other) {
			return true;
		}
        if (!(other instanceof StavkanzkPK)) {
			return false;
		}
        StavkanzkPK castOther = (StavkanzkPK) other;
        // Compares all four fields with equals, so a null field here throws instead of returning
        // false.
        if (oznKonto.equals(castOther.oznKonto) && analitika.equals(castOther.analitika) && idNalog.equals(castOther.idNalog) && rBroj.equals(castOther.rBroj)) {
        	return true;
        } else {
        	return false;
        }
    }

    @Override
    public int hashCode() {
        // This is the usual 17/31 combination over the same four fields equals uses, so equal keys
        // give equal hashes.
        int hash = 17;
        hash = hash * 31 + oznKonto.hashCode();
        hash = hash * 31 + analitika.hashCode();
        hash = hash * 31 + idNalog.hashCode();
        hash = hash * 31 + rBroj.hashCode();
        return hash;
    }
}
