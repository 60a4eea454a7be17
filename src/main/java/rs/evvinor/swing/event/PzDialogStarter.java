/*
 * Action bound to a PzFieldImpl that either opens a lookup dialog or validates the typed key and
 * moves focus on. With the two-argument constructor, it shows the dialog when dialogClass is set
 * and passes the entity left in the static PzTable.selectedEntity to the field's root PzDialog.
 * With the five-argument constructor, an empty field opens the dialog only when both classes are
 * set and showDialog is true. A typed value is checked against entityClass before focus moves.
 */
package rs.evvinor.swing.event;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import rs.evvinor.db.PzEntity;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.PzTable;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.swing.fields.PzFieldImpl;
import rs.evvinor.swing.util.PzSwingUtility;

public class PzDialogStarter extends AbstractAction {
	
	private Class dialogClass;
	private PzFieldImpl field;
	private Class entityClass;
	private boolean showDialog;
	private String errorMessage;
	private boolean optional;
	
	public PzDialogStarter(Class entityClass, Class dialogClass, boolean showDialog, String errMsg, PzFieldImpl field) {
		this.dialogClass = dialogClass;
		this.entityClass = entityClass;
		this.showDialog = showDialog;
		this.errorMessage = errMsg;	
		this.field = field;
		
		this.optional = false;
	}
	
	public PzDialogStarter(Class dialogClass, PzFieldImpl field) {
		this.optional = true;
		this.dialogClass = dialogClass;
		this.field = field;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		if(this.optional) {
			if(this.dialogClass != null) {
				try{
					PzSwingUtility.showDialog(dialogClass,SwingUtilities.getRoot(field), true);
					// Read after showDialog returns, then reset on success and on failure so a
					// later run does not reuse it. The field's root window must be a PzDialog;
					// otherwise the cast fails and goes to the handler.
					PzEntity selEntity = PzTable.selectedEntity;
					((PzDialog)SwingUtilities.getRoot(field)).setEntity(selEntity, this.field);
					
					PzTable.selectedEntity = null;
				} catch (Exception ex) {
					PzTable.selectedEntity = null;
					PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(field), ex);
				}
			}
		} else {
			
			try {
				if(field.getText().equals("")) {
					if((this.dialogClass == null) || (this.entityClass == null)) {
						this.field.transferFocus();
					} else {
						if(showDialog) {
							PzSwingUtility.showDialog(dialogClass,SwingUtilities.getRoot(field));
						} else {
							this.field.transferFocus();
						}
					}
				} else {				
					if(this.entityClass != null) {
						if(!entityExists(this.entityClass, field.getVal())) {
							// An unknown key shows errorMessage and leaves focus in the field.
							PzSwingUtility.showErrorMessage(this.field, this.errorMessage);
						} else {
							this.field.transferFocus();
						}
					} else {
						this.field.transferFocus();
					}						
				}
			} catch (Exception e1) {
				PzMysqlExceptionHandler.handle(SwingUtilities.getRoot(field), e1);
			}
		}	
	}
	
	/**
	 * Looks up pk in the action's entityClass field and reports whether a row was found.
	 */
	public boolean entityExists(Class entityClass, Object pk) throws Exception {
		PzEntity entity = PzEntityManager.find(this.entityClass, pk);
		if(entity != null) {
			return true;
		} else {
			return false;
		}
	}
	
	

}
