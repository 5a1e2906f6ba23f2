// Stand-in for the host SDK's base inbound receiver: the factory, the integration endpoint and its context, the status.
package oracle.cloud.connector.impl.custom;

import oracle.cloud.connector.api.CloudAdapterLoggingService;
import oracle.cloud.connector.api.CloudApplicationConnectionFactory;
import oracle.cloud.connector.api.CloudConnectorException;
import oracle.cloud.connector.api.CloudEndpoint;
import oracle.cloud.connector.api.CloudEndpointFactory;
import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudInvocationException;
import oracle.cloud.connector.api.CloudMessageReceiver;
import oracle.cloud.connector.api.ReceiverProtocol;

public abstract class BaseCustomAdapterMessageReceiver implements CloudMessageReceiver {
	protected final CloudApplicationConnectionFactory m_cacf;
	protected final CloudEndpoint m_cloudEndpoint;
	protected final CloudInvocationContext m_context;
	protected boolean m_isReleased;
	private final ReceiverProtocol receiverProtocol;
	private int responseStatusCode = 200;

	public BaseCustomAdapterMessageReceiver(CloudApplicationConnectionFactory factory, CloudEndpointFactory endpointFactory)
			throws CloudConnectorException, CloudInvocationException {
		m_cacf = factory;
		m_cloudEndpoint = endpointFactory.getEndpoint();
		m_context = endpointFactory.getInvocationContext();
		receiverProtocol = endpointFactory.getReceiverProtocol();
	}

	public void release() {
		m_isReleased = true;
	}

	public int getResponseStatusCode() {
		return responseStatusCode;
	}

	protected void setResponseStatusCode(int responseStatusCode) {
		this.responseStatusCode = responseStatusCode;
	}

	protected ReceiverProtocol getReceiverProtocol() {
		return receiverProtocol;
	}

	protected CloudAdapterLoggingService getLogger() {
		return m_context.getLoggingService();
	}
}
