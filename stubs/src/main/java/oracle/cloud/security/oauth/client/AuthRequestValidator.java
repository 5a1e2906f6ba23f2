// Stand-in for the host SDK's validator of one OAuth setting.
package oracle.cloud.security.oauth.client;

public interface AuthRequestValidator {
	void validate(String value) throws AuthValidationException;
}
