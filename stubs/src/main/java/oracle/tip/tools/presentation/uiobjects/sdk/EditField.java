// Stand-in for the host SDK's wizard edit field: a name and its UI object.
package oracle.tip.tools.presentation.uiobjects.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class EditField {
	private String name;
	private UIObject object;

	private EditField() {
	}

	public EditField(String name, UIObject object) {
		this.name = name;
		this.object = object;
	}

	public String getName() {
		return name;
	}

	public UIObject getObject() {
		return object;
	}

	public static Map<String, UIObject> getObjectMap(EditField[] fields) {
		Map<String, UIObject> map = new LinkedHashMap<>();
		for (EditField field : fields) {
			map.put(field.name, field.object);
		}
		return map;
	}

	public String toString() {
		return name + "=" + object.getValue();
	}
}
