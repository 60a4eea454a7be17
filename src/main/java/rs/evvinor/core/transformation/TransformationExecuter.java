package rs.evvinor.core.transformation;

import java.util.HashMap;

import javax.persistence.EntityManager;

import rs.evvinor.db.PzDokument;
import rs.evvinor.db.entity.Lista;

/**
 * Jednostavna utility klasa za izbegavanje null pointera
 *
 */
public class TransformationExecuter {
	
	public static PzDokument execute(DokumentTransformer transformer, Lista lista, EntityManager em, HashMap<String,Object> parameters) throws Exception
	{
		if(transformer!=null && lista!=null)
			return transformer.toDokument(lista, parameters, em);
		else
			return null;
	}
	
	public static Lista execute(DokumentTransformer transformer, PzDokument dokument, EntityManager em, Object parameter) throws Exception
	{
		// The parameter argument is not forwarded, and toLista always receives null parameters.
		if(transformer!=null && dokument!=null)
			return transformer.toLista(dokument, null, em);
		else
			return null;
	}
}
