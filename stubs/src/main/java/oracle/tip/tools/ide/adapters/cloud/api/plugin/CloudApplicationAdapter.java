// Stand-in for the host SDK's design-time adapter contract.
package oracle.tip.tools.ide.adapters.cloud.api.plugin;

import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.generation.RuntimeMetadataGenerator;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.CloudMetadataBrowser;

public interface CloudApplicationAdapter {
	String getName();

	CloudConnection getConnection();

	CloudMetadataBrowser getMetadataBrowser(CloudConnection connection);

	@SuppressWarnings("deprecation")
	RuntimeMetadataGenerator getRuntimeMetadataGenerator();
}
