/*
 * Caches the title, English title and selection icon views of one language card and attaches its
 * click and focus listeners. Both listeners receive the adapter. The focus listener also gets the
 * adapter's owner cast to LanguageFragment, so this holder only works under an adapter built in
 * mode 0.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.click.ClickHandler;

import video.laminar.tv.chaupal.android.R;

public final class LanguageCardViewHolder extends RecyclerView.ViewHolder {
    public static final int $stable = 0;
    public final TextView titleView;
    public final AppCompatImageView selectionIcon;
    public final TextView engTitleView;

    public LanguageCardViewHolder(final LanguageCardAdapter adapter2, View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.language_title);
        this.selectionIcon = itemView.findViewById(R.id.icon_selection);
        this.engTitleView = itemView.findViewById(R.id.language_title_eng);
        itemView.setOnClickListener(new ClickHandler(this, adapter2, 2));
        LanguageFragment languageFragment = (LanguageFragment) adapter2.owner;
        itemView.setOnFocusChangeListener(new SwitchFocusListener2(languageFragment, this, adapter2, 0));
    }
}
