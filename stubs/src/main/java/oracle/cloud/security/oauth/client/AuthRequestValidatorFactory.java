// Stand-in for the host SDK's OAuth setting validators: the oauth.*.uri keys must hold an http(s) URL.
package oracle.cloud.security.oauth.client;

import java.net.URI;

public class AuthRequestValidatorFactory {
	public static AuthRequestValidator getValidator(String key) {
		if (key == null || !key.matches("oauth\\..+\\.uri")) {
			return null;
		}
		return value -> {
			try {
				URI uri = new URI(value);
				if (uri.getHost() != null && uri.getScheme().matches("https?")) {
					return;
				}
			} catch (Exception e) {
				// reported below
			}
			throw new AuthValidationException("Not an http or https URL: " + value);
		};
	}
}
