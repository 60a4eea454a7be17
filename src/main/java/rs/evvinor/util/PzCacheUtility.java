package rs.evvinor.util;

import rs.evvinor.core.PzApplication;
import rs.evvinor.db.PzDokument;

/**
 * Izvestaj napravljen za dokument cuva se u runtime store-u sesije pod kljucem "REPORT_" + idDok
 * (store se prazni pri zameni radne baze).
 */
public class PzCacheUtility {

	/**
	 * Izbacuje izvestaj dokumenta iz kesa, da bi sledeca stampa napravila novi.
	 */
	public static void removeReportFromCache(PzDokument dokument) {
		PzApplication.getApplication().getSession().getRuntimeStore().remove("REPORT_" + dokument.getIdDok());
	}
}
