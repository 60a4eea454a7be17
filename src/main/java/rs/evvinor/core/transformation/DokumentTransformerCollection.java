package rs.evvinor.core.transformation;

import java.util.List;

/**
 * Eksterni 'servisi' za dokumente
 *
 */
public interface DokumentTransformerCollection {
	
	/**
	 * Transformers offered to the user; every entry must be non-null.
	 */
	List<DokumentTransformer> getTransformers();
}
