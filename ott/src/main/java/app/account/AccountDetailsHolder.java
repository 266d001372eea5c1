/*
 * Holds the views of one account-details row and wires its input: it looks up the label, value,
 * action button and password icon in the inflated row, gives the icon a vector drawable, and
 * installs one shared focus listener plus two click handlers built with this holder and the action
 * codes 0 and 1. The adapter reference is kept so those handlers can reach it through the holder.
 */
package app.account;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.FocusStyleListener;
import androidx.recyclerview.widget.RecyclerView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import video.laminar.tv.chaupal.android.R;

public class AccountDetailsHolder extends RecyclerView.ViewHolder {


    public final AccountAdapter adapter;
    public RelativeLayout settingsGridItem;
    public AppCompatTextView accountDetailsLabel;
    public AppCompatTextView accountDetailsValue;
    public AppCompatButton actionButton;
    public AppCompatImageView passwordIcon;

    /**
     * One listener instance serves both the row and its action button, so focus changes on either
     * reach the same object.
     */
    public View.OnFocusChangeListener focusListener = new FocusStyleListener(this, 6);

    public AccountDetailsHolder(AccountAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        settingsGridItem = itemView.findViewById(R.id.settings_grid_item);
        accountDetailsLabel = itemView.findViewById(R.id.account_details_label);
        accountDetailsValue = itemView.findViewById(R.id.account_details_value);
        actionButton = itemView.findViewById(R.id.action_grid_button);
        passwordIcon = itemView.findViewById(R.id.icon_password);
        // The drawable is built from resources with a null theme; the row layout must contain
        // icon_password, or the next line fails on a null view.
        VectorDrawableCompat drawable = VectorDrawableCompat.create(itemView.getResources(), R.drawable.ic_password, null);
        passwordIcon.setImageDrawable(drawable);

        itemView.setOnFocusChangeListener(focusListener);
        actionButton.setOnFocusChangeListener(focusListener);

        itemView.setOnClickListener(new ClickHandler(this, 0));
        actionButton.setOnClickListener(new ClickHandler(this, 1));

        itemView.setFocusable(true);
    }

}
