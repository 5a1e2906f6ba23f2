package oracle.cloud.adapter.custom.connector.designtime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.MetadataParser;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudAPINode;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudOperationNode;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.api.service.LoggerService;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.CloudApplicationModelImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.wsdl.AbstractMetadataBrowser;

/**
 * This class is responsible for exposing all the artifacts for building
 * the model in the Integration Cloud. This acts as the value provider
 * for the message structure of every integration step configured with the
 * custom cloud adapter.
 *
 */
public class ProxyServiceAdapterMetadataBrowser extends AbstractMetadataBrowser {

    /**
     * Logger service.
     */
    private LoggerService logger = null;

    /**
     * Constructor. Initializes the member reference variables and also initializes the logger.
     *
     * @param cloudConnection
     * @param adapterPluginContext
     */
    public ProxyServiceAdapterMetadataBrowser(CloudConnection cloudConnection,
            AdapterPluginContext adapterPluginContext) {
        // The plugin context may have no service registry, so the logger stays null and any use of
        // it must check for null first.
        super(cloudConnection, adapterPluginContext);
        if (adapterPluginContext.getServiceRegistry() != null) {
            logger = (LoggerService) adapterPluginContext.getServiceRegistry().getService(LoggerService.class);
        }
    }

    @Override
    protected void preProcess() {
        super.preProcess();
    }

    protected String getVersion() {
        return "1.0";
    }

    /**
     * Provides the top level of the connection tree for the custom adapter connection. Every custom
     * adapter connection may/may not provide any metadata artifact to act as the value provider for the
     * message structure of every integration step configured with the custom adapter. This method provides
     * the root of the connection tree for a custom adapter properly.
     * @return
     */
    protected List<CloudAPINode> getAPINodes() {
        // This adapter exposes no API nodes, so the connection tree starts empty and every
        // structure comes from data object nodes.
        return Collections.emptyList();
    }

    /**
     * Provides any artifact under the connection tree for the custom adapter connection. Every custom
     *  adapter connection may/may not provide any metadata artifact to act as the value provider for the
     *  message structure of every integration step configured with the custom adapter. This method retrieves
     *  any artifact present under the connection tree of the custom adapter.
     * @param scope
     * @return list of data object associated to the respective operation
     */
    @Override
    public List<CloudDataObjectNode> getDataObjectNodes(CloudOperationNode scope) {
        // Kept only as an override point; the data objects come unchanged from the base browser.
        return super.getDataObjectNodes(scope);
    }

    protected boolean filterByAPINodes() {
        // With false, nodes are not filtered by API node, which matters because getAPINodes
        // returns an empty list.
        return false;
    }

    protected List<MetadataParser> getMetadataParsers() {
        List<MetadataParser> parsers = new ArrayList<MetadataParser>();
        // The list is returned empty, so no metadata parser runs over the connection.
        return parsers;
    }

    protected void parseMetadata(MetadataParser parser, AdapterPluginContext context)
            throws CloudApplicationAdapterException {        
        // Each call stores a new empty application model under "cloudApplicationModel", replacing
        // any model stored earlier in the context.
        context.setContextObject("cloudApplicationModel", new CloudApplicationModelImpl());
    }

    public CloudOperationNode getOperation(String operationName) {
        // Always returns null, so callers must handle a missing operation for every name.
        return null;
    }

}
