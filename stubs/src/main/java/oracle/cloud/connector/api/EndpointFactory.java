// Stand-in for the host SDK's EndpointFactory contract; plain.
package oracle.cloud.connector.api;

public interface EndpointFactory {
}
