/*
 * Routes clicks from many unrelated screens through one View.OnClickListener: the int type chosen
 * at construction selects a handler, and target is cast to the class that handler expects. The
 * handlers cover Amazon sign-out, splash start-up, the genre filter dialog, form and detail
 * dialogs, voucher redemption, settings and account grids, two password-reset flows, OTP
 * verification, mobile sign-in, passcode refresh and language selection. Most handlers read and
 * write public fields of their target fragment, then call the SDK user or payment manager with a
 * callback object that receives the result later. Within a screen, a handler often branches again
 * on the clicked view's id, so one listener instance can serve its left, right and resend buttons.
 * Which step of a multi-step screen is active is read from view visibility, not from a counter.
 */
package app.ui.listener;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.LoginWithAmazonActivity;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.systemfeatures.Features;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.utils.ValidatorUtils;

import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;

import app.analytics2.DialogType;
import app.analytics2.OtpType;
import app.analytics2.PlanType;
import app.analytics2.ScreenType;
import app.details.SectionDetailsFragment;
import app.details2.FilterDialogFragment;
import app.details2.FormLoadCallback;
import app.payment.DoesNotSupportPaymentFragment;
import app.payment.PackageUpgradeFragment;
import app.tv.ui.UpNextFragment;
import app.account.AccountGridFragment;
import app.account.RedeemCallback;
import app.account.RedeemSuccessFragment;
import app.account.RedeemVoucherFragment;
import app.account.SettingsFragment;
import app.language2.LanguageFragment;
import analytics.upload.ViewTask;
import network.ConnectivityChecker;

import signin.DialogFailureCallback;
import signin.DialogSignInCallback;
import signin.EmailLoginCallback;
import signin.EmailSignInCallback;
import signin.EmailSignInMessageCallback;
import signin.FieldErrorCallback;
import signin.ForgotPasswordFragment;
import signin.ForgotPasswordFragment2;
import signin.LoginCallback;
import signin.EncryptedSessionLoginCallback;
import signin.LoginResultCallback;
import signin.PlainLoginResultCallback;
import signin.LoginUserCallback;
import signin.MobileSignInFragment;
import signin.OtpRequestCallback;
import signin.EncryptedResetOtpRequestCallback;
import signin.EncryptedOtpLoginCallback;
import signin.OtpVerificationFragment;
import signin.ResetOtpRequestCallback;
import signin.PasscodeSignInFragment;
import signin.PasscodeVerifyCallback;
import signin.ResendSignInCallback;
import signin.SessionLoginCallback;
import signin.SignInCallback;
import signin.EmailOtpVerifyCallback;
import signin.EncryptedMobileSignInCallback;
import signin.SignInRetryCallback;
import signin.OtpVerifyRetryCallback;
import signin.SignInSuccessCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import video.laminar.tv.chaupal.android.R;

/**
 * One listener class serves many screens. type picks the handler, and target is cast to the class
 * that handler expects.
 */
public class ClickListener implements android.view.View.OnClickListener {
    // Selects which of the shared click handlers below runs for the target.
    public int type;
    /**
     * Must match the class that type expects. A mismatched pair throws ClassCastException on the
     * first click, not here.
     */
    public final Object target;

    /**
     * The pair is stored as given and nothing is checked, so a target of the wrong class or an
     * unexpected type value shows up only when the view is clicked. Types 12 through 28 have their
     * own cases; any other number, including 0 or negative values, reaches the language-screen
     * default. type is public and not final, so it can be reassigned after construction, while
     * target stays fixed.
     */
    public ClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Each case handles its own target and returns. isValid, i and validInput are shared scratch
     * state, reset on every click.
     */
    @Override
    public void onClick(View view) {
        // type is copied once at the start of each click, so the switch works on one value
        // throughout the handler even though the field is public and writable.
        int currentType = this.type;
        // isValid starts true on every click and is only lowered by the voucher and password-reset
        // validations; those handlers test it before sending anything, so a failed check sends no
        // request.
        boolean isValid = true;
        // Loop counter for the two select-all loops of the language screen. It is a local, so
        // every click starts counting from the first language again.
        int i = 0;
        // Treated as a boolean by the mobile sign-in handler: 1 means the user name passed its
        // checks and 0 that it failed. Every path through that handler's right action assigns it
        // before it is read, so its starting value of 0 never decides anything.
        int validInput = 0;
        // Several cases switch again on view.getId(), so one listener instance can sit on the
        // left, right and resend buttons of a screen and tell them apart by id. In each of those
        // cases a view with any other id returns without effect.
        switch (currentType) {
            case 12:
                // Sign-out runs asynchronously. The result goes to the callback, not back to this
                // method.
                AuthorizationManager.signOut(((LoginWithAmazonActivity) this.target).getApplicationContext(), (com.amazon.identity.auth.device.api.Listener) new app.analytics3.DispatchAdapter(this, 27));
                return;
            case 13:
                // Each tap calls checkInternetAndStart again; nothing in this handler remembers
                // earlier taps, so repeated taps repeat the check.
                SplashActivity splashActivity = (SplashActivity) this.target;
                splashActivity.checkInternetAndStart();
                return;
            // Genre filter dialog: the left action clears every selected genre, and the right
            // action saves the selection and closes the dialog. The left action's code comes last,
            // after the block that handles every other id.
            case 14:
                int filterViewId = view.getId();
                // Views other than the left and right actions are ignored.
                if (filterViewId != R.id.action_left) {
                    if (filterViewId == R.id.action_right) {
                        // The whole selection is logged before saving, in the toString form of its
                        // collection.
                        AppLogger.log("save ", "#onClickListener - " + ((FilterDialogFragment) this.target).selectedGenres.toString());
                        if (((FilterDialogFragment) this.target).selectedGenres.size() > 0) {
                            Iterator iterator = ((FilterDialogFragment) this.target).selectedGenres.iterator();
                            // Each genre is appended followed by a comma; a single genre "Drama"
                            // gives "Drama," before the cut below.
                            String joined = "";
                            while (iterator.hasNext()) {
                                joined = joined + ((String) iterator.next()) + ",";
                            }
                            // Drops the trailing comma: {"a","b"} joins to "a,b," and is cut to
                            // "a,b". The size check above guarantees at least one comma, so the
                            // cut never goes below index 0.
                            String genres = joined.substring(0, joined.length() - 1);
                            // commit() writes synchronously, so the read on the next line returns
                            // the value just stored.
                            AppPreferences.getInstance(((FilterDialogFragment) this.target).activity).editor.putString("key_genres", genres).commit();
                            // The listener receives the value read back from preferences. With the
                            // commit above this equals the joined string.
                            FilterDialogFragment.listener.onText(AppPreferences.getInstance(((FilterDialogFragment) this.target).activity).preferences.getString("key_genres", ""));
                            ((FilterDialogFragment) this.target).dismiss();
                            // The listener is called before dismiss(), so it receives the new
                            // genre string while the dialog is still showing.
                            return;
                        }
                        // Saving with nothing selected keeps the dialog open and shows the failure
                        // popup.
                        HashMap errorArgs = new HashMap();
                        // The message string is read through the dialog's stored activity, which
                        // must also be a FragmentActivity for the cast on the next line.
                        errorArgs.put("dialog_key_message", ((FilterDialogFragment) this.target).activity.getString(R.string.error_please_select_any_category));
                        NavigationHelper.showDialogByType((FragmentActivity) ((FilterDialogFragment) this.target).activity, DialogType.DIALOG_FAILURE_POPUP, errorArgs, null, null);
                        return;
                    }
                    return;
                }
                ((FilterDialogFragment) this.target).selectedGenres.clear();
                ((FilterDialogFragment) this.target).selectionEmpty = false;
                // selectionEmpty is set to false, and the size logged right after clear() is
                // always 0. The adapter is then notified so every row rebinds against the emptied
                // set.
                AppLogger.log("selectedCategories", "++++++" + ((FilterDialogFragment) this.target).selectedGenres.size());
                ((FilterDialogFragment) this.target).adapter.notifyDataSetChanged();
                return;
            case 15:
                // FormLoadCallback carries the dialog fragment and its layout pieces, so this case
                // works through it rather than through a fragment directly. The reset call
                // receives the fragment plus nine views taken from the callback.
                FormLoadCallback formLoadCallback = (FormLoadCallback) this.target;
                // The bottom views are revealed on every click, before the tag is looked at.
                CustomDialogFragment.resetBottomLayouts(formLoadCallback.fragment, formLoadCallback.progressArea, formLoadCallback.headerArea, formLoadCallback.hiddenArea, formLoadCallback.buttonContainer, formLoadCallback.radioContainer, formLoadCallback.title, formLoadCallback.description, formLoadCallback.hint, formLoadCallback.icon);
                // The tag must be a non-null String, or this cast and comparison throw.
                String actionTag = (String) view.getTag();
                // An empty tag leaves the dialog open. Any other tag dismisses it, and only
                // "subscribe" or "upgrade" (any case) opens a plan prompt first.
                if (!actionTag.equalsIgnoreCase("")) {
                    // Tag examples: "Subscribe" starts the subscribe plan prompt, "UPGRADE" the
                    // upgrade prompt, and "close" only dismisses. The prompt is started before
                    // dismiss() runs.
                    if (actionTag.equalsIgnoreCase("subscribe")) {
                        CustomDialogFragment.startPlanSelection(((FormLoadCallback) this.target).fragment, PlanType.SUBSCRIBE_PLAN);
                    } else if (actionTag.equalsIgnoreCase("upgrade")) {
                        CustomDialogFragment.startPlanSelection(((FormLoadCallback) this.target).fragment, PlanType.UPGRADE_PLAN);
                    }
                    ((FormLoadCallback) this.target).fragment.dismiss();
                    return;
                }
                return;
            case 16:
                // Only an expandable description opens the popup. The full text comes from the
                // view's content description, not its displayed text.
                if (((SectionDetailsFragment) this.target).descriptionExpandable) {
                    // Two arguments go to the popup: the message and the label of its close
                    // action, read from the fragment's string resources.
                    HashMap messageArgs = new HashMap();
                    // getContentDescription() must be non-null here, or the toString call throws.
                    messageArgs.put("dialog_key_message", ((SectionDetailsFragment) this.target).descriptionText.getContentDescription().toString());
                    messageArgs.put("dialog_key_action_label", ((SectionDetailsFragment) this.target).getString(R.string.action_close));
                    NavigationHelper.showDetailPopUp(((SectionDetailsFragment) this.target).getActivity(), DialogType.DIALOG_DETAIL_POPUP_MESSAGE, messageArgs, null);
                    return;
                }
                return;
            case 17:
                // "M" is sent for the monthly layout and "Y" for the annual one. Other views are
                // ignored.
                if (view.getId() == R.id.monthly_lay) {
                    ((PackageUpgradeFragment) this.target).clickListener.onClick(view);
                    return;
                } else if (view.getId() == R.id.anual_lay) {
                    ((PackageUpgradeFragment) this.target).clickListener.onClick(view);
                    return;
                } else {
                    return;
                }
            // onBackPressed on the hosting activity leaves this screen the same way the system
            // back key does. requireActivity throws IllegalStateException when the fragment is not
            // attached to an activity.
            case 18:
                ((DoesNotSupportPaymentFragment) this.target).requireActivity().onBackPressed();
                return;
            case 19:
                // Passing true ends the countdown as if it had run out.
                UpNextFragment.onCountdownDone((UpNextFragment) this.target, true);
                return;
            case 20:
                // Voucher screen: the left action goes back, and the right action validates the
                // code and redeems it. Any other id returns at once.
                int voucherViewId = view.getId();
                if (voucherViewId != R.id.action_left) {
                    if (voucherViewId == R.id.action_right) {
                        RedeemVoucherFragment redeemVoucherFragment = (RedeemVoucherFragment) this.target;
                        // Validation runs only while the card indicator is VISIBLE. When it is
                        // not, the error is hidden and the field content is submitted unchecked.
                        if (redeemVoucherFragment.cardIndicator.getVisibility() == View.VISIBLE) {
                            // The empty check has its own message; the pattern below is applied
                            // only to non-empty text, so the two errors never show together.
                            if (redeemVoucherFragment.nameOnCardField.getText().length() < 1) {
                                redeemVoucherFragment.nameOnCardField.setBackgroundResource(R.drawable.text_field_background_error);
                                redeemVoucherFragment.errorView.setText(R.string.please_enter_your_voucher_code);
                                redeemVoucherFragment.errorView.setVisibility(View.VISIBLE);
                                isValid = false;
                            } else {
                                String enteredVoucher = redeemVoucherFragment.nameOnCardField.getText().toString();
                                // A voucher is 1 to 50 word characters or spaces: "ABC 123"
                                // passes, "AB-12" fails. A code longer than 50 characters is
                                // reported as invalid, not as empty.
                                if (Pattern.compile("[\\w ]{1,50}").matcher(enteredVoucher).matches()) {
                                    // A match hides the error but leaves any error background an
                                    // earlier tap set; the background returns to normal only after
                                    // the redeem request is sent.
                                    redeemVoucherFragment.errorView.setVisibility(View.GONE);
                                } else {
                                    redeemVoucherFragment.nameOnCardField.setBackgroundResource(R.drawable.text_field_background_error);
                                    redeemVoucherFragment.errorView.setText(R.string.please_enter_valid_voucher_code);
                                    redeemVoucherFragment.errorView.setVisibility(View.VISIBLE);
                                    isValid = false;
                                }
                            }
                        } else {
                            redeemVoucherFragment.errorView.setVisibility(View.GONE);
                        }
                        // When a check failed, the handler returns here with the error shown and
                        // the card indicator untouched, and no request is sent.
                        if (isValid) {
                            RedeemVoucherFragment voucherFragment = (RedeemVoucherFragment) this.target;
                            // The progress bar may be null, so it is shown only when present;
                            // redeemVoucher is called either way.
                            ProgressBar progressBar = voucherFragment.redeemProgressBar;
                            if (progressBar != null) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            // The pattern above ran on the untrimmed text, but the trimmed text is
                            // sent. "  ABC1  " passes (spaces are allowed) and goes out as "ABC1".
                            OttSDK.getInstance().getPaymentManager().redeemVoucher(voucherFragment.nameOnCardField.getText().toString().trim(), "", new RedeemCallback(voucherFragment));
                            ((RedeemVoucherFragment) this.target).cardIndicator.setVisibility(View.INVISIBLE);
                            ((RedeemVoucherFragment) this.target).nameOnCardField.setBackgroundResource(R.drawable.text_field_background_normal);
                            return;
                        }
                        return;
                    }
                    return;
                }
                ((RedeemVoucherFragment) this.target).getActivity().onBackPressed();
                return;
            case 21:
                ((RedeemSuccessFragment) this.target).getActivity().finish();
                // finish() does not detach the fragment at once, so getActivity still returns the
                // finishing activity here.
                NavigationHelper.restartMainActivity(((RedeemSuccessFragment) this.target).getActivity(), false);
                return;
            case 22:
                // Opens the landing screen from settings with the sign-in click source.
                NavigationHelper.startHelperActivityForResult(((SettingsFragment) this.target).activity, ScreenType.LANDING, ScreenType.SETTINGS, 110, "Sign_in_Clicks", "");
                return;
            case 23:
                AccountGridFragment accountGridFragment = (AccountGridFragment) this.target;
                // The settings screen is refreshed before this grid closes, when one is attached.
                SettingsFragment settingsFragment = accountGridFragment.browseFragment;
                // With no settings fragment attached, the grid is removed without any refresh.
                if (settingsFragment != null) {
                    settingsFragment.loadSettingsItems();
                }
                // commitAllowingStateLoss lets the removal run even after the activity has saved
                // its state, where commit() would throw; the removal is then not part of the saved
                // state.
                accountGridFragment.getParentFragmentManager().beginTransaction().remove(accountGridFragment).commitAllowingStateLoss();
                return;
            // First password-reset screen, ForgotPasswordFragment. showStep takes 1 to 4 for email
            // entry, OTP entry, new password and re-entered password, and the step on screen is
            // read from which container or focus indicator is VISIBLE.
            case 24:
                switch (view.getId()) {
                    case R.id.action_left:
                        // Back walks the steps from last to first. The deepest visible focus
                        // indicator decides which step is shown.
                        if (((ForgotPasswordFragment) this.target).reEnterPasswordFocusIndicator.getVisibility() == View.VISIBLE) {
                            ((ForgotPasswordFragment) this.target).showStep(3);
                            ((ForgotPasswordFragment) this.target).showPasswordContainer.setVisibility(View.VISIBLE);
                            return;
                        } else if (((ForgotPasswordFragment) this.target).passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                            ((ForgotPasswordFragment) this.target).showStep(2);
                            return;
                        } else if (((ForgotPasswordFragment) this.target).otpFocusIndicator.getVisibility() == View.VISIBLE) {
                            ((ForgotPasswordFragment) this.target).showStep(1);
                            ((ForgotPasswordFragment) this.target).resendOtpButton.setVisibility(View.VISIBLE);
                            ((ForgotPasswordFragment) this.target).resendTimer.cancel();
                            return;
                        } else {
                            ((ForgotPasswordFragment) this.target).resendTimer.cancel();
                            ((ForgotPasswordFragment) this.target).activity.onBackPressed();
                            return;
                        }
                    case R.id.action_re_send_otp:
                        // A resend is requested for the selected index; the outcome goes to
                        // DialogFailureCallback, and this handler returns without waiting for it.
                        ForgotPasswordFragment resendFragment = (ForgotPasswordFragment) this.target;
                        // inputMode is incremented on every resend tap, before the request.
                        resendFragment.inputMode++;
                        resendFragment.setLoading(true);
                        resendFragment.resendOtpButton.setFocusable(false);
                        // The selected index is widened to long for the resend call, and the
                        // button stays unfocusable until the request finishes.
                        OttSdkUtils.getSdk(resendFragment.activity).getUserManager().resendOTP((long) resendFragment.selectedIndex.intValue(), new DialogFailureCallback(resendFragment));
                        return;
                    case R.id.action_right:
                        ForgotPasswordFragment stepFragment = (ForgotPasswordFragment) this.target;
                        // Only the step whose container or indicator is VISIBLE is validated. At
                        // most one branch sets isValid to false.
                        if (stepFragment.firstStepContainer.getVisibility() == View.VISIBLE) {
                            // The raw field text goes to isValidEmail with nothing trimmed, so a
                            // trailing space is judged as typed.
                            if (!ConnectivityChecker.isValidEmail(stepFragment.firstInputField.getText().toString())) {
                                stepFragment.firstInputErrorField.setVisibility(View.VISIBLE);
                                stepFragment.firstInputField.setBackgroundResource(R.drawable.text_field_background_error);
                                isValid = false;
                            }
                        } else if (stepFragment.otpFocusIndicator.getVisibility() == View.VISIBLE) {
                            // The OTP length bounds come from the app configuration fetched
                            // through the fragment's activity.
                            Configs appConfigurations = OttSdkUtils.getAppConfigurations2(stepFragment.getActivity());
                            // An unset minimum defaults to 1 and an unset maximum to 6. Configured
                            // bounds must parse as integers.
                            int minOtpLength = appConfigurations.getOtpMinLength() == null ? 1 : Integer.valueOf(appConfigurations.getOtpMinLength());
                            int maxOtpLength = appConfigurations.getOtpMaxLength() == null ? 6 : Integer.valueOf(appConfigurations.getOtpMaxLength());
                            // With the defaults, "" fails, "4821" passes and "1234567" fails as
                            // longer than 6. The explicit empty test keeps empty input failing
                            // even if a minimum of 0 is configured. Only length is checked here,
                            // not that the characters are digits.
                            if (stepFragment.otpField.getText().toString().equalsIgnoreCase("") || stepFragment.otpField.length() < minOtpLength || stepFragment.otpField.length() > maxOtpLength) {
                                stepFragment.otpErrorField.setVisibility(View.VISIBLE);
                                stepFragment.otpField.setBackgroundResource(R.drawable.text_field_background_error);
                                isValid = false;
                            }
                        } else if (stepFragment.passwordFocusIndicator.getVisibility() == View.VISIBLE && (stepFragment.passwordField.getText().length() < stepFragment.resources.getInteger(R.integer.password_length_min) || stepFragment.passwordField.getText().length() > stepFragment.resources.getInteger(R.integer.password_length_max))) {
                            // Reached only on the password step when the length falls outside the
                            // range from the password_length_min and password_length_max
                            // resources; both ends are inclusive, so a password of exactly either
                            // length passes.
                            stepFragment.passwordErrorField.setVisibility(View.VISIBLE);
                            stepFragment.passwordField.setBackgroundResource(R.drawable.text_field_background_error);
                            isValid = false;
                        } else if (stepFragment.reEnterPasswordFocusIndicator.getVisibility() == View.VISIBLE && !stepFragment.reEnterPasswordField.getText().toString().equals(stepFragment.passwordField.getText().toString())) {
                            // The re-entered password must equal the first one exactly, case and
                            // spaces included; "Secret1" and "secret1" do not match.
                            stepFragment.reEnterPasswordErrorField.setVisibility(View.VISIBLE);
                            stepFragment.reEnterPasswordField.setBackgroundResource(R.drawable.text_field_background_error);
                            isValid = false;
                        }
                        // Errors are hidden as INVISIBLE, not GONE, so the layout does not
                        // shift between steps.
                        if (isValid) {
                            stepFragment.firstInputErrorField.setVisibility(View.INVISIBLE);
                            stepFragment.otpErrorField.setVisibility(View.INVISIBLE);
                            stepFragment.passwordErrorField.setVisibility(View.INVISIBLE);
                            stepFragment.reEnterPasswordErrorField.setVisibility(View.INVISIBLE);
                        }
                        // This second check on isValid performs the visible step's action: request
                        // an OTP, verify it, move on to re-entry, or send the new password.
                        if (isValid) {
                            if (((ForgotPasswordFragment) this.target).firstStepContainer.getVisibility() == View.VISIBLE) {
                                ((ForgotPasswordFragment) this.target).firstInputField.setBackgroundResource(R.drawable.text_field_background_normal);
                                ForgotPasswordFragment emailStepFragment = (ForgotPasswordFragment) this.target;
                                // emailAddress is kept on the fragment because the OTP request,
                                // the verify call and the password update all read it from there
                                // rather than from the field.
                                emailStepFragment.emailAddress = emailStepFragment.firstInputField.getText().toString();
                                // An empty email already fails isValidEmail above. This check only
                                // repeats the error styling.
                                if (((ForgotPasswordFragment) this.target).emailAddress.length() < 1) {
                                    ((ForgotPasswordFragment) this.target).firstInputErrorField.setVisibility(View.VISIBLE);
                                    ((ForgotPasswordFragment) this.target).firstInputField.setBackgroundResource(R.drawable.text_field_background_error);
                                    return;
                                }
                                // The address is the field text stored just above, so the OTP
                                // request goes to the email exactly as typed, untrimmed.
                                ForgotPasswordFragment otpRequestFragment = (ForgotPasswordFragment) this.target;
                                String forgotEmail = otpRequestFragment.emailAddress;
                                otpRequestFragment.progressBar.setVisibility(View.VISIBLE);
                                otpRequestFragment.resendOtpButton.setFocusable(false);
                                // FORGOT_PWD's value is the OTP context. OtpRequestCallback gets
                                // the outcome later; the OTP, password and re-enter fields are
                                // cleared right after the call is issued, so the next steps start
                                // from empty fields.
                                OttSdkUtils.getSdk(otpRequestFragment.activity).getUserManager().generateOTP(forgotEmail, OtpType.FORGOT_PWD.value, new OtpRequestCallback(otpRequestFragment));
                                ((ForgotPasswordFragment) this.target).firstInputErrorField.setVisibility(View.INVISIBLE);
                                ((ForgotPasswordFragment) this.target).otpField.setText("");
                                ((ForgotPasswordFragment) this.target).passwordField.setText("");
                                ((ForgotPasswordFragment) this.target).reEnterPasswordField.setText("");
                                return;
                            } else if (((ForgotPasswordFragment) this.target).otpFocusIndicator.getVisibility() != View.VISIBLE) {
                                // From the password step, Next only moves to the re-enter step.
                                // The request is sent from the re-enter step.
                                if (((ForgotPasswordFragment) this.target).passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                                    ((ForgotPasswordFragment) this.target).showStep(4);
                                    return;
                                }
                                ((ForgotPasswordFragment) this.target).resendTimer.cancel();
                                ((ForgotPasswordFragment) this.target).reEnterPasswordField.setBackgroundResource(R.drawable.text_field_background_focused);
                                ((ForgotPasswordFragment) this.target).progressBar.setVisibility(View.VISIBLE);
                                // Reached only from the re-enter step, whose match check has
                                // passed. The resend timer is cancelled and the re-enter field
                                // takes the focused background before the update goes out.
                                ForgotPasswordFragment updateFragment = (ForgotPasswordFragment) this.target;
                                String newPassword = updateFragment.passwordField.getText().toString();
                                updateFragment.progressBar.setVisibility(View.VISIBLE);
                                // loginId is set to the new password as it stands. updatePassword
                                // receives the OTP stored earlier in pendingAction.
                                updateFragment.loginId = newPassword;
                                // updatePassword receives the email stored on the first step, the
                                // int OTP stored on the verify step and the new password;
                                // LoginUserCallback receives the result.
                                OttSdkUtils.getSdk(updateFragment.activity).getUserManager().updatePassword(updateFragment.emailAddress, updateFragment.pendingAction, newPassword, new LoginUserCallback(updateFragment));
                                return;
                            } else if (!((ForgotPasswordFragment) this.target).otpField.getText().toString().equalsIgnoreCase("")) {
                                // Reached on the OTP step with non-empty input that already passed
                                // the length check.
                                ForgotPasswordFragment otpEntryFragment = (ForgotPasswordFragment) this.target;
                                // The entered OTP is kept in pendingAction as an int for the later
                                // updatePassword call. Leading zeros are lost: "0123" becomes 123.
                                otpEntryFragment.pendingAction = Integer.parseInt(otpEntryFragment.otpField.getText().toString());
                                ForgotPasswordFragment verifyFragment = (ForgotPasswordFragment) this.target;
                                int enteredOtp = verifyFragment.pendingAction;
                                verifyFragment.progressBar.setVisibility(View.VISIBLE);
                                // verifyOTP gets the stored email, the OTP as an int and true.
                                // After it is issued, the timer is cancelled and its onFinish is
                                // called directly, so its finish action runs now rather than when
                                // the countdown would have ended.
                                OttSdkUtils.getSdk(verifyFragment.activity).getUserManager().verifyOTP(verifyFragment.emailAddress, enteredOtp, true, new FieldErrorCallback(verifyFragment));
                                ((ForgotPasswordFragment) this.target).resendTimer.cancel();
                                ((ForgotPasswordFragment) this.target).resendTimer.onFinish();
                                return;
                            } else {
                                ((ForgotPasswordFragment) this.target).otpErrorField.setVisibility(View.VISIBLE);
                                ((ForgotPasswordFragment) this.target).otpField.setBackgroundResource(R.drawable.text_field_background_error);
                                return;
                            }
                        } else {
                            return;
                        }
                    default:
                        return;
                }
            // Second password-reset screen, ForgotPasswordFragment2, with the same four steps as
            // type 24. It adds mobile identifiers (identifierType 11) with a stored mobile code, a
            // limit on resends, and an encrypted OTP request chosen by a system feature flag.
            case 25:
                switch (view.getId()) {
                    case R.id.action_left:
                        // Back walks the steps from last to first, checking re-enter, password and
                        // OTP in that order. If several indicators were visible, the deepest step
                        // would win.
                        if (((ForgotPasswordFragment2) this.target).reEnterPasswordFocusIndicator.getVisibility() == View.VISIBLE) {
                            ((ForgotPasswordFragment2) this.target).showStep(3);
                            ((ForgotPasswordFragment2) this.target).showPasswordCheckboxContainer.setVisibility(View.VISIBLE);
                            return;
                        } else if (((ForgotPasswordFragment2) this.target).passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                            ((ForgotPasswordFragment2) this.target).showStep(2);
                            return;
                        } else if (((ForgotPasswordFragment2) this.target).otpFocusIndicator.getVisibility() == View.VISIBLE) {
                            ((ForgotPasswordFragment2) this.target).showStep(1);
                            ((ForgotPasswordFragment2) this.target).actionResendOtpButton.setVisibility(View.GONE);
                            // The country-code button is shown again only for identifierType 11.
                            if (((ForgotPasswordFragment2) this.target).identifierType == 11) {
                                ((ForgotPasswordFragment2) this.target).actionChangeCountryCodeButton.setVisibility(View.VISIBLE);
                            }
                            ((ForgotPasswordFragment2) this.target).resendCountdownTimer.cancel();
                            return;
                        } else {
                            ((ForgotPasswordFragment2) this.target).resendCountdownTimer.cancel();
                            ((ForgotPasswordFragment2) this.target).activity.onBackPressed();
                            return;
                        }
                    // The resend limit is a string on the fragment, parsed on every tap, and
                    // resendCount is compared against it.
                    case R.id.action_re_send_otp:
                        // If resendLimit is not a whole number, parseInt throws and the catch
                        // below sends the resend and counts it anyway, so a malformed limit acts
                        // like no limit.
                        try {
                            // A null or empty limit allows unlimited resends. Otherwise
                            // resendCount must be below it; with a limit of 2, counts 0 and 1
                            // resend.
                            if (((ForgotPasswordFragment2) this.target).resendLimit == null || ((ForgotPasswordFragment2) this.target).resendLimit.isEmpty() || ((ForgotPasswordFragment2) this.target).resendCount < Integer.parseInt(((ForgotPasswordFragment2) this.target).resendLimit)) {
                                if (((ForgotPasswordFragment2) this.target).identifierType == 11) {
                                    ((ForgotPasswordFragment2) this.target).prefsHelper.preferences.getString("pref_key_mobile_code", "");
                                    String resendIdentifier = ((ForgotPasswordFragment2) this.target).identifier;
                                } else {
                                    String resendIdentifier = ((ForgotPasswordFragment2) this.target).identifier;
                                }
                                // The count is incremented before the request, so a resend that
                                // fails still counts toward the limit.
                                ForgotPasswordFragment2.incrementResendCount((ForgotPasswordFragment2) this.target);
                                ForgotPasswordFragment2.resendOtpRequest((ForgotPasswordFragment2) this.target);
                                return;
                            }
                            // Shown when resendCount has reached the limit. Nothing is sent.
                            Toast.makeText(((ForgotPasswordFragment2) this.target).activity, "OTP limit has been exceeded. Please try after sometime.", 0).show();
                            return;
                        } catch (Exception resendError) {
                            // The fallback does the same as the allowed path above: increment the
                            // count, then request the resend, with no limit check.
                            if (((ForgotPasswordFragment2) this.target).identifierType == 11) {
                                ((ForgotPasswordFragment2) this.target).prefsHelper.preferences.getString("pref_key_mobile_code", "");
                                String resendIdentifier = ((ForgotPasswordFragment2) this.target).identifier;
                            } else {
                                String resendIdentifier = ((ForgotPasswordFragment2) this.target).identifier;
                            }
                            ForgotPasswordFragment2.incrementResendCount((ForgotPasswordFragment2) this.target);
                            ForgotPasswordFragment2.resendOtpRequest((ForgotPasswordFragment2) this.target);
                            return;
                        }
                    case R.id.action_right:
                        ForgotPasswordFragment2 resetFragment = (ForgotPasswordFragment2) this.target;
                        // Validation follows the visible step, like the other reset flow, but the
                        // first step also accepts a mobile number when identifierType is 11.
                        if (resetFragment.firstStepContainer.getVisibility() == View.VISIBLE) {
                            // The configured mobile regex is fetched from the SDK singleton
                            // whenever the first step is visible, but it is used only when
                            // identifierType is 11.
                            String validMobileRegex = OttSDK.getInstance().getApplicationManager().getAppConfigurations().getValidMobileRegex();
                            // The text is copied into a local, so stripping a leading plus and
                            // hyphens below does not change the field.
                            String mobileInput = resetFragment.firstInputField.getText().toString();
                            // identifierType 11 takes the mobile checks and the mobile error text;
                            // any other value takes the email check further down.
                            if (resetFragment.identifierType == 11) {
                                // The built-in check runs only when the configured mobile regex is
                                // null or blank. Otherwise the configured pattern decides on its
                                // own.
                                if (validMobileRegex == null || validMobileRegex.trim().length() <= 0) {
                                    if (mobileInput != null) {
                                        // Only one leading '+' is dropped: "+9876543210" becomes
                                        // "9876543210".
                                        if (mobileInput.startsWith("+")) {
                                            mobileInput = mobileInput.substring(1, mobileInput.length());
                                        }
                                        // Every hyphen is removed, not just the first:
                                        // "98-765-43210" becomes "9876543210".
                                        if (mobileInput.contains("-")) {
                                            mobileInput = mobileInput.replace("-", "");
                                        }
                                        // trim runs after the hyphen removal, so leading or
                                        // trailing spaces do not count toward the length test
                                        // below.
                                        String trimmedMobile = mobileInput.trim();
                                        // Built-in phone check: one digit or '+', then 8 to 16
                                        // digits, so 9 to 17 characters. A leading '+' and all
                                        // hyphens are removed first, so "98765-43210" is checked
                                        // as "9876543210" and matches.
                                        boolean matches = Pattern.compile("^[0-9\\+][0-9]{8,16}").matcher(trimmedMobile).matches();
                                        AppLogger.log("isnumber", "++++++++++++" + matches);
                                        // The length test (7 to 10) is combined with the pattern
                                        // (at least 9), so only 9 or 10 characters pass.
                                        // "9876543210" passes. "919876543210" matches the pattern
                                        // but fails on length 12.
                                        isValid = (trimmedMobile == null || trimmedMobile.length() < 7 || trimmedMobile.length() > 10 || !matches) ? false : isValid;
                                    } else {
                                        isValid = false;
                                    }
                                } else {
                                    // In this branch no plus or hyphen has been removed: the
                                    // configured pattern sees the text exactly as typed, and only
                                    // the emptiness test trims it.
                                    try {
                                        // With a configured regex, empty input is invalid and the
                                        // pattern must match the untrimmed input. An invalid
                                        // pattern throws and is caught below, so the input is
                                        // accepted.
                                        isValid = mobileInput.trim().length() != 0 ? !validMobileRegex.trim().isEmpty() ? Pattern.compile(validMobileRegex.trim()).matcher(mobileInput).matches() : true : false;
                                    } catch (Exception regexError) {
                                        isValid = true;
                                    }
                                }
                                // The mobile message is written into the error view each time,
                                // since the email branch below writes a different message into the
                                // same view.
                                if (!isValid) {
                                    resetFragment.firstInputErrorField.setVisibility(View.VISIBLE);
                                    resetFragment.firstInputErrorField.setText(resetFragment.getString(R.string.error_valid_mobile_number));
                                    resetFragment.firstInputField.setBackgroundResource(R.drawable.text_field_background_error);
                                }
                            } else if (!ConnectivityChecker.isValidEmail(resetFragment.firstInputField.getText().toString())) {
                                // The email branch checks the raw, untrimmed field text.
                                resetFragment.firstInputErrorField.setVisibility(View.VISIBLE);
                                resetFragment.firstInputField.setBackgroundResource(R.drawable.text_field_background_error);
                                resetFragment.firstInputErrorField.setText(resetFragment.getString(R.string.errorWrongEmailField));
                                isValid = false;
                            }
                        } else if (resetFragment.otpFocusIndicator.getVisibility() == View.VISIBLE) {
                            // An unset minimum defaults to 1 and an unset maximum to 6. Otherwise
                            // each comes from configuration.
                            Configs otpConfigurations = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
                            // Here the bounds come from the SDK singleton, not through the
                            // activity as in type 24.
                            int minLength = otpConfigurations.getOtpMinLength() == null ? 1 : Integer.valueOf(otpConfigurations.getOtpMinLength());
                            int maxLength = otpConfigurations.getOtpMaxLength() == null ? 6 : Integer.valueOf(otpConfigurations.getOtpMaxLength());
                            // The same length rule as type 24: with the defaults "12" passes and
                            // "1234567" fails.
                            if (resetFragment.otpField.getText().toString().equals("") || resetFragment.otpField.length() < minLength || resetFragment.otpField.length() > maxLength) {
                                resetFragment.otpErrorField.setVisibility(View.VISIBLE);
                                resetFragment.otpField.setBackgroundResource(R.drawable.text_field_background_error);
                                isValid = false;
                            }
                        } else if (resetFragment.passwordFocusIndicator.getVisibility() == View.VISIBLE && (resetFragment.passwordField.getText().length() < resetFragment.resources.getInteger(R.integer.password_length_min) || resetFragment.passwordField.getText().length() > resetFragment.resources.getInteger(R.integer.password_length_max))) {
                            // Inclusive length range from the same two integer resources that type
                            // 24 uses.
                            resetFragment.passwordErrorField.setVisibility(View.VISIBLE);
                            resetFragment.passwordField.setBackgroundResource(R.drawable.text_field_background_error);
                            isValid = false;
                        } else if (resetFragment.reEnterPasswordFocusIndicator.getVisibility() == View.VISIBLE && !resetFragment.reEnterPasswordField.getText().toString().equals(resetFragment.passwordField.getText().toString())) {
                            resetFragment.reEnterPasswordErrorField.setVisibility(View.VISIBLE);
                            resetFragment.reEnterPasswordField.setBackgroundResource(R.drawable.text_field_background_error);
                            isValid = false;
                        }
                        if (isValid) {
                            resetFragment.firstInputErrorField.setVisibility(View.INVISIBLE);
                            resetFragment.otpErrorField.setVisibility(View.INVISIBLE);
                            resetFragment.passwordErrorField.setVisibility(View.INVISIBLE);
                            resetFragment.reEnterPasswordErrorField.setVisibility(View.INVISIBLE);
                        }
                        // As in type 24, the second isValid check performs the visible step's
                        // action.
                        if (isValid) {
                            if (((ForgotPasswordFragment2) this.target).firstStepContainer.getVisibility() == View.VISIBLE) {
                                ((ForgotPasswordFragment2) this.target).firstInputField.setBackgroundResource(R.drawable.text_field_background_normal);
                                ForgotPasswordFragment2 identifierFragment = (ForgotPasswordFragment2) this.target;
                                // The identifier is read from the field here and reused by the
                                // OTP, resend and update calls that follow.
                                identifierFragment.identifier = identifierFragment.firstInputField.getText().toString();
                                if (((ForgotPasswordFragment2) this.target).identifier.length() < 1) {
                                    ((ForgotPasswordFragment2) this.target).firstInputErrorField.setVisibility(View.VISIBLE);
                                    ((ForgotPasswordFragment2) this.target).firstInputField.setBackgroundResource(R.drawable.text_field_background_error);
                                    return;
                                }
                                ForgotPasswordFragment2 otpSendFragment = (ForgotPasswordFragment2) this.target;
                                String otpIdentifier = otpSendFragment.identifier;
                                OtpType forgotPasswordType = OtpType.FORGOT_PWD;
                                // For identifierType 11, the stored mobile code is prefixed to the
                                // number. An unset code adds nothing.
                                if (otpSendFragment.identifierType == 11) {
                                    otpIdentifier = ((ForgotPasswordFragment2) this.target).prefsHelper.preferences.getString("pref_key_mobile_code", "") + ((ForgotPasswordFragment2) this.target).identifier;
                                }
                                otpSendFragment.progressBar.setVisibility(View.VISIBLE);
                                otpSendFragment.actionResendOtpButton.setFocusable(false);
                                // getSystemFeaturesData() is called without a null check, so it
                                // must return non-null here; only getSystemFeatures() and the
                                // links after it may be null.
                                Features systemFeatures = OttSdkUtils.getOrCreatePreferenceManager(otpSendFragment.getContext()).getSystemFeaturesData().getSystemFeatures();
                                // The encrypted OTP request is used only when GetOtp equals "true"
                                // and every step of the chain is present.
                                if (systemFeatures != null && systemFeatures.getEncryptApisList() != null && systemFeatures.getEncryptApisList().getFields() != null && systemFeatures.getEncryptApisList().getFields().getGetOtp() != null && systemFeatures.getEncryptApisList().getFields().getGetOtp().equalsIgnoreCase("true")) {
                                    // Both requests pass the prefixed identifier and FORGOT_PWD's
                                    // value; they differ only in the method called and the
                                    // callback class.
                                    OttSDK.getInstance().getUserManager().generateOTPEnc(otpIdentifier, forgotPasswordType.value, new EncryptedResetOtpRequestCallback(otpSendFragment));
                                } else {
                                    OttSDK.getInstance().getUserManager().generateOTP(otpIdentifier, forgotPasswordType.value, new ResetOtpRequestCallback(otpSendFragment));
                                }
                                ((ForgotPasswordFragment2) this.target).firstInputErrorField.setVisibility(View.INVISIBLE);
                                ((ForgotPasswordFragment2) this.target).otpField.setText("");
                                ((ForgotPasswordFragment2) this.target).passwordField.setText("");
                                ((ForgotPasswordFragment2) this.target).reEnterPasswordField.setText("");
                                return;
                            } else if (((ForgotPasswordFragment2) this.target).otpFocusIndicator.getVisibility() != View.VISIBLE) {
                                // From the password step, Next only advances to the re-enter step
                                // (step 4); from the re-enter step it sends the update below.
                                if (((ForgotPasswordFragment2) this.target).passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                                    ((ForgotPasswordFragment2) this.target).showStep(4);
                                    return;
                                }
                                ((ForgotPasswordFragment2) this.target).resendCountdownTimer.cancel();
                                ((ForgotPasswordFragment2) this.target).reEnterPasswordField.setBackgroundResource(R.drawable.text_field_background_focused);
                                ((ForgotPasswordFragment2) this.target).progressBar.setVisibility(View.VISIBLE);
                                // The update runs only from the re-enter step after its match
                                // check passed; the timer has been cancelled and the field set to
                                // the focused background first.
                                ForgotPasswordFragment2 passwordUpdateFragment = (ForgotPasswordFragment2) this.target;
                                String chosenPassword = passwordUpdateFragment.passwordField.getText().toString();
                                passwordUpdateFragment.progressBar.setVisibility(View.VISIBLE);
                                // The chosen password is stored on the fragment before the request
                                // is sent.
                                passwordUpdateFragment.extraText = chosenPassword;
                                String accountIdentifier = passwordUpdateFragment.identifier;
                                if (passwordUpdateFragment.identifierType == 11) {
                                    accountIdentifier = passwordUpdateFragment.prefsHelper.preferences.getString("pref_key_mobile_code", "") + passwordUpdateFragment.identifier;
                                }
                                // The same prefixed identifier and the OTP stored at the verify
                                // step are sent with the new password.
                                OttSDK.getInstance().getUserManager().updatePassword(accountIdentifier, passwordUpdateFragment.extraValue, chosenPassword, new LoginCallback(passwordUpdateFragment));
                                return;
                            } else if (!((ForgotPasswordFragment2) this.target).otpField.getText().toString().equals("")) {
                                ForgotPasswordFragment2 otpInputFragment = (ForgotPasswordFragment2) this.target;
                                // The OTP is kept in extraValue (as a number) so the password update can send it
                                // later.
                                otpInputFragment.extraValue = Integer.parseInt(otpInputFragment.otpField.getText().toString());
                                ForgotPasswordFragment2 otpCheckFragment = (ForgotPasswordFragment2) this.target;
                                int otpCode = otpCheckFragment.extraValue;
                                otpCheckFragment.progressBar.setVisibility(View.VISIBLE);
                                String verifyIdentifier = otpCheckFragment.identifier;
                                if (otpCheckFragment.identifierType == 11) {
                                    verifyIdentifier = otpCheckFragment.prefsHelper.preferences.getString("pref_key_mobile_code", "") + otpCheckFragment.identifier;
                                }
                                // The context is FORGOT_PWD's value, the same one the OTP request
                                // on the first step used.
                                String otpContext = OtpType.FORGOT_PWD.value;
                                JSONObject verifyRequest = new JSONObject();
                                try {
                                    // The JSON key follows the identifier type: "mobile" for 11,
                                    // "email" otherwise. The value carries the same mobile-code
                                    // prefix as the OTP request.
                                    if (otpCheckFragment.identifierType == 11) {
                                        verifyRequest.put("mobile", verifyIdentifier);
                                    } else {
                                        verifyRequest.put("email", verifyIdentifier);
                                    }
                                    // otp goes in as an int, so "0123" is sent as 123.
                                    verifyRequest.put("otp", otpCode);
                                    verifyRequest.put("context", otpContext);
                                } catch (JSONException jsonError) {
                                    // A JSONException is only printed; verifyOTP still runs with
                                    // whatever keys had been put.
                                    jsonError.printStackTrace();
                                }
                                // PasscodeVerifyCallback takes the result. As in type 24, the
                                // timer is then cancelled and onFinish called directly, so its
                                // finish action runs at once.
                                OttSDK.getInstance().getUserManager().verifyOTP(verifyRequest, new PasscodeVerifyCallback(otpCheckFragment));
                                ((ForgotPasswordFragment2) this.target).resendCountdownTimer.cancel();
                                ((ForgotPasswordFragment2) this.target).resendCountdownTimer.onFinish();
                                return;
                            } else {
                                ((ForgotPasswordFragment2) this.target).otpErrorField.setVisibility(View.VISIBLE);
                                ((ForgotPasswordFragment2) this.target).otpField.setBackgroundResource(R.drawable.text_field_background_error);
                                return;
                            }
                        } else {
                            return;
                        }
                    // The cast needs the hosting activity to be a FragmentHelperActivity; the
                    // country list is opened with a null bundle.
                    case R.id.action_change_country_code:
                        ((FragmentHelperActivity) ((ForgotPasswordFragment2) this.target).activity).showScreen(ScreenType.SHOW_COUNTRIES, (Bundle) null);
                        // The fragment view must still exist here. It is hidden, not removed,
                        // while the country list is shown over it.
                        View fragmentView = ((ForgotPasswordFragment2) this.target).getView();
                        Objects.requireNonNull(fragmentView);
                        fragmentView.setVisibility(View.INVISIBLE);
                        return;
                    default:
                        return;
                }
            // OTP verification screen: left goes back, resend is capped by the configured resend
            // limit, and right sends a verification or login request chosen by screen, sourceTag
            // and flowType.
            case 26:
                switch (view.getId()) {
                    case R.id.action_left:
                        ((OtpVerificationFragment) this.target).activity.onBackPressed();
                        return;
                    case R.id.action_re_send_otp:
                        ((OtpVerificationFragment) this.target).resendTimer.cancel();
                        // The resend timer was cancelled just before this try, so it stays stopped
                        // even when the limit blocks the resend.
                        try {
                            // Here the limit comes from the app configuration, not from a fragment
                            // field as in type 25.
                            String resendOtpLimit = OttSdkUtils.getAppConfigurations2(((OtpVerificationFragment) this.target).activity).getResendOtpLimit();
                            // With no configured limit, resends are unlimited.
                            if (resendOtpLimit == null || resendOtpLimit.isEmpty()) {
                                // Unlike type 25, the resend is requested first and the attempt
                                // counted after.
                                OtpVerificationFragment.resendOtp((OtpVerificationFragment) this.target);
                                OtpVerificationFragment.incrementAttemptCount((OtpVerificationFragment) this.target);
                                return;
                            } else if (((OtpVerificationFragment) this.target).attemptCount < Integer.parseInt(resendOtpLimit)) {
                                OtpVerificationFragment.resendOtp((OtpVerificationFragment) this.target);
                                OtpVerificationFragment.incrementAttemptCount((OtpVerificationFragment) this.target);
                                return;
                            } else {
                                // With a limit of 3, attemptCount 0, 1 and 2 allow a resend; at 3
                                // or more this toast shows and nothing is sent. The 0 passed to
                                // makeText is Toast.LENGTH_SHORT.
                                Toast.makeText(((OtpVerificationFragment) this.target).activity, ((OtpVerificationFragment) this.target).activity.getString(R.string.otp_limit_exceed), 0).show();
                                return;
                            }
                        } catch (Exception limitError) {
                            // A limit that is not a whole number makes parseInt throw; the resend
                            // then goes out and is counted, as if there were no limit.
                            OtpVerificationFragment.resendOtp((OtpVerificationFragment) this.target);
                            OtpVerificationFragment.incrementAttemptCount((OtpVerificationFragment) this.target);
                            return;
                        }
                    case R.id.action_right:
                        OtpVerificationFragment otpVerificationFragment = (OtpVerificationFragment) this.target;
                        // Empty input shows the message built from otpLength. Input of 1 to 3
                        // characters shows the short-OTP message. Neither sends anything.
                        if (otpVerificationFragment.otpField.length() < 1) {
                            otpVerificationFragment.otpErrorField.setText(otpVerificationFragment.getString(R.string.errorEmptyField, Integer.valueOf(otpVerificationFragment.otpLength)));
                            otpVerificationFragment.otpField.setBackgroundResource(R.drawable.text_field_background_error);
                            otpVerificationFragment.otpErrorField.setVisibility(View.VISIBLE);
                            return;
                        } else if (otpVerificationFragment.otpField.length() < 4) {
                            otpVerificationFragment.otpErrorField.setText(otpVerificationFragment.getString(R.string.errorEmptyFieldOtp));
                            otpVerificationFragment.otpField.setBackgroundResource(R.drawable.text_field_background_error);
                            otpVerificationFragment.otpErrorField.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            // Four or more characters pass this screen's check; there is no upper
                            // bound and no digit check at this point.
                            otpVerificationFragment.otpField.setBackgroundResource(R.drawable.text_field_background_focused);
                            otpVerificationFragment.otpErrorField.setVisibility(View.INVISIBLE);
                            // isVerifying is set before any request, so repeated taps while a
                            // verification is pending send nothing more.
                            if (!otpVerificationFragment.isVerifying) {
                                otpVerificationFragment.isVerifying = true;
                                // loginType and signupType supply the context strings that the
                                // verify branches choose between.
                                OtpType loginType = OtpType.LOGIN;
                                OtpType signupType = OtpType.SIGNUP_OTP;
                                // Loading is turned on before the screen decides which request, if
                                // any, is sent.
                                otpVerificationFragment.setLoading(true);
                                ScreenType screenType = otpVerificationFragment.screen;
                                // Mobile and OTP verification screens share the branch below. For
                                // other screens, only EMAIL_VERIFY issues a request here.
                                if (screenType == null || (!screenType.equals(ScreenType.MOBILE_VERIFY) && !otpVerificationFragment.screen.equals(ScreenType.OTP_VERIFY))) {
                                    ScreenType currentScreen = otpVerificationFragment.screen;
                                    if (currentScreen != null && currentScreen.equals(ScreenType.EMAIL_VERIFY)) {
                                        PreferenceManager emailPreferences = otpVerificationFragment.preferenceManager;
                                        // The encrypted email call is used only when every step of
                                        // the feature chain is present and VerifyOtp equals "true"
                                        // in any case. Any missing step falls back to the plain
                                        // call.
                                        if (emailPreferences != null && emailPreferences.getSystemFeaturesData() != null && otpVerificationFragment.preferenceManager.getSystemFeaturesData().getSystemFeatures() != null && otpVerificationFragment.preferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList() != null && otpVerificationFragment.preferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() != null && otpVerificationFragment.preferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getVerifyOtp() != null && otpVerificationFragment.preferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getVerifyOtp().equalsIgnoreCase("true")) {
                                            // Both email paths pass rawPhoneNumber as the
                                            // identifier and the OTP text as typed; only the
                                            // callback class differs.
                                            OttSDK.getInstance().getUserManager().verifyEmailOTP(otpVerificationFragment.rawPhoneNumber, otpVerificationFragment.otpField.getText().toString(), new SignInSuccessCallback(otpVerificationFragment));
                                        } else {
                                            OttSDK.getInstance().getUserManager().verifyEmailOTP(otpVerificationFragment.rawPhoneNumber, otpVerificationFragment.otpField.getText().toString(), new EmailOtpVerifyCallback(otpVerificationFragment));
                                        }
                                    }
                                } else {
                                    StringBuilder builder = new StringBuilder(!otpVerificationFragment.phoneNumber.isEmpty() ? otpVerificationFragment.phoneNumber : OttSdkUtils.getOrCreatePreferenceManager(otpVerificationFragment.activity).getLoggedUser().getEmail());
                                    if (builder.indexOf("-") > -1) {
                                        builder.deleteCharAt(builder.indexOf("-"));
                                    }
                                    // The encrypt flags of this preference manager choose between
                                    // plain and encrypted calls in every branch below.
                                    PreferenceManager sdkPreferences = OttSdkUtils.getOrCreatePreferenceManager(otpVerificationFragment.activity);
                                    // sourceTag picks the top-level path: any value other than
                                    // "login" completes a signup, "login" falls to the flowType
                                    // tests inside this block, and null uses the flowType tests
                                    // after it.
                                    String sourceTag = otpVerificationFragment.sourceTag;
                                    // A non-null sourceTag other than "login" completes a signup
                                    // with it as reference key. "login" falls to the flowType
                                    // branches.
                                    if (sourceTag != null) {
                                        if (!sourceTag.equalsIgnoreCase("login")) {
                                            try {
                                                Integer.parseInt(otpVerificationFragment.sourceTag);
                                            } catch (NumberFormatException ignored) {
                                            }
                                            try {
                                                // reference_key carries sourceTag unchanged; the OTP
                                                // is added next in the form that suits the chosen
                                                // call.
                                                JSONObject signupRequest = new JSONObject();
                                                signupRequest.put("reference_key", otpVerificationFragment.sourceTag);
                                                // The plain call is used unless the Signup flag is
                                                // present and equals "true". Any null on the way
                                                // selects the plain path.
                                                if (sdkPreferences == null || sdkPreferences.getSystemFeaturesData() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup() == null || !sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup().equalsIgnoreCase("true")) {
                                                    // The plain call sends the OTP as a number and the
                                                    // encrypted call as text. A leading zero survives
                                                    // only in the encrypted form: "0123" goes as 123 or
                                                    // "0123".
                                                    signupRequest.put("otp", Long.parseLong(otpVerificationFragment.getEnteredOtp()));
                                                    AppLogger.log("isMobileCheck", otpVerificationFragment.rawPhoneNumber + " / " + otpVerificationFragment.sourceTag);
                                                    OttSDK.getInstance().getUserManager().signupComplete(signupRequest, new EmailSignInMessageCallback(otpVerificationFragment));
                                                } else {
                                                    signupRequest.put("otp", otpVerificationFragment.getEnteredOtp());
                                                    // The encrypted signup passes the OTP as text with
                                                    // EmailSignInCallback taking the result, while the
                                                    // plain signup above uses
                                                    // EmailSignInMessageCallback.
                                                    OttSDK.getInstance().getUserManager().signupCompleteEnc(signupRequest, new EmailSignInCallback(otpVerificationFragment));
                                                }
                                            } catch (JSONException ignored) {
                                            }
                                        } else if (otpVerificationFragment.flowType != -1 && (otpVerificationFragment.flowType == 2 || otpVerificationFragment.flowType == 4)) {
                                            // A "login" tag with flowType 2 or 4 verifies the OTP
                                            // with a context; the identifier key follows flowType.
                                            String loginTag = otpVerificationFragment.sourceTag;
                                            String loginContext;
                                            try {
                                                // Context rule used by all OTP branches: a non-blank
                                                // tag gives login for "login" and signup otherwise.
                                                // A blank tag uses accountFlag, and any exception
                                                // falls back to signup.
                                                if (loginTag != null && loginTag.trim().length() > 0) {
                                                    if (!otpVerificationFragment.sourceTag.equalsIgnoreCase("login")) {
                                                        loginContext = signupType.value;
                                                    } else {
                                                        loginContext = loginType.value;
                                                    }
                                                } else {
                                                    loginContext = otpVerificationFragment.accountFlag;
                                                }
                                            } catch (Exception contextError) {
                                                loginContext = signupType.value;
                                            }
                                            JSONObject loginRequest = new JSONObject();
                                            try {
                                                // flowType picks the identifier key: 1 or 2 sends
                                                // "mobile", 3 or 4 sends "email". Only 2 and 4 reach
                                                // this branch.
                                                if (otpVerificationFragment.flowType == 1 || otpVerificationFragment.flowType == 2) {
                                                    loginRequest.put("mobile", otpVerificationFragment.rawPhoneNumber);
                                                } else if (otpVerificationFragment.flowType == 3 || otpVerificationFragment.flowType == 4) {
                                                    loginRequest.put("email", otpVerificationFragment.rawPhoneNumber);
                                                }
                                                // The OTP goes as an int, so leading zeros are lost:
                                                // "0042" is sent as 42.
                                                loginRequest.put("otp", Integer.parseInt(otpVerificationFragment.otpField.getText().toString()));
                                                loginRequest.put("context", loginContext);
                                            } catch (JSONException jsonError) {
                                                // A JSONException is only printed; the request is
                                                // sent with whatever keys had been put.
                                                jsonError.printStackTrace();
                                            }
                                            // Same fallback rule as elsewhere: the encrypted
                                            // verify is used only when VerifyOtp equals "true"
                                            // with every step present.
                                            if (sdkPreferences == null || sdkPreferences.getSystemFeaturesData() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getVerifyOtp() == null || !sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getVerifyOtp().equalsIgnoreCase("true")) {
                                                OttSDK.getInstance().getUserManager().verifyOTP(loginRequest, new PlainLoginResultCallback(otpVerificationFragment));
                                            } else {
                                                // The encrypted call takes the identifier, the OTP
                                                // text and the context as separate arguments instead
                                                // of the JSON object, so the OTP keeps its leading
                                                // zeros on this path.
                                                OttSDK.getInstance().getUserManager().verifyOTPEnc(otpVerificationFragment.rawPhoneNumber, otpVerificationFragment.otpField.getText().toString(), loginContext, new LoginResultCallback(otpVerificationFragment));
                                            }
                                        } else if (otpVerificationFragment.flowType == -1 || !(otpVerificationFragment.flowType == -14 || otpVerificationFragment.flowType == -15)) {
                                            // With a "login" tag, flowType -1, 1, 3 or -6 logs in
                                            // directly with the OTP; any other flowType that
                                            // reaches here, 5 for example, sends nothing.
                                            if (otpVerificationFragment.flowType == -1 || otpVerificationFragment.flowType == 1 || otpVerificationFragment.flowType == 3 || otpVerificationFragment.flowType == -6) {
                                                // Sign-in uses the encrypted call only when the
                                                // Signin flag equals "true". This is a different
                                                // flag from the one the verify calls check.
                                                if (sdkPreferences == null || sdkPreferences.getSystemFeaturesData() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignin() == null || !sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignin().equalsIgnoreCase("true")) {
                                                    OttSDK.getInstance().getUserManager().loginWithOTP(otpVerificationFragment.rawPhoneNumber, otpVerificationFragment.otpField.getText().toString(), (String) null, new ResendSignInCallback(otpVerificationFragment));
                                                } else {
                                                    OttSDK.getInstance().getUserManager().loginWithOTPEnc(otpVerificationFragment.rawPhoneNumber, otpVerificationFragment.otpField.getText().toString(), (String) null, new SignInCallback(otpVerificationFragment));
                                                }
                                            }
                                        } else {
                                            // Only flowType -14 or -15 reaches here. -14 sends the
                                            // identifier as "mobile" and -15 as "email".
                                            String sessionTag = otpVerificationFragment.sourceTag;
                                            String sessionContext;
                                            // Same context rule as the flowType 2 and 4 branch
                                            // above.
                                            try {
                                                if (sessionTag != null && sessionTag.trim().length() > 0) {
                                                    if (!otpVerificationFragment.sourceTag.equalsIgnoreCase("login")) {
                                                        sessionContext = signupType.value;
                                                    } else {
                                                        sessionContext = loginType.value;
                                                    }
                                                } else {
                                                    sessionContext = otpVerificationFragment.accountFlag;
                                                }
                                            } catch (Exception contextError) {
                                                sessionContext = signupType.value;
                                            }
                                            JSONObject sessionRequest = new JSONObject();
                                            try {
                                                if (otpVerificationFragment.flowType == -14) {
                                                    sessionRequest.put("mobile", otpVerificationFragment.rawPhoneNumber);
                                                } else if (otpVerificationFragment.flowType == -15) {
                                                    sessionRequest.put("email", otpVerificationFragment.rawPhoneNumber);
                                                }
                                                sessionRequest.put("otp", Integer.parseInt(otpVerificationFragment.otpField.getText().toString()));
                                                sessionRequest.put("context", sessionContext);
                                            } catch (JSONException jsonError) {
                                                jsonError.printStackTrace();
                                            }
                                            if (sdkPreferences == null || sdkPreferences.getSystemFeaturesData() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getVerifyOtp() == null || !sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getVerifyOtp().equalsIgnoreCase("true")) {
                                                // This branch has its own result handlers,
                                                // SessionLoginCallback and
                                                // EncryptedSessionLoginCallback.
                                                OttSDK.getInstance().getUserManager().verifyOTP(sessionRequest, new SessionLoginCallback(otpVerificationFragment));
                                            } else {
                                                OttSDK.getInstance().getUserManager().verifyOTPEnc(otpVerificationFragment.rawPhoneNumber, otpVerificationFragment.otpField.getText().toString(), sessionContext, new EncryptedSessionLoginCallback(otpVerificationFragment));
                                            }
                                        }
                                    } else if (otpVerificationFragment.flowType != -1 && (otpVerificationFragment.flowType == 2 || otpVerificationFragment.flowType == 4)) {
                                        // With a null sourceTag, flowType 2 or 4 verifies the OTP
                                        // much like the "login" branch above, but with the
                                        // OtpVerifyRetryCallback and DialogSignInCallback classes.
                                        String verifyContext;
                                        try {
                                            // sourceTag is null on this path, so this test fails
                                            // and the context is always accountFlag.
                                            if (sourceTag != null && sourceTag.trim().length() > 0) {
                                                if (!otpVerificationFragment.sourceTag.equalsIgnoreCase("login")) {
                                                    verifyContext = signupType.value;
                                                } else {
                                                    verifyContext = loginType.value;
                                                }
                                            } else {
                                                verifyContext = otpVerificationFragment.accountFlag;
                                            }
                                        } catch (Exception contextError) {
                                            verifyContext = signupType.value;
                                        }
                                        JSONObject verifyOtpRequest = new JSONObject();
                                        try {
                                            if (otpVerificationFragment.flowType == 1 || otpVerificationFragment.flowType == 2) {
                                                verifyOtpRequest.put("mobile", otpVerificationFragment.rawPhoneNumber);
                                            } else if (otpVerificationFragment.flowType == 3 || otpVerificationFragment.flowType == 4) {
                                                verifyOtpRequest.put("email", otpVerificationFragment.rawPhoneNumber);
                                            }
                                            verifyOtpRequest.put("otp", Integer.parseInt(otpVerificationFragment.otpField.getText().toString()));
                                            verifyOtpRequest.put("context", verifyContext);
                                        } catch (JSONException jsonError) {
                                            jsonError.printStackTrace();
                                        }
                                        if (sdkPreferences == null || sdkPreferences.getSystemFeaturesData() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getVerifyOtp() == null || !sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getVerifyOtp().equalsIgnoreCase("true")) {
                                            OttSDK.getInstance().getUserManager().verifyOTP(verifyOtpRequest, new OtpVerifyRetryCallback(otpVerificationFragment));
                                        } else {
                                            OttSDK.getInstance().getUserManager().verifyOTPEnc(otpVerificationFragment.rawPhoneNumber, otpVerificationFragment.otpField.getText().toString(), verifyContext, new DialogSignInCallback(otpVerificationFragment));
                                        }
                                    } else if (otpVerificationFragment.flowType == -1 || otpVerificationFragment.flowType == 1 || otpVerificationFragment.flowType == 3 || otpVerificationFragment.flowType == -6) {
                                        // With a null sourceTag, flowType -1, 1, 3 or -6 logs in
                                        // with the OTP, and other flowTypes, -14 included, send
                                        // nothing. The plain call here takes no third argument,
                                        // unlike the one in the "login" branch.
                                        if (sdkPreferences == null || sdkPreferences.getSystemFeaturesData() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() == null || sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignin() == null || !sdkPreferences.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignin().equalsIgnoreCase("true")) {
                                            OttSDK.getInstance().getUserManager().loginWithOTP(otpVerificationFragment.rawPhoneNumber, otpVerificationFragment.otpField.getText().toString(), new EmailLoginCallback(otpVerificationFragment));
                                        } else {
                                            OttSDK.getInstance().getUserManager().loginWithOTPEnc(otpVerificationFragment.rawPhoneNumber, otpVerificationFragment.otpField.getText().toString(), (String) null, new EncryptedOtpLoginCallback(otpVerificationFragment));
                                        }
                                    }
                                }
                                // Posted on the looper of the calling thread (the UI thread for a
                                // click), one second after the request was issued.
                                new Handler().postDelayed(new ViewTask(otpVerificationFragment, 14), 1000);
                            }
                            return;
                        }
                    default:
                        return;
                }
            // Mobile or email sign-in screen: left may leave the screen, and right validates the
            // user name according to keyboardMode and then starts the login.
            case 27:
                int signInViewId = view.getId();
                if (signInViewId != R.id.action_left) {
                    if (signInViewId == R.id.action_right) {
                        MobileSignInFragment mobileSignInFragment = (MobileSignInFragment) this.target;
                        if (mobileSignInFragment.focusIndicator.getVisibility() == View.VISIBLE) {
                            // keyboardMode "1" requires a valid email, and "2" requires a mobile
                            // number. Any other mode is accepted without checks.
                            if (mobileSignInFragment.keyboardMode.equalsIgnoreCase("1") && !ConnectivityChecker.isValidEmail(mobileSignInFragment.userNameField.getText().toString())) {
                                mobileSignInFragment.userNameField.setBackgroundResource(R.drawable.text_field_background_error);
                                mobileSignInFragment.userNameErrorText.setText(mobileSignInFragment.getString(R.string.errorWrongEmailField));
                                mobileSignInFragment.userNameErrorText.setVisibility(View.VISIBLE);
                                validInput = 0;
                            } else if (!mobileSignInFragment.keyboardMode.equalsIgnoreCase("2")) {
                                mobileSignInFragment.userNameErrorText.setVisibility(View.INVISIBLE);
                                validInput = 1;
                            } else {
                                // The number is checked as typed, with no trimming and no removal
                                // of a plus or hyphens.
                                String mobileNumber = mobileSignInFragment.userNameField.getText().toString();
                                String mobileRegex = OttSdkUtils.getAppConfigurations2(mobileSignInFragment.activity).getValidMobileRegex();
                                // A non-null regex decides alone: blank or invalid patterns accept
                                // the input. Only a null regex uses the min and max lengths from
                                // resources.
                                if (mobileRegex != null) {
                                    boolean mobileMatches;
                                    try {
                                        String trimmedRegex = mobileRegex.trim();
                                        // An empty trimmed regex accepts any input. matches()
                                        // needs the whole input to fit: with "[0-9]{10}",
                                        // "9876543210" passes and "98765 43210" fails.
                                        mobileMatches = !trimmedRegex.isEmpty() ? Pattern.compile(trimmedRegex).matcher(mobileNumber).matches() : true;
                                    } catch (Exception regexError) {
                                        mobileMatches = true;
                                    }
                                    if (mobileMatches) {
                                        mobileSignInFragment.userNameErrorText.setVisibility(View.INVISIBLE);
                                        validInput = 1;
                                    } else {
                                        mobileSignInFragment.userNameField.setBackgroundResource(R.drawable.text_field_background_error);
                                        mobileSignInFragment.userNameErrorText.setText(mobileSignInFragment.getString(R.string.error_valid_mobile_number));
                                        mobileSignInFragment.userNameErrorText.setVisibility(View.VISIBLE);
                                        validInput = 0;
                                    }
                                } else if (mobileNumber.length() >= mobileSignInFragment.resources.getInteger(R.integer.mobile_number_length_min) && mobileNumber.length() <= mobileSignInFragment.resources.getInteger(R.integer.mobile_number_length_max)) {
                                    // Both length bounds read from the resources are inclusive.
                                    mobileSignInFragment.userNameErrorText.setVisibility(View.INVISIBLE);
                                    validInput = 1;
                                } else {
                                    mobileSignInFragment.userNameField.setBackgroundResource(R.drawable.text_field_background_error);
                                    mobileSignInFragment.userNameErrorText.setText(mobileSignInFragment.getString(R.string.error_valid_mobile_number));
                                    mobileSignInFragment.userNameErrorText.setVisibility(View.VISIBLE);
                                    validInput = 0;
                                }
                            }
                        } else {
                            // With the focus indicator hidden, no validation runs and the input is
                            // accepted.
                            mobileSignInFragment.userNameErrorText.setVisibility(View.INVISIBLE);
                            validInput = 1;
                        }
                        if (validInput != 0) {
                            MobileSignInFragment codeFragment = (MobileSignInFragment) this.target;
                            // The saved identifier is the country-code string, a hyphen, then the
                            // raw input, for example "<code>-9876543210". It is built before the
                            // resumed check, so it is updated even when no request follows.
                            String fullNumber = ((MobileSignInFragment) this.target).getString(R.string.india_country_code) + "-" + ((MobileSignInFragment) this.target).userNameField.getText().toString();
                            Objects.requireNonNull(codeFragment);
                            codeFragment.inputText = fullNumber;
                            MobileSignInFragment loginFragment = (MobileSignInFragment) this.target;
                            // isResumed is cleared below, so a second tap does nothing until
                            // something sets it back. The right button is disabled as well.
                            if (loginFragment.isResumed) {
                                loginFragment.setLoading(true);
                                MobileSignInFragment requestFragment = (MobileSignInFragment) this.target;
                                // The right button may be null, so it is disabled only when
                                // present.
                                Button rightButton = requestFragment.rightActionButton;
                                if (rightButton != null) {
                                    rightButton.setEnabled(false);
                                }
                                requestFragment.setLoading(true);
                                requestFragment.isResumed = false;
                                // Throws before any event is pushed if the analytics helper has no
                                // instance.
                                Objects.requireNonNull(AnalyticsHelper.getInstance());
                                // signin_method is "email" when keyboardMode is "1" in any case,
                                // and "mobile" for every other mode, "2" or anything else.
                                HashMap eventProperties = new HashMap();
                                String signInMode = requestFragment.keyboardMode;
                                if (signInMode != null) {
                                    // A missing keyboardMode sends the event with no signin_method
                                    // property.
                                    eventProperties.put("signin_method", signInMode.equalsIgnoreCase("1") ? "email" : "mobile");
                                }
                                CleverTapTracker tracker = CleverTapTracker.getInstance();
                                Objects.requireNonNull(AnalyticsHelper.getInstance());
                                // The event is sent before any login request, so it is recorded
                                // even if that request later fails.
                                tracker.sendEvent("signin_initiated", eventProperties);
                                // The SDK handle and preference manager are created on first use.
                                if (requestFragment.ottSdk == null) {
                                    requestFragment.ottSdk = OttSdkUtils.getSdk(requestFragment.activity);
                                }
                                if (requestFragment.preferenceManager == null) {
                                    requestFragment.preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(requestFragment.activity);
                                }
                                if (ValidatorUtils.isNumber(requestFragment.inputText)) {
                                    requestFragment.pendingResumeControl = true;
                                }
                                // With OTP login on, no login call is made here. The OTP screen
                                // takes over, with "login" as both source and context.
                                if (AppConfig.otpLoginEnabled) {
                                    ((FragmentHelperActivity) requestFragment.activity).screen = ScreenType.MOBILE_VERIFY;
                                    // The phone_number passed on is inputText, which already
                                    // includes the country-code prefix and hyphen built above.
                                    Bundle bundle = new Bundle();
                                    bundle.putString(AppConstants.KEY_SOURCE, "login");
                                    bundle.putString(AppConstants.KEY_CONTEXT, "login");
                                    bundle.putString("COMING_FROM", "SIGNIN");
                                    bundle.putString("phone_number", requestFragment.inputText);
                                    bundle.putString(AppConstants.KEY_TARGET, requestFragment.pendingTarget);
                                    ((FragmentHelperActivity) requestFragment.activity).showScreen(ScreenType.OTP_VERIFY, bundle);
                                    // RESULT_OK (-1) is set as soon as the OTP screen is shown.
                                    requestFragment.activity.setResult(-1);
                                } else {
                                    PreferenceManager signInPreferences = requestFragment.preferenceManager;
                                    // signInFeatures is null when any link up to getSystemFeatures
                                    // is missing, and the test below then picks the plain login.
                                    Features signInFeatures = (signInPreferences == null || signInPreferences.getSystemFeaturesData() == null || requestFragment.preferenceManager.getSystemFeaturesData().getSystemFeatures() == null) ? null : requestFragment.preferenceManager.getSystemFeaturesData().getSystemFeatures();
                                    // Password-less login uses the encrypted call only when the
                                    // Signin flag equals "true" with every step present.
                                    if (signInFeatures == null || signInFeatures.getEncryptApisList() == null || signInFeatures.getEncryptApisList().getFields() == null || signInFeatures.getEncryptApisList().getFields().getSignin() == null || !signInFeatures.getEncryptApisList().getFields().getSignin().equalsIgnoreCase("true")) {
                                        // Both login calls send an empty string as the second
                                        // argument; the result comes back to the callback, not to
                                        // this method.
                                        requestFragment.ottSdk.getUserManager().login(requestFragment.inputText, "", new SignInRetryCallback(requestFragment));
                                    } else {
                                        requestFragment.ottSdk.getUserManager().loginEnc(requestFragment.inputText, "", new EncryptedMobileSignInCallback(requestFragment));
                                    }
                                }
                            }
                        }
                    }
                    // Also reached when validation fails or isResumed is false; those paths send
                    // nothing.
                    return;
                }
                MobileSignInFragment backFragment = (MobileSignInFragment) this.target;
                // The preference manager is created if missing, because getLoggedUser is called on
                // it right after.
                if (backFragment.preferenceManager == null) {
                    if (backFragment.ottSdk == null) {
                        backFragment.ottSdk = OttSdkUtils.getSdk(backFragment.activity);
                    }
                    MobileSignInFragment preferenceFragment = (MobileSignInFragment) this.target;
                    preferenceFragment.preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(preferenceFragment.activity);
                }
                // Back leaves only when a user is logged in or the focus indicator is VISIBLE.
                // Otherwise the tap is ignored.
                if (((MobileSignInFragment) this.target).preferenceManager.getLoggedUser() != null || ((MobileSignInFragment) this.target).focusIndicator.getVisibility() == View.VISIBLE) {
                    MobileSignInFragment exitFragment = (MobileSignInFragment) this.target;
                    // After a session expiry, back goes home and finishes this activity instead of
                    // returning to the previous screen.
                    if (exitFragment.signInType == ScreenType.SIGNIN_SESSION_EXPIRE) {
                        NavigationHelper.restartMainActivity(exitFragment.activity, false);
                        ((MobileSignInFragment) this.target).activity.finish();
                        return;
                    }
                    exitFragment.activity.onBackPressed();
                    return;
                }
                return;
            case 28:
                CleverTapTracker newCodeTracker = CleverTapTracker.getInstance();
                // requireNonNull throws NullPointerException when AnalyticsHelper has no instance,
                // before either the event or the passcode request happens.
                Objects.requireNonNull(AnalyticsHelper.getInstance());
                // The event is pushed before the new code is requested, so it is recorded even if
                // the request fails.
                newCodeTracker.sendEvent("signin_get_new_code", AnalyticsHelper.getInstance().getAnonymousParams());
                PasscodeSignInFragment passcodeSignInFragment = (PasscodeSignInFragment) this.target;
                passcodeSignInFragment.requestPasscode();
                return;
            default:
                // Every type not listed above, 29 or any other value, is handled as a language
                // screen. target must then be a LanguageFragment.
                switch (view.getId()) {
                    case R.id.action_left:
                        // The button label is the only toggle state. If it reads "select all",
                        // every language is added and the label flips; otherwise the selection is
                        // cleared.
                        if (((LanguageFragment) this.target).selectButton.getText().toString().equalsIgnoreCase(((LanguageFragment) this.target).getResources().getString(R.string.select_all))) {
                            LanguageFragment languageFragment = (LanguageFragment) this.target;
                            // The label is switched to the clear-all text first, so the next tap
                            // on this button takes the clearing path below.
                            languageFragment.selectButton.setText(languageFragment.getResources().getString(R.string.clear_all));
                            // Codes are added to whatever is already selected. Nothing is cleared
                            // first.
                            while (i < ((LanguageFragment) this.target).languageList.size()) {
                                LanguageFragment selectingFragment = (LanguageFragment) this.target;
                                // Each code is taken from the language list by index; a list of 3
                                // languages adds 3 codes.
                                selectingFragment.selectedCodes.add(selectingFragment.languageList.get(i).getCode());
                                i++;
                            }
                            // The adapter may be null, so it is notified only when present.
                            androidx.recyclerview.widget.RecyclerView.Adapter languageAdapter = ((LanguageFragment) this.target).adapter;
                            if (languageAdapter != null) {
                                languageAdapter.notifyDataSetChanged();
                                return;
                            }
                            return;
                        }
                        ((LanguageFragment) this.target).selectedCodes.clear();
                        LanguageFragment clearingFragment = (LanguageFragment) this.target;
                        // noneSelected is reset to false on clear, the same way the genre filter
                        // resets selectionEmpty.
                        clearingFragment.noneSelected = false;
                        androidx.recyclerview.widget.RecyclerView.Adapter clearedAdapter = clearingFragment.adapter;
                        if (clearedAdapter != null) {
                            clearedAdapter.notifyDataSetChanged();
                        }
                        LanguageFragment labelFragment = (LanguageFragment) this.target;
                        // The label returns to the select-all text, so the next tap on this button
                        // selects everything again.
                        labelFragment.selectButton.setText(labelFragment.getResources().getString(R.string.select_all));
                        return;
                    case R.id.action_right:
                        FragmentActivity languageActivity = ((LanguageFragment) this.target).activity;
                        // requireNonNull throws if the fragment has no activity, before the
                        // connectivity check runs.
                        Objects.requireNonNull(languageActivity);
                        // Saving requires a network. Offline, only a short toast (length 0) is
                        // shown and the selection is kept.
                        if (ConnectivityChecker.isConnected(languageActivity)) {
                            LanguageFragment savingFragment = (LanguageFragment) this.target;
                            // saveLanguages receives the selectedCodes collection itself, not a
                            // copy.
                            savingFragment.saveLanguages(savingFragment.selectedCodes);
                            return;
                        }
                        LanguageFragment offlineFragment = (LanguageFragment) this.target;
                        Toast.makeText(offlineFragment.activity, offlineFragment.getString(R.string.error_checkinternet), 0).show();
                        return;
                    // Adds every code like the toggle above, but leaves the button label and
                    // noneSelected unchanged.
                    case R.id.action_select:
                        while (i < ((LanguageFragment) this.target).languageList.size()) {
                            LanguageFragment selectAllFragment = (LanguageFragment) this.target;
                            selectAllFragment.selectedCodes.add(selectAllFragment.languageList.get(i).getCode());
                            i++;
                        }
                        androidx.recyclerview.widget.RecyclerView.Adapter selectedAdapter = ((LanguageFragment) this.target).adapter;
                        if (selectedAdapter != null) {
                            selectedAdapter.notifyDataSetChanged();
                            return;
                        }
                        return;
                    default:
                        return;
                }
        }
    }
}
