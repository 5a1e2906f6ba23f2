// Stand-in for the host SDK's base runtime metadata generator: keeps the options, generating runs initializeContext.
package oracle.tip.tools.ide.adapters.cloud.impl.generation;

import java.util.HashMap;
import java.util.Map;

import oracle.tip.tools.ide.adapters.cloud.api.generation.RuntimeGenerationContext;
import oracle.tip.tools.ide.adapters.cloud.api.generation.RuntimeMetadataGenerator;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;

@SuppressWarnings("deprecation")
public abstract class AbstractRuntimeMetadataGenerator implements RuntimeMetadataGenerator {
	protected final AdapterPluginContext config;
	private final Map<String, String> generatorOptions = new HashMap<>();

	public AbstractRuntimeMetadataGenerator(AdapterPluginContext config) {
		this.config = config;
	}

	protected void setGeneratorOption(String name, String value) {
		generatorOptions.put(name, value);
	}

	protected abstract void initializeContext(RuntimeGenerationContext context);

	public RuntimeGenerationContext generate() {
		RuntimeGenerationContext context = new RuntimeGenerationContext(new HashMap<>(generatorOptions));
		initializeContext(context);
		return context;
	}
}
