// Stand-in for the host SDK's invocation styles.
package oracle.tip.tools.ide.adapters.cloud.api.model;

public enum InvocationStyle {
	ONEWAY, REQUEST_RESPONSE
}
