// Stand-in for the host SDK's plugin context; the context-object map keeps each value's class for Jackson.
package oracle.tip.tools.ide.adapters.cloud.impl.plugin;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.HashMap;
import java.util.Map;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.service.ServiceRegistry;

public class DefaultAdapterPluginContext implements AdapterPluginContext {
	private String pluginID;
	private String referenceBindingName;
	private transient Object repository;
	private transient ServiceRegistry serviceRegistry = new ServiceRegistry();
	@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
	private Map<String, Object> contextObjects = new HashMap<>();

	private DefaultAdapterPluginContext() {
	}

	public DefaultAdapterPluginContext(String pluginID, String referenceBindingName, Object repository) {
		this.pluginID = pluginID;
		this.referenceBindingName = referenceBindingName;
		this.repository = repository;
	}

	public Object getContextObject(String key) {
		return contextObjects.get(key);
	}

	public void setContextObject(String key, Object value) {
		contextObjects.put(key, value);
	}

	public Map<String, Object> getContextObjects() {
		return contextObjects;
	}

	public String getPluginID() {
		return pluginID;
	}

	public String getReferenceBindingName() {
		return referenceBindingName;
	}

	public Object getRepository() {
		return repository;
	}

	public ServiceRegistry getServiceRegistry() {
		return serviceRegistry;
	}
}
