// Stand-in for the host SDK's check of how an access token is sent: "-H Name: value" or "?name=value".
package oracle.cloud.security.oauth.client;

public class AuthAccessTokenUsageValidator {
	public AuthAccessTokenUsageValidator(boolean strict) {
	}

	public void validate(String usage) throws AuthValidationException {
		if (usage == null || !(usage.matches("-H\\s+[\\w-]+:\\s*\\S.*") || usage.matches("\\?[\\w.-]+=\\S+"))) {
			throw new AuthValidationException("Access token usage must be '-H Name: value' or '?name=value': " + usage);
		}
	}
}
