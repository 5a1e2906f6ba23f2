// Stand-in for the host SDK's payload types.
package oracle.cloud.connector.api;

public enum MessageType {
	JSON, XML
}
