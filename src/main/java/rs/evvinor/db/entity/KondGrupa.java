/*
 * JPA entity for a condition group with a name, a text uslov and a tip, shown through PzEntity as
 * a two-column row of id and name. Its int id comes from a table generator and stays 0 until the
 * row is persisted.
 */
package rs.evvinor.db.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.TableGenerator;

import rs.evvinor.db.PzEntity;

@Entity
public class KondGrupa implements PzEntity {

    /**
     * Ids come from the KOND_GRUPA_ID row of table ID_GEN, seeded with 1; allocationSize 1 makes
     * every insert read and advance that row instead of reserving a block.
     */
    @Id
    @TableGenerator(
                    name = "KondGrupaTab",
                    table = "ID_GEN",
                    pkColumnName = "ID_NAME",
                    valueColumnName = "ID_VAL",
                    pkColumnValue = "KOND_GRUPA_ID",
                    initialValue = 1,
                    allocationSize = 1)
    @GeneratedValue(generator = "KondGrupaTab", strategy = GenerationType.TABLE)
    private int    idKondGrupa;
    private String uslov;
    private String naziv;
    private String tip;

    public int getIdKondGrupa() {
        return idKondGrupa;
    }

    public void setIdKondGrupa(int idKondGrupa) {
        this.idKondGrupa = idKondGrupa;
    }

    public String getUslov() {
        return uslov;
    }

    public void setUslov(String uslov) {
        this.uslov = uslov;
    }

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }

    /**
     * Aligned by index with getColumnNames: the id falls under Oznaka and naziv under the second
     * header, while uslov and tip are not shown.
     */
    @Override
    public Object[] getValues() {
        return new Object[] { idKondGrupa, naziv };
    }

    @Override
    public String[] getColumnNames() {
        return new String[] { "Oznaka", "Naziv kondicione grupe" };
    }

}
