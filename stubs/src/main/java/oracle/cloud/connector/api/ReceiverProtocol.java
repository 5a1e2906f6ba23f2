// Stand-in for the host SDK's inbound receiver protocols.
package oracle.cloud.connector.api;

public enum ReceiverProtocol {
	SOAP, REST
}
