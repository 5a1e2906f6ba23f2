/*
 * Tests the inbound receiver a connector builds from a runtime factory and an endpoint set, with
 * agent-1 started and stopped around each test. An incoming JSON event goes through the agent,
 * which turns it into a createOrderRequest element in the adapter's namespace. That element is
 * handed to the integration endpoint, and the integration's answer goes back through the agent,
 * which tags it with its name. The receiver's status code depends on the invocation style, the
 * answer and the receiver protocol, and deactivation stops event handling.
 */
package oracle.cloud.adapter.custom.connector.runtime;

import static host.Example.endpoints;
import static host.Example.json;
import static host.Example.operation;
import static host.Example.runtimeFactory;
import static host.Example.xml;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import host.Agent;
import oracle.cloud.connector.api.CloudApplicationConnection;
import oracle.cloud.connector.api.CloudEndpoint;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.api.CloudMessageReceiver;
import oracle.cloud.connector.api.ReceiverProtocol;
import oracle.cloud.connector.impl.CloudAdapterUtil;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.DefaultAdapterPluginContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProxyServiceAdapterMessageReceiverTest {
	private final ProxyServiceAdapterConnector connector = new ProxyServiceAdapterConnector();
	/**
	 * Each payload the integration receives is recorded here as XML text in arrival order; a fresh
	 * list exists per test.
	 */
	private final List<String> raised = new ArrayList<>();
	/**
	 * Records the request and answers with an orderAck whose received text is the request's whole
	 * text content, e.g. "42" for orderId 42.
	 */
	private final CloudEndpoint integration = event -> {
		raised.add(CloudAdapterUtil.getDomAsString(event.getMessagePayloadAsDocument(), null, false));
		return xml("<orderAck><received>" + event.getMessagePayloadAsDocument().getDocumentElement().getTextContent() + "</received></orderAck>");
	};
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
	 * Payload bytes are decoded as UTF-8 for comparison with the expected XML text.
	 */
	private static String text(CloudMessage message) {
		return new String(message.getMessagePayload(), StandardCharsets.UTF_8);
	}

	@Test
	void eventGoesThroughTheAgentToTheIntegrationAndBack() throws Exception {
		CloudMessageReceiver receiver = connector.eventListenerActivation(runtimeFactory("BASIC_AUTH"),
				endpoints(ReceiverProtocol.REST, operation(), integration));
		CloudMessage reply = receiver.onMessage(json("{\"orderId\":\"42\"}"));

		// The JSON field becomes a child element of createOrderRequest, and the reply gains
		// handledBy="agent-1" on its way back through the agent.
		assertEquals(List.of("<createOrderRequest xmlns=\"urn:CustomAdapterProxyService:orders\"><orderId>42</orderId></createOrderRequest>"), raised);
		assertEquals("<orderAck handledBy=\"agent-1\"><received>42</received></orderAck>", text(reply));
		assertEquals(200, receiver.getResponseStatusCode());
	}

	@Test
	void oneWayEventWithoutAnAnswerIsAccepted() throws Exception {
		Map<String, String> oneWay = operation();
		// A one-way operation whose integration returns null gives a null reply and 202 Accepted
		// instead of 200.
		oneWay.put("targetInvocationStyle", "oneway");
		CloudMessageReceiver receiver = connector.eventListenerActivation(runtimeFactory("BASIC_AUTH"),
				endpoints(ReceiverProtocol.REST, oneWay, event -> null));

		assertNull(receiver.onMessage(json("{\"orderId\":\"43\"}")));
		assertEquals(202, receiver.getResponseStatusCode());
	}

	@Test
	void soapFaultAnswerOnASoapReceiverIsAServerError() throws Exception {
		// The same fault answer gives 500 only on a SOAP receiver; the REST receiver keeps 200.
		String fault = "<env:Fault xmlns:env=\"http://schemas.xmlsoap.org/soap/envelope/\"><faultstring>rejected</faultstring></env:Fault>";
		CloudMessageReceiver soap = connector.eventListenerActivation(runtimeFactory("BASIC_AUTH"),
				endpoints(ReceiverProtocol.SOAP, operation(), event -> xml(fault)));
		soap.onMessage(json("{\"orderId\":\"44\"}"));
		assertEquals(500, soap.getResponseStatusCode());

		CloudMessageReceiver rest = connector.eventListenerActivation(runtimeFactory("BASIC_AUTH"),
				endpoints(ReceiverProtocol.REST, operation(), event -> xml(fault)));
		rest.onMessage(json("{\"orderId\":\"44\"}"));
		assertEquals(200, rest.getResponseStatusCode());
	}

	@Test
	void releasedReceiverDropsEventsWithoutReachingTheAgent() throws Exception {
		CloudMessageReceiver receiver = connector.eventListenerActivation(runtimeFactory("BASIC_AUTH"),
				endpoints(ReceiverProtocol.REST, operation(), integration));
		// The agent is stopped after deactivation, yet onMessage still returns null without error
		// and the integration sees no event.
		connector.eventListenerDeactivation(receiver);
		agent.stop();

		assertNull(receiver.onMessage(json("{\"orderId\":\"45\"}")));
		assertEquals(List.of(), raised);
	}

	@Test
	void factoryPropertiesAreCopiedOntoTheConnection() throws Exception {
		// The overridden factory returns a connection built on an empty context. The reply is
		// still handled by agent-1, so activation copies the factory's connection properties,
		// including the agent name, onto that connection.
		ProxyServiceAdapterRuntimeConnectionFactory factory = new ProxyServiceAdapterRuntimeConnectionFactory() {
			public CloudApplicationConnection getConnection() {
				return new ProxyServiceAdapterRuntimeConnection(new DefaultAdapterPluginContext(null, null, null));
			}
		};
		factory.setConnectionFactoryProperties(runtimeFactory("BASIC_AUTH").getConnectionFactoryProperties());
		CloudMessageReceiver receiver = connector.eventListenerActivation(factory, endpoints(ReceiverProtocol.REST, operation(), integration));

		assertEquals("<orderAck handledBy=\"agent-1\"><received>46</received></orderAck>", text(receiver.onMessage(json("{\"orderId\":\"46\"}"))));
	}
}
