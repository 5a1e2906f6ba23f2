// Stand-in for the host SDK's runtime connector contract.
package oracle.cloud.connector.api;

public interface CloudConnector {
	String getCloudConnectorName();

	String getCloudConnectorDescription();

	String getCloudConnectorVersion();

	String getCloudConnectorVendor();

	String getCloudConnectorBackendName();

	String getCloudConnectorBackendVersions();

	String getCloudConnectorBackendVendor();

	CloudMessageReceiver eventListenerActivation(CloudApplicationConnectionFactory connectionFactory,
			CloudEndpointFactory endpointFactory) throws Exception;

	void eventListenerDeactivation(CloudMessageReceiver receiver);
}
