/*
 * Loads config.properties once, when the class initializes, through the current thread's context
 * class loader into a shared static Properties object, which getAnalyticsId then reads.
 */
package app.config2;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ConfigLoader {

    public static final Logger LOGGER = Logger.getLogger(ConfigLoader.class.getSimpleName());
    public static boolean debugEnabled = false;
    public static final Properties properties;

    static {
        Properties mutableProperties;
        // If the resource is missing, load is handed a null stream and throws; the catch logs and
        // substitutes empty Properties, so the final field is assigned on both paths and lookups
        // then return null.
        try {
            mutableProperties = new Properties();
            // The file is read into the fresh, empty properties
            if (mutableProperties.isEmpty())
                mutableProperties.load(Thread.currentThread().getContextClassLoader().getResourceAsStream("config.properties"));
        } catch (Throwable e) {
            LOGGER.log(Level.SEVERE, "Could not load configuration from 'config.properties'");
            mutableProperties = new Properties();
        }
        // Assign to final static field
        properties = mutableProperties;
    }

    /**
     * Returns null when the key is absent, including after a failed load.
     */
    public static String getAnalyticsId() {
        return properties.getProperty("agent.analytics.id");
    }
}
