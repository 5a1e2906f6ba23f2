// Stand-in for the host SDK's runtime connection contract.
package oracle.cloud.connector.api;

import java.util.List;

public interface CloudApplicationConnection {
	List<CloudMessageHandler> getMessageHandlers();

	String getEndpointType(String endpointLocation);

	void close();

	boolean isValid();

	SessionManager getSessionManager();

	CloudOperation getCloudOperation(CloudInvocationContext context) throws CloudInvocationException;
}
