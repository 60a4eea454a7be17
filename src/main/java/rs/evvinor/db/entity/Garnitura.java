/*
 * Document subtype stored in the generic columns of Opstidokument and told apart by the
 * discriminator value GARNITURA. Its number, code, name, quantity and two prices map onto the
 * int1, str1, str2 and dbl1 to dbl3 columns. formirajOznaku builds the document label from the
 * storno flag, the work unit and the number. getColumnNames and getValues supply the code and name
 * as two positional columns, and the kind (getVrsta) is always "N".
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import rs.evvinor.db.PzEntityUtil;

@Entity
@DiscriminatorValue("GARNITURA")
public class Garnitura extends Opstidokument implements Serializable {

    /**
     * The field names exist only in Java; queries on the table must use the generic column names
     * given here.
     */
    @Column(name = "int1")
    private int brojGarniture;

    @Column(name = "str1")
    private String sifra;

    @Column(name = "str2")
    private String naziv;

    @Column(name = "dbl1")
    private double kolicina;

    @Column(name = "dbl2")
    private double prodCena;

    @Column(name = "dbl3")
    private double prncCena;

    public int getBrojGarniture() {
        return brojGarniture;
    }

    public void setBrojGarniture(int brojGarniture) {
        this.brojGarniture = brojGarniture;
    }

    public String getSifra() {
        return sifra;
    }

    public void setSifra(String sifra) {
        this.sifra = sifra;
    }

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }

    public double getKolicina() {
        return kolicina;
    }

    public void setKolicina(double kolicina) {
        this.kolicina = kolicina;
    }

    public double getProdCena() {
        return prodCena;
    }

    public void setProdCena(double prodCena) {
        this.prodCena = prodCena;
    }

    public double getPrncCena() {
        return prncCena;
    }

    public void setPrncCena(double prncCena) {
        this.prncCena = prncCena;
    }

    /**
     * Prefix "DEM" when storno is non-zero, otherwise "GAR", then oznRj joined with gTip, a slash
     * and brojGarniture passed through strZero with length 5. For example, storno 0, oznRj "01"
     * and gTip "G" give "GAR01G/" followed by the formatted number. radnajedinica must be set
     * first.
     */
    @Override
    public void formirajOznaku() {
        String oznaka = (getStorno() != 0 ? "DEM" : "GAR");
        setOznDokumenta(
                String.format("%s%s/%s", oznaka,
                        new StringBuilder().append(getRadnajedinica().getId().getOznRj())
                                .append(getRadnajedinica().getgTip()).toString(),
                        PzEntityUtil.strZero("" + getBrojGarniture(), 5)));
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"Sifra", "Naziv"};
    }

    @Override
    public Object[] getValues() {
        return new Object[]{sifra, naziv};
    }

    @Override
    public String getVrsta() {
        return "N";
    }

}
