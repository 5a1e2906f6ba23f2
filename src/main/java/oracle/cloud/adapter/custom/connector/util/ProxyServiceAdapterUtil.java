/*
 * Collects static helpers for the proxy service adapter. Some read plugin-context state: the
 * edit-mode and inbound flags, and the first operation mapping with its properties. copyContext
 * builds a reduced invocation context that sendRuntimeCommandToAgent sends with each runtime
 * command through a RemoteResource, decoding the reply into a CloudMessage. updateFilterContext
 * deserializes the caller's global state and pushes its plugin context's objects into a filter's
 * context.
 */
package oracle.cloud.adapter.custom.connector.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

import oracle.cloud.adapter.common.api.util.CommonUtils;
import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudInvocationException;
import oracle.cloud.connector.impl.CloudInvocationContextImpl;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterFilter;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.OperationMapping;
import oracle.tip.tools.ide.adapters.cloud.api.model.TransformationModel;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.TransformationModelBuilder;
import oracle.tip.tools.ide.adapters.connection.GlobalStateImpl;
import oracle.tip.tools.ide.adapters.serialization.jackson.CustomObjectMapper;
import oracle.tip.tools.ide.adapters.serialization.transport.RemoteResource;
import oracle.tip.tools.ide.adapters.serialization.transport.Request;
import oracle.tip.tools.ide.adapters.serialization.transport.Response;
import oracle.tip.tools.ide.utils.CustomAdapterUtils;

public class ProxyServiceAdapterUtil
{
  /**
   * Trims surrounding whitespace from the OAuth settings in place; for example " abc " becomes
   * "abc".
   */
  public static void trimProperties(Properties properties)
  {
    trimProperty(properties, "oauth.client.id");
    trimProperty(properties, "oauth.client.secret");
    trimProperty(properties, "oauth.auth.code.uri");
    trimProperty(properties, "oauth.access.token.uri");
    trimProperty(properties, "oauth.scope");
    trimProperty(properties, "oauth.redirect.uri");
  }
  
  /**
   * A missing key is left absent rather than created with an empty value.
   */
  private static void trimProperty(Properties properties, String propertyName)
  {
    String propertyValue = properties.getProperty(propertyName);
    if (propertyValue != null)
    {
      propertyValue = propertyValue.trim();
      properties.setProperty(propertyName, propertyValue);
    }
  }
  
  public static final Boolean isEditMode(AdapterPluginContext context)
  {
    // A missing value or a value of any other type counts as not being in edit mode.
    Object editMode = context.getContextObject("UIReEntrantMode");
    if ((editMode instanceof Boolean)) {
      return (Boolean)editMode;
    }
    return Boolean.FALSE;
  }
  
  public static Properties fetchOperationProperties(AdapterPluginContext context)
  {
    OperationMapping opMapping = getOperationMapping(context);
    if (opMapping == null) {
      return null;
    }
    return opMapping.getOperationProperties();
  }
  
  /**
   * Prefers a ready model in the context; otherwise it builds one from the UI model builder. The
   * built model is not stored back, so each call without a stored model builds it again.
   */
  public static OperationMapping getOperationMapping(AdapterPluginContext context)
  {
    TransformationModel model = (TransformationModel)context.getContextObject("transformationModel");
    if (model == null)
    {
      TransformationModelBuilder modelBuilder = 
    		  (TransformationModelBuilder)context.getContextObject("_ui_ModelBuilder");
      if (modelBuilder != null) {
        model = modelBuilder.build();
      }
    }
    if (model == null) {
      return null;
    }
    OperationMapping opMapping = null;
    List<OperationMapping> opMapList = model.getOperationMappings();
    // Only the first operation mapping is used; a null or empty list yields null.
    if ((opMapList != null) && (!opMapList.isEmpty())) {
      opMapping = opMapList.get(0);
    }
    return opMapping;
  }
  
  public static boolean isInbound(AdapterPluginContext adapterPluginContext)
  {
    Boolean isInbound = (Boolean)adapterPluginContext.getContextObject("UIIsInbound");
    return (isInbound != null) && (isInbound.booleanValue());
  }
  
  public static CloudInvocationContext copyContext(CloudInvocationContext context)
    throws CloudInvocationException
  {
    // The anonymous subclass keeps context objects in its own new map, so the copy starts with no
    // context objects and carries only the keys set below.
    CloudInvocationContext copy = new CloudInvocationContextImpl(context.getIntegrationWSDL(), 
      context.getCloudConnectionProperties(), context.getCloudOperationProperties())
    {
      private Map<String, Object> contextObjects = new HashMap();
      
      public Map<String, Object> getContextObjects()
      {
        return this.contextObjects;
      }
      
      public void setContextObject(String key, Object value)
      {
        this.contextObjects.put(key, value);
      }
    };
    // Authentication properties are merged into the copy's connection properties, and same-named
    // keys take the authentication value.
    copy.getCloudConnectionProperties().putAll(context.getAuthenticationManager().getAuthenticationProperties());
    copy.setContextObject("INTEGRATION_WSDL_DOC_BASE_URL", context.getIntegrationWSDL().getDocumentBaseURI());
    // Keys missing from the source are still set on the copy, with null as their value, which the
    // HashMap accepts.
    copy.setContextObject("targetOperation", context.getContextObject("targetOperation"));
    copy.setContextObject("endpointType", context.getContextObject("endpointType"));
    copy.setContextObject("isChildFlow", context.getContextObject("isChildFlow"));
    copy.setContextObject("hasRequestWrapper", context.getContextObject("hasRequestWrapper"));
    copy.setContextObject("firstInvocationTime", context.getContextObject("firstInvocationTime"));
    
    return copy;
  }
  
  public static oracle.cloud.connector.api.CloudMessage sendRuntimeCommandToAgent(oracle.cloud.connector.api.CloudMessage cloudMessage, String command, CloudInvocationContext ciContext, RemoteResource resource)
    throws CloudInvocationException
  {
    oracle.cloud.connector.api.CloudMessage responseMsg = null;
    
    Request request = new Request();
    request.data().setCommand(command);
    request.data().setMessage(cloudMessage);
    // copyContext is called before the try block, so a CloudInvocationException it raises reaches
    // the caller unwrapped and is not logged here.
    request.data().setInvocationContext(copyContext(ciContext));
    try
    {
      Response response = resource.request(request);
      if (response != null)
      {
        // The translation flag is set on the caller's context, not on the copy that was sent, so
        // the caller can see it after this returns.
        if (response.metadata().translateResponseMessage()) {
          ciContext.setContextObject("MESSAGE_TRANSLATION_REQUIRED", Boolean.valueOf(true));
        }
        // The response data holds the serialized message as binary, which is decoded straight into
        // a CloudMessage.
        byte[] responseData = response.data().binaryValue();
        responseMsg = CustomObjectMapper.get().readValue(responseData, oracle.cloud.connector.api.CloudMessage.class);
      }
      else
      {
    	  // A null response is not an error: it returns null and writes a debug note only when
    	  // debug logging is on.
    	  oracle.cloud.connector.api.CloudAdapterLoggingService logger = ciContext.getLoggingService();
        if ((logger != null) && (logger.isLevel(oracle.cloud.connector.api.CloudAdapterLoggingService.Level.DEBUG))) {
          logger.logDebug("No response received from custom adapter for the command  " + command);
        }
      }
      return responseMsg;
    }
    catch (Exception e)
    {
      // Any failure during the request or the decoding is logged at severe and rethrown wrapped in
      // a CloudInvocationException.
      CommonUtils.logExceptionStack(Level.SEVERE, e);
      throw new CloudInvocationException(e);
    }
  }
  
  /**
   * Pushes context objects from the caller's "globalState" plugin context into the filter's own
   * context.
   */
  public static void updateFilterContext(String methodName, CloudAdapterFilter filter, AdapterPluginContext pluginContext)
  {
    try
    {
      AdapterPluginContext filterContext = filter.getAdapterPluginContext();
      
      // Nothing is changed when the caller has no global state.
      byte[] globalStateBytes = (byte[])pluginContext.getContextObject("globalState");
      if (globalStateBytes != null)
      {
        GlobalStateImpl globalState = 
        		CustomObjectMapper.get().readValue(globalStateBytes, GlobalStateImpl.class);
        Map<String, Object> globalStateMap = globalState.getGlobalState();
        if (globalStateMap != null)
        {
          AdapterPluginContext globalStateContext = null;
          // The plugin context is found the same way as in the UI binding: the keyed entry first,
          // otherwise the first AdapterPluginContext among the values.
          if (!globalStateMap.containsKey(GlobalStateImpl.PLUGIN_CONTEXT))
          {
            // No keyed plugin context: take the first plugin context among the values
            for (Iterator iterator = globalStateMap.values().iterator(); iterator.hasNext();)
            {
              Object value = iterator.next();
              if ((value instanceof AdapterPluginContext))
              {
                globalStateContext = (AdapterPluginContext)value;
                break;
              }
            }
          }
          else {
            globalStateContext = (AdapterPluginContext)globalStateMap.get(GlobalStateImpl.PLUGIN_CONTEXT);
          }
          // Objects are propagated only when a plugin context was found.
          if (globalStateContext != null) {
            CustomAdapterUtils.propagateContextObjects(globalStateContext, filterContext);
          }
        }
      }
    }
    catch (Exception e)
    {
      // Exceptions are logged and not rethrown, so a failed update leaves the filter context as it
      // was and the caller carries on.
      CommonUtils.logExceptionStack(Level.SEVERE, e);
    }
  }
}
