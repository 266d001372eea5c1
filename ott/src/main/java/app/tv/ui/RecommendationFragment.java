/*
 * Shows a single horizontal row of a section's cards inside a leanback RowsSupportFragment child,
 * with a text line above it. onAttach reads the section, carousel path and message from the
 * arguments. onCreateView builds the child fragment, finds the card whose target path matches the
 * carousel path and adds one ListRow holding all the section's cards. onStart then sizes the row's
 * grid by the first card's poster type, or hides the player's controls when there are no cards.
 * Focus tasks are posted from onCreateView and onResume.
 */
package app.tv.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;

import app.analytics2.PosterType;
import app.api.FocusRunnable;
import app.tasks3.TaskDispatcher;
import app.tv.cards.GridRowPresenter;
import app.ui.SwitchFocusListener;
import analytics.upload.ViewTask;
import rows.CardRowItem;
import home.RowFactoryResolver;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Section;

import java.util.ArrayList;
import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class RecommendationFragment extends Fragment{


    /**
     * Child fragment in R.id.recom_row_frame; it is reused when it already exists after
     * recreation.
     */
    public RowsSupportFragment rowsFragment;
    public String carouselName;
    public String carouselPath;
    /**
     * Index of the first card whose target path matches carouselPath, ignoring case; it is left
     * unchanged when none matches.
     */
    public int selectedIndex;
    public Section.SectionData sectionData;
    public FragmentActivity activity;
    public final Handler handler = new Handler();
    /**
     * Keeps the CardRowItem built for the row.
     */
    public final List rows = new ArrayList<>();
    public AppPreferences activityHelper;
    public androidx.leanback.widget.ArrayObjectAdapter rowAdapter;
    public String emptyMessage;
    public AppCompatTextView descriptionText;

    public static final int ZERO_VALUE = 0;

    /**
     * Passed to the rows fragment in onCreateView as its item click listener.
     */
    public OnItemViewClickedListener selectionListener = new TaskDispatcher(this, 11);

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Reads the arguments. Without them sectionData stays null, and onCreateView needs it, so
     * callers must supply a bundle holding the section parcel.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = this.getActivity();
        this.activityHelper = AppPreferences.getInstance(this.activity);
        Bundle extras = this.getArguments();
        if (extras != null) {
            this.sectionData = (Section.SectionData)extras.getParcelable(AppConstants.EXTRA_PARCEL);
            this.carouselName = extras.getString("carousal_name");
            this.carouselPath = extras.getString(AppConstants.EXTRA_PATH);
            if (extras.containsKey(AppConstants.DESCRIPTION_KEY)) {
                this.emptyMessage = extras.getString(AppConstants.DESCRIPTION_KEY);
            } else {
                // Default text when the caller sends no description.
                this.emptyMessage = this.getString(R.string.hide_channels);
            }
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recomm, container, false);
        this.descriptionText = view.findViewById(R.id.down_text);
        // Only a non-null, non-empty message replaces the layout's own text.
        if (this.emptyMessage != null && !this.emptyMessage.equalsIgnoreCase("")) {
            this.descriptionText.setText(this.emptyMessage);
        }

        // Reusing the child already found in the frame avoids stacking a second rows fragment
        // after the view is recreated.
        if (this.getChildFragmentManager().findFragmentById(R.id.recom_row_frame) == null) {
            this.rowsFragment = new RowsSupportFragment();
            FragmentManager fragmentManager = this.getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.recom_row_frame, this.rowsFragment, null);
            fragmentTransaction.commit();
        } else {
            this.rowsFragment = (RowsSupportFragment)this.getChildFragmentManager().findFragmentById(R.id.recom_row_frame);
        }

        this.rowsFragment.setOnItemViewClickedListener(this.selectionListener);
        this.rowsFragment.setExpand(true);

        int i;
        // Linear search on target path, ignoring case: with paths "/a", "/b", "/c" and
        // carouselPath "/B", the loop stops with i and selectedIndex both 1.
        for(i = 0; i < this.sectionData.getCards().size(); ++i) {
            if (this.sectionData.getCards().get(i).getTarget().getPath().equalsIgnoreCase(this.carouselPath)) {
                this.selectedIndex = i;
                break;
            }
        }
        // No card matches the carousel path: start at the first card
        if (i >= this.sectionData.getCards().size()) {
            i = 0;
        }

        // The matched index, or 0, is handed to the presenter as its second argument.
        androidx.leanback.widget.ListRowPresenter gridPresenter = new GridRowPresenter(1, i);
        gridPresenter.setShadowEnabled(false);
        // A fresh outer adapter, so the single row added below lands at index 0.
        this.rowAdapter = new androidx.leanback.widget.ArrayObjectAdapter(gridPresenter);
        this.rowsFragment.setAdapter(this.rowAdapter);
        this.descriptionText.setOnFocusChangeListener(this.focusListener);
        // Removing first keeps at most one copy of focusRunnable queued on this handler.
        this.handler.removeCallbacks(this.focusRunnable);
        this.handler.post(this.focusRunnable);
        List<Card> target = this.sectionData.getCards();
        // With no cards no row is added, and onStart takes its other branch.
        if (target.size() > 0) {
            // The tracking id falls back to an empty string when the section has none.
            String trackingid = "";
            if (this.sectionData != null && this.sectionData.getMyRecoTrackingId() != null) {
                trackingid = this.sectionData.getMyRecoTrackingId();
            }
            String rowType = AppConstants.ROW_TYPE;
            int poster_Height = 0;
            // The first card's type labels the whole row.
            String cardType = target.get(0).getCardType();
            HeaderItemWithControls headerItem = new HeaderItemWithControls(0L, "", rowType, cardType, null, "", "", trackingid);
            CardRowItem rowItem = new CardRowItem("section", headerItem, target);
            this.rows.add(rowItem);
            androidx.leanback.widget.ArrayObjectAdapter rowAdapter = this.rowAdapter;
            String id = rowItem.header.code;
            HeaderItem header = new HeaderItem(id);
            // Appending at the current size puts the row at the end of the outer adapter.
            int index = rowAdapter.unmodifiableList().size();
            // The resolver picks a row factory for this item, and that factory builds the inner
            // card adapter.
            androidx.leanback.widget.ArrayObjectAdapter adapter = new RowFactoryResolver(activity).createRowFactory(rowItem).createAdapter(false, rowType);
            // poster_Height is 0 here, so the row's id is 0.
            ListRow row = new ListRow((long)poster_Height, header, adapter);
            rowAdapter.add(index, row);
        }


        return view;
    }

    public View.OnFocusChangeListener focusListener = new SwitchFocusListener(this, 5);

    /**
     * Kept in a field so onCreateView and onDestroyView can remove it from handler.
     */
    public final Runnable focusRunnable = new ViewTask(this, 7);

    public void onDestroyView() {
        // Drops a pending focusRunnable so it does not run after the view is gone.
        this.handler.removeCallbacks(this.focusRunnable);
        super.onDestroyView();
    }

    public void onResume() {
        super.onResume();
        // Posted on each resume, on a new Handler and without delay; onDestroyView does not remove
        // it.
        new Handler().post(new FocusRunnable(this, 19));
    }

    public void onStart() {
        super.onStart();
        // Both branches need the fragment to be set up. The card branch uses rowsFragment from
        // onCreateView, and the empty branch casts the activity to PlayerActivity and its
        // playerHostApi to ExoPlayerFragment.
        if (this.sectionData != null && this.sectionData.getCards().size() > 0) {
            int posterHeight = 0;
            Context context = this.activity;
            // Row height follows the poster type of the first card; other types leave it at 0
            int posterType = PosterType.fromValue(this.sectionData.getCards().get(0).getCardType()).ordinal();
            switch(posterType) {
                case 2:
                    // For example, a card type whose ordinal is 2 gets a height of
                    // card_content_height plus margin_default_40 pixels.
                    posterHeight = context.getResources().getDimensionPixelOffset(R.dimen.card_content_height) + context.getResources().getDimensionPixelOffset(R.dimen.margin_default_40);
                    break;
                case 3:
                case 5:
                case 7:
                case 12:
                case 22:
                    posterHeight = context.getResources().getDimensionPixelOffset(R.dimen.margin_default_140) + context.getResources().getDimensionPixelOffset(R.dimen.margin_default_30);
                    break;
                case 4:
                case 6:
                case 8:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                    posterHeight = context.getResources().getDimensionPixelOffset(R.dimen.card_movie_image_height) + context.getResources().getDimensionPixelOffset(R.dimen.margin_default_30);
                    break;
                case 18:
                    posterHeight = context.getResources().getDimensionPixelOffset(R.dimen.card_overlay_image_height) + context.getResources().getDimensionPixelOffset(R.dimen.margin_default_30);
                    break;
                case 19:
                    posterHeight = context.getResources().getDimensionPixelOffset(R.dimen.card_channel_height) + context.getResources().getDimensionPixelOffset(R.dimen.margin_default_30);
                    break;
                case 26:
                    posterHeight = context.getResources().getDimensionPixelOffset(R.dimen.card_sheet_height) + context.getResources().getDimensionPixelOffset(R.dimen.margin_default_30);
                    break;
            }
            // Width fills the parent; any ordinal not listed keeps a height of 0.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, posterHeight);
            this.rowsFragment.getVerticalGridView().setLayoutParams(layoutParams);
        } else {
            ((ExoPlayerFragment)((PlayerActivity)this.activity).playerHostApi).updateControlsVisibility(false);
        }

    }
}
