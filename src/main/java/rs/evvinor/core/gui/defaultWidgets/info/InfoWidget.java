/*
 * Shows a gradient panel with the firm's name in a blue header, label/value rows for version and
 * logged user, and caption rows for business year and "Verzija validna do". initGUI builds the
 * GridBagLayout grid first. setData then reads version and build from a properties resource, the
 * user from the application session and the firm name from PzFirma. The constructor runs these two
 * in that order, so the value labels exist before setData writes to them. main shows the widget
 * alone in a frame and still goes through setData.
 */
package rs.evvinor.core.gui.defaultWidgets.info;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.border.LineBorder;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import rs.evvinor.core.PzApplication;
import rs.evvinor.db.commons.PzFirma;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzWidget;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.util.PzFileUtility;

public class InfoWidget extends PzWidget {
	private static final long serialVersionUID = 8386580258138088680L;
	private JLabel lblCopyright;
	private JLabel korisnik;
	private JLabel verzija;
	private PzPanel header;
	private JTextPane txtNazivFirme;
	private JLabel lblVerzija;
	private JLabel lblUser;
	private JLabel lblPoslovnaGodina;
	public static final String ID = "INFOWIDGET";
	
	/**
	* Main method to display this JPanel inside a new JFrame.
	*/
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.getContentPane().add(new InfoWidget());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}
	
	public InfoWidget() {
		super();
		initGUI();
		setData();
		setID(ID);
		setName(ID);
		setTitle("Info");
	}
	
	private void initGUI() {
		try {
			setPaintGradient(true);
			setGradient(new Color(142, 192, 230), Color.WHITE, PzPanel.GRADIENT_NORTH_SOUTH);
			GridBagLayout thisLayout = new GridBagLayout();
			// Only the last row and the second column carry weight, so extra height gathers below
			// the final row and extra width goes to the value column. The minimum heights give the
			// header 41 pixels and each other row about 20.
			thisLayout.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.1};
			thisLayout.rowHeights = new int[] {41, 20, 20, 20, 21, 20};
			thisLayout.columnWeights = new double[] {0.0, 0.1};
			thisLayout.columnWidths = new int[] {115, 7};
			this.setLayout(thisLayout);
			this.setBorder(new LineBorder(new java.awt.Color(0,0,0), 2, true));
			{
				lblPoslovnaGodina = new JLabel();
				// Column 0 holds the captions in rows 1 to 4 with a 5-pixel left inset; column 1
				// holds the values.
				this.add(lblPoslovnaGodina, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
				lblPoslovnaGodina.setText("Poslovna godina");
				lblPoslovnaGodina.setForeground(new java.awt.Color(0,0,0));
			}
			{
				lblUser = new JLabel();
				this.add(lblUser, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
				lblUser.setText("Korisnik");
				lblUser.setForeground(new java.awt.Color(0,0,0));
			}
			{
				lblVerzija = new JLabel();
				this.add(lblVerzija, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
				lblVerzija.setText("Verzija");
				lblVerzija.setForeground(new java.awt.Color(0,0,0));
			}
			{
				lblCopyright = new JLabel();
				this.add(lblCopyright, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
				lblCopyright.setText("Verzija validna do");
				lblCopyright.setForeground(new java.awt.Color(0,0,0));
				lblCopyright.setOpaque(false);
			}
			{
				header = new PzPanel();
				header.setGradient(new Color(0, 0, 128), Color.BLUE, PzPanel.GRADIENT_WEST_EAST);
				header.setPaintGradient(true);
				BorderLayout jPanel1Layout = new BorderLayout();
				header.setLayout(jPanel1Layout);
				// The header spans both columns of row 0 and fills its cell, so the firm name
				// stretches across the full width.
				this.add(header, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				{
					txtNazivFirme = new JTextPane();
					header.add(txtNazivFirme, BorderLayout.CENTER);
					txtNazivFirme.setEditable(false);
					txtNazivFirme.setFocusable(false);
					SimpleAttributeSet attribs = new SimpleAttributeSet();
					StyleConstants.setAlignment(attribs, StyleConstants.ALIGN_CENTER);
					StyleConstants.setForeground(attribs, new Color(255, 255, 255));
					StyleConstants.setFontFamily(attribs, "Tahoma");
					StyleConstants.setFontSize(attribs, 18);
					// Passing true replaces the paragraph attributes outright. The pane is
					// transparent, so the header's gradient shows behind the centred white text.
					txtNazivFirme.setParagraphAttributes(attribs, true);
					txtNazivFirme.setOpaque(false);
				}
			}
			{
				korisnik = new JLabel();
				this.add(korisnik, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			}
			{
				verzija = new JLabel();
				this.add(verzija, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setData(){
		try
		{
			Properties props = new Properties();
			// Try-with-resources closes the stream even when load fails; the outer catch then
			// reports the error.
			try (InputStream in = PzFileUtility.getFileAsInputStream("rs/evvinor/core/resource/evvinor.properties",getClass().getClassLoader())) {
				props.load(in);
			}
			// getProperty returns null for a missing key, so an absent version or build shows as
			// the word null rather than failing.
			verzija.setText(props.getProperty("version") + " " + props.getProperty("build"));
			korisnik.setText(PzApplication.getApplication().getSession().getLoggedUser().getFullName());
			// A null firm yields an empty header instead of an exception.
			txtNazivFirme.setText(PzFirma.getFirma() == null ? "" : PzFirma.getFirma().getNaziv());
		}
		catch(Exception e){
			// Any failure from the resource, session or firm lookup goes to
			// PzMysqlExceptionHandler with this widget. Labels set before the failure keep their
			// new text.
			PzMysqlExceptionHandler.handle(this, e);
		}
		
	}
}
