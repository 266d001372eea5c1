/*
 * Turns one row's card list into a leanback ArrayObjectAdapter. The constructor fixes the type
 * code. Each createAdapter call then switches on that code, builds a new presenter and a new
 * adapter around it, and fills the adapter from the cards field as it stands at call time.
 * limitResults only matters in branches that check it, and screenType reaches only the presenters
 * whose constructors take it. Every branch returns, so control never falls through from one case
 * into the next.
 */
package home;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import app.tv.cards.BannerPresenter;
import app.tv.cards.BannerListPresenter;
import app.tv.cards.CardPresenter;
import app.tv.cards.EpgCardPresenter;
import app.tv.cards.LiveCardPresenter;
import app.tv.cards.MoviePosterPresenter;
import app.tv.cards.NetworkCardPresenter;
import app.tv.cards.ExpandableCardPresenter;
import app.tv.cards.FloatingRailCardPresenter;
import app.tv.cards.SheetCardPresenter;
import app.tv.cards.SheetPosterPresenter;
import app.tv.cards.SquareCardPresenter;

import com.evberen.ott.PosterPresenter;
import com.evberen.ott.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a leanback row adapter for one list of cards, choosing the presenter by type. Type values
 * without a case, such as 18, use app.ui.CardPresenter.
 */
public class ContentRowFactory implements RowAdapterFactory {
    /**
     * Fixed at construction and used to pick the switch branch. Unknown values land in default
     * rather than failing.
     */
    public final int type;
    /**
     * Read on every createAdapter call rather than copied, so reassigning or editing it between
     * calls changes the next adapter. Several presenters also receive this same reference.
     */
    public List cards;
    public Context context;

    /**
     * Nothing is checked here, so a bad cards list shows up only when createAdapter reads it.
     */
    public ContentRowFactory(List cards, Context context, int type) {
        this.type = type;
        this.cards = cards;
        this.context = context;
    }

    /**
     * screenType is only forwarded to presenters and is never inspected in this method.
     */
    @Override
    public ArrayObjectAdapter createAdapter(boolean limitResults, String screenType) {

        ArrayObjectAdapter adapter;

        // Each case builds its own adapter, so separate calls never share one ArrayObjectAdapter.
        switch (type) {
            // When limitResults is set and the row holds at least NUM_ITEMS_PER_ROW cards, only
            // that many are passed, followed by SHOW_MORE_ITEM. Shorter rows pass every card and
            // add no extra item.
            case 5: {
                EpgCardPresenter presenter = new EpgCardPresenter(context);
                adapter = new ArrayObjectAdapter(presenter);
                // With N standing for NUM_ITEMS_PER_ROW and limitResults true, a row of N + 5
                // cards yields N cards plus SHOW_MORE_ITEM, which is N + 1 items, while a row of N
                // - 1 cards yields N - 1 items. With limitResults false, short-circuiting skips
                // the size check entirely.
                if (limitResults && cards.size() >= AppConstants.NUM_ITEMS_PER_ROW) {
                    // subList is a view backed by cards, so structurally changing cards afterwards
                    // invalidates it.
                    adapter.addAll(0, cards.subList(0, AppConstants.NUM_ITEMS_PER_ROW));
                    // The adapter uses its single presenter for every item, so EpgCardPresenter
                    // also binds SHOW_MORE_ITEM.
                    adapter.add(AppConstants.SHOW_MORE_ITEM);
                } else {
                    // Calling addAll at index 0 of an empty adapter keeps the list's order.
                    adapter.addAll(0, cards);
                }
                return adapter;
            }
            // Banner rows are never capped; limitResults is ignored.
            case 0: {
                // The presenter receives the same cards reference that fills the adapter, even
                // when that reference is null.
                BannerPresenter presenter = new BannerPresenter(context,cards);
                adapter = new ArrayObjectAdapter(presenter);
                // Only this branch tolerates null cards, substituting an empty list.
                if (cards != null) {
                    adapter.addAll(0, cards);
                } else {
                    // The returned adapter is then non-null but holds zero items.
                    adapter.addAll(0, new ArrayList<>());
                }
                return adapter;
            }
            // Once the count reaches NUM_ITEMS_PER_ROW, the row is cut to exactly the first 10
            // cards, with no SHOW_MORE_ITEM. For example, 25 cards keep indices 0 to 9.
            case 1: {
                // The presenter gets the full cards list even when the adapter holds only a cut
                // part.
                CardPresenter presenter = new CardPresenter(context, screenType, cards);
                adapter = new ArrayObjectAdapter(presenter);
                if (limitResults && cards.size() >= AppConstants.NUM_ITEMS_PER_ROW) {
                    // subList(0, 10) needs at least 10 entries in cards, or it throws
                    // IndexOutOfBoundsException.
                    adapter.addAll(0, cards.subList(0, 10));
                } else {
                    // Every card is added here, including when limitResults is true but the row is
                    // shorter than NUM_ITEMS_PER_ROW.
                    adapter.addAll(0, cards);
                }
                return adapter;
            }
            // Same 10-card cut as case 1, with no trailing item.
            case 2: {
                // Referenced by its full name. It is a separate class from
                // app.tv.cards.Top10CardPresenter, which case 17 uses.
                app.ui.NewTop10CardPresenter presenter = new app.ui.NewTop10CardPresenter(context, screenType, cards);
                adapter = new ArrayObjectAdapter(presenter);
                if (limitResults && cards.size() >= AppConstants.NUM_ITEMS_PER_ROW) {
                    adapter.addAll(0, cards.subList(0, 10));
                } else {
                    adapter.addAll(0, cards);
                }
                return adapter;
            }
            // Cases 3, 4, 6 to 10, 12 to 14 and 16 follow the cap-plus-SHOW_MORE_ITEM pattern
            // described at case 5.
            case 3: {
                // Case 16 builds the same presenter with the same steps, so both codes render
                // alike.
                SquareCardPresenter presenter = new SquareCardPresenter(context);
                adapter = new ArrayObjectAdapter(presenter);
                if (limitResults && cards.size() >= AppConstants.NUM_ITEMS_PER_ROW) {
                    adapter.addAll(0, cards.subList(0, AppConstants.NUM_ITEMS_PER_ROW));
                    adapter.add(AppConstants.SHOW_MORE_ITEM);
                } else {
                    adapter.addAll(0, cards);
                }
                return adapter;
            }
            case 4: {
                SheetCardPresenter presenter = new SheetCardPresenter(context, screenType, cards);
                adapter = new ArrayObjectAdapter(presenter);
                if (limitResults && cards.size() >= AppConstants.NUM_ITEMS_PER_ROW) {
                    adapter.addAll(0, cards.subList(0, AppConstants.NUM_ITEMS_PER_ROW));
                    adapter.add(AppConstants.SHOW_MORE_ITEM);
                } else {
                    adapter.addAll(0, cards);
                }
                return adapter;
            }
            case 6: {
                // screenType fills both string arguments of this presenter.
                ExpandableCardPresenter presenter = new ExpandableCardPresenter(context, screenType, cards, screenType);
                adapter = new ArrayObjectAdapter(presenter);
                if (limitResults && cards.size() >= AppConstants.NUM_ITEMS_PER_ROW) {
                    adapter.addAll(0, cards.subList(0, AppConstants.NUM_ITEMS_PER_ROW));
                    adapter.add(AppConstants.SHOW_MORE_ITEM);
                } else {
                    adapter.addAll(0, cards);
                }
                return adapter;
            }
            case 7: {
                FloatingRailCardPresenter presenter = new FloatingRailCardPresenter(context, screenType, cards, screenType);
                adapter = new ArrayObjectAdapter(presenter);
                if (limitResults && cards.size() >= AppConstants.NUM_ITEMS_PER_ROW) {
                    adapter.addAll(0, cards.subList(0, AppConstants.NUM_ITEMS_PER_ROW));
                    adapter.add(AppConstants.SHOW_MORE_ITEM);
                } else {
                    adapter.addAll(0, cards);
                }
                return adapter;
            }
            case 8: {
                // Only the context is passed, with neither screenType nor cards, as in cases 3, 5,
                // 9, 10, 11, 15 and 16.
                LiveCardPresenter presenter = new LiveCardPresenter(context);
                adapter = new ArrayObjectAdapter(presenter);
                if (limitResults && cards.size() >= AppConstants.NUM_ITEMS_PER_ROW) {
                    adapter.addAll(0, cards.subList(0, AppConstants.NUM_ITEMS_PER_ROW));
                    adapter.add(AppConstants.SHOW_MORE_ITEM);
                } else {
                    adapter.addAll(0, cards);
                }
                return adapter;
            }
            case 9: {
                NetworkCardPresenter presenter = new NetworkCardPresenter(context);
                adapter = new ArrayObjectAdapter(presenter);
                if (limitResults && cards.size() >= AppConstants.NUM_ITEMS_PER_ROW) {
                    adapter.addAll(0, cards.subList(0, AppConstants.NUM_ITEMS_PER_ROW));
                    adapter.add(AppConstants.SHOW_MORE_ITEM);
                } else {
                    adapter.addAll(0, cards);
                }
                return adapter;
            }
            case 10: {
                // This fully qualified app.tv.cards.PosterCardPresenter is distinct from the
                // imported com.evberen.ott.PosterPresenter used in case 11.
                app.tv.cards.PosterCardPresenter presenter = new app.tv.cards.PosterCardPresenter(context);
                adapter = new ArrayObjectAdapter(presenter);
                if (limitResults && cards.size() >= AppConstants.NUM_ITEMS_PER_ROW) {
                    adapter.addAll(0, cards.subList(0, AppConstants.NUM_ITEMS_PER_ROW));
                    adapter.add(AppConstants.SHOW_MORE_ITEM);
                } else {
                    adapter.addAll(0, cards);
                }
                return adapter;
            }
            // limitResults is ignored. All cards are passed with d instead of f, and no
            // SHOW_MORE_ITEM is added.
            case 11:{
                PosterPresenter presenter = new PosterPresenter(context);
                adapter = new ArrayObjectAdapter(presenter);
                // add(int, Object) inserts the List object itself as one item. The adapter
                // therefore reports a size of 1, and the presenter is handed the whole list to
                // bind.
                adapter.add(0, cards);
                return adapter;
            }
            case 12: {
                // Receives screenType but not the cards list, as do cases 13 and 14.
                app.tv.cards.RollerCardPresenter presenter = new app.tv.cards.RollerCardPresenter(context, screenType);
                adapter = new ArrayObjectAdapter(presenter);
                if (limitResults && cards.size() >= AppConstants.NUM_ITEMS_PER_ROW) {
                    adapter.addAll(0, cards.subList(0, AppConstants.NUM_ITEMS_PER_ROW));
                    adapter.add(AppConstants.SHOW_MORE_ITEM);
                } else {
                    adapter.addAll(0, cards);
                }
                return adapter;
            }
            case 13: {
                SheetPosterPresenter presenter = new SheetPosterPresenter(context, screenType);
                adapter = new ArrayObjectAdapter(presenter);
                if (limitResults && cards.size() >= AppConstants.NUM_ITEMS_PER_ROW) {
                    adapter.addAll(0, cards.subList(0, AppConstants.NUM_ITEMS_PER_ROW));
                    adapter.add(AppConstants.SHOW_MORE_ITEM);
                } else {
                    adapter.addAll(0, cards);
                }
                return adapter;
            }
            case 14: {
                MoviePosterPresenter presenter = new MoviePosterPresenter(context, screenType);
                adapter = new ArrayObjectAdapter(presenter);
                if (limitResults && cards.size() >= AppConstants.NUM_ITEMS_PER_ROW) {
                    adapter.addAll(0, cards.subList(0, AppConstants.NUM_ITEMS_PER_ROW));
                    adapter.add(AppConstants.SHOW_MORE_ITEM);
                } else {
                    adapter.addAll(0, cards);
                }
                return adapter;
            }
            // Like case 11: uncapped and with no trailing item.
            case 15: {
                BannerListPresenter presenter = new BannerListPresenter(context);
                adapter = new ArrayObjectAdapter(presenter);
                // As in case 11, the whole list becomes a single item at index 0.
                adapter.add(0, cards);
                return adapter;
            }
            case 16: {
                SquareCardPresenter presenter = new SquareCardPresenter(context);
                adapter = new ArrayObjectAdapter(presenter);
                if (limitResults && cards.size() >= AppConstants.NUM_ITEMS_PER_ROW) {
                    adapter.addAll(0, cards.subList(0, AppConstants.NUM_ITEMS_PER_ROW));
                    adapter.add(AppConstants.SHOW_MORE_ITEM);
                } else {
                    adapter.addAll(0, cards);
                }
                return adapter;
            }
            // Same 10-card cut as case 1.
            case 17: {
                // Receives the full cards list even when the adapter holds only the first 10
                // cards.
                app.tv.cards.Top10CardPresenter presenter = new app.tv.cards.Top10CardPresenter(context, screenType, cards);
                adapter = new ArrayObjectAdapter(presenter);
                if (limitResults && cards.size() >= AppConstants.NUM_ITEMS_PER_ROW) {
                    adapter.addAll(0, cards.subList(0, 10));
                } else {
                    adapter.addAll(0, cards);
                }
                return adapter;
            }

            // Reached for every type not listed, including 18 from RowFactoryResolver. It caps at
            // 10 like case 1.
            default: {
                // This fully qualified app.ui.CardPresenter is a different class from the imported
                // app.tv.cards.CardPresenter used in case 1.
                app.ui.CardPresenter presenter = new app.ui.CardPresenter(context, screenType, cards);
                adapter = new ArrayObjectAdapter(presenter);
                if (limitResults && cards.size() >= AppConstants.NUM_ITEMS_PER_ROW) {
                    // The literal 10 here carries the same at-least-10-entries requirement on
                    // cards as case 1.
                    adapter.addAll(0, cards.subList(0, 10));
                } else {
                    adapter.addAll(0, cards);
                }
                return adapter;
            }

        }

    }
}
