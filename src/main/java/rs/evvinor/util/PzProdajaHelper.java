/*
 * Declares two propustenaProdaja variants taking a dialog, business year and three string
 * identifiers; one also takes the caller's EntityManager.
 */
package rs.evvinor.util;

import javax.persistence.EntityManager;

import rs.evvinor.swing.PzDialog;

public interface PzProdajaHelper {
    public void propustenaProdaja(PzDialog dia, String poslovnaGodina, String oznakaOS, String orjProdMesto, String modulId) throws Exception;
    public void propustenaProdaja(PzDialog dia, String poslovnaGodina, String oznakaOS, String orjProdMesto, String modulId, EntityManager em) throws Exception;
}
