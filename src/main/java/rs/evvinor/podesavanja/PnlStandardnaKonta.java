/*
 * Settings tab with a single text field for the current-accounts ledger account, stored as the
 * KONTO_TEKUCI_RACUN parameter. The constructor builds the label and field and then loads the
 * stored value, with getParameters returning it under the same name.
 */
package rs.evvinor.podesavanja;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JLabel;

import org.eclipse.persistence.indirection.IndirectList;

import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.db.entity.Parameter;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelInt;
import rs.evvinor.swing.fields.PzTextField;

public class PnlStandardnaKonta extends PzPanel implements PzPanelInt
{

	private static final long serialVersionUID = 4165801850760310997L;
	private JLabel lblKonto;
	private PzTextField tfKonto;

	/**
	 * @wbp.parser.constructor
	 */
	public PnlStandardnaKonta()
	{
		// initGUI must run before loadParamaters, because loadParamaters writes into tfKonto.
		initGUI();
		loadParamaters(PzEntityManager.getEm());
	}

	private void initGUI()
	{
		try
		{
			// Positions come only from setBounds, since the null layout ignores the
			// GridBagConstraints passed to add.
			this.setLayout(null);
			this.setPaintGradient(true);
			this.setGradient(Color.LIGHT_GRAY, Color.WHITE, PzPanel.GRADIENT_SOUTH_NORTH);

			{
				lblKonto = new JLabel();
				this.add(lblKonto, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				lblKonto.setText("Konto teku\u0107ih ra\u010duna");
				lblKonto.setBounds(20, 20, 108, 26);
			}
			{
				tfKonto = new PzTextField();
				this.add(tfKonto, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				tfKonto.setBounds(128, 20, 122, 26);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public List<Parameter> getParameters()
	{
		List<Parameter> parametri = new IndirectList<>();
		Parameter p = new Parameter();
		p.setName("KONTO_TEKUCI_RACUN");
		// The typed text is returned unchecked as a one-element list.
		p.setValue(tfKonto.getVal());
		parametri.add(p);
		return parametri;
	}

	@Override
	public String getTabName()
	{
		return "Standardna konta";
	}

	@Override
	public void loadParamaters(EntityManager em)
	{
		// When KONTO_TEKUCI_RACUN is not stored, the field shows the literal default "241000".
		tfKonto.setVal(PzParameter.getParameterValue("KONTO_TEKUCI_RACUN", "241000", em));
	}

}
