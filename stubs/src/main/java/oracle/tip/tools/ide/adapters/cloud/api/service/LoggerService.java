// Stand-in for the host SDK's design-time logger service; writes to java.util.logging.
package oracle.tip.tools.ide.adapters.cloud.api.service;

import java.util.logging.Logger;

public class LoggerService {
	public enum Level { SEVERE, WARNING, INFO, DEBUG }

	private static final Logger LOG = Logger.getLogger("oracle.tip.tools.ide.adapters");

	public void logSevere(String message) {
		LOG.severe(message);
	}

	public void log(Level level, String message) {
		LOG.log(level == Level.DEBUG ? java.util.logging.Level.FINE : java.util.logging.Level.parse(level.name()), message);
	}
}
