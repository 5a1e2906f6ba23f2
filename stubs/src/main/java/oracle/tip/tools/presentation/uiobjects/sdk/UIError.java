// Stand-in for the host SDK's wizard validation error on a field.
package oracle.tip.tools.presentation.uiobjects.sdk;

public class UIError {
	private String fieldName;
	private String message;

	private UIError() {
	}

	public UIError(String fieldName, String message) {
		this.fieldName = fieldName;
		this.message = message;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getMessage() {
		return message;
	}

	public String toString() {
		return fieldName + ": " + message;
	}
}
