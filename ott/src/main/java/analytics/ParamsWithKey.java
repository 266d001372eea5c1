/*
 * Pairs an event's parameter map with the key its response is stored under.
 */
package analytics;

import java.util.Map;

public final class ParamsWithKey {

    public final Map params;
    public final String key;

    public ParamsWithKey(Map params, String key) {
        this.params = params;
        this.key = key;
    }
}
