// Stand-in for the host SDK's connector exception.
package oracle.cloud.connector.api;

public class CloudConnectorException extends Exception {
	public CloudConnectorException(String message) {
		super(message);
	}
}
