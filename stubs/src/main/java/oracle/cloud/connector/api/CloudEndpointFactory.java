// Stand-in for the host's endpoint factory: the integration's endpoint, its invocation context and receiver protocol.
package oracle.cloud.connector.api;

public interface CloudEndpointFactory {
	CloudEndpoint getEndpoint();

	CloudInvocationContext getInvocationContext();

	ReceiverProtocol getReceiverProtocol();
}
