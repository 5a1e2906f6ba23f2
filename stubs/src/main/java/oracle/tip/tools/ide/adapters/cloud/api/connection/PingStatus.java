// Stand-in for the host SDK's result of a connection test.
package oracle.tip.tools.ide.adapters.cloud.api.connection;

public class PingStatus {
	public static final PingStatus SUCCESS_STATUS = new PingStatus(true);

	private final boolean success;
	private final String failureReason;

	public PingStatus(boolean success) {
		this.success = success;
		this.failureReason = null;
	}

	public PingStatus(Throwable error) {
		this(error, "");
	}

	private PingStatus(Throwable error, String kind) {
		this.success = false;
		this.failureReason = kind + error.getMessage();
	}

	public static PingStatus authenticationFailure(Throwable error) {
		return new PingStatus(error, "Authentication failure: ");
	}

	public static PingStatus unknownFailure(Throwable error) {
		return new PingStatus(error, "Unknown failure: ");
	}

	public boolean isSuccess() {
		return success;
	}

	public String getFailureReason() {
		return failureReason;
	}
}
