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
 * A result callback of the app's, which the code shrinker moved into this package ({@code a} is the screen,
 * {@code b} what it keeps, {@code c} the case). 0: a deep link's page opens in the details popup; 2 and 3: after
 * sign-out, once the guest's user info is in, the display language chosen before stays in force and the program
 * starts again from the splash screen.
 */
public final class f_2 implements ResultCallback {
    public final Object a;
    public final Object b;
    public final int c;

    public f_2(Object a, Object b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void onSuccess(Object data) {
        if (c == 0) {
            if (data instanceof ContentPage) {
                ((MainActivity) a).openDetailsDialogPage(((Uri) b).getPath().substring(1), (ContentPage) data, false);
            }
            return;
        }
        Fragment fragment = (Fragment) a;
        if (!TextUtils.isEmpty((String) b) && fragment.getActivity() != null) {
            OttApplication.setAppLanguage(fragment.getActivity(), (String) b);
        }
        onFailure(null);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // after sign-out, with or without the guest's user info, the program starts again as a guest
        if (c != 0 && ((Fragment) a).getActivity() != null) NavigationHelper.openSplashActivity(((Fragment) a).getActivity());
    }
}
