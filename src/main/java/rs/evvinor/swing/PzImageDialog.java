/*
 * Puts a given PzImageContainer in the centre of a 600 by 600 dialog titled "Slike artikla".
 * Without a container the dialog opens empty.
 */
package rs.evvinor.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class PzImageDialog extends PzDialog {

	private static final long serialVersionUID = 1215621004745088122L;
	private PzImageContainer container;

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				PzImageDialog inst = new PzImageDialog(frame);
				inst.setVisible(true);
			}
		});
	}

	public PzImageDialog(JFrame frame) {
		super(frame);
		initGUI();
	}
	
	public PzImageDialog(PzDialog parent,PzImageContainer container) {
		super(parent);
		this.container = container;
		initGUI();
	}
	
	private void initGUI() {
		try {
			this.setPreferredSize(new Dimension(600, 600));
			this.setTitle("Slike artikla");
				
					if (container != null) {
						getContentPane().add(container, BorderLayout.CENTER);
					}
			
			this.pack();
			// pack sizes the dialog from its preferred size, and setSize then fixes it at 600 by
			// 600 anyway.
			this.setSize(600, 600);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Builds the dialog through the Boolean constructor, which skips initGUI, so no title, size or
	 * content is set.
	 */
	public static Object getGUIBuilderInstance() {
		return new PzImageDialog(Boolean.FALSE);
	}

	public PzImageDialog(Boolean initGUI) {
		super();
	}

}
