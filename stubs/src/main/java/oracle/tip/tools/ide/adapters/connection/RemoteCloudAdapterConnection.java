// Stand-in for the host SDK's remote adapter connection: the commands an on-premises agent understands.
package oracle.tip.tools.ide.adapters.connection;

public class RemoteCloudAdapterConnection {
	public enum COMMANDS {
		GET_EDIT_PAGES, GET_PAGE_EDIT_FIELDS, UPDATE_BACKEND_MODEL, GET_UPDATED_EDIT_PAGES, VALIDATE_PAGE,
		GENERATE_METADATA_ARTIFACTS, HANDLE_ACTIVATION, OUTBOUND_INVOKE, HANDLE_INBOUND_REQUEST, HANDLE_INBOUND_RESPONSE
	}
}
