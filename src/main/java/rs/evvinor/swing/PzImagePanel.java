/*
 * Draws the image file at a given path, scaled to fit the panel with its aspect ratio kept, and
 * centred. paintImage only stores the path and asks for a repaint; paint then reads the file from
 * disk on each draw and scales it. If the file can't be read, a text area inside the panel shows
 * the path and a message instead. A double-click opens a modal PzImageDialog with a new container
 * that shows the same images from the current index.
 */
package rs.evvinor.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import rs.evvinor.swing.fields.PzTextArea;

public class PzImagePanel extends JPanel {
	
	private static final long serialVersionUID = -2162495178273183986L;
	/**
	 * Both factors are overwritten before every draw, so the starting 0.3 is never used for
	 * drawing.
	 */
	private float xScaleFactor = 0.3f, yScaleFactor = 0.3f;
	private BufferedImage originalImage;
	private String path;
	private PzTextArea txtNemaSlike;
	private PzImageContainer container;
	
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.getContentPane().add(new PzImagePanel());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}
	
	public PzImagePanel() {
		super();
		initGUI();
	}
	
	private void initGUI() {
		try {
			addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
					thisMouseClicked(evt);
				}
			});
			
			txtNemaSlike = new PzTextArea();
			add(txtNemaSlike);
			txtNemaSlike.setVisible(false);
			txtNemaSlike.setWrapStyleWord(true);
			txtNemaSlike.setEditable(false);
			txtNemaSlike.setFocusable(false);
			txtNemaSlike.setLineWrap(true);
			txtNemaSlike.setPreferredSize(new Dimension(200, 100));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void paintImage(String path) {
		this.path = path;
		repaint();
	}

	public void imageResize(Graphics g) {
		
		Graphics2D g2 = (Graphics2D) g;
		
		try {
			txtNemaSlike.setVisible(false);
			originalImage = ImageIO.read(new File(path));
			// ImageIO.read returns null when no reader can decode the file, so that case is turned
			// into an IOException to reuse the missing-image message.
			if(originalImage == null){ throw new IOException(path); }
		} catch (IOException e) {
			txtNemaSlike.setText(path+" Žao nam je, ali navedena slika ne postoji na disku.");
			txtNemaSlike.setVisible(true);
			return;
		}
		    
		int pnlH = getHeight();
		int pnlW = getWidth();
		
		int slikaH = originalImage.getHeight();
		int slikaW = originalImage.getWidth();
		
		int x = 0;
		int y = 0;
	    
	    // Scales so the image fits both panel sides, with one factor for both axes. For a 300x200 panel
	    // and a 400x800 image the factor is 200/800 = 0.25, drawn at 100x200.
	    if((float)pnlW / slikaW < (float)pnlH / slikaH){
			yScaleFactor = ((float)pnlW / slikaW);
			xScaleFactor=yScaleFactor;
	    }else{
			xScaleFactor = ((float)pnlH / slikaH);
			yScaleFactor=xScaleFactor;
	    }
		
		int newW = (int) (originalImage.getWidth() *  xScaleFactor);
		int newH = (int) (originalImage.getHeight() * yScaleFactor);
	    
	    // center the scaled image in the panel
	    if(slikaH > slikaW){
	    	// For a 300x200 panel and a 400x800 image, newW is 100 and newH is 200, so x is
	    	// (300-100)/2 = 100 and y is 0. A square image matches neither branch and is drawn at
	    	// 0,0.
	    	float raz = (pnlH - newH);
	    	raz/=2;
	    	x=(pnlW - newW)/2;
	    	y=(int) raz;
	    }else if(slikaW > slikaH){
	    	float raz = (pnlW - newW);
	    	raz/=2;
	    	y=(pnlH - newH)/2;
	    	x=(int) raz;
	    }

		// Bilinear interpolation smooths the image when it is drawn at a scaled size.
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.drawImage(originalImage, x, y, newW, newH, null);
	}
	
	public void paint(Graphics g){
		super.paint(g);
		// With no path set, only the panel and its children are painted.
		if(path!=null){
			imageResize(g);
		}
	}

	public void setContainer(PzImageContainer container) {
		this.container=container;
	}
	
	private void thisMouseClicked(MouseEvent evt) {
		
		if(evt.getClickCount()==2){
			
			PzImageContainer kopija = new PzImageContainer();
			
			// A container with no images opens no dialog.
			if(container.getImages() == null){return;}
			
			// setImages stores the same Vector in the copy, and setIndex then moves the copy to
			// the image shown here.
			kopija.setImages(container.getImages());
			kopija.setIndex(container.getIndex());
			kopija.btnNazad.setVisible(true);
			
			// The root of this panel must be a PzDialog or the cast fails, and the container must
			// have been set with setContainer before any double-click.
			PzImageDialog dialog = new PzImageDialog((PzDialog)SwingUtilities.getRoot(this), kopija);
			dialog.setLocationRelativeTo((PzDialog)SwingUtilities.getRoot(this));
			dialog.setModal(true);
			// Modal, so this call blocks until the larger view is closed.
			dialog.setVisible(true);
			
		}
		
	}
}
