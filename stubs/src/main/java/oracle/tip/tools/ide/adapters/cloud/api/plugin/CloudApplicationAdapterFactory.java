// Stand-in for the host SDK's plug-in entry point contract.
package oracle.tip.tools.ide.adapters.cloud.api.plugin;

public interface CloudApplicationAdapterFactory {
	CloudApplicationAdapter createAdapter(AdapterPluginContext context);
}
