package rs.evvinor.core.transformation;

import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;

import rs.evvinor.db.PzDokument;
import rs.evvinor.db.entity.Artikallista;
import rs.evvinor.db.entity.Lista;
import rs.evvinor.swing.PzDialog;

/**
 * Servise za pretvaranje Lisa->Dokument
 *
 */
public abstract class DokumentTransformer {
	
	/** getDokumentParameters(PzDialog,Lista) : HashMap<String,Object>
	 * 
	 * ucitavanje parametara za Dokument iz dijaloga, poziva se pre transformacije
	 * Ako je null nece se smatrati za parametre dokumenta
	 * @param parent
	 * @return HashMap<String,Object> ili null
	 */
	public abstract HashMap<String, Object> getDokumentParameters(PzDialog parent, Lista l);

	/** getDokumentToTransform(PzDialog) : PzDokument
	 *  dijalog za izbor dokumenta koji se transformise u listu
	 * @param parent
	 * @return PzDokument ili null
	 */
	public abstract PzDokument getDokumentToTransform(PzDialog parent);
	
	/**  toDokument(Lista,HashMap<String,Object>, EntityManager) : PzDokument
	 * 
	 * @param l lista
	 * @param parameters parametri za transformaciju
	 * @return PzDokument
	 */
	public abstract PzDokument toDokument(Lista l, HashMap<String,Object> parameters, EntityManager em) throws Exception;

	/** toLista(PzDokument, HashMap<String,Object> parameters, EntityManager em): Lista
	 * 
	 * @param dokument dokument za transformaciju
	 * @param parameters parametri za transformaciju
	 * @return lista
	 */
	public abstract Lista toLista(PzDokument dokument, HashMap<String,Object> parameters, EntityManager em) throws Exception;
	
	
	/**
	 * @return naziv 'logičkog' servisa
	 */
	public abstract String getName();
	
	/**
	 * @return kratak opis servisa
	 */
	public abstract String getDescription();
	
	/**
	 * @return da li transformer prihvata nepostojece artikle
	 */
	public boolean acceptsNonExistent()
	{
		// By default unknown articles are rejected. A subclass that accepts them should also
		// override handleNonExistent.
		return false;
	}
	
	/**
	 * Does nothing by default. An override may throw TransformationException to stop the
	 * transformation.
	 */
	public void handleNonExistent(PzDialog parent, List<Artikallista> nonexistent, EntityManager em) throws TransformationException
	{
		
	}
}
