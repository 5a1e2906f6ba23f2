// Stand-in for the host SDK's OAuth helpers; the token call is a sign-in service stand-in.
package oracle.cloud.security.oauth.client.util;

import java.util.Properties;
import java.util.UUID;

import oracle.cloud.security.oauth.client.AccessToken;

public class OAuthUtil {
	public static boolean isAdvancedSecurityPolicy(String policy, String pluginId) {
		return "OAUTH_CUSTOM_TWO_LEGGED".equals(policy) || isThreeLeggedSecurityPolicy(policy, pluginId);
	}

	public static boolean isThreeLeggedSecurityPolicy(String policy, String pluginId) {
		return "OAUTH_CUSTOM_THREE_LEGGED".equals(policy);
	}

	public static void insertDefaults(Properties properties) {
		properties.putIfAbsent("oauth.request.content.type", "application/x-www-form-urlencoded");
	}

	public static AccessToken getTwoLeggedOAuthAccessToken(Properties properties, String pluginId) {
		boolean client = !isNull(properties.getProperty("oauth.client.id")) && !isNull(properties.getProperty("oauth.client.secret"));
		return new AccessToken(client ? UUID.randomUUID().toString() : null);
	}

	public static boolean isNull(String value) {
		return value == null || value.trim().isEmpty();
	}
}
