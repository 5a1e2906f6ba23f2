// Stand-in for the host SDK's EndpointObserver contract; plain.
package oracle.cloud.connector.api;

public interface EndpointObserver {
}
