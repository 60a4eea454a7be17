/*
 * A modal "Procesiranje podataka" dialog with an animated icon, a message area and an
 * indeterminate progress bar, shown at most one at a time through the static instance. showStatus
 * creates the dialog and queues its run on the event thread. hideStatus hides, disposes and clears
 * it, which frees the slot for the next showStatus.
 */
package rs.evvinor.swing;

import com.cloudgarden.layout.AnchorConstraint;
import com.cloudgarden.layout.AnchorLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

public class PzStatusDialog extends JDialog implements Runnable {

	private static final long serialVersionUID = -1119783494113390715L;

	private Window parent;
	private JTextArea message;
	private JProgressBar progress;
	private JSeparator jSeparator1;
	private JLabel jLabel1;
	private JLabel icon;

	/**
	 * Shared slot that showStatus fills and hideStatus clears. While it is set, further showStatus
	 * calls are ignored, including their text.
	 */
	private static PzStatusDialog instance = null;

	/**
	 * Manual preview that opens the dialog with sample text over a frame that is never shown.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				PzStatusDialog inst = new PzStatusDialog("aaa", frame);
				inst.setVisible(true);
			}
		});
	}

	public PzStatusDialog(String text, JFrame parent) {
		super(parent);
		this.parent = parent;
		initGUI();
		this.message.setText(text);
	}

	public PzStatusDialog(String text, PzDialog parent) {
		super(parent);
		this.parent = parent;
		initGUI();
		this.message.setText(text);
	}

	/**
	 * Each component is anchored with ANCHOR_REL on all four sides, which places it relative to
	 * the content pane's size. pack followed by setSize leaves the dialog at 376 by 190.
	 */
	private void initGUI() {
		try {
			AnchorLayout thisLayout = new AnchorLayout();
			getContentPane().setLayout(thisLayout);
			this.setPreferredSize(new Dimension(384, 190));
			this.getContentPane().setBackground(new java.awt.Color(255, 255, 255));
			{
				jSeparator1 = new JSeparator();
				getContentPane().add(jSeparator1, new AnchorConstraint(191, 969, 226, 17, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL,
				        AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
				jSeparator1.setPreferredSize(new java.awt.Dimension(358, 6));
			}
			{
				progress = new JProgressBar();
				getContentPane().add(progress, new AnchorConstraint(921, 969, 962, 17, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL,
				        AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
				progress.setPreferredSize(new java.awt.Dimension(358, 7));
				progress.setIndeterminate(true);
			}
			{
				jLabel1 = new JLabel();
				getContentPane().add(jLabel1, new AnchorConstraint(32, 676, 132, 17, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL,
				        AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
				jLabel1.setText("Procesiranje podataka");
				jLabel1.setPreferredSize(new java.awt.Dimension(248, 17));
				jLabel1.setFont(new java.awt.Font("Tahoma", 1, 14));
			}
			{
				icon = new JLabel();
				getContentPane().add(icon, new AnchorConstraint(253, 277, 878, 17, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL,
				        AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
				icon.setIcon(new ImageIcon(this.getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/gif/gears.gif")));
				icon.setPreferredSize(new java.awt.Dimension(98, 100));
				icon.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
			}
			{
				message = new JTextArea();
				getContentPane().add(message, new AnchorConstraint(253, 969, 878, 309, AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL,
				        AnchorConstraint.ANCHOR_REL, AnchorConstraint.ANCHOR_REL));
				message.setFont(new java.awt.Font("Tahoma", 0, 14));
				message.setForeground(new java.awt.Color(0, 0, 160));
				message.setLineWrap(true);
				message.setWrapStyleWord(true);
				message.setPreferredSize(new java.awt.Dimension(248, 100));
				message.setEditable(false);
				message.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
			}
			pack();
			this.setSize(376, 190);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The window's close button does nothing, so only hideStatus or a caller holding the
		// instance removes the dialog.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	}

	public static Object getGUIBuilderInstance() {
		return new PzStatusDialog(false);
	}
	
	/**
	 * Builds no components and leaves message null; getGUIBuilderInstance uses it for a bare
	 * instance.
	 */
	public PzStatusDialog(Boolean initGUI) {
		
	}

	/**
	 * The dialog is built in the caller's thread, while showing is deferred with invokeLater. This
	 * call therefore returns without waiting on the modal dialog.
	 */
	public static void showStatus(String text, PzDialog parent) {
		if (instance == null) {
			instance = new PzStatusDialog(text, parent);
			SwingUtilities.invokeLater(instance);
		}
	}

	public static void showStatus(String text, JFrame parent) {
		if (instance == null) {
			instance = new PzStatusDialog(text, parent);
			SwingUtilities.invokeLater(instance);
		}
	}

	@Override
	public void run() {
		// Skip showing a dialog that hideStatus has already removed.
		if (instance != this) {
			return;
		}
		// setVisible(true) on a modal dialog blocks this event-thread task until the dialog is
		// hidden. Exceptions while showing are discarded.
		try {
			setLocationRelativeTo(parent);
			setModal(true);
			setVisible(true);
		} catch (Exception e) {

		}
	}

	public static void hideStatus() {
		if (instance != null) {
			// Hiding ends the modal wait in run, and clearing instance lets the next showStatus
			// build a new dialog.
			instance.setVisible(false);
			instance.dispose();
			instance = null;
		}
	}

	public static PzStatusDialog getDialogInstance() {
		return instance;
	}

	/**
	 * Lets callers change the bar, e.g. switch it from indeterminate to a set value.
	 */
	public JProgressBar getProgressBar() {
		return progress;
	}
}
