/*
 * Keeps a queue of strings in memory and mirrors it to a single SharedPreferences value.
 * readFromPrefs replaces the deque with the stored value split on the separator. writeToPrefs
 * joins the items back and commits them. Both lock on the deque, so a read and a write never
 * interleave. persistAsync moves the write onto the given executor, and persistIf runs it only
 * when a caller's boolean is true.
 */
package app.media;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * A queue of strings kept in SharedPreferences as one value, with the items joined by a separator.
 */
public class PersistentQueue {
    public Object prefs;
    public String key;
    public String separator;
    /**
     * The deque is also the lock object for every read and write of the stored value.
     */
    public Object queue = new ArrayDeque<String>();
    public Object executor;

    public PersistentQueue(SharedPreferences prefs, String key, String separator, Executor executor) {
        this.prefs = prefs;
        this.key = key;
        this.separator = separator;
        this.executor = executor;
    }

    /**
     * Returns its argument unchanged so a mutation's result can be wrapped, as in
     * persistIf(deque.add(x)), which writes only when the add changed the queue.
     */
    public boolean persistIf(boolean persist) {
        if (persist) {
            this.persistAsync();
        }
        return persist;
    }

    public void readFromPrefs() {
        ArrayDeque deque = (ArrayDeque) this.queue;
        synchronized (deque) {
            ((ArrayDeque) this.queue).clear();
            String prefsString = ((SharedPreferences) this.prefs).getString(this.key, "");
            // A value without the separator is skipped and leaves the queue empty. Because
            // writeToPrefs appends the separator after every item, even a single item "a" with
            // separator "," is stored as "a," and passes this check.
            if (!TextUtils.isEmpty(prefsString) && prefsString.contains(this.separator)) {
                // String.split uses regex, StringTokenizer doesn't.
                String[] splitStrings = prefsString.split(this.separator, -1);

                if (splitStrings.length == 0) {
                    Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided");
                }

                // split with limit -1 keeps trailing empty pieces, so "a,b," gives "a", "b" and
                // "". The empty piece is skipped here.
                for (String string : splitStrings) {
                    if (!TextUtils.isEmpty(string)) {
                        ((ArrayDeque) this.queue).add(string);
                    }
                }
            }
        }
    }


    public void writeToPrefs() {
        ArrayDeque deque = (ArrayDeque) this.queue;
        synchronized (deque) {
            SharedPreferences.Editor editor = ((SharedPreferences) this.prefs).edit();
            String stringKey = this.key;
            StringBuilder stringBuilder = new StringBuilder();
            // The separator follows every item, including the last one; an empty deque stores "".
            for (Object obj : (ArrayDeque) this.queue) {
                stringBuilder.append((String) obj);
                stringBuilder.append(this.separator);
            }
            // commit writes synchronously and blocks the calling thread while it holds the lock.
            editor.putString(stringKey, stringBuilder.toString()).commit();
        }
    }

    /**
     * Schedules a PersistentQueueWriteTask for this queue on the stored executor; the caller
     * returns without waiting for it.
     */
    public void persistAsync() {
        ((Executor) this.executor).execute(
                new androidx.activity.PersistentQueueWriteTask(this, 28)
        );
    }
}
