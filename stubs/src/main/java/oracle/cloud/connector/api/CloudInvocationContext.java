// Stand-in for the host SDK's invocation context of one runtime call.
package oracle.cloud.connector.api;

import java.util.Map;

import javax.wsdl.Definition;

public interface CloudInvocationContext {
	Object getContextObject(String key);

	void setContextObject(String key, Object value);

	Map<String, String> getCloudConnectionProperties();

	Map<String, String> getCloudOperationProperties();

	CloudAdapterLoggingService getLoggingService();

	NamespaceManager getNamespaceManager();

	AuthenticationManager getAuthenticationManager();

	Definition getIntegrationWSDL();
}
