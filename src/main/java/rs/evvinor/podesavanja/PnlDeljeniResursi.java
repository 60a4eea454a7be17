/*
 * Builds the settings tab for shared resource locations. It has four rows, each a label, a text
 * field and a chooser button, for the shared directory, the logo file, the article images
 * directory and the reports directory. The constructor builds the components and then fills the
 * fields from stored parameters. getParameters reads the same four fields back as named Parameter
 * objects under the keys DELJENI_DIR, LOGOTIP, DIR_SLIKE and REPORTS_DIR. The chooser buttons only
 * write into their fields; nothing leaves the panel until a caller takes the list from
 * getParameters.
 */
package rs.evvinor.podesavanja;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

import org.eclipse.persistence.indirection.IndirectList;

import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.db.entity.Parameter;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelInt;
import rs.evvinor.swing.fields.PzTextField;
import rs.evvinor.swing.util.PzFileUtility;

public class PnlDeljeniResursi extends PzPanel implements PzPanelInt{
	private static final long serialVersionUID = 7306523469650081012L;
	private JLabel lblDeljeniDir;
	private PzTextField tfDeljeniDir;
	private JLabel lblLogo;
	private PzTextField tflogoTip;
	private PzButton btnBrowseIzvestaj;
	private PzTextField tfIzvestaji;
	private JLabel lblIzvestaj;
	private JButton btnTrazi;
	private PzTextField tfSlike;
	private JLabel lblSlike;
	private PzButton btnBrowse;
	private PzButton btnBrowseLogo;
	private PzButton btnBrowseSlike;
	
	/**
	 * initGUI must run first because it creates the text fields that loadParamaters fills; calling
	 * them in the other order would dereference null fields.
	 */
	public PnlDeljeniResursi(){
		super();
		initGUI();
		loadParamaters(PzEntityManager.getEm());
	}
	
	private void initGUI(){
		try {
			setPaintGradient(true);
			setGradient(Color.LIGHT_GRAY, Color.WHITE, GRADIENT_SOUTH_NORTH);
			
			{
				// With the layout set to null, each component is placed by its setBounds call
				// rather than by the GridBagConstraints given to add. Rows are 26 pixels apart
				// from y 14, with labels at x 15, fields at x 173 and buttons at x 351.
				setLayout(null);
				setPreferredSize(new Dimension(539, 153));
				{
					lblDeljeniDir = new JLabel();
					add(lblDeljeniDir, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 
							GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
					lblDeljeniDir.setText("Deljeni direktorijum");
					lblDeljeniDir.setBounds(15, 14, 158, 26);
				}
				{
					tfDeljeniDir = new PzTextField();
					add(tfDeljeniDir, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0, 
							GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
					tfDeljeniDir.setBounds(173, 14, 173, 26);
				}
				{
					lblLogo = new JLabel();
					add(lblLogo, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, 
							GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
					lblLogo.setText("Fajl u kome se nalazi logotip");
					lblLogo.setBounds(15, 40, 158, 26);
				}
				{
					tflogoTip = new PzTextField();
					add(tflogoTip, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0, 
							GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
					tflogoTip.setBounds(173, 40, 173, 26);
				}
				{
					lblSlike = new JLabel();
					add(lblSlike, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, 
							GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
					lblSlike.setText("Direktorijum sa slikama artikala");
					lblSlike.setBounds(15, 66, 158, 26);
				}
				{
					tfSlike = new PzTextField();
					add(tfSlike, new GridBagConstraints(2, 3, 2, 1, 0.0, 0.0, 
							GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
					tfSlike.setBounds(173, 66, 173, 26);
				}
				{
					btnBrowseSlike = new PzButton();
					add(btnBrowseSlike, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0, 
							GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
					btnBrowseSlike.setText("Odaberi");
					btnBrowseSlike.setBounds(351, 66, 119, 26);
					btnBrowseSlike.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							File putanja = null;
							putanja = PzFileUtility.selectDirectory("Izaberite direktorijum sa slikama", null);
							// When selectDirectory returns null the field keeps its current text;
							// the same check guards the other three chooser buttons.
							if (putanja == null) return;
							tfSlike.setVal(putanja.toString());
						}
					});
				}
				{
					btnBrowseLogo = new PzButton();
					add(btnBrowseLogo, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, 
							GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
					btnBrowseLogo.setText("Odaberi");
					btnBrowseLogo.setBounds(351, 40, 119, 26);
					btnBrowseLogo.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							File putanja = null;
							putanja = PzFileUtility.selectFile(new String[] {"jpg", "bmp", "png"}, "Izaberite logotip", null, JFileChooser.FILES_ONLY);
							if (putanja == null) return;
							tflogoTip.setVal(" file:/" + putanja.toString());
						}
					});
				}
				{
					btnBrowse = new PzButton();
					add(btnBrowse, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, 
							GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
					btnBrowse.setText("Odaberi");
					btnBrowse.setBounds(351, 14, 119, 26);
					btnBrowse.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							File putanja = null;
							putanja = PzFileUtility.selectDirectory("Izaberite deljeni direktorijum", null);
							if (putanja == null) return;
							tfDeljeniDir.setVal(putanja.toString());
						}
					});
				}
				{
					lblIzvestaj = new JLabel();
					// The reports label and field are added without constraints; under the null
					// layout, setBounds still places them at y 92 like the other rows.
					add(lblIzvestaj);
					lblIzvestaj.setBounds(15, 92, 158, 26);
					lblIzvestaj.setText("Direktorijum za izve\u0161taje");
				}
				{
					tfIzvestaji = new PzTextField();
					add(tfIzvestaji);
					tfIzvestaji.setBounds(173, 92, 173, 26);
				}
				{
					btnBrowseIzvestaj = new PzButton();
					add(btnBrowseIzvestaj, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0, 
							GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
					btnBrowseIzvestaj.setBounds(351, 92, 119, 26);
					btnBrowseIzvestaj.setText("Odaberi");
					btnBrowseIzvestaj.addActionListener(new ActionListener() {
						
						@Override
						public void actionPerformed(ActionEvent e) {
							File putanja = null;
							putanja = PzFileUtility.selectDirectory("Izaberite direktorijum sa izvestajima", null);
							if (putanja == null) return;
							tfIzvestaji.setVal(putanja.toString());
						}
					});
					
				}
			}
		} catch (Exception e) {
			// An exception here is printed and swallowed, so the constructor still goes on to
			// loadParamaters with whatever components were created before the failure.
			e.printStackTrace();
		}
	}
	

	@Override
	public List<Parameter> getParameters() {
		// Builds a new list on each call, with one new Parameter per field in the order logo,
		// images, shared directory, reports. Each Parameter holds the field's current text under
		// its key, and the list is EclipseLink's IndirectList.
		List<Parameter> parametri = new IndirectList<Parameter>();
		Parameter p = new Parameter();
		
		p.setName("LOGOTIP");
		p.setValue(tflogoTip.getVal());
		parametri.add(p);
		
		p = new Parameter();
		p.setName("DIR_SLIKE");
		p.setValue(tfSlike.getVal());
		parametri.add(p);
		
		p = new Parameter();
		p.setName("DELJENI_DIR");
		p.setValue(tfDeljeniDir.getVal());
		parametri.add(p);
		
		p = new Parameter();
		p.setName("REPORTS_DIR");
		p.setValue(tfIzvestaji.getVal());
		parametri.add(p);
		return parametri;
	}

	@Override
	public String getTabName() {
		return "Deljeni resursi";
	}
	
	@Override
	public void loadParamaters(EntityManager em) {
		// Each field is overwritten with the stored value for its key, with an empty string passed
		// as the fallback; this replaces any chooser selection not yet taken through
		// getParameters.
		tfDeljeniDir.setVal(PzParameter.getParameterValue("DELJENI_DIR", "", em));
		tflogoTip.setVal(PzParameter.getParameterValue("LOGOTIP", "", em));
		tfSlike.setVal(PzParameter.getParameterValue("DIR_SLIKE", "", em));
		tfIzvestaji.setVal(PzParameter.getParameterValue("REPORTS_DIR", "", em));
	}

}
