/*
 * Handles clicks on a package card in modes set at construction. Mode 0, on the card's feature
 * layout, selects the package, moves the highlight and records the card's texts in the fragment.
 * It then builds a single sign-on URL carrying a Base64 token, sends an analytics event and calls
 * resumeInterruptedPurchase. Mode 1, on the see-all button, opens a dialog with a five-column grid
 * of partners taken from the clicked view's tag, and puts a mode 2 listener on its close button.
 * Any mode other than 0 and 1 dismisses that dialog, so mode 1 must have run first.
 */
package app.payment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ButtonFocusListener2;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.GridSpacingItemDecoration;
import com.evberen.ott.utils.OttSdkUtils;

import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.payments.packagefeature.Package;
import com.evberen.ottsdk.model.user.Configs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import video.laminar.tv.chaupal.android.R;

public final class PackageClickListener implements View.OnClickListener {
    public final PackageViewHolder holder;
    public final int mode;

    public PackageClickListener(PackageViewHolder packageViewHolder, int mode) {
        this.mode = mode;
        this.holder = packageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PackageViewHolder packageViewHolder = this.holder;
                Objects.requireNonNull(packageViewHolder);
                Package currentPackage = (Package) view.getTag();
                // Only a null tag or a selectable package the user is not subscribed to goes on;
                // clicks on other packages do nothing.
                if (currentPackage == null || (currentPackage.getSelectable() && !currentPackage.getIsSubscribed())) {
                    // The card's shown name, price, duration and currency are copied into the
                    // fragment's dialogArgs, and the price text also becomes pendingTag.
                    packageViewHolder.adapter.fragment.dialogArgs.put("packageText", packageViewHolder.packageText.getText().toString());
                    packageViewHolder.adapter.fragment.dialogArgs.put("packagePriceText", packageViewHolder.packagePrice.getText().toString());
                    packageViewHolder.adapter.fragment.dialogArgs.put("packageDurationText", packageViewHolder.packageDuration.getText().toString());
                    packageViewHolder.adapter.fragment.dialogArgs.put("packageItemCurrency", packageViewHolder.currency.getText().toString());
                    packageViewHolder.adapter.fragment.pendingTag = packageViewHolder.packagePrice.getText().toString();
                    packageViewHolder.adapter.fragment.firstFocusEnabled = false;
                    PackageAdapter adapter = packageViewHolder.adapter;
                    // The row at the old selectedIndex is refreshed before the index is
                    // overwritten, then the new row is refreshed, so the highlight moves from one
                    // card to the other.
                    adapter.notifyItemChanged(adapter.fragment.selectedIndex);

                    packageViewHolder.adapter.fragment.selectedIndex = packageViewHolder.getAdapterPosition();
                    PackageAdapter adapter2 = packageViewHolder.adapter;
                    adapter2.notifyItemChanged(adapter2.fragment.selectedIndex);
                    PlansFragment fragment = packageViewHolder.adapter.fragment;
                    // With a null tag, validity and package id go into the token as empty strings.
                    String valueOf = currentPackage == null ? "" : String.valueOf(currentPackage.getExpiryDate());
                    String valueOf2 = currentPackage == null ? "" : String.valueOf(currentPackage.getId());
                    String url = "";
                    String boxId = "";

                    Configs config = OttSdkUtils.getAppConfigurations2(fragment.getContext());
                    if (config != null && config.getSiteURL() != null) {
                        url = config.getSiteURL();
                        AppLogger.log("siteurl>>", url);
                    }
                    PreferenceManager preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(fragment.getContext());
                    int clientId;
                    // Without a preference manager no token is added, and url stays the bare site
                    // URL, or empty when the configuration has none.
                    if (preferenceManager != null) {
                        String sessionId = "";
                        if (preferenceManager.getSessionId() != null) {
                            sessionId = preferenceManager.getSessionId();
                        }
                        if (preferenceManager.getDeviceUniqueId() != null) {
                            boxId = preferenceManager.getDeviceUniqueId();
                        }

                        clientId = preferenceManager.getYuppDeviceId();
                        AppLogger.log("DEBUG", "boxId " + boxId);
                        AppLogger.log("DEBUG", "clientId " + clientId);
                        // The token is key===value pairs joined by "&&&": box id "B1", session
                        // "S1", client 7, validity 0 and package 42 give
                        // "bi===B1&&&si===S1&&&ci===7&&&validity===0&&&redirect===buy/order-summary/42",
                        // then theme and source are added.
                        String siteurl =  "bi===" + boxId + "&&&si===" + sessionId + "&&&ci===" + clientId + "&&&validity===" + valueOf + "&&&redirect===buy/order-summary/" + valueOf2;
                        siteurl = siteurl + "&&&theme===w";
                        siteurl = siteurl + "&&&source===Account";
                        // NO_WRAP keeps the Base64 on one line; URL-encoding then escapes its '+',
                        // '/' and '=' for the query string.
                        String base64 = Base64.encodeToString(siteurl.getBytes(), Base64.NO_WRAP);
                        String encoded = base64;
                        try {
                            encoded = URLEncoder.encode(base64, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            // ignore, use original
                        }


                            if (url.endsWith("/")) {
                                url = url+"sso/manage?ut="+encoded;
                            }else {
                                url = url+"/sso/manage?ut="+encoded;
                            }
                    }

                    // The QR page URL is stored on the fragment before resumeInterruptedPurchase runs.
                    fragment.showPlansQrMessage = url;
                    // Log the subscription_page_clicked event
                    AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
                    // Event fields come from the card's shown price and name, with
                    // AppConfig.DEFAULT_VALUE standing in for a null text.
                    String priceText = packageViewHolder.packagePrice.getText().toString();
                    String nameText = packageViewHolder.packageText.getText().toString();
                    HashMap map = new HashMap<>();
                    map.put("page_name", "plans");
                    map.put("source", analyticsHelper.source);
                    map.put("action", "Proceed");
                    map.put("plan_price", priceText == null ? AppConfig.DEFAULT_VALUE : priceText);
                    map.put("plan_Name", nameText == null ? AppConfig.DEFAULT_VALUE : nameText);
                    CleverTapTracker.getInstance().sendEvent("subscription_page_clicked", map);

                    // Called last, after dialogArgs, pendingTag, selectedIndex and
                    // showPlansQrMessage are all set.
                    fragment.resumeInterruptedPurchase();
                }
                return;

            case 1:

                final PackageViewHolder holder = this.holder;

                Objects.requireNonNull(holder);
                // The see-all button's tag is expected to hold the partner list; the new Dialog
                // replaces any earlier one kept in the holder.
                List partnerList = (ArrayList) view.getTag();
                holder.seeAllDialog = new Dialog(holder.adapter.fragment.getContext());
                // The fragment's context must be an Activity, since that Activity's layout
                // inflater builds the dialog view.
                View dialView = ((Activity) holder.adapter.fragment.getContext()).getLayoutInflater().inflate(R.layout.see_all_partners_layout, null);
                holder.seeAllDialog.setContentView(dialView);

                RecyclerView recyclerView = (RecyclerView) dialView.findViewById(R.id.apps_list);
                TextView packageText = (TextView)dialView.findViewById(R.id.package_type_text);
                TextView totalPacks = (TextView) dialView.findViewById(R.id.total_packs);
                // The count label is only set for a non-empty list; 12 partners read "Packs of 12
                // apps".
                if (partnerList != null && partnerList.size() > 0 )
                    totalPacks.setText("Packs of " +partnerList.size() + " apps");

                Button buttonClose = (Button) dialView.findViewById(R.id.button_close);
                buttonClose.setOnFocusChangeListener(new ButtonFocusListener2(buttonClose, 1));
                // Touches outside don't close the dialog; the close button's handler is the path
                // that also resets isTvod.
                holder.seeAllDialog.setCanceledOnTouchOutside(false);

                if (holder.packageText != null) {
                    packageText.setText(holder.packageText.getText().toString());
                }

                // isTvod stays true while the dialog is open and is set back to false by the close
                // mode.
                holder.adapter.fragment.isTvod = true;
                recyclerView.setLayoutManager(new GridLayoutManager(holder.adapter.fragment.requireContext(), 5));
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 4, true));
                recyclerView.setAdapter(new PartnerImageAdapter(holder.adapter, holder.adapter.fragment.requireContext(), partnerList));
                holder.seeAllDialog.getWindow().setBackgroundDrawable(new ColorDrawable(holder.adapter.fragment.getResources().getColor(R.color.transparent_40)));
                // The dialog takes 45% of the screen width and 70% of its height, truncated to
                // whole pixels: 1920x1080 gives 864x756.
                int width = (int) (holder.adapter.fragment.getResources().getDisplayMetrics().widthPixels * 0.45);
                int height = (int) (holder.adapter.fragment.getResources().getDisplayMetrics().heightPixels * 0.7);
                holder.seeAllDialog.getWindow().setLayout(width, height);
                holder.seeAllDialog.show();
                buttonClose.setOnClickListener(new PackageClickListener(holder, 2));

                return;
            // Close mode, reached from the dialog's close button: clears isTvod and dismisses the
            // dialog that mode 1 stored in the holder.
            default:
                PackageViewHolder holder2 = this.holder;
                holder2.adapter.fragment.isTvod = false;
                holder2.seeAllDialog.dismiss();

        }
    }
}
