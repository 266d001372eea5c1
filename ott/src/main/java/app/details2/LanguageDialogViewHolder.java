/*
 * Holds the views of one language row in a RecyclerView: the title, the English title and the
 * selection icon, looked up once when the holder is created. Clicks on the whole row go to a
 * ClickHandler built with this holder, the adapter and mode 4.
 */
package app.details2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import video.laminar.tv.chaupal.android.R;

import app.ui.LanguageCardAdapter;
import app.ui.click.ClickHandler;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageDialogViewHolder extends RecyclerView.ViewHolder
{
    public static final int DEFAULT_VALUE = 0;
    public final TextView englishTitleView;
    public final AppCompatImageView iconView;
    public final TextView titleView;

    public LanguageDialogViewHolder(LanguageCardAdapter adapter, View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.language_title);
        // The Kotlin Intrinsics checks throw a NullPointerException right away if the row layout
        // lacks any of the three ids, rather than failing later when the row is bound.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.icon_selection);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.iconView = (AppCompatImageView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.language_title_eng);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.englishTitleView = (TextView) findViewById3;
        // The listener is on the row's root view, so a tap anywhere in the row counts as a
        // selection.
        itemView.setOnClickListener(new ClickHandler(this, adapter, 4));
    }
}
