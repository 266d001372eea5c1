package agentconfig;

import java.util.Properties;

/** The video-analytics agent's configuration: the agent properties it reports with. */
public class AgentConfig {
    public Properties agentProperties = new Properties();
}
