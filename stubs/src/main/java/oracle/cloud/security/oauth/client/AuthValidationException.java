// Stand-in for the host SDK's OAuth setting validation error.
package oracle.cloud.security.oauth.client;

public class AuthValidationException extends Exception {
	public AuthValidationException(String printableError) {
		super(printableError);
	}

	public String getPrintableError() {
		return getMessage();
	}
}
