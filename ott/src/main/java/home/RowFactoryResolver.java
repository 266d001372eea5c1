/*
 * Chooses a RowAdapterFactory for a CardRowItem from its poster type. The poster type value is
 * converted with PosterType.fromValue, and its ordinal selects the factory. Ordinals 14, 22 and 25
 * give a ListRowAdapterFactory. Every other listed ordinal gives a ContentRowFactory over the
 * row's cards, with a fixed integer third argument. Unlisted ordinals, and exceptions thrown
 * inside the try, return null, so callers must handle null.
 */
package home;

import android.content.Context;

import app.analytics2.PosterType;

import com.evberen.ott.utils.AppLogger;

import rowfactory.ListRowAdapterFactory;

import rows.CardRowItem;

public class RowFactoryResolver {

    public Context context;

    public RowFactoryResolver(Context context) {
        this.context = context;
    }

    public RowAdapterFactory createRowFactory(CardRowItem row) {
        // This lookup runs outside the try, so an exception thrown by fromValue here reaches the
        // caller instead of turning into null.
        AppLogger.log("TAG", "type: " + PosterType.fromValue(row.info.posterType));
        try {
            // Cases are the declaration positions of the poster types
            switch (PosterType.fromValue(row.info.posterType).ordinal()) {
                case 0:
                case 13:
                    // Several ordinals share one argument; for example, ordinals 0 and 13 both
                    // build a ContentRowFactory with 8.
                    return new ContentRowFactory(row.cards, context, 8);
                case 2:
                    return new ContentRowFactory(row.cards, context, 5);
                case 3:
                case 5:
                case 7:
                case 12:
                    return new ContentRowFactory(row.cards, context, 13);
                case 4:
                case 6:
                case 8:
                    return new ContentRowFactory(row.cards, context, 12);
                case 14:
                    // The list factory takes only the cards and context, with no extra argument.
                    return new ListRowAdapterFactory(row.cards, context);
                case 18:
                    return new ContentRowFactory(row.cards, context, 10);
                case 19:
                    return new ContentRowFactory(row.cards, context, 3);
                case 20:
                    return new ContentRowFactory(row.cards, context, 9);
                case 22:
                case 25:
                    return new ListRowAdapterFactory(row.cards, context);
                case 23:
                    return new ContentRowFactory(row.cards, context, 0);
                case 24:
                    return new ContentRowFactory(row.cards, context, 15);
                case 26:
                    return new ContentRowFactory(row.cards, context, 16);
                case 27:
                    return new ContentRowFactory(row.cards, context, 4);
                case 28:
                    return new ContentRowFactory(row.cards, context, 11);
                case 29:
                case 30:
                    return new ContentRowFactory(row.cards, context, 14);
                case 31:
                    return new ContentRowFactory(row.cards, context, 17);
                case 32:
                    return new ContentRowFactory(row.cards, context, 18);
                case 33:
                    return new ContentRowFactory(row.cards, context, 1);
                case 34:
                    return new ContentRowFactory(row.cards, context, 2);
                case 35:
                    return new ContentRowFactory(row.cards, context, 6);
                case 36:
                    return new ContentRowFactory(row.cards, context, 7);
                // Ordinals 1, 9, 10, 11, 15, 16, 17, 21 and any above 36 fall through to the null
                // return.
                default:
                    break;
            }
        } catch (Exception e) {

        }
        return null;

    }
}
