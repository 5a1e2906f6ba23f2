// Stand-in for the host SDK's common helpers.
package oracle.cloud.adapter.common.api.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CommonUtils {
	private static final Logger LOG = Logger.getLogger("oracle.cloud.adapter");

	public static boolean isNull(String value) {
		return value == null || value.trim().isEmpty();
	}

	public static String getCSFKey(String instanceId) {
		return isNull(instanceId) ? null : "csf." + instanceId;
	}

	public static void logExceptionStack(Level level, Throwable error) {
		LOG.log(level, error.getMessage(), error);
	}

	public static String getStackTrace(Throwable error) {
		StringWriter out = new StringWriter();
		error.printStackTrace(new PrintWriter(out));
		return out.toString();
	}
}
