// Stand-in for the host's application instance: its application type and the connection configured for it.
package oracle.tip.tools.adapters.cloud.api;

import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;

public class ApplicationInstance {
	private final String applicationTypeRef;
	private final CloudConnection connection;

	public ApplicationInstance(String applicationTypeRef, CloudConnection connection) {
		this.applicationTypeRef = applicationTypeRef;
		this.connection = connection;
	}

	public String getApplicationTypeRef() {
		return applicationTypeRef;
	}

	public CloudConnection getConnection() {
		return connection;
	}
}
