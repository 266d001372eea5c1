package agent;

import java.util.Properties;

/** The video-analytics agent's properties (analytics id and the like), shared by every session. */
public final class AgentProperties {
    public static final Properties properties = new Properties();

    /** A copy of the properties as they are now. */
    public static Properties snapshot() {
        Properties copy = new Properties();
        copy.putAll(properties);
        return copy;
    }
}
