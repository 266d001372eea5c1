/*
 * Inflates the banner_content_view layout into this frame and keeps its banner area, title,
 * subtitle and button views, so callers can fill and wire them through the getters. The views are
 * looked up once, in the constructor, and the same instances are returned on every call.
 */
package app.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import video.laminar.tv.chaupal.android.R;

/** A banner cell: its image area with a title, a subtitle and a watch button. */
public class BannerContentView extends FrameLayout {
    private final ConstraintLayout banner;
    private final TextView title;
    private final TextView subtitle;
    private final LinearLayout button;

    public BannerContentView(Context context) {
        super(context);
        // Passing true attaches the layout's views under this frame. The findViewById calls below
        // search this view, so they must come after this line.
        LayoutInflater.from(context).inflate(R.layout.banner_content_view, this, true);
        banner = findViewById(R.id.banner_content);
        title = findViewById(R.id.banner_content_title);
        subtitle = findViewById(R.id.banner_content_subtitle);
        button = findViewById(R.id.banner_content_button);
    }

    public TextView getTittle() {
        return title;
    }

    public TextView getSubtittle() {
        return subtitle;
    }

    public LinearLayout getButton() {
        return button;
    }

    public ConstraintLayout getBanner() {
        return banner;
    }
}
