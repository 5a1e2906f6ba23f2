// Stand-in for the host SDK's application model built from parsed metadata.
package oracle.tip.tools.ide.adapters.cloud.impl.metadata;

import java.util.ArrayList;
import java.util.List;

import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;

public class CloudApplicationModelImpl {
	private final List<CloudDataObjectNode> dataObjects = new ArrayList<>();

	public List<CloudDataObjectNode> getDataObjects() {
		return dataObjects;
	}
}
