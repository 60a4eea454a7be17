/*
 * Starts a frame on the Swing event thread with a vertical PzRadioGroup of "a", "b" and "c" and
 * three PzTextFields placed at absolute positions on a null-layout panel. A listener prints the
 * group's value whenever an option becomes selected. After layout, components receive resources
 * from the application's resource map for this class.
 */
package rs.evvinor.swing.test;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;

import rs.evvinor.swing.PzRadioGroup;
import rs.evvinor.swing.event.PzRadioGroupEvent;
import rs.evvinor.swing.event.PzRadioGroupListener;
import rs.evvinor.swing.fields.PzTextField;

public class RadioGroupTest extends JFrame {
	private PzRadioGroup<String> jXRadioGroup1;
	private JPanel jPanel1;
	private PzTextField jTextField3;
	private PzTextField jTextField2;
	private PzTextField jTextField1;

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				RadioGroupTest inst = new RadioGroupTest();
				inst.setLocationRelativeTo(null);
				inst.setVisible(true);
			}
		});
	}
	
	public RadioGroupTest() {
		super();
		initGUI();
	}
	
	private void initGUI() {
		try {
			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			{
				jPanel1 = new JPanel();
				getContentPane().add(jPanel1, BorderLayout.CENTER);
				jPanel1.setPreferredSize(new Dimension(392, 268));
				// With a null layout every child needs setBounds, or it stays zero-sized and
				// invisible.
				jPanel1.setLayout(null);
				{
					jXRadioGroup1 = new PzRadioGroup<String>(new String[]{"a", "b", "c"});
					jXRadioGroup1.setSelectedValue("a");
					jPanel1.add(jXRadioGroup1);
					jXRadioGroup1.setLayoutAxis(BoxLayout.Y_AXIS);
					jXRadioGroup1.setBounds(73, 99, 235, 72);
					jXRadioGroup1.setName("jXRadioGroup1");
					jXRadioGroup1.addRadioGroupListener(new PzRadioGroupListener() {

						public void selectionChanged(PzRadioGroupEvent evt) {
							// Only SELECTED events print; any DESELECTED event for the old option
							// is ignored.
							if(evt.getStateChange() == ItemEvent.SELECTED){
								System.out.print(evt.getValue());
							}
						}});
				}
				{
					jTextField1 = new PzTextField();
					jPanel1.add(jTextField1);
					jTextField1.setBounds(83, 32, 94, 25);
					jTextField1.setName("jTextField1");
				}
				{
					jTextField2 = new PzTextField();
					jPanel1.add(jTextField2);
					jTextField2.setBounds(83, 63, 100, 24);
					jTextField2.setName("jTextField2");
				}
				{
					jTextField3 = new PzTextField();
					jPanel1.add(jTextField3);
					jTextField3.setBounds(83, 177, 100, 23);
					jTextField3.setName("jTextField3");
				}
			}
			pack();
			// Overrides the size pack just computed from the panel's preferred 392 by 268 size.
			this.setSize(400, 300);
			// Injection matches resources to components by name, which is why each component gets
			// setName above.
			Application.getInstance().getContext().getResourceMap(getClass()).injectComponents(getContentPane());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
