// Stand-in for the host SDK's runtime generation context: generated objects and the generator options.
package oracle.tip.tools.ide.adapters.cloud.api.generation;

import java.util.HashMap;
import java.util.Map;

public class RuntimeGenerationContext {
	private final Map<String, Object> contextObjects = new HashMap<>();
	private final Map<String, String> generatorOptions;

	public RuntimeGenerationContext(Map<String, String> generatorOptions) {
		this.generatorOptions = generatorOptions;
	}

	public void setContextObject(String key, Object value) {
		contextObjects.put(key, value);
	}

	public Object getContextObject(String key) {
		return contextObjects.get(key);
	}

	public Map<String, String> getGeneratorOptions() {
		return generatorOptions;
	}
}
