// Stand-in for the host SDK's remote resource: hands a request to the agent named by the connection's "agent" property.
package oracle.tip.tools.ide.adapters.serialization.transport;

import host.Agent;
import oracle.tip.tools.ide.adapters.cloud.api.connection.AbstractOnPremisesConnection;

public abstract class RemoteResource {
	private final AbstractOnPremisesConnection connection;
	private final String pluginId;

	protected RemoteResource(AbstractOnPremisesConnection connection, String pluginId) {
		this.connection = connection;
		this.pluginId = pluginId;
	}

	public Response request(Request request) throws Exception {
		return Agent.named(connection.getConnectionProperties().getProperty("agent")).handle(pluginId, request);
	}
}
