package com.evberen.ott.utils;

import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageInfo;

/**
 * Text of the player overlay's description dock.
 */
public class PlayItemUtils {

    /**
     * Returns {partner logo, title, description, extra text, tag} for the item the player shows: a
     * Card or a ContentPage. Missing parts, and other items, give "".
     */
    public static String[] getItemDetails(Object item) {
        String[] details = {"", "", "", "", ""};
        if (item instanceof Card && ((Card) item).getDisplay() != null) {
            Card.PosterDisplay display = ((Card) item).getDisplay();
            details[0] = valueOf(display.getPartnerIcon());
            details[1] = valueOf(display.getTitle());
            details[2] = valueOf(display.getSubtitle1());
            details[3] = valueOf(display.getLanguage());
            if (display.getMarkers() != null && !display.getMarkers().isEmpty()) {
                details[4] = valueOf(display.getMarkers().get(0).getValue());
            }
        } else if (item instanceof ContentPage && ((ContentPage) item).getPageInfo() != null
                && ((ContentPage) item).getPageInfo().getAttributes() != null) {
            PageInfo.Attributes attributes = ((ContentPage) item).getPageInfo().getAttributes();
            details[0] = valueOf(attributes.getNetworkIcon());
            details[1] = valueOf(attributes.getTvShowName());
            // a film belongs to no show: its title is the page content's, as its details page shows it
            for (int i = 0; details[1].isEmpty() && ((ContentPage) item).getPageData() != null && i < ((ContentPage) item).getPageData().size(); i++) {
                Content content = ((ContentPage) item).getPageData().get(i).getContent();
                if (content != null) details[1] = valueOf(content.getTitle());
            }
            details[2] = valueOf(attributes.getGenre());
            details[3] = valueOf(attributes.getLanguage());
        }
        return details;
    }

    private static String valueOf(String value) {
        return value != null ? value : "";
    }
}
