/*
 * Tests the UI binding the provider builds for the proxy adapter: page lists, validation, back-end
 * model updates, page disabling and metadata artifacts. Pages and most answers come from the agent
 * named on the connection, which each test starts and stops. Reference-name checks on the first
 * page run locally. State set by one call on a page is kept in the binding and used by later calls
 * such as artifact generation. An agent that returns no pages makes getEditPages fail.
 */
package oracle.cloud.adapter.custom.connector.ui;

import static host.Example.fields;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import host.Agent;
import oracle.cloud.adapter.custom.connector.designtime.ProxyServiceAdapter;
import oracle.tip.tools.adapters.cloud.api.ApplicationInstance;
import oracle.tip.tools.adapters.cloud.api.ApplicationType;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterCallerContext;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterFilter;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterPageState;
import oracle.tip.tools.adapters.cloud.api.ICloudAdapterPage;
import oracle.tip.tools.adapters.cloud.api.ICloudAdapterUIBinding;
import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.DefaultAdapterPluginContext;
import oracle.tip.tools.ide.adapters.serialization.jackson.CustomObjectMapper;
import oracle.tip.tools.ide.adapters.serialization.transport.Request;
import oracle.tip.tools.ide.adapters.serialization.transport.Response;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;
import oracle.tip.tools.presentation.uiobjects.sdk.UIError;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProxyServiceAdapterUIBindingTest {
	private Agent agent;
	private ICloudAdapterUIBinding binding;
	private LinkedHashMap<String, ICloudAdapterPage> pages;
	/**
	 * first is the basicInfo page and second the operation page, both taken from one getEditPages
	 * call.
	 */
	private ProxyServiceAdapterPage first, second;

	@BeforeEach
	void openWizard() throws Exception {
		agent = Agent.start("agent-1");
		binding = binding("agent-1");
		pages = binding.getEditPages(null);
		first = (ProxyServiceAdapterPage) pages.get("basicInfo");
		second = (ProxyServiceAdapterPage) pages.get("operation");
	}

	@AfterEach
	void stopAgent() {
		agent.stop();
	}

	/**
	 * The caller context lists existingOrders as a name already in use, and the application type
	 * supplies the page title used below.
	 */
	private static ICloudAdapterUIBinding binding(String agentName) throws Exception {
		CloudConnection connection = new ProxyServiceAdapter(new DefaultAdapterPluginContext("CustomAdapterProxyService", "orders", null))
				.getConnection();
		connection.getConnectionProperties().setProperty("agent", agentName);
		CloudAdapterFilter filter = new CloudAdapterFilter(new ApplicationInstance("CustomAdapterProxyService", connection),
				new ApplicationType("Order Service"), new CloudAdapterCallerContext(Set.of("existingOrders")));
		return new ProxyServiceAdapterUIProvider().getCloudAdapterUIBinding(filter, Locale.ENGLISH);
	}

	/**
	 * Renders one page's error array as list text, each entry shown as "field: message".
	 */
	private static String errors(Map<String, UIError[]> errors, String pageId) {
		return List.of(errors.get(pageId)).toString();
	}

	@Test
	void wizardRunThroughTheAgent() throws Exception {
		// Pages come in order basicInfo then operation, and the first page title is built from the
		// application type.
		assertEquals(List.of("basicInfo", "operation"), List.copyOf(pages.keySet()));
		assertEquals("Name the Order Service endpoint", first.getPageTitle());
		assertTrue(first.validatePage(pages, fields("referenceName", "orders")).isEmpty());
		assertEquals("[operationName: Enter a value for operationName.]",
				errors(second.validatePage(pages, fields("operationName", "")), "operation"));
		// The updated fields are returned in the page state and also kept on the page itself.
		CloudAdapterPageState state = second.updateBackEndModel(pages, fields("operationName", "createOrder"));
		assertEquals("[operationName=createOrder]", state.getUpdatedPageEditFields().toString());
		assertEquals("[operationName=createOrder]", second.getPageEditFields().toString());

		LinkedHashMap<String, LinkedList<EditField>> all = new LinkedHashMap<>();
		all.put("basicInfo", fields("referenceName", "orders"));
		all.put("operation", fields("operationName", "createOrder"));
		// Element artifacts take the {namespace}name form, e.g. createOrderRequest in the
		// adapter's namespace, and each is also copied onto the adapter configuration context.
		Map<String, String> artifacts = binding.generateMetadataArtifacts(all).getArtifacts();
		assertEquals("{urn:CustomAdapterProxyService:orders}createOrderRequest", artifacts.get("requestElement"));
		for (String element : List.of("requestElement", "responseElement", "faultElement", "mapperRequestElement", "mapperResponseElement", "mapperFaultElement")) {
			assertEquals(artifacts.get(element), binding.getAdapterConfiguration().getContextObject(element));
		}
		assertFalse(binding.showSummaryPageFirstInEditMode());
	}

	@Test
	void referenceNameIsCheckedLocallyOnTheFirstPageOnly() throws Exception {
		// With the agent down, the first page still rejects a name starting with a digit and a
		// name already in use, but validating the second page throws, because only the first page
		// checks locally.
		agent.stop();
		assertTrue(errors(first.validatePage(pages, fields("referenceName", "9orders")), "basicInfo").contains("9orders is not valid"));
		assertEquals("[referenceName: The name existingOrders is already in use.]",
				errors(first.validatePage(pages, fields("referenceName", "existingOrders")), "basicInfo"));
		assertThrows(Exception.class, () -> second.validatePage(pages, fields("referenceName", "9orders")));
	}

	@Test
	void pageMarkedForRefreshIsFetchedOnceThenKept() throws Exception {
		// Validating the first page marks the second for refresh. Its next read fetches
		// operationName from the agent ("processorders" for reference "orders"), and later reads
		// with the agent stopped return empty values without error instead of fetching again.
		first.validatePage(pages, fields("referenceName", "orders"));
		assertEquals("[operationName=processorders]", second.getPageEditFields().toString());
		agent.stop();
		assertEquals("[operationName=]", second.getPageEditFields().toString());
		assertEquals("[referenceName=]", first.getPageEditFields().toString());
	}

	@Test
	void disabledPagesAreMarkedAndCleared() throws Exception {
		// An empty reference name disables the operation page and lists it in the state; filling
		// the name in again enables it.
		CloudAdapterPageState state = first.getUpdatedEditPages(pages, fields("referenceName", ""), "referenceName");
		assertEquals(List.of("operation"), state.getDisablePageIds());
		assertTrue(second.isDisablePage());
		assertFalse(first.isDisablePage());

		first.getUpdatedEditPages(pages, fields("referenceName", "orders"), "referenceName");
		assertFalse(second.isDisablePage());
	}

	@Test
	void globalStateIsCarriedFromOneCallToTheNext() throws Exception {
		// The reference name set here stays in the binding's global state, so generating with only
		// the operation page still yields a fault element in the adapter's namespace.
		first.updateBackEndModel(pages, fields("referenceName", "orders"));
		LinkedHashMap<String, LinkedList<EditField>> operationOnly = new LinkedHashMap<>();
		operationOnly.put("operation", fields("operationName", "cancelOrder"));

		assertEquals("{urn:CustomAdapterProxyService:orders}cancelOrderFault",
				binding.generateMetadataArtifacts(operationOnly).getArtifacts().get("faultElement"));
	}

	@Test
	void noPagesFromTheAgentStopTheWizard() throws Exception {
		// This agent answers every request with an empty JSON object and no error, so no pages
		// come back.
		Agent empty = new Agent("no-pages") {
			public Response handle(String pluginId, Request request) {
				return new Response(CustomObjectMapper.get().createObjectNode(), null, false);
			}
		}.start();
		IllegalStateException error = assertThrows(IllegalStateException.class, () -> binding("no-pages").getEditPages(null));
		empty.stop();
		// The IllegalStateException wraps the cause, whose message names the GET_EDIT_PAGES
		// request.
		assertTrue(error.getCause().getMessage().contains("GET_EDIT_PAGES"));
	}
}
