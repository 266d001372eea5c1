/*
 * Turns the details screen's page content result into its tab row. Each shown tab is paired with
 * the first section pane whose section code matches the tab code, ignoring case. The pairs back a
 * new ModeAdapter that is set on the fragment's recycler view. On failure it logs to Crashlytics,
 * shows the error through the fragment with a TaskDispatcher built from this callback and code 5,
 * and calls setSliderFocus(true) when the host is MainActivity. Neither path does anything once
 * the fragment is no longer added.
 */
package app.ui;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.Tabs;

import java.util.ArrayList;
import java.util.List;

import app.tasks3.TaskDispatcher;

// Callback for the page content request of the details screen
public class DetailsContentPageCallback implements ResultCallback {
    public final DetailsFragment fragment;

    public DetailsContentPageCallback(DetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("DetailsFragment > makeAPIRequest > getPageContent > onSuccess");

        // The result can arrive after the fragment has been detached, and this check stops the
        // views from being touched then.
        if (fragment.isAdded()) {
            List<TabSection> tabSections = new ArrayList<>();

            // Obtain the content page data
            ContentPage contentPage = (ContentPage) result;

            // When tabs are hidden, no adapter is built and the recycler view keeps whatever
            // adapter it already had.
            if (contentPage.getTabsInfo().getShowTabs()) {
                for (int i = 0; i < contentPage.getTabsInfo().getTabs().size(); i++) {
                    Tabs tab = (Tabs) contentPage.getTabsInfo().getTabs().get(i);
                    // The break keeps only the first matching pane per tab, and a tab with no
                    // matching section is left out. For example, with tabs A and B and a single
                    // section coded "a", the list holds one entry, for A.
                    for (int j = 0; j < contentPage.getPageData().size(); j++) {
                        PageData pageData = (PageData) contentPage.getPageData().get(j);
                        if (pageData.getPaneType().equalsIgnoreCase("section")) {
                            Section section = pageData.getSection();
                            if (section.getSectionInfo().getCode().equalsIgnoreCase(tab.getCode())) {
                                tabSections.add(new TabSection(fragment, tab, section.getSectionControls().getViewAllTargetPath(), null));
                                break;
                            }
                        }
                    }
                }
                // Each successful result replaces the adapter, so a repeated request rebuilds the
                // row instead of appending to it.
                fragment.adapter = new ModeAdapter(fragment, tabSections);
                fragment.recyclerView.setAdapter(fragment.adapter);
                fragment.recyclerView.setFocusable(true);
            }
        }
    }

    @Override
    public void onFailure(Error error) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("DetailsFragment > makeAPIRequest > getPageContent > onFailure");

        if (fragment.isAdded()) {
            fragment.showError(error.getCode(), true, error.getMessage(), "", new TaskDispatcher(this, 5));
            if (fragment.hostActivity instanceof MainActivity) {
                ((MainActivity) fragment.hostActivity).setSliderFocus(true);
            }
        }
    }
}
