// Stand-in for the host SDK's custom adapter helpers: context propagation and the version stamp.
package oracle.tip.tools.ide.utils;

import java.util.Map;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;

public class CustomAdapterUtils {
	public static final String VERSION_KEY = "customAdapterVersion";

	public static void propagateContextObjects(AdapterPluginContext from, AdapterPluginContext to) {
		for (Map.Entry<String, Object> entry : from.getContextObjects().entrySet()) {
			to.setContextObject(entry.getKey(), entry.getValue());
		}
	}

	public static void stampVersion(AdapterPluginContext context, boolean overwrite) {
		if (overwrite || context.getContextObject(VERSION_KEY) == null) {
			context.setContextObject(VERSION_KEY, "1.0");
		}
	}
}
