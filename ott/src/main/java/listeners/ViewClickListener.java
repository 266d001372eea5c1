package listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.tv.cards.BannerPresenter;
import com.evberen.ott.utils.NavigationHelper;

/**
 * Click handler chosen by kind. Kind 1: the banner's search icon opens the search screen with an
 * empty query. The presenter's context must be the hosting FragmentActivity.
 */
public class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            NavigationHelper.showSearchFragment((FragmentActivity) ((BannerPresenter) target).context, "", new Bundle());
        }
    }
}
