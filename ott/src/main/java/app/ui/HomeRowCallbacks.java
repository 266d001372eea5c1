/*
 * Turns leanback row selection, stream lookups, SDK load results and retry actions into state
 * changes on one SectionFragment, whose public fields it reads and writes directly. Selecting an
 * item records the selected card and index, then either shows banner details or shows the view-all
 * artwork and adjusts layout margins. When the selected row id comes within four of the end of the
 * rows adapter, it requests the next batch of up to four pending sections, attaching any saved
 * filters. The stream, SDK success and failure callbacks return early once the fragment is no
 * longer added, while onAction clears loading and reloads content.
 */
package app.ui;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowPresenter;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.InitProgressCallback;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.StreamListener;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.stream.Stream;
import com.evberen.ottsdk.model.stream.StreamResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import util.StringUtils;
import listeners.ActionListener;
import video.laminar.tv.chaupal.android.R;

public class HomeRowCallbacks implements OnItemViewSelectedListener, StreamListener, InitProgressCallback, ActionListener {
    /**
     * Shared with every callback here; all banner, paging and player state lives on this fragment,
     * so calls made after it detaches still touch its views unless a method checks isAdded first.
     */
    public final SectionFragment fragment;

    public HomeRowCallbacks(SectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row row) {
        // This cast is unconditional, so every row passed here must be an Row, or a
        // ClassCastException is thrown.
        Row listRow = (Row) row;
        StringUtils.log("onItemSelected test = ", fragment.selectedBannerIndex, fragment.TAG);
        if (fragment.keepRowsVisible && fragment.getActivity() != null) {
            fragment.updateBannerVisibility();
            if (row instanceof ListRow) {
                ListRow listRow1 = (ListRow) row;
                if (listRow1.getAdapter() instanceof ArrayObjectAdapter) {
                    // indexOf gives -1 when the item is not in the adapter, for example a null
                    // item; that -1 is what the guard at the card re-lookup and the slider check
                    // below test for.
                    fragment.selectedBannerIndex = ((ArrayObjectAdapter) listRow1.getAdapter()).unmodifiableList().indexOf(item);
                    fragment.bannerImage.setVisibility(View.GONE);
                    fragment.releasePlayer();
                    if (item instanceof Card) {
                        fragment.bannerImage.setVisibility(View.GONE);
                        StringUtils.log("onItemSelected = ", fragment.selectedBannerIndex, fragment.TAG);
                        fragment.currentCard = (Card) item;
                        if (fragment.currentCard != null && fragment.currentCard.getTarget() != null && fragment.currentCard.getTarget().getPath() != null) {
                            fragment.currentCard.getTarget().getPath();
                        }
                        StringUtils.log("onItemSelected = ", fragment.selectedBannerIndex, fragment.TAG);
                        // The card is looked up again by index so that currentCard matches the
                        // adapter entry; a negative index skips this and keeps the cast item.
                        if (fragment.selectedBannerIndex >= 0 && ((ArrayObjectAdapter) listRow1.getAdapter()).get(fragment.selectedBannerIndex) instanceof Card)
                            fragment.currentCard = (Card)
                                    ((ArrayObjectAdapter)
                                            listRow1.getAdapter()).get(
                                            fragment.selectedBannerIndex);
                        // Because && binds tighter than ||, details are shown when banner cards
                        // exist or the index is not 0; only index 0 with no banner cards takes the
                        // delayed path, which posts a FocusRunnable with code 3 after 100 ms.
                        if (fragment.bannerCards != null && !fragment.bannerCards.isEmpty() || fragment.selectedBannerIndex != 0) {
                            fragment.showBannerDetails(fragment.currentCard);
                        } else {
                            new Handler().postDelayed(new FocusRunnable(this, 3), 100);
                        }
                        // An index of -1 while the slider menu is open hands focus away from the
                        // slider.
                        if (fragment.selectedBannerIndex == -1 && ((MainActivity) fragment.getActivity()).isSliderMenuVisible()) {
                            ((MainActivity) fragment.getActivity()).setSliderFocus(false);
                        }
                    } else {
                        fragment.bannerImage.setVisibility(View.GONE);
                        // The view-all tile is recognised only by its toString value, compared
                        // without case.
                        if (item != null && item.toString().equalsIgnoreCase("viewAll")) {
                            com.bumptech.glide.request.BaseRequestOptions requestOptions = Objects.requireNonNull(com.bumptech.glide.Glide.with(fragment.attachedContext).load(R.drawable.view_all_default_image).placeholder(R.color.black).error(R.color.black)).fitCenter();
                            ((com.bumptech.glide.RequestBuilder) requestOptions).into(fragment.bannerImage);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.browseLayout.getLayoutParams();
                            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) fragment.rowsContainer.getLayoutParams();
                            // Margins change only outside favourites pages: the browse layout gets
                            // a 250 dp top margin if a hover was active, otherwise 5 dp. The hover
                            // flag is then cleared, so the next view-all selection gets 5 dp.
                            if (!fragment.targetPage.contains("favourites") && !fragment.targetPage.contains("favorites")) {
                                if (fragment.isHoverActive) {
                                    layoutParams.setMargins(CommonUtils.dpToPx(fragment.attachedContext, 0), CommonUtils.dpToPx(fragment.attachedContext, 250), 0, 0);
                                } else {
                                    layoutParams.setMargins(CommonUtils.dpToPx(fragment.attachedContext, 0), CommonUtils.dpToPx(fragment.attachedContext, 5), 0, 0);
                                }
                                fragment.isHoverActive = false;
                                layoutParams1.setMargins(CommonUtils.dpToPx(fragment.attachedContext, 0), 0, 0, 0);
                            }
                            // Only the artwork stays visible; title, subtitle, description, title
                            // image and info block are hidden so the view-all image stands alone.
                            fragment.bannerImage.setVisibility(View.VISIBLE);
                            fragment.description.setVisibility(View.GONE);
                            fragment.bannerTitle.setVisibility(View.GONE);
                            fragment.bannerSubtitle.setVisibility(View.GONE);
                            fragment.titleImage.setVisibility(View.GONE);
                            fragment.detailsInfoLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
            if (fragment.targetPage.equalsIgnoreCase("premium") || fragment.targetPage.equalsIgnoreCase("home") || fragment.targetPage.equalsIgnoreCase("kids") || fragment.targetPage.equalsIgnoreCase("movies") || fragment.targetPage.equalsIgnoreCase("sports") || fragment.targetPage.equalsIgnoreCase("devotional") || fragment.targetPage.equalsIgnoreCase("shows") || fragment.targetPage.equalsIgnoreCase("infotainment") || fragment.targetPage.equalsIgnoreCase("live-tv")) {
                listRow.getId();
                Objects.requireNonNull(fragment);
            }
            // Load the next batch of sections once the selection nears the last rows
            if (fragment.rowsLoaded && fragment.hasMoreSections && listRow.getId() > fragment.rowsAdapter.size() - 4) {
                // Clearing rowsLoaded first stops later selections from passing the check above
                // and starting a second request for the same batch.
                fragment.rowsLoaded = false;
                int i = 0;
                String filterString = "";
                String sectionCodes = "";
                String dynamicNames = "";
                int sectionSize;
                // At most four sections are requested at once; fewer than four left means this is
                // the last batch, so paging stops.
                if (fragment.pendingSections.size() < 4) {
                    sectionSize = fragment.pendingSections.size();
                    fragment.hasMoreSections = false;
                } else {
                    sectionSize = 4;
                    fragment.hasMoreSections = true;
                }
                while (i < sectionSize) {
                    // Codes are joined with a trailing comma, e.g. two sections "a" and "b" give
                    // "a,b,".
                    sectionCodes = sectionCodes.concat(fragment.pendingSections.get(i).getSectionInfo().getCode() + ",");
                    if (fragment.pendingSections.get(i).getSectionInfo().getParams() != null) {
                        dynamicNames = dynamicNames.concat(fragment.pendingSections.get(i).getSectionInfo().getParams().getHasDynamicName() + ",");
                    }
                    i++;
                }

                // If any section in the batch reports a dynamic name, the whole batch goes through
                // the dynamic-name request below.
                if (dynamicNames != null && dynamicNames.contains("true")) {
                    fragment.hasDynamicNames = true;
                } else {
                    fragment.hasDynamicNames = false;
                }
                if (!sectionCodes.isEmpty()) {
                    String pageFilters = null;
                    if (fragment.targetPage != null) {
                        AppLogger.log("targetPage", fragment.targetPage);
                        // Partner pages send no filters at all.
                        if (fragment.targetPage.contains("partners/") || fragment.targetPage.contains("partner/")) {
                            pageFilters = null;
                        } else {
                            StringBuilder filters = new StringBuilder();
                            if (OttSdkUtils.getSdk(fragment.activity) != null) {
                                HashMap<String, List<Filter.FilterItem>> savedFilters = OttSdkUtils.getSdk(fragment.activity).getPreferenceManager().getFiltersList();
                                if (savedFilters != null && savedFilters.size() > 0) {
                                    // Each saved filter becomes its key part plus its item codes
                                    // joined by commas, ending in ";"; e.g. a genre filter with
                                    // drama and comedy adds "genre:drama,comedy;". Order follows
                                    // HashMap iteration.
                                    for (Map.Entry<String, List<Filter.FilterItem>> entry : savedFilters.entrySet()) {
                                        String filterKey = StringUtils.appendAndBuild(new StringBuilder(), entry.getKey(), ":");
                                        StringBuilder codes = new StringBuilder();
                                        for (int j = 0; j < entry.getValue().size(); j++) {
                                            codes.append(entry.getValue().get(j).getCode()).append(",");
                                        }
                                        if (codes.toString().endsWith(",")) {
                                            codes = new StringBuilder(codes.substring(0, codes.length() - 1));
                                        }
                                        filterString = filterString + filterKey + codes + ";";
                                    }
                                }
                            }
                            // The final ";" is removed, and the saved filter content from
                            // NavigationHelper is appended after the built string.
                            pageFilters = filters.append(filterString.endsWith(";") ? filterString.substring(0, filterString.length() - 1) : filterString).append(NavigationHelper.getSavedFilterContent(fragment.activity)).toString();
                        }
                    }
                    // Both requests pass the same page, codes, page size and filters; the
                    // dynamic-name form adds a true flag and reports to SectionsCallback instead
                    // of MediaCatalogLoadCallback.
                    if (fragment.hasDynamicNames)
                        fragment.ottSdk.getMediaManager().getPageSectionContent(fragment.targetPage, sectionCodes, -1, AppConstants.PAGE_SIZE, null, pageFilters, true, new SectionsCallback(fragment));
                    else
                        fragment.ottSdk.getMediaManager().getPageSectionContent(fragment.targetPage, sectionCodes, -1, AppConstants.PAGE_SIZE, null, pageFilters, new MediaCatalogLoadCallback(fragment));

                }
            }

        }
        // Runs even when keepRowsVisible is false, so an open slider menu has its focus reset on
        // every selection.
        if (fragment.getActivity() != null) {
            if (((MainActivity) fragment.getActivity()).sliderFrame != null) {
                if (((MainActivity) fragment.getActivity()).isSliderMenuVisible())
                    ((MainActivity) fragment.getActivity()).resetSliderFocus();
            }
        }
    }

    @Override
    public void onStreamUpdated(String artUrl, boolean isAutoPlay) {
        android.util.Log.d(fragment.TAG, "artUrl: " + artUrl);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // A detached fragment has no usable context for the toast, so the failure is dropped.
        if (!fragment.isAdded()) {
            return;
        }
        Toast.makeText(fragment.activity, fragment.activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String result) {
        if (!fragment.isAdded()) {
            return;
        }
        // With no cached page data the page is fetched by its target; otherwise the cached data is
        // applied again.
        if (fragment.pageData == null)
            fragment.loadPageByTarget();
        else
            fragment.setPageData(fragment.pageData);
    }

    @Override
    public void onStreamResult(Object data) {
        if (!fragment.isAdded()) {
            return;
        }
        if (data instanceof StreamResponse) {
            fragment.streamResponse = (StreamResponse) data;
            List<Stream> streams = fragment.streamResponse.getStreams();
            String streamUrl = "";
            if (streams != null) {
                // The loop stops at the first stream that has both a URL and a type, whatever the
                // type is; if none qualifies, the empty string goes to playPreview.
                for (int streamCount = 0; streamCount < streams.size(); streamCount++) {
                    Stream stream = streams.get(streamCount);
                    if (stream != null) {
                        String type = stream.getStreamType();
                        if (stream.getUrl() != null && type != null && type.equalsIgnoreCase("widevine")) {
                            streamUrl = stream.getUrl();
                            break;
                        } else if (stream.getUrl() != null && type != null) {
                            streamUrl = stream.getUrl();
                            break;
                        }
                    }
                }
            }
            fragment.playPreview(streamUrl);
        }
    }
    @Override
    public void onProgressChanged(double progressPercentage) {
    }

    @Override
    public void onAction() {
        // Loading is cleared before reloadContent runs.
        fragment.setLoading(false);
        fragment.reloadContent();
    }
}
