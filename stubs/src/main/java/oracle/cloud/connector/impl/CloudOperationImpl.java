// Stand-in for the host SDK's runtime operation: runs the handlers around the endpoint call.
package oracle.cloud.connector.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudInvocationException;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.api.CloudMessageHandler;
import oracle.cloud.connector.api.CloudOperation;
import oracle.cloud.connector.api.Endpoint;

public class CloudOperationImpl implements CloudOperation {
	private final CloudInvocationContext context;
	private final Endpoint endpoint;
	private List<CloudMessageHandler> handlers = new ArrayList<>();

	public CloudOperationImpl(CloudInvocationContext context, Endpoint endpoint) {
		this.context = context;
		this.endpoint = endpoint;
	}

	public void setMessageHandlers(List<CloudMessageHandler> handlers) {
		this.handlers = handlers;
	}

	public CloudMessage execute(CloudMessage request) throws CloudInvocationException {
		for (CloudMessageHandler handler : handlers) {
			handler.handleRequestMessage(context, request);
		}
		CloudMessage response;
		try {
			response = endpoint.invoke(request);
		} catch (CloudInvocationException e) {
			context.setContextObject("runtimeException", e);
			CloudMessage fault = new RESTCloudMessage();
			for (CloudMessageHandler handler : handlers) {
				handler.handleErrorMessage(context, fault);
			}
			throw e;
		}
		for (CloudMessageHandler handler : handlers) {
			handler.handleResponseMessage(context, response);
		}
		return response;
	}
}
