/*
 * Holds per-session state for the running application: the logged-in user, a PzRuntimeStore
 * created with the session, and the framework SessionStorage. Setting the storage also registers
 * how JXTable state and other values are persisted, so set it before any window state is saved or
 * restored.
 */
package rs.evvinor.core;

import org.jdesktop.application.Application;
import org.jdesktop.application.SessionStorage;
import org.jdesktop.application.session.XProperties;
import org.jdesktop.swingx.JXTable;

import rs.evvinor.db.entity.Pzuser;

public class PzApplicationSession {

    private Pzuser loggedUser;
    private PzRuntimeStore store = new PzRuntimeStore();

    public void setLoggedUser(Pzuser loggedUser) {
        this.loggedUser = loggedUser;
    }

    public Pzuser getLoggedUser() {
        return loggedUser;
    }

    public PzRuntimeStore getRuntimeStore() {
        return store;
    }
    private SessionStorage sessionStorage;

    public SessionStorage getSessionStorage() {
        return sessionStorage;
    }

    public void setSessionStorage(SessionStorage sessionStorage) {
        this.sessionStorage = sessionStorage;
        // Registering XTableProperty lets the session save and restore JXTable state; a null
        // storage argument fails here.
        this.sessionStorage.putProperty(JXTable.class, new XProperties.XTableProperty());
        
        XProperties xprop = new XProperties();
        // Uses Application.getInstance(), so the framework application must already be running
        // when this is called.
        xprop.registerPersistenceDelegates(Application.getInstance().getContext().getLocalStorage());
    }
}
