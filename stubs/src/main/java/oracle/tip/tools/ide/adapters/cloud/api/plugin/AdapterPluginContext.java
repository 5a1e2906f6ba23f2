// Stand-in for the host SDK's adapter plugin context: named context objects shared between host and plug-in.
package oracle.tip.tools.ide.adapters.cloud.api.plugin;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Map;

import oracle.tip.tools.ide.adapters.cloud.api.service.ServiceRegistry;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.DefaultAdapterPluginContext;

@JsonDeserialize(as = DefaultAdapterPluginContext.class)
public interface AdapterPluginContext {
	Object getContextObject(String key);

	void setContextObject(String key, Object value);

	Map<String, Object> getContextObjects();

	String getPluginID();

	String getReferenceBindingName();

	Object getRepository();

	ServiceRegistry getServiceRegistry();
}
