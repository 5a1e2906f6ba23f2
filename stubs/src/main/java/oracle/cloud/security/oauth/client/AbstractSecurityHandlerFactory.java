// Stand-in for the host SDK's contract of a plug-in that supplies an OAuth handler factory.
package oracle.cloud.security.oauth.client;

public interface AbstractSecurityHandlerFactory {
	OAuthSecurityHandlerFactory getSecurityHandlerFactory();
}
