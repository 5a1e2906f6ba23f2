/*
 * Bridges design-time UI calls to a remote custom adapter by sending each command with the shared
 * CloudAdapterFilter over a RemoteResource built from the plugin context's adapter connection. The
 * constructor gives the filter a fresh plugin context holding the application instance and client
 * locale, and both request methods then send that filter. getEditPages turns the returned pages
 * into ProxyServiceAdapterPage wrappers and flags the first one. generateMetadataArtifacts first
 * merges the caller's global state into the filter context, then sends the edit fields and global
 * state, and finally copies the request, response and fault element objects from the returned
 * global state back into the caller's context.
 */
package oracle.cloud.adapter.custom.connector.ui;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import oracle.cloud.adapter.common.api.util.CommonUtils;
import oracle.cloud.adapter.custom.connector.designtime.ProxyServiceAdapterConnection;
import oracle.cloud.adapter.custom.connector.util.ProxyServiceAdapterUtil;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterArtifacts;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterFilter;
import oracle.tip.tools.adapters.cloud.api.ICloudAdapterPage;
import oracle.tip.tools.ide.adapters.cloud.api.connection.AbstractOnPremisesConnection;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.DefaultAdapterPluginContext;
import oracle.tip.tools.ide.adapters.connection.GlobalStateImpl;
import oracle.tip.tools.ide.adapters.connection.RemoteCloudAdapterConnection;
import oracle.tip.tools.ide.adapters.serialization.jackson.CustomObjectMapper;
import oracle.tip.tools.ide.adapters.serialization.transport.CustomAdapterDesigntimeResource;
import oracle.tip.tools.ide.adapters.serialization.transport.RemoteResource;
import oracle.tip.tools.ide.adapters.serialization.transport.Request;
import oracle.tip.tools.ide.adapters.serialization.transport.Response;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;

public class RemoteDelegateUIBinding
{
  private static final Logger logger = Logger.getLogger("oracle.soa.adapter.cloud");
  /**
   * Used both to turn response trees back into JSON text and to read that text, or raw bytes, into
   * typed objects.
   */
  private final ObjectMapper mapper = CustomObjectMapper.get();
  private final RemoteResource resource;
  /**
   * Taken from the caller's context and sent with every request; its own plugin context is
   * replaced in the constructor.
   */
  private final CloudAdapterFilter caFilter;
  /**
   * The caller's context, which supplies the outgoing global state and receives the element
   * objects copied back after artifact generation.
   */
  private final AdapterPluginContext context;
  
  public RemoteDelegateUIBinding(AdapterPluginContext context, Locale locale)
  {
    AbstractOnPremisesConnection connection = (ProxyServiceAdapterConnection)context.getContextObject("adapterConnection");
    this.resource = new CustomAdapterDesigntimeResource(connection, context.getPluginID());
    this.caFilter = (CloudAdapterFilter)context.getContextObject("caFilter");
    try
    {
      // The filter gets a new context carrying only the plugin id, binding name, repository,
      // application instance and locale; if building it fails, the failure is only logged and the
      // filter keeps its previous context.
      DefaultAdapterPluginContext ctx = new DefaultAdapterPluginContext(context.getPluginID(), context.getReferenceBindingName(), context.getRepository());
      ctx.setContextObject("applicationInstance", this.caFilter.getApplicationInstance());
      ctx.setContextObject("UIClientLocale", locale);
      this.caFilter.setAdapterPluginContext(ctx);
    }
    catch (Exception e)
    {
      logger.severe("Exception creating context");
    }
    this.context = context;
  }
  
  public LinkedHashMap<String, ICloudAdapterPage> getEditPages(Object conf)
    throws Exception
  {
    Request request = new Request();
    request.data().setCaFilter(this.caFilter);
    request.data().setCommand(RemoteCloudAdapterConnection.COMMANDS.GET_EDIT_PAGES.toString());
    
    Response response = this.resource.request(request);
    
    // The response tree is written to JSON text and read back through a TypeReference so Jackson
    // can build the typed page map; LinkedHashMap keeps the remote page order, which decides which
    // page counts as first.
    String remoteAdapterEditPages = this.mapper.writeValueAsString(response.data());
    if (remoteAdapterEditPages == null) {
      throw new IllegalStateException("Empty response received from Remote adapter for:" + request.data().getCommand());
    }
    LinkedHashMap<String, ICloudAdapterPage> editPages = 
    		this.mapper.readValue(remoteAdapterEditPages, new TypeReference<LinkedHashMap<String, ICloudAdapterPage>>() {});
    
    // A null or empty page map falls through to the exception below, so a caller never receives an
    // empty map.
    if ((editPages != null) && (!editPages.isEmpty()))
    {
      LinkedHashMap<String, ICloudAdapterPage> ccsEditPages = new LinkedHashMap<String, ICloudAdapterPage>();
      boolean firstPage = true;
      for (Map.Entry<String, ICloudAdapterPage> entry : editPages.entrySet())
      {
        ProxyServiceAdapterPage page = new ProxyServiceAdapterPage(entry.getValue(), this.context);
        // Only the first entry in iteration order is flagged; for pages {"a": p1, "b": p2}, p1's
        // wrapper gets setFirstPage(true) and p2's does not.
        if (firstPage)
        {
          page.setFirstPage(true);
          firstPage = false;
        }
        ccsEditPages.put(entry.getKey(), page);
      }
      return ccsEditPages;
    }
    throw new IllegalStateException("Empty response received from Remote adapter for:" + request.data().getCommand());
  }
  
  public CloudAdapterArtifacts generateMetadataArtifacts(LinkedHashMap<String, LinkedList<EditField>> editFields)
    throws Exception
  {
    Request request = new Request();
    
    // The filter context must be updated before the filter is attached, because the request sends
    // the filter with whatever context objects it holds at that point.
    ProxyServiceAdapterUtil.updateFilterContext("generateMetadataArtifacts", this.caFilter, this.context);
    request.data().setCaFilter(this.caFilter);
    request.data().setCommand(RemoteCloudAdapterConnection.COMMANDS.GENERATE_METADATA_ARTIFACTS.toString());
    request.data().setAllFields(editFields);
    
    // The caller's raw global state travels with the request as well, so the remote side sees the
    // same state the filter context was built from.
    request.put("globalState", this.context.getContextObject("globalState"));
    
    Response response = this.resource.request(request);
    
    // Element objects are copied into the local context before the artifacts are decoded; a
    // failure in this copy is only logged and does not stop the artifacts from being returned.
    parseGlobalStateForContextObjects(response);
    
    return this.mapper.treeToValue(response.data(), CloudAdapterArtifacts.class);
  }
  
  public boolean showSummaryPageFirstInEditMode()
  {
    // Returns false when there is no operation mapping or the property is missing;
    // Boolean.parseBoolean gives true only for "true", ignoring case.
    Properties opProps = ProxyServiceAdapterUtil.fetchOperationProperties(this.context);
    if (opProps != null)
    {
      String showSummaryFirst = opProps.getProperty("showSummaryPageFirstInEditMode");
      return Boolean.parseBoolean(showSummaryFirst);
    }
    return false;
  }
  
  private void parseGlobalStateForContextObjects(Response response)
  {
    try
    {
      byte[] globalStateBytes = response.metadata().getGlobalState();
      if (globalStateBytes != null)
      {
        GlobalStateImpl globalState = 
        		this.mapper.readValue(globalStateBytes, GlobalStateImpl.class);
        
        Map<String, Object> globalStateMap = globalState.getGlobalState();
        if (globalStateMap != null)
        {
          AdapterPluginContext pluginContext = null;
          // An entry under the plugin-context key takes precedence; otherwise the first
          // AdapterPluginContext found in iteration order is used.
          if (!globalStateMap.containsKey(GlobalStateImpl.PLUGIN_CONTEXT))
          {
            // No keyed plugin context: take the first plugin context among the values
            for (Iterator iterator = globalStateMap.values().iterator(); iterator.hasNext();)
            {
              Object value = iterator.next();
              if ((value instanceof AdapterPluginContext))
              {
                pluginContext = (AdapterPluginContext)value;
                break;
              }
            }
          }
          else {
            pluginContext = 
            		(AdapterPluginContext)globalStateMap.get(GlobalStateImpl.PLUGIN_CONTEXT);
          }
          // These six element objects are copied key by key, so any existing local value under
          // those keys is overwritten.
          copyRemoteContextObject(pluginContext, "requestElement");
          copyRemoteContextObject(pluginContext, "responseElement");
          copyRemoteContextObject(pluginContext, "faultElement");
          copyRemoteContextObject(pluginContext, "mapperRequestElement");
          
          copyRemoteContextObject(pluginContext, "mapperResponseElement");
          copyRemoteContextObject(pluginContext, "mapperFaultElement");
        }
      }
    }
    catch (Exception e)
    {
      // Only the message goes to the severe level; the full stack trace is logged at finest.
      logger.severe("Exception while copying remote context objects " + e.getMessage());
      logger.finest(CommonUtils.getStackTrace(e));
    }
  }

  private void copyRemoteContextObject(AdapterPluginContext pluginContext, String key)
  {
    this.context.setContextObject(key, pluginContext.getContextObject(key));
  }
}
