package rs.evvinor.db.util;

/**
 * Stavka web porudzbine (WebPorudzbina.stavke).
 */
public class WebPorudzbinaStavka {
}
