/*
 * Looks up the five views of one language card once, when the holder is built: title, selection
 * icon, native-language image, background card and picture card. LanguageAdapter's binding then
 * reuses them without further lookups. Each cast throws ClassCastException if the layout gives
 * that id a different view type.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import video.laminar.tv.chaupal.android.R;

public final class LanguageViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final AppCompatImageView selectionIcon;
    public final ImageView nativeImage;
    public final CardView backgroundContainer;
    public final AppCompatImageView imageCard;


    public LanguageViewHolder(@NonNull AhaLanguageFragment fragment, View v) {
        super(v);
        View findViewById = v.findViewById(R.id.language_title);
        this.title = (TextView) findViewById;

        View findViewById2 = v.findViewById(R.id.icon_selection);
        this.selectionIcon = (AppCompatImageView) findViewById2;

        View findViewById3 = v.findViewById(R.id.native_language_image);
        this.nativeImage = (ImageView) findViewById3;

        View findViewById4 = v.findViewById(R.id.language_bg_container);
        this.backgroundContainer = (CardView) findViewById4;

        View findViewById5 = v.findViewById(R.id.language_imageCard);
        this.imageCard = (AppCompatImageView) findViewById5;
    }

}
