/*
 * Holds the views of one package card for PackageAdapter and wires its behaviour once per holder:
 * a vertical feature list, a five-column partner grid, and click and focus listeners. The feature
 * layout gets mode 0 of both PackageClickListener and PackageFocusListener, and the see-all button
 * gets mode 1 of both, so the listeners work through these fields. The holder also keeps the
 * see-all dialog, so the close handler can dismiss the one that was opened.
 */
package app.payment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.utils.GridSpacingItemDecoration;

import video.laminar.tv.chaupal.android.R;

public class PackageViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TYPE = 0;
    public final PackageAdapter adapter;
    public AppCompatTextView currency;
    public AppCompatTextView discountText;
    public AppCompatTextView featureText;
    public AppCompatTextView listPackagePrice;
    public RecyclerView featureList;
    public RelativeLayout featureLayout;
    public RecyclerView partnerAppList;
    public AppCompatTextView packageDuration;
    public AppCompatTextView packageDurationWatcho;
    public AppCompatTextView packagePrice;
    public AppCompatTextView packageText;
    public AppCompatTextView taxText;
    /**
     * Null until the see-all button is clicked; each click replaces it with a new dialog.
     */
    public Dialog seeAllDialog = null;
    public AppCompatImageView subscribedImage;
    public AppCompatButton continueButton;
    public AppCompatButton seeAllPartnersButton;

    public PackageViewHolder(PackageAdapter adapters, View view, PackageNavClickListener packageNavClickListener) {
        super(view);

        this.adapter = adapters;
        this.packageText = (AppCompatTextView) view.findViewById(R.id.package_type_text);
        this.subscribedImage = (AppCompatImageView) view.findViewById(R.id.subscribed_text);
        this.packagePrice = (AppCompatTextView) view.findViewById(R.id.package_Price_text);
        this.listPackagePrice = (AppCompatTextView) view.findViewById(R.id.list_package_Price_text);
        this.featureList = (RecyclerView) view.findViewById(R.id.feature_recycler_view);
        this.currency = (AppCompatTextView) view.findViewById(R.id.package_item_currency);
        this.packageDuration = (AppCompatTextView) view.findViewById(R.id.package_duration_text);
        this.packageDurationWatcho = (AppCompatTextView) view.findViewById(R.id.package_duration_text_watcho);
        this.discountText = (AppCompatTextView) view.findViewById(R.id.package_discount_text);
        this.taxText = (AppCompatTextView) view.findViewById(R.id.package_tax_text);
        this.featureText = (AppCompatTextView) view.findViewById(R.id.package_feature_text);
        this.featureLayout = (RelativeLayout) view.findViewById(R.id.feature_rl);
        this.continueButton = (AppCompatButton) view.findViewById(R.id.action_continue);
        this.partnerAppList = (RecyclerView) view.findViewById(R.id.partner_app_list);
        this.seeAllPartnersButton = (AppCompatButton) view.findViewById(R.id.see_all_partners_button);
        this.featureList.setLayoutManager(new LinearLayoutManager(this.featureList.getContext(), LinearLayoutManager.VERTICAL, false));
        // Fixed size lets the feature list skip remeasuring itself when only its items change.
        this.featureList.setHasFixedSize(true);

        // requireContext throws IllegalStateException if the fragment is not attached, so holders
        // can only be built while it is.
        Context context = this.adapter.fragment.requireContext();
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        this.partnerAppList.setLayoutManager(layoutManager);
        // Grid spacing here is 6 with edges included, against 4 in the see-all dialog's grid.
        this.partnerAppList.addItemDecoration(new GridSpacingItemDecoration(5, 6, true));

        // Clicking the feature layout is what selects the package and starts the purchase path.
        featureLayout.setOnClickListener(new PackageClickListener(this, 0));
        this.seeAllPartnersButton.setOnClickListener(new PackageClickListener(this, 1));
        this.featureLayout.setOnFocusChangeListener(new PackageFocusListener(this, 0));
        this.seeAllPartnersButton.setOnFocusChangeListener(new PackageFocusListener(this, 1));

        // Every holder created sends focus back to the fragment's main list when that list exists.
        if (adapter.fragment.mainRecyclerView != null) {
            adapter.fragment.mainRecyclerView.requestFocus();
        }
    }
}
