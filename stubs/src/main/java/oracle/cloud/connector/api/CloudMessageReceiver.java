// Stand-in for the host SDK's inbound message receiver contract.
package oracle.cloud.connector.api;

public interface CloudMessageReceiver {
	CloudMessage onMessage(CloudMessage message) throws Exception;

	int getResponseStatusCode();

	void release();
}
