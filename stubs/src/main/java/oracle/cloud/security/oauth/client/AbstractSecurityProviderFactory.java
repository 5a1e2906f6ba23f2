// Stand-in for the host SDK's contract of a plug-in that supplies an OAuth provider factory.
package oracle.cloud.security.oauth.client;

public interface AbstractSecurityProviderFactory {
	OAuthSecurityProviderFactory getOAuthSecurityProviderFactory();
}
