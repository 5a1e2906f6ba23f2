// Stand-in for the on-premises agent: runs a small sample remote adapter in process, reachable by name until stopped.
package host;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.core.MediaType;
import javax.xml.namespace.QName;

import oracle.cloud.adapter.common.api.util.CommonUtils;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.api.MessageType;
import oracle.cloud.connector.impl.CloudAdapterUtil;
import oracle.cloud.connector.impl.RESTCloudMessage;
import oracle.cloud.connector.impl.rest.translator.RESTTranslatorUtil;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterArtifacts;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterFilter;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterPageState;
import oracle.tip.tools.adapters.cloud.api.ICloudAdapterPage;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PingStatus;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.DefaultAdapterPluginContext;
import oracle.tip.tools.ide.adapters.connection.GlobalStateImpl;
import oracle.tip.tools.ide.adapters.connection.RemoteCloudAdapterConnection.COMMANDS;
import oracle.tip.tools.ide.adapters.serialization.CloudAdapterPage;
import oracle.tip.tools.ide.adapters.serialization.jackson.CustomObjectMapper;
import oracle.tip.tools.ide.adapters.serialization.transport.Request;
import oracle.tip.tools.ide.adapters.serialization.transport.Response;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;
import oracle.tip.tools.presentation.uiobjects.sdk.UIError;
import oracle.tip.tools.presentation.uiobjects.sdk.UIObject;

import org.w3c.dom.Document;

public class Agent {
	private static final Map<String, Agent> RUNNING = new ConcurrentHashMap<>();
	private static final ObjectMapper MAPPER = CustomObjectMapper.get();
	private final String name;

	protected Agent(String name) {
		this.name = name;
	}

	public static Agent start(String name) {
		return new Agent(name).start();
	}

	public Agent start() {
		RUNNING.put(name, this);
		return this;
	}

	public void stop() {
		RUNNING.remove(name, this);
	}

	public static Agent named(String name) {
		Agent agent = name == null ? null : RUNNING.get(name);
		if (agent == null) {
			throw new IllegalStateException("No on-premises agent is running under the name " + name);
		}
		return agent;
	}

	public Object command(String pluginId, String command, Map<String, String> params) throws Exception {
		if (!"ping".equals(command)) {
			throw new UnsupportedOperationException("Unknown agent command " + command);
		}
		Map<String, String> properties = MAPPER.readValue(params.get("connInputProps"), new TypeReference<Map<String, String>>() {
		});
		String url = properties.get("connectionUrl");
		if (url == null) {
			return new PingStatus(new IllegalArgumentException("connectionUrl is not set"));
		}
		try {
			URI uri = new URI(url);
			if (uri.getScheme() != null && uri.getHost() != null) {
				return new PingStatus(true);
			}
		} catch (URISyntaxException e) {
			// reported below
		}
		return new PingStatus(new IllegalArgumentException("connectionUrl is not a well-formed URL: " + url));
	}

	public Response handle(String pluginId, Request request) throws Exception {
		Request.Data data = request.data();
		AdapterPluginContext state = state(request, pluginId);
		switch (COMMANDS.valueOf(data.getCommand())) {
		case GET_EDIT_PAGES:
			return new Response(MAPPER.valueToTree(editPages(data.getCaFilter())), null, false);
		case GET_PAGE_EDIT_FIELDS:
			return new Response(MAPPER.valueToTree(pageFields(data, state)), bytes(state), false);
		case UPDATE_BACKEND_MODEL:
		case GET_UPDATED_EDIT_PAGES:
			keep(data.getFields(), state);
			return new Response(MAPPER.valueToTree(pageState(data)), bytes(state), false);
		case VALIDATE_PAGE:
			keep(data.getFields(), state);
			return new Response(MAPPER.valueToTree(validate(data)), bytes(state), false);
		case GENERATE_METADATA_ARTIFACTS:
			return new Response(MAPPER.valueToTree(artifacts(data, state, pluginId)), bytes(state), false);
		case HANDLE_ACTIVATION:
			return new Response(MAPPER.valueToTree(activate(data.getPluginContext(), pluginId)), null, false);
		case OUTBOUND_INVOKE:
			return invoke(data.getMessage());
		case HANDLE_INBOUND_REQUEST:
			return inboundRequest(data);
		default:
			return inboundResponse(data.getMessage());
		}
	}

	private static AdapterPluginContext state(Request request, String pluginId) throws Exception {
		byte[] bytes = (byte[]) request.get("globalState");
		Object context = bytes == null ? null
				: MAPPER.readValue(bytes, GlobalStateImpl.class).getGlobalState().get(GlobalStateImpl.PLUGIN_CONTEXT);
		return context instanceof AdapterPluginContext ? (AdapterPluginContext) context : new DefaultAdapterPluginContext(pluginId, null, null);
	}

	private static byte[] bytes(AdapterPluginContext state) throws Exception {
		GlobalStateImpl globalState = new GlobalStateImpl();
		globalState.getGlobalState().put(GlobalStateImpl.PLUGIN_CONTEXT, state);
		return MAPPER.writeValueAsBytes(globalState);
	}

	private static void keep(List<EditField> fields, AdapterPluginContext state) {
		for (EditField field : fields) {
			state.setContextObject(field.getName(), field.getObject().getValue());
		}
	}

	private static boolean isEmpty(EditField field) {
		return CommonUtils.isNull(field.getObject().getValue());
	}

	private static LinkedList<EditField> field(String name) {
		return new LinkedList<>(List.of(new EditField(name, new UIObject(""))));
	}

	private static Map<String, ICloudAdapterPage> editPages(CloudAdapterFilter filter) {
		String type = filter.getApplicationType().getDisplayName();
		Map<String, ICloudAdapterPage> pages = new LinkedHashMap<>();
		pages.put("basicInfo", new CloudAdapterPage("basicInfo", "Basic Info", "Name the " + type + " endpoint", field("referenceName"), false));
		pages.put("operation", new CloudAdapterPage("operation", "Operation", "Choose the " + type + " operation", field("operationName"), true));
		return pages;
	}

	// An empty field takes the value kept in the global state, else an operation named after the reference name.
	private static List<EditField> pageFields(Request.Data data, AdapterPluginContext state) throws Exception {
		Object reference = state.getContextObject("referenceName");
		List<EditField> fields = new ArrayList<>();
		for (EditField field : data.getPages().get(data.getPageId()).getPageEditFields()) {
			Object kept = state.getContextObject(field.getName());
			String value = !isEmpty(field) ? field.getObject().getValue()
					: kept != null ? kept.toString() : reference != null ? "process" + reference : "";
			fields.add(new EditField(field.getName(), new UIObject(value)));
		}
		return fields;
	}

	// Pages after the current one are marked for refresh, and disabled while a field of the current page (or the
	// changed field) is empty.
	private static CloudAdapterPageState pageState(Request.Data data) throws Exception {
		String fieldName = data.getFieldName();
		boolean missing = data.getFields().stream()
				.anyMatch(field -> (fieldName == null || field.getName().equals(fieldName)) && isEmpty(field));
		LinkedHashMap<String, ICloudAdapterPage> pages = new LinkedHashMap<>();
		List<String> disabled = new ArrayList<>();
		boolean after = false;
		for (Map.Entry<String, ICloudAdapterPage> entry : data.getPages().entrySet()) {
			ICloudAdapterPage page = entry.getValue();
			boolean current = entry.getKey().equals(data.getPageId());
			pages.put(entry.getKey(), new CloudAdapterPage(page.getPageId(), page.getPageName(), page.getPageTitle(),
					current ? data.getFields() : page.getPageEditFields(), after));
			if (after && missing) {
				disabled.add(entry.getKey());
			}
			after |= current;
		}
		return new CloudAdapterPageState(fieldName != null, pages, data.getFields(), disabled);
	}

	private static Map<String, UIError[]> validate(Request.Data data) {
		Map<String, UIError[]> errors = new LinkedHashMap<>();
		UIError[] empty = data.getFields().stream().filter(Agent::isEmpty)
				.map(field -> new UIError(field.getName(), "Enter a value for " + field.getName() + ".")).toArray(UIError[]::new);
		if (empty.length > 0) {
			errors.put(data.getPageId(), empty);
		}
		return errors;
	}

	private static CloudAdapterArtifacts artifacts(Request.Data data, AdapterPluginContext state, String pluginId) {
		for (LinkedList<EditField> fields : data.getAllFields().values()) {
			keep(fields, state);
		}
		Object operation = state.getContextObject("operationName");
		String namespace = "urn:" + pluginId + ":" + state.getContextObject("referenceName");
		Map<String, String> artifacts = new LinkedHashMap<>();
		artifacts.put("operationName", String.valueOf(operation));
		String[][] elements = { { "requestElement", "Request" }, { "responseElement", "Response" }, { "faultElement", "Fault" },
				{ "mapperRequestElement", "Request" }, { "mapperResponseElement", "Response" }, { "mapperFaultElement", "Fault" } };
		for (String[] element : elements) {
			String qname = new QName(namespace, operation + element[1]).toString();
			state.setContextObject(element[0], qname);
			artifacts.put(element[0], qname);
		}
		return new CloudAdapterArtifacts(artifacts);
	}

	private static Properties copy(Object properties) {
		Properties copy = new Properties();
		if (properties != null) {
			copy.putAll((Properties) properties);
		}
		return copy;
	}

	private static AdapterPluginContext activate(AdapterPluginContext context, String pluginId) {
		Properties operation = copy(context.getContextObject("operationProperties"));
		String[][] elements = { { "requestElement", "RequestElementName", "RequestElementNS" },
				{ "responseElement", "ResponseElementName", "ResponseElementNS" }, { "faultElement", "faultElementName", "faultElementNS" } };
		for (String[] element : elements) {
			Object made = context.getContextObject(element[0]);
			if (made != null) {
				QName qname = QName.valueOf(made.toString());
				operation.setProperty(element[1], qname.getLocalPart());
				operation.setProperty(element[2], qname.getNamespaceURI());
			}
		}
		Properties newConnection = copy(context.getContextObject("newConnectionProperties"));
		Set<String> persistent = new HashSet<>(newConnection.stringPropertyNames());
		persistent.remove("agent");
		AdapterPluginContext answer = new DefaultAdapterPluginContext(pluginId, null, null);
		answer.setContextObject("operationProperties", operation);
		answer.setContextObject("connectionProperties", copy(context.getContextObject("connectionProperties")));
		answer.setContextObject("newConnectionProperties", newConnection);
		answer.setContextObject("persistentProperties", persistent);
		return answer;
	}

	private static Response reply(byte[] payload, MessageType type, boolean translate) throws Exception {
		byte[] message = MAPPER.writeValueAsBytes(new RESTCloudMessage(payload, type));
		return new Response(MAPPER.getNodeFactory().binaryNode(message), null, translate);
	}

	// A JSON request is answered in JSON with a translation request; a field without a value is an application error.
	private static Response invoke(CloudMessage message) throws Exception {
		if (message.getPayloadMessageType() != MessageType.JSON) {
			return reply(message.getMessagePayload(), message.getPayloadMessageType(), false);
		}
		JsonNode json = MAPPER.readTree(message.getMessagePayload());
		for (Map.Entry<String, JsonNode> field : json.properties()) {
			if (field.getValue().isNull() || field.getValue().isValueNode() && field.getValue().asText().isEmpty()) {
				String fault = MAPPER.createObjectNode().put("code", "EMPTY_FIELD").put("field", field.getKey()).toString();
				throw new Exception("Remote adapter applicationError[instance[" + UUID.randomUUID() + "]]: <instance>{\"fault\":" + fault + "}</instance>");
			}
		}
		ObjectNode answer = MAPPER.createObjectNode().put("status", "processed").put("fieldCount", json.size());
		answer.set("echo", json);
		return reply(MAPPER.writeValueAsBytes(answer), MessageType.JSON, true);
	}

	private static Response inboundRequest(Request.Data data) throws Exception {
		CloudMessage event = data.getMessage();
		if (event.getPayloadMessageType() != MessageType.JSON) {
			return reply(event.getMessagePayload(), event.getPayloadMessageType(), false);
		}
		Map<String, String> operation = data.getInvocationContext().getCloudOperationProperties();
		String element = operation.get("RequestElementName");
		RESTCloudMessage message = new RESTCloudMessage(event.getMessagePayload(), MessageType.JSON);
		RESTTranslatorUtil.translateMessageToXML(null, message, MediaType.APPLICATION_JSON_TYPE,
				new QName(operation.get("RequestElementNS"), element == null ? "event" : element), data.getInvocationContext());
		return reply(message.getMessagePayload(), MessageType.XML, false);
	}

	private Response inboundResponse(CloudMessage answer) throws Exception {
		Document reply = new RESTCloudMessage(answer.getMessagePayload(), MessageType.XML).getMessagePayloadAsDocument();
		reply.getDocumentElement().setAttribute("handledBy", name);
		return reply(CloudAdapterUtil.getDomAsString(reply, "UTF-8", false).getBytes(StandardCharsets.UTF_8), MessageType.XML, false);
	}
}
