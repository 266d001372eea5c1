package app.epg;

import android.view.View;

import app.tv.cards.DotIndicatorPresenter;

/**
 * Click handler for row presenters, chosen by kind. Kind 2: a banner dot hands its view (tagged
 * with the banner item) to the row's entry listener, which opens the selected banner.
 */
public class PresenterClickListener implements View.OnClickListener {
    public final Object presenter;
    public final int kind;

    public PresenterClickListener(Object presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2 && ((DotIndicatorPresenter) presenter).rowEntry != null) {
            ((DotIndicatorPresenter) presenter).rowEntry.onFocusGained(view);
        }
    }
}
