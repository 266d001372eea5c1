/*
 * Handles focus on a package card in two modes. Mode 0, on the feature layout, gives the continue
 * button the focused border when focus arrives and records the card's position as the fragment's
 * selectedIndex. It restores the package border when focus leaves. Any other mode, used for the
 * see-all button, asks focus for that button whenever it gains focus.
 */
package app.payment;

import android.view.View;

import java.util.Objects;

import video.laminar.tv.chaupal.android.R;

public final class PackageFocusListener implements View.OnFocusChangeListener {
    public final PackageViewHolder holder;
    public final int mode;

    public PackageFocusListener(PackageViewHolder packageViewHolder, int mode) {
        this.mode = mode;
        this.holder = packageViewHolder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                PackageViewHolder packageViewHolder = this.holder;
                if (hasFocus) {
                    packageViewHolder.featureLayout.requestFocus();
                    packageViewHolder.continueButton.setBackground(packageViewHolder.adapter.fragment.getResources().getDrawable(R.drawable.bg_button_border));
                    // Mode 0 clicks read this index as the previously selected row to refresh.
                    packageViewHolder.adapter.fragment.selectedIndex = packageViewHolder.getAdapterPosition();
                } else {
                    packageViewHolder.continueButton.setBackground(packageViewHolder.adapter.fragment.getResources().getDrawable(R.drawable.bg_button_border_pkg));
                }
                return;
            default:
                PackageViewHolder packageViewHolder2 = this.holder;
                Objects.requireNonNull(packageViewHolder2);
                if (hasFocus) {
                    packageViewHolder2.seeAllPartnersButton.requestFocus();
                }

        }
    }
}
