/*
 * Osobinaartikla rows with discriminator ROK. Their date is kept as text in osobina2, which
 * getDatum and setDatum read and write.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import rs.evvinor.db.PzEntity;

@Entity
@DiscriminatorValue("ROK")
public class RokTrajanja extends Osobinaartikla implements Serializable, PzEntity {
 
	private static final long serialVersionUID = 1L;

    public String getDatum(){
        return getOsobina2();
    }

    public void setDatum(String dat){
        setOsobina2(dat);
    }

    @Override
    public Object[] getValues() {
        // osobina2 must hold eight digits in yyyyMMdd order to be shown as a Date. Any text that
        // will not parse makes this method return null instead of throwing.
        try {
            return new Object[]{getId().getOznosobinaartikla(), new SimpleDateFormat("yyyyMMdd").parse(getOsobina2())};
        } catch (ParseException pe){
            return null;
        }
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"Kontrolni broj", "Datum isteka"};
    }

}
