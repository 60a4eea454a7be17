/*
 * Contract for a total amount and a payment, both of which can be set, plus a read-only debt, all
 * as BigDecimal.
 */
package rs.evvinor.db;

import java.math.BigDecimal;

public interface PzRacun {

	public abstract BigDecimal getUplata();

	public abstract void setUplata(BigDecimal uplata);

	public abstract BigDecimal getDug();

	public abstract BigDecimal getIznos();

	public abstract void setIznos(BigDecimal iznos);

}
