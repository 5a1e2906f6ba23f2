// Stand-in for the host: starts an agent, creates the plug-in's classes as the host does and drives each job once.
package host;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.wsdl.factory.WSDLFactory;

import oracle.cloud.adapter.api.activation.HandlesActivation;
import oracle.cloud.adapter.custom.connector.designtime.ProxyServiceAdapterFactory;
import oracle.cloud.adapter.custom.connector.runtime.ProxyServiceAdapterConnector;
import oracle.cloud.adapter.custom.connector.runtime.ProxyServiceAdapterRuntimeConnectionFactory;
import oracle.cloud.adapter.custom.connector.ui.ProxyServiceAdapterUIProvider;
import oracle.cloud.connector.api.CloudApplicationConnection;
import oracle.cloud.connector.api.CloudEndpoint;
import oracle.cloud.connector.api.CloudEndpointFactory;
import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.api.CloudMessageReceiver;
import oracle.cloud.connector.api.MessageType;
import oracle.cloud.connector.api.ReceiverProtocol;
import oracle.cloud.connector.api.RemoteApplicationException;
import oracle.cloud.connector.impl.CloudAdapterUtil;
import oracle.cloud.connector.impl.CloudInvocationContextImpl;
import oracle.cloud.connector.impl.RESTCloudMessage;
import oracle.tip.tools.adapters.cloud.api.ApplicationInstance;
import oracle.tip.tools.adapters.cloud.api.ApplicationType;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterCallerContext;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterFilter;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterPageState;
import oracle.tip.tools.adapters.cloud.api.ICloudAdapterPage;
import oracle.tip.tools.adapters.cloud.api.ICloudAdapterUIBinding;
import oracle.tip.tools.adapters.cloud.impl.AbstractCloudAdapterPage;
import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PingStatus;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.CloudMetadataBrowser;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.OperationMapping;
import oracle.tip.tools.ide.adapters.cloud.api.model.TransformationModel;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapter;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.DefaultAdapterPluginContext;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;
import oracle.tip.tools.presentation.uiobjects.sdk.UIObject;
import oracle.xml.parser.schema.XMLSchema;

public class Example {
	public static final String PLUGIN = "CustomAdapterProxyService";
	public static final String NS = "urn:CustomAdapterProxyService:orders";

	public static void main(String[] args) throws Exception {
		Agent agent = Agent.start("agent-1");
		CloudApplicationAdapter adapter = new ProxyServiceAdapterFactory()
				.createAdapter(new DefaultAdapterPluginContext(PLUGIN, "orders", null));
		System.out.println("Adapter: " + adapter.getName());
		ProxyServiceAdapterConnector connector = new ProxyServiceAdapterConnector();
		System.out.println("Connector: " + connector.getCloudConnectorName() + " " + connector.getCloudConnectorVersion()
				+ " by " + connector.getCloudConnectorVendor());
		ProxyServiceAdapterUIProvider provider = new ProxyServiceAdapterUIProvider();
		System.out.println("Adapter type: " + provider.getLocalizedAdapterType(Locale.ENGLISH));

		System.out.println("\n== Test connection");
		CloudConnection connection = adapter.getConnection();
		Properties properties = connection.getConnectionProperties();
		properties.setProperty("agent", "agent-1");
		properties.setProperty("connectionUrl", "https://orders.example.com/api");
		properties.setProperty("securityPolicy", "BASIC_AUTH");
		print("Ping through agent-1", connection.ping());
		properties.setProperty("securityPolicy", "CUSTOM_SINGLE_TOKEN");
		print("Ping with CUSTOM_SINGLE_TOKEN and no accessToken", connection.ping());
		properties.setProperty("securityPolicy", "BASIC_AUTH");
		properties.setProperty("agent", "agent-9");
		print("Ping through agent-9, not running", connection.ping());
		properties.setProperty("agent", "agent-1");
		System.out.println("validate: " + connection.validate(Map.of("oauth.access.token.uri", "ftp://tokens.example.com")));
		System.out.println("persistent names: " + new TreeSet<>(connection.getPersistentPropertyNames()));

		System.out.println("\n== Wizard");
		CloudAdapterFilter filter = new CloudAdapterFilter(new ApplicationInstance(PLUGIN, connection),
				new ApplicationType("Order Service"), new CloudAdapterCallerContext(Set.of("existingOrders")));
		ICloudAdapterUIBinding binding = provider.getCloudAdapterUIBinding(filter, Locale.ENGLISH);
		System.out.println("Wizard title: " + binding.getWizardTitle());
		LinkedHashMap<String, ICloudAdapterPage> pages = binding.getEditPages(null);
		for (ICloudAdapterPage page : pages.values()) {
			System.out.println("page " + page.getPageId() + ": " + page.getPageTitle() + " " + page.getPageEditFields());
		}
		AbstractCloudAdapterPage first = (AbstractCloudAdapterPage) pages.get("basicInfo");
		AbstractCloudAdapterPage second = (AbstractCloudAdapterPage) pages.get("operation");
		System.out.println("validate 9orders: " + errors(first.validatePage(pages, fields("referenceName", "9orders"))));
		System.out.println("validate existingOrders: " + errors(first.validatePage(pages, fields("referenceName", "existingOrders"))));
		CloudAdapterPageState state = first.getUpdatedEditPages(pages, fields("referenceName", ""), "referenceName");
		System.out.println("empty reference name disables: " + state.getDisablePageIds() + ", operation page disabled: " + second.isDisablePage());
		System.out.println("validate orders: " + errors(first.validatePage(pages, fields("referenceName", "orders"))));
		System.out.println("operation page fields from the agent: " + second.getPageEditFields());
		state = second.updateBackEndModel(pages, fields("operationName", "createOrder"));
		System.out.println("updated fields: " + state.getUpdatedPageEditFields() + ", disabled: " + state.getDisablePageIds());
		LinkedHashMap<String, LinkedList<EditField>> all = new LinkedHashMap<>();
		all.put("basicInfo", fields("referenceName", "orders"));
		all.put("operation", fields("operationName", "createOrder"));
		System.out.println("artifacts: " + binding.generateMetadataArtifacts(all).getArtifacts());
		AdapterPluginContext configuration = binding.getAdapterConfiguration();
		System.out.println("request element in the binding's context: " + configuration.getContextObject("requestElement"));
		System.out.println("summary first in edit mode: " + binding.showSummaryPageFirstInEditMode());

		System.out.println("\n== Activation");
		AdapterPluginContext outbound = endpointContext(new Properties());
		for (String element : List.of("requestElement", "responseElement", "faultElement")) {
			outbound.setContextObject(element, configuration.getContextObject(element));
		}
		Properties newConnection = new Properties();
		newConnection.setProperty("agent", "agent-1");
		newConnection.setProperty("tenant", "acme");
		newConnection.setProperty("region", "");
		outbound.setContextObject("newConnectionProperties", newConnection);
		outbound.setContextObject("connectionProperties", new Properties());
		((HandlesActivation) adapter).handleActivation(outbound);
		printActivation("outbound", outbound);
		Properties polling = new Properties();
		polling.setProperty("handleActivation", "false");
		AdapterPluginContext inbound = endpointContext(polling);
		inbound.setContextObject("UIIsInbound", Boolean.TRUE);
		inbound.setContextObject("adapterType", "poll");
		inbound.setContextObject("runtimeConnectionFactory", "com.acme.orders.OrderPollingConnectionFactory");
		((HandlesActivation) adapter).handleActivation(inbound);
		printActivation("inbound polling", inbound);
		@SuppressWarnings("deprecation")
		var generated = adapter.getRuntimeMetadataGenerator().generate();
		System.out.println("runtime metadata: " + generated.getContextObject("runtimeConnectionFactory") + " "
				+ generated.getGeneratorOptions());
		CloudMetadataBrowser browser = adapter.getMetadataBrowser(connection);
		System.out.println("browse: API nodes " + browser.browse() + ", data objects " + browser.getDataObjectNodes(null)
				+ ", operation createOrder " + browser.getOperation("createOrder"));

		System.out.println("\n== Outbound invoke");
		ProxyServiceAdapterRuntimeConnectionFactory factory = runtimeFactory("OAUTH_CUSTOM_TWO_LEGGED");
		CloudApplicationConnection runtime = factory.getConnection();
		CloudMessage reply = runtime.getCloudOperation(invocationContext(operation()))
				.execute(json("{\"orderId\":\"42\",\"item\":{\"sku\":\"A-1\",\"quantity\":2}}"));
		System.out.println("reply: " + CloudAdapterUtil.getDomAsString(reply.getMessagePayloadAsDocument(), "UTF-8", false));
		CloudInvocationContext faulty = invocationContext(operation());
		faulty.setContextObject("faultSchemas", Map.of("faultElementName", new XMLSchema()));
		try {
			runtime.getCloudOperation(faulty).execute(json("{\"orderId\":\"\"}"));
		} catch (RemoteApplicationException e) {
			System.out.println("fault, error code " + e.getErrorCode() + ": " + e.getMessage());
		}
		for (String policy : List.of("OAUTH_CUSTOM_TWO_LEGGED", "BASIC_AUTH")) {
			var manager = runtimeFactory(policy).getConnection().getSessionManager();
			System.out.println("session manager, " + policy + ": " + (manager == null ? "none" : manager.getClass().getSimpleName()));
		}

		System.out.println("\n== Inbound events");
		CloudEndpoint integration = event -> xml("<orderAck><received>"
				+ event.getMessagePayloadAsDocument().getDocumentElement().getTextContent() + "</received></orderAck>");
		CloudMessageReceiver receiver = connector.eventListenerActivation(runtimeFactory("BASIC_AUTH"),
				endpoints(ReceiverProtocol.REST, operation(), integration));
		printEvent("order event", receiver, receiver.onMessage(json("{\"orderId\":\"42\"}")));
		Map<String, String> oneWay = operation();
		oneWay.put("targetInvocationStyle", "ONEWAY");
		CloudMessageReceiver oneWayReceiver = connector.eventListenerActivation(runtimeFactory("BASIC_AUTH"),
				endpoints(ReceiverProtocol.REST, oneWay, event -> null));
		printEvent("one-way event", oneWayReceiver, oneWayReceiver.onMessage(json("{\"orderId\":\"43\"}")));
		CloudMessageReceiver soapReceiver = connector.eventListenerActivation(runtimeFactory("BASIC_AUTH"),
				endpoints(ReceiverProtocol.SOAP, operation(), event -> xml("<env:Fault xmlns:env=\"http://schemas.xmlsoap.org/soap/envelope/\">"
						+ "<faultcode>env:Server</faultcode><faultstring>order rejected</faultstring></env:Fault>")));
		printEvent("SOAP event", soapReceiver, soapReceiver.onMessage(json("{\"orderId\":\"44\"}")));
		connector.eventListenerDeactivation(receiver);
		System.out.println("after deactivation the event is dropped: " + receiver.onMessage(json("{\"orderId\":\"45\"}")));
		agent.stop();
	}

	static void print(String what, PingStatus status) {
		System.out.println(what + ": " + (status.isSuccess() ? "success" : "failed, " + status.getFailureReason()));
	}

	static String errors(Map<String, ?> errors) {
		StringBuilder text = new StringBuilder();
		errors.forEach((page, list) -> text.append(page).append(" ").append(List.of((Object[]) list)));
		return text.length() == 0 ? "no errors" : text.toString();
	}

	public static LinkedList<EditField> fields(String name, String value) {
		return new LinkedList<>(List.of(new EditField(name, new UIObject(value))));
	}

	public static AdapterPluginContext endpointContext(Properties operationProperties) {
		AdapterPluginContext context = new DefaultAdapterPluginContext(PLUGIN, "orders", null);
		context.setContextObject("transformationModel", new TransformationModel(List.of(new OperationMapping(operationProperties))));
		return context;
	}

	static void printActivation(String endpoint, AdapterPluginContext context) {
		System.out.println(endpoint + ": runtimeConnectionFactory=" + context.getContextObject("runtimeConnectionFactory")
				+ ", skipAgentAttributes=" + context.getContextObject("skipAgentAttributes"));
		TransformationModel model = (TransformationModel) context.getContextObject("transformationModel");
		System.out.println("  operation properties: " + new TreeSet<>(model.getOperationMappings().get(0).getOperationProperties().entrySet()
				.stream().map(String::valueOf).toList()));
		System.out.println("  connection properties: " + context.getContextObject("connectionProperties"));
	}

	public static ProxyServiceAdapterRuntimeConnectionFactory runtimeFactory(String securityPolicy) {
		ProxyServiceAdapterRuntimeConnectionFactory factory = new ProxyServiceAdapterRuntimeConnectionFactory();
		factory.setConnectionFactoryProperties(new HashMap<>(Map.of("cloudAdapterName", PLUGIN, "agent", "agent-1",
				"securityPolicy", securityPolicy)));
		return factory;
	}

	public static Map<String, String> operation() {
		Map<String, String> operation = new HashMap<>();
		for (String[] element : new String[][] { { "Request", "createOrderRequest" }, { "Response", "createOrderResponse" } }) {
			operation.put(element[0] + "ElementName", element[1]);
			operation.put(element[0] + "ElementNS", NS);
		}
		operation.put("faultElementName", "createOrderFault");
		operation.put("faultElementNS", NS);
		return operation;
	}

	public static CloudInvocationContext invocationContext(Map<String, String> operation) throws Exception {
		var wsdl = WSDLFactory.newInstance().newDefinition();
		wsdl.setDocumentBaseURI("integrations/orders.wsdl");
		return new CloudInvocationContextImpl(wsdl, new HashMap<>(Map.of("cloudAdapterName", PLUGIN)), operation);
	}

	public static CloudEndpointFactory endpoints(ReceiverProtocol protocol, Map<String, String> operation, CloudEndpoint integration)
			throws Exception {
		CloudInvocationContext context = invocationContext(operation);
		return new CloudEndpointFactory() {
			public CloudEndpoint getEndpoint() { return integration; }
			public CloudInvocationContext getInvocationContext() { return context; }
			public ReceiverProtocol getReceiverProtocol() { return protocol; }
		};
	}

	public static CloudMessage json(String json) {
		return new RESTCloudMessage(json.getBytes(StandardCharsets.UTF_8), MessageType.JSON);
	}

	public static CloudMessage xml(String xml) {
		return new RESTCloudMessage(xml.getBytes(StandardCharsets.UTF_8), MessageType.XML);
	}

	static void printEvent(String what, CloudMessageReceiver receiver, CloudMessage reply) {
		System.out.println(what + ": status " + receiver.getResponseStatusCode() + ", reply "
				+ (reply == null ? "none" : new String(reply.getMessagePayload(), StandardCharsets.UTF_8)));
	}
}
