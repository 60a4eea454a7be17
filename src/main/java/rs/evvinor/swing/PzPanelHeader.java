/*
 * A header block with an icon on the left spanning three rows. To its right, a large bold title, a
 * separator and a smaller wrapping subtitle are stacked in rows 0 to 2. The setters write straight
 * into these labels, which both constructors build through initGUI first.
 */
package rs.evvinor.swing;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import org.jdesktop.swingx.JXLabel;

public class PzPanelHeader extends JPanel {

	private static final long serialVersionUID = -2455640650428706986L;
	private JLabel lblIcon;
	private JLabel text;
	private JXLabel subText;
	private JSeparator jSeparator1;
	private String naslov;
	private ImageIcon icon;
	private final boolean opaque = false;

	public PzPanelHeader() {
		super();
		initGUI();
		setOpaque(opaque);
	}

	/**
	 * Keeps naslov in a field without putting it on the title label. Unlike the no-argument
	 * constructor, it leaves the panel's default opacity.
	 */
	public PzPanelHeader(String naslov) {
		this.naslov = naslov;
		initGUI();
	}

	private void initGUI() {
		
		try {
			GridBagLayout thisLayout = new GridBagLayout();
			this.setLayout(thisLayout);
			{
				subText = new JXLabel();
				subText.setLineWrap(true);
				this.add(subText, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 10,
				        0, 10), 0, 0));
				// A single space gives the wrapping label the height of one text line before any
				// subtitle is set.
				subText.setText(" ");
				subText.setFont(new Font("SansSerif", Font.BOLD, 12));
			}
			{
				text = new JLabel();
				text.setLayout(null);
				this.add(text, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0,
				        0));
				text.setPreferredSize(new java.awt.Dimension(354, 23));
				text.setFont(new Font("SansSerif", Font.BOLD, 18));
			}
			{
				jSeparator1 = new JSeparator();
				this.add(jSeparator1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0,
				        10), 0, 0));
			}
			{
				lblIcon = new JLabel();
				this.add(lblIcon, new GridBagConstraints(0, 0, 1, 3, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10),
				        0, 0));
				lblIcon.setLayout(null);
			}
			thisLayout.rowWeights = new double[] { 0.0, 0.0, 0.0 };
			thisLayout.rowHeights = new int[] { 7, 7, 7 };
			// Only column 1 has weight, so extra width goes to the text column while the icon
			// column keeps its preferred width.
			thisLayout.columnWeights = new double[] { 0.0, 0.1 };
			thisLayout.columnWidths = new int[] { 7, 7 };
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}

	/**
	 * The icon is kept for getIcon. setIconFromResource changes only the label, so getIcon
	 * afterwards still returns the icon set here.
	 */
	public void setIcon(ImageIcon icon) {
		this.icon = icon;
		lblIcon.setIcon(icon);
	}

	public ImageIcon getIcon() {
		return this.icon;
	}

	public void setTitle(String text) {
		this.text.setText(text);
	}

	public void setText(String text) {
		this.subText.setText(text);
	}

	/**
	 * filename is looked up on the classpath under rs/evvinor/core/resource/img/.
	 */
	public void setIconFromResource(String filename) {
		// getResource returns null for a missing file, and ImageIcon throws on a null URL.
		lblIcon.setIcon(new ImageIcon(this.getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/" + filename)));
	}
}
