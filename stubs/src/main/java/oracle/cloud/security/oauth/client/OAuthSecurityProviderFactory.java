// Stand-in for the host SDK's OAuth security provider factory.
package oracle.cloud.security.oauth.client;

public interface OAuthSecurityProviderFactory {
}
