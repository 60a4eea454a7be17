/*
 * Callback contract for plug-in extensions; the extension manager calls initExtension once the
 * application is ready.
 */
package rs.evvinor.core;

public interface PzExtension {

    public void initExtension(PzApplication application);
}
