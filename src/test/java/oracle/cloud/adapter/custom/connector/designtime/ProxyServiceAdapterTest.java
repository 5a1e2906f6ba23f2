/*
 * Tests activation of an endpoint, the runtime metadata generator and the metadata browser of the
 * proxy adapter. Activation reads operation properties from the endpoint context and calls the
 * agent unless handleActivation is "false". It writes the agent's results back into the context
 * and operation properties, then picks runtimeConnectionFactory and skipAgentAttributes from the
 * adapter type, the inbound flag and any factory already in the context. The endpoint helper
 * points newConnectionProperties at agent-1, which each test starts and stops, and leaves
 * connectionProperties empty so merged values show on their own.
 */
package oracle.cloud.adapter.custom.connector.designtime;

import static host.Example.endpointContext;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Properties;
import java.util.Set;

import host.Agent;
import oracle.cloud.adapter.custom.connector.util.ProxyServiceAdapterUtil;
import oracle.tip.tools.ide.adapters.cloud.api.generation.RuntimeGenerationContext;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.CloudMetadataBrowser;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.CloudApplicationModelImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.DefaultAdapterPluginContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProxyServiceAdapterTest {
	/**
	 * The proxy runtime factory class name that activation and the generator write into contexts;
	 * it is compared verbatim.
	 */
	private static final String PROXY_FACTORY = "oracle.cloud.adapter.custom.connector.runtime.ProxyServiceAdapterRuntimeConnectionFactory";
	private final ProxyServiceAdapter adapter = new ProxyServiceAdapter(new DefaultAdapterPluginContext("CustomAdapterProxyService", "orders", null));
	private Agent agent;

	@BeforeEach
	void startAgent() {
		agent = Agent.start("agent-1");
	}

	@AfterEach
	void stopAgent() {
		agent.stop();
	}

	/**
	 * Keys and values alternate; an odd count throws ArrayIndexOutOfBoundsException.
	 */
	private static Properties properties(String... keyValues) {
		Properties properties = new Properties();
		for (int i = 0; i < keyValues.length; i += 2) {
			properties.setProperty(keyValues[i], keyValues[i + 1]);
		}
		return properties;
	}

	/**
	 * connectionProperties starts empty so the assertions after activation see only what
	 * activation merged in.
	 */
	private static AdapterPluginContext endpoint(String... operationProperties) {
		AdapterPluginContext context = endpointContext(properties(operationProperties));
		context.setContextObject("newConnectionProperties", properties("agent", "agent-1"));
		context.setContextObject("connectionProperties", properties());
		return context;
	}

	/**
	 * Operation properties are read back through the same util the adapter uses, so tests see what
	 * activation stored.
	 */
	private static Properties operationProperties(AdapterPluginContext context) {
		return ProxyServiceAdapterUtil.fetchOperationProperties(context);
	}

	@Test
	void activationGoesThroughTheAgentAndMergesItsResults() throws Exception {
		AdapterPluginContext context = endpoint("operationName", "createOrder");
		// A request element in {namespace}local form is split into RequestElementNS "urn:orders"
		// and RequestElementName "createOrderRequest".
		context.setContextObject("requestElement", "{urn:orders}createOrderRequest");
		// Of these, only tenant lands in connectionProperties because region is empty and agent is
		// left out. newConnectionProperties keeps all three, and persistentProperties records
		// tenant and region but not agent.
		context.setContextObject("newConnectionProperties", properties("agent", "agent-1", "tenant", "acme", "region", ""));
		adapter.handleActivation(context);

		assertEquals(PROXY_FACTORY, context.getContextObject("runtimeConnectionFactory"));
		assertEquals("true", context.getContextObject("skipAgentAttributes"));
		Properties operation = operationProperties(context);
		assertEquals("true", operation.getProperty("handleActivation"));
		assertEquals("createOrder", operation.getProperty("operationName"));
		assertEquals("createOrderRequest", operation.getProperty("RequestElementName"));
		assertEquals("urn:orders", operation.getProperty("RequestElementNS"));
		assertEquals(properties("tenant", "acme"), context.getContextObject("connectionProperties"));
		assertEquals(properties("agent", "agent-1", "tenant", "acme", "region", ""), context.getContextObject("newConnectionProperties"));
		assertEquals(Set.of("tenant", "region"), context.getContextObject("persistentProperties"));
	}

	@Test
	void pollingKeepsTheContextFactoryOrFallsBackToTheProxy() throws Exception {
		agent.stop(); // handleActivation "false": nothing goes to the agent
		AdapterPluginContext polling = endpoint("handleActivation", "false");
		// An inbound Poll endpoint with its own factory keeps that factory and sets
		// skipAgentAttributes "false". It records adapterType in the operation properties but no
		// factory name.
		polling.setContextObject("UIIsInbound", Boolean.TRUE);
		polling.setContextObject("adapterType", "Poll");
		polling.setContextObject("runtimeConnectionFactory", "com.acme.PollingFactory");
		adapter.handleActivation(polling);
		assertEquals("com.acme.PollingFactory", polling.getContextObject("runtimeConnectionFactory"));
		assertEquals("false", polling.getContextObject("skipAgentAttributes"));
		assertEquals("Poll", operationProperties(polling).getProperty("adapterType"));
		assertNull(operationProperties(polling).getProperty("runtimeConnectionFactory"));

		AdapterPluginContext withoutFactory = endpoint("handleActivation", "false");
		// Upper-case "POLL" with no inbound flag and no factory in the context falls back to the
		// proxy factory with skipAgentAttributes "true", and adapterType is not recorded.
		withoutFactory.setContextObject("adapterType", "POLL");
		adapter.handleActivation(withoutFactory);
		assertEquals(PROXY_FACTORY, withoutFactory.getContextObject("runtimeConnectionFactory"));
		assertEquals("true", withoutFactory.getContextObject("skipAgentAttributes"));
		assertNull(operationProperties(withoutFactory).getProperty("adapterType"));
	}

	@Test
	void nonPollingRecordsACustomFactoryOnce() throws Exception {
		agent.stop();
		// A custom factory is swapped for the proxy in the context and its name recorded in the
		// operation properties. The proxy name in upper case counts as the proxy, so nothing is
		// recorded and the lookup falls back to "".
		Map<String, String> cases = Map.of("com.acme.OrderFactory", "com.acme.OrderFactory", PROXY_FACTORY.toUpperCase(), "");
		for (Map.Entry<String, String> entry : cases.entrySet()) {
			AdapterPluginContext context = endpoint("handleActivation", "false");
			context.setContextObject("adapterType", "webhook");
			context.setContextObject("runtimeConnectionFactory", entry.getKey());
			adapter.handleActivation(context);
			assertEquals(PROXY_FACTORY, context.getContextObject("runtimeConnectionFactory"));
			assertEquals(entry.getValue(), operationProperties(context).getProperty("runtimeConnectionFactory", ""));
		}
		// A factory already recorded in the operation properties wins over the one in the context,
		// so the first recorded name is kept.
		AdapterPluginContext recorded = endpoint("handleActivation", "false", "runtimeConnectionFactory", "com.acme.First");
		recorded.setContextObject("runtimeConnectionFactory", "com.acme.Second");
		adapter.handleActivation(recorded);
		assertEquals("com.acme.First", operationProperties(recorded).getProperty("runtimeConnectionFactory"));
	}

	@Test
	void agentFailureAbortsActivationAndLeavesTheFactory() {
		// The agent is down and handleActivation is not "false", so activation throws. The factory
		// is untouched and skipAgentAttributes stays null, showing these are set only after the
		// agent call succeeds.
		agent.stop();
		AdapterPluginContext context = endpoint();
		context.setContextObject("runtimeConnectionFactory", "com.acme.OrderFactory");

		assertThrows(CloudApplicationAdapterException.class, () -> adapter.handleActivation(context));
		assertEquals("com.acme.OrderFactory", context.getContextObject("runtimeConnectionFactory"));
		assertNull(context.getContextObject("skipAgentAttributes"));
	}

	@SuppressWarnings("deprecation")
	@Test
	void runtimeMetadataNamesTheProxyFactoryAndGeneratorOptions() {
		// The deprecated generate() is used here because it returns the generation context that
		// carries the factory name and generator options.
		RuntimeGenerationContext generated = adapter.getRuntimeMetadataGenerator().generate();

		assertEquals(PROXY_FACTORY, generated.getContextObject("runtimeConnectionFactory"));
		assertEquals(Map.of("skipAgentAttributes", "true", "generatePartnerLink", "false"), generated.getGeneratorOptions());
	}

	@Test
	void browsingGivesNoNodesAndAnEmptyModel() throws Exception {
		AdapterPluginContext context = new DefaultAdapterPluginContext("CustomAdapterProxyService", "orders", null);
		ProxyServiceAdapterMetadataBrowser browser = new ProxyServiceAdapterMetadataBrowser(adapter.getConnection(), context);
		// The same browser is also used through the host interface so the interface methods are
		// the ones under test.
		CloudMetadataBrowser host = browser;

		assertTrue(host.browse().isEmpty());
		browser.parseMetadata(null, context);
		// parseMetadata ignores the null input and stores a CloudApplicationModelImpl under
		// cloudApplicationModel.
		assertTrue(context.getContextObject("cloudApplicationModel") instanceof CloudApplicationModelImpl);
		assertTrue(host.getDataObjectNodes(null).isEmpty());
		assertNull(host.getOperation("createOrder"));
	}
}
