/*
 * Shows an error message with an icon and, behind a toggle, the stack trace of a Throwable. The
 * constructor stores the message and the throwable, then builds the layout and fills the hidden
 * text area from the throwable. The "Detaljno >" button flips the visibility of the scroll pane
 * that holds the trace. The setters store new values at once but update the label or text area
 * later, on the Swing event thread.
 */
package rs.evvinor.swing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXLabel;

public class PzExceptionPanel extends PzPanel {

	private static final long serialVersionUID = -6897440378521365781L;
	private JScrollPane scrollPane;
	private String message;
	private Throwable throwable;
	private JTextArea textArea;
	private JXLabel lblGreska;

	/**
	 * Opens the panel in a frame with an empty message and no throwable, so the stack trace area
	 * stays empty.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.getContentPane().add(new PzExceptionPanel("", null));
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}

	public PzExceptionPanel(String message, Throwable t) {
		super();
		this.message = message;
		this.throwable = t;
		// Must run after both fields are set, since initGUI reads message for the label and ends
		// by writing the trace of throwable.
		initGUI();
	}

	private void initGUI() {
			setOpaque(false);
			setBorder(new EmptyBorder(10, 10, 10, 10));
			GridBagLayout gridBagLayout = new GridBagLayout();
			gridBagLayout.columnWidths = new int[] { 0, 0 };
			gridBagLayout.rowHeights = new int[] {  0, 0, 0, 0  };
			gridBagLayout.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
			// Only row 2, the trace scroll pane, has a weight, so when the trace is shown it takes
			// all extra height while the label and button keep their preferred height.
			gridBagLayout.rowWeights = new double[] {  0.0, 0.0, 1.0, Double.MIN_VALUE };
			setLayout(gridBagLayout);
			
				JButton btnNewButton = new JButton("Detaljno >");
				btnNewButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						detaljno();
					}
				});
				// Line wrap lets a long message break over several lines instead of widening the
				// panel.
				lblGreska = new JXLabel(message);
				lblGreska.setTextAlignment(JXLabel.TextAlignment.LEFT);
				lblGreska.setLineWrap(true);
				lblGreska.setIcon(new ImageIcon(PzExceptionPanel.class
						.getResource("/rs/evvinor/swing/resources/img/forbidden.png")));
				GridBagConstraints gbc_lblGreska = new GridBagConstraints();
				gbc_lblGreska.insets = new Insets(0, 0, 5, 0);
				gbc_lblGreska.fill = GridBagConstraints.HORIZONTAL;
				gbc_lblGreska.gridx = 0;
				gbc_lblGreska.gridy = 0;
				add(lblGreska, gbc_lblGreska);
				GridBagConstraints gbc_btnNewButton = new GridBagConstraints();
				gbc_btnNewButton.anchor = GridBagConstraints.EAST;
				gbc_btnNewButton.insets = new Insets(0, 0, 5, 0);
				gbc_btnNewButton.gridx = 0;
				gbc_btnNewButton.gridy = 1;
				add(btnNewButton, gbc_btnNewButton);
			
					scrollPane = new JScrollPane();
					GridBagConstraints gbc_scrollPane = new GridBagConstraints();
					gbc_scrollPane.fill = GridBagConstraints.BOTH;
					gbc_scrollPane.gridx = 0;
					gbc_scrollPane.gridy = 2;
					add(scrollPane, gbc_scrollPane);

									textArea = new JTextArea();
									scrollPane.setViewportView(textArea);
									
			// The trace starts hidden and is shown only through detaljno.
			scrollPane.setVisible(false);
		
		printStackTrace();
	}

	private void printStackTrace() {
		// With no throwable the text area keeps whatever text it already had, which is empty on
		// the first build.
		if (throwable == null)
			return;
		
		Writer result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		// printStackTrace writes through the PrintWriter into the StringWriter, so the whole
		// trace, causes included, becomes one string for the text area.
		throwable.printStackTrace(printWriter);
		textArea.setText(result.toString());
	}

	protected void detaljno() {

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// validate lays the panel out again, so the row given to the scroll pane grows or
				// shrinks right after the toggle.
				scrollPane.setVisible(!scrollPane.isVisible());
				PzExceptionPanel.this.validate();
			}
		});

	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String msg) {
		this.message = msg;
		
		// The runnable reads the field when it runs, so after two quick calls the label shows the
		// later message.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				lblGreska.setText(message);
			}
		});
		
	}

	public Throwable getThrowable() {
		return throwable;
	}

	public void setThrowable(Throwable t) {
		this.throwable = t;
		
		// printStackTrace runs on the event thread because it writes to the text area; a null
		// throwable leaves the old trace shown.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				printStackTrace();
			}
		});
	}

}
