// Stand-in for the host SDK's wizard exception.
package oracle.tip.tools.adapters.cloud.api;

public class CloudAdapterException extends Exception {
	public CloudAdapterException(Throwable cause) {
		super(cause);
	}

	public CloudAdapterException(String message, Throwable cause) {
		super(message, cause);
	}
}
