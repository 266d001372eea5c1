/*
 * Packs many unrelated one-shot UI actions into one Runnable. The constructor stores a target and
 * an integer kind, and run() switches on the kind, casts the target to the type that case expects
 * and acts on it. Most kinds move focus onto a fragment's first list item, grid, button or
 * container. Others report a timeout through an ErrorCallback, remove PlayerActivity's player
 * fragments, reset search selection, clear flags, toggle a mute icon or re-enable a view. Nothing
 * checks that kind and target agree, so a mismatch fails at the cast in run().
 */
package app.api;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.leanback.app.RowsSupportFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.epg.BannerViewHolder;
import app.epg.GenreMenuViewHolder;
import app.epg.EpgBannersFragment;
import app.epg.EpgCategoriesFragment;
import app.carousel.CardViewHolder;
import app.carousel.ShortsPlayerFragment;
import app.language2.ChaupalLanguageFragment;
import app.player.ChannelDescriptionFragment;
import app.tv.ui.MenuFragment;
import app.tv.ui.RecommendationFragment;
import app.tv.ui.UpNextFragment;
import app.details2.DetailsPageDialogFragment;
import app.details2.LanguageDialogFragment;
import app.ui.BaseContentFragment;
import app.ui.DetailsFragment;
import app.ui.ItemEventListener;
import app.ui.LanguageFragment;
import app.ui.PartnerDetailsFragment;
import app.ui.PartnerFilterFragment;
import app.ui.ProfileItemListener;
import app.ui.SearchFragment;
import app.ui.SearchFragment2;
import app.ui.SearchItemListener;
import app.ui.SearchMenuAdapter;
import app.ui.SearchResultCallback;
import app.ui.SortedSearchResultCallback;
import app.ui.TrendingSearchCallback;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.enums.Device;



import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import signin.OtpVerificationFragment;

import video.laminar.tv.chaupal.android.R;

import util.StringUtils;

/** Deferred UI action; {@code kind} selects which action {@link #run()} performs on {@code target}. */
public final class FocusRunnable implements Runnable {
    /**
     * Selects the case in run(): 0 to 27 each expect a specific target type, and any other value,
     * negatives included, falls through to the default EPG category focus action.
     */
    public final int kind;
    /**
     * Held as Object and cast in run(); its runtime type must match what the chosen kind casts to.
     */
    public final Object target;

    /**
     * Argument order is target then kind, the reverse of the field declarations. Example: new
     * FocusRunnable(menuFragment, 18) focuses that fragment's menuView when run.
     */
    public FocusRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Reports a timeout: builds an SDK Error from the API_REQUEST_FAILED code and the
                // localized error_timeout string and hands it to the callback.
                ErrorCallback errorCallback = (ErrorCallback) this.target;
                Intrinsics.checkNotNullParameter(errorCallback, "$userCallback");
                Integer num = Constants.API_REQUEST_FAILED;
                Context context = AppGlobals.appContext;
                // AppGlobals.appContext must already be set; if it is null this throws before the
                // callback is invoked, so the caller gets no failure notification.
                Intrinsics.checkNotNull(context);
                String string = context.getResources().getString(R.string.error_timeout);
                errorCallback.onFailure(new com.evberen.ottsdk.model.Error(num, string));
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                boolean loading = mainActivity.isLoading;
                if (!loading && !mainActivity.openTvShows) {
                    if (mainActivity.selectedMenuPosition == mainActivity.homeMenuIndex) {
                        Device device = AppConfig.device;
                    }
                    return;
                }
                return;
            case 2:
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                Fragment fragment = playerActivity.playerHostApi;
                // Only acts when a player host fragment exists; for an ExoPlayerFragment,
                // teardownPlayer() is called before the fragment is removed.
                if (fragment != null) {
                    if (fragment instanceof ExoPlayerFragment) {
                        ((ExoPlayerFragment) fragment).teardownPlayer();
                    }
                    // Both removals are added to the activity's stored fragmentTransaction;
                    // nothing here commits it, so they take effect only when that transaction is
                    // committed.
                    playerActivity.fragmentTransaction.remove(playerActivity.playerHostApi);
                    playerActivity.fragmentTransaction.remove(playerActivity.remoteKeyFragment);
                    return;
                }
                return;
            case 3:
                BaseContentFragment baseContentFragment = (BaseContentFragment) this.target;
                int defaultValue = BaseContentFragment.DEFAULT_VALUE;
                // showErrorState() runs first, then errorLayout, when present, is set to GONE, so
                // that layout ends hidden whatever showErrorState() did to it.
                baseContentFragment.showErrorState();
                RelativeLayout relativeLayout = baseContentFragment.errorLayout;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.GONE);
                    return;
                }
                return;
            case 4:
                PartnerFilterFragment partnerFilterFragment = (PartnerFilterFragment) this.target;
                int defaultIndex = PartnerFilterFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(partnerFilterFragment, "this$0");
                // Focuses the first attached child of recyclerView; with no list, or an empty one,
                // nothing happens.
                ViewGroup viewGroup = partnerFilterFragment.recyclerView;
                if (viewGroup != null) {
                    View childAt = viewGroup.getChildAt(0);
                    if (childAt != null) {
                        childAt.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                DetailsFragment detailsFragment = (DetailsFragment) this.target;
                detailsFragment.makeApiRequest();
                return;
            case 6:
                LanguageFragment languageFragment = (LanguageFragment) this.target;
                Intrinsics.checkNotNullParameter(languageFragment, "this$0");
                // Both comparisons use fixed string literals and ignore case; button2 receives
                // focus only when neither pair matches, and it must be non-null then.
                boolean equalsIgnoreCase = StringUtils.equals("alphaflixandroidtv", "betaplayandroidtv", true);
                if (!equalsIgnoreCase && !StringUtils.equals("alphaflixandroidtv", "betaplayfiretv", true)) {
                    Button button = languageFragment.button2;
                    Intrinsics.checkNotNull(button);
                    button.requestFocus();
                    return;
                }
                return;
            case 7:
                PartnerDetailsFragment partnerDetailsFragment = (PartnerDetailsFragment) this.target;
                int defaultState = PartnerDetailsFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(partnerDetailsFragment, "this$0");
                LinearLayout linearLayout = partnerDetailsFragment.detailsContainer;
                Intrinsics.checkNotNull(linearLayout);
                // Assumes detailsContainer is non-null and has at least one child; getChildAt(0)
                // on an empty container returns null and the focus call would throw.
                linearLayout.getChildAt(0).requestFocus();
                return;
            case 8:
                SortedSearchResultCallback searchResultCallback3 = (SortedSearchResultCallback) this.target;
                SearchFragment2 resultsFragment = searchResultCallback3.fragment;
                // The index is reset to 0 before scrolling because the scroll target is read back
                // from focusedResultIndex; resultsGrid is a static field on SearchFragment2, not
                // per-instance.
                resultsFragment.focusedResultIndex = 0;
                SearchFragment2.resultsGrid.setSelectedPosition(0);
                SearchFragment2 currentFragment = searchResultCallback3.fragment;
                SearchFragment2.resultsGrid.scrollToPosition(currentFragment.focusedResultIndex);
                return;
            case 9:
                SearchItemListener searchItemListener = (SearchItemListener) this.target;
                searchItemListener.fragment.isLoading = false;
                if (searchItemListener.fragment.getActivity() != null && (searchItemListener.fragment.getActivity() instanceof MainActivity)) {
                    Objects.requireNonNull((MainActivity) searchItemListener.fragment.getActivity());
                    return;
                }
                return;
            case 10:
                SearchResultCallback searchResultCallback = (SearchResultCallback) this.target;
                SearchFragment searchFragment = searchResultCallback.fragment;
                // Same reset as kind 8 but on this SearchFragment instance's own grid: selection
                // and scroll both go to index 0, read back through lastSelectedIndex.
                searchFragment.lastSelectedIndex = 0;
                searchFragment.searchResultsGrid.setSelectedPosition(0);
                SearchFragment searchFragment2 = searchResultCallback.fragment;
                searchFragment2.searchResultsGrid.scrollToPosition(searchFragment2.lastSelectedIndex);
                return;
            // Moves focus to the results grid of the callback's owner fragment.
            case 11:
                ((TrendingSearchCallback) this.target).owner.searchResultsGrid.requestFocus();
                return;
            case 12:
                ((ItemEventListener) this.target).owner.loading = false;
                return;
            case 13:
                SearchMenuAdapter searchMenuAdapter = (SearchMenuAdapter) this.target;
                SearchFragment searchFragment3 = searchMenuAdapter.host;
                // Resets selection to the first result and, unlike kind 10, moves focus into the
                // grid instead of scrolling.
                searchFragment3.lastSelectedIndex = 0;
                searchFragment3.searchResultsGrid.setSelectedPosition(0);
                searchMenuAdapter.host.searchResultsGrid.requestFocus();
                return;
            case 14:
                ((ProfileItemListener) this.target).fragment.pendingFlag = false;
                return;
            case 15:
                app.details2.PartnerFilterFragment partnerListFragment = (app.details2.PartnerFilterFragment) this.target;
                int defaultMode = app.details2.PartnerFilterFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(partnerListFragment, "this$0");
                ViewGroup viewGroup2 = partnerListFragment.recyclerView;
                // Same first-child focus as kind 4, on the partner filter fragment from the
                // details2 package; no-op when the list is missing or empty.
                if (viewGroup2 != null) {
                    View childAt3 = viewGroup2.getChildAt(0);
                    if (childAt3 != null) {
                        childAt3.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            case 16:
                DetailsPageDialogFragment detailsPageDialogFragment = (DetailsPageDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(detailsPageDialogFragment, "this$0");
                LinearLayout linearLayout2 = detailsPageDialogFragment.buttonContainer;
                if (linearLayout2 != null) {
                    // Checks that a first button exists before focusing it, so an empty or absent
                    // buttonContainer leaves focus unchanged.
                    if (linearLayout2.getChildAt(0) != null) {
                        LinearLayout linearLayout3 = detailsPageDialogFragment.buttonContainer;
                        Intrinsics.checkNotNull(linearLayout3);
                        linearLayout3.getChildAt(0).requestFocus();
                        return;
                    }
                    return;
                }
                return;
            case 17:
                LanguageDialogFragment languageDialogFragment = (LanguageDialogFragment) this.target;
                int viewMode = LanguageDialogFragment.VIEW_MODE;
                Intrinsics.checkNotNullParameter(languageDialogFragment, "this$0");
                Button button2 = languageDialogFragment.clearButton;
                // clearButton must be set; a null button throws rather than being skipped.
                Intrinsics.checkNotNull(button2);
                button2.requestFocus();
                return;
            case 18:
                ((MenuFragment) this.target).menuView.requestFocus();
                return;
            case 19:
                RowsSupportFragment rowsFragment = ((RecommendationFragment) this.target).rowsFragment;
                // Focus goes to the leanback rows fragment's vertical grid, skipped while either
                // the rows fragment or its grid view is not available.
                if (rowsFragment != null) {
                    ViewGroup viewGroup3 = rowsFragment.getVerticalGridView();
                    if (viewGroup3 != null) {
                        viewGroup3.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            case 20:
                ((UpNextFragment) this.target).posterContainer.requestFocus();
                return;
            case 21:
                ChannelDescriptionFragment channelDescriptionFragment = (ChannelDescriptionFragment) this.target;
                int noIndex = ChannelDescriptionFragment.NO_INDEX;
                Objects.requireNonNull(channelDescriptionFragment);
                Device deviceType = AppConfig.device;
                return;
            case 22:
                ShortsPlayerFragment shortsPlayerFragment = (ShortsPlayerFragment) this.target;
                int shortsDefaultIndex = ShortsPlayerFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(shortsPlayerFragment, "this$0");
                // Toggles muteButtonVisible and shows or hides the muteAndUnmute icon to match.
                // Example: false becomes true and the icon turns VISIBLE; running again turns it
                // GONE.
                boolean visible = !shortsPlayerFragment.muteButtonVisible;
                shortsPlayerFragment.muteButtonVisible = visible;
                if (visible) {
                    ImageView imageView = shortsPlayerFragment.muteAndUnmute;
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        // muteAndUnmute has not been initialized, so this throws
                        // UninitializedPropertyAccessException, and muteButtonVisible stays
                        // flipped.
                        Intrinsics.throwUninitializedPropertyAccessException("muteAndUnmute");
                        throw null;
                    }
                } else {
                    ImageView imageView2 = shortsPlayerFragment.muteAndUnmute;
                    if (imageView2 != null) {
                        imageView2.setVisibility(View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("muteAndUnmute");
                        throw null;
                    }
                }
            case 23:
                View view = (View) this.target;
                int cardDefaultPosition = CardViewHolder.defaultPosition;
                // Re-enables the target, which for this kind is any View rather than a fragment.
                view.setEnabled(true);
                return;
            // Returns focus to the OTP fragment's keyboard list.
            case 24:
                ((OtpVerificationFragment) this.target).keyboardRecyclerView.requestFocus();
                return;
            case 25:
                ((app.language2.LanguageFragment) this.target).recyclerView.requestFocus();
                return;
            case 26:
                ChaupalLanguageFragment languageFragment2 = (ChaupalLanguageFragment) this.target;
                int noPosition = ChaupalLanguageFragment.NO_POSITION;
                Intrinsics.checkNotNullParameter(languageFragment2, "this$0");
                ViewGroup viewGroup4 = languageFragment2.languageRecyclerView;
                Intrinsics.checkNotNull(viewGroup4);
                // Requires languageRecyclerView to be non-null with at least one attached child;
                // saveButton must also be set before it is made visible.
                viewGroup4.getChildAt(0).requestFocus();
                Button button3 = languageFragment2.saveButton;
                Intrinsics.checkNotNull(button3);
                button3.setVisibility(View.VISIBLE);
                boolean allSelected = StringUtils.equals(languageFragment2.defaultCode, "all", true);
                if (allSelected && languageFragment2.getActivity() != null) {
                    return;
                }
                return;
            case 27:
                EpgBannersFragment epgBannersFragment = (EpgBannersFragment) this.target;
                Handler handler = EpgBannersFragment.handler;
                Intrinsics.checkNotNullParameter(epgBannersFragment, "this$0");
                RecyclerView recyclerView = epgBannersFragment.bannersRecyclerView;
                Intrinsics.checkNotNull(recyclerView);
                // Looks up the holder at currentPosition; RecyclerView returns null when that item
                // is not laid out, and then focus is left alone.
                RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(epgBannersFragment.currentPosition);
                if (findViewHolderForAdapterPosition != null && (findViewHolderForAdapterPosition instanceof BannerViewHolder)) {
                    BannerViewHolder bannerViewHolder = (BannerViewHolder) findViewHolderForAdapterPosition;
                    // The banner card is made focusable first because requestFocus() has no effect
                    // on a non-focusable view.
                    bannerViewHolder.cardView.setFocusable(true);
                    bannerViewHolder.cardView.requestFocus();
                    return;
                }
                return;
            default:
                // Default case for every kind outside 0 to 27: focuses the category at
                // AppConstants.defaultCategoryPosition in the EPG categories list.
                EpgCategoriesFragment epgCategoriesFragment = (EpgCategoriesFragment) this.target;
                int layoutTypeNone = EpgCategoriesFragment.LAYOUT_TYPE_NONE;
                Intrinsics.checkNotNullParameter(epgCategoriesFragment, "this$0");
                RecyclerView recyclerView2 = epgCategoriesFragment.categoriesRecyclerView;
                Intrinsics.checkNotNull(recyclerView2);
                RecyclerView.ViewHolder findViewHolderForAdapterPosition2 = recyclerView2.findViewHolderForAdapterPosition(AppConstants.defaultCategoryPosition);
                if (findViewHolderForAdapterPosition2 != null) {
                    // A non-null holder is cast to GenreMenuViewHolder without a type check, so
                    // the adapter at that position must produce that holder type.
                    GenreMenuViewHolder categoryViewHolder2 = (GenreMenuViewHolder) findViewHolderForAdapterPosition2;
                    categoryViewHolder2.itemLayout.setFocusable(true);
                    categoryViewHolder2.itemLayout.requestFocus();
                    return;
                }
                return;
        }
    }
}
