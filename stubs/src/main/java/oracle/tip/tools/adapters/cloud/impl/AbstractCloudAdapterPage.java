// Stand-in for the host SDK's base wizard page.
package oracle.tip.tools.adapters.cloud.impl;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import oracle.tip.tools.adapters.cloud.api.CloudAdapterException;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterPageState;
import oracle.tip.tools.adapters.cloud.api.ICloudAdapterPage;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;
import oracle.tip.tools.presentation.uiobjects.sdk.UIError;

public abstract class AbstractCloudAdapterPage implements ICloudAdapterPage {
	private boolean disablePage;

	public boolean isDisablePage() {
		return disablePage;
	}

	public void setDisablePage(boolean disablePage) {
		this.disablePage = disablePage;
	}

	public abstract CloudAdapterPageState updateBackEndModel(LinkedHashMap<String, ICloudAdapterPage> pages,
			LinkedList<EditField> editFields) throws CloudAdapterException;

	public abstract CloudAdapterPageState getUpdatedEditPages(LinkedHashMap<String, ICloudAdapterPage> pages,
			LinkedList<EditField> editFields, String fieldName) throws CloudAdapterException;

	public abstract LinkedHashMap<String, UIError[]> validatePage(LinkedHashMap<String, ICloudAdapterPage> pages,
			LinkedList<EditField> editFields) throws CloudAdapterException;
}
