/*
 * Shows a small always-present "processing" window over a parent frame or dialog while work runs,
 * with a message, an animated image and a progress bar. Callers normally go through the static
 * showStatus and hideStatus methods, which share one static instance. Each has a variant that
 * queues the work on the Swing event thread. While a dialog is up, further showStatus calls only
 * change its text. The progress bar animates without a range until setProgresSize gives it one,
 * and incProgress then advances it.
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
import javax.swing.border.EtchedBorder;

/**
 * Dijalog koji treba da  stoji na vrhu aplikacije dok traje obrada podataka
 *
 */
public class PzWorkerDialog extends JDialog implements Runnable{

	private static final long serialVersionUID = -1119783494113390715L;
	private Window parent;
	private JTextArea message;
	private JProgressBar progress;
	private JSeparator jSeparator1;
	private JLabel jLabel1;
	private JLabel icon;

	/**
	 * Shared dialog used by the static methods. It is null whenever no status dialog is open,
	 * which is how showStatus chooses between creating a dialog and only replacing the text.
	 */
	private static PzWorkerDialog instance;
	
	public static void main(final String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame parent=new JFrame();
				PzWorkerDialog inst = new PzWorkerDialog("aaa",parent);
				inst.setVisible(true);
			
			}
		});
	}
	
	/**
	 * Both window constructors store the owner so run() can center on it. They build the
	 * components before setting the text, because message is created in initGUI.
	 */
	public PzWorkerDialog(String text, JFrame parent) {
		super(parent);
		this.parent=parent;
		initGUI();
		message.setText(text);
	}
	
	public PzWorkerDialog(String text, PzDialog parent) {
		super(parent);
		this.parent=parent;
		initGUI();
		message.setText(text);
	}
	
	/**
	 * Exceptions while building are printed, and the dialog keeps whatever components were added
	 * before the failure.
	 */
	private void initGUI() {
		try {
			AnchorLayout thisLayout = new AnchorLayout();
			getContentPane().setLayout(thisLayout);
			this.setPreferredSize(new java.awt.Dimension(384, 190));
			this.getContentPane().setBackground(new java.awt.Color(255,255,255));
			{
				jSeparator1 = new JSeparator();
				getContentPane().add(jSeparator1, new AnchorConstraint(191, 969, 226, 17, 1, 1, 1, 1));
				jSeparator1.setPreferredSize(new java.awt.Dimension(358, 6));
			}
			{
				progress = new JProgressBar();
				getContentPane().add(progress, new AnchorConstraint(921, 969, 962, 17, 1, 1, 1, 1));
				progress.setPreferredSize(new java.awt.Dimension(358, 7));
				progress.setIndeterminate(true);
			}
			{
				jLabel1 = new JLabel();
				getContentPane().add(jLabel1, new AnchorConstraint(32, 676, 132, 17, 1, 1, 1, 1));
				jLabel1.setText("Procesiranje podataka");
				jLabel1.setPreferredSize(new java.awt.Dimension(248, 17));
				jLabel1.setFont(new java.awt.Font("Tahoma",1,14));
			}
			{
				icon = new JLabel();
				getContentPane().add(icon, new AnchorConstraint(253, 277, 878, 17, 1, 1, 1, 1));
				icon.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/gif/gears.gif")));
				icon.setPreferredSize(new java.awt.Dimension(98, 100));
				icon.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			}
			{
				message = new JTextArea();
				getContentPane().add(message, new AnchorConstraint(253, 969, 878, 309, 1, 1, 1, 1));
				message.setFont(new java.awt.Font("Tahoma",0,14));
				message.setForeground(new java.awt.Color(0,0,160));
				message.setLineWrap(true);
				message.setWrapStyleWord(true);
				message.setPreferredSize(new java.awt.Dimension(248, 100));
				message.setEditable(false);
				message.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			}
			pack();
			// Overrides the size pack() computed, so the dialog opens at this fixed size.
			this.setSize(376, 190);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The window close button does nothing, so the dialog goes away only through hideStatus,
		// hideStatusInvokeLater or direct hide and dispose calls.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	}
	
	/**
	 * Switches the bar from indeterminate to a range. For example, setProgresSize(0, 50) followed
	 * by five incProgress(10) calls moves the value from 0 to 50, a full bar.
	 */
	public void setProgresSize(int start,int length) {	
		progress.setIndeterminate(false);
		progress.setMinimum(start);
		progress.setMaximum(length);
	}
	
	/**
	 * Adds to the current value rather than setting it, so callers report increments.
	 */
	public void incProgress(int length) {
		progress.setValue(progress.getValue()+length);
	}
	
	public void setMessage(String message) {
		this.message.setText(message);
	}

	/**
	 * Pomocna metoda za GUI Builder....
	 */
	public static Object getGUIBuilderInstance() {
		// Uses the constructor that skips initGUI, so none of this object's components exist.
		return new PzWorkerDialog(Boolean.FALSE);
	}

	/**
	 * Pomocna metoda za GUI Builder....
	 */
	public PzWorkerDialog(Boolean initGUI) {
		
	}

	/**
	 * Runs on the caller's thread. setModal(false) before run() keeps setVisible(true) from
	 * blocking the caller until the dialog is hidden. If a dialog is already up, only its message
	 * changes and the new parent is ignored.
	 */
	public static void showStatus(String text, PzDialog parent) {
		
		if (instance==null) {
			instance=new PzWorkerDialog(text,parent);
			instance.setModal(false);
			instance.run();
		} else {
			instance.message.setText(text);
		}
	}
	
	/**
	 * Same create-or-update logic as showStatus, but deferred to the Swing event thread, so
	 * instance is read and written only when the queued task runs.
	 */
	public static void showStatusInvokeLater(final String text, final PzDialog parent) {
		
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (instance==null) {
					instance=new PzWorkerDialog(text,parent);
					instance.setModal(false);
					instance.run();
				} else {
					instance.message.setText(text);
				}				
			}
		});
	}

	
	public static void showStatus(String text, JFrame parent) {
		
		if (instance==null) {
			instance=new PzWorkerDialog(text,parent);
			instance.setModal(false);
			instance.run();
		} else {
			instance.message.setText(text);
		}
	}
	
	
	@Override
	public void run() {
		try {
			// Centers over the owner stored by the constructor. Any exception from showing is
			// ignored.
			setLocationRelativeTo(parent);
			setVisible(true);
		} catch (Exception e) {
			// NEMA VEZE STO
		}
	}

	/**
	 * Hides and releases the window, then clears instance so the next showStatus builds a fresh
	 * dialog. Does nothing when no dialog is open.
	 */
	public static void hideStatus() {
		if (instance!=null) {
			instance.setVisible(false);
			instance.dispose();
			instance=null;
		}
	}
	
	/**
	 * Queued form of hideStatus. Event-thread tasks run in order, so a hide queued after
	 * showStatusInvokeLater closes the dialog that call opened.
	 */
	public static void hideStatusInvokeLater() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (instance!=null) {
					instance.setVisible(false);
					instance.dispose();
					instance=null;
				}				
			}
		});
	}

	/**
	 * Returns null when no status dialog is open.
	 */
	public static PzWorkerDialog getDialogInstance() {
		return instance;
	}
	
	public JProgressBar getProgressBar() {
		return progress;
	}
 

}
