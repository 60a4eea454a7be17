/*
 * Shows a list of entities in a table inside a modal dialog and returns the user's choice to the
 * caller. A showDialog overload builds the dialog from a List or a ScrollableCursor source, and
 * setVisible blocks until the dialog is disposed. Pressing Enter in the table, or the OK button's
 * akcija action, copies the selected entity and the checked entities into two static fields and
 * disposes the dialog. showDialog then reads the field it needs and clears both, so the next call
 * starts from null. Because the fields are static, every instance shares them.
 */
package rs.evvinor.swing;

import com.cloudgarden.layout.AnchorConstraint;
import com.cloudgarden.layout.AnchorLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.eclipse.persistence.queries.ScrollableCursor;
import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ApplicationActionMap;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityFilter;

public class PzGenericTableDialog extends PzDialog {

	private static final long serialVersionUID = 726551917242014098L;
	private JScrollPane scp;
	private PzButton btnOK;
	private PzPanel pnlContent;
	private PzPanelHeader header;
	private Object source;
	private PzManageableTable table;
	private Class<?> entityClass;
	private int checkBoxColumn;
	private PzEntityFilter filter;
	/**
	 * Static so the static showDialog methods can read the result after the modal dialog closes;
	 * it stays null when the dialog is closed without akcija or Enter.
	 */
	private static PzEntity selectedEntity;
	private static List<PzEntity> selectedEntities;

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				PzGenericTableDialog inst = new PzGenericTableDialog(frame);
				inst.setVisible(true);
			}
		});
	}

	public PzGenericTableDialog(JFrame frame) {
		super(frame);
		initGUI();
	}

	public PzGenericTableDialog(PzDialog parent, Object source,
			Class<?> type, int checkBoxColumn, PzEntityFilter filter) {
		super(parent);
		// This id is overwritten by showDialog before restoreSize is called.
		this.setId(parent.getClass().getName()+this.getClass().getName());
		this.source = source;
		this.entityClass = type;
		this.filter = filter;
		// initGUI must come before instantiateTable, which adds the table's scroll pane to the
		// pnlContent created there.
		initGUI();
		this.checkBoxColumn = checkBoxColumn;
		instantiateTable();
	}

	private void initGUI() {
		try {
			pnlContent = new PzPanel();
			AnchorLayout pnlContentLayout = new AnchorLayout();
			pnlContent.setLayout(pnlContentLayout);
			getContentPane().add(pnlContent, BorderLayout.CENTER);
			{
				btnOK = new PzButton();

				pnlContent.add(btnOK, new AnchorConstraint(842, 11, 11, 812, 0, 2, 2, 0));
				btnOK.setPreferredSize(new java.awt.Dimension(135, 39));
				btnOK.setName("btnOK");
				// The Swing Application Framework maps the action name "akcija" to the @Action
				// method of that name on this dialog, so clicking btnOK runs akcija.
				btnOK.setAction(getAppActionMap().get("akcija"));
				
			}
			{
				header = new PzPanelHeader();
				header.setName("header");
				getContentPane().add(header, BorderLayout.NORTH);
			}
			this.setSize(782, 416);

			// Injects resource values into the content pane's components by their names, such as
			// "btnOK" and "header".
			Application.getInstance().getContext().getResourceMap(getClass())
					.injectComponents(getContentPane());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void instantiateTable() {
		
		// With no source there is no table or scroll pane, and the dialog shows only the header
		// and the button.
		if(source == null)
			return;
		
		// A List is loaded at once into a PzTable, while a ScrollableCursor is handed to a
		// PzScrollableTableEntity that reads from it.
		if (source instanceof List) {
			table = new PzTable();
			table.setFilter(filter);
			table.setId(entityClass.getName());
			((PzTable) table).setData((List) source, entityClass);
		} else if (source instanceof ScrollableCursor) {
			table = new PzScrollableTableEntity(entityClass);
			table.setFilter(filter);
			((PzScrollableTableEntity) table).read((ScrollableCursor) source);
		}

		// Enter in the table does the same as akcija, so a pick can be made from the keyboard
		// without the button.
		table.setEnterAction(new AbstractAction() {
			private static final long serialVersionUID = 833766127922040169L;

			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectedEntity = table.getSelectedEntity();
				selectedEntities = table.getCheckedEntities();
				PzGenericTableDialog.this.dispose();
			}
		});

		// -1 means no checkbox column; any other value turns one on at column 0.
		if (checkBoxColumn != -1) {
			table.setCheckboxColumn(0);
		}

		// On a non-empty table the first row is selected and all rows are checked, so pressing OK
		// at once returns the first entity, or every entity in checkbox mode.
		if (table.getRowCount() > 0) {
			table.setRowSelectionInterval(0, 0);
			table.checkAll();
		}
		
		scp = new JScrollPane();

		scp.setViewportView(table);
		scp.setPreferredSize(new Dimension(750, 240));
		pnlContent.add(scp, new AnchorConstraint(12, 12, 62, 12, 2, 2, 2, 2));

	}

	public static PzEntity showDialog(PzDialog parent, Class<?> type,
			List<?> list, String title, String text, PzEntityFilter filter) {
		// -1 turns off the checkbox column, so this overload returns only the single selected
		// entity.
		PzGenericTableDialog dlg = new PzGenericTableDialog(parent, list,
				type, -1, filter);
		dlg.setHeaderTitle(title, text);
		dlg.setModal(true);
		dlg.setLocationRelativeTo(parent);
		// Replaces the id set in the constructor with one keyed by the entity class alone.
		dlg.setId(type.getName());
		dlg.restoreSize();
		// Modal, so this call returns only after the dialog is disposed by akcija, Enter or
		// closing.
		dlg.setVisible(true);
		PzEntity result = selectedEntity;
		
		// Clearing both shared fields keeps a later call from returning this pick if its dialog is
		// closed without choosing.
		selectedEntity = null;
		selectedEntities = null;
		return result;
	}

	public static List<PzEntity> showDialog(PzDialog parent,
			Class<?> type, List<?> list, String title, String text,
			int checkBoxColumn, PzEntityFilter filter) {
		PzGenericTableDialog dlg = new PzGenericTableDialog(parent, list,
				type, checkBoxColumn, filter);
		dlg.setHeaderTitle(title, text);
		dlg.setModal(true);
		dlg.setLocationRelativeTo(parent);
		// The "_checkbox" suffix gives checkbox mode an id apart from single-pick mode for the
		// same class.
		dlg.setId(type.getName()+"_checkbox");
		dlg.restoreSize();
		dlg.setVisible(true);
		// Returns the checked entities, not the selected row.
		List<PzEntity> result = selectedEntities;
		selectedEntity=null;
		selectedEntities = null;
		return result;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	@Action
	public void akcija() {
		selectedEntity = table.getSelectedEntity();
		selectedEntities = table.getCheckedEntities();
		this.dispose();
	}

	private ApplicationActionMap getAppActionMap() {
		return Application.getInstance().getContext().getActionMap(this);
	}

	private void setHeaderTitle(String title, String subtitle) {
		header.setTitle(title);
		header.setText(subtitle);
	}
}
