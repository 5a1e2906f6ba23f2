// Stand-in for the host SDK's REST translator: a JSON payload becomes an XML document under the given element.
package oracle.cloud.connector.impl.rest.translator;

import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import com.fasterxml.jackson.databind.JsonNode;

import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudInvocationException;
import oracle.cloud.connector.api.CloudMessage;
import oracle.tip.tools.ide.adapters.serialization.jackson.CustomObjectMapper;
import oracle.xml.parser.schema.XMLSchema;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RESTTranslatorUtil {
	public static void translateMessageToXML(XMLSchema schema, CloudMessage message, MediaType mediaType, QName element,
			CloudInvocationContext context) throws CloudInvocationException {
		if (!MediaType.APPLICATION_JSON_TYPE.isCompatible(mediaType)) {
			throw new CloudInvocationException("Cannot translate " + mediaType + " to XML");
		}
		try {
			JsonNode json = CustomObjectMapper.get().readTree(message.getMessagePayload());
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			document.appendChild(toElement(document, element.getNamespaceURI(), element.getLocalPart(), json));
			message.setMessagePayload(document);
		} catch (Exception e) {
			throw new CloudInvocationException(e);
		}
	}

	private static Element toElement(Document document, String namespace, String name, JsonNode value) {
		Element element = document.createElementNS(namespace.isEmpty() ? null : namespace, name);
		if (value.isObject()) {
			for (Map.Entry<String, JsonNode> field : value.properties()) {
				for (JsonNode item : field.getValue().isArray() ? field.getValue() : java.util.List.of(field.getValue())) {
					element.appendChild(toElement(document, namespace, field.getKey(), item));
				}
			}
		} else if (!value.isNull()) {
			element.setTextContent(value.asText());
		}
		return element;
	}
}
