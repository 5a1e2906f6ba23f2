// Stand-in for the host SDK's default OAuth security provider factory; plain.
package oracle.cloud.security.oauth.client;

public class DefaultSecurityProviderFactory implements OAuthSecurityProviderFactory {
}
