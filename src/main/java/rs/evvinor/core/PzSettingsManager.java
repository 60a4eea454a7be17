/*
 * Keeps the list of settings panels. The getter returns the live list, so callers add panels to it
 * directly, and the setter replaces the whole list.
 */
package rs.evvinor.core;

import java.util.ArrayList;
import java.util.List;

import rs.evvinor.swing.PzPanelInt;

public class PzSettingsManager {

    private List<PzPanelInt> panelIntList = new ArrayList<PzPanelInt>();
    private PzApplication application;

    public PzSettingsManager(PzApplication application){
        this.application = application;
        
    }

    public List<PzPanelInt> getPanelIntList() {
        return panelIntList;
    }

    public void setPanelIntList(List<PzPanelInt> panelIntList) {
        this.panelIntList = panelIntList;
    }
}
