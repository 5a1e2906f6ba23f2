// Stand-in for the host SDK's runtime logging service; writes to java.util.logging.
package oracle.cloud.connector.api;

import java.util.logging.Logger;

public class CloudAdapterLoggingService {
	public enum Level { DEBUG, INFO, ERROR }

	private static final Logger LOG = Logger.getLogger("oracle.cloud.connector");
	private final Level level = Level.INFO;

	public boolean isLevel(Level wanted) {
		return wanted.compareTo(level) >= 0;
	}

	public void logDebug(String message) {
		if (isLevel(Level.DEBUG)) {
			LOG.info(message);
		}
	}
}
