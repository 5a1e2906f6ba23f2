// Stand-in for the host SDK's design-time channel to the on-premises agent.
package oracle.tip.tools.ide.adapters.serialization.transport;

import oracle.tip.tools.ide.adapters.cloud.api.connection.AbstractOnPremisesConnection;

public class CustomAdapterDesigntimeResource extends RemoteResource {
	public CustomAdapterDesigntimeResource(AbstractOnPremisesConnection connection, String pluginId) {
		super(connection, pluginId);
	}
}
