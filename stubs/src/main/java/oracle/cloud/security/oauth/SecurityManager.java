// Stand-in for the host's security manager: an in-memory credential store that the host fills.
package oracle.cloud.security.oauth;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SecurityManager {
	private static final SecurityManager INSTANCE = new SecurityManager();
	private final CsfWrapper csfWrapper = new CsfWrapper();

	public static SecurityManager getInstance() {
		return INSTANCE;
	}

	public CsfWrapper getCsfWrapper() {
		return csfWrapper;
	}

	public static class CsfWrapper {
		private final Map<String, Map<String, String>> store = new ConcurrentHashMap<>();

		public Map<String, String> getCSFCredentials(String map, String key) {
			return store.get(map + "/" + key);
		}

		public void setCSFCredentials(String map, String key, Map<String, String> credentials) {
			store.put(map + "/" + key, credentials);
		}
	}
}
