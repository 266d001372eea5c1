/*
 * One shared, mutable record: callers fetch the single instance and read or write its public
 * string fields directly, with no setters, checks or reset, so each field is null until first
 * assigned and then keeps its last written value.
 */
package app.analytics3;

/**
 * Where the user is and came from in the program (tab, page, rail, position, deep link...), kept
 * for the analytics events and player reports that read it.
 */
public class AnalyticsSession {
    /**
     * Created lazily by getInstance and kept for as long as the class stays loaded.
     */
    private static AnalyticsSession instance;

    public String analyticsGenre;
    public String carouselName;
    public String carouselPosition;
    public String clickAction;
    public String contentPath;
    public String contentPosition;
    public String currentTab;
    public String deeplink;
    public String deeplinkPath;
    public String deeplinkSource;
    public String deeplinkUrl;
    public String itemIndex;
    public String itemPosition;
    public String label;
    public String lastContentId;
    public String mediaType;
    public String myRecoContentId;
    public String myRecoContentType;
    public String originMedium;
    public String originName;
    public String originSource;
    public String originTrackingId;
    public String pageName;
    public String pageSource;
    public String pendingRailName;
    public String railAnalyticsName;
    public String railCode;
    public String railIndex;
    public String railName;
    public String railPosition;
    public String recommendationSource;
    public String screenName;
    public String sectionName;
    public String sectionPosition;
    public String sectionSubtitle;
    public String sectionTitle;
    public String subSection;
    public String tabName;
    public String trackingId;
    public String trayName;
    public String trayPosition;

    /**
     * Builds the instance on the first call only; every later call returns that same object, so
     * all callers share one set of values.
     */
    public static AnalyticsSession getInstance() {
        if (instance == null) {
            instance = new AnalyticsSession();
        }
        return instance;
    }
}
