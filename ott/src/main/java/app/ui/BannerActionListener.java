/*
 * Passes focus and item-click callbacks on to a host fragment that is held as a plain Object.
 * Focus events go to the host's selectorHelper, if it has one. Before that, the view is tagged
 * with the banner dot index that is currently selected. An item click stores the clicked country's
 * name and dialing code in preferences, then triggers the activity's back action. Each method
 * casts the host: focus calls need a BannerDotFragment and clicks need a SplashFragment, or the
 * cast throws ClassCastException.
 */
package app.ui;

import android.view.View;

import app.ui.events.FocusListener;
import app.tv.cards.DotIndicatorPresenter;
import com.evberen.ott.ui.fragment.BannerDotFragment;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.IRecyclerView;
import com.evberen.ott.utils.OnRecyclerItemListener;
import com.evberen.ottsdk.model.Country;

import video.laminar.tv.chaupal.android.R;

public class BannerActionListener implements FocusListener , OnRecyclerItemListener{
    /**
     * Holds the fragment passed to the constructor. It is cast per callback, so one instance
     * serves only the callbacks that match its host's type.
     */
    public final Object host;



    public BannerActionListener(Object target){
        this.host = target;

    }
    @Override
    public void onFocusChanged(View view, boolean hasFocus) {
         AppLogger.log("tag", "onItemActionListener constructBannersDotItemsAdapter"+ ((BannerDotFragment) host).selectorHelper);

        if (((BannerDotFragment) host).selectorHelper != null) {
            // The tag is set before forwarding, so the helper can read the static selectedPosition
            // from DotIndicatorPresenter off the view while it handles the change.
            view.setTag(R.string.banner_selected_position, DotIndicatorPresenter.selectedPosition);
            ((BannerDotFragment) host).selectorHelper.onFocusChanged(view, hasFocus);
        }
    }

    @Override
    public void onFocusGained(View view) {
        if (((BannerDotFragment) host).selectorHelper != null) {
            ((BannerDotFragment) host).selectorHelper.onFocusGained(view);
        }
    }

    /**
     * Selection events need no action here.
     */
    @Override
    public void onItemSelected(IRecyclerView parent, View view, int position, int index) {

    }

    @Override
    public void onItemClick(IRecyclerView parent, View view, int position) {
        // position indexes host.countries directly. Each preference is committed on its own before
        // the back action runs.
        Country country = (Country) ((SplashFragment) host).countries.get(position);
            ((SplashFragment) host).appPreferences.editor.putString("pref_key_country_name", country.getName()).commit();
            ((SplashFragment) host).appPreferences.editor.putString("pref_key_country_code", country.getIsdCode().toString()).commit();
        ((SplashFragment) host).activity.onBackPressed();
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onItemLongClick(IRecyclerView parent, View view, int position) {

    }
}
