// Stand-in for the host SDK's invocation context of one runtime call.
package oracle.cloud.connector.impl;

import java.util.HashMap;
import java.util.Map;

import javax.wsdl.Definition;

import oracle.cloud.connector.api.AuthenticationManager;
import oracle.cloud.connector.api.CloudAdapterLoggingService;
import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.NamespaceManager;

public class CloudInvocationContextImpl implements CloudInvocationContext {
	private final Definition integrationWSDL;
	private final Map<String, String> connectionProperties;
	private final Map<String, String> operationProperties;
	private final Map<String, Object> contextObjects = new HashMap<>();
	private final CloudAdapterLoggingService loggingService = new CloudAdapterLoggingService();
	private final NamespaceManager namespaceManager = new NamespaceManager();
	private final AuthenticationManager authenticationManager = new AuthenticationManager();

	public CloudInvocationContextImpl(Definition integrationWSDL, Map<String, String> connectionProperties,
			Map<String, String> operationProperties) {
		this.integrationWSDL = integrationWSDL;
		this.connectionProperties = connectionProperties;
		this.operationProperties = operationProperties;
	}

	public Map<String, Object> getContextObjects() {
		return contextObjects;
	}

	public Object getContextObject(String key) {
		return getContextObjects().get(key);
	}

	public void setContextObject(String key, Object value) {
		contextObjects.put(key, value);
	}

	public Map<String, String> getCloudConnectionProperties() {
		return connectionProperties;
	}

	public Map<String, String> getCloudOperationProperties() {
		return operationProperties;
	}

	public CloudAdapterLoggingService getLoggingService() {
		return loggingService;
	}

	public NamespaceManager getNamespaceManager() {
		return namespaceManager;
	}

	public AuthenticationManager getAuthenticationManager() {
		return authenticationManager;
	}

	public Definition getIntegrationWSDL() {
		return integrationWSDL;
	}
}
