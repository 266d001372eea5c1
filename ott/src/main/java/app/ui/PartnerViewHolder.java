/*
 * Holds the views of one partner filter card. They are looked up once in the constructor, so the
 * adapter can bind title, icon, check mark and focus overlay without repeated findViewById calls.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import video.laminar.tv.chaupal.android.R;

/**
 * View holder for a single partner filter card.
 */
public final class PartnerViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public AppCompatImageView icon;
    /**
     * The only final view field, set once here; title, icon and overlay can be reassigned later.
     */
    public final AppCompatImageView checkMark;
    public FrameLayout overlay;

    /**
     * Every lookup passes through Intrinsics.checkNotNullExpressionValue. A layout lacking any of
     * these ids throws here at construction rather than later during binding, and a view of
     * another type fails at its cast.
     */
    public PartnerViewHolder(final PartnerFilterAdapter partnerFilterAdapter, final View view) {
        super(view);

        View titleView = view.findViewById(R.id.partner_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.title = (TextView) titleView;
        View mainView = view.findViewById(R.id.main_layout);
        Intrinsics.checkNotNullExpressionValue(mainView, "findViewById(...)");
        RelativeLayout rlMain = (RelativeLayout) mainView;
        View iconView = view.findViewById(R.id.partner_icon);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
        this.icon = (AppCompatImageView) iconView;
        View checkMarkView = view.findViewById(R.id.check_mark);
        Intrinsics.checkNotNullExpressionValue(checkMarkView, "findViewById(...)");
        this.checkMark = (AppCompatImageView) checkMarkView;
        View overlayView = view.findViewById(R.id.focus_overlay);
        Intrinsics.checkNotNullExpressionValue(overlayView, "findViewById(...)");
        this.overlay = (FrameLayout) overlayView;

    }

}
