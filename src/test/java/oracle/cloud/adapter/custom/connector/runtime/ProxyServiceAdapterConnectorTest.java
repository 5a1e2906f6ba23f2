/*
 * Checks the runtime connector's fixed identity strings, and that the runtime connection factory
 * names ProxyServiceAdapterConnector as its connector class.
 */
package oracle.cloud.adapter.custom.connector.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class ProxyServiceAdapterConnectorTest {

	@Test
	void connectorIdentityAndTheRuntimeFactoryNamesIt() {
		ProxyServiceAdapterConnector connector = new ProxyServiceAdapterConnector();

		assertEquals(List.of("CustomAdapterProxyService", "CustomAdapterProxyService for custom adapter integration", "20.1.1",
				"Oracle", "CustomAdapterProxyService", "1.0", "Oracle"),
				List.of(connector.getCloudConnectorName(), connector.getCloudConnectorDescription(), connector.getCloudConnectorVersion(),
						connector.getCloudConnectorVendor(), connector.getCloudConnectorBackendName(),
						connector.getCloudConnectorBackendVersions(), connector.getCloudConnectorBackendVendor()));
		// The factory's class name must equal the connector's real class name, so renaming or
		// moving the connector keeps this in step.
		assertEquals(ProxyServiceAdapterConnector.class.getName(),
				new ProxyServiceAdapterRuntimeConnectionFactory().getCloudConnectorClassName());
	}
}
