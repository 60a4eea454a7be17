package rs.evvinor.globals;

import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Klasa koja ucitava strukturu tipova dokumenta iz .xml fajla.
 *
 */
public class TipDokumentStructure {

	/**
	 * The value attribute goes into tip and the name attribute into naziv. toString returns naziv,
	 * which is null until set.
	 */
	public static class Tip {
		private String tip;
		private String naziv;
		private List<PodTip> podTipovi;

		public List<PodTip> getPodTipovi() {
			return podTipovi;
		}

		public void setPodTipovi(List<PodTip> podTipovi) {
			this.podTipovi = podTipovi;
		}

		/**
		 * @return the naziv
		 */
		public String getNaziv() {
			return naziv;
		}

		/**
		 * @param tip
		 *            the naziv to set
		 */
		public void setNaziv(String tip) {
			this.naziv = tip;
		}

		/**
		 * @return the tip
		 */
		public String getTip() {
			return tip;
		}

		/**
		 * @param tip
		 *            the tip to set
		 */
		public void setTip(String tip) {
			this.tip = tip;
		}

		@Override
		public String toString() {
			return naziv;
		}
	}

	public static class PodTip {
		private String podTip;
		private String naziv;

		/**
		 * @return the podTip
		 */
		public String getPodTip() {
			return podTip;
		}

		/**
		 * @param podTip
		 *            the podTip to set
		 */
		public void setPodTip(String podTip) {
			this.podTip = podTip;
		}

		/**
		 * @return the naziv
		 */
		public String getNaziv() {
			return naziv;
		}

		/**
		 * @param naziv
		 *            the naziv to set
		 */
		public void setNaziv(String naziv) {
			this.naziv = naziv;
		}

		@Override
		public String toString() {
			return naziv;
		}

	}

	/**
	 * Metoda koja ucitava strukturu tipova dokumenta
	 * 
	 * @return lista tipova dokumenta sa njihovim podtipovima
	 */
	public static List<Tip> loadStructure() {
		Document dok = TipDokumentConfig.loadXML();

		dok.getElementsByTagName("tip");
		// getElementsByTagName searches all descendants in document order, so nested tip elements
		// are also listed.
		NodeList tipoviXml = dok.getElementsByTagName("tip");

		List<Tip> tipovi = new Vector<Tip>();
		for (int i = 0; i < tipoviXml.getLength(); i++) {
			Tip tip = new Tip();
			tip.setNaziv(getAttribute(tipoviXml.item(i), "name"));
			tip.setTip(getAttribute(tipoviXml.item(i), "value"));

			tip.setPodTipovi(new Vector<PodTip>());

			if (tipoviXml.item(i).getChildNodes() != null) {
				// This also returns podtip elements under any tip nested inside this one.
				NodeList podTipoviXml = ((Element) tipoviXml.item(i))
						.getElementsByTagName("podtip");

				for (int j = 0; j < podTipoviXml.getLength(); j++) {
					PodTip podTip = new PodTip();
					podTip.setNaziv(getAttribute(podTipoviXml.item(j), "name"));
					podTip.setPodTip(getAttribute(podTipoviXml.item(j), "value"));

					tip.getPodTipovi().add(podTip);
				}
			}

			tipovi.add(tip);
		}

		return tipovi;
	}

	/**
	 * A missing attribute makes getNamedItem return null and this throws. Every tip and podtip
	 * needs both name and value.
	 */
	private static String getAttribute(Node node, String name) {
		return node.getAttributes().getNamedItem(name).getNodeValue();
	}

}
