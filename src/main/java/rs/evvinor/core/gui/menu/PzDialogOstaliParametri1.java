/*
 * Shows each settings panel from the application's settings manager as a tab and saves their
 * values on confirm. On opening, one EntityManager transaction lets every panel load its
 * parameters before it is added as a tab. Potvrdi walks the tabs in order and writes each panel's
 * parameters through PzParameter.setParameter in a single transaction, then closes the dialog.
 */
package rs.evvinor.core.gui.menu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import rs.evvinor.core.PzApplication;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.PzEntityManagerFactory;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.db.entity.Parameter;
import rs.evvinor.swing.PzButton;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzPanelInt;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;

public class PzDialogOstaliParametri1 extends PzDialog {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				PzDialogOstaliParametri1 inst = new PzDialogOstaliParametri1(frame);
				inst.setVisible(true);
			}
		});
	}

	public PzDialogOstaliParametri1(JFrame frame) {
		super(frame);
		initGUI();
		postInit();
	}

	/**
	 * All panels load inside one transaction. If any panel throws, the finally block rolls back
	 * the still-active transaction and closes the EntityManager.
	 */
	private void postInit() {
		EntityManager em = PzEntityManagerFactory.getInstance().createEm();
		try {
			em.getTransaction().begin();
			for (PzPanelInt pnl : PzApplication.getApplication().getSettingsManager().getPanelIntList()) {
				pnl.loadParamaters(em);
				// Each PzPanelInt is cast to Component, so every registered panel must also be a
				// Swing component.
				tabbedPane.add(pnl.getTabName(), (Component) pnl);
			}
			em.getTransaction().commit();
		} finally {
			if (em.getTransaction().isActive())
				em.getTransaction().rollback();
			em.close();
		}
		// At least one panel must have been added, because JTabbedPane rejects index 0 when it has
		// no tabs.
		tabbedPane.setSelectedIndex(0);
	}

	private PzPanel panelGlavni;
	private JTabbedPane tabbedPane;
	private PzPanel panel;
	private JPanel pnlButton;
	private PzButton btnPotvrdi;

	private void initGUI() {
		try {
			BorderLayout thisLayout = new BorderLayout();
			getContentPane().setLayout(thisLayout);
			this.setTitle("Ostali parametri");

			panelGlavni = new PzPanel();
			panelGlavni.setPaintGradient(true);
			panelGlavni.setGradient(Color.LIGHT_GRAY, Color.WHITE, PzPanel.GRADIENT_SOUTH_NORTH);
			BorderLayout panelGlavniLayout = new BorderLayout();
			getContentPane().add(panelGlavni, BorderLayout.CENTER);
			panelGlavni.setLayout(panelGlavniLayout);
			panelGlavni.setPreferredSize(new Dimension(586, 260));
			tabbedPane = new JTabbedPane();
			panelGlavni.add(tabbedPane, BorderLayout.CENTER);
			tabbedPane.setOpaque(false);
			pnlButton = new JPanel();
			panelGlavni.add(pnlButton, BorderLayout.SOUTH);
			pnlButton.setOpaque(false);
			btnPotvrdi = new PzButton();
			pnlButton
					.add(
							btnPotvrdi,
							new GridBagConstraints(1, 7, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
									GridBagConstraints.HORIZONTAL, new Insets(0, 25, 0, 25), 0, 0));
			btnPotvrdi.setText("Potvrdi");
			btnPotvrdi.setBounds(195, 12, 133, 30);
			btnPotvrdi.setFont(new java.awt.Font("Tahoma", 1, 12));
			btnPotvrdi.setPreferredSize(new Dimension(130, 35));
			btnPotvrdi.setActionCommand("potvrdi");
			btnPotvrdi.addActionListener(this);
			setSize(600, 298);
			// pack runs last, so the final window size comes from the preferred sizes, including
			// panelGlavni's 586x260, rather than from setSize.
			pack();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The EntityManager is closed in the finally block on every path. A failure rolls back and
	 * skips dispose, so the dialog stays open after the error is shown.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		PzButton button = (PzButton) e.getSource();
		String actionCommand = button.getActionCommand();
		EntityManager em = PzEntityManager.getEm();
		try {
			if (actionCommand.equals("potvrdi")) {
				em.getTransaction().begin();
				// Every tab component is cast to PzPanelInt, which holds because postInit adds
				// only such panels.
				int broj = tabbedPane.getComponentCount();

				// Iterate through tabs
				for (int i = 0; i < broj; i++) {
					List<Parameter> parametri = ((PzPanelInt) tabbedPane.getComponent(i)).getParameters();
					for (int j = 0; j < parametri.size(); j++) {
						// The regex \+ matches each literal plus sign, and the replacement \\
						// produces one backslash. For example, "a+b" is stored as "a\b".
						PzParameter.setParameter(parametri.get(j).getName(), parametri.get(j).getValue()
								.replaceAll("\\+", "\\\\"), em);
					}
				}
				em.getTransaction().commit();
			}
			this.dispose();
		} catch (Exception e1) {
			if (em.getTransaction().isActive())
				em.getTransaction().rollback();
			PzMysqlExceptionHandler.handle(this, e1);
		} finally {
			em.close();
		}

	}
}
