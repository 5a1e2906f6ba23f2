// Stand-in for the host SDK's runtime security policy checks.
package oracle.cloud.connector.impl.rest;

import java.util.Map;

import oracle.cloud.security.oauth.client.util.OAuthUtil;

public class RTAuthUtil {
	public static boolean isAdvancedSecurityPolicy(Map<String, String> properties) {
		return OAuthUtil.isAdvancedSecurityPolicy(properties.get("securityPolicy"), properties.get("cloudAdapterName"));
	}

	public static boolean isThreeLeggedSecurityPolicy(Map<String, String> properties) {
		return OAuthUtil.isThreeLeggedSecurityPolicy(properties.get("securityPolicy"), properties.get("cloudAdapterName"));
	}

	public static boolean isTemplatedPolicy(String policy, String pluginId) {
		return policy != null && policy.startsWith("TEMPLATE_BASED");
	}
}
