/*
 * Checks that the factory builds the proxy adapter from a plugin context, and that the adapter's
 * connection, metadata browser and runtime metadata generator are the proxy types. It also checks
 * the factory supplies the default OAuth security provider and security handler factories.
 */
package oracle.cloud.adapter.custom.connector.designtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import oracle.cloud.security.oauth.client.DefaultSecurityHandlerFactory;
import oracle.cloud.security.oauth.client.DefaultSecurityProviderFactory;
import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapter;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.DefaultAdapterPluginContext;

import org.junit.jupiter.api.Test;

class ProxyServiceAdapterFactoryTest {

	@Test
	void createsTheProxyAdapterWithItsPartsAndSecurityFactories() {
		ProxyServiceAdapterFactory factory = new ProxyServiceAdapterFactory();
		// The adapter name asserted below is the first argument given to the plugin context.
		CloudApplicationAdapter adapter = factory.createAdapter(new DefaultAdapterPluginContext("CustomAdapterProxyService", "orders", null));

		assertInstanceOf(ProxyServiceAdapter.class, adapter);
		assertEquals("CustomAdapterProxyService", adapter.getName());
		CloudConnection connection = adapter.getConnection();
		assertInstanceOf(ProxyServiceAdapterConnection.class, connection);
		assertInstanceOf(ProxyServiceAdapterMetadataBrowser.class, adapter.getMetadataBrowser(connection));
		assertInstanceOf(ProxyServiceAdapterRuntimeMetadataGenerator.class, adapter.getRuntimeMetadataGenerator());
		assertInstanceOf(DefaultSecurityProviderFactory.class, factory.getOAuthSecurityProviderFactory());
		assertInstanceOf(DefaultSecurityHandlerFactory.class, factory.getSecurityHandlerFactory());
	}
}
