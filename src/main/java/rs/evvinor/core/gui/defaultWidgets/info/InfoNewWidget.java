/*
 * Fills a read-only two-column table with label/value rows for version, the logged user's full
 * name and the TEKUCA_GODINA parameter, then one row per installed OSGi bundle whose symbolic name
 * starts with rs.evvinor. The table is titled with the name of the Firma found under key 1. The
 * constructor only lays out an empty table; initData fills it, so the session, bundle context and
 * entity manager must be ready before initData is called.
 */
package rs.evvinor.core.gui.defaultWidgets.info;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;
import org.osgi.framework.Bundle;

import rs.evvinor.core.PzApplication;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.db.entity.Firma;
import rs.evvinor.db.entity.Pzuser;
import rs.evvinor.swing.PzWidget;

/**
 * Widget that shows version, logged user, business year and the installed rs.evvinor bundles as
 * label/value rows, titled with the firm's name.
 */
public class InfoNewWidget extends PzWidget{
	private static final long serialVersionUID = -4400949595746423188L;
	private JXTable table;
	private JXTitledPanel titledPanel;

	public InfoNewWidget(){
		initGUI();
		setID("INFO_WIDGET");
		setTitle("Info");
		setDefaultLocation(new Location(2, 0, 1, 1));
	}
	private void initGUI(){
		
		setLayout(new BorderLayout(0, 0));
		{
			titledPanel = new JXTitledPanel();
			titledPanel.setTitleFont(new Font("SansSerif",1,18));
			add(titledPanel, BorderLayout.CENTER);
			titledPanel.getContentContainer().setLayout(new BorderLayout(0, 0));
			{
				JScrollPane scp = new JScrollPane();
				table = new JXTable();
				table.setShowVerticalLines(false);
				// Without a header only the rows are visible, which suits the empty-string column
				// names set later.
				table.setTableHeader(null);
				titledPanel.getContentContainer();
				scp.setViewportView(table);
				titledPanel.getContentContainer().add(scp, BorderLayout.CENTER);
			}
		}
	}
	@Override
	public void initData() {
		Pzuser user = PzApplication.getApplication().getSession().getLoggedUser();
		DefaultTableModel model = new DefaultTableModel();
		Object[][] data = {
				{"Verzija", "Januar2013"},
				{"Korisnik", user.getFullName()},
				{"Poslovna godina", "" + PzParameter.getParameterValue("TEKUCA_GODINA")},
				{"Broj licence","xxxxxxxxxx"},
				{"Instalirani moduli:",""}
		};
		Bundle[] bundles = PzApplication.getApplication().getBundleContext().getBundles();
		
		// setDataVector replaces every existing row, so a repeated initData starts again from
		// these five rows before the bundle rows are appended.
		model.setDataVector(data, new String[] {"",""});
		// list only the application's own bundles
		for (int i=0;i<bundles.length;i++){
			if (bundles[i].getSymbolicName().startsWith("rs.evvinor")){
				model.addRow(new Object[] {bundles[i].getSymbolicName(),"ver: "+bundles[i].getVersion().toString()});
			}
		}
		table.setModel(model);
		table.packAll();
		try{
			// Any failure here, including a missing record that leaves f null, is printed and
			// keeps the previous title.
			Firma f = (Firma) PzEntityManager.find(Firma.class, 1);
			titledPanel.setTitle(f.getNaziv());
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
}
