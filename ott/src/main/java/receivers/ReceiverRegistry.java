package receivers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Holds the home-key receiver of the main screen with the context it is registered on, its
 * filter (system dialogs closing: home and recent-apps keys) and the handle it reports to.
 */
public class ReceiverRegistry {
    public final Object context;
    public final Object filter;
    public Object sessionHandler;
    public Object homeKeyReceiver;

    public ReceiverRegistry(Context context) {
        this.context = context;
        this.filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }
}
