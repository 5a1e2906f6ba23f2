// Stand-in for the host SDK's wizard global state; the map keeps each value's class for Jackson.
package oracle.tip.tools.ide.adapters.connection;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.HashMap;
import java.util.Map;

public class GlobalStateImpl {
	public static final String PLUGIN_CONTEXT = "pluginContext";

	@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
	private Map<String, Object> globalState = new HashMap<>();

	public Map<String, Object> getGlobalState() {
		return globalState;
	}
}
