/*
 * Pairs an event payload map with the key under which its successful upload response is stored.
 */
package analytics.upload;

import java.util.Map;

public final class EventRecord {
    public final String key;
    public final Map payload;

    public EventRecord(Map map, String key) {
        this.payload = map;
        this.key = key;
    }
}
