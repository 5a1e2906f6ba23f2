// Stand-in for the host SDK's own wizard texts.
package oracle.tip.tools.adapters.cloud.l10n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;

public class CloudAdapterText {
	private static final Map<String, String> TEXTS = Map.of("welcome.page.reference.name.invalid",
			"The name {0} is not valid: start with a letter, then use letters, digits or underscores, at most 30 characters.");

	public static String getString(Locale locale, String key, Object[] args) {
		return new MessageFormat(TEXTS.getOrDefault(key, key), locale).format(args);
	}
}
