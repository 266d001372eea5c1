/*
 * Fills a vertical grid with account rows chosen by the fragment's tag, read as a ScreenType.
 * onAttach reads the argument flags and session id, onCreateView binds the views, and loadContent
 * then either starts an SDK request or, for the voucher screen, builds the adapter at once. The
 * request callbacks are created with this fragment, and the static showAccountDetails and
 * showConnectionError take it as an argument. Row buttons call back into onButtonAction, because
 * the fragment makes itself the adapter's buttonListener. The host SettingsFragment, the adapter,
 * activePackages and partnerItems are shared by all of these paths.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evberen.ott.interfaces.ActiveStreamEndListener;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.ActivatePartner;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ottsdk.utils.OttLog;

import app.ui.listener.ClickListener;
import app.analytics2.DialogType;
import app.analytics2.PlanType;
import app.analytics2.ScreenType;
import app.ui.events.ButtonListener;
import analytics.upload.ViewTask;
import app.callbacks.FragmentCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class AccountGridFragment extends Fragment implements ButtonListener {
    public final String className = getClass().getSimpleName();
    public VerticalGridView gridView;
    public CardView cardView;
    public AppCompatTextView noDataText, headingDescText, accountInfoText;
    public AppCompatTextView noDataText2;
    public AppCompatImageView qrCodeImage;
    public RelativeLayout titleLayout, activeSessionHeader;
    public AppCompatButton tryAgainButton;
    /**
     * Raw lists. onButtonAction casts an entry of partnerItems to NetworkSelection by adapter
     * position, so its order must match the rows of the partners adapter.
     */
    public List screenItems = new ArrayList();
    public List partnerItems = new ArrayList();
    /**
     * Both flags come from the arguments in onAttach. Either one makes onCreateView look up the
     * host SettingsFragment early, and showActivePartners also makes showPartners set the heading
     * and move focus into the grid.
     */
    public boolean showActiveScreens, showActivePartners;
    public ActiveStreamEndListener streamEndListener;
    /**
     * Stays empty unless KEY_SESSION_ID is passed in the arguments. It is sent as-is to
     * getActiveStreamSessions.
     */
    public String sessionId = "";
    public FragmentActivity activity;
    public AccountAdapter adapter;
    /**
     * Host settings screen. It is looked up in main_browse_fragment first and then in
     * fragment_helper_layout, and stays null when neither container holds a SettingsFragment,
     * which is why every use is null-checked.
     */
    public SettingsFragment browseFragment;
    /**
     * While this is true, showAccountDetails leaves the payment-cancel info text untouched.
     */
    public boolean isFirstVisit = true;

    /**
     * Read by showAccountDetails to pick the cancel message by gateway; it may be null.
     */
    public ActivePackagesResponse activePackages;
    public OttSDK sdk;
    /**
     * Guards against a second activation request. Once it is true, later activation presses only
     * show progress and send nothing.
     */
    public boolean partnerActivationPending = false;

    /**
     * Precondition: fragment.adapter must already be set, because it is used without a null check.
     * It hides the host's progress, locating and caching the host first if needed. It then
     * attaches the adapter and shows the grid, which is kept non-focusable so focus can go back to
     * the host menu.
     */
    public static void showAccountDetails(AccountGridFragment fragment) {
        if (fragment.browseFragment != null) {
            fragment.browseFragment.hideProgress();
        } else {
            if (fragment.activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) instanceof SettingsFragment) {
                fragment.browseFragment = (SettingsFragment) fragment.activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            } else if (fragment.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout) instanceof SettingsFragment) {
                fragment.browseFragment = (SettingsFragment) fragment.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
            }

            if (fragment.browseFragment != null) {
                fragment.browseFragment.hideProgress();
            }
        }

        fragment.adapter.buttonListener = fragment;
        fragment.gridView.setFocusable(false);
        fragment.gridView.setAdapter(fragment.adapter);
        fragment.gridView.setVisibility(View.VISIBLE);
        // Cancel info text depends on the gateway the active package was bought through
        if (fragment.activePackages != null && fragment.activePackages.getGateway() != null && !fragment.isFirstVisit) {
            String gateway = fragment.activePackages.getGateway();
            // The gateway match ignores case, so "PayPal" takes the same web message as
            // "braintree". A gateway not listed here leaves accountInfoText as it was.
            if (gateway.equalsIgnoreCase("braintree") || gateway.equalsIgnoreCase("paypal")) {
                fragment.accountInfoText.setText(OttSdkUtils.getAppConfigurations2(fragment.getActivity()).getWebPaymentCancelInfoMessage());
            } else if (gateway.equalsIgnoreCase("amazoninapp")) {
                fragment.accountInfoText.setText(OttSdkUtils.getAppConfigurations2(fragment.getActivity()).getAmazonPaymentCancelInfoMessage());
            } else if (gateway.equalsIgnoreCase("rokuinapp")) {
                fragment.accountInfoText.setText(OttSdkUtils.getAppConfigurations2(fragment.getActivity()).getRokuPaymentCancelInfoMessage());
            }
        }

        fragment.noDataText.setVisibility(View.GONE);
        // Only the ACCOUNT screen gives focus back to the host submenu. The active-screens and
        // active-partners screens keep their own focus handling.
        if (fragment.browseFragment != null && fragment.browseFragment.submenuList != null
                && ScreenType.fromValue(fragment.getTag()) == ScreenType.ACCOUNT) {
            fragment.browseFragment.submenuList.requestFocus();
        }
    }

    /**
     * Swaps the grid, heading and title for the check-internet message and the retry button, then
     * posts a ViewTask to run 200 ms later. new Handler() binds to the calling thread's Looper, so
     * this must run on a thread that has one, such as the main thread.
     */
    public static void showConnectionError(AccountGridFragment fragment) {
        if (fragment.browseFragment != null) {
            fragment.browseFragment.hideProgress();
        }

        fragment.gridView.setVisibility(View.GONE);
        fragment.headingDescText.setVisibility(View.GONE);
        fragment.titleLayout.setVisibility(View.GONE);
        fragment.noDataText.setText(R.string.error_checkinternet);
        fragment.noDataText.setVisibility(View.VISIBLE);
        fragment.tryAgainButton.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new ViewTask(fragment, 12), 200L);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ScreenType.fromValue(this.getTag()) == ScreenType.ACCOUNT) {
            if (this.gridView.getAdapter() != null && this.gridView.getAdapter().getItemCount() >= 1) {
                this.gridView.findViewHolderForAdapterPosition(1);
            }

        } else if (ScreenType.fromValue(this.getTag()) == ScreenType.ACTIVE_SCREENS || ScreenType.fromValue(this.getTag()) == ScreenType.ACTIVE_PARTNERS) {
            OttLog.debug("activepartner", "333");
            if (this.adapter == null) {
                if (this.activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) instanceof SettingsFragment) {
                    this.browseFragment = (SettingsFragment) this.activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
                } else if (this.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout) instanceof SettingsFragment) {
                    this.browseFragment = (SettingsFragment) this.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
                }

                if (this.browseFragment != null) {
                    this.browseFragment.restoreFocus();
                }

            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured here because later code, including the static helpers, reads this field rather
        // than calling getActivity().
        this.activity = this.getActivity();
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Keys are read in order, and any exception (for example a failed cast of the
            // parcelable listener) skips the keys after it. If the listener cast fails, sessionId
            // and the partners flag keep their defaults.
            try {
                if (bundle.containsKey("active_screens_settings")) {
                    this.showActiveScreens = bundle.getBoolean("active_screens_settings");
                }

                if (bundle.containsKey(AppConstants.KEY_STREAM_END_LISTENER)) {
                    this.streamEndListener = (ActiveStreamEndListener) bundle.getParcelable(AppConstants.KEY_STREAM_END_LISTENER);
                }
                if (bundle.containsKey(AppConstants.KEY_SESSION_ID)) {
                    this.sessionId = bundle.getString(AppConstants.KEY_SESSION_ID);
                }
                if (bundle.containsKey("active_partners_settings")) {
                    this.showActivePartners = bundle.getBoolean("active_partners_settings");
                }

            } catch (Exception ex) {
                // malformed arguments are ignored
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vertical_grid, parent, false);
        // Only the active-screens and active-partners views need the host this early. Other
        // screens find it later, in showAccountDetails or loadContent.
        if (this.showActiveScreens || this.showActivePartners) {
            if (this.activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) instanceof SettingsFragment) {
                this.browseFragment = (SettingsFragment) this.activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            } else if (this.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout) instanceof SettingsFragment) {
                this.browseFragment = (SettingsFragment) this.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
            }
        }

        this.gridView = root.findViewById(R.id.account_details_grid_view);
        this.cardView = root.findViewById(R.id.cardView);
        this.noDataText = root.findViewById(R.id.no_data_tv);
        this.noDataText2 = root.findViewById(R.id.no_data_tv2);
        this.tryAgainButton = root.findViewById(R.id.action_try_again);
        this.accountInfoText = root.findViewById(R.id.accountInfoTextView);
        // Hidden at the start; showAccountDetails sets its text but does not change its
        // visibility.
        this.accountInfoText.setVisibility(View.GONE);
        this.headingDescText = root.findViewById(R.id.headingDesc);
        this.titleLayout = root.findViewById(R.id.titleLayout);
        AppCompatTextView titleTv = root.findViewById(R.id.header_title);
        AppCompatTextView descTv = root.findViewById(R.id.header_desc);
        this.qrCodeImage = root.findViewById(R.id.qrcode_img);
        RelativeLayout qrCodeLayout = root.findViewById(R.id.account_qr_layout);
        this.activeSessionHeader = root.findViewById(R.id.active_session_header);
        // The layout manager is replaced with a plain vertical LinearLayoutManager, and fixed size
        // is declared because row changes do not resize the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.gridView.setLayoutManager(layoutManager);
        this.gridView.setHasFixedSize(true);

        this.tryAgainButton.setOnClickListener(new ClickListener(this, 23));

        // Must come after all the findViewById calls, because the branches in loadContent touch
        // headingDescText, titleLayout and gridView.
        this.loadContent();
        return root;
    }

    /**
     * Case labels are ordinals, so reordering the ScreenType enum changes which branch runs. An
     * ordinal with no case does nothing.
     */
    public final void loadContent() {
        sdk = OttSdkUtils.getSdk(activity);
        // cases are ScreenType ordinals
        switch (ScreenType.fromValue(this.getTag()).ordinal()) {
            case 14:
            case 113:
                if (this.browseFragment != null) {
                    this.browseFragment.showProgress();
                }

                if (this.headingDescText != null) {
                    this.headingDescText.setVisibility(View.GONE);
                }

                if (this.titleLayout != null) {
                    this.titleLayout.setVisibility(View.GONE);
                }

                // The result goes to an ActivePackagesCallback that holds this fragment. The
                // heading and title are hidden first, so nothing stale shows while the request
                // runs.
                this.sdk.getPaymentManager().getActivePackages(new ActivePackagesCallback(this));
                return;
            case 31:

                OttLog.debug("activepartner", "444");
                AppLogger.logDebug("VerticalDataFragment", "called getNetworkdlist");
                try {
                    // UserProfileCallback kind 1 is the partner-list path; onButtonAction uses
                    // kind 0 for plan changes. If this call throws synchronously, showPartners
                    // runs with the current partnerItems, which is empty on a first load, so the
                    // no-partners message appears.
                    OttSdkUtils.getUserInfo2(this.activity, new UserProfileCallback(this, 1));

                    return;
                } catch (Exception e) {
                    AppLogger.logDebug(className, "exception " + e.getMessage());
                    showPartners();

                }
                return;
            case 30:
                if (this.titleLayout != null) {
                    this.titleLayout.setVisibility(View.GONE);
                }

                // With the default empty sessionId, the request still goes out with "".
                this.sdk.getUserManager().getActiveStreamSessions(this.sessionId, new ActiveScreensCallback(this));
                return;
            case 73:
                if (this.browseFragment != null) {
                    this.browseFragment.hideProgress();
                } else {
                    if (this.activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) instanceof SettingsFragment) {
                        this.browseFragment = (SettingsFragment) this.activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
                    } else if (this.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout) instanceof SettingsFragment) {
                        this.browseFragment = (SettingsFragment) this.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
                    }

                    if (this.browseFragment != null) {
                        this.browseFragment.hideProgress();
                    }
                }

                // The voucher screen needs no request, so the adapter is built directly with an
                // empty string as its data.
                this.adapter = new AccountAdapter(this.activity, ScreenType.REDEEM_VOUCHER, "");
                this.gridView.setFocusable(false);
                this.gridView.setAdapter(this.adapter);
                this.adapter.buttonListener = this;
                this.gridView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Any non-empty partnerItems list shows the grid and title with a partners adapter. An empty
     * list clears the adapter and shows the two no-partners messages.
     */
    public final void showPartners() {
        if (partnerItems.size() > 0) {
            this.headingDescText.setVisibility(View.INVISIBLE);
            this.gridView.setVisibility(View.VISIBLE);
            this.gridView.setScrollbarFadingEnabled(true);
            this.titleLayout.setVisibility(View.VISIBLE);
            if (this.browseFragment != null) {
                this.browseFragment.hideProgress();
            }

            this.adapter = new AccountAdapter(this.activity, ScreenType.ACTIVE_PARTNERS, partnerItems);
            this.adapter.buttonListener = this;
            this.gridView.setAdapter(this.adapter);
            if (this.showActivePartners) {
                this.headingDescText.setText(this.getString(R.string.active_partners_title));
                this.gridView.requestFocus();
            }


            this.noDataText.setVisibility(View.GONE);
        } else {
            if (this.browseFragment != null) {
                this.browseFragment.hideProgress();
            }

            // A null adapter is what onResume checks before giving focus back to the host.
            this.adapter = null;
            this.gridView.setVisibility(View.GONE);
            this.headingDescText.setVisibility(View.GONE);
            this.titleLayout.setVisibility(View.GONE);
            this.noDataText.setText(this.getString(R.string.no_partners));
            this.noDataText.setVisibility(View.VISIBLE);
            this.noDataText2.setVisibility(View.VISIBLE);
            this.noDataText2.setText(getString(R.string.no_partners2));
            if (this.browseFragment != null) {
                this.browseFragment.restoreFocus();
            }

        }
    }

    /**
     * The message key is added only when the message is non-null, so the dialog gets just a title
     * and an okay label. isLinked selects the "Success" or "Failed" type and is also passed to the
     * FragmentCallback that handles the dismissal.
     */
    public void showPopup(String successPopupTitle, String message, final boolean isLinked) {
        AppLogger.logInfo(this.className, "#showPopup");
        HashMap data = new HashMap<>();
        data.put("dialog_key_message_title", successPopupTitle);

        if (message != null) {
            data.put("dialog_key_message", message);
        }

        data.put("dialog_key_action_label", this.getString(R.string.dailog_okay));


        data.put("dialog_key_type", isLinked ? "Success" : "Failed");

        NavigationHelper.showDialogByType(this.activity, DialogType.DIALOG_FAILURE_POPUP, data, null, new FragmentCallback(this, isLinked));
    }

    @Override
    public void onButtonAction(Button button, int position) {
        if (button != null && button.getTag() != null) {


            if ((Integer) button.getTag() == 113) {
                FragmentActivity hostActivity = this.getActivity();
                Intent intent = new Intent(hostActivity, FragmentHelperActivity.class);
                intent.putExtra(AppConstants.KEY_SCREEN_TYPE, ScreenType.UPDATE_PASSWORD);
                intent.putExtra(AppConstants.KEY_SOURCE_SCREEN, ScreenType.SETTINGS);
                hostActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // The request is started from the host activity, so the result with code 113
                // arrives in that activity's onActivityResult, not in this fragment.
                hostActivity.startActivityForResult(intent, 113);
            } else if ((Integer) button.getTag() == 111) {
                HashMap data = new HashMap<>();
                data.put("dialog_key_message", this.activity.getResources().getString(R.string.do_you_want_remove));
                data.put("dialog_key_action_label", "true");
                // The adapter position goes to the listener so that, once confirmed, it knows
                // which session row to remove.
                NavigationHelper.showDialogByType(this.activity, DialogType.DIALOG_LOGOUT_POPUP, data, null, new RemoveSessionClickListener(this, position));
            } else if ((Integer) button.getTag() == 112) {
                // UserProfileCallback kind 0 handles the change-plan result, as opposed to kind 1
                // used for partners in loadContent.
                OttSdkUtils.getActivePaymentPackages(this.activity, PlanType.CHANGE_PLAN, "Settings_Page", new UserProfileCallback(this, 0));

            } else if ((Integer) button.getTag() == 113) {
                if (this.browseFragment != null) {
                    this.browseFragment.showProgress();
                }

                if (!this.partnerActivationPending) {
                    this.partnerActivationPending = true;
                    User user = OttSdkUtils.getPreferenceManager2(activity).getLoggedUser();
                    // position indexes partnerItems directly. For example, a press on the third
                    // row activates the network of partnerItems.get(2).
                    ActivatePartner updatePartner = new ActivatePartner(user.getUserId(), ((NetworkSelection) this.partnerItems.get(position)).network.getId(), "activate");
                    OttSdkUtils.getSdk(this.activity).getUserManager().activatePartner(updatePartner, new ActivatePartnerCallback(this));
                }
            } else if ((Integer) button.getTag() == 122) {
                // A voucher can only be redeemed by a logged-in user; otherwise only a short
                // failure toast is shown.
                if (OttSdkUtils.getOrCreatePreferenceManager(activity).getLoggedUser() != null) {
                    FragmentActivity hostActivity = this.getActivity();
                    Intent intent = new Intent(hostActivity, FragmentHelperActivity.class);
                    intent.putExtra(AppConstants.KEY_SCREEN_TYPE, ScreenType.REDEEM_VOUCHER);
                    hostActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    hostActivity.startActivityForResult(intent, AppConstants.REQUEST_CODE_VOUCHER);
                } else {
                    Toast.makeText(activity, getResources().getText(R.string.voucher_code_failre), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
