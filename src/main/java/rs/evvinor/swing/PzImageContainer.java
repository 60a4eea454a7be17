/*
 * Shows one image at a time from a vector of file paths, with back and forward buttons that step
 * through it. The index p tracks the image shown, and the buttons' enabled states follow p so that
 * next and prev never leave the vector's range. The image panel gets a reference to this container
 * so it can read the vector and the index when it opens a larger copy.
 */
package rs.evvinor.swing;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class PzImageContainer extends PzPanel implements ActionListener  {
	
	private static final long serialVersionUID = -1054123642486138197L;
	private PzImagePanel pnlSlika;
	private PzButtonPanel btnPanel;
	public PzButton btnNapred;
	private Vector<String> images;
	public PzButton btnNazad;
	public JLabel lblNemaSlike;
	/**
	 * Index into images of the picture shown; only meaningful while images is non-null.
	 */
	private int p=0;

	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.getContentPane().add(new PzImageContainer());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}
	
	public PzImageContainer() {
		super();
		initGUI();
	}
	
	public void setImages(Vector<String> images) {
		
		// A null or empty list clears the picture and disables both buttons.
		if(images != null && images.size() != 0){
		
			// Each new list starts at its first picture, so back is off and forward is on only for
			// two or more images; a single image gets neither.
			p=0;
			btnNazad.setEnabled(false);
			btnNapred.setEnabled(images.size() > 1);
			// The vector itself is stored, not copied, so later changes the caller makes to it
			// show here.
			this.images = images;
			pnlSlika.paintImage(images.elementAt(0));
			
		}else{
			pnlSlika.paintImage(null);
			this.images = null;
			btnNazad.setEnabled(false);
			btnNapred.setEnabled(false);
		}
		
	}


	public Vector<String> getImages() {
		return images;
	}
	
	/**
	 * Expects images to be set and p to be between 0 and size-1. It only turns back on and forward
	 * off, so it relies on the states setImages left: for 3 images, setIndex(2) enables back and
	 * disables forward, while setIndex(0) changes neither.
	 */
	public void setIndex(int p) {
		
		this.p = p;
		
		if(p>0){
			btnNazad.setEnabled(true);
		}
		
		if(p==images.size()-1){
			btnNapred.setEnabled(false);
		}
		
		pnlSlika.paintImage(images.elementAt(p));
	}
	
	public int getIndex() {
		return p;
	}
	
	private void initGUI() {
			try {
				GridBagLayout thisLayout = new GridBagLayout();
				thisLayout.columnWeights          = new double[] { 0.1 };
				thisLayout.columnWidths           = new int[] { 7 };
				thisLayout.rowWeights             = new double[] { 0, 0.1 };
				// Row 0 holds the image panel with a minimum height of 164, and row 1 holds the
				// button strip.
				thisLayout.rowHeights             = new int[] { 164, 7 };
				setLayout(thisLayout);
				setPreferredSize(new Dimension(300, 200));
				{
					pnlSlika = new PzImagePanel();
					add(pnlSlika, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
					// Gives the image panel this container so its double-click can copy the images
					// and the index.
					pnlSlika.setContainer(this);
				}
					btnPanel = new PzButtonPanel();
					add(btnPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				{
					btnNazad = new PzButton();
					btnPanel.add(btnNazad);
					btnNazad.setText("Prethodna");
					// actionPerformed matches on the action commands, not on the button texts.
					btnNazad.setActionCommand("Nazad");
					btnNazad.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/navigate_left.png")));
					btnNazad.setPreferredSize(new java.awt.Dimension(115, 23));
	                btnNazad.setSize(120, 23);
	                btnNazad.setToolTipText("Prethodna slika");
					btnNazad.addActionListener(this);
				}
				{
					btnNapred = new PzButton();
					btnPanel.add(btnNapred);
					btnNapred.setText("Sledeća     ");
					btnNapred.setHorizontalTextPosition(SwingConstants.LEFT);
					btnNapred.setIcon(new ImageIcon(getClass().getClassLoader().getResource("rs/evvinor/core/resource/img/navigate_right.png")));
					btnNapred.setActionCommand("Napred");
					btnNapred.setHorizontalAlignment(SwingConstants.LEADING);
	                btnNapred.setSize(120, 23);
					btnNapred.setPreferredSize(new java.awt.Dimension(115, 23));
	                btnNapred.setToolTipText("Sledeca slika");
					btnNapred.addActionListener(this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}


	@Override
	public void actionPerformed(ActionEvent event) {
		
		String actionCommand = event.getActionCommand();
		
		// Compared without regard to case; any other command is ignored.
		if(actionCommand.equalsIgnoreCase("Napred")){
			next();
		}else if(actionCommand.equalsIgnoreCase("Nazad")){
			prev();
		}
		
	}

	/**
	 * There is no bounds check, because forward is disabled at the last index: with 3 images, next
	 * moves p from 0 to 1 to 2 and then turns forward off.
	 */
	private void next() {
		
		p++;
		
		if(p==(images.size()-1)){
			btnNapred.setEnabled(false);
		}
		
		btnNazad.setEnabled(true);
		pnlSlika.paintImage(images.elementAt(p));
		
	}

	/**
	 * Mirrors next: reaching index 0 turns back off, and forward is always turned on again since a
	 * later image now exists.
	 */
	private void prev() {
		
		p--;
		
		if(p==0){
			btnNazad.setEnabled(false);
		}
		
		btnNapred.setEnabled(true);
		pnlSlika.paintImage(images.elementAt(p));
		
	}

}
