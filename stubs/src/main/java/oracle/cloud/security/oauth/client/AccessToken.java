// Stand-in for the host SDK's OAuth access token.
package oracle.cloud.security.oauth.client;

public class AccessToken {
	private final String accessToken;

	public AccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public boolean isValid() {
		return accessToken != null && !accessToken.isEmpty();
	}
}
