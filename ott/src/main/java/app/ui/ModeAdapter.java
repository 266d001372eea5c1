/*
 * Backs two lists by mode. Mode 0, built for a SplashFragment, shows its countries with flag, name
 * and dialing code. Mode 1, built for a DetailsFragment, shows tab titles from the items list it
 * stores on that fragment. Rows are read from the owner's fields at count and bind time, so the
 * owner's lists must be current before the list refreshes. In mode 1, binding the row at the
 * owner's index also builds and installs that tab's GridFragment, so a change of index takes
 * effect when rows are rebound.
 */
package app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ottsdk.model.Country;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class ModeAdapter extends RecyclerView.Adapter {
    public int mode;
    public final Object owner;

    public ModeAdapter(SplashFragment owner, BannerActionListener listener) {
        this.mode = 0;
        this.owner = owner;
    }

    public ModeAdapter(DetailsFragment owner, List<TabSection> items) {
        this.mode = 1;
        this.owner = owner;
        // The list is written onto the owner, so owner.items and this adapter's rows stay the same
        // list until the owner reassigns it.
        owner.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_country_code, parent, false);
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                return new CountryViewHolder(this, view, null);
            default:
                // Inflates with the owner's activity field rather than the parent's context, so
                // that field must be set before the list lays out.
                View view2 = LayoutInflater.from(((DetailsFragment) this.owner).activity).inflate(R.layout.item_detail_tab, parent, false);
                return new TextItemViewHolder(this, view2, null);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                CountryViewHolder countryHolder = (CountryViewHolder) holder;
                Country countryInfo = (Country) ((SplashFragment) this.owner).countries.get(position);
                Glide.with(((SplashFragment) this.owner).activity).load(countryInfo.getIconUrl()).into(countryHolder.flagIcon);
                countryHolder.countryName.setText(countryInfo.getName());
                TextView textView = countryHolder.countryCode;
                // The dialing code is shown with a leading plus; an ISD code of 91 displays as
                // "+91".
                textView.setText("+" + countryInfo.getIsdCode());
                return;
            default:
                TextItemViewHolder textHolder = (TextItemViewHolder) holder;
                TabSection tabData = (TabSection) ((DetailsFragment) this.owner).items.get(position);

                textHolder.label.setText(tabData.tabs.getTitle());
                textHolder.label.setTag(tabData.viewAllPath);
                // Selected state comes from the owner's index; the selected row gets it again in
                // the block below.
                textHolder.label.setSelected(((DetailsFragment) this.owner).index == position);

                // Binding the selected row builds a new GridFragment for that tab's path and
                // stores it as the owner's child fragment, unless the stored one already shows it.
                boolean rebuilt = false;
                if (position == ((DetailsFragment) this.owner).index) {
                    textHolder.label.setTextColor(((DetailsFragment) this.owner).getResources().getColor(R.color.black));
                    textHolder.label.requestFocus();
                    textHolder.label.setSelected(true);
                    String path = tabData.viewAllPath;
                    Bundle bundle = new Bundle();
                    bundle.putString(AppConstants.KEY_CONTENT_PATH, path);
                    String className = DetailsFragment.class.getSimpleName();
                    String tabName = ((DetailsFragment) this.owner).eventName;
                    String textName = tabData.tabs.getTitle();
                    // getSimpleName of a named class is its non-empty name, so the source-screen
                    // key is always put.
                    if (!className.equalsIgnoreCase("")) {
                        bundle.putString(AppConstants.KEY_SOURCE_SCREEN, className);
                    }
                    bundle.putString("EVENT_NAME", "Episodes");
                    bundle.putString("SELECTED_TAB", textName);
                    Bundle current = ((DetailsFragment) this.owner).childFragment != null ? ((DetailsFragment) this.owner).childFragment.getArguments() : null;
                    // A new grid is built when no child exists, the child is not added, or its
                    // stored path or tab title differ. Rebinding the same selected tab after a
                    // scroll keeps the current grid. Moving the index to a tab with another path
                    // replaces it.
                    if (current == null || !((DetailsFragment) this.owner).childFragment.isAdded()
                            || !TextUtils.equals(path, current.getString(AppConstants.KEY_CONTENT_PATH))
                            || !TextUtils.equals(textName, current.getString("SELECTED_TAB"))) {
                        GridFragment gridFragment = new GridFragment();
                        gridFragment.setArguments(bundle);
                        ((DetailsFragment) this.owner).childFragment = gridFragment;
                        rebuilt = true;
                    }
                } else {
                    textHolder.label.setTextColor(((DetailsFragment) this.owner).getResources().getColor(R.color.white));
                }

                // This runs only when the selected row has just stored a new child fragment.
                if (rebuilt && ((DetailsFragment) this.owner).childFragment != null) {
                    androidx.fragment.app.FragmentTransaction transaction = ((DetailsFragment) this.owner).fragmentManager.beginTransaction();

                    transaction.replace(R.id.details_fragment_frame, ((DetailsFragment) this.owner).childFragment, null);

                    transaction.commit();
                }

                return;
        }
    }

    @Override
    public int getItemCount() {
        switch (this.mode) {
            case 0:
                // A null countries list counts as zero rows; mode 1 has no such guard and needs
                // items set.
                return ((SplashFragment) this.owner).countries != null ? ((SplashFragment) this.owner).countries.size() : 0;
            default:
                return ((DetailsFragment) this.owner).items.size();
        }
    }
}
