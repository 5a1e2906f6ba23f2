// Stand-in for the host SDK's agent request: a command with its data, plus named values such as the global state.
package oracle.tip.tools.ide.adapters.serialization.transport;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudMessage;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterFilter;
import oracle.tip.tools.adapters.cloud.api.ICloudAdapterPage;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;

public class Request {
	private final Data data = new Data();
	private final Map<String, Object> values = new HashMap<>();

	public Data data() {
		return data;
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public Object get(String key) {
		return values.get(key);
	}

	public static class Data {
		private String command, pageId, fieldName;
		private AdapterPluginContext pluginContext;
		private CloudAdapterFilter caFilter;
		private LinkedHashMap<String, ICloudAdapterPage> pages;
		private LinkedList<EditField> fields;
		private LinkedHashMap<String, LinkedList<EditField>> allFields;
		private CloudMessage message;
		private CloudInvocationContext invocationContext;

		public String getCommand() { return command; }
		public void setCommand(String command) { this.command = command; }
		public String getPageId() { return pageId; }
		public void setPageId(String pageId) { this.pageId = pageId; }
		public String getFieldName() { return fieldName; }
		public void setFieldName(String fieldName) { this.fieldName = fieldName; }
		public AdapterPluginContext getPluginContext() { return pluginContext; }
		public void setPluginContext(AdapterPluginContext pluginContext) { this.pluginContext = pluginContext; }
		public CloudAdapterFilter getCaFilter() { return caFilter; }
		public void setCaFilter(CloudAdapterFilter caFilter) { this.caFilter = caFilter; }
		public LinkedHashMap<String, ICloudAdapterPage> getPages() { return pages; }
		public void setPages(LinkedHashMap<String, ICloudAdapterPage> pages) { this.pages = pages; }
		public LinkedList<EditField> getFields() { return fields; }
		public void setFields(LinkedList<EditField> fields) { this.fields = fields; }
		public LinkedHashMap<String, LinkedList<EditField>> getAllFields() { return allFields; }
		public void setAllFields(LinkedHashMap<String, LinkedList<EditField>> allFields) { this.allFields = allFields; }
		public CloudMessage getMessage() { return message; }
		public void setMessage(CloudMessage message) { this.message = message; }
		public CloudInvocationContext getInvocationContext() { return invocationContext; }
		public void setInvocationContext(CloudInvocationContext invocationContext) { this.invocationContext = invocationContext; }
	}
}
