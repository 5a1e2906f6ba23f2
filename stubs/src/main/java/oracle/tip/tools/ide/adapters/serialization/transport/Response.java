// Stand-in for the host SDK's agent response: JSON data, and metadata with the global state and the translation flag.
package oracle.tip.tools.ide.adapters.serialization.transport;

import com.fasterxml.jackson.databind.JsonNode;

public class Response {
	private final JsonNode data;
	private final Metadata metadata;

	public Response(JsonNode data, byte[] globalState, boolean translateResponseMessage) {
		this.data = data;
		this.metadata = new Metadata(globalState, translateResponseMessage);
	}

	public JsonNode data() {
		return data;
	}

	public Metadata metadata() {
		return metadata;
	}

	public static class Metadata {
		private final byte[] globalState;
		private final boolean translateResponseMessage;

		Metadata(byte[] globalState, boolean translateResponseMessage) {
			this.globalState = globalState;
			this.translateResponseMessage = translateResponseMessage;
		}

		public byte[] getGlobalState() {
			return globalState;
		}

		public boolean translateResponseMessage() {
			return translateResponseMessage;
		}
	}
}
