// Stand-in for the host SDK's auth context store: in memory, filled by the host.
package oracle.cloud.security.oauth.client.context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AuthContextManager {
	private static final AuthContextManager DEFAULT = new AuthContextManager();
	private final Map<String, AuthContext> contexts = new ConcurrentHashMap<>();

	public static AuthContextManager getDefaultAuthContextManager() {
		return DEFAULT;
	}

	public AuthContext lookupAuthContext(String key) {
		return contexts.get(key);
	}

	public void addAuthContext(String key, AuthContext context) {
		contexts.put(key, context);
	}
}
