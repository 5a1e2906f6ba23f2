package oracle.cloud.adapter.custom.connector.runtime;

import java.util.Map;
import java.util.logging.Level;

import oracle.cloud.adapter.common.api.util.CommonUtils;
import oracle.cloud.adapter.custom.connector.util.ProxyServiceAdapterUtil;
import oracle.cloud.connector.api.CloudAdapterLoggingService;
import oracle.cloud.connector.api.CloudApplicationConnectionFactory;
import oracle.cloud.connector.api.CloudConnectorException;
import oracle.cloud.connector.api.CloudEndpointFactory;
import oracle.cloud.connector.api.CloudInvocationException;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.api.ReceiverProtocol;
import oracle.cloud.connector.impl.CloudAdapterUtil;
import oracle.cloud.connector.impl.custom.BaseCustomAdapterMessageReceiver;
import oracle.tip.tools.ide.adapters.cloud.api.model.InvocationStyle;
import oracle.tip.tools.ide.adapters.connection.RemoteCloudAdapterConnection;
import oracle.tip.tools.ide.adapters.serialization.transport.CustomAdapterRuntimeResource;
import oracle.tip.tools.ide.adapters.serialization.transport.RemoteResource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This method is used to perform receiver operation in case the adapter is configured as inbound
 * 
 * 
 */
public class ProxyServiceAdapterMessageReceiver extends BaseCustomAdapterMessageReceiver {
    private Map connFactoryProps = null;
    private RemoteResource resource = null;
    
    /**
     * ProxyServiceAdapterMessageReceiver constructor, called from ProxyServiceAdapterConnector.eventListenerActivation
     * 
     * @param connectionFactory
     * @param cloudEndpointFactory
     * @throws CloudConnectorException
     * @throws CloudInvocationException
     */
    public ProxyServiceAdapterMessageReceiver(CloudApplicationConnectionFactory connectionFactory, CloudEndpointFactory cloudEndpointFactory) throws CloudConnectorException,
                                                                                                                                                 CloudInvocationException {
        super(connectionFactory, cloudEndpointFactory); 
        // The cached factory is expected to give a ProxyServiceAdapterRuntimeConnection; any other
        // type fails the cast.
        ProxyServiceAdapterRuntimeConnection proxyServiceAdapterRuntimeConnection = (ProxyServiceAdapterRuntimeConnection)m_cacf.getConnection();
        connFactoryProps = connectionFactory.getConnectionFactoryProperties();
        // The factory properties are copied onto the connection so the agent resource sees them; a
        // key present in both takes the factory value.
        proxyServiceAdapterRuntimeConnection.getConnectionProperties().putAll(connFactoryProps);
        String pluginId =
                (String)connFactoryProps.get("cloudAdapterName");
        resource = new CustomAdapterRuntimeResource(proxyServiceAdapterRuntimeConnection, pluginId);        
    }


    /**
     * 
     * Method invoked when the inbound adapter gets an event. This mehtod does the following:
     * 1. Calls the handleRequestMessage to do any request processing.<BR>
     * 2. Fires the event to the Integration Cloud server.<BR>
     * 3. Calls the handleResponseMessage to do any response processing<BR>
     * 4. returns response from Integration Cloud server<BR>
     * 
     * @param cloudMessage
     * @return cloudMessage
     * @throws Exception
     */
    public CloudMessage onMessage(CloudMessage cloudMessage) throws Exception {
        // Once released, the receiver drops events and returns null without contacting the agent.
        if (m_isReleased) {
            return null;
        }
        CloudMessage reqCloudMsg = handleRequestMessage(cloudMessage);
        CloudMessage cloudResponseMessage = m_cloudEndpoint.raiseEvent(reqCloudMsg);        
        if(cloudResponseMessage != null){                        
            // The status is set to 200 before the payload checks, so an empty document still
            // returns null with 200.
            setResponseStatusCode(200);
            Document responseDoc = cloudResponseMessage.getMessagePayloadAsDocument();
            if (responseDoc == null) return null;
            Element responseElement = responseDoc.getDocumentElement();           
            if (responseElement == null) return null;
            return handleResponseMessage(cloudResponseMessage);
        }else{
            Map<String,String> cloudOperationProps = m_context.getCloudOperationProperties();
            String mepMode =
                cloudOperationProps.get("targetInvocationStyle");
            // A null response to a one-way call is answered with 202; for other styles the status
            // is left as it was.
            if(mepMode != null && mepMode.equalsIgnoreCase(InvocationStyle.ONEWAY.toString() )){
                setResponseStatusCode( 202);
            }
        }
        return cloudResponseMessage;
    }

    /**
     * Sends the inbound request to the agent for processing.
     * 
     * @param requestMessage
     * @return the processed request message
     * @throws Exception
     */
    public CloudMessage handleRequestMessage(CloudMessage requestMessage) throws Exception {      
        return ProxyServiceAdapterUtil.sendRuntimeCommandToAgent(requestMessage, RemoteCloudAdapterConnection.COMMANDS.HANDLE_INBOUND_REQUEST.toString(), m_context, resource);
    }

    /**
     * Sends the inbound response to the agent for processing. For SOAP receivers a fault
     * response sets the status code to 500.
     * 
     * @param responseMessage
     * @return the processed response message
     * @throws Exception
     */
    public CloudMessage handleResponseMessage(CloudMessage responseMessage) throws Exception {
        CloudMessage cloudResponseMessage = ProxyServiceAdapterUtil.sendRuntimeCommandToAgent(responseMessage,
                RemoteCloudAdapterConnection.COMMANDS.HANDLE_INBOUND_RESPONSE.toString(),
                m_context,
                resource);

        // Only SOAP receivers are checked for faults; a SOAP fault body sets the response status
        // to 500.
        if (getReceiverProtocol() == ReceiverProtocol.SOAP) {
            Document messagePayloadAsDocument = cloudResponseMessage.getMessagePayloadAsDocument();
            if (getLogger().isLevel(CloudAdapterLoggingService.Level.DEBUG)) {
                getLogger().logDebug("ProxyServiceAdapterMessageReceiver response document before processing ====>");
                getLogger().logDebug(CloudAdapterUtil.getDomAsString(messagePayloadAsDocument, "UTF-8", true));
                getLogger().logDebug("<=====");
            }
            Element adapterPayload = messagePayloadAsDocument.getDocumentElement();
            boolean isFaultPayload = CloudAdapterUtil.isSoapFaultBody(adapterPayload);
            if (isFaultPayload) { // SOAP fault should have response code set to 500
                setResponseStatusCode(500);
            }
            if (getLogger().isLevel(CloudAdapterLoggingService.Level.DEBUG)) {
                getLogger().logDebug("ProxyServiceAdapterMessageReceiver response document after processing ====>");
                getLogger().logDebug(CloudAdapterUtil.getDomAsString(messagePayloadAsDocument, "UTF-8", true));
                getLogger().logDebug("<=====");
            }
        }

        return cloudResponseMessage;
    }

    /**
     * Returns the error message in case there is an exception.
     *
     * @param e
     * @return the exception message
     */
    public String handleError(Exception e) {
    
         //Log the exception
         CommonUtils.logExceptionStack(Level.SEVERE, e);
         //Return response
         return e.getMessage();
    
    }

}
