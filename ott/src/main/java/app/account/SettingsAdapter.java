package app.account;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingsItemHolder;
import video.laminar.tv.chaupal.android.R;

/**
 * The settings menu: one row per navigation item of the fragment; the selected row is marked.
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsItemHolder> {
    public final SettingsFragment fragment;

    public SettingsAdapter(SettingsFragment fragment, Object unused) {
        this.fragment = fragment;
        // the fragment refreshes the whole menu on each row's click: with stable ids its rows stay
        // attached, so the focused row keeps the focus (else it went to the first view of the window)
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public SettingsItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SettingsItemHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SettingsItemHolder holder, int position) {
        holder.title.setText(fragment.navSettingsItems[position]);
        holder.itemView.setSelected(position == fragment.selectedIndex);
    }

    @Override
    public int getItemCount() {
        return fragment.navSettingsItems == null ? 0 : fragment.navSettingsItems.length;
    }
}
