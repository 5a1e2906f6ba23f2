// Stand-in for the host SDK's serialized wizard page as a remote adapter describes it.
package oracle.tip.tools.ide.adapters.serialization;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import oracle.tip.tools.adapters.cloud.api.ICloudAdapterPage;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;

public class CloudAdapterPage implements ICloudAdapterPage {
	private String pageId, pageName, pageTitle, helpId, welcomeText;
	private LinkedList<EditField> pageEditFields = new LinkedList<>();
	private LinkedHashMap<String, ICloudAdapterPage> childrenEditPages = new LinkedHashMap<>();
	private Map<String, Object> sharedState = new HashMap<>();
	private boolean refresh;

	private CloudAdapterPage() {
	}

	public CloudAdapterPage(String pageId, String pageName, String pageTitle, LinkedList<EditField> fields,
			boolean refresh) {
		this.pageId = pageId;
		this.pageName = pageName;
		this.pageTitle = pageTitle;
		this.pageEditFields = fields;
		this.refresh = refresh;
	}

	public String getPageId() { return pageId; }
	public String getPageName() { return pageName; }
	public String getPageTitle() { return pageTitle; }
	public String getHelpId() { return helpId; }
	public String getWelcomeText() { return welcomeText; }
	public LinkedList<EditField> getPageEditFields() { return pageEditFields; }
	public LinkedHashMap<String, ICloudAdapterPage> getChildrenEditPages() { return childrenEditPages; }
	public Map<String, Object> getSharedState() { return sharedState; }
	public boolean isRefresh() { return refresh; }
	public void setRefresh(boolean refresh) { this.refresh = refresh; }
}
