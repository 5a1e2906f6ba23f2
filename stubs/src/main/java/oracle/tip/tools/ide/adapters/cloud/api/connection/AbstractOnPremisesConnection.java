// Stand-in for the host SDK's connection to an on-premises agent, named by the "agent" property.
package oracle.tip.tools.ide.adapters.cloud.api.connection;

import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import host.Agent;

public abstract class AbstractOnPremisesConnection implements CloudConnection {
	private Properties connectionProperties = new Properties();

	public AbstractOnPremisesConnection(String name) {
	}

	public Properties getConnectionProperties() {
		return connectionProperties;
	}

	public void setConnectionProperties(Properties properties) {
		connectionProperties = properties;
	}

	public Set<String> getPersistentPropertyNames() {
		return new HashSet<>();
	}

	public boolean isOnPremise() {
		return connectionProperties.getProperty("agent") != null;
	}

	public boolean isCloudContext() {
		return true;
	}

	public Object sendCommandToAgent(String pluginId, String command, Map<String, String> params) throws Exception {
		return Agent.named(connectionProperties.getProperty("agent")).command(pluginId, command, params);
	}
}
