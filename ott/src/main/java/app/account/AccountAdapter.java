/*
 * Feeds a RecyclerView for several account screens, chosen by the ScreenType given to the
 * constructor. For the account, voucher and subscription screens, the constructor fills rowTypes
 * with one code per row, using the codes the binder knows: 0 phone, 1 plan, 3 password, 4 email
 * and 10 voucher. getItemCount returns the length of that array, and onBindViewHolder switches on
 * the code to fill an AccountDetailsHolder. For the active-screens and partners screens, the
 * constructor copies the passed collection, the count is its size, and each element is bound into
 * an AccountDeviceViewHolder. Plan rows find their package through the static itemOffset, so the
 * constructor's layout decisions and the binder must agree.
 */
package app.account;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ottsdk.model.user.ActiveStreamSessions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.ui.events.ButtonListener;
import com.evberen.ott.utils.CommonUtils;
import app.analytics2.ScreenType;

import video.laminar.tv.chaupal.android.R;

public class AccountAdapter extends RecyclerView.Adapter {

    /**
     * Number of rows ahead of the first plan row; a plan row reads activePackages at its position
     * minus this value. It is static, so every instance shares it and the ACCOUNT adapter
     * constructed most recently decides it.
     */
    public static int itemOffset;
    public String TAG = AccountAdapter.class.getSimpleName();
    public Context context;
    public ScreenType screenType;
    /**
     * One code per row for the non-device screens; it stays null for ACTIVE_SCREENS and
     * ACTIVE_PARTNERS, whose counts come from their lists instead.
     */
    public int[] rowTypes;
    public List activePartners;
    public List activeScreens;
    /**
     * Set once the last partner row has been bound; after that, rebinding row 0 no longer pulls
     * focus back to the start.
     */
    public boolean lastItemReached;
    public ButtonListener buttonListener;
    /**
     * Text for a plan row. The constructor sets it from a String or a single package, and binding
     * a plan row overwrites it.
     */
    public String planText;
    public User user;
    /**
     * Packages shown one per plan row; filled only when the ACCOUNT screen receives a List.
     */
    public List activePackages = new ArrayList();

    /**
     * What o must be depends on type: a List of ActivePackagesResponse, a single package or a
     * String for ACCOUNT, and a Collection for the two device screens. The voucher and
     * subscription screens do not read it.
     */
    public AccountAdapter(Context context, ScreenType type, Object o) {
        activeScreens = new ArrayList();
        activePartners = new ArrayList();
        lastItemReached = false;
        user = null;
        this.context = context;
        this.screenType = type;
        // The logged-in user decides which contact rows appear; a null user gets the phone, email
        // and plan layout.
        user = OttSdkUtils.getOrCreatePreferenceManager(context).getLoggedUser();
        OttSdkUtils.getAppConfigurations2(this.context);

        switch (type) {
            case REDEEM_VOUCHER:
                rowTypes = new int[]{10};
                break;
            case ACCOUNT:
                boolean isListType = o instanceof List;

                // A list gets one plan row per package after the contact rows. For example, a user
                // with both email and phone and 3 packages gives 5 rows and offset 2; any other
                // user, or no user, gives 4 rows and offset 1.
                if (isListType) {
                    if (user != null && !TextUtils.isEmpty(user.getEmail()) && !TextUtils.isEmpty(user.getPhoneNumber())) {
                        itemOffset = 2;
                        rowTypes = new int[((List) o).size() + 2];
                    } else {
                        itemOffset = 1;
                        rowTypes = new int[((List) o).size() + 1];
                    }
                } else {
                    // Without a list there is a single plan row after the contact rows. Email only
                    // gives [4, 1] and phone only gives [0, 1]; both, neither or no user give [0,
                    // 4, 1] with offset 2.
                    if (user != null) {
                        itemOffset = 1;
                        if (!TextUtils.isEmpty(user.getEmail()) && TextUtils.isEmpty(user.getPhoneNumber())) {
                            rowTypes = new int[]{4, 1};
                        } else if (!TextUtils.isEmpty(user.getPhoneNumber()) && TextUtils.isEmpty(user.getEmail())) {
                            rowTypes = new int[]{0, 1};
                        } else {
                            rowTypes = new int[]{0, 4, 1};
                            itemOffset = 2;
                        }
                    } else {
                        rowTypes = new int[]{0, 4, 1};
                        itemOffset = 2;
                    }

                }

                    // A String is shown unchanged on the plan row.
                    if (o instanceof String) {
                        planText = (String) o;
                    } else if (o instanceof ActivePackagesResponse) {
                        // Every non-list array built above ends with the plan row, which shows
                        // this package.
                        rowTypes[rowTypes.length - 1] = 1;
                        ActivePackagesResponse pack = (ActivePackagesResponse) o;
                        // A single package shows as name-type, e.g. name Gold and type Monthly
                        // give "Gold-Monthly". A recurring package then adds either an expiry
                        // line, if unsubscribed, or an auto-renew note.
                        planText = pack.getName() + '-' + pack.getPackageType();
                        if (pack.getIsRecurring()) {
                            if (pack.getIsUnSubscribed())
                                planText += '\n' + "Package Expires on " + CommonUtils.formatDateShort(pack.getExpiryDate());
                            else
                                planText += " will auto renew on " + CommonUtils.formatDateShort(pack.getExpiryDate());
                        }


                    } else if (isListType) {
                        // Picks the first row's code for the list layout: 4 for email only, and 0
                        // for no user or phone only. The value 2 means both a phone row and an
                        // email row come before the plan rows.
                        int accountViewType;
                        if (this.user != null && !TextUtils.isEmpty(this.user.getEmail()) && TextUtils.isEmpty(this.user.getPhoneNumber()))
                            accountViewType = 4;
                        else if (this.user == null || (!TextUtils.isEmpty(this.user.getPhoneNumber()) && TextUtils.isEmpty(this.user.getEmail())))
                            accountViewType = 0;
                        else
                            accountViewType = 2;
                        for (int i = 0; i < rowTypes.length; i++) {
                            if (accountViewType == 2) {
                                // With both contact rows the array reads [0, 4, 1, 1, ...];
                                // otherwise it reads [first, 1, 1, ...].
                                rowTypes[i] = i == 0 ? 0 : i == 1 ? 4 : 1;

                            } else {
                                rowTypes[i] = i == 0 ? accountViewType : 1;
                            }
                            // Keeps the passed package list itself, so plan rows can index into
                            // it.
                            activePackages = (List) o;
                        }
                    }
                break;
            case ACTIVE_SCREENS:
                // A fresh list is filled from the passed collection, so o must be a Collection,
                // and later structural changes to the caller's collection are not seen here.
                activeScreens = new ArrayList();
                activeScreens.clear();
                activeScreens.addAll((Collection) o);
                AppLogger.log(TAG, "#activeScreens.size :: " + activeScreens.size());
                break;
            case ACTIVE_PARTNERS:
                activePartners = new ArrayList();
                activePartners.clear();
                activePartners.addAll((Collection) o);
                AppLogger.log(TAG, "#activePartnersList.size :: " + activePartners.size());
                break;
            case SUBSCRIPTION:
                // The subscription screen shows the single voucher row, the same as
                // REDEEM_VOUCHER.
                rowTypes = new int[]{10};
                break;

        }
    }


    @Override
    public int getItemViewType(int position) {
        // Returns the default type for every position, so each screen inflates one layout and row
        // differences are applied in onBindViewHolder from rowTypes.
        return super.getItemViewType(position);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The holder class and layout follow the screen, not the row. The three row-code screens
        // get detail rows, ACTIVE_PARTNERS gets the partner layout with the flag false, and every
        // other screen gets the device layout with the flag true.
        if (screenType == ScreenType.ACCOUNT ||
                screenType == ScreenType.REDEEM_VOUCHER ||
                screenType == ScreenType.SUBSCRIPTION
        ) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_info_grid_item, parent, false);
            holder = new AccountDetailsHolder(this, view);
        } else if (screenType == ScreenType.ACTIVE_PARTNERS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_partners_vertical_grid_item, parent, false);
            holder = new AccountDeviceViewHolder(this, view, false);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_devices_vertical_grid_item, parent, false);
            holder = new AccountDeviceViewHolder(this, view, true);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AccountDeviceViewHolder) {
            AccountDeviceViewHolder deviceViewHolder = null;
            // Each session row shows the device name and subtype, with its button tagged 111; the
            // first row takes focus so the D-pad starts at the top.
            if (screenType == ScreenType.ACTIVE_SCREENS) {
                ActiveStreamSessions activeScreens = (ActiveStreamSessions) this.activeScreens.get(position);
                deviceViewHolder = (AccountDeviceViewHolder) holder;
                deviceViewHolder.deviceTypeText.setText(activeScreens.getDeviceName());
                deviceViewHolder.deviceNameText.setText(activeScreens.getDeviceSubtype());
                deviceViewHolder.actionButton.setTag(111);
                deviceViewHolder.currentDeviceText.setVisibility(View.VISIBLE);
                deviceViewHolder.actionButton.setVisibility(View.VISIBLE);
                deviceViewHolder.itemView.setFocusable(true);
                if (position == 0) {
                    deviceViewHolder.itemView.requestFocus();
                }

            } else if (screenType == ScreenType.ACTIVE_PARTNERS) {
                // Selected partners show the active label and hide the button (tag 114); the
                // others hide the label and show the button (tag 113).
                NetworkSelection networkSelect = (NetworkSelection) activePartners.get(position);
                deviceViewHolder = (AccountDeviceViewHolder) holder;
                deviceViewHolder.deviceNameText.setText(networkSelect.network.getName());

                if (networkSelect.selected) {
                    deviceViewHolder.activeStateText.setVisibility(View.VISIBLE);
                    deviceViewHolder.actionButton.setVisibility(View.INVISIBLE);
                    deviceViewHolder.actionButton.setTag(114);
                } else {
                    deviceViewHolder.actionButton.setTag(113);
                    deviceViewHolder.activeStateText.setVisibility(View.INVISIBLE);
                    deviceViewHolder.actionButton.setVisibility(View.VISIBLE);
                }

                deviceViewHolder.itemView.setFocusable(true);
                // Only bindings of row 0 before the last row has been bound take focus, so
                // scrolling back to the top does not steal focus.
                if (position == 0 && !lastItemReached) {
                    deviceViewHolder.itemView.requestFocus();
                }
                // Pressing right on the last partner keeps focus on that row and consumes the key,
                // so focus cannot leave past the end of the list. The listener uses the position
                // captured when the row was bound.
                deviceViewHolder.itemView.setOnKeyListener((v, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (position == activePartners.size() - 1) {
                            v.requestFocus();
                            return true;
                        }
                    }
                    return false;
                });
                if (position == activePartners.size() - 1) {
                    lastItemReached = true;
                }
            }

        } else {
            AccountDetailsHolder accountHolder = (AccountDetailsHolder) holder;
            // The last row gets padding on its left, top and bottom from dimension resources, with
            // right padding set to 0.
            if (context != null && position == rowTypes.length - 1) {
                int lPadding = context.getResources().getDimensionPixelSize(R.dimen.margin_default_14_5);
                int rPadding = context.getResources().getDimensionPixelSize(R.dimen.margin_default_10);
                int topPadding = context.getResources().getDimensionPixelSize(R.dimen.margin_default_10);
                accountHolder.settingsGridItem.setPadding(lPadding, topPadding, 0, rPadding);
            }
            switch (rowTypes[position]) {
                case 0:
                    accountHolder.itemView.setFocusable(false);
                    accountHolder.accountDetailsLabel.setText(context.getString(R.string.mobile_no) + " :");
                    // Phone row: the number is read from the user stored in preferences at bind
                    // time and shown with a leading plus; the button is hidden.
                    User user = OttSdkUtils.getOrCreatePreferenceManager(context).getLoggedUser();
                    if (user != null) {
                        accountHolder.accountDetailsValue.setText("+" +user.getPhoneNumber());

                    }
                    accountHolder.actionButton.setVisibility(View.INVISIBLE);
                    break;

                case 3:
                    accountHolder.accountDetailsLabel.setText(context.getString(R.string.passwordFieldHint) + " :");
                    accountHolder.accountDetailsValue.setVisibility(View.INVISIBLE);
                    accountHolder.accountDetailsLabel.setVisibility(View.VISIBLE);
                    accountHolder.passwordIcon.setVisibility(View.VISIBLE);
                    accountHolder.actionButton.setText(context.getString(R.string.change_password_btn));

                    // Padding is applied only while the row is not yet visible, so a row already
                    // shown keeps its padding.
                    if (accountHolder.itemView.getVisibility() != View.VISIBLE) {

                        Resources resources = context.getResources();
                        int lPadding = (int) resources.getDimension(R.dimen.margin_default_14_5);
                        int topPadding = (int) resources.getDimension(R.dimen.margin_default_14_5);
                        accountHolder.itemView.setPadding(lPadding, topPadding, lPadding, topPadding);
                    }

                    accountHolder.itemView.setVisibility(View.VISIBLE);
                    accountHolder.actionButton.setTag(113);
                    accountHolder.actionButton.setVisibility(View.VISIBLE);
                    break;

                case 4:
                    accountHolder.itemView.setFocusable(false);
                    accountHolder.accountDetailsLabel.setText(context.getString(R.string.email) + " :");
                    User user1 = OttSdkUtils.getOrCreatePreferenceManager(context).getLoggedUser();
                    if (user1 != null) {
                        accountHolder.accountDetailsValue.setText(user1.getEmail());
                    }

                    // The email row indents its value by a larger margin than the plan row.
                    int leftPadding = (int) context.getResources().getDimension(R.dimen.margin_default_70);

                    accountHolder.accountDetailsValue.setPadding(leftPadding, 0, 0, 0);
                    accountHolder.actionButton.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    accountHolder.itemView.setFocusable(false);
                    accountHolder.accountDetailsLabel.setText(context.getString(R.string.planDetails) + " :");
                    boolean hideActionButton = false;
                    // With packages, the row at position p shows activePackages[p - itemOffset].
                    // For example, rows [0, 4, 1, 1] with offset 2 map positions 2 and 3 to
                    // packages 0 and 1. The button tag is that package's gateway.
                    if (activePackages.size() > 0) {
                        if (((ActivePackagesResponse) activePackages.get(position - itemOffset)).getIsRecurring()) {
                            if (((ActivePackagesResponse) activePackages.get(position - itemOffset)).getIsUnSubscribed())
                                planText = ((ActivePackagesResponse) activePackages.get(position - itemOffset)).getName() + '\n' + "Package Expires on " + CommonUtils.formatDateShort(((ActivePackagesResponse) activePackages.get(position - itemOffset)).getExpiryDate());
                            else
                                planText = ((ActivePackagesResponse) activePackages.get(position - itemOffset)).getName() + " will auto renew on " + CommonUtils.formatDateShort(((ActivePackagesResponse) activePackages.get(position - itemOffset)).getExpiryDate());
                        } else {
                            planText = ((ActivePackagesResponse) activePackages.get(position - itemOffset)).getName() + '-' + ((ActivePackagesResponse) activePackages.get(position - itemOffset)).getPackageType();
                        }
                        accountHolder.actionButton.setTag(((ActivePackagesResponse) activePackages.get(position - itemOffset)).getGateway());
                    } else if (this.user != null){
                        if (this.user.getPackages() != null && !this.user.getPackages().isEmpty()) {
                            if(this.user.getAttributes()!= null && this.user.getAttributes().getIsGoldPlan() != null){
                                accountHolder.actionButton.setVisibility(View.GONE);
                                hideActionButton = true;
                            }else {
                                accountHolder.actionButton.setTag(this.user.getPackages().get(0).getGateway());
                                accountHolder.actionButton.setText(R.string.change_plan);
                            }
                        } else {
                            accountHolder.actionButton.setText(context.getString(R.string.subscribe));
                        }
                    }
                    int leftPadding1 = (int) context.getResources().getDimension(R.dimen.margin_default_25);
                    accountHolder.accountDetailsValue.setPadding(leftPadding1, 0, 0, 0);

                    // planText is shown after the branches above, so with no package list it keeps
                    // the constructor's String or single-package text.
                    accountHolder.accountDetailsValue.setText(planText);
                    // hideActionButton keeps the gold-plan case hidden; without it this line would
                    // show the button again.
                    accountHolder.actionButton.setVisibility(hideActionButton ? View.GONE : View.VISIBLE);
                    accountHolder.actionButton.setFocusable(true);
                    accountHolder.accountDetailsValue.setVisibility(View.VISIBLE);
                    break;
                case 10:

                    // Voucher row: a code prompt with a focusable button tagged 122.
                    accountHolder.accountDetailsLabel.setText(context.getString(R.string.voucher));
                    accountHolder.accountDetailsValue.setText(context.getString(R.string.do_you_have_a_code));
                    accountHolder.actionButton.setText(context.getString(R.string.enter_your_code));
                    accountHolder.actionButton.setTag(122);
                    accountHolder.actionButton.setFocusable(true);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The device screens count their lists; every other screen relies on the rowTypes array
        // set by the constructor.
        return (screenType == ScreenType.ACTIVE_SCREENS) ? activeScreens.size()
                : (screenType == ScreenType.ACTIVE_PARTNERS) ? activePartners.size() : rowTypes.length;
    }



}
