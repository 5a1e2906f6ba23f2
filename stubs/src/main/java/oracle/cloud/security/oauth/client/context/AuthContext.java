// Stand-in for the host SDK's three-legged OAuth context: the flow that holds the token.
package oracle.cloud.security.oauth.client.context;

import oracle.cloud.security.oauth.client.AccessToken;

public class AuthContext {
	public interface AuthFlow {
		AccessToken getAccessToken();
	}

	private final AuthFlow authFlow;

	public AuthContext(AuthFlow authFlow) {
		this.authFlow = authFlow;
	}

	public AuthFlow getAuthFlow() {
		return authFlow;
	}
}
