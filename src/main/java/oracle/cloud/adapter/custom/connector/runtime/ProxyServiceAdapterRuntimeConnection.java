/*
 * Builds the runtime connection from the connection-factory properties and creates an operation
 * for each invocation. getCloudOperation calls createNewEndpoint, which adds the invocation's
 * connection properties and puts this connection into the invocation context. It then initializes
 * a CustomAdapterEndpoint and attaches the handler list from getMessageHandlers to the operation.
 * getSessionManager uses the factory properties to decide whether to offer a session manager at
 * all. The connection's only lifecycle state is a flag that close sets and isValid reads.
 */
package oracle.cloud.adapter.custom.connector.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.cloud.adapter.custom.connector.designtime.ProxyServiceAdapterConnection;
import oracle.cloud.adapter.custom.connector.endpoint.CustomAdapterEndpoint;
import oracle.cloud.connector.api.CloudApplicationConnection;
import oracle.cloud.connector.api.CloudApplicationConnectionFactory;
import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudInvocationException;
import oracle.cloud.connector.api.CloudMessageHandler;
import oracle.cloud.connector.api.CloudOperation;
import oracle.cloud.connector.api.Endpoint;
import oracle.cloud.connector.api.EndpointFactory;
import oracle.cloud.connector.api.SessionManager;
import oracle.cloud.connector.impl.CloudOperationImpl;
import oracle.cloud.connector.impl.EndpointFactoryImpl;
import oracle.cloud.connector.impl.rest.RTAuthUtil;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.DefaultAdapterPluginContext;

/**
 * Proxy Service Adapter Runtime Connection
 */
public class ProxyServiceAdapterRuntimeConnection extends ProxyServiceAdapterConnection implements
                                                                               CloudApplicationConnection {
    /**
     * Set only by close and never cleared, so a closed connection stays invalid.
     */
    private boolean m_closed;
    /**
     * Built on the first call to getMessageHandlers and reused after that, so every operation from
     * this connection gets the same list.
     */
    private List<CloudMessageHandler> messageHandlers;
    private final EndpointFactory endpointFactory = new EndpointFactoryImpl();
    /**
     * Set only by the factory constructor; it stays null when the connection is built from a
     * plugin context, and getSessionManager reads its properties through it.
     */
    private CloudApplicationConnectionFactory m_connectionFactory = null;

    public ProxyServiceAdapterRuntimeConnection(AdapterPluginContext context) {
        super(context);
    }


    /**
     * Copies the factory's property map into a new Properties object; a null or empty map leaves
     * it empty. The base class gets a plugin context built with three null arguments.
     */
    public ProxyServiceAdapterRuntimeConnection(ProxyServiceAdapterRuntimeConnectionFactory factory) throws CloudApplicationAdapterException {
        super(new DefaultAdapterPluginContext(null, null, null));
        m_connectionFactory = factory;
        Map<String, String> connFactoryProps = factory.getConnectionFactoryProperties();
        Properties props = new Properties();
        if(connFactoryProps != null && !(connFactoryProps.isEmpty())) {
            // Properties is a Hashtable, so putAll throws on a null key or value in the map.
            props.putAll(connFactoryProps); 
        }
        setConnectionProperties(props);
        
    }
    
    @Override
    public List<CloudMessageHandler> getMessageHandlers() {
        // The list is filled once with a single ProxyServiceAdapterMessageHandler, and later calls
        // return that same list.
        if (messageHandlers == null) {
            messageHandlers = new ArrayList<CloudMessageHandler>();
            messageHandlers.add(new ProxyServiceAdapterMessageHandler());
        }
        return messageHandlers;
    }

    @Override
    public String getEndpointType(String endpointLocation) {
        // The endpoint location is ignored; every location maps to this one type string.
        return "CARE";

    }

    public void close() {
        m_closed = true;
    }

    public boolean isValid() {
        return !m_closed;
    }

    /**
     * Returns a ProxyServiceAdapterSessionManager if RTAuthUtil finds an advanced, three-legged or
     * templated security policy in the factory properties, and null otherwise. For example, if
     * only the templated check passes for the "securityPolicy" and "cloudAdapterName" values, a
     * manager is still returned.
     */
    public SessionManager getSessionManager() {
        Map<String, String> connProps = m_connectionFactory.getConnectionFactoryProperties();
        String securityPolicy = connProps.get("securityPolicy");
        String pluginId = connProps.get("cloudAdapterName");
        boolean isAdvancedSecurity = RTAuthUtil.isAdvancedSecurityPolicy(connProps);
        boolean isThreeLeggedSecurityPolicy = RTAuthUtil.isThreeLeggedSecurityPolicy(connProps);
        boolean isTemplatedPolicy = RTAuthUtil.isTemplatedPolicy(securityPolicy, pluginId);

        if (isAdvancedSecurity || isThreeLeggedSecurityPolicy || isTemplatedPolicy) {
            return new ProxyServiceAdapterSessionManager();
        }
        return null;
    }

    @Override
    public CloudOperation getCloudOperation(CloudInvocationContext context) throws CloudInvocationException {
        // Each call builds a new endpoint, so the invocation's properties are merged again every
        // time.
        Endpoint endpoint = createNewEndpoint(context);
        CloudOperationImpl operation = new CloudOperationImpl(context, endpoint);
        operation.setMessageHandlers(getMessageHandlers());
        return operation;
    }

    private Endpoint createNewEndpoint(CloudInvocationContext context) throws CloudInvocationException {
        /*
         * Add the invocation's connection properties to the connection properties
         */
        getConnectionProperties().putAll(context.getCloudConnectionProperties());
        /*
         * Set the Connection in the Context
         */
        context.setContextObject("adapterConnection", this);
        // initialize receives the context only after it carries this connection under
        // "adapterConnection".
        Endpoint customAdapterEndpoint = new CustomAdapterEndpoint();
        customAdapterEndpoint.initialize(context);
        return customAdapterEndpoint;
    }
   
}
