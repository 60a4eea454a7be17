/*
 * JPA entity for a service order record, mapped to a table named after the class because no @Table
 * is given. Customer details are kept as plain columns, not as a link to a Komitent, while the
 * document, the work unit and the user are lazy many-to-one links. getValues and getColumnNames
 * return seven matching entries, leaving out the key, the data text and the links.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.sql.Date;

import javax.persistence.Basic;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

import rs.evvinor.db.PzEntity;

@Entity
public class RadniNalogServis implements Serializable, PzEntity {

    private static final long serialVersionUID = 1L;
    @Id
    private Integer idNalog;
    private Integer rBroj;
    private int arhiviran;
    /**
     * Copied customer code, not a join column, so nothing ties it to an existing Komitent row.
     */
    private String sfrKomitent;
    private String naziv;
    private String brlk;
    private Date datum;
    private String oznSredstva;
    private String tipSredstva;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idDok")
    private Dokument dokument;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        // The work unit is found through both key columns, and both are declared non-null.
        @JoinColumn(name = "oznOgranak", referencedColumnName = "OZNOGRANAK", nullable = false),
        @JoinColumn(name = "oznRj", referencedColumnName = "OZNRJ", nullable = false)
    })
    private Radnajedinica radnajedinica;
    /**
     * Large text column, marked for lazy loading; the JPA provider may treat that fetch setting
     * only as a hint.
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    private String data;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pzusername")
    private Pzuser pzuser;

    public int getArhiviran() {
        return arhiviran;
    }

    public void setArhiviran(int arhiviran) {
        this.arhiviran = arhiviran;
    }

    public Integer getIdNalog() {
        return idNalog;
    }

    public void setIdNalog(Integer idNalog) {
        this.idNalog = idNalog;
    }

    public String getSfrKomitent() {
        return sfrKomitent;
    }

    public void setSfrKomitent(String sfrKomitent) {
        this.sfrKomitent = sfrKomitent;
    }

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }

    public String getBrlk() {
        return brlk;
    }

    public void setBrlk(String brlk) {
        this.brlk = brlk;
    }

    public Date getDatum() {
        return datum;
    }

    public void setDatum(Date datum) {
        this.datum = datum;
    }

    public String getOznSredstva() {
        return oznSredstva;
    }

    public void setOznSredstva(String oznSredstva) {
        this.oznSredstva = oznSredstva;
    }

    public String getTipSredstva() {
        return tipSredstva;
    }

    public void setTipSredstva(String tipSredstva) {
        this.tipSredstva = tipSredstva;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Pzuser getPzuser() {
        return pzuser;
    }

    public void setPzuser(Pzuser pzuser) {
        this.pzuser = pzuser;
    }

    public Dokument getDokument() {
        return dokument;
    }

    public void setDokument(Dokument dokument) {
        this.dokument = dokument;
    }

    public Integer getrBroj() {
        return rBroj;
    }

    public void setrBroj(Integer rBroj) {
        this.rBroj = rBroj;
    }

    public Radnajedinica getRadnajedinica() {
        return radnajedinica;
    }

    public void setRadnajedinica(Radnajedinica radnajedinica) {
        this.radnajedinica = radnajedinica;
    }

    @Override
    public Object[] getValues() {
        // Values follow the order of getColumnNames, starting with rBroj under "Br. naloga".
        return new Object[]{rBroj, datum, sfrKomitent, naziv, brlk, oznSredstva, tipSredstva};
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"Br. naloga", "Datum", "Šifra kupca", "Naziv firme / ime kupca", "Br.l.k.", "Oznaka sredstva", "Tip sredstva"};
    }
}
