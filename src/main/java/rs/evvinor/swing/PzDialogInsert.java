/*
 * Base for dialogs that insert or update a record of a PzTable or PzTreeTable. Each full
 * constructor records the mode, the target table and the data, then calls the abstract header
 * hook, initGUI, and onInsert or onUpdate in that order, so subclasses supply every step. The
 * session-based constructor takes the mode from the session's "update" parameter instead. The
 * header text and icon are only stored here for subclasses to read.
 */
package rs.evvinor.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import rs.evvinor.db.PzEntity;

/**
* Base dialog used for inserting or updating records of a table or tree table.
* */
public abstract class PzDialogInsert extends PzDialog  {

	private static final long serialVersionUID = 1L;

	private String 		 headerText = "";
	private ImageIcon	headerIcon = null;
	private boolean		update = false;
	private PzTable		table;
	private PzTreeTable	treeTable;
	
	public PzDialogInsert() {
		super();
	}
	
	public PzDialogInsert(PzDialog dialog){
		super(dialog);

		// The mode comes from the session; when "update" is absent, no header, initGUI or
		// onInsert/onUpdate call is made by this constructor.
		Boolean update = (Boolean)getSession().getParameter("update");
		
		if(update != null){
			setUpdate(update);
			setTable(table);
			
			if(!isUpdate())
				setHeaderOnInsert();
			else
				setHeaderOnUpdate();
			
			initGUI();
			
			if(!isUpdate())
				onInsert();
			else
				onUpdate();
		}
	}
	
	public PzDialogInsert(JFrame frame){
		super(frame);
	}
	
	public PzDialogInsert(PzDialog dialog, boolean update, PzTable table, Object data){
		super(dialog);
		setUpdate(update);
		setTable(table);
		setData2(data);
		
		if(!isUpdate())
			setHeaderOnInsert();
		else
			setHeaderOnUpdate();
		
		// The header hooks run before initGUI, so the header text and icon they store are already
		// set when the layout is built.
		initGUI();

		if(!isUpdate())
			onInsert();
		else
			onUpdate();
	}
	
	public PzDialogInsert(JFrame dialog, boolean update, PzTable table, Object data){
		super(dialog);
		setUpdate(update);
		setTable(table);
		setData2(data);
		
		if(!isUpdate())
			setHeaderOnInsert();
		else
			setHeaderOnUpdate();
		
		initGUI();

		if(!isUpdate())
			onInsert();
		else
			onUpdate();
	}
	
	public PzDialogInsert(PzDialog dialog, boolean update, PzTreeTable treeTable, Object data){
		super(dialog);
		setUpdate(update);
		setTreeTable(treeTable);
		setData2(data);
		
		if(!isUpdate())
			setHeaderOnInsert();
		else
			setHeaderOnUpdate();
		
		initGUI();

		if(!isUpdate())
			onInsert();
		else
			onUpdate();
	}
	
	protected abstract void setHeaderOnUpdate();
	protected abstract void setHeaderOnInsert();
	
	protected abstract void onUpdate();
	protected abstract void onInsert();
	
	/**
	 * These hooks are called from the superclass constructors, so they run before any field
	 * initializers of the subclass have executed.
	 */
	protected abstract void initGUI();
	@Override
	public abstract void setEntity(PzEntity entity, Component source);
	
	public void setHeaderTitle(String headerText) {
		this.headerText = headerText;
	}
	
	public String getHeaderTitle(){
		return headerText;
	}
	
	private void setUpdate(boolean update) {
		this.update = update;
	}

	public boolean isUpdate() {
		return update;
	}

	@Override
	public abstract void actionPerformed(ActionEvent e);
	
	public void setHeaderIcon(ImageIcon icon){
		this.headerIcon = icon;
	}
	
	/**
	 * The name is resolved through the class loader, so it is a classpath path from the root
	 * without a leading slash.
	 */
	public void setHeaderIcon(String fileName){
		headerIcon = new ImageIcon(getClass().getClassLoader().getResource(fileName));
	}
	
	public ImageIcon getHeaderIcon(){
		return headerIcon;
	}

	private void setTable(PzTable table) {
		this.table = table;
	}
	
	public PzTable getTable(){
		return table;
	}

	private void setTreeTable(PzTreeTable pzTreeTable) {
		this.treeTable = pzTreeTable;
	}
	
	public PzTreeTable getTreeTable(){
		return treeTable;
	}
	
}
