// Stand-in for the host's caller context: knows the resource names already in use.
package oracle.tip.tools.adapters.cloud.api;

import java.util.Set;

import oracle.tip.tools.presentation.uiobjects.sdk.UIError;

public class CloudAdapterCallerContext {
	private final Set<String> namesInUse;

	public CloudAdapterCallerContext(Set<String> namesInUse) {
		this.namesInUse = namesInUse;
	}

	public UIError[] validateResourceNames(String fieldName, String name) {
		if (!namesInUse.contains(name)) {
			return null;
		}
		return new UIError[] { new UIError(fieldName, "The name " + name + " is already in use.") };
	}
}
