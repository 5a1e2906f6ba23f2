// Stand-in for the host SDK's runtime operation contract.
package oracle.cloud.connector.api;

public interface CloudOperation {
	CloudMessage execute(CloudMessage request) throws CloudInvocationException;
}
