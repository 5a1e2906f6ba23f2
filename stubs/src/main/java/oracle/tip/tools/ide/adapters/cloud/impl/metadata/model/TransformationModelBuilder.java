// Stand-in for the host SDK's transformation model builder used by the wizard.
package oracle.tip.tools.ide.adapters.cloud.impl.metadata.model;

import java.util.List;

import oracle.tip.tools.ide.adapters.cloud.api.metadata.OperationMapping;
import oracle.tip.tools.ide.adapters.cloud.api.model.TransformationModel;

public class TransformationModelBuilder {
	private final List<OperationMapping> operationMappings;

	public TransformationModelBuilder(List<OperationMapping> operationMappings) {
		this.operationMappings = operationMappings;
	}

	public TransformationModel build() {
		return new TransformationModel(operationMappings);
	}
}
