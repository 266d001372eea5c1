/*
 * Recolours the details page's rating or watchlist button as it gains or loses focus, chosen by
 * mode. A focused button gets a white title and an icon with no colour filter. When focus leaves,
 * the title turns grey, and the icon turns grey only when the button is not in its active state.
 * Null views are skipped, so missing widgets cause no error.
 */
package app.details2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.utils.AppLogger;

import video.laminar.tv.chaupal.android.R;

public final class DetailsFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final DetailsPageDialogFragment owner;

    public DetailsFocusListener(DetailsPageDialogFragment detailsPageDialogFragment, int i2) {
        this.mode = i2;
        this.owner = detailsPageDialogFragment;
    }

    // mode 0 styles the rating button, any other mode styles the watchlist button
    @Override
    public final void onFocusChange(View view, boolean z2) {
        switch (this.mode) {
            case 0:
                DetailsPageDialogFragment detailsPageDialogFragment = this.owner;
                if (z2) {
                    ImageView imageView = detailsPageDialogFragment.ratingIcon;
                    if (imageView != null) {
                        imageView.clearColorFilter();
                    }
                    TextView textView = detailsPageDialogFragment.ratingTitle;
                    if (textView != null) {
                        textView.setTextColor(detailsPageDialogFragment.getResources().getColor(R.color.white));
                    }
                } else {
                    // For the rating button, the active state means that ratedValue shows some
                    // text.
                    AppCompatTextView appCompatTextView = detailsPageDialogFragment.ratedValue;
                    String.valueOf(appCompatTextView == null ? null : appCompatTextView.getText());
                    AppCompatTextView appCompatTextView2 = detailsPageDialogFragment.ratedValue;
                    // String.valueOf turns a null view's text into "null", which has length 4. So
                    // a missing ratedValue view counts as rated and keeps the icon unfiltered,
                    // while an empty text of length 0 turns the icon grey.
                    if (String.valueOf(appCompatTextView2 == null ? null : appCompatTextView2.getText()).length() > 0) {
                        AppCompatTextView appCompatTextView3 = detailsPageDialogFragment.ratedValue;
                        AppLogger.debug("DetailsPage1", String.valueOf(appCompatTextView3 == null ? null : appCompatTextView3.getText()));
                        ImageView imageView2 = detailsPageDialogFragment.ratingIcon;
                        if (imageView2 != null) {
                            imageView2.clearColorFilter();
                        }
                    } else {
                        ImageView imageView3 = detailsPageDialogFragment.ratingIcon;
                        if (imageView3 != null) {
                            // The unrated icon gets dark_gray, while the title below gets
                            // dark_gray_2 in both cases.
                            imageView3.setColorFilter(detailsPageDialogFragment.getResources().getColor(R.color.dark_gray));
                        }
                    }
                    TextView textView2 = detailsPageDialogFragment.ratingTitle;
                    if (textView2 != null) {
                        textView2.setTextColor(detailsPageDialogFragment.getResources().getColor(R.color.dark_gray_2));
                    }
                }
                return;
            default:
                DetailsPageDialogFragment detailsPageDialogFragment2 = this.owner;
                if (z2) {
                    // An icon already in the watchlist is never filtered here, so its active look
                    // stays the same whether the button has focus or not.
                    if (!detailsPageDialogFragment2.isInWatchlist) {
                        ImageView imageView4 = detailsPageDialogFragment2.watchlistIcon;
                        if (imageView4 != null) {
                            imageView4.clearColorFilter();
                        }
                    }
                    TextView textView3 = detailsPageDialogFragment2.watchlistTitle;
                    if (textView3 != null) {
                        textView3.setTextColor(detailsPageDialogFragment2.getResources().getColor(R.color.white));
                    }
                } else {
                    // The grey filter applies only when the title is not in the watchlist. That
                    // way the in-watchlist icon is not dimmed when focus leaves.
                    if (!detailsPageDialogFragment2.isInWatchlist) {
                        ImageView imageView6 = detailsPageDialogFragment2.watchlistIcon;
                        if (imageView6 != null) {
                            imageView6.setColorFilter(detailsPageDialogFragment2.getResources().getColor(R.color.dark_gray_2));
                        }
                    }
                    TextView textView4 = detailsPageDialogFragment2.watchlistTitle;
                    if (textView4 != null) {
                        textView4.setTextColor(detailsPageDialogFragment2.getResources().getColor(R.color.dark_gray_2));
                    }
                }
                return;
        }
    }
}
