/*
 * Entry point that creates the wizard's UI binding and supplies the adapter type's localized name.
 */
package oracle.cloud.adapter.custom.connector.ui;

import java.util.Locale;

import oracle.cloud.adapter.custom.connector.l10n.ProxyServiceAdapterText;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterException;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterFilter;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterUIProvider;
import oracle.tip.tools.adapters.cloud.api.ICloudAdapterUIBinding;

public class ProxyServiceAdapterUIProvider extends CloudAdapterUIProvider {

    public ProxyServiceAdapterUIProvider() {
        super();
    }

    /**
     * @return the UI Binding for the adapter
     * @throws CloudAdapterException
     */
    @Override
    public ICloudAdapterUIBinding getCloudAdapterUIBinding(CloudAdapterFilter cloudAdapterFilter,
                                                           Locale locale) throws CloudAdapterException {
        // Each call creates a new binding for the given filter and locale.
        return new ProxyServiceAdapterUIBinding(cloudAdapterFilter, locale);
    }
    /**
         * Get the Adapter localized Name.
         * @return Adapter Localized Name.
         */
        @Override
        public String getLocalizedAdapterType(Locale locale) {
            // The locale argument is not used; the name comes from
            // ProxyServiceAdapterText.getString without it.
            return ProxyServiceAdapterText.getString("caps.adapter.type");
        }


}
