/*
 * Handles the first page of shorts for ShortsPlayerFragment. On failure it clears the loading
 * state and shows the error. On success it reads the first PageData entry's section, including
 * lastIndex, hasMoreData and the section code, and its cards replace the fragment's item list. If
 * the fragment already has an adapter with observers, only the shared holder's position is
 * updated. Otherwise it builds the ReelsAdapter and sets up the RecyclerView with a vertical
 * LinearLayoutManager, a PagerSnapHelper, the saved position and a PlaybackScrollListener, which
 * pages in more cards later. Either way the adapter is then told that its data changed.
 */
package app.carousel;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.Section;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import listeners.ReelClickHandler;
import player.ReelFragmentHolder;
import player.ReelPlayerHelper;

public final class PageLoadCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final ShortsPlayerFragment fragment;

    public PageLoadCallback(ShortsPlayerFragment fragment) {
        this.fragment = fragment;
    }

    // Handle failure
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // A fragment that is no longer added is left alone, so its view and context are not
        // touched after it detaches.
        if (fragment.isAdded()) {
            fragment.setLoading(false);

            // A null error still ends the loading state but shows nothing.
            if (error != null) {
                fragment.showError(error.getCode(), true, error.getMessage() + "", "", null);

            }
        }
    }

    // Handle success
    @Override
    public void onSuccess(Object data) {
        ContentPage pageData = (ContentPage) data;
        // A null page or a detached fragment ends the success path without changes.
        if (fragment.isAdded() && pageData != null) {
                // An empty page list also changes nothing, and the no-content layout keeps its
                // current visibility.
                if (!pageData.getPageData().isEmpty()) {
                    fragment.noContentLayout.setVisibility(View.GONE);

                    Integer lastIndex = null;
                    PageData pageData1 = pageData.getPageData().get(0);
                    if (pageData1 != null) {
                        Section section = pageData1.getSection();
                        if (section != null) {
                            Section.SectionData sectionData = section.getSectionData();
                            if (sectionData != null) {
                                lastIndex = sectionData.getLastIndex();
                            }
                        }
                    }
                    // Throws if the first entry, its section, its section data or lastIndex is
                    // null.
                    Intrinsics.checkNotNull(lastIndex);
                    int lastIndexValue = lastIndex.intValue();

                    Boolean hasMoreData1 = null;
                    PageData pageData2 = pageData.getPageData().get(0);
                    if (pageData2 != null) {
                        Section section = pageData2.getSection();
                        if (section != null) {
                            Section.SectionData sectionData1 = section.getSectionData();
                            if (sectionData1 != null) {
                                hasMoreData1 = sectionData1.getHasMoreData();
                            }
                        }
                    }
                    Intrinsics.checkNotNull(hasMoreData1);
                    boolean hasMoreData = hasMoreData1.booleanValue();
                    // hasMoreData becomes the fragment's isPlaying flag, which the scroll listener
                    // checks before it requests the next page; false stops paging.
                    fragment.isPlaying = hasMoreData;

                    // This chain reads the section info directly, and a null code makes the next
                    // check throw.
                    String code = pageData.getPageData().get(0).getSection().getSectionInfo().getCode();
                    Intrinsics.checkNotNullExpressionValue(code, "getCode(...)");
                    PageData pageData3 = pageData.getPageData().get(0);
                    if (pageData3 != null) {
                        Section section1 = pageData3.getSection();
                        if (section1 != null) {
                            Section.SectionData sectionData2 = section1.getSectionData();
                            if (sectionData2 != null) {
                                List<Card> cards = sectionData2.getCards();
                                if (cards != null) {
                                    // The first page replaces whatever the fragment's list held
                                    // before.
                                    fragment.items.clear();
                                    fragment.items.addAll(cards);
                                    // An adapter with observers is attached to a RecyclerView, so
                                    // the list is already set up and only the shared holder's
                                    // position is updated from the fragment's position.
                                    if (fragment.reelsAdapter != null && fragment.reelsAdapter.hasObservers()) {
                                        ReelFragmentHolder holder = ReelPlayerHelper.nullHolder;
                                        ReelFragmentHolder.updatePosition(fragment.position);
                                    } else {
                                        // Otherwise the adapter and list are built for the first
                                        // time; requireActivity throws if the fragment has no
                                        // activity.
                                        FragmentActivity activity = fragment.requireActivity();
                                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                                        ArrayList items = fragment.items;
                                        RecyclerView recyclerView = fragment.recyclerView;
                                        // Every later read of recyclerView repeats this check and
                                        // throws an uninitialized-property error if the fragment
                                        // has not set it yet.
                                        if (recyclerView == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                            throw null;
                                        }
                                        FragmentManager fragmentManager = fragment.getFragmentManager();

                                        fragment.reelsAdapter = new ReelsAdapter(activity, items, recyclerView, fragment, fragmentManager);
                                        RecyclerView recyclerView1 = fragment.recyclerView;
                                        if (recyclerView1 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                            throw null;
                                        }
                                        recyclerView1.setHasFixedSize(true);
                                        // Vertical and not reversed, so shorts stack from top to
                                        // bottom.
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getMainActivityContext(), LinearLayoutManager.VERTICAL, false);

                                        RecyclerView recyclerView2 = fragment.recyclerView;
                                        if (recyclerView2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                            throw null;
                                        }
                                        recyclerView2.setLayoutManager(layoutManager);
                                        RecyclerView recyclerView3 = fragment.recyclerView;
                                        if (recyclerView3 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                            throw null;
                                        }
                                        recyclerView3.setAdapter(fragment.reelsAdapter);
                                        // PagerSnapHelper makes each fling settle on a single
                                        // item, so one short fills the list at a time.
                                        PagerSnapHelper snapHelper = new PagerSnapHelper();
                                        RecyclerView recyclerView4 = fragment.recyclerView;
                                        if (recyclerView4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                            throw null;
                                        }
                                        snapHelper.attachToRecyclerView(recyclerView4);
                                        RecyclerView recyclerView5 = fragment.recyclerView;
                                        if (recyclerView5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                            throw null;
                                        }
                                        // Restores the saved position; PlaybackScrollListener
                                        // later writes the first fully visible index back into
                                        // fragment.position.
                                        recyclerView5.scrollToPosition(fragment.position);

                                        // The listener receives this layout manager, so its
                                        // next-page check uses this list's visible range.
                                        PlaybackScrollListener scrollListener = new PlaybackScrollListener(fragment, layoutManager);
                                        RecyclerView recyclerView6 = fragment.recyclerView;
                                        if (recyclerView6 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                            throw null;
                                        }
                                        recyclerView6.addOnScrollListener(scrollListener);

                                        if (fragment.reelsAdapter != null) {
                                            // Type 0 card clicks require this clickListener to be
                                            // non-null.
                                            fragment.reelsAdapter.clickListener = new ReelClickHandler();
                                        }
                                    }

                                    ReelsAdapter adapter = fragment.reelsAdapter;
                                    if (adapter != null) {
                                        // Runs in both branches, so the adapter redraws after the
                                        // list is replaced.
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }
}
