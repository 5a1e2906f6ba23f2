/*
 * Prepares a proxy service endpoint at design time: it hands out its connection, metadata browser
 * and runtime metadata generator, and sets up the activation context. On activation it reads the
 * operation properties and decides whether the endpoint polls. A polling endpoint keeps the
 * context's runtime connection factory; any other endpoint uses the fixed proxy runtime factory,
 * and a caller-supplied factory is saved into the operation properties. Unless handleActivation is
 * set to false, the whole context goes to the remote agent named in newConnectionProperties, and
 * the returned operation, connection and persistent properties are merged back. The
 * runtimeConnectionFactory and skipAgentAttributes context objects are written last, after any
 * remote call.
 */
package oracle.cloud.adapter.custom.connector.designtime;

import java.util.Properties;
import java.util.Set;

import oracle.cloud.adapter.api.activation.HandlesActivation;
import oracle.cloud.adapter.common.EndpointType;
import oracle.cloud.adapter.common.api.util.CommonUtils;
import oracle.cloud.adapter.custom.connector.util.ProxyServiceAdapterUtil;
import oracle.tip.tools.ide.adapters.cloud.api.connection.AbstractOnPremisesConnection;
import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.generation.RuntimeMetadataGenerator;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.CloudMetadataBrowser;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.OperationMapping;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.api.service.LoggerService;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.AbstractCloudApplicationAdapter;
import oracle.tip.tools.ide.adapters.connection.RemoteCloudAdapterConnection;
import oracle.tip.tools.ide.adapters.serialization.jackson.CustomObjectMapper;
import oracle.tip.tools.ide.adapters.serialization.transport.CustomAdapterDesigntimeResource;
import oracle.tip.tools.ide.adapters.serialization.transport.RemoteResource;
import oracle.tip.tools.ide.adapters.serialization.transport.Request;
import oracle.tip.tools.ide.adapters.serialization.transport.Response;

public class ProxyServiceAdapter extends AbstractCloudApplicationAdapter implements HandlesActivation {

	private static final long serialVersionUID = -1224252546132381389L;

	public ProxyServiceAdapter(AdapterPluginContext pluginContext) {
		super(pluginContext);
	}

	@Override
	public CloudConnection getConnection() {
		return new ProxyServiceAdapterConnection(getPluginContext());
	}

	@Override
	public CloudMetadataBrowser getMetadataBrowser(CloudConnection connection) {
		return new ProxyServiceAdapterMetadataBrowser(connection, getPluginContext());
	}

	@SuppressWarnings("deprecation")
	@Override
	public RuntimeMetadataGenerator getRuntimeMetadataGenerator() {
		return new ProxyServiceAdapterRuntimeMetadataGenerator(getPluginContext());
	}

	@Override
	public String getName() {
		return "CustomAdapterProxyService";
	}

	/**
	 * Works only through named context objects; runtimeConnectionFactory is read as the caller's
	 * factory at the start and overwritten with the chosen factory at the end.
	 */
	public void handleActivation(AdapterPluginContext context) throws CloudApplicationAdapterException {
		Properties operationProperties = ProxyServiceAdapterUtil.fetchOperationProperties(context);
		boolean isPollingAdapter = isPollingAdapter(context, operationProperties);
		// The flag is stored as a string that is the opposite of the polling flag: "false" for
		// polling endpoints and "true" otherwise.
		String skipAgentAttributes = isPollingAdapter ? Boolean.FALSE.toString() : Boolean.TRUE.toString();
		// Retrieve the runtime connection factory
		String ctxConnFactory = (String)context.getContextObject("runtimeConnectionFactory");
		// Polling needs the factory supplied in the context. Without one the endpoint falls back
		// to the non-polling proxy factory, skipping agent attributes, instead of failing activation.
		if (ctxConnFactory == null && isPollingAdapter) {
			isPollingAdapter = false;
			skipAgentAttributes = Boolean.TRUE.toString();
			((LoggerService)context.getServiceRegistry().getService(LoggerService.class)).logSevere
			("Connection Factory details are missing in context, hence disabling polling for rremote adapter:" + context.getPluginID());
		}
		// Example: an endpoint with adapterType POLL and a factory in the context keeps that
		// factory; every other endpoint gets the fixed proxy runtime factory.
		String rtConnFactory = isPollingAdapter ? ctxConnFactory : "oracle.cloud.adapter.custom.connector.runtime.ProxyServiceAdapterRuntimeConnectionFactory";
		if (!isPollingAdapter) {
			// For non-polling endpoints the context's own factory, if any, is kept in the
			// operation properties, because the context value is replaced with the proxy factory
			// below.
			persistCustomAdapterRuntimeFactoryClassInJCA(ctxConnFactory, operationProperties);
		}
		// A missing handleActivation property counts as true, so the remote call is made by
		// default.
		boolean isHandleActivationCallRequired = supportsHandleActivation(operationProperties);
		if (isHandleActivationCallRequired) {
			// The operation properties go into the context before it is sent, so the agent can
			// read and change them.
			context.setContextObject("operationProperties", operationProperties);
			Properties newConnProps = (Properties) context.getContextObject("newConnectionProperties");
			String agentName = newConnProps.getProperty("agent");
			// Call handleActivation on remote agent
			CloudConnection connection = getConnection();
			Properties props = new Properties();
			props.setProperty("agent", agentName);
			connection.setConnectionProperties(props);
			RemoteResource resource = new CustomAdapterDesigntimeResource((AbstractOnPremisesConnection)connection, context.getPluginID());
		    Request request = new Request();
		    // The request carries the HANDLE_ACTIVATION command, and the response body is turned
		    // back into a context by the Jackson-based mapper.
		    request.data().setCommand(RemoteCloudAdapterConnection.COMMANDS.HANDLE_ACTIVATION.toString());
		    request.data().setPluginContext(context); // pass the entire context
				
		    try {
		    	Response response = resource.request(request);
				// A null response leaves the local context as it was. Any exception is logged and
				// rethrown wrapped, so the factory keys at the end are not set in that case.
				if (response != null) {
					AdapterPluginContext remoteContext = CustomObjectMapper.get().treeToValue(response.data(), AdapterPluginContext.class);
					updateActivationPluginContext(remoteContext, context);
				}
			} catch (Exception e) {
				((LoggerService)context.getServiceRegistry().getService(LoggerService.class)).logSevere
				("Exception caught while getting handle activation response from remote adapter:" + context.getPluginID());
				throw new CloudApplicationAdapterException(e);
			}
		}
		// set the runtime factory class and agent skip key in AdapterPluginContext
		context.setContextObject("runtimeConnectionFactory", rtConnFactory);
		context.setContextObject("skipAgentAttributes", skipAgentAttributes);
	}
	
	/**
	 * Merges the agent's answer into the local context. The returned operation properties, marked
	 * handleActivation=true, replace those on the operation mapping, and the returned connection
	 * and new connection properties replace the local ones.
	 */
	private void updateActivationPluginContext(AdapterPluginContext responseCtx, AdapterPluginContext context) {
		// read properties set by HA call from response context
		Properties opProps = (Properties)responseCtx.getContextObject("operationProperties");
		persistProperty(opProps, "handleActivation", Boolean.TRUE.toString());
		OperationMapping opMapping = ProxyServiceAdapterUtil.getOperationMapping(context);
		opMapping.setOperationProperties(opProps);
		Properties connProps = (Properties) responseCtx.getContextObject("connectionProperties");
		// set connectionProperties
		context.setContextObject("connectionProperties", connProps);
		Properties newConnProps = (Properties) responseCtx.getContextObject("newConnectionProperties");
		// set newConnectionProperties
		context.setContextObject("newConnectionProperties", newConnProps);
		// set any user persistent properties
		Set<String> adapterPersistentProps = (Set<String>)responseCtx.getContextObject("persistentProperties");
		// Keys that the agent lists as persistent are copied from the new connection properties
		// into the connection properties object already placed in the context. Example:
		// persistentProperties {region} with newConnectionProperties region=x adds region=x.
		if (adapterPersistentProps != null) {
			// update connection properties
			context.setContextObject("persistentProperties", adapterPersistentProps);
			if (newConnProps != null) {
				for (String propKey : adapterPersistentProps) {
					String propValue = newConnProps.getProperty(propKey);
					if (!CommonUtils.isNull(propValue)) {
						connProps.setProperty(propKey, propValue);
					}
				}
			}
		}

	}
	
	/**
	 * Saves the factory class only when none is saved yet and it differs, ignoring case, from the
	 * proxy runtime factory, so an earlier value is never overwritten.
	 */
	private void persistCustomAdapterRuntimeFactoryClassInJCA(
			String connFactoryClass, Properties operationProperties) {
		String persistedCF = getPersistedProperty(operationProperties, "runtimeConnectionFactory");
		if (CommonUtils.isNull(persistedCF) && connFactoryClass != null &&
				!connFactoryClass.equalsIgnoreCase("oracle.cloud.adapter.custom.connector.runtime.ProxyServiceAdapterRuntimeConnectionFactory")) {
			persistProperty(operationProperties, "runtimeConnectionFactory", connFactoryClass);
		}
	}
	
	/**
	 * Boolean.parseBoolean accepts only "true" ignoring case, so a value such as "yes" or "no"
	 * turns the remote call off.
	 */
	private boolean supportsHandleActivation(Properties operationProperties) {
		String handlesActivationValue = operationProperties.getProperty("handleActivation");
		return handlesActivationValue == null || Boolean.parseBoolean(handlesActivationValue);
	}
	
	private void persistProperty(Properties props, String key, String value) {
		props.setProperty(key, value);
	}
	
	private String getPersistedProperty(Properties props, String key) {
		return props.getProperty(key);
	}
	
	/**
	 * The endpoint polls when the adapterType context object equals POLL ignoring case. Inbound
	 * endpoints with a non-null adapterType also record it in the operation properties.
	 */
	private boolean isPollingAdapter(AdapterPluginContext context, Properties opProps) {
		String adapterType = (String)context.getContextObject("adapterType");
		boolean isInbound = ProxyServiceAdapterUtil.isInbound(context);
		if (isInbound && !CommonUtils.isNull(adapterType)) {
			persistProperty(opProps, "adapterType", adapterType);
		}
		return (adapterType != null && adapterType.equalsIgnoreCase(EndpointType.POLL.toString()));
	}
}
