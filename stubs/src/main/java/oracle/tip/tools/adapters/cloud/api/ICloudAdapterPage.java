// Stand-in for the host SDK's wizard page contract; read back by Jackson as a CloudAdapterPage.
package oracle.tip.tools.adapters.cloud.api;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import oracle.tip.tools.ide.adapters.serialization.CloudAdapterPage;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;

@JsonDeserialize(as = CloudAdapterPage.class)
public interface ICloudAdapterPage {
	String getPageId();

	String getPageName();

	String getPageTitle();

	String getHelpId();

	String getWelcomeText();

	LinkedList<EditField> getPageEditFields() throws CloudAdapterException;

	LinkedHashMap<String, ICloudAdapterPage> getChildrenEditPages();
}
