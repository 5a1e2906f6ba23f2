// Stand-in for the host SDK's design-time adapter exception.
package oracle.tip.tools.ide.adapters.cloud.api.plugin;

public class CloudApplicationAdapterException extends Exception {
	public CloudApplicationAdapterException(Throwable cause) {
		super(cause);
	}
}
