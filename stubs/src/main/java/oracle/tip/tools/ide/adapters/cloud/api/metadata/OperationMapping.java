// Stand-in for the host SDK's operation mapping: the operation properties of an endpoint.
package oracle.tip.tools.ide.adapters.cloud.api.metadata;

import java.util.Properties;

public class OperationMapping {
	private Properties operationProperties;

	public OperationMapping(Properties operationProperties) {
		this.operationProperties = operationProperties;
	}

	public Properties getOperationProperties() {
		return operationProperties;
	}

	public void setOperationProperties(Properties operationProperties) {
		this.operationProperties = operationProperties;
	}
}
