// Stand-in for the host's integration endpoint: raising an event runs the integration and gives its answer.
package oracle.cloud.connector.api;

public interface CloudEndpoint {
	CloudMessage raiseEvent(CloudMessage message) throws Exception;
}
