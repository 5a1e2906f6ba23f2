// Stand-in for the host SDK's outbound endpoint contract.
package oracle.cloud.connector.api;

public interface Endpoint {
	void initialize(CloudInvocationContext context) throws CloudInvocationException;

	CloudMessage invoke(CloudMessage message) throws CloudInvocationException;

	void addObserver(EndpointObserver observer);

	void destroy();
}
