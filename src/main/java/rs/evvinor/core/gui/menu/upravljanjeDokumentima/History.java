/*
 * Read-only dialog that lists the log entries of one document, taken from the session parameter
 * "dokument". The constructor builds the table first and loads data afterwards, since postInit
 * fills the table that initGUI creates. Each DokumentLog becomes a row of user name, time and a
 * numeric kind. A custom renderer turns that kind into a sentence in the Opis column.
 */
package rs.evvinor.core.gui.menu.upravljanjeDokumentima;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityFilter;
import rs.evvinor.db.PzEntityManagerFactory;
import rs.evvinor.db.entity.Dokument;
import rs.evvinor.db.entity.DokumentLog;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzTable;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.globals.TipDokumentLog;

public class History extends PzDialog {
	
	private JScrollPane scp;
	private PzPanel mainPanel;
	private PzTable table;
	
	private DefaultTableModel tableModel;
	private Dokument dokument;
	
	public void actionPerformed(ActionEvent e) {
	
	}
	
	public History(PzDialog dialog) {
		super(dialog);
		initGUI();
		postInit();
	}
	
	/**
	 * Any failure, including a missing dokument parameter that makes getIdDok throw, goes to the
	 * exception handler with this dialog as parent; the EntityManager is closed in every case.
	 */
	private void postInit() {
		
		EntityManager em = PzEntityManagerFactory.getInstance().createEm();
		try {
			dokument = (Dokument)getSession().getParameter("dokument");
			this.setTitle("Istorija dokumenta sa identifikacionim brojem: " + dokument.getIdDok());
			// The document id is concatenated into the JPQL text, and rows come back ordered by
			// log kind (vrsta), not by time.
			Query q = em.createQuery("SELECT d FROM DokumentLog d WHERE d.dokument.idDok=" + dokument.getIdDok() + " order by d.vrsta");
			List<DokumentLog> log = q.getResultList();
			
			table.setData(log, DokumentLog.class);
			// setRenderer looks up the Opis column and skips when it is absent, so it runs only
			// after the data and columns are set.
			setRenderer();
		} catch(Exception e) {
			PzMysqlExceptionHandler.handle(this, e);
		} finally {
			em.close();
		}
	}
	
	private void initGUI() {
		BorderLayout bLayout = new BorderLayout();
		this.setLayout(bLayout);
		
		{
			mainPanel = new PzPanel();
			BorderLayout mainPanelLayout = new BorderLayout();
			mainPanel.setLayout(mainPanelLayout);
			getContentPane().add(mainPanel, BorderLayout.CENTER);
			{
				scp = new JScrollPane();
				mainPanel.add(scp, BorderLayout.CENTER);
				{
					table = new PzTable();
					scp.setViewportView(table);
					
					// The filter supplies both the column headers and each row's cells; the third
					// value stays the raw kind so the Opis renderer can map it to text.
					table.setFilter(new PzEntityFilter() {
						
						public Object[] getValues(PzEntity entity) {
							
							DokumentLog dok = (DokumentLog) entity;
							
							return new Object[]{dok.getPzuser().getFullName(), dok.getVreme().toString(), dok.getVrsta()};
						}
						
						public String[] getColumnNames() {
							
							return new String[]{"Korisnik", "Vreme", "Opis"};
						}
					});
				}
			}
		}
		
		// setSize after pack replaces the packed size with a fixed 700 by 400.
		this.pack();
		this.setResizable(false);
		this.setRestorable(false);
		this.setSize(700, 400);
	}
	
	private void setRenderer() {
		if(table.getColumnByName("Opis") == null) {
			return;
		}
		table.getColumnByName("Opis").setCellRenderer(
				new TableCellRenderer() {
					
					public Component getTableCellRendererComponent(
							JTable table, Object value, boolean isSelected,
							boolean hasFocus, int row, int column) {
						// A new label is made for every cell paint; a kind not matched below
						// leaves its text empty.
						JLabel renderer = new JLabel();
					
						Integer ind = (Integer) value;

							if (ind == TipDokumentLog.NOVI)
								renderer.setText("Otvoren novi dokument");
							else if (ind == TipDokumentLog.ARHIVIRAN)
								renderer.setText("Dokument arhiviran");
							else if (ind == TipDokumentLog.NOVI_I_ARHIVIRAN)
								renderer.setText("Dokument izrađen i arhiviran");
							else if (ind == TipDokumentLog.OBRISAN)
								renderer.setText("Dokument obrisan");
							else if (ind == TipDokumentLog.VRACEN_U_PRIPREMU)
								renderer.setText("Dokument vraćen u pripremu");
							else if (ind == TipDokumentLog.MODIFIKOVANO_ZAGLAVLJE)
								renderer.setText("Modifikovano zaglavlje dokumenta");
							else if (ind == TipDokumentLog.MODIFIKOVANE_STAVKE)
								renderer.setText("Modifikovane stavke dokumenta");
							else if (ind == TipDokumentLog.STORNIRAN)
								renderer.setText("Dokument storniran");
							else if (ind == TipDokumentLog.IZDAT_NALOG_ZA_IZDAVANJE_ROBE)
								renderer.setText("Izdat nalog magacinu za izdavanje robe");
							else if (ind == TipDokumentLog.OBRISAN_SA_NALOGA_ZA_KNJIZENJE)
								renderer.setText("Dokument izbrisan sa naloga za knjizenje");
						
						
						
						// Selected rows borrow the background the table's default renderer gives
						// the same cell, with white text; unselected rows get a white background
						// and the default text color.
						if (isSelected) {
							Color col = History.this.table.getDefaultRenderer(Object.class).getTableCellRendererComponent(History.this.table, value, isSelected, hasFocus, row, column).getBackground();
							renderer.setBackground(col);
							renderer.setForeground(Color.white);
						}
						else
							renderer.setBackground(Color.WHITE);
						renderer.setFont(new Font("SansSerif", Font.BOLD, 12));
						// Without setOpaque(true) a JLabel would not paint the background set
						// above.
						renderer.setOpaque(true);
						renderer.setHorizontalAlignment(JLabel.LEFT);
						return renderer;
					}
				});
	
	}
	
}
