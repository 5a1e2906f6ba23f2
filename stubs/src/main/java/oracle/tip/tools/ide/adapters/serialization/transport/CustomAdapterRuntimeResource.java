// Stand-in for the host SDK's runtime channel to the on-premises agent.
package oracle.tip.tools.ide.adapters.serialization.transport;

import oracle.tip.tools.ide.adapters.cloud.api.connection.AbstractOnPremisesConnection;

public class CustomAdapterRuntimeResource extends RemoteResource {
	public CustomAdapterRuntimeResource(AbstractOnPremisesConnection connection, String pluginId) {
		super(connection, pluginId);
	}
}
