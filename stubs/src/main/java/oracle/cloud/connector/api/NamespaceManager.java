// Stand-in for the host SDK's namespace manager: one prefix per namespace, given out in order.
package oracle.cloud.connector.api;

import java.util.HashMap;
import java.util.Map;

public class NamespaceManager {
	private final Map<String, String> prefixes = new HashMap<>();

	public String getPrefix(String namespace) {
		return prefixes.computeIfAbsent(namespace, ns -> "ns" + prefixes.size());
	}
}
