/*
 * Turns a row's card list into a leanback adapter with a single presenter, chosen from the first
 * card's type. Every card in the list is drawn by that presenter, whatever its own card type.
 */
package rowfactory;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;

import app.analytics2.PosterType;
import app.tv.cards.MenuCardPresenter;
import app.tv.cards.NetworkCardPresenter;
import app.tv.cards.SheetPosterPresenter;

import com.evberen.ottsdk.model.Card;

import home.RowAdapterFactory;

import java.util.List;

/**
 * Row adapter for menu, partner and recommendation rows: every card of the row, on the presenter
 * of the row's poster type (taken from its first card).
 */
public class ListRowAdapterFactory implements RowAdapterFactory {
    public List cards;
    public Context context;

    public ListRowAdapterFactory(List cards, Context context) {
        this.cards = cards;
        this.context = context;
    }

    @Override
    public ArrayObjectAdapter createAdapter(boolean limitResults, String screenType) {
        Presenter presenter;
        // An empty row has no card to read, so it falls back to the menu poster and ends up with a
        // MenuCardPresenter and an empty adapter.
        PosterType posterType = cards.isEmpty() ? PosterType.MENU_POSTER : PosterType.fromValue(((Card) cards.get(0)).getCardType());
        switch (posterType) {
            case PARTNER_POSTER:
                presenter = new NetworkCardPresenter(context);
                break;
            case MOVIE_RECOMMENDATIONS_POSTER:
                // Only this presenter receives the screen type.
                presenter = new SheetPosterPresenter(context, screenType);
                break;
            default:
                presenter = new MenuCardPresenter(context);
                break;
        }
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(presenter);
        // Inserts the cards at the start of the adapter, in list order.
        adapter.addAll(0, cards);
        return adapter;
    }
}
