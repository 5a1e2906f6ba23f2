// Stand-in for the host SDK's wizard UI binding contract.
package oracle.tip.tools.adapters.cloud.api;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;

public interface ICloudAdapterUIBinding {
	LinkedHashMap<String, ICloudAdapterPage> getEditPages(Object adapterConfiguration);

	CloudAdapterArtifacts generateMetadataArtifacts(LinkedHashMap<String, LinkedList<EditField>> editFields)
			throws CloudAdapterException;

	String getWizardTitle();

	AdapterPluginContext getAdapterConfiguration();

	boolean showSummaryPageFirstInEditMode();
}
