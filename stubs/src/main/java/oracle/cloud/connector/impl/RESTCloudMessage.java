// Stand-in for the host SDK's REST message: a payload with its type; an XML payload is also read as a DOM.
package oracle.cloud.connector.impl;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.api.MessageType;

import org.w3c.dom.Document;

public class RESTCloudMessage implements CloudMessage {
	private byte[] payload;
	private MessageType payloadMessageType;
	private boolean wrapRestResponseWithinOperationNode = true;
	private transient Document document;

	public RESTCloudMessage() {
	}

	public RESTCloudMessage(byte[] payload, MessageType payloadMessageType) {
		this.payload = payload;
		this.payloadMessageType = payloadMessageType;
	}

	public byte[] getMessagePayload() {
		return payload;
	}

	public void setMessagePayload(byte[] payload) {
		this.payload = payload;
		document = null;
	}

	public void setMessagePayload(Document document) {
		this.document = document;
		payload = CloudAdapterUtil.getDomAsString(document, "UTF-8", false).getBytes(StandardCharsets.UTF_8);
		payloadMessageType = MessageType.XML;
	}

	public Document getMessagePayloadAsDocument() {
		if (document == null && payloadMessageType == MessageType.XML && payload != null) {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(payload));
			} catch (Exception e) {
				throw new IllegalStateException("Payload is not XML", e);
			}
		}
		return document;
	}

	public MessageType getPayloadMessageType() {
		return payloadMessageType;
	}

	public void setPayloadMessageType(MessageType payloadMessageType) {
		this.payloadMessageType = payloadMessageType;
	}

	public void setWrapRestResponseWithinOperationNode(boolean wrap) {
		wrapRestResponseWithinOperationNode = wrap;
	}
}
