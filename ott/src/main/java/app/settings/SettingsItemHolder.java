package app.settings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.SettingsAdapter;
import app.auth.ClickHandler;
import video.laminar.tv.chaupal.android.R;

/**
 * One row of the settings menu; a click opens the row's screen through ClickHandler (kind 13).
 */
public class SettingsItemHolder extends RecyclerView.ViewHolder {
    public final SettingsAdapter adapter;
    public final TextView title;

    public SettingsItemHolder(SettingsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.title = itemView.findViewById(R.id.settings_item_title);
        itemView.setOnClickListener(new ClickHandler(this, 13));
    }
}
