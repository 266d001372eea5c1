/*
 * Holds one analytics event: the constructor runs Intrinsics.g on each reference argument and
 * MiscHelpers.throwNullArgument on the two int codes, then keeps only the event name, path,
 * parameters and screen name in public final fields.
 */
package analytics.event;

import java.util.List;

import app.purchase.MiscHelpers;

import ua.Intrinsics;

import z5.EventDefaults;

public final class AnalyticsEvent {

    public static final EventDefaults DEFAULTS = new EventDefaults(null, 17);
    public final String activityName;
    public final String eventName;
    public final List parameters;
    public final List path;

    /**
     * appVersion, componentId, pathType and both int codes are checked but never stored, and
     * screenName is checked under the label activityName and is stored in that field.
     */
    public AnalyticsEvent(String eventName, int n, int n2, String appVersion, List list, List list2, String componentId, String pathType, String screenName) {
        Intrinsics.g(eventName, "eventName");
        MiscHelpers.throwNullArgument(n, "method");
        MiscHelpers.throwNullArgument(n2, "type");
        Intrinsics.g(appVersion, "appVersion");
        Intrinsics.g(list, "path");
        Intrinsics.g(list2, "parameters");
        Intrinsics.g(componentId, "componentId");
        Intrinsics.g(pathType, "pathType");
        Intrinsics.g(screenName, "activityName");
        this.eventName = eventName;
        this.path = list;
        this.parameters = list2;
        this.activityName = screenName;
    }
}
