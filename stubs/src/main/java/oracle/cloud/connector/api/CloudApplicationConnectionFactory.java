// Stand-in for the host SDK's runtime connection factory contract.
package oracle.cloud.connector.api;

import java.util.Map;

public interface CloudApplicationConnectionFactory {
	Map<String, String> getConnectionFactoryProperties();

	CloudApplicationConnection getConnection() throws CloudConnectorException;

	String getCloudConnectorClassName();
}
