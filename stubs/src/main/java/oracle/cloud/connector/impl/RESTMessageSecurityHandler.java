// Stand-in for the host SDK's REST security handler; plain: it lets every message through.
package oracle.cloud.connector.impl;

import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.api.CloudMessageHandler;

public class RESTMessageSecurityHandler implements CloudMessageHandler {
	public boolean handleRequestMessage(CloudInvocationContext context, CloudMessage message) {
		return true;
	}

	public boolean handleResponseMessage(CloudInvocationContext context, CloudMessage message) {
		return true;
	}

	public boolean handleErrorMessage(CloudInvocationContext context, CloudMessage message) {
		return true;
	}
}
