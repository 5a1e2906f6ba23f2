// Stand-in for the host SDK's endpoint types.
package oracle.cloud.adapter.common;

public enum EndpointType {
	POLL, WEBHOOK
}
