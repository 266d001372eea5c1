/*
 * Routes request results and dialog clicks to whichever screen created the callback, and the
 * owner's runtime type picks the action. The flag is handed to the language reloads and gates the
 * account reload, while mode appears only in the failure log. Fragment owners are reloaded only
 * while added, so a result that arrives after the screen is gone does nothing.
 */
package app.callbacks;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.User;

import java.util.List;

import app.account.AccountGridFragment;
import app.analytics2.ScreenType;
import app.dialogs.DialogActionListener;
import app.language2.LanguageFragment;
import app.language2.ChaupalLanguageFragment;
import app.payment.PlansFragment;
import video.laminar.tv.chaupal.android.R;

/**
 * Result and dialog sink shared by many screens: the owner and the mode say what a result does.
 * As a result callback it stores the user's languages after a user-info request and hands the
 * result to the owner (languages reload, plans reload, menu codes); as a dialog listener it runs
 * the owner's follow-up (store listing for the optional update, account reload after a link).
 */
public class FragmentCallback implements ResultCallback, DialogActionListener {
    public final Object owner;
    public final boolean flag;
    public final int mode;

    /**
     * The two shorter constructors default flag to false and mode to 0 respectively.
     */
    public FragmentCallback(Object owner, int mode) {
        this(owner, false, mode);
    }

    public FragmentCallback(Object owner, boolean flag) {
        this(owner, flag, 0);
    }

    public FragmentCallback(Object owner, boolean flag, int mode) {
        this.owner = owner;
        this.flag = flag;
        this.mode = mode;
    }

    /**
     * Gives null when the owner is neither an activity nor a fragment, or is a fragment whose
     * getActivity returns null. The language storage below is then skipped.
     */
    private Activity activity() {
        if (owner instanceof Activity) return (Activity) owner;
        if (owner instanceof Fragment) return ((Fragment) owner).getActivity();
        return null;
    }

    @Override
    public void onSuccess(Object data) {
        Activity activity = activity();
        // A User result stores its languages and their display name, each committed at once. This
        // runs whether or not an owner branch below also runs.
        if (data instanceof User && activity != null) {
            User user = (User) data;
            AppPreferences.getInstance(activity).editor.putString("contentLanguage", user.getLanguages()).commit();
            AppPreferences.getInstance(activity).editor.putString("contentLanguageName", CommonUtils.getUserLanguageName(user, activity)).commit();
        }
        if (owner instanceof MainActivity && data instanceof List) {
            // The old codes are cleared first, so the list reflects only this result. Non-Menu
            // items are skipped, and an empty list leaves it empty.
            AppConstants.menuCodes.clear();
            for (Object item : (List) data) {
                if (item instanceof Menu) AppConstants.menuCodes.add(((Menu) item).getCode());
            }
        } else if (owner instanceof LanguageFragment) {
            if (((LanguageFragment) owner).isAdded()) LanguageFragment.loadLanguages((LanguageFragment) owner, flag);
        } else if (owner instanceof ChaupalLanguageFragment) {
            if (((ChaupalLanguageFragment) owner).isAdded()) ((ChaupalLanguageFragment) owner).loadLanguages(flag);
        } else if (owner instanceof PlansFragment) {
            if (((PlansFragment) owner).isAdded()) ((PlansFragment) owner).loadContent();
        }
    }

    @Override
    public void onFailure(Error error) {
        // A null error logs an empty message rather than failing.
        AppLogger.debug("FragmentCallback", "mode " + mode + " failed: " + (error != null ? error.getMessage() : ""));
        // Only the plans screen reacts to a failure, by clearing its loading state; other owners
        // just log.
        if (owner instanceof PlansFragment && ((PlansFragment) owner).isAdded()) {
            ((PlansFragment) owner).setLoading(false);
        }
    }

    @Override
    public void onButtonClick(Button button, Object data) {
        if (owner instanceof SplashActivity) {
            SplashActivity activity = (SplashActivity) owner;
            // Only a button tagged with the proceed string, compared without case, opens the store
            // listing. Any other button, or one with no tag, continues startup.
            if (button != null && button.getTag() != null && button.getTag().toString().equalsIgnoreCase(activity.getString(R.string.action_proceed))) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    AppLogger.debug("FragmentCallback", "no store app");
                }
                // The splash finishes whether or not a store app handled the link.
                activity.finish();
            } else {
                continueFromSplash(activity);
            }
        } else if (owner instanceof AccountGridFragment) {
            AccountGridFragment fragment = (AccountGridFragment) owner;
            if (flag && fragment.isAdded()) fragment.loadContent();
        }
    }

    @Override
    public void onDismiss() {
        // The finishing check keeps a dismissal that follows the proceed branch's finish from
        // starting another screen.
        if (owner instanceof SplashActivity && !((SplashActivity) owner).isFinishing()) {
            continueFromSplash((SplashActivity) owner);
        }
    }

    /** The optional update was declined: the start-up goes on to profiles or the main screen. */
    private static void continueFromSplash(SplashActivity activity) {
        // Profiles open only when all four conditions hold. Request code 110 identifies the
        // returned result, and the splash is not finished in this branch.
        if (AppConfig.profilesSupported && activity.preferenceManager != null && activity.preferenceManager.getLoggedUser() != null && activity.isShowProfiles) {
            NavigationHelper.startHelperActivityForResult(activity, ScreenType.USER_PROFILES, ScreenType.SPLASH, 110, null, "");
        } else {
            NavigationHelper.restartMainActivity(activity, false);
            activity.finish();
        }
    }
}
