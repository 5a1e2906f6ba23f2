/*
 * Creates a new proxy service adapter for each plugin context and supplies the default OAuth
 * security provider and security handler factories; every method returns a fresh object, and the
 * class holds no state.
 */
package oracle.cloud.adapter.custom.connector.designtime;

import oracle.cloud.security.oauth.client.AbstractSecurityHandlerFactory;
import oracle.cloud.security.oauth.client.AbstractSecurityProviderFactory;
import oracle.cloud.security.oauth.client.DefaultSecurityHandlerFactory;
import oracle.cloud.security.oauth.client.DefaultSecurityProviderFactory;
import oracle.cloud.security.oauth.client.OAuthSecurityHandlerFactory;
import oracle.cloud.security.oauth.client.OAuthSecurityProviderFactory;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapter;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterFactory;

public class ProxyServiceAdapterFactory implements CloudApplicationAdapterFactory,
		AbstractSecurityProviderFactory, AbstractSecurityHandlerFactory {

	/**
	 * The context passed in becomes the adapter's plugin context, from which it builds its
	 * connection, browser and generator.
	 */
	public CloudApplicationAdapter createAdapter(AdapterPluginContext context) {
		return new ProxyServiceAdapter(context);
	}

	@Override
	public OAuthSecurityProviderFactory getOAuthSecurityProviderFactory() {
		return new DefaultSecurityProviderFactory();
	}

	@Override
	public OAuthSecurityHandlerFactory getSecurityHandlerFactory() {
		return new DefaultSecurityHandlerFactory();
	}
}
