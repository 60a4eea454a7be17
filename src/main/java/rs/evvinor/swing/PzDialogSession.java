package rs.evvinor.swing;

import java.util.HashMap;

/**
 * Shared state for a chain of dialogs: the first dialog plus a name-to-value parameter map.
 */
public class PzDialogSession {
	
	private PzDialog 						 firstDialog;
	private HashMap<String, Object> 	 parameters;
	  
	  public PzDialogSession() {
		parameters = new HashMap<String, Object>();
	  }
	  
	  public void setFirstDialog(PzDialog dialog){
		  this.firstDialog = dialog;
	  }
	  
	  public PzDialog getFirstDialog(){
		  return firstDialog;
	  }
	  
	  /**@param index-broj koraka od prvog dijaloga nadole
	   * -example: index 1 returns the first dialog, index 2 returns its child dialog
	  */
	  public PzDialog getDialog(int index){
		  return recurseDialogs(firstDialog, index);
	  }
	  
	  /**
	   * Index 1 is dlg itself. An index past the chain's end, or 0 or less, walks off the chain
	   * and returns null.
	   */
	  private PzDialog recurseDialogs(PzDialog dlg, int curr){
		  if(dlg == null)
			  return null;
		  if(curr == 1)
			  return dlg;
		  else return recurseDialogs(dlg.getChildDialog(), --curr);
	  }
	
	  public Object getParameter(String name) {
	    return parameters.get(name);
	  }
	  
	  /*
	   * Removes the specified parameter from the session and returns its value.
	   */
	  public Object popParameter(String name) {
	    // An absent name and a stored null both give null.
	    Object value = parameters.get(name);
	    parameters.remove(name);
	    return value;
	  }
	
	  public void putParameter(String name, Object parameter) {
	    parameters.put(name, parameter);
	  }
	  
	  public void remove(String... paramNames){
		    for(String paramName : paramNames){
		      parameters.remove(paramName);
		    }
	 }
	  
	  /**@param parameterNames- names of all parameters we are interested of existing in given session
	  * @return true if ALL parameter names given exist in hashtable of session(and are NOT NULL)
	   * */
	  public boolean allParamsExist(String... parameterNames){
		  // An empty or null list counts as not all present. A stored null counts as missing.
		  if(parameterNames == null || parameterNames.length == 0)
			  return false;
		  boolean exists = true;
		  for(int i = 0; i < parameterNames.length && exists; i++){
			  if(getParameter(parameterNames[i]) == null)
				  exists = false;
		  }
		  return exists;
	  }

}
