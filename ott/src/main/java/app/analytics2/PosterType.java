package app.analytics2;

import java.util.HashMap;
import java.util.Map;

public enum PosterType {

    PINUP_POSTER("pinup_poster"),
    BAND_POSTER("band_poster"),
    CONTENT_POSTER("content_poster"),
    SHEET_POSTER("sheet_poster"),
    ROLLER_POSTER("roller_poster"),
    SMALL_SHEET_POSTER("sheet_poster_small"),
    SMALL_ROLLER_POSTER("roller_poster_small"),
    BIG_SHEET_POSTER("sheet_poster_big"),
    BIG_ROLLER_POSTER("roller_poster_big"),
    INFO_POSTER("info_poster"),
    BOX_POSTER("box_poster"),
    ICON_POSTER("icon_poster"),
    COMMON_POSTER("common_poster"),
    LIVE_POSTER("live_poster"),
    MENU_POSTER("menu_poster"),
    CONTENT_PAN_POSTER("content_pan_poster"),
    /**
     * Unlike the other labels, these two are capitalized, and the map lookup in fromValue is
     * case-sensitive, so "channels" falls back to SHEET_POSTER.
     */
    PACKAGE_CHANNELS_POSTER("Channels"),
    PACKAGE_MOVIES_POSTER("Movies"),
    OVERLAY_POSTER("overlay_poster"),
    CHANNEL_POSTER("channel_poster"),
    NETWORK_POSTER("network_poster"),
    GAME_POSTER("game_poster"),
    MOVIE_RECOMMENDATIONS_POSTER("movie_companion_poster"),
    BANNER("banner"),
    VOICE_SEARCH("voice_search"),
    PARTNER_POSTER("partner_poster"),
    SQUARE_POSTER("square_poster"),
    CIRCLE_POSTER("circle_poster"),
    PROMO_POSTER("promo_poster"),
    SHORTS_ROLLER_POSTER("shorts_roller_poster"),
    SMALL_SHORTS_POSTER("small_shorts_poster"),
    TOP10_PORTRAIT_POSTER("top10_portrait_poster"),
    TOP10_LANDSCAPE_POSTER("top10_landscape_poster"),
    BIG_TOP10_PORTRAIT_POSTER("bigtop10_portrait_poster"),
    BIG_TOP10_LANDSCAPE_POSTER("bigtop10_landscape_poster"),
    EXPAND_POSTER("expands_poster"),
    FLOATING_RAIL_POSTER("floating_rail");


    public static Map byValue = new HashMap<>();

    static {
        PosterType[] typeArray = PosterType.values();
        for (PosterType typeVar : typeArray) {
            byValue.put(typeVar.value, typeVar);
        }
    }

    public String value;

    private PosterType(String value) {

        this.value = value;
    }

    // Some alias names map to other posters; unknown values fall back to SHEET_POSTER.
    public static PosterType fromValue(String value) {
        // The aliases and circle_poster match ignoring case, so "TOP10_MOVIES_POSTER" gives
        // TOP10_PORTRAIT_POSTER. Other labels must match exactly, so "Sheet_Poster" misses the map
        // and returns SHEET_POSTER. A null value throws NullPointerException at this first call.
        if (value.equalsIgnoreCase("top10_movies_poster"))
            return PosterType.TOP10_PORTRAIT_POSTER;
        else if (value.equalsIgnoreCase("top10_overlay_poster"))
            return PosterType.TOP10_LANDSCAPE_POSTER;
        else if (value.equalsIgnoreCase(PosterType.CIRCLE_POSTER.value))
            return PosterType.CIRCLE_POSTER;
        else if (value.equalsIgnoreCase("expand_preview_poster"))
            return PosterType.EXPAND_POSTER;
        else if (value.equalsIgnoreCase("floating_rail_poster"))
            return PosterType.FLOATING_RAIL_POSTER;
        else if (byValue.get(value) == null)
            return PosterType.SHEET_POSTER;
        else
            return (PosterType) byValue.get(value);
    }
}
