package oracle.cloud.adapter.custom.connector.designtime;

import oracle.cloud.adapter.custom.connector.util.ProxyServiceAdapterUtil;
import oracle.tip.tools.ide.adapters.cloud.api.generation.RuntimeGenerationContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.impl.generation.AbstractRuntimeMetadataGenerator;

/**
 * This class is responsible for generating the runtime metadata like the connection factory class name,
 * connection properties, operation properties for the integration imported inside the Integration Applications.
 *
 */
public class ProxyServiceAdapterRuntimeMetadataGenerator extends AbstractRuntimeMetadataGenerator {

  /**
   * Constructor. Initializes the custom cloud adapter generator properties and configuration properties.
   *
   * @param adapterPluginContext
   */
  public ProxyServiceAdapterRuntimeMetadataGenerator(AdapterPluginContext adapterPluginContext) {
      super(adapterPluginContext);
      // Options are set in the constructor so they are in place before any generation runs.
      setupGeneratorOptions();
  }
  
  protected void initializeContext(RuntimeGenerationContext runtimeGenerationContext) {
      // The class name is given as a string; renaming or moving the runtime connection factory
      // class means changing it here too.
      runtimeGenerationContext.setContextObject("runtimeConnectionFactory",
              "oracle.cloud.adapter.custom.connector.runtime.ProxyServiceAdapterRuntimeConnectionFactory");
  }

  private void setupGeneratorOptions() {      
      // The result of this call is not used.
      ProxyServiceAdapterUtil.isInbound(config);
      // Both options are stored as the strings "true" and "false", not as Boolean objects.
      setGeneratorOption("skipAgentAttributes", Boolean.TRUE.toString());
      setGeneratorOption("generatePartnerLink", Boolean.FALSE.toString());
  }
}
