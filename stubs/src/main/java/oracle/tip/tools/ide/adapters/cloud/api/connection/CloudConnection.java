// Stand-in for the host SDK's design-time connection contract.
package oracle.tip.tools.ide.adapters.cloud.api.connection;

import java.util.Map;
import java.util.Properties;
import java.util.Set;

public interface CloudConnection {
	Properties getConnectionProperties();

	void setConnectionProperties(Properties properties);

	AuthenticationScheme getAuthenticationScheme();

	Set<String> getPersistentPropertyNames();

	PingStatus ping();

	Map<String, String> validate(Map<String, String> connectionPageProperties);
}
