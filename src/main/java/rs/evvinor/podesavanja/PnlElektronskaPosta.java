/*
 * Builds the e-mail settings tab: three radio groups for client type, authentication and TLS, plus
 * fields for protocol, user name, password, server address and port, all placed with absolute
 * bounds. The constructor builds the components and then loads them from stored parameters.
 * getParameters turns the current choices back into eight named Parameter objects, mapping the
 * Da/Ne groups to "true"/"false" and the client type to lower-case "interni"/"sistemski". Choosing
 * Sistemski disables every other control through panelsEnabled, both from the radio listener and
 * when that value is loaded.
 */
package rs.evvinor.podesavanja;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

import org.eclipse.persistence.indirection.IndirectList;

import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.db.entity.Parameter;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelInt;
import rs.evvinor.swing.PzRadioGroup;
import rs.evvinor.swing.event.PzRadioGroupEvent;
import rs.evvinor.swing.event.PzRadioGroupListener;
import rs.evvinor.swing.fields.PzTextField;

public class PnlElektronskaPosta extends PzPanel implements PzPanelInt{
	/**
	 * The radio groups below are built from literal strings equal to these constants; changing a
	 * constant without its matching literal would make the equals checks in getParameters and the
	 * listener never match.
	 */
	public static final String PROVERA_IDENTITETA_NE = "Ne";
	public static final String PROVERA_IDENTITETA_DA = "Da";
	public static final String TLS_NE = "Ne";
	public static final String TLS_DA = "Da";
	public static final String TIP_INTERNI = "Interni";
	public static final String TIP_SISTEMSKI = "Sistemski";
	
	/**
	 * Authentication group; panelRBs2 is the TLS group and panelRBs3 is the client-type group
	 * whose selection drives panelsEnabled.
	 */
	private PzRadioGroup<String> panelRBs1;
	private PzTextField tfKorisnickoIme;
	/**
	 * A JPasswordField rather than a PzTextField, so it is read with getPassword and written with
	 * setText instead of getVal/setVal.
	 */
	private JPasswordField tfLozinka;
	private JLabel lblAdresaServera;
	private PzTextField tfAdresaServera;
	private JLabel lblLozinka;
	private JLabel lblKorisnickoIme;
	private PzTextField tfProtokol;
	private JLabel lblProtokol;
	private PzRadioGroup<String> panelRBs2;
	private JLabel lblPort;
	private PzTextField tfPort;
	private PzRadioGroup<String> panelRBs3;
	
	/**
	 * initGUI must run before loadParamaters because the radio groups and fields it fills are
	 * created there.
	 */
	public PnlElektronskaPosta(){
		super();
		initGUI();
		loadParamaters(PzEntityManager.getEm());
	}
	
	private void initGUI(){
		try {
			setLayout(null);
			setPaintGradient(true);
			setGradient(Color.LIGHT_GRAY, Color.WHITE, GRADIENT_SOUTH_NORTH);
			setPreferredSize(new java.awt.Dimension(524, 318));
			{
				panelRBs1 = new PzRadioGroup<String>(new String[] {"Da", "Ne"});
				BoxLayout panelRBsLayout = new BoxLayout(panelRBs1, javax.swing.BoxLayout.Y_AXIS);
				panelRBs1.setLayout(panelRBsLayout);
				add(panelRBs1, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				panelRBs1.setBorder(BorderFactory.createTitledBorder("Potrebna provera identiteta"));
				// This starting choice of Ne is replaced by loadParamaters, which runs right after
				// construction and falls back to Da when nothing is stored.
				panelRBs1.setSelectedValue(PROVERA_IDENTITETA_NE);
				panelRBs1.setBounds(121, 9, 219, 75);
				panelRBs1.setOpaque(false);
			}
			{
				panelRBs2 = new PzRadioGroup<String>(new String[] {"Da", "Ne"});
				BoxLayout panelRBsLayout1 = new BoxLayout(panelRBs2, javax.swing.BoxLayout.Y_AXIS);
				panelRBs2.setLayout(panelRBsLayout1);
				add(panelRBs2, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				panelRBs2.setBorder(BorderFactory.createTitledBorder("TLS"));
				panelRBs2.setSelectedValue(TLS_NE);
				panelRBs2.setBounds(339, 9, 152, 75);
				panelRBs2.setOpaque(false);
			}
			{
				panelRBs3 = new PzRadioGroup<String>(new String[] {"Interni", "Sistemski"});
				BoxLayout panelRBsLayout2 = new BoxLayout(panelRBs3, javax.swing.BoxLayout.Y_AXIS);
				panelRBs3.setLayout(panelRBsLayout2);
				add(panelRBs3, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				panelRBs3.setBorder(BorderFactory.createTitledBorder("Izbor mail-a"));
				panelRBs3.setSelectedValue(TIP_INTERNI);
				panelRBs3.setBounds(6, 9, 115, 75);
				panelRBs3.setOpaque(false);
				panelRBs3.addRadioGroupListener(new PzRadioGroupListener() {
					
					@Override
					public void selectionChanged(PzRadioGroupEvent evt) {
						// Any other value, that is Interni, re-enables the server controls.
						// panelsEnabled never touches this group, so the user can always switch
						// back.
						if (evt.getValue().equals(TIP_SISTEMSKI)){
							panelsEnabled(false);
						} else{
							panelsEnabled(true);
						}
					}
				});
			}
			{
				lblProtokol = new JLabel();
				add(lblProtokol, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				lblProtokol.setText("Protokol [SMTP]");
				lblProtokol.setBounds(20, 90, 101, 26);
			}
			{
				tfProtokol = new PzTextField();
				add(tfProtokol, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				tfProtokol.setBounds(121, 90, 219, 26);
			}
			{
				lblKorisnickoIme = new JLabel();
				add(lblKorisnickoIme, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				lblKorisnickoIme.setText("Korisni\u010dko ime");
				lblKorisnickoIme.setBounds(20, 116, 101, 26);
			}
			{
				tfKorisnickoIme = new PzTextField();
				add(tfKorisnickoIme, new GridBagConstraints(2, 3, 2, 1, 0.0, 0.0, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				tfKorisnickoIme.setBounds(121, 116, 219, 26);
			}
			{
				lblLozinka = new JLabel();
				add(lblLozinka, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				lblLozinka.setText("Lozinka");
				lblLozinka.setBounds(20, 142, 101, 26);
			}
			{
				tfLozinka = new JPasswordField();
				tfLozinka.setFont(new java.awt.Font("SansSerif",Font.PLAIN,14));
				add(tfLozinka, new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				tfLozinka.setBounds(121, 142, 219, 26);
			}
			{
				lblAdresaServera = new JLabel();
				add(lblAdresaServera, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				lblAdresaServera.setText("Adresa servera");
				lblAdresaServera.setBounds(20, 168, 101, 26);
			}
			{
				tfAdresaServera = new PzTextField();
				add(tfAdresaServera, new GridBagConstraints(2, 5, 2, 1, 0.0, 0.0, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				tfAdresaServera.setBounds(121, 168, 219, 26);
			}
			{
				lblPort = new JLabel();
				add(lblPort, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				lblPort.setText("Port");
				lblPort.setBounds(20, 194, 101, 26);
			}
			{
				tfPort = new PzTextField();
				add(tfPort, new GridBagConstraints(2, 5, 2, 1, 0.0, 0.0, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				tfPort.setBounds(121, 194, 219, 26);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Toggles the authentication and TLS groups and every protocol, user, password, server and
	 * port label and field together. The enabled state does not change getParameters, which still
	 * reads the disabled fields.
	 */
	private void panelsEnabled(Boolean enabled){
		panelRBs1.setEnabled(enabled);
		panelRBs2.setEnabled(enabled);
		tfAdresaServera.setEnabled(enabled);
		tfKorisnickoIme.setEnabled(enabled);
		tfLozinka.setEnabled(enabled);
		tfPort.setEnabled(enabled);
		tfProtokol.setEnabled(enabled);
		lblAdresaServera.setEnabled(enabled);
		lblKorisnickoIme.setEnabled(enabled);
		lblLozinka.setEnabled(enabled);
		lblPort.setEnabled(enabled);
		lblProtokol.setEnabled(enabled);
	}

	@Override
	public List<Parameter> getParameters() {
		List<Parameter> parametri = new IndirectList<Parameter>();
		Parameter p = new Parameter();
		// Any selection other than Da is saved as "false"; the TLS group below uses the same
		// mapping.
		if (panelRBs1.getSelectedValue().equals(PROVERA_IDENTITETA_DA)){
			p.setName("MAIL_SMTP_AUTH");
			p.setValue("true");
		} else{
			p.setName("MAIL_SMTP_AUTH");
			p.setValue("false");
		}
		parametri.add(p);
		
		p = new Parameter();
		if (panelRBs2.getSelectedValue().equals(TLS_DA)){
			p.setName("MAIL_STARTTLS_ENABLE");
			p.setValue("true");
		} else{
			p.setName("MAIL_STARTTLS_ENABLE");
			p.setValue("false");
		}
		parametri.add(p);
		
		p = new Parameter();
		p.setName("MAIL_TRANSPORT_PROTOCOL");
		p.setValue(tfProtokol.getVal());
		parametri.add(p);
		
		p = new Parameter();
		p.setName("MAIL_USER");
		p.setValue(tfKorisnickoIme.getVal());
		parametri.add(p);
		
		p = new Parameter();
		p.setName("MAIL_PASSWORD");
		// The password is copied out of its char array into a String and placed in the Parameter
		// like the other values.
		p.setValue(new String(tfLozinka.getPassword()));
		parametri.add(p);
		
		p = new Parameter();
		p.setName("MAIL_SMTP_HOST");
		p.setValue(tfAdresaServera.getVal());
		parametri.add(p);
		
		p = new Parameter();
		p.setName("MAIL_SMTP_PORT");
		p.setValue(tfPort.getVal());
		parametri.add(p);
		
		p = new Parameter();
		p.setName("TIP_MAIL_KLIJENTA");
		// The radio values are capitalised but the saved values are lower case; loadParamaters
		// tests for exactly "interni".
		if (panelRBs3.getSelectedValue().equals(TIP_INTERNI)){
			p.setValue("interni");
		} else{
			p.setValue("sistemski");
		}
		parametri.add(p);
		
		return parametri;
	}

	@Override
	public String getTabName() {
		return "Elektronska pošta";
	}
	
	@Override
	public void loadParamaters(EntityManager em) {
		// A missing key falls back to "true", so the group shows Da. The comparison is exact and
		// case-sensitive, so a stored "TRUE" or "yes" selects Ne.
		if (PzParameter.getParameterValue("MAIL_SMTP_AUTH", "true", em).equals("true")){
			panelRBs1.setSelectedValue(PROVERA_IDENTITETA_DA);
		} else{
			panelRBs1.setSelectedValue(PROVERA_IDENTITETA_NE);
		}
		if (PzParameter.getParameterValue("MAIL_STARTTLS_ENABLE", "true", em).equals("true")){
			panelRBs2.setSelectedValue(TLS_DA);
		} else{
			panelRBs2.setSelectedValue(TLS_NE);
		}
		// Each fallback fills the field only when its key has no stored value; for example, with
		// no MAIL_SMTP_PORT stored the port field shows 587.
		tfProtokol.setVal(PzParameter.getParameterValue("MAIL_TRANSPORT_PROTOCOL", "smtp", em));
		tfKorisnickoIme.setVal(PzParameter.getParameterValue("MAIL_USER", "demo.korisnik", em));
		tfLozinka.setText(PzParameter.getParameterValue("MAIL_PASSWORD", "<MAIL_PASSWORD>", em));
		tfAdresaServera.setVal(PzParameter.getParameterValue("MAIL_SMTP_HOST", "smtp.gmail.com", em));
		tfPort.setVal(PzParameter.getParameterValue("MAIL_SMTP_PORT", "587", em));
		// Anything other than exactly "interni" selects Sistemski and disables the server controls
		// by calling panelsEnabled directly.
		if (PzParameter.getParameterValue("TIP_MAIL_KLIJENTA", "interni", em).equals("interni")){
			panelRBs3.setSelectedValue(TIP_INTERNI);
		} else{
			panelRBs3.setSelectedValue(TIP_SISTEMSKI);
			panelsEnabled(false);
		}
	}
}
