// Stand-in for the host SDK's default OAuth security handler factory; plain.
package oracle.cloud.security.oauth.client;

public class DefaultSecurityHandlerFactory implements OAuthSecurityHandlerFactory {
}
