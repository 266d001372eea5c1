package app.ui;

import com.evberen.ottsdk.model.Tabs;

// Class to hold the properties of the Tab section data items
public class TabSection {
    public String viewAllPath;
    public Tabs tabs;

    /**
     * Holds one tab and its view-all path. The fragment and host arguments are not stored.
     */
    public TabSection(DetailsFragment fragment, Tabs tabs, String viewAllPath, DetailsContentPageCallback host) {
        this.tabs = tabs;
        this.viewAllPath = viewAllPath;
    }
}
