/*
 * Caches the title, icon, check-mark and focus-overlay views of one partner filter card, so they
 * are found once per card rather than on every bind.
 */
package app.details2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.PartnerFilterAdapter;
import video.laminar.tv.chaupal.android.R;

public final class NetworkViewHolder extends RecyclerView.ViewHolder
  {
    public TextView titleView;
    public AppCompatImageView iconView;
    public final AppCompatImageView checkMark;
    public FrameLayout focusOverlay;
    
    public NetworkViewHolder(PartnerFilterAdapter adapter, View itemView)
    {
        super(itemView);
        // All views are looked up inside itemView, so a missing id leaves the matching field null.
        View findViewById = itemView.findViewById(R.id.partner_title);
        this.titleView = ((TextView)findViewById);
        RelativeLayout mainLayout = (RelativeLayout) itemView.findViewById(R.id.main_layout);
        View findViewById2 = itemView.findViewById(R.id.partner_icon);
        this.iconView = ((AppCompatImageView)findViewById2);
        // Each cast fails with ClassCastException if the card layout gives the id a different view
        // type.
        View findViewById3 = itemView.findViewById(R.id.check_mark);
        this.checkMark = ((AppCompatImageView)findViewById3);
        View findViewById4 = itemView.findViewById(R.id.focus_overlay);
        this.focusOverlay = ((FrameLayout)findViewById4);
      }
  }
