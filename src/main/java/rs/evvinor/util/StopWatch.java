package rs.evvinor.util;

/**
 * Meri vreme izmedju start i stop u milisekundama.
 */
public class StopWatch {

	private long startTime;
	private long stopTime;

	public void start() {
		startTime = System.currentTimeMillis();
	}

	public void stop() {
		stopTime = System.currentTimeMillis();
	}

	public long getTimeInMills() {
		return stopTime - startTime;
	}
}
