// Stand-in for the host SDK's UI control value.
package oracle.tip.tools.presentation.uiobjects.sdk;

public class UIObject {
	private String value;

	private UIObject() {
	}

	public UIObject(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
