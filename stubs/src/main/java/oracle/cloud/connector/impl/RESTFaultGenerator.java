// Stand-in for the host SDK's REST fault factory.
package oracle.cloud.connector.impl;

import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudInvocationException;

public class RESTFaultGenerator {
	public static class ResponseHandler {
		public static CloudInvocationException payloadProcessingException(Exception cause, CloudInvocationContext context) {
			return new CloudInvocationException("Response payload could not be processed: " + cause.getMessage(), cause);
		}
	}
}
