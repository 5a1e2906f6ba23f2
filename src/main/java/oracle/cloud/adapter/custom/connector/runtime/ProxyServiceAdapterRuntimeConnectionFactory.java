/*
 * Holds the connection-factory property map and hands out a new
 * ProxyServiceAdapterRuntimeConnection on each getConnection call. Each connection reads the map
 * back through this factory. The factory also names the connector class and returns default OAuth
 * security provider and handler factories.
 */
package oracle.cloud.adapter.custom.connector.runtime;

import java.util.Map;
import java.util.logging.Level;

import oracle.cloud.adapter.common.api.util.CommonUtils;
import oracle.cloud.connector.api.CloudApplicationConnection;
import oracle.cloud.connector.api.CloudApplicationConnectionFactory;
import oracle.cloud.connector.api.CloudConnectorException;
import oracle.cloud.security.oauth.client.AbstractSecurityHandlerFactory;
import oracle.cloud.security.oauth.client.AbstractSecurityProviderFactory;
import oracle.cloud.security.oauth.client.DefaultSecurityHandlerFactory;
import oracle.cloud.security.oauth.client.DefaultSecurityProviderFactory;
import oracle.cloud.security.oauth.client.OAuthSecurityHandlerFactory;
import oracle.cloud.security.oauth.client.OAuthSecurityProviderFactory;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;

/**
 * Proxy Service Adapter Runtime ConnectionFactory
 */
public class ProxyServiceAdapterRuntimeConnectionFactory implements CloudApplicationConnectionFactory,
		AbstractSecurityProviderFactory,
		AbstractSecurityHandlerFactory {
    /**
     * Stored by reference as given; it stays null until setConnectionFactoryProperties is called.
     */
    private Map<String, String> m_connectionFactoryProperties;

    public ProxyServiceAdapterRuntimeConnectionFactory() {
    }

    public void setConnectionFactoryProperties(Map<String, String> properties) {
        m_connectionFactoryProperties = properties;
    }
    

    @Override
    public Map<String, String> getConnectionFactoryProperties() {
       // Returns the stored map itself, so callers see the same object the setter received, or
       // null if nothing was set.
       return m_connectionFactoryProperties; 
    }
    
    /**
     * A construction failure is logged and thrown as a CloudConnectorException.
     */
    @Override
    public CloudApplicationConnection getConnection() throws CloudConnectorException {
        CloudApplicationConnection conn = null;
        try {
            // Each call builds a separate connection with its own closed flag, copying the
            // properties as they are at that moment.
            conn = new ProxyServiceAdapterRuntimeConnection(this);
        } catch (CloudApplicationAdapterException e) {
            CommonUtils.logExceptionStack(Level.SEVERE, e);
            // Only the message is carried into the new exception; the stack trace is logged just
            // above instead of being chained.
            throw new CloudConnectorException(e.getMessage());
        }
        return conn;
    }

    @Override
    public String getCloudConnectorClassName() {
        return ProxyServiceAdapterConnector.class.getName();
    }

	@Override
	public OAuthSecurityProviderFactory getOAuthSecurityProviderFactory() {
		// Returns a new default factory instance on every call; the handler factory below works
		// the same way.
		return new DefaultSecurityProviderFactory();
	}

	@Override
	public OAuthSecurityHandlerFactory getSecurityHandlerFactory() {
		return new DefaultSecurityHandlerFactory();
	}	
}
