package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

import com.evberen.ottsdk.enums.TenantBuildType;

import java.util.Locale;

import video.laminar.tv.chaupal.android.R;

/**
 * Network state, e-mail check, and the tenant build this program is made for.
 */
public class ConnectivityChecker {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The live tenant of this build: the product part of the program's resource package
     * ("<vendor>.<group>.<kind>.<product>.android") followed by "_LIVE".
     */
    public static TenantBuildType getBuildType() {
        String[] parts = R.class.getPackage().getName().split("\\.");
        return TenantBuildType.valueOf(parts[3].toUpperCase(Locale.ROOT) + "_LIVE");
    }
}
