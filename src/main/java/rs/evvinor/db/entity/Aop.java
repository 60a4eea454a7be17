/*
 * Persists a pairing of a short oznaka, at most 3 characters and used as the key, with an izraz
 * string. getGrupeRacuna parses izraz into two named lists, and getColumnNames and getValues give
 * a two-column table view.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name = "Aop")
public class Aop implements Serializable, PzEntity {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(length = 3, unique = true, nullable = false)
    private String oznaka;

    @Column(length = 255, nullable = false)
    private String izraz;

    public Aop() {
    }

    public Aop(String oznaka, String izraz) {
        setOznaka(oznaka);
        setIzraz(izraz);
    }

    public String getOznaka() {
        return oznaka;
    }

    public void setOznaka(String oznaka) {
        this.oznaka = oznaka;
    }

    public String getIzraz() {
        return izraz;
    }

    public void setIzraz(String izraz) {
        this.izraz = izraz;
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"AOP", "Izraz"};
    }

    @Override
    public Object[] getValues() {
        return new Object[]{oznaka, izraz};
    }

    // Splits the comma-separated expression into added accounts and, when prefixed with '-', subtracted ones.
    public HashMap<String, Vector<String>> getGrupeRacuna(){
        if (izraz==null || izraz.length() == 0)
            return null;
        HashMap<String, Vector<String>> hm = new HashMap<String, Vector<String>>();
        Vector<String> plus = new Vector<String>();
        Vector<String> minus = new Vector<String>();

        for(String konto: izraz.split(",")) {
            // split drops trailing empty segments; an empty segment left by ",," or a leading
            // comma is skipped before charAt(0) is read.
            if (konto.length() == 0) continue;
            // Segments are not trimmed, so "A, -B" puts " -B" in plus; a segment goes to minus
            // only when its very first character is a minus sign, and that sign is removed.
            if (konto.charAt(0) == '-') {
                minus.add(konto.substring(1));
            } else {
                plus.add(konto);
            }
        }

        // Only non-empty lists get a key, so a map may hold just "plus" or just "minus"; for
        // "A,-B,C" it maps plus to [A, C] and minus to [B].
        if(plus.size()!=0)
            hm.put("plus",plus);
        if(minus.size()!=0)
            hm.put("minus",minus);


        // Null also comes back when every segment is empty, as for ",,", in the same way as for a
        // null or empty izraz, so callers must check for null.
        return (plus.size()==0 && minus.size() ==0)?null:hm;
    }
}
