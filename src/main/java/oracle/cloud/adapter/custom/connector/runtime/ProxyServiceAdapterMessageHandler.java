package oracle.cloud.adapter.custom.connector.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.xml.namespace.QName;

import oracle.cloud.adapter.custom.connector.util.ProxyServiceAdapterConstants;
import oracle.cloud.connector.api.CloudAdapterLoggingService;
import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudInvocationException;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.api.CloudMessageHandler;
import oracle.cloud.connector.api.MessageType;
import oracle.cloud.connector.api.RemoteApplicationException;
import oracle.cloud.connector.impl.CloudAdapterUtil;
import oracle.cloud.connector.impl.RESTCloudMessage;
import oracle.cloud.connector.impl.RESTFaultGenerator;
import oracle.cloud.connector.impl.RESTMessageHandler;
import oracle.cloud.connector.impl.RESTMessageSecurityHandler;
import oracle.cloud.connector.impl.rest.translator.RESTTranslatorUtil;
import oracle.xml.parser.schema.XMLSchema;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This method performs the message translation from the JSON format to the SOAP XML format
 * by providing the associated JSON XML schema.
 * 
 * 
 */
public class ProxyServiceAdapterMessageHandler extends RESTMessageHandler {
    private static final String INSTANCE = "instance";
    private static final String COMMON_FAULT_DETAILS_PREFIX = "Fault Details : \n";
    private CloudInvocationContext context =  null;
    /**
     * Default message handlers to be called for every adapter invocation.
     */
    private List<CloudMessageHandler> handlers = new ArrayList<CloudMessageHandler>() {
        {
            add(new RESTMessageSecurityHandler());           
        }
    };

    public boolean handleRequestMessage(CloudInvocationContext context, CloudMessage message) throws CloudInvocationException {
        for (CloudMessageHandler handler : handlers) {
            handler.handleRequestMessage(context, message);
        }
       
        // The context is kept so the QName getters can read operation properties, so those getters
        // work only after a request or error message has been handled.
        this.context = context;
        context.getLoggingService().logDebug("[ConnectivityServiceMessageHandler] handleRequestMessage() called on ConnectivityService adapter...");
        
	context.getLoggingService().logDebug("[ConnectivityServiceMessageHandler] handleRequestMessage() successfully completed.");
	
        return true;
       
    }

    /**
     * Method that provides the QName i.e. the namespace based qualified name of the SOAP type
     * of the request.
     * 
     * @return QName- element type with namespace
     */
    protected QName getRequestElementQName() {        
        String localName = context.getCloudOperationProperties().get("RequestElementName");
        String nameSpace = context.getCloudOperationProperties().get("RequestElementNS");
        return new QName(nameSpace, localName);
    }

    /**
     * Method that provides the QName i.e. the namespace based qualified name of the SOAP type
     * of the response.
     *
     * @return QName- element type with namespace
     */
    protected QName getResponseElementQName() {
        // The local name and namespace come from "ResponseElementName" and "ResponseElementNS".
        String localName = context.getCloudOperationProperties().get("ResponseElementName");
        String nameSpace = context.getCloudOperationProperties().get("ResponseElementNS");
        return new QName(nameSpace, localName);
    }
    
    /**
     * Method that translates the response message to XML, when message translation is required.
     *
     * @param context   contains the hashmap of context objects that are sent to the adapter invocation
     * @param message   message to be transformed.
     * 
     * @return boolean  returns true if successfully transformed
     */
    public boolean handleResponseMessage(CloudInvocationContext context, CloudMessage message) throws CloudInvocationException {
        // A missing flag and a false flag both leave the response untranslated.
        if(context.getContextObject("MESSAGE_TRANSLATION_REQUIRED") == null)
            return true;
        if(!((Boolean)context.getContextObject("MESSAGE_TRANSLATION_REQUIRED")).booleanValue())
            return true;
        context.getLoggingService().logDebug("[ConnectivityServiceMessageHandler] handleResponseMessage() called on ConnectivityService adapter...");        
        try {            
            String responseMediaType = context.getCloudOperationProperties().get("ResponseMediaType");
            if (responseMediaType == null )
                responseMediaType = MediaType.APPLICATION_JSON;
            MediaType mediaType = MediaType.valueOf(responseMediaType);
            if(message instanceof RESTCloudMessage)
                ((RESTCloudMessage)message).setWrapRestResponseWithinOperationNode(false);
            context.getLoggingService().logDebug("[ConnectivityServiceMessageHandler] translating message to XML ...");
            translateMessageToXML(context,message,mediaType);
        } catch (Exception e) {
            // Any failure while parsing or translating is reported as a payload processing fault.
            throw RESTFaultGenerator.ResponseHandler.payloadProcessingException(e,context);
        }         
        context.getLoggingService().logDebug("[ConnectivityServiceMessageHandler] handleResponseMessage() successfully completed.");        
        return true;
    }
    
    /**
     * Takes care of the SOAP fault. Ensures that this type of fault message is parsed
     * properly.
     * 
     * @param cloudInvocationContext    contains the hashmap of context objects that are sent to the adapter invocation
     * @param message                   the message that needs to be modified
     * 
     * @return boolean           true is the message is properly parsed and the fault response is processed
     */
    public boolean handleErrorMessage(CloudInvocationContext cloudInvocationContext, CloudMessage message) throws CloudInvocationException {
        this.context = cloudInvocationContext;
        CloudAdapterLoggingService loggingService = context.getLoggingService();
        
        // The error is reshaped only when the runtime exception text names systemError, userError
        // or applicationError and holds the instance and the fault JSON; any other error passes
        // through and the method returns true.
        Object exception = context.getContextObject("runtimeException");
        if (exception != null) {
            String exceptionMsg = ((Exception)exception).getLocalizedMessage();
            if (exceptionMsg != null && exceptionMsg.length() > 0 && (exceptionMsg.contains("systemError")|| exceptionMsg.contains("userError")
            || exceptionMsg.contains("applicationError"))) {
                String faultJson = StringUtils.substringBetween(exceptionMsg, "<instance>", "</instance>");
                if (StringUtils.ordinalIndexOf(exceptionMsg, "[", 2) < 0
                    || StringUtils.ordinalIndexOf(exceptionMsg, "]", 1) <= StringUtils.ordinalIndexOf(exceptionMsg, "[", 2)
                    || StringUtils.ordinalIndexOf(faultJson, "{", 2) < 0
                    || faultJson.lastIndexOf("}") < StringUtils.ordinalIndexOf(faultJson, "{", 2)) {
                    return true;
                }
                // The instance text lies between the second "[" and the first "]". For
                // "a[b[xyz]..." this gives "xyz".
                String instanceStr = exceptionMsg.substring(StringUtils.ordinalIndexOf(exceptionMsg, "[", 2) + 1,
                                                            StringUtils.ordinalIndexOf(exceptionMsg, "]", 1));

                // Extracts the fault json embedded between the instance tags of the error message
                exceptionMsg = StringUtils.substringBetween(exceptionMsg, "<instance>", "</instance>");
                // The fault JSON starts at the second "{" inside the instance tags and stops
                // before the last "}", which is dropped.
                exceptionMsg = exceptionMsg.substring(StringUtils.ordinalIndexOf(exceptionMsg, "{", 2));
                exceptionMsg = exceptionMsg.substring(0,exceptionMsg.lastIndexOf("}"));
                if (loggingService != null && loggingService.isLevel(CloudAdapterLoggingService.Level.DEBUG))
                    loggingService.logDebug("[ConnectivityServiceMessageHandler] handleErrorMessage() - fault json - " + exceptionMsg);
                Map<String, XMLSchema> faultSchemas =
                    (Map<String, XMLSchema>)context.getContextObject("faultSchemas");
                if (faultSchemas != null && faultSchemas.size() > 0) {    
                    // xmlSchema corresponding to the fault element
                    XMLSchema schema = faultSchemas.get("faultElementName");
                    if (schema != null) {
                        message.setMessagePayload(exceptionMsg.getBytes());
                        message.setPayloadMessageType(MessageType.JSON);            
                        RESTTranslatorUtil.translateMessageToXML(schema, message, MediaType.APPLICATION_JSON_TYPE , getFaultElementQName(), cloudInvocationContext);
                        Document messagePayloadAsDocument = message.getMessagePayloadAsDocument();
                        Element errorElement = messagePayloadAsDocument.getDocumentElement();
                        // The instance value extracted above is added as a child element in the
                        // fault element's namespace.
                        Element instanceElement = messagePayloadAsDocument.createElementNS(errorElement.getNamespaceURI(), INSTANCE);
                        instanceElement.setTextContent(instanceStr);
                        errorElement.appendChild(instanceElement);            
                        // create a SOAP fault
                        RemoteApplicationException rmexp = 
                            new RemoteApplicationException(message, COMMON_FAULT_DETAILS_PREFIX+CloudAdapterUtil.getDomAsString(messagePayloadAsDocument, null, true), false);
                        // The new exception replaces the original in the context, so later readers
                        // see the translated fault.
                        context.setContextObject("runtimeException", rmexp);
                        if (null != errorElement) {
                            String localName = errorElement.getLocalName();
                            String prefix = context.getNamespaceManager().getPrefix(context.getCloudOperationProperties().get(ProxyServiceAdapterConstants.FAULT_ELEMENT_NS));
                            // The error code has the form "prefix:localName", with the prefix
                            // taken from the fault element namespace.
                            context.setContextObject("errorCode" , prefix + ":" + localName);
                            rmexp.setErrorCode(prefix + ":" + localName);
                        }
                        throw rmexp;
                    }
                }
            }
        }
        return true;
    }
    
    private QName getFaultElementQName() {
        String nameSpace = context.getCloudOperationProperties().get(ProxyServiceAdapterConstants.FAULT_ELEMENT_NS);
        String localName = context.getCloudOperationProperties().get("faultElementName");
        return new QName(nameSpace, localName);
    }

}
