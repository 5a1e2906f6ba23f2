// Stand-in for the host SDK's base metadata browser: browsing runs the hooks, data objects come from the parsed model.
package oracle.tip.tools.ide.adapters.cloud.impl.metadata.wsdl;

import java.util.ArrayList;
import java.util.List;

import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.CloudMetadataBrowser;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.MetadataParser;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudAPINode;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudOperationNode;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.CloudApplicationModelImpl;

public abstract class AbstractMetadataBrowser implements CloudMetadataBrowser {
	protected final AdapterPluginContext context;

	public AbstractMetadataBrowser(CloudConnection connection, AdapterPluginContext context) {
		this.context = context;
	}

	protected void preProcess() {
	}

	protected abstract List<CloudAPINode> getAPINodes();

	protected abstract List<MetadataParser> getMetadataParsers();

	protected abstract void parseMetadata(MetadataParser parser, AdapterPluginContext context)
			throws CloudApplicationAdapterException;

	public List<CloudAPINode> browse() throws CloudApplicationAdapterException {
		preProcess();
		for (MetadataParser parser : getMetadataParsers()) {
			parseMetadata(parser, context);
		}
		return getAPINodes();
	}

	public List<CloudDataObjectNode> getDataObjectNodes(CloudOperationNode scope) {
		Object model = context.getContextObject("cloudApplicationModel");
		return model instanceof CloudApplicationModelImpl ? ((CloudApplicationModelImpl) model).getDataObjects() : new ArrayList<>();
	}
}
