/*
 * Builds a static panel listing four report captions inside a titled, rounded black border over a
 * blue-to-white gradient. The constructor calls initGUI, then sets the widget's ID, name, title
 * and default location. This class loads no data and attaches no listeners to its labels. main
 * displays it alone in a frame.
 */
package rs.evvinor.core.gui.defaultWidgets.izvestaj;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzWidget;

public class IzvestajWidget extends PzWidget {
	private static final long serialVersionUID = -645974414943791224L;
	private JLabel jLabel5;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	public static final String ID = "IZVSTAJWIDGET";
	
	/**
	* Main method to display this  
	* JPanel inside a new JFrame.
	*/
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.getContentPane().add(new IzvestajWidget());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}
	
	public IzvestajWidget() {
		super();
		initGUI();
		setID(ID);
		setName(ID);
		setTitle("Izveštaji");
		setDefaultLocation(new Location(2, 1, 1, 1));
	}
	
	private void initGUI() {
		try {
			PzPanel content  = new PzPanel();
			content.setOpaque(false);
			setPaintGradient(true);
			// A one-cell GridLayout makes the single content panel fill the whole widget, so the
			// widget's own gradient shows through the transparent content.
			this.setLayout(new GridLayout(1,1));
			this.setGradient(new Color(142, 192, 230), Color.WHITE, PzPanel.GRADIENT_NORTH_SOUTH);
			this.setBounds(0, 0, 247, 135);
			{
				GridBagLayout content1Layout = new GridBagLayout();
				// Only the fifth row and the second column have weight, and neither holds a
				// component. Spare space therefore collects below and to the right, and the four
				// captions stay packed at the top left.
				content1Layout.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.1};
				content1Layout.rowHeights = new int[] {7, 7, 7, 7, 7};
				content1Layout.columnWeights = new double[] {0.0, 0.1};
				content1Layout.columnWidths = new int[] {184, 7};
				content.setLayout(content1Layout);
				
				// The title sits centred on the border in 22-point Tahoma; the line border is 2
				// pixels wide with rounded corners.
				content.setBorder(BorderFactory.createTitledBorder(new LineBorder(new java.awt.Color(0,0,0), 2, true), "Izveštaji obrade", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma",0,22)));
				content.setOpaque(false);
				{
					jLabel2 = new JLabel();
					// Each caption goes into column 0 on its own row, 0 to 3, and fills its cell
					// horizontally.
					content.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
					jLabel2.setText("Stanje količina");
					jLabel2.setFont(new java.awt.Font("Arial",0,12));
					jLabel2.setName("jLabel2");
				}
				{
					jLabel3 = new JLabel();
					content.add(jLabel3, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
					jLabel3.setText("Ažuriraj uplate");
					jLabel3.setFont(new java.awt.Font("Arial",0,12));
					jLabel3.setForeground(new java.awt.Color(0,0,0));
				}
				{
					jLabel4 = new JLabel();
					content.add(jLabel4, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
					jLabel4.setText("Kopija");
					jLabel4.setFont(new java.awt.Font("Arial",0,12));
					jLabel4.setForeground(new java.awt.Color(0,0,0));
				}
				{
					jLabel5 = new JLabel();
					content.add(jLabel5, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
					jLabel5.setText("Stanje na kontu");
					jLabel5.setFont(new java.awt.Font("Arial",0,12));
					jLabel5.setForeground(new java.awt.Color(0,0,0));
				}
				this.add(content);
			}
		} catch (Exception e) {
			// Exceptions during layout are printed, and the widget keeps whatever was added before
			// the failure.
			e.printStackTrace();
		}
		
	}

}
