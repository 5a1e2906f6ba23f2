// Stand-in for the host SDK's wizard helpers: reference name format and the client locale.
package oracle.tip.tools.adapters.cloud.utils;

import java.util.Locale;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;

public class CloudAdapterUtils {
	public static boolean validateRefName(String name) {
		return name != null && name.matches("[A-Za-z][A-Za-z0-9_]{0,29}");
	}

	public static Locale getLocale(AdapterPluginContext context) {
		Object locale = context.getContextObject("UIClientLocale");
		return locale instanceof Locale ? (Locale) locale : Locale.getDefault();
	}
}
