// Stand-in for the host SDK's runtime invocation exception.
package oracle.cloud.connector.api;

public class CloudInvocationException extends Exception {
	public CloudInvocationException(String message) {
		super(message);
	}

	public CloudInvocationException(Throwable cause) {
		super(cause);
	}

	public CloudInvocationException(String message, Throwable cause) {
		super(message, cause);
	}
}
