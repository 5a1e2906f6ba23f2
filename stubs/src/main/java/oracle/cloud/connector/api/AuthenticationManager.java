// Stand-in for the host SDK's authentication manager: the authentication properties of a call.
package oracle.cloud.connector.api;

import java.util.HashMap;
import java.util.Map;

public class AuthenticationManager {
	private final Map<String, String> authenticationProperties = new HashMap<>();

	public Map<String, String> getAuthenticationProperties() {
		return authenticationProperties;
	}
}
