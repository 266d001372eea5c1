/*
 * Fragment for a details page that holds a horizontal tab row and a child grid. onAttach reads the
 * content path, show title and event name from the arguments. onCreateView inflates the layout,
 * records the analytics screen and shows the title, and onActivityCreated sets up the tab list and
 * schedules a focus step. Loading, focus questions and moving focus down are passed to the child
 * GridFragment. makeApiRequest fetches the page content and hands the result to
 * DetailsContentPageCallback. The callbacks must run in the lifecycle order above, because each
 * one uses fields the earlier ones set.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;

import app.api.FocusRunnable;
import app.context.AnalyticsTracker;

import java.util.List;
import java.util.Objects;

import video.laminar.tv.chaupal.android.R;

public class DetailsFragment extends BaseContentFragment {

    public final String TAG = DetailsFragment.class.getSimpleName();
    public androidx.fragment.app.FragmentActivity hostActivity;
    public androidx.fragment.app.FragmentManager fragmentManager;

    public Bundle arguments;
    public View rootView;
    public RecyclerView recyclerView;
    public TextView episodes_tab_title;
    public ModeAdapter adapter;
    public List items;
    public String showTitle;
    public int index = 0 ;
    /**
     * -1 means no tab is selected. With an adapter of 4 items, isLastItemSelected is true only
     * when this is 3.
     */
    public int selectedPosition = -1;
    /**
     * Empty until the arguments give a content path; makeApiRequest sends it as the page to fetch.
     */
    public String contentId = "";
    /**
     * Expected to be a GridFragment, since the methods below cast it without checking.
     */
    public Fragment childFragment = null;
    public String eventName = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentManager = hostActivity.getSupportFragmentManager();
        bindErrorViews(rootView);
        recyclerView = rootView.findViewById(R.id.tabs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        Handler handler = new Handler();
        // The focus step runs 100 ms later through a Handler on the current thread's looper.
        handler.postDelayed(new FocusRunnable(this,5), 100);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity=getActivity();
        arguments = getArguments();
        if(arguments.containsKey(AppConstants.KEY_CONTENT_PATH)){
            contentId =arguments.getString(AppConstants.KEY_CONTENT_PATH);
        }
        if(arguments.containsKey(AppConstants.KEY_PAGE_ID)){
            arguments.getString(AppConstants.KEY_PAGE_NAME);
        }
        if(arguments.containsKey(AppConstants.KEY_SHOW_TITLE)){
            showTitle =arguments.getString(AppConstants.KEY_SHOW_TITLE);
            Log.e(TAG, "$$$$## getBundleData: showtitle :" + showTitle);
        }

        // The event name is taken only when it has non-space text; otherwise it stays empty.
        if (getArguments() != null && getArguments().getString("EVENT_NAME") != null && getArguments().getString("EVENT_NAME").trim().length() > 0) {
            eventName = getArguments().getString("EVENT_NAME");
        }
        if (getArguments() != null && getArguments().getString("Channel_Name") != null && getArguments().getString("Channel_Name").trim().length() > 0) {
            getArguments().getString("Channel_Name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_details, container, false);
        recyclerView = rootView.findViewById(R.id.tabs);
        episodes_tab_title = rootView.findViewById(R.id.episodes_tab_title);
        // Hidden by default. A non-empty showTitle makes it VISIBLE.
        episodes_tab_title.setVisibility(View.GONE);
        // Every time the view is created, the screen is recorded as Details for analytics.
        AnalyticsHelper.getInstance().setCurrentScreen("Details");
        AppLogger.log("Current_Previous", "Current Screen >>>" + AnalyticsHelper.getInstance().currentScreen + " && Previous Screen>>>>" + AnalyticsHelper.getInstance().previousScreen);
        CleverTapTracker tracker = CleverTapTracker.getInstance();
        String pageViewEvent = AnalyticsHelper.getInstance().pageViewEvent;
        AnalyticsHelper.getInstance().getBannerScrollParams(this.hostActivity, null);
        Objects.requireNonNull(tracker);

        if (!TextUtils.isEmpty(showTitle)) {
            episodes_tab_title.setText(showTitle);
            episodes_tab_title.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void loadContent() {
        if (isErrorVisible()) {
            focusTryAgain();
        }
        else {
            if (childFragment != null) {
                ((GridFragment)childFragment).loadContent();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        AppLogger.debug(TAG, "#onResume#Outside");
        if (hostActivity !=null && ((MainActivity)hostActivity).isTopOfBackStack(this)) {

            Fragment fragment = hostActivity.getSupportFragmentManager().
                    findFragmentById(R.id.main_browse_fragment);
            if (fragment == null)
                fragment = hostActivity.getSupportFragmentManager().
                        findFragmentById(R.id.main_browse_fragment);

            if (fragment instanceof DetailsFragment) {
                loadContent();
                setViewVisible(true);
            }

            if (childFragment != null) {
                childFragment.onResume();
            }
        }

    }

    public final void makeApiRequest() {
        // Loading is shown before the request. DetailsContentPageCallback receives this fragment to
        // deliver the result.
        setLoading(true);
        AnalyticsTracker.getInstance().log("DetailsFragment > makeAPIRequest > getPageContent");
        OttSdkUtils.getPageContent(hostActivity, contentId, NavigationHelper.getSavedFilterContent(hostActivity), new DetailsContentPageCallback(this));
    }

    /**
     * True only when the tab row does not have focus and the grid exists with focus in its first
     * column.
     */
    public boolean canMoveFocusDown() {
        GridFragment gridFragment = (GridFragment)childFragment;
        return (!recyclerView.hasFocus() && gridFragment!= null &&
                gridFragment.isFirstColumn());
    }

    public boolean hasChildNext() {
        GridFragment gridFragment = (GridFragment)childFragment;
        return (gridFragment!= null &&
                gridFragment.isFocusInFirstRow());
    }

    public boolean isLastItemSelected() {
        return (adapter!= null && selectedPosition == adapter.getItemCount()-1);
    }
    /**
     * INVISIBLE hides the view but keeps its layout space, unlike GONE.
     */
    public void setViewVisible(boolean view){
        if(rootView!= null){
            if(view){
                rootView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * getChildAt(0) is the first attached child view, which is not always adapter position 0 once
     * the row has scrolled.
     */
    public boolean isFirstChildFocused() {
        return (recyclerView != null && recyclerView.getChildAt(0)!= null &&
                recyclerView.getChildAt(0).hasFocus());
    }

    /**
     * Only holders that are currently bound are changed. Positions off screen return null and keep
     * their state. Any exception is ignored.
     */
    public void setItemsFocusable(boolean isFocusable) {
        try {
            if (adapter != null) {
                int childCount = adapter.getItemCount();

                RecyclerView subGridView = recyclerView;
                subGridView.setFocusable(isFocusable);

                for (int j = 0; j < childCount; j++) {
                    androidx.recyclerview.widget.RecyclerView.ViewHolder viewholder = subGridView.findViewHolderForAdapterPosition(j);
                    if (viewholder != null) {
                        viewholder.itemView.setFocusable(isFocusable);
                    }
                }
            }
        } catch (Exception e) {
        }


    }

    /** Down on a tab moves focus into the tab's grid, when it has one. */
    public void onDownPressed() {
        GridFragment gridFragment = (GridFragment) childFragment;
        if (gridFragment != null && gridFragment.gridView != null) {
            gridFragment.gridView.requestFocus();
        }
    }
}
