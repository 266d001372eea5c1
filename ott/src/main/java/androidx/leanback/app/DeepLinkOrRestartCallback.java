package androidx.leanback.app;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.ContentPage;

/**
 * A result callback of the app's, which the code shrinker moved into this package ({@code target} is the screen,
 * {@code argument} what it keeps, {@code kind} the case). 0: a deep link's page opens in the details popup; 2 and 3: after
 * sign-out, once the guest's user info is in, the display language chosen before stays in force and the program
 * starts again from the splash screen.
 */
public final class DeepLinkOrRestartCallback implements ResultCallback {
    public final Object target;
    public final Object argument;
    public final int kind;

    public DeepLinkOrRestartCallback(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object data) {
        if (kind == 0) {
            if (data instanceof ContentPage) {
                ((MainActivity) target).openDetailsDialogPage(((Uri) argument).getPath().substring(1), (ContentPage) data, false);
            }
            return;
        }
        Fragment fragment = (Fragment) target;
        if (!TextUtils.isEmpty((String) argument) && fragment.getActivity() != null) {
            OttApplication.setAppLanguage(fragment.getActivity(), (String) argument);
        }
        onFailure(null);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // after sign-out, with or without the guest's user info, the program starts again as a guest
        if (kind != 0 && ((Fragment) target).getActivity() != null) NavigationHelper.openSplashActivity(((Fragment) target).getActivity());
    }
}
