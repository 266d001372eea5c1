/*
 * Accepts a ConfigSource but keeps nothing from it.
 */
package config;

import settings.ConfigSource;

public final class ConfigHolder {

    public ConfigHolder(ConfigSource configSource) {
    }
}
