// Stand-in for the host SDK's base UI binding: builds the context with the connection configured for the application instance.
package oracle.tip.tools.adapters.cloud.impl;

import java.util.Locale;

import oracle.tip.tools.adapters.cloud.api.CloudAdapterException;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterFilter;
import oracle.tip.tools.adapters.cloud.api.ICloudAdapterUIBinding;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.DefaultAdapterPluginContext;

public abstract class AbstractCloudAdapterUIBinding implements ICloudAdapterUIBinding {
	protected final AdapterPluginContext context;

	public AbstractCloudAdapterUIBinding(CloudAdapterFilter filter, Locale locale, String applicationTypeRef)
			throws CloudAdapterException {
		context = new DefaultAdapterPluginContext(applicationTypeRef, null, null);
		context.setContextObject("adapterConnection", filter.getApplicationInstance().getConnection());
		context.setContextObject("UIClientLocale", locale);
	}
}
