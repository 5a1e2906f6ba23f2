// Stand-in for the host SDK's message handler contract.
package oracle.cloud.connector.api;

public interface CloudMessageHandler {
	boolean handleRequestMessage(CloudInvocationContext context, CloudMessage message) throws CloudInvocationException;

	boolean handleResponseMessage(CloudInvocationContext context, CloudMessage message) throws CloudInvocationException;

	boolean handleErrorMessage(CloudInvocationContext context, CloudMessage message) throws CloudInvocationException;
}
