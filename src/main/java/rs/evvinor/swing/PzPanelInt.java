/*
 * Contract for panels that load Parameter entities through an EntityManager and report a tab name.
 */
package rs.evvinor.swing;

import java.util.List;

import javax.persistence.EntityManager;

import rs.evvinor.db.entity.Parameter;

public interface PzPanelInt {

	public List<Parameter> getParameters();
	
	public void loadParamaters(EntityManager em);
	
	public String getTabName();
	
}
