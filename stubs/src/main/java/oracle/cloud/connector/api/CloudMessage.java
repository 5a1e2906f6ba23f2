// Stand-in for the host SDK's runtime message; read back by Jackson as a RESTCloudMessage.
package oracle.cloud.connector.api;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import oracle.cloud.connector.impl.RESTCloudMessage;

import org.w3c.dom.Document;

@JsonDeserialize(as = RESTCloudMessage.class)
public interface CloudMessage {
	byte[] getMessagePayload();

	void setMessagePayload(byte[] payload);

	void setMessagePayload(Document document);

	Document getMessagePayloadAsDocument();

	MessageType getPayloadMessageType();

	void setPayloadMessageType(MessageType type);
}
