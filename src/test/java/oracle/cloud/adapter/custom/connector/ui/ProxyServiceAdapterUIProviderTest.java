/*
 * Checks, in English, the adapter type name and the wizard title that the UI provider returns,
 * building the filter from a connection of a freshly created adapter and the application type
 * "Order Service".
 */
package oracle.cloud.adapter.custom.connector.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;
import java.util.Set;

import oracle.cloud.adapter.custom.connector.designtime.ProxyServiceAdapterFactory;
import oracle.tip.tools.adapters.cloud.api.ApplicationInstance;
import oracle.tip.tools.adapters.cloud.api.ApplicationType;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterCallerContext;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterFilter;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.DefaultAdapterPluginContext;

import org.junit.jupiter.api.Test;

class ProxyServiceAdapterUIProviderTest {

	@Test
	void adapterTypeAndWizardTitleComeFromTheProjectBundle() throws Exception {
		ProxyServiceAdapterUIProvider provider = new ProxyServiceAdapterUIProvider();
		// The plug-in id given to the adapter context here is the same one passed to
		// ApplicationInstance below, so both sides of the filter refer to one plug-in.
		var connection = new ProxyServiceAdapterFactory().createAdapter(new DefaultAdapterPluginContext("CustomAdapterProxyService", "orders", null))
				.getConnection();
		CloudAdapterFilter filter = new CloudAdapterFilter(new ApplicationInstance("CustomAdapterProxyService", connection),
				new ApplicationType("Order Service"), new CloudAdapterCallerContext(Set.of()));

		assertEquals("Custom Adapter Proxy Service", provider.getLocalizedAdapterType(Locale.ENGLISH));
		// The expected title contains the display name given to ApplicationType above, so the two
		// strings must change together.
		assertEquals("Configure Order Service Endpoint", provider.getCloudAdapterUIBinding(filter, Locale.ENGLISH).getWizardTitle());
	}
}
