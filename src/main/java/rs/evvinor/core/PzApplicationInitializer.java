/*
 * Declares a single no-argument, void init method for implementations to supply.
 */
package rs.evvinor.core;

public interface PzApplicationInitializer
{
	public void init();
}
