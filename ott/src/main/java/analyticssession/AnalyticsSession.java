package analyticssession;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import agent.AgentProperties;
import agentconfig.AgentConfig;

/**
 * The video-analytics agent's session: its configuration, the session key and the data of the
 * current session, kept in memory (no analytics server is reached from here).
 */
public class AnalyticsSession {
    public final Context context;
    public final AgentConfig config = new AgentConfig();
    public String sessionKey;
    public long seekPosition = -1L;
    public Map<String, String> sessionData = new HashMap<>();
    public Map attributes;

    public AnalyticsSession(Context context) {
        this.context = context;
        config.agentProperties = AgentProperties.snapshot();
    }

    /** A value the agent can report: trimmed, "-1" when missing. */
    public String sanitize(String value) {
        return value == null || value.trim().isEmpty() ? "-1" : value.trim();
    }

    public Map<String, String> buildSessionData() {
        Map<String, String> data = new HashMap<>();
        data.put("sessionKey", sessionKey);
        data.put("analyticsId", config.agentProperties.getProperty("agent.analytics.id", "-1"));
        data.put("seekPosition", String.valueOf(seekPosition));
        return data;
    }

    public void updateSession(Map<String, String> data) {
        sessionData = data;
    }
}
