// Stand-in for the host SDK's metadata browser contract.
package oracle.tip.tools.ide.adapters.cloud.api.metadata;

import java.util.List;

import oracle.tip.tools.ide.adapters.cloud.api.model.CloudAPINode;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudOperationNode;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;

public interface CloudMetadataBrowser {
	List<CloudAPINode> browse() throws CloudApplicationAdapterException;

	List<CloudDataObjectNode> getDataObjectNodes(CloudOperationNode scope);

	CloudOperationNode getOperation(String operationName);
}
