/*
 * Tests the design-time connection's ping, validate and persistent-name rules against an agent
 * named agent-1, which is started before each test and stopped after it. Each connection comes
 * from the adapter built on the shared context field, with agent, connection URL and security
 * policy preset, then per-test pairs. A successful ping writes baseURL into that shared context,
 * and one test seeds persistentProperties there before asking for names. Failures are checked by
 * substring of the failure reason, so the tests pin key phrases rather than whole messages.
 */
package oracle.cloud.adapter.custom.connector.designtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Properties;
import java.util.Set;

import host.Agent;
import oracle.cloud.adapter.common.api.util.CommonUtils;
import oracle.cloud.security.oauth.SecurityManager;
import oracle.cloud.security.oauth.client.AccessToken;
import oracle.cloud.security.oauth.client.context.AuthContext;
import oracle.cloud.security.oauth.client.context.AuthContextManager;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PingStatus;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.DefaultAdapterPluginContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProxyServiceAdapterConnectionTest {
	/**
	 * JUnit's default lifecycle makes a new instance per test method, so this context is shared
	 * only by the connections built within one test.
	 */
	private final DefaultAdapterPluginContext context = new DefaultAdapterPluginContext("CustomAdapterProxyService", "orders", null);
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
	 * keyValues is read in name/value pairs and an odd count throws ArrayIndexOutOfBoundsException
	 * at keyValues[i + 1]. The pairs are set after the defaults, so a pair can override them:
	 * passing "connectionUrl", "not a url" replaces the preset URL.
	 */
	private ProxyServiceAdapterConnection connection(String policy, String... keyValues) {
		ProxyServiceAdapterConnection connection = (ProxyServiceAdapterConnection) new ProxyServiceAdapter(context).getConnection();
		Properties properties = connection.getConnectionProperties();
		properties.setProperty("agent", "agent-1");
		properties.setProperty("connectionUrl", "https://orders.example.com/api");
		properties.setProperty("securityPolicy", policy);
		for (int i = 0; i < keyValues.length; i += 2) {
			properties.setProperty(keyValues[i], keyValues[i + 1]);
		}
		return connection;
	}

	/**
	 * The match is by substring, and the full reason is passed as the assertion message so a
	 * mismatch prints what ping actually reported.
	 */
	private static void assertFails(PingStatus status, String reason) {
		assertFalse(status.isSuccess());
		assertTrue(status.getFailureReason().contains(reason), status.getFailureReason());
	}

	@Test
	void pingSucceedsThroughTheAgent() {
		ProxyServiceAdapterConnection connection = connection("BASIC_AUTH");

		assertTrue(connection.ping().isSuccess());
		// A successful ping copies connectionUrl into the plugin context as baseURL.
		assertEquals("https://orders.example.com/api", context.getContextObject("baseURL"));
	}

	@Test
	void oneTokenPolicyNeedsAllFourValues() {
		// With key, secret and token set but no token secret, the reason names the token secret;
		// with none set, it names the consumer key; all four together succeed.
		assertFails(connection("OAUTH_ONE_TOKEN_BASED", "oauth_consumer_key", "k", "oauth_consumer_secret", "s", "oauth_token", "t").ping(),
				"Token Secret cannot be null.");
		assertFails(connection("OAUTH_ONE_TOKEN_BASED").ping(), "Consumer Key cannot be null.");
		assertTrue(connection("OAUTH_ONE_TOKEN_BASED", "oauth_consumer_key", "k", "oauth_consumer_secret", "s", "oauth_token", "t",
				"oauth_token_secret", "ts").ping().isSuccess());
	}

	@Test
	void customSingleTokenNeedsTokenAndUsageForm() {
		// A missing token fails, a usage in header form such as "Bearer abc" is rejected with a
		// reason mentioning usage, a query form such as "?api_key=abc" passes, and leaving usage
		// out also passes.
		assertFails(connection("CUSTOM_SINGLE_TOKEN").ping(), "AccessToken cannot be null.");
		assertFails(connection("CUSTOM_SINGLE_TOKEN", "accessToken", "abc", "accessTokenUsage", "Bearer abc").ping(), "usage");
		assertTrue(connection("CUSTOM_SINGLE_TOKEN", "accessToken", "abc", "accessTokenUsage", "?api_key=abc").ping().isSuccess());
		assertTrue(connection("CUSTOM_SINGLE_TOKEN", "accessToken", "abc").ping().isSuccess());
	}

	@Test
	void authorizationCodeNeedsStoredCredentialsOfTheSameClient() {
		// The stored credentials sit in the SecurityManager singleton under the CSF key derived
		// from inst-1, so they stay visible to any later code in the same run.
		SecurityManager.getInstance().getCsfWrapper().setCSFCredentials("oracle.cloud.adapter", CommonUtils.getCSFKey("inst-1"),
				Map.of("access_token", "stored", "refresh_token", "r", "authorized_client_id", "client", "authorized_client_secret", "secret"));
		// The instance id is padded with blanks and the client id has a trailing blank, yet the
		// ping still matches the stored key and authorized client id, so the lookup and the
		// comparison both ignore surrounding blanks.
		String[] settings = { "INSTANCE_ID", " inst-1 ", "oauth.access.token.uri", "https://login.example.com/token",
				"oauth.client.id", "client ", "oauth.client.secret", "secret" };
		ProxyServiceAdapterConnection matching = connection("OAUTH_AUTHORIZATION_CODE_CREDENTIALS", settings);

		assertTrue(matching.ping().isSuccess());
		// On success the stored access token is copied into the connection properties as
		// accessToken.
		assertEquals("stored", matching.getConnectionProperties().getProperty("accessToken"));
		ProxyServiceAdapterConnection other = connection("OAUTH_AUTHORIZATION_CODE_CREDENTIALS", settings);
		// Same stored credentials but a different client id, so the consent check fails.
		other.getConnectionProperties().setProperty("oauth.client.id", "someone-else");
		assertFails(other.ping(), "Consent missing");
		// Only INSTANCE_ID is kept from settings, with a different token URI and a scope of
		// "orders" alone; the reason then mentions offline_access.
		assertFails(connection("OAUTH_AUTHORIZATION_CODE_CREDENTIALS", settings[0], settings[1], "oauth.access.token.uri",
				"https://idcs-1.example.com/token", "oauth.scope", "orders").ping(), "offline_access");
	}

	@Test
	void twoLeggedValidatesThenAsksForAToken() {
		// Both URLs are bad; each error is reported as key:message and the two are joined with "
		// -- " in one reason.
		PingStatus invalid = connection("OAUTH_CUSTOM_TWO_LEGGED", "oauth.access.token.uri", "ftp://a", "oauth.auth.code.uri", "b").ping();
		assertFails(invalid, "oauth.access.token.uri:Not an http or https URL: ftp://a");
		assertFails(invalid, " -- ");
		assertFails(invalid, "oauth.auth.code.uri:Not an http or https URL: b");
		// A client id without a secret gets no token, so the ping fails with "Token is not valid";
		// adding the secret below succeeds and stores a token.
		assertFails(connection("OAUTH_CUSTOM_TWO_LEGGED", "oauth.client.id", "client").ping(), "Token is not valid");

		ProxyServiceAdapterConnection connection = connection("OAUTH_CUSTOM_TWO_LEGGED", "oauth.client.id", "client", "oauth.client.secret", "s");
		assertTrue(connection.ping().isSuccess());
		assertNotNull(connection.getConnectionProperties().getProperty("accessToken"));
	}

	@Test
	void threeLeggedTakesTheTokenOfTheAuthContext() {
		// With no INSTANCE_ID the CSF key cannot be formed; with an unknown instance the key
		// exists but has no registered auth context.
		assertFails(connection("OAUTH_CUSTOM_THREE_LEGGED").ping(), "CSF key is missing");
		assertFails(connection("OAUTH_CUSTOM_THREE_LEGGED", "INSTANCE_ID", "none").ping(), "Auth Context is not available");
		// Registering an auth context under inst-3's CSF key makes its token ("three") the one
		// ping copies into accessToken.
		AuthContextManager.getDefaultAuthContextManager().addAuthContext(CommonUtils.getCSFKey("inst-3"),
				new AuthContext(() -> new AccessToken("three")));
		ProxyServiceAdapterConnection connection = connection("OAUTH_CUSTOM_THREE_LEGGED", "INSTANCE_ID", "inst-3");

		assertTrue(connection.ping().isSuccess());
		assertEquals("three", connection.getConnectionProperties().getProperty("accessToken"));
	}

	@Test
	void remoteFailuresBecomeFailedStatuses() {
		// A malformed URL, an agent name with no running agent (its name appears in the reason)
		// and no agent property at all each turn into a failed status rather than an exception.
		assertFails(connection("BASIC_AUTH", "connectionUrl", "not a url").ping(), "connectionUrl is not a well-formed URL");
		assertFails(connection("BASIC_AUTH", "agent", "agent-9").ping(), "agent-9");
		ProxyServiceAdapterConnection offPremises = connection("BASIC_AUTH");
		offPremises.getConnectionProperties().remove("agent");
		assertFails(offPremises.ping(), "Must be on premise");
	}

	@Test
	void validateReportsErrorsByKey() {
		// Only invalid entries come back: the https redirect URI and the scope produce nothing,
		// and "tokens" is reported under its own key.
		Map<String, String> errors = connection("BASIC_AUTH").validate(Map.of("oauth.access.token.uri", "tokens",
				"oauth.redirect.uri", "https://app.example.com/cb", "oauth.scope", "x"));

		assertEquals(Map.of("oauth.access.token.uri", "Not an http or https URL: tokens"), errors);
	}

	@Test
	void persistentNamesIncludeThoseSetDuringActivation() {
		// Names recorded in the context during activation under persistentProperties are added to
		// the built-in persistent names.
		context.setContextObject("persistentProperties", Set.of("tenant"));
		Set<String> names = connection("BASIC_AUTH").getPersistentPropertyNames();

		assertTrue(names.containsAll(Set.of("agent", "baseURL", "securityPolicy", "oauth.client.id", "csfkey", "tenant")), names.toString());
	}
}
