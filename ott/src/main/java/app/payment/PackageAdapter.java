/*
 * Binds one card for each package response held by PlansFragment, showing the package of that
 * master plan whose duration code matches the fragment's default duration. Binding reads and
 * writes state shared with the fragment: it seeds defaultPackageMasterId from the first card,
 * records selectedIndex for the card that matches it, and clears showPlansList. It also fills the
 * price, tax, discount, duration and feature text from the fragment's featureInfos,
 * featureDescriptions and durations. Each card gets a FeatureAdapter over the features collected
 * for it, and unselectable or subscribed packages are dimmed to half opacity.
 */
package app.payment;

import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ottsdk.model.payments.packagefeature.Master;
import com.evberen.ottsdk.model.payments.packagefeature.Package;
import com.evberen.ottsdk.model.payments.packagefeature.PackageInfo;
import com.evberen.ottsdk.model.payments.packagefeature.PackageResponse;

import java.util.ArrayList;
import java.util.List;

import app.keys.KeyEventListener;
import app.ui.DpadKeyGuard;
import util.StringUtils;
import video.laminar.tv.chaupal.android.R;

/**
 * Item count and data come straight from fragment.packageResponses, so changes to the list are
 * made on the fragment.
 */
public class PackageAdapter extends RecyclerView.Adapter {

    public final PlansFragment fragment;
    /**
     * Shared by all bindings rather than kept per item: each bind that finds a matching package
     * overwrites it, so it reflects the last card bound.
     */
    public boolean itemSelected = true;
    /**
     * Replaced on every onCreateViewHolder call, so it holds the most recently inflated card
     * rather than any particular one.
     */
    public View packageView;

    public PackageAdapter(PlansFragment fragment, PackageNavClickListener listener) {
        this.fragment = fragment;
        Resources res = fragment.getResources();
        res.getColor(R.color.theme_color);
        res.getColor(R.color.outer_space);
        res.getColor(R.color.dark_jungle_green4);
        res.getColor(R.color.dark_jungle_green2);
        res.getColor(R.color.theme_color);
    }

    @Override
    public int getItemCount() {
        // One card per package response; an empty list shows nothing.
        return fragment.packageResponses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PackageViewHolder pholder = (PackageViewHolder) holder;
        PackageResponse packageResponse = fragment.packageResponses.get(position);
        PackageInfo packageInfo = packageResponse.getPackageInfo();
        ArrayList<FeatureItem> planFeatures = new ArrayList<>();
        // length counts all packages of this master, but the loop acts only on those whose
        // duration code equals fragment.defaultDuration, ignoring case.
        List<Package> filteredPackages = packageInfo.getPackages();
        int length = filteredPackages.size();

        // Only the feature layout and the see-all-partners button take D-pad focus, and every
        // inner view is made unfocusable. The layout's key listener does nothing, while the button
        // forwards keys to the fragment with code 3.
        pholder.featureLayout.setOnKeyListener(DpadKeyGuard.noOpKeyListener);
        pholder.seeAllPartnersButton.setOnKeyListener(new KeyEventListener(fragment, 3));
        StringUtils.log("features ", new Gson().fromJson("", FeatureItem.class), "PackageAdapter");
        Master master = packageInfo.getMaster();
        pholder.featureLayout.setFocusable(true);
        pholder.seeAllPartnersButton.setFocusable(true);
        pholder.featureList.setFocusable(false);
        pholder.partnerAppList.setFocusable(false);
        pholder.packageText.setFocusable(false);
        pholder.packagePrice.setFocusable(false);
        pholder.packageDuration.setFocusable(false);
        pholder.featureText.setFocusable(false);
        pholder.currency.setFocusable(false);
        pholder.packageDurationWatcho.setFocusable(false);
        pholder.listPackagePrice.setFocusable(false);
        pholder.discountText.setFocusable(false);
        pholder.taxText.setFocusable(false);
        pholder.continueButton.setFocusable(false);
        pholder.subscribedImage.setFocusable(false);
        for (int i = 0; i < length; i++) {
            Package pkg = filteredPackages.get(i);
            String durationCode = pkg.getDurationCode();
            // Each package must have a non-null duration code. If several packages match, each one
            // overwrites the shared views, so the last match wins.
            if (durationCode.equalsIgnoreCase(fragment.defaultDuration)) {

                pholder.featureLayout.setTag(pkg);
                // Only a selectable package the user is not subscribed to is shown at full
                // opacity; every other case falls to the dimmed branch.
                if (pkg.getSelectable() && !pkg.getIsSubscribed()) {
                    fragment.showPlansList = false;
                    itemSelected = true;

                    pholder.subscribedImage.setVisibility(View.GONE);
                    pholder.featureLayout.setAlpha(1);
                    pholder.packageText.setAlpha(1);
                    pholder.packagePrice.setAlpha(1);
                    pholder.packageDurationWatcho.setAlpha(1);
                    pholder.currency.setAlpha(1);
                    pholder.listPackagePrice.setAlpha(1);
                    pholder.discountText.setAlpha(1);
                    pholder.taxText.setAlpha(1);
                    pholder.partnerAppList.setAlpha(1);

                    // Set default package
                    int test = pkg.getPackageMasterId();
                    int defaultMasterId = fragment.defaultPackageMasterId;
                    // The default is seeded once: only the card at position 0 sets it, and only
                    // while defaultPackageMasterId is still -1. For example, with the id at -1 and
                    // a first master id of 42, the default becomes 42 and later binds leave it
                    // alone.
                    if (position == 0 && defaultMasterId == -1) {
                        fragment.defaultPackageMasterId = pkg.getPackageMasterId();
                        pholder.continueButton.setBackground(fragment.getResources().getDrawable(R.drawable.bg_button_border));
                        pholder.packageText.setTextColor(fragment.getResources().getColor(R.color.white));
                        pholder.packagePrice.setTextColor(fragment.getResources().getColor(R.color.theme_color));

                    }

                    // Set focus state
                    if (fragment.firstFocusEnabled) {
                        if (pkg.getPackageMasterId() == fragment.defaultPackageMasterId) {
                            fragment.selectedIndex = position;
                            pholder.continueButton.setBackground(fragment.getResources().getDrawable(R.drawable.bg_button_border));
                            pholder.packageText.setTextColor(fragment.getResources().getColor(R.color.white));
                            pholder.packagePrice.setTextColor(fragment.getResources().getColor(R.color.theme_color));
                        } else {
                            pholder.continueButton.setBackground(fragment.getResources().getDrawable(R.drawable.bg_button_border_pkg));
                        }
                    } else {
                        pholder.continueButton.setBackground(fragment.getResources().getDrawable(R.drawable.bg_button_border_pkg));
                    }

                } else {
                    // In the dimmed branch the subscribed badge appears only for subscribed
                    // packages, so a package that is merely unselectable is dimmed without it.
                    if (pkg.getIsSubscribed()) {
                        pholder.subscribedImage.setVisibility(View.VISIBLE);
                    } else {
                        pholder.subscribedImage.setVisibility(View.GONE);
                    }
                    pholder.featureLayout.setAlpha(0.5f);
                    pholder.packageText.setAlpha(0.5f);
                    pholder.packagePrice.setAlpha(0.5f);
                    pholder.currency.setAlpha(0.5f);
                    pholder.packageDurationWatcho.setAlpha(0.5f);
                    pholder.listPackagePrice.setAlpha(0.5f);
                    pholder.discountText.setAlpha(0.5f);
                    pholder.taxText.setAlpha(0.5f);
                    pholder.partnerAppList.setAlpha(0.5f);
                    itemSelected = false;
                }

                JsonObject pkgFeatures = pkg.getFeatures();
                // Features are collected only when the fragment has feature configs; otherwise the
                // else branch fills in just the price, tax, discount and duration.
                int size = fragment.featureInfos.size();
                if (size > 0) {
                    // For each config j with a non-empty code, the package's features JSON is
                    // looked up by that code. A present entry becomes a FeatureItem with the value
                    // as a string, the sale price, the config's data type and entry j of
                    // featureDescriptions. featureDescriptions must therefore line up index by
                    // index with featureInfos.
                    for (int j = 0; j < size; j++) {
                        FeatureConfig feature = fragment.featureInfos.valueAt(j);
                        if (feature != null) {
                            String featureKey = feature.code;
                            if (featureKey != null && !featureKey.equalsIgnoreCase("")) {
                                JsonElement featureElement = pkgFeatures.get(featureKey);
                                FeatureItem item = new FeatureItem();
                                if (featureElement != null) {
                                    item.value = featureElement.getAsString();
                                    item.price = pkg.getSalePrice();
                                    item.valueType = feature.dataType;
                                    item.description = fragment.featureDescriptions.get(j);
                                    planFeatures.add(item);
                                }
                            }
                        }
                        String durationValue = filteredPackages.get(0).getDurationCode();
                        // Takes the first durations entry whose code matches the package's,
                        // ignoring case, for the "for" text and the " / " suffix. With no match, a
                        // recycled view keeps the text from its previous bind.
                        for (int k = 0; k < fragment.durations.size(); k++) {
                            if (fragment.durations.get(k).getCode() != null && fragment.durations.get(k).getCode().equalsIgnoreCase(pkg.getDurationCode())) {
                                pholder.packageDuration.setText(new StringBuilder().append("for ").append(CommonUtils.formatSubscriptionPeriod(fragment.durations.get(k).getCode())).toString());
                                pholder.packageDurationWatcho.setText(new StringBuilder().append(" / ").append(fragment.durations.get(k).getTimeFieldName()).toString());
                                break;
                            }
                        }
                        // The sale price is shown without a symbol; the symbol goes in its own
                        // currency view and is set only when the attributes supply one.
                        pholder.packagePrice.setText(new StringBuilder().append("").append(CommonUtils.formatNumber(pkg.getSalePrice())).toString());
                        if (pkg.getAttributes() != null) {
                            if (pkg.getAttributes().getCurrencySymbol() != null && pkg.getAttributes().getCurrencySymbol().getValue() != null) {
                                pholder.currency.setText(pkg.getAttributes().getCurrencySymbol().getValue());
                            }
                            if (pkg.getAttributes().getTaxInfoTag() != null && pkg.getAttributes().getTaxInfoTag().getValue() != null && !TextUtils.isEmpty(pkg.getAttributes().getTaxInfoTag().getValue())) {
                                pholder.taxText.setText(pkg.getAttributes().getTaxInfoTag().getValue());
                            }
                        }
                        // The struck-through list price and the discount appear only when a list
                        // price exists and exceeds the sale price. For example, list 499 with sale
                        // 399 shows the symbol followed by 499 struck through, while equal prices
                        // hide both.
                        if (pkg.getListPrice() != null && pkg.getListPrice() > pkg.getSalePrice()) {
                            pholder.listPackagePrice.setVisibility(View.VISIBLE);
                            pholder.discountText.setVisibility(View.VISIBLE);
                            pholder.listPackagePrice.setText(new StringBuilder().append(currencySymbolOf(pkg)).append(" ").append(CommonUtils.formatNumber(pkg.getListPrice())).toString());
                            pholder.listPackagePrice.setPaintFlags(pholder.listPackagePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            if (pkg.getAttributes() != null && pkg.getAttributes().getDiscountTag() != null && pkg.getAttributes().getDiscountTag().getValue() != null && !TextUtils.isEmpty(pkg.getAttributes().getDiscountTag().getValue())) {
                                pholder.discountText.setText(pkg.getAttributes().getDiscountTag().getValue());
                            }
                        } else {
                            pholder.listPackagePrice.setVisibility(View.GONE);
                            pholder.discountText.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Without feature configs the card still shows price, currency, tax, discount
                    // and duration for the matched package, but its feature list stays empty.
                    pholder.packagePrice.setText(new StringBuilder().append("").append(CommonUtils.formatNumber(pkg.getSalePrice())).toString());
                    if (pkg.getAttributes() != null) {
                        if (pkg.getAttributes().getCurrencySymbol() != null && pkg.getAttributes().getCurrencySymbol().getValue() != null) {
                            pholder.currency.setText(pkg.getAttributes().getCurrencySymbol().getValue());
                        }
                        if (pkg.getAttributes().getTaxInfoTag() != null && pkg.getAttributes().getTaxInfoTag().getValue() != null && !TextUtils.isEmpty(pkg.getAttributes().getTaxInfoTag().getValue())) {
                            pholder.taxText.setText(pkg.getAttributes().getTaxInfoTag().getValue());
                        }
                    }
                    if (pkg.getListPrice() != null && pkg.getListPrice() > pkg.getSalePrice()) {
                        pholder.listPackagePrice.setVisibility(View.VISIBLE);
                        pholder.discountText.setVisibility(View.VISIBLE);
                        pholder.listPackagePrice.setText(new StringBuilder().append(currencySymbolOf(pkg)).append(" ").append(CommonUtils.formatNumber(pkg.getListPrice())).toString());
                        pholder.listPackagePrice.setPaintFlags(pholder.listPackagePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        if (pkg.getAttributes() != null && pkg.getAttributes().getDiscountTag() != null && pkg.getAttributes().getDiscountTag().getValue() != null) {
                            pholder.discountText.setText(pkg.getAttributes().getDiscountTag().getValue());
                        }
                    } else {
                        pholder.listPackagePrice.setVisibility(View.GONE);
                        pholder.discountText.setVisibility(View.GONE);
                    }
                    String durationValue = filteredPackages.get(0).getDurationCode();
                    for (int k = 0; k < fragment.durations.size(); k++) {
                        if (fragment.durations.get(k).getCode() != null && fragment.durations.get(k).getCode().equalsIgnoreCase(pkg.getDurationCode())) {
                            pholder.packageDuration.setText(new StringBuilder().append("for ").append(CommonUtils.formatSubscriptionPeriod(fragment.durations.get(k).getCode())).toString());
                            pholder.packageDurationWatcho.setText(new StringBuilder().append("/ ").append(fragment.durations.get(k).getTimeFieldName()).toString());
                            break;
                        }
                    }
                }
            }
            // After the last package, the fragment's main list is made unfocusable if
            // showPlansList is still set, since a selectable unsubscribed match would have cleared
            // it.
            if (i == length - 1 && fragment.showPlansList) {
                fragment.mainRecyclerView.setFocusable(false);
            }
        }

        // Whatever the loop chose, the partners button and the duration suffix end up hidden and
        // the plain duration text shown. The title comes from the master, not from the package.
        pholder.seeAllPartnersButton.setVisibility(View.GONE);
        pholder.packageDuration.setVisibility(View.VISIBLE);
        pholder.packageDurationWatcho.setVisibility(View.GONE);
        pholder.packageText.setText(master.getName());

        // A new FeatureAdapter is built on every bind, so a card with no matching package or no
        // configs shows an empty feature list.
        FeatureAdapter featureAdapter = new FeatureAdapter(fragment, planFeatures, null);
        pholder.featureList.setAdapter(featureAdapter);

        AppLogger.log("kelvar", "item select " + itemSelected);
        AppLogger.log("kelvar", "selectedMasterPackPosition " + fragment.selectedIndex);
        AppLogger.log("kelvar", "position " + position);

        if (itemSelected) {
            int selectedMasterPackPosition = fragment.selectedIndex;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent only for layout params and not attached; the root is made
        // unfocusable so focus goes to the inner layout and button set up during binding.
        packageView = LayoutInflater.from(fragment.hostActivity).inflate(R.layout.item_package, parent, false);

        packageView.setFocusable(false);

        return new PackageViewHolder(this, packageView, null);
    }

    /**
     * Returns an empty string when the attributes, the symbol or its value is missing, so the list
     * price text never contains "null".
     */
    private String currencySymbolOf(Package pkg) {
        if (pkg.getAttributes() != null && pkg.getAttributes().getCurrencySymbol() != null && pkg.getAttributes().getCurrencySymbol().getValue() != null) {
            return pkg.getAttributes().getCurrencySymbol().getValue();
        }
        return "";
    }
}
