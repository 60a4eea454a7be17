/*
 * Registers this module's contributions with the running application: six settings panels, three
 * widgets, a document validator and the main navigation tree read from an XML resource on the
 * classpath. All of that happens in initExtension, while load and unload do nothing.
 */
package rs.evvinor;

import org.w3c.dom.NodeList;

import rs.evvinor.core.PzApplication;
import rs.evvinor.core.PzExtension;
import rs.evvinor.core.gui.defaultWidgets.mainView.TreeElement;
import rs.evvinor.core.log.PzLogger;
import rs.evvinor.core.gui.defaultWidgets.calendar.CalendarWidget;
import rs.evvinor.core.gui.defaultWidgets.info.InfoNewWidget;
import rs.evvinor.core.gui.defaultWidgets.workArea.PzIconHolder;
import rs.evvinor.core.gui.defaultWidgets.workArea.WorkArea;
import rs.evvinor.db.PzDefaultDokumentValidator;
import rs.evvinor.podesavanja.PnlDeljeniResursi;
import rs.evvinor.podesavanja.PnlElektronskaPosta;
import rs.evvinor.podesavanja.PnlFormatiranjePolja;
import rs.evvinor.podesavanja.PnlKepuKnjiga;
import rs.evvinor.podesavanja.PnlOpstiParametri;
import rs.evvinor.podesavanja.PnlStandardnaKonta;
import rs.evvinor.util.PzFileUtility;

public class PzExtensionLoader implements PzExtension {
	
	/**
	 * Panels and widgets reach their registries in the order written here. The icon holder is
	 * constructed but no reference to it is kept.
	 */
	public void initExtension(PzApplication application) {
		application.getSettingsManager().getPanelIntList().add(new PnlOpstiParametri());
		application.getSettingsManager().getPanelIntList().add(new PnlElektronskaPosta());
		application.getSettingsManager().getPanelIntList().add(new PnlKepuKnjiga());
		application.getSettingsManager().getPanelIntList().add(new PnlStandardnaKonta());
		application.getSettingsManager().getPanelIntList().add(new PnlFormatiranjePolja());
		application.getSettingsManager().getPanelIntList().add(new PnlDeljeniResursi());
		InfoNewWidget infowidget = new InfoNewWidget();
		CalendarWidget calwidget = new CalendarWidget();
		WorkArea warea = new WorkArea();
        application.getWidgetRegistry().add(infowidget);
        application.getWidgetRegistry().add(calwidget);
        application.getWidgetRegistry().add(warea);
        new PzIconHolder();
		application.getDokumentValidatorRegistry().add(new PzDefaultDokumentValidator());
		// A failure while reading the XML or building any tree element is logged and ends the
		// loop. Elements added before the failure stay registered and the rest are skipped. The
		// panels, widgets and validator registered above are not affected.
		try {
			NodeList tree = PzFileUtility.loadXML("rs/evvinor/resource/mainTree.xml", getClass().getClassLoader()).getDocumentElement().getChildNodes();
			// Each direct child node of the root element becomes one TreeElement, including any
			// text nodes between elements, since getChildNodes returns them all. Each one gets
			// this class's class loader, the same loader used to find the XML.
			for (int i = 0; i < tree.getLength(); i++)
				application.getTreeElementRegistry().add(new TreeElement(tree.item(i), getClass().getClassLoader()));
		} catch (Exception e) {
			PzLogger.getInstance().logException(e);
		}
	}
	
	public void load(){}
	
	public void unload(){}
}
