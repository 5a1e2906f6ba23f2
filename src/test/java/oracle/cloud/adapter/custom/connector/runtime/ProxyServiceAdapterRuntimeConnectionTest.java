/*
 * Tests outbound calls on the runtime connection, each sent through agent-1, which is started
 * before and stopped after each test. A JSON reply from the agent is turned into XML under the
 * operation's response element and marks the context as needing translation. Application errors
 * become RemoteApplicationException with a namespace-prefixed fault code stored in the context.
 * Other errors pass through the message handler unchanged. Further tests cover which policies get
 * a session manager, plus the connection's endpoint type, handler list, properties and validity.
 */
package oracle.cloud.adapter.custom.connector.runtime;

import static host.Example.invocationContext;
import static host.Example.json;
import static host.Example.operation;
import static host.Example.runtimeFactory;
import static host.Example.xml;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import host.Agent;
import oracle.cloud.connector.api.CloudApplicationConnection;
import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudInvocationException;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.api.RemoteApplicationException;
import oracle.cloud.connector.impl.RESTCloudMessage;
import oracle.xml.parser.schema.XMLSchema;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class ProxyServiceAdapterRuntimeConnectionTest {
	private Agent agent;
	private CloudApplicationConnection connection;
	private CloudInvocationContext context;

	@BeforeEach
	void connect() throws Exception {
		agent = Agent.start("agent-1");
		// Every test gets a fresh BASIC_AUTH connection and a fresh invocation context for the
		// default operation.
		connection = runtimeFactory("BASIC_AUTH").getConnection();
		context = invocationContext(operation());
	}

	@AfterEach
	void stopAgent() {
		agent.stop();
	}

	@Test
	void invokeComesBackAsXmlUnderTheResponseElement() throws Exception {
		// The JSON reply becomes createOrderResponse in the adapter's namespace, with nested
		// objects kept as nested elements, so sku is found under item.
		CloudMessage reply = connection.getCloudOperation(context).execute(json("{\"orderId\":\"42\",\"item\":{\"sku\":\"A-1\"}}"));

		Element root = reply.getMessagePayloadAsDocument().getDocumentElement();
		assertEquals("createOrderResponse", root.getLocalName());
		assertEquals("urn:CustomAdapterProxyService:orders", root.getNamespaceURI());
		assertEquals("A-1", root.getElementsByTagName("sku").item(0).getTextContent());
		assertEquals(Boolean.TRUE, context.getContextObject("MESSAGE_TRANSLATION_REQUIRED"));
	}

	@Test
	void replyIsLeftAsItIsWhenTheAgentAsksForNoTranslation() throws Exception {
		// An XML request comes back byte for byte, and MESSAGE_TRANSLATION_REQUIRED is never set.
		CloudMessage reply = connection.getCloudOperation(context).execute(xml("<order><id>42</id></order>"));

		assertEquals("<order><id>42</id></order>", new String(reply.getMessagePayload(), StandardCharsets.UTF_8));
		assertNull(context.getContextObject("MESSAGE_TRANSLATION_REQUIRED"));
	}

	@Test
	void applicationErrorBecomesAFaultWithItsInstanceAndErrorCode() throws Exception {
		// With a fault schema registered, an empty orderId is rejected by the far side and turned
		// into a fault named createOrderFault.
		context.setContextObject("faultSchemas", Map.of("faultElementName", new XMLSchema()));
		RemoteApplicationException fault = assertThrows(RemoteApplicationException.class,
				() -> connection.getCloudOperation(context).execute(json("{\"orderId\":\"\"}")));

		// The fault code uses whatever prefix the namespace manager gave the adapter's namespace,
		// so it is read back rather than hard-coded.
		String prefix = context.getNamespaceManager().getPrefix("urn:CustomAdapterProxyService:orders");
		assertEquals(prefix + ":createOrderFault", fault.getErrorCode());
		assertEquals(prefix + ":createOrderFault", context.getContextObject("errorCode"));
		assertSame(fault, context.getContextObject("runtimeException"));
		assertTrue(fault.getMessage().startsWith("Fault Details : \n<createOrderFault"), fault.getMessage());
		// The fault text names the offending field and carries a 36-character instance id made of
		// lowercase hex digits and hyphens.
		assertTrue(fault.getMessage().matches("(?s).*<field>orderId</field>.*<instance>[0-9a-f-]{36}</instance>.*"), fault.getMessage());
	}

	@Test
	void otherErrorsPassThroughUnchanged() throws Exception {
		ProxyServiceAdapterMessageHandler handler = new ProxyServiceAdapterMessageHandler();
		// Both a plain error and one whose text contains applicationError and an instance element
		// are left in place as the same object, and the handler still returns true.
		for (Exception error : List.of(new CloudInvocationException("connection reset"),
				new CloudInvocationException("applicationError[instance[1]] <instance>{\"fault\":{\"code\":\"X\"}}</instance>"))) {
			context.setContextObject("runtimeException", error);
			assertTrue(handler.handleErrorMessage(context, new RESTCloudMessage()));
			assertSame(error, context.getContextObject("runtimeException"));
		}
		// With the agent down, execute fails with a plain CloudInvocationException naming agent-1,
		// not a remote application fault.
		agent.stop();
		CloudInvocationException unreachable = assertThrows(CloudInvocationException.class,
				() -> connection.getCloudOperation(context).execute(json("{\"orderId\":\"42\"}")));
		assertFalse(unreachable instanceof RemoteApplicationException);
		assertTrue(unreachable.getMessage().contains("agent-1"));
	}

	@Test
	void sessionManagerOnlyForAdvancedThreeLeggedOrTemplatedPolicies() throws Exception {
		// Two-legged, three-legged and TEMPLATE_BASED_ORDERS policies each get a
		// ProxyServiceAdapterSessionManager, while the BASIC_AUTH connection has none.
		for (String policy : List.of("OAUTH_CUSTOM_TWO_LEGGED", "OAUTH_CUSTOM_THREE_LEGGED", "TEMPLATE_BASED_ORDERS")) {
			assertInstanceOf(ProxyServiceAdapterSessionManager.class, runtimeFactory(policy).getConnection().getSessionManager(), policy);
		}
		assertNull(connection.getSessionManager());
	}

	@Test
	void connectionRules() throws Exception {
		assertEquals("CARE", connection.getEndpointType("https://orders.example.com"));
		// The handler list is the same object on every call, and its first entry is the proxy
		// message handler.
		assertSame(connection.getMessageHandlers(), connection.getMessageHandlers());
		assertInstanceOf(ProxyServiceAdapterMessageHandler.class, connection.getMessageHandlers().get(0));
		assertEquals("agent-1", ((ProxyServiceAdapterRuntimeConnection) connection).getConnectionProperties().getProperty("agent"));
		// The connection is valid until close() and invalid afterwards.
		assertTrue(connection.isValid());
		connection.close();
		assertFalse(connection.isValid());
	}
}
