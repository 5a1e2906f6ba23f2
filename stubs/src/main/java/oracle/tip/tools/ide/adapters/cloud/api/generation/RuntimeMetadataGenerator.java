// Stand-in for the host SDK's runtime metadata generator contract.
package oracle.tip.tools.ide.adapters.cloud.api.generation;

@Deprecated
public interface RuntimeMetadataGenerator {
	RuntimeGenerationContext generate();
}
