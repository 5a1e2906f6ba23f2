package oracle.cloud.adapter.custom.connector.runtime;

import oracle.cloud.connector.api.CloudApplicationConnectionFactory;
import oracle.cloud.connector.api.CloudConnector;
import oracle.cloud.connector.api.CloudEndpointFactory;
import oracle.cloud.connector.api.CloudMessageReceiver;

/**
 * Implementation class for the custom adapter. The details like the custom cloud adapter plugin name, 
 * description, version, vendor, backend backend name, backend version, 
 * backend vendor are fetched from this class.
 *
 */
public class ProxyServiceAdapterConnector implements CloudConnector {

    /**
     * The runtime plugin is registered under this name, so it must stay the same from release to
     * release.
     */
    public String getCloudConnectorName() {
        // Returns the custom runtime plugin registration name.
        return "CustomAdapterProxyService";
    }

    public String getCloudConnectorDescription() {
        // Returns the plugin description.
        return "CustomAdapterProxyService for custom adapter integration";
    }

    public String getCloudConnectorVersion() {
        // Returns the plugin version.
        return "20.1.1";
    }

    public String getCloudConnectorVendor() {
        // Returns the plugin vendor name.
        return "Oracle";
    }

    public String getCloudConnectorBackendName() {
        // Returns the backend application name.
        return "CustomAdapterProxyService";
    }

    public String getCloudConnectorBackendVersions() {
        // Returns the backend application versions.
        return "1.0";
    }

    public String getCloudConnectorBackendVendor() {
        // Returns the backend application vendor.
        return "Oracle";
    }

    /**
     * A new receiver is built each time listening is switched on.
     */
    public CloudMessageReceiver eventListenerActivation(CloudApplicationConnectionFactory cloudApplicationConnectionFactory,
                                                        CloudEndpointFactory cloudEndpointFactory) throws Exception {
        // Creates the receiver for inbound events
        return new ProxyServiceAdapterMessageReceiver(cloudApplicationConnectionFactory, cloudEndpointFactory);
    }

    /**
     * The receiver must be the one given out by eventListenerActivation, and a null receiver
     * throws here.
     */
    public void eventListenerDeactivation(CloudMessageReceiver cloudMessageReceiver) {
        // Releases the receiver
        cloudMessageReceiver.release();
    }
}
