// Stand-in for the host SDK's OAuth security handler factory.
package oracle.cloud.security.oauth.client;

public interface OAuthSecurityHandlerFactory {
}
