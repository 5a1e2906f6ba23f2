// Stand-in for the host's application type.
package oracle.tip.tools.adapters.cloud.api;

public class ApplicationType {
	private final String displayName;

	public ApplicationType(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
