/*
 * Registers extensions and calls initExtension on each once the application and its workbench
 * exist. Extensions added earlier wait in a queue that setApplication drains in insertion order.
 * startup must run first so that getInstance returns this manager. The queue's monitor guards both
 * the choice between initializing now or queueing, and the drain.
 */
package rs.evvinor.core;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import rs.evvinor.core.log.PzLogger;

public class PzExtensionManager {

    private Vector<PzExtension> extensions;
    private Vector<PzExtension> queue = new Vector<PzExtension>();
    private PzApplication application;
    /**
     * Set by startup, so getInstance returns null until startup has run on some instance.
     */
    private static PzExtensionManager instance;

    public PzExtensionManager() {
    }

    public void startup() {
        instance = this;
        if (PzApplication.getApplication() != null) {
            this.application = PzApplication.getApplication();
        }
    }

    public void shutdown() {
        // Only the registration list is dropped; queued extensions stay, and getExtensions returns
        // null until the next add.
        extensions = null;
    }

    public void addExtension(PzExtension extension) {
        if (this.extensions == null) {
            this.extensions = new Vector<PzExtension>();
        }
        if (queue == null) {
            queue = new Vector<PzExtension>();
        }
        extensions.add(extension);
        synchronized (queue) {
            // Needs both the application and its workbench; if either is missing, the extension is
            // queued for setApplication.
            if ((application != null) && (application.getWorkbench() != null)) {
                extension.initExtension(application);
            } else {
                PzLogger.getInstance().logInfo("Adding extension to the queue : " + extension.getClass().getName());
                queue.add(extension);
            }
        }
    }

    public void removeExtension(PzExtension extension) {
        if (extensions != null) {
            extensions.remove(extension);
        }
    }

    public List<PzExtension> getExtensions() {
        return extensions;
    }

    public static PzExtensionManager getInstance() {
        return instance;
    }

    public void setApplication(PzApplication application) {
        this.application = application;
        // The queue is created with the manager, so this may be called before any extension has
        // been added.
        synchronized (queue) {
            // Each queued extension is initialized once and removed through the iterator, so a
            // later call does not run it again; no workbench check is made here.
            if (queue.size() > 0) {
                Iterator<PzExtension> i = queue.iterator();
                while (i.hasNext()) {
                    PzExtension e = i.next();
                    PzLogger.getInstance().logInfo("Initializing extension : " + e.getClass().getName());
                    e.initExtension(application);
                    i.remove();
                }
            }
        }
    }

    public PzApplication getApplication() {
        return application;
    }
}
