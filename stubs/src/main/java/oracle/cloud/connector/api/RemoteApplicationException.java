// Stand-in for the host SDK's fault raised by a remote application, with its error code.
package oracle.cloud.connector.api;

public class RemoteApplicationException extends CloudInvocationException {
	private String errorCode;

	public RemoteApplicationException(CloudMessage faultMessage, String message, boolean retryable) {
		super(message);
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
