// Stand-in for the host SDK's service registry: services by type, a logger registered by default.
package oracle.tip.tools.ide.adapters.cloud.api.service;

import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry {
	private final Map<Class<?>, Object> services = new HashMap<>(Map.of(LoggerService.class, new LoggerService()));

	public Object getService(Class<?> type) {
		return services.get(type);
	}
}
