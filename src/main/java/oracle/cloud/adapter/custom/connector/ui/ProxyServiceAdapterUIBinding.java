/*
 * Wizard UI binding that stores the cloud adapter filter in the plugin context. It hands edit
 * pages, artifact generation and the summary-page choice to a RemoteDelegateUIBinding. The title
 * and the configuration are answered locally from that same context.
 */
package oracle.cloud.adapter.custom.connector.ui;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.logging.Logger;

import oracle.cloud.adapter.custom.connector.l10n.ProxyServiceAdapterText;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterArtifacts;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterException;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterFilter;
import oracle.tip.tools.adapters.cloud.api.ICloudAdapterPage;
import oracle.tip.tools.adapters.cloud.impl.AbstractCloudAdapterUIBinding;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.utils.CustomAdapterUtils;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;

public class ProxyServiceAdapterUIBinding extends AbstractCloudAdapterUIBinding {
    private static final Logger logger = Logger.getLogger("oracle.soa.adapter.cloud");
    private final RemoteDelegateUIBinding remoteDelegate;

    public ProxyServiceAdapterUIBinding(CloudAdapterFilter cloudAdapterFilter,
                                              Locale locale) throws CloudAdapterException {
        // Passes the filter's application type reference to the base class along with the filter
        // and locale; the inherited context used below is read only after this call.
        super(cloudAdapterFilter, locale, cloudAdapterFilter.getApplicationInstance().getApplicationTypeRef());
        CustomAdapterUtils.stampVersion(this.context, false);
        
        // Make the cloudAdapterFilter available through the adapter context
        context.setContextObject("caFilter", cloudAdapterFilter);
        // Created after "caFilter" is stored, so the context it receives already holds the filter.
        remoteDelegate = new RemoteDelegateUIBinding(context, locale);
    }

    /**
     * The signature declares no checked exception, so any failure becomes an IllegalStateException
     * that keeps the cause.
     */
    public LinkedHashMap<String, ICloudAdapterPage> getEditPages(Object adapterConfiguration) {
        try {
            return remoteDelegate.getEditPages(adapterConfiguration);
        } catch (Exception e) {
            throw new IllegalStateException("Exception while getting edit pages list from remote adapter. Can't continue",
                                            e);
        }
    }

    @Override
    public CloudAdapterArtifacts generateMetadataArtifacts(LinkedHashMap<String, LinkedList<EditField>> wizardUpdatedEditFields) throws CloudAdapterException {
        try {
            return remoteDelegate.generateMetadataArtifacts(wizardUpdatedEditFields);
        } catch (Exception e) {
            // Wraps any failure, checked or not, in a CloudAdapterException that keeps the cause.
            throw new CloudAdapterException("Exception while generating artifacts at Remote adapter:",e);
        }
    }    

    /**
     * @return the title for wizard UI.
     */
    public String getWizardTitle() {
        // Reads back the filter stored by the constructor; its application type's display name
        // fills in the localized title.
        CloudAdapterFilter cloudAdapterFilter =
            (CloudAdapterFilter)context.getContextObject("caFilter");
        return ProxyServiceAdapterText.get("caps.wizard.title", cloudAdapterFilter.getApplicationType().getDisplayName());
    }

    /**
     * @return the Adapter Configuration.
     */
    public AdapterPluginContext getAdapterConfiguration() {
        // The plugin context itself serves as the configuration object.
        return context;
    }

    /** Should return true if the summary page should be shown first when the
     * wizard is started in the edit mode (the mode in which the previous configuration of the wizard should be shown)
     */
    public boolean showSummaryPageFirstInEditMode() {
        return remoteDelegate.showSummaryPageFirstInEditMode();
    }

}
