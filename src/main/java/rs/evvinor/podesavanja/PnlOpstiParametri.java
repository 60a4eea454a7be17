/*
 * Shows and edits the general application settings: whether login is allowed, whether the currency
 * is mandatory, whether quantities are tracked in the value-based shop, the current year, the
 * location, the default foreign currency and a date limit. The constructor builds the controls and
 * then fills them from the database through PzParameter. getParameters turns the current control
 * state back into named Parameter objects, with the same names loadParamaters reads. The three
 * yes/no settings are stored as the strings "true" and "false", while the four text fields are
 * stored exactly as typed.
 */
package rs.evvinor.podesavanja;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

import org.eclipse.persistence.indirection.IndirectList;

import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.db.entity.Parameter;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelInt;
import rs.evvinor.swing.PzRadioGroup;
import rs.evvinor.swing.fields.PzTextField;
import rs.evvinor.util.PzDateUtility;

/**
 * One tab of the settings screen, identified by the tab title that getTabName returns.
 */
public class PnlOpstiParametri extends PzPanel implements PzPanelInt
{

	private static final long serialVersionUID = -1559989195681796793L;

	/**
	 * Vrednost RadioButtona koji ASOCIRA odrecno da logovanje nije dozvoljeno
	 */
	public static final String LOGOVANJE_DOZVOLJENO_NE = "Ne";
	/**
	 * Vrednost RadioButtona koji ASOCIRA potvrdno da je dozvoljeno
	 */
	public static final String LOGOVANJE_DOZVOLJENO_DA = "Da";

	/**
	 * Vrednost RadioButtona koji ASOCIRA potvrdno da je valuta obavezna
	 */
	public static final String VALUTA_OBAVEZNA_DA = "Da";
	/**
	 * Vrednost RadioButtona koji ASOCIRA odrecno da valuta nije obavezna
	 */
	public static final String VALUTA_OBAVEZNA_NE = "Ne";

	/**
	 * Vrednost RadioButtona koji ASOCIRA na to da se u prodavnici vodi kolicinski racun
	 */
	public static final String KOLICINE_U_VRED_PROD_DA = "Vodi ra\u010duna";
	/**
	 * Vrednost RadioButtona koji ASOCIRA na to da se u prodavnici ne vodi kolicinski racun
	 */
	public static final String KOLICINE_U_VRED_PROD_NE = "Ne vodi ra\u010duna";

	/**
	 * panelRBs1 holds the login setting, panelRBs2 the mandatory-currency setting and panelRBs3
	 * the quantity-tracking setting.
	 */
	private PzRadioGroup<String> panelRBs1, panelRBs2, panelRBs3;
	private PzTextField tfMestoDislokacije;
	private PzTextField tfDatumLimit;
	private JLabel lblDatumLimit;
	private PzTextField tfValuta;
	private JLabel lblValuta;
	private JLabel lblMestoDislokacije;
	private PzTextField tfTekucaGodina;
	private JLabel lblTekucaGodina;

	/**
	 * @wbp.parser.constructor
	 */
	public PnlOpstiParametri()
	{
		// The controls must exist before loadParamaters writes into them, so the call order here
		// matters.
		initGUI();
		loadParamaters(PzEntityManager.getEm());
	}

	private void initGUI()
	{
		try
		{
			// With no layout manager, the GridBagConstraints passed to add below are ignored, and
			// each component's position and size come only from its setBounds call.
			this.setLayout(null);
			this.setPaintGradient(true);
			this.setGradient(Color.LIGHT_GRAY, Color.WHITE, PzPanel.GRADIENT_SOUTH_NORTH);

			// With no layout manager the panel cannot work out a size from its children, so its
			// preferred size is set explicitly.
			this.setPreferredSize(new java.awt.Dimension(564, 314));

			// These option strings must equal the LOGOVANJE_DOZVOLJENO_* constants, because
			// getParameters compares the selection against those constants; a mismatched label
			// would always be saved as "false".
			panelRBs1 = new PzRadioGroup<>(new String[]
			{ "Da", "Ne" });
			BoxLayout panelRBs1Layout = new BoxLayout(panelRBs1, BoxLayout.Y_AXIS);
			panelRBs1.setLayout(panelRBs1Layout);
			this.add(panelRBs1, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			panelRBs1.setBorder(BorderFactory.createTitledBorder("Logovanje na sistem je dozvoljeno"));
			// This initial selection lasts only until the constructor calls loadParamaters, which
			// replaces it with the stored value or that method's default.
			panelRBs1.setSelectedValue("Da");
			panelRBs1.setBounds(10, 10, 215, 75);
			panelRBs1.setOpaque(false);

			panelRBs2 = new PzRadioGroup<>(new String[]
			{ "Da", "Ne" });
			BoxLayout panelRBs2Layout = new BoxLayout(panelRBs2, BoxLayout.Y_AXIS);
			panelRBs2.setLayout(panelRBs2Layout);
			this.add(panelRBs2, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			panelRBs2.setBorder(BorderFactory.createTitledBorder("Obavezno odr\u017eavanje valute"));
			panelRBs2.setSelectedValue("Ne");
			panelRBs2.setBounds(12, 158, 215, 75);
			panelRBs2.setOpaque(false);

			panelRBs3 = new PzRadioGroup<>(new String[]
			{ "Vodi ra\u010duna", "Ne vodi ra\u010duna" });
			BoxLayout panelRBs3Layout = new BoxLayout(panelRBs3, BoxLayout.Y_AXIS);
			panelRBs3.setLayout(panelRBs3Layout);
			this.add(panelRBs3, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			panelRBs3.setBorder(BorderFactory.createTitledBorder("Koli\u010dine u vredonosnoj prodavnici"));
			panelRBs3.setSelectedValue("Ne vodi ra\u010duna");
			// The third group is placed between the other two (y 10, 83, 158), so the order on
			// screen differs from the order of the fields.
			panelRBs3.setBounds(10, 83, 217, 75);
			panelRBs3.setOpaque(false);
			{
				lblTekucaGodina = new JLabel();
				this.add(lblTekucaGodina, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				lblTekucaGodina.setText("Teku\u0107a godina");
				lblTekucaGodina.setBounds(235, 12, 151, 26);
			}
			{
				tfTekucaGodina = new PzTextField();
				this.add(tfTekucaGodina, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				tfTekucaGodina.setBounds(386, 12, 137, 26);
				// Caps the year field at four characters, which fits a year such as the default
				// from PzDateUtility.getCurrentYear.
				tfTekucaGodina.setMaxLength(4);
			}
			{
				lblMestoDislokacije = new JLabel();
				this.add(lblMestoDislokacije, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				lblMestoDislokacije.setText("Mesto dislokacije");
				lblMestoDislokacije.setBounds(235, 38, 151, 26);
			}
			{
				tfMestoDislokacije = new PzTextField();
				this.add(tfMestoDislokacije, new GridBagConstraints(2, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				tfMestoDislokacije.setBounds(386, 38, 137, 26);
			}
			{
				lblValuta = new JLabel();
				this.add(lblValuta, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				lblValuta.setText("Podrazumevana strana valuta");
				lblValuta.setBounds(235, 64, 151, 26);
			}
			{
				tfValuta = new PzTextField();
				this.add(tfValuta, new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				tfValuta.setBounds(386, 64, 137, 26);
			}
			{
				lblDatumLimit = new JLabel();
				this.add(lblDatumLimit, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				lblDatumLimit.setText("Datum limit");
				lblDatumLimit.setBounds(235, 90, 151, 26);
			}
			{
				tfDatumLimit = new PzTextField();
				this.add(tfDatumLimit, new GridBagConstraints(2, 5, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				tfDatumLimit.setBounds(386, 90, 137, 26);
			}
		}
		catch (Exception e)
		{
			// A failure is only printed. Any control not yet created stays null when the
			// constructor goes on to loadParamaters.
			e.printStackTrace();
		}
	}

	@Override
	public List<Parameter> getParameters()
	{
		// Parameters are added in a fixed order, and each name appears exactly once.
		List<Parameter> parametri = new IndirectList<>();
		Parameter p = new Parameter();

		// Only the exact "Da" choice maps to "true"; every other selection is saved as "false".
		if (panelRBs1.getSelectedValue().equals(LOGOVANJE_DOZVOLJENO_DA))
		{
			p.setName("LOGOVANJE_DOZVOLJENO");
			p.setValue("true");
		}
		else
		{
			p.setName("LOGOVANJE_DOZVOLJENO");
			p.setValue("false");
		}
		parametri.add(p);

		p = new Parameter();
		p.setName("VALUTA_OBAVEZNA");
		if (panelRBs2.getSelectedValue().equals(VALUTA_OBAVEZNA_DA))
			p.setValue("true");
		else
			p.setValue("false");
		parametri.add(p);

		p = new Parameter();
		p.setName("KOLICINE_U_VRED_PROD");
		if (panelRBs3.getSelectedValue().equals(KOLICINE_U_VRED_PROD_DA))
			p.setValue("true");
		else
			p.setValue("false");
		parametri.add(p);

		p = new Parameter();
		p.setName("TEKUCA_GODINA");
		// The text fields are saved without any check, so an empty or non-numeric year is stored
		// as typed.
		p.setValue(tfTekucaGodina.getVal());
		parametri.add(p);

		p = new Parameter();
		p.setName("MESTO");
		p.setValue(tfMestoDislokacije.getVal());
		parametri.add(p);

		p = new Parameter();
		p.setName("DEF_VALUTA");
		p.setValue(tfValuta.getVal());
		parametri.add(p);

		p = new Parameter();
		p.setName("DATUM_LIMIT");
		p.setValue(tfDatumLimit.getVal());
		parametri.add(p);

		return parametri;
	}

	@Override
	public String getTabName()
	{
		return "Op\u0161ti parametri";
	}

	@Override
	public void loadParamaters(EntityManager em)
	{
		// A missing LOGOVANJE_DOZVOLJENO defaults to "true", so login is allowed. The comparison
		// ignores case, so "TRUE" selects Da, while any other stored text such as "yes" selects Ne
		// and is later saved back as "false".
		if (PzParameter.getParameterValue("LOGOVANJE_DOZVOLJENO", "true", em).equalsIgnoreCase("true"))
			panelRBs1.setSelectedValue(LOGOVANJE_DOZVOLJENO_DA);
		else
			panelRBs1.setSelectedValue(LOGOVANJE_DOZVOLJENO_NE);

		// The currency and quantity settings default to "false" when absent, which selects the
		// negative option.
		if (PzParameter.getParameterValue("VALUTA_OBAVEZNA", "false", em).equalsIgnoreCase("true"))
			panelRBs2.setSelectedValue(VALUTA_OBAVEZNA_DA);
		else
			panelRBs2.setSelectedValue(VALUTA_OBAVEZNA_NE);

		if (PzParameter.getParameterValue("KOLICINE_U_VRED_PROD", "false", em).equalsIgnoreCase("true"))
			panelRBs3.setSelectedValue(KOLICINE_U_VRED_PROD_DA);
		else
			panelRBs3.setSelectedValue(KOLICINE_U_VRED_PROD_NE);

		// A missing TEKUCA_GODINA defaults to the current year rendered as a decimal string.
		tfTekucaGodina.setVal(PzParameter.getParameterValue("TEKUCA_GODINA", Integer.toString(PzDateUtility.getCurrentYear()), em));

		tfMestoDislokacije.setVal(PzParameter.getParameterValue("MESTO", "", em));

		tfValuta.setVal(PzParameter.getParameterValue("DEF_VALUTA", "EUR", em));

		// A missing DATUM_LIMIT is shown as the literal "-1", and a missing MESTO as an empty
		// field.
		tfDatumLimit.setVal(PzParameter.getParameterValue("DATUM_LIMIT", "-1", em));
	}

}
