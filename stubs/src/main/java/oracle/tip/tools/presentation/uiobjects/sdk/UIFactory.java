// Stand-in for the host SDK's UI object helpers.
package oracle.tip.tools.presentation.uiobjects.sdk;

import java.util.Map;

public class UIFactory {
	public static String getStringValue(Map<String, UIObject> map, String name) {
		UIObject object = map.get(name);
		return object == null ? null : object.getValue();
	}
}
