// Stand-in for the host SDK's UI provider that the host asks for a wizard binding.
package oracle.tip.tools.adapters.cloud.api;

import java.util.Locale;

public abstract class CloudAdapterUIProvider {
	public abstract ICloudAdapterUIBinding getCloudAdapterUIBinding(CloudAdapterFilter filter, Locale locale)
			throws CloudAdapterException;

	public abstract String getLocalizedAdapterType(Locale locale);
}
