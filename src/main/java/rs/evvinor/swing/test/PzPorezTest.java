/*
 * Starts a standalone frame on the Swing event thread. The frame shows a PzTablePorez for
 * Taksakalkulacija entities, configured with PzDialogPorezIznos and a true flag, and laid out by
 * AnchorLayout.
 */
package rs.evvinor.swing.test;

import com.cloudgarden.layout.AnchorConstraint;
import com.cloudgarden.layout.AnchorLayout;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import rs.evvinor.db.entity.Taksakalkulacija;
import rs.evvinor.swing.custom.PzDialogPorezIznos;
import rs.evvinor.swing.custom.PzTablePorez;

public class PzPorezTest extends JFrame {
	private PzTablePorez pzTable1;

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				PzPorezTest inst = new PzPorezTest();
				inst.setLocationRelativeTo(null);
				inst.setVisible(true);
			}
		});
	}
	
	public PzPorezTest() {
		super();
		initGUI();
	}
	
	private void initGUI() {
		// Any exception while building the frame is printed, and the frame is still shown,
		// possibly without the table.
		try {
			AnchorLayout thisLayout = new AnchorLayout();
			getContentPane().setLayout(thisLayout);
			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			{
				pzTable1 = new PzTablePorez(Taksakalkulacija.class, PzDialogPorezIznos.class, true);
				getContentPane().add(pzTable1, new AnchorConstraint(86, 921, 740, 67, 1, 1, 1, 1));
				pzTable1.setPreferredSize(new Dimension(421, 215));
			}
			// pack sizes the frame from the table's preferred size set just above.
			pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
