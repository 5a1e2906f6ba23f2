package oracle.cloud.adapter.custom.connector.l10n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Utility class to fetch the strings used in the cloud adapter from the
 * ProxyServiceAdapterResourceBundle.properties file.
 */
public class ProxyServiceAdapterText {

    /**
     * Standard name of the resource bundle used to fetch the strings used in
     * the cloud adapter framework from <b>"ProxyServiceAdapterResourceBundle.properties"</b> file.
     */
    public static final String CAPS_BUNDLE =
        "oracle.cloud.adapter.custom.connector.l10n.ProxyServiceAdapterResourceBundle";

    /**
     * Adapter Type
     */
    public static final String ADAPTER_TYPE = "caps.adapter.type";

    /**
     * Wizard Page Title
     */
    public static final String WIZARD_TITLE = "caps.wizard.title";    

    public ProxyServiceAdapterText() {
        super();
    }

    /**
     * Retrieves the resource bundle using the current Locale.
     * @return ResourceBundle for the given bundle name
     */
    public static ResourceBundle getBundle() {
        // ResourceBundle.getBundle throws MissingResourceException when no bundle is found and
        // does not return null.
        return ResourceBundle.getBundle(CAPS_BUNDLE);
    }

    /**
     * Retrieves the resource bundle using the given Locale.
     * @param pLocale
     * @return ResourceBundle for the given bundle name
     */
    public static ResourceBundle getBundle(Locale pLocale) {
        return ResourceBundle.getBundle(CAPS_BUNDLE, pLocale);
    }

    /**
     * Get the value for the key for the current Locale. Returns the key, if a
     * resource bundle with the given name could not be located
     *
     * @param key
     * @return the value of the key
     */
    public static String getString(String key) {
        // The bundle is looked up twice on each call, once for the check and once for the read.
        if (getBundle() == null)
            return key;
        // A key missing from the bundle throws MissingResourceException; the key is not returned
        // in that case.
        return getBundle().getString(key);
    }

    /**
     * Get the value for the key for the given Locale. Returns the key, if a
     * resource bundle with the given name could not be located
     *
     * @param pLocale
     * @param key
     * @return the value of the key
     */
    public static String getString(Locale pLocale, String key) {
        if (getBundle(pLocale) == null)
            return key;
        return getBundle(pLocale).getString(key);
    }

    /**
     * Retrieves the string from the given key in the ${CAPS_BUNDLE} for the
     * current Locale replaces the place holders with the varagrs provided.
     *
     * @param key  the message format key
     * @param args the replacement arguments
     * @return the replaced message.
     */
    public static String get(String key, Object... args) {
        String text = getString(key);
        // Formatting is skipped with no arguments, so text holding single quotes or braces is
        // returned as it stands.
        if (args != null && args.length > 0)
            text = MessageFormat.format(text, args);
        return text;
    }

    /**
     * Retrieves the string from the given key in the ${CAPS_BUNDLE} for the
     * given Locale replaces the place holders with the varagrs provided
     *
     * @param pLocale
     * @param key     the message format key
     * @param args    the replacement arguments
     * @return the replaced message.
     */
    public static String get(Locale pLocale, String key, Object... args) {
        String text = getString(pLocale, key);
        // With arguments, MessageFormat treats a single quote as an escape, so the bundle text
        // must double it to show it.
        if (args != null && args.length > 0)
            text = MessageFormat.format(text, args);
        return text;
    }

}
