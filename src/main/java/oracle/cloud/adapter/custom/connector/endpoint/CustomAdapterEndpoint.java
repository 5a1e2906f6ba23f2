package oracle.cloud.adapter.custom.connector.endpoint;

import oracle.cloud.adapter.custom.connector.util.ProxyServiceAdapterUtil;
import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudInvocationException;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.api.Endpoint;
import oracle.cloud.connector.api.EndpointObserver;
import oracle.tip.tools.ide.adapters.cloud.api.connection.AbstractOnPremisesConnection;
import oracle.tip.tools.ide.adapters.connection.RemoteCloudAdapterConnection;
import oracle.tip.tools.ide.adapters.serialization.transport.CustomAdapterRuntimeResource;
import oracle.tip.tools.ide.adapters.serialization.transport.RemoteResource;

/**
 * This is responsible for invocating the runtime class and sending the execution result to the runtime.
 * In case the adapter is configured as inbound, the methods will be loaded to instantiate the endpoint
 * to invoke the adapter to listen for events.
 * 
 * 
 */
public class CustomAdapterEndpoint implements Endpoint {

    private RemoteResource resource;
    private CloudInvocationContext context;

    public CustomAdapterEndpoint() {
        super();
    }

    /**
     * Method to invoke the adapter.
     *
     * @param cloudMessage
     * @return
     * @throws CloudInvocationException
     */
    public CloudMessage invoke(CloudMessage cloudMessage) throws CloudInvocationException {
        // Every outbound call goes through the agent with the OUTBOUND_INVOKE command. Calling
        // this before initialize passes a null context and resource.
        return ProxyServiceAdapterUtil.sendRuntimeCommandToAgent(cloudMessage,
                RemoteCloudAdapterConnection.COMMANDS.OUTBOUND_INVOKE.toString(),
                context, resource);
    }

    /**
     * Observers are not kept, so no endpoint events reach them.
     */
    public void addObserver(EndpointObserver observer) {
    }

    @Override
    public void initialize(CloudInvocationContext pCloudApplicationContext) throws CloudInvocationException {
        // The context must hold an AbstractOnPremisesConnection under "adapterConnection", or the
        // cast fails.
        AbstractOnPremisesConnection connection =
            (AbstractOnPremisesConnection) pCloudApplicationContext.getContextObject("adapterConnection");
        String pluginId =
            pCloudApplicationContext.getCloudConnectionProperties().get("cloudAdapterName");
        // The plugin id comes from the "cloudAdapterName" connection property and selects the
        // remote adapter the resource talks to.
        resource = new CustomAdapterRuntimeResource(connection, pluginId);        
        this.context = pCloudApplicationContext;
    }

    public void destroy() {
    }

}
