// Stand-in for the host SDK's base REST message handler: translates a JSON response under the response element.
package oracle.cloud.connector.impl;

import javax.ws.rs.core.MediaType;
import javax.xml.namespace.QName;

import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudInvocationException;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.api.CloudMessageHandler;
import oracle.cloud.connector.impl.rest.translator.RESTTranslatorUtil;

public abstract class RESTMessageHandler implements CloudMessageHandler {
	protected abstract QName getRequestElementQName();

	protected abstract QName getResponseElementQName();

	protected void translateMessageToXML(CloudInvocationContext context, CloudMessage message, MediaType mediaType)
			throws CloudInvocationException {
		RESTTranslatorUtil.translateMessageToXML(null, message, mediaType, getResponseElementQName(), context);
	}
}
