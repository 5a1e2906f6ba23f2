// Stand-in for the host SDK's wizard page state after an update.
package oracle.tip.tools.adapters.cloud.api;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import oracle.tip.tools.presentation.uiobjects.sdk.EditField;

public class CloudAdapterPageState {
	private boolean refreshWizard;
	private LinkedHashMap<String, ICloudAdapterPage> updatedCloudAdapterPages;
	private LinkedList<EditField> updatedPageEditFields;
	private List<String> disablePageIds;

	private CloudAdapterPageState() {
	}

	public CloudAdapterPageState(boolean refreshWizard, LinkedHashMap<String, ICloudAdapterPage> pages,
			LinkedList<EditField> fields) {
		this(refreshWizard, pages, fields, null);
	}

	public CloudAdapterPageState(boolean refreshWizard, LinkedHashMap<String, ICloudAdapterPage> pages,
			LinkedList<EditField> fields, List<String> disablePageIds) {
		this.refreshWizard = refreshWizard;
		this.updatedCloudAdapterPages = pages;
		this.updatedPageEditFields = fields;
		this.disablePageIds = disablePageIds;
	}

	public boolean isRefreshWizard() {
		return refreshWizard;
	}

	public LinkedHashMap<String, ICloudAdapterPage> getUpdatedCloudAdapterPages() {
		return updatedCloudAdapterPages;
	}

	public LinkedList<EditField> getUpdatedPageEditFields() {
		return updatedPageEditFields;
	}

	public List<String> getDisablePageIds() {
		return disablePageIds;
	}
}
