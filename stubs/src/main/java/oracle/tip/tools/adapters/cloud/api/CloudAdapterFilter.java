// Stand-in for the host SDK's wizard filter: the application instance and type, the caller context, a plugin context.
package oracle.tip.tools.adapters.cloud.api;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;

public class CloudAdapterFilter {
	private final ApplicationInstance applicationInstance;
	private final ApplicationType applicationType;
	private final CloudAdapterCallerContext callerContext;
	private AdapterPluginContext adapterPluginContext;

	public CloudAdapterFilter(ApplicationInstance applicationInstance, ApplicationType applicationType,
			CloudAdapterCallerContext callerContext) {
		this.applicationInstance = applicationInstance;
		this.applicationType = applicationType;
		this.callerContext = callerContext;
	}

	public ApplicationInstance getApplicationInstance() {
		return applicationInstance;
	}

	public ApplicationType getApplicationType() {
		return applicationType;
	}

	public CloudAdapterCallerContext getCloudAdapterCallerContext() {
		return callerContext;
	}

	public AdapterPluginContext getAdapterPluginContext() {
		return adapterPluginContext;
	}

	public void setAdapterPluginContext(AdapterPluginContext adapterPluginContext) {
		this.adapterPluginContext = adapterPluginContext;
	}
}
