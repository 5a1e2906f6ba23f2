/*
 * Serves as the design-time on-premises connection for the proxy service and tests it in two
 * stages. Ping first checks the cloud-side security setup chosen by the securityPolicy property;
 * only when that passes does it ask the remote agent to ping with the current connection
 * properties. Depending on the policy, the cloud check confirms required properties, runs the
 * registered validators, or gets an access token from an OAuth flow or the credential store and
 * writes it back as accessToken. The connection also builds a username-password authentication
 * scheme on first use and reports which property names persist, including any listed in the
 * context's persistentProperties.
 */
package oracle.cloud.adapter.custom.connector.designtime;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.cloud.adapter.common.api.util.CommonUtils;
import oracle.cloud.security.oauth.client.AccessToken;
import oracle.cloud.security.oauth.client.AuthAccessTokenUsageValidator;
import oracle.cloud.security.oauth.client.AuthRequestValidator;
import oracle.cloud.security.oauth.client.AuthRequestValidatorFactory;
import oracle.cloud.security.oauth.client.AuthValidationException;
import oracle.cloud.security.oauth.client.context.AuthContext;
import oracle.cloud.security.oauth.client.context.AuthContextManager;
import oracle.cloud.security.oauth.client.util.OAuthUtil;
import oracle.tip.tools.ide.adapters.cloud.api.connection.AbstractOnPremisesConnection;
import oracle.tip.tools.ide.adapters.cloud.api.connection.AuthenticationScheme;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PingStatus;
import oracle.tip.tools.ide.adapters.cloud.api.connection.UsernamePasswordScheme;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.service.LoggerService;

public class ProxyServiceAdapterConnection extends AbstractOnPremisesConnection {

	/**
	 * Plugin context shared with the adapter: the cloud check writes baseURL into it, and
	 * getPersistentPropertyNames reads persistentProperties from it.
	 */
	private AdapterPluginContext context;
	private UsernamePasswordScheme authenticationScheme;
	/**
	 * @return the context
	 */
	public AdapterPluginContext getContext() {
		return context;
	}

	/**
	 * Stays null when the context has no service registry, so every use must check for null, as
	 * validate does.
	 */
	private LoggerService logger = null;
	/**
	 * Serializes the connection properties to JSON for the agent ping request.
	 */
	ObjectMapper mapper = new ObjectMapper();
	
	/**
	 * @return the logger
	 */
	public LoggerService getLogger() {
		return logger;
	}

	/**
	 * Constructor.
	 * 
	 * @param context
	 */
	public ProxyServiceAdapterConnection(AdapterPluginContext context) {
		super(context.getReferenceBindingName());
		this.context = context;
		if (context.getServiceRegistry() != null) {
			logger = (LoggerService) context.getServiceRegistry().getService(LoggerService.class);
		}

	}

	@Override
	public AuthenticationScheme getAuthenticationScheme() {

		if (authenticationScheme == null) {
			// use the default pane configuration
			authenticationScheme = new UsernamePasswordScheme(context, this);
		}

		return authenticationScheme;
	}

	/**
	 * This method is used to determine whether the agent is active and
	 * reachable.
	 */
	public PingStatus ping() {
		/* ping cloud side first */
		PingStatus status = null;
		// Any exception from the cloud check, such as a missing consumer key, becomes an
		// authentication failure, and the agent is never contacted.
		try {
			status = getCloudPingResponse();
		} catch (Exception e) {
			return PingStatus.authenticationFailure(e);
		}
		if(status.isSuccess()){
			/* ping remote server side */
			return getRemotePingResponse();
		}
		else {
			return status;
		}	
	}

	/**
	 * Turns validation errors into one IllegalArgumentException whose message joins key:error
	 * pairs with " -- " in the map's iteration order. Example: {a=x, b=y} gives "a:x -- b:y"; an
	 * empty map returns without throwing.
	 */
	private void processError(Map<String,String> errorMap) throws IllegalArgumentException {
		if(errorMap.isEmpty()) return;
		StringBuilder errMsg=new StringBuilder();
		Iterator<String> keyIter=errorMap.keySet().iterator();
		while(keyIter.hasNext()) {
			String prop = keyIter.next();
			errMsg.append(prop).append(":").append(errorMap.get(prop));
			if(keyIter.hasNext()) errMsg.append(" -- ");
		}
		throw new IllegalArgumentException(errMsg.toString());
	}
	
	/**
	 * Chooses the check from securityPolicy. Policies that OAuthUtil classifies as advanced for
	 * this plugin get defaults inserted and then a three- or two-legged token test. Three named
	 * policies get their own tests, and any other policy passes with no check.
	 */
	private PingStatus getCloudPingResponse() throws Exception {
		String pingUrl = getConnectionProperties().getProperty("connectionUrl");
		// pass the base URL on through the context
		context.setContextObject("baseURL",pingUrl);
		String policyName = getConnectionProperties().getProperty("securityPolicy");
		// TEMPLATE_BASED policies are tagged with OAuthTemplateType=PluginConfig before the
		// advanced-policy classification.
		if(policyName.startsWith("TEMPLATE_BASED")){
			getConnectionProperties().setProperty("OAuthTemplateType", "PluginConfig");
		}
		if (OAuthUtil.isAdvancedSecurityPolicy(
				policyName, context.getPluginID())) {
			OAuthUtil.insertDefaults(getConnectionProperties());
			if (OAuthUtil.isThreeLeggedSecurityPolicy(policyName, 
					context.getPluginID())) {
				return testCustomThreeLegged();
			} else {
				return testCustomTwoLegged();
			}
		} else if ("OAUTH_AUTHORIZATION_CODE_CREDENTIALS".equals(policyName)) {
			return testAuthorizationCodeCredentials();
		} else if ("CUSTOM_SINGLE_TOKEN".equals(policyName)) {
			return testCustomSingleToken();
		} else if ("OAUTH_ONE_TOKEN_BASED".equals(policyName)) {
			return testSingleTokenBased();
		}
		return PingStatus.SUCCESS_STATUS;
	}
	

	/**
	 * Only checks that the four one-token properties are present, in order, and throws for the
	 * first one that CommonUtils.isNull flags; no request is made.
	 */
	private PingStatus testSingleTokenBased() throws Exception {
		String consumerKey = getConnectionProperties().getProperty(
				"oauth_consumer_key");
		String consumerSecret = getConnectionProperties()
				.getProperty("oauth_consumer_secret");
		String token = getConnectionProperties().getProperty(
				"oauth_token");
		String tokenSecret = getConnectionProperties().getProperty(
				"oauth_token_secret");

		if (CommonUtils.isNull(consumerKey)) {
			throw new Exception("Consumer Key cannot be null.");
		}

		if (CommonUtils.isNull(consumerSecret)) {
			throw new Exception("Consumer Secret cannot be null.");
		}

		if (CommonUtils.isNull(token)) {
			throw new Exception("Token cannot be null.");
		}

		if (CommonUtils.isNull(tokenSecret)) {
			throw new Exception("Token Secret cannot be null.");
		}
		
		return PingStatus.SUCCESS_STATUS;
	}

	private PingStatus testCustomSingleToken() throws Exception {

		String accessToken = getConnectionProperties().getProperty("accessToken");

		if (CommonUtils.isNull(accessToken)) {
			throw new Exception("AccessToken cannot be null.");
		}

		String accessTokenUsage = getConnectionProperties().getProperty("accessTokenUsage");

		// Without a configured usage, the default Bearer Authorization header template is what
		// gets validated.
		if (CommonUtils.isNull(accessTokenUsage)) {
			accessTokenUsage = "-H Authorization: Bearer ${api-key}";
		}

		new AuthAccessTokenUsageValidator(false).validate(accessTokenUsage);
		
		return PingStatus.SUCCESS_STATUS;

	}

	/**
	 * Trims the OAuth properties, looks up stored credentials under the instance's CSF key, and
	 * succeeds only when the stored tokens match the current client settings; the stored
	 * access_token then becomes the accessToken property.
	 */
	private PingStatus testAuthorizationCodeCredentials() throws Exception {
		trimProperties(getConnectionProperties());

		//Lookup the Store via the CSF Wrapper
		String csfKey = CommonUtils.getCSFKey(getConnectionProperties().getProperty("INSTANCE_ID"));
		
		Map<String, String> credentials = oracle.cloud.security.oauth.SecurityManager.getInstance().getCsfWrapper().getCSFCredentials("oracle.cloud.adapter", csfKey);

		// A malformed token URI makes the URL constructor throw, which ping reports as an
		// authentication failure.
		URL accessTokenURL = new URL(getConnectionProperties().getProperty("oauth.access.token.uri"));

		// check if the access token is for IDCS and validate the scope
		if (accessTokenURL.getHost().startsWith("idcs-")) {
			validateIDCSConfiguration();
		}

		//If present, check validity
		if (credentials != null && credentials.size() > 0 && isTokenPersistedAndValid(credentials)) {
				getConnectionProperties().setProperty("accessToken", credentials.get("access_token"));
				return new PingStatus(true);
		}
		throw new Exception("Consent missing. Please provide consent in the credentials configuration before proceeding with test." ); 
	}


	/**
	 *	This method makes sure that offline_access keyword is part of the scope for IDCS access token flow
	 */
	private void validateIDCSConfiguration() throws Exception {
		String scope = getConnectionProperties().getProperty("oauth.scope");

		// This is a substring test, so any scope text that contains offline_access passes.
		if (!scope.contains("offline_access")) {
			throw new Exception("Please add 'offline_access' to scope. The new scope should be : [ " + scope
					+ " offline_access ]. This is needed to get the refresh token from IDCS. Refresh token is needed to get a new access token during runtime. Please make sure that the 'Refresh Token' grant is allowed for the trusted app with Client Id : "
					+ getConnectionProperties().getProperty("oauth.client.id"));
		}
	}

	private PingStatus testCustomTwoLegged() throws Exception {
		// The properties are treated as a string map for validation, and any validator error stops
		// the test through processError before a token is requested.
		Map<String, String> errMap = validate((Map<String, String>)(Map) getConnectionProperties());
		processError(errMap);
		AccessToken advancedOAuthAccessToken = OAuthUtil.getTwoLeggedOAuthAccessToken(
				getConnectionProperties(), context.getPluginID());

		if (advancedOAuthAccessToken.isValid()) {
			getConnectionProperties().setProperty("accessToken",
					advancedOAuthAccessToken.getAccessToken());
		} else {
			throw new Exception("OAuth Advanced Two Legged OAuth Token is not valid.");
		}
		return new PingStatus(true);
	}

	private PingStatus testCustomThreeLegged() throws Exception {

		// The three-legged test needs an auth context already registered under the instance's CSF
		// key, and that flow's current token must be non-null and valid.
		String lookupId = CommonUtils.getCSFKey(getConnectionProperties().getProperty(
				"INSTANCE_ID"));

		if (lookupId == null) {
			throw new Exception("CSF key is missing");
		}

		AuthContext authContext = AuthContextManager.getDefaultAuthContextManager().lookupAuthContext(
				lookupId);

		if (authContext == null) {
			throw new Exception("Auth Context is not available");
		}

		AccessToken accessToken = authContext.getAuthFlow().getAccessToken();

		if (accessToken != null && accessToken.isValid()) {
			getConnectionProperties().setProperty("accessToken",
					accessToken.getAccessToken());
		} else {
			throw new Exception("Access Token is not available");
		}

		return PingStatus.SUCCESS_STATUS;
	}

	// Helper method for checking if the current token stored in JCredStore matches the connection properties 
	private boolean isTokenPersistedAndValid(Map<String, String> credentials) {
		// get the client id and secret from JCredStore, and check if they match the username and password passed from the UI
		if (credentials.containsKey("access_token") && credentials.containsKey("refresh_token") && credentials.containsKey("authorized_client_id") && credentials.containsKey("authorized_client_secret")) {
			// ensure that the ids and secrets match
			return checkPropertyValidity("oauth.client.id", "authorized_client_id", credentials)
					&& checkPropertyValidity("oauth.client.secret", "authorized_client_secret", credentials);
		} else {
			//If custom token, return true. A sanity non-null check is run to make sure the access token is there.
			for (String key : credentials.keySet()) {
				// go through all the keys to check if accessToken is not present
				if ((key != null && ( key.endsWith("accessToken") || key.endsWith("authContext") )) && OAuthUtil.isNull(credentials.get(key)) ) {
					// Any key ending in accessToken or authContext whose value OAuthUtil.isNull
					// flags rejects the whole credential set.
					return false;
				}
			}
		}
		// Reached when the client id and secret match, and for custom-token maps with no empty
		// token entry. Example: {x.accessToken=""} returns false in the loop, while {other=v}
		// returns true.
		return true;
	}

	private void trimProperty(Properties properties, String propertyName) {
		String propertyValue = properties.getProperty(propertyName);
		if (propertyValue != null) {
			propertyValue = propertyValue.trim();
			properties.setProperty(propertyName, propertyValue);
		}
	}

	private void trimProperties(Properties properties) {
		trimProperty(properties, "oauth.client.id");
		trimProperty(properties, "oauth.client.secret");
		trimProperty(properties, "oauth.auth.code.uri");
		trimProperty(properties, "oauth.access.token.uri");
		trimProperty(properties, "oauth.scope");
		trimProperty(properties, "oauth.redirect.uri");
		trimProperty(properties, "INSTANCE_ID");
	}

	/**
	 * Compares both values after trimming, so " abc" and "abc " match; a missing value on either
	 * side counts as a mismatch.
	 */
	private boolean checkPropertyValidity(String propertyName, String csfKeyName, Map<String, String> credentials) {
		String currentValue = getConnectionProperties().getProperty(propertyName);
		String authorizedValue = credentials.get(csfKeyName);
		if (currentValue == null || authorizedValue == null) {
			return false;
		} else {
			currentValue = currentValue.trim();
			authorizedValue = authorizedValue.trim();
			if (currentValue.equals(authorizedValue)) {
				return true;
			} else {
				return false;
			}
		}
	}

	
	/**
	 * @param connectionPageProperties
	 * @return a map containing errors with key as the propertyname
	 */
	public Map<String,String> validate(
			Map<String,String> connectionPageProperties) {
		// Only keys that have a validator from AuthRequestValidatorFactory are checked, and others
		// are ignored. A null map gives an empty result and logs a warning when a logger exists.
		Map<String,String> errMap=new HashMap<String,String>();
		AuthRequestValidator validator = null;
		if (connectionPageProperties != null) {
			for (String key : connectionPageProperties.keySet()) {
				validator = AuthRequestValidatorFactory.getValidator(key);
				if (validator != null) {
					try {
						validator.validate(connectionPageProperties.get(key));
					} catch (AuthValidationException e) {
						errMap.put(key, e.getPrintableError());
					}
				}
			}
		} else if (logger != null) {
			logger.log(LoggerService.Level.WARNING, "Connection properties are not available!");
		}
		return errMap;
	}
	
	@Override
	public Set<String> getPersistentPropertyNames() {
		// Adds the baseURL, OAuth, policy, CSF key and agent names to the set returned by the base
		// class, then any names that the adapter declared in the context's persistentProperties.
		Set<String> propertyNames = super.getPersistentPropertyNames();
		// For the runtime connection and JCA(connection) properties 
		propertyNames.add("baseURL"); 
				
		propertyNames.add("oauth.access.token.uri"); 
		propertyNames.add("oauth.scope"); 
		propertyNames.add("oauth.request.content.type"); 
		propertyNames.add("securityPolicy"); 
				
		propertyNames.add("csfkey");
		
		// OAuth client credentials
		propertyNames.add("oauth.client.id");
		propertyNames.add("oauth.client.secret");

		// OAuth Advanced - Authorization Code Credentials
		propertyNames.add("oauth.redirect.uri");
		
		// agent name
		propertyNames.add("agent");
		
		// add user's persistent properties
		Set<String> customAdapterProps = (Set<String>) context.getContextObject("persistentProperties");
		if (customAdapterProps != null && !customAdapterProps.isEmpty()) {
			propertyNames.addAll(customAdapterProps);
		}

		return propertyNames;
	}

	/**
	 * Always throws; agent traffic goes through sendCommandToAgent in getRemotePingResponse
	 * instead.
	 */
	public Object remoteCall(String command, Object input) {
		throw new IllegalStateException("Remote call not supported");
	}
	
    /**
     * Sends cmd=ping with the connection properties as JSON under connInputProps to this plugin's
     * agent. A returned Exception becomes a failed PingStatus. Any other error, including not
     * running on premise in a cloud context, becomes an unknown failure.
     */
    private PingStatus getRemotePingResponse() {
        try {
        	String pingRequest = mapper.writeValueAsString(new HashMap<>(getConnectionProperties()));
        	if(!isOnPremise() || !isCloudContext()){
        		throw new IllegalStateException("Must be on premise and cloud context");
        	}
        	Map<String, String> params = new HashMap<String, String>();
        	params.put("cmd", "ping");
        	params.put("connInputProps", pingRequest);
        	Object pingStatus = sendCommandToAgent(context.getPluginID(), "ping", params);
            if (pingStatus instanceof Exception) {
                return new PingStatus((Throwable) pingStatus);
            }
            return (PingStatus) pingStatus;
        } catch (Exception e) {
            return PingStatus.unknownFailure(e);
        }
    } 

}
