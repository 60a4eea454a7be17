/*
 * An abstract tax line of a document item, exposing the tariff group code, rate, type and
 * description.
 */
package rs.evvinor.db;

/**
 * Apstraktna klasa PzArtikalDokument Taksa-e.
 * 
 *
 */
public abstract class PzADTaksa extends PzEntityExtended {

	
	public abstract String getOznTarGr();
	
	public abstract double getStopa();
	
	public abstract String getOznVrstaTG();
	
	public abstract String getOpis();
}
