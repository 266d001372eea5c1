/*
 * Callbacks for a view's focus changing and for it gaining focus.
 */
package app.ui.events;

import android.view.View;

public interface FocusListener {
    void onFocusChanged(View view, boolean hasFocus);
    void onFocusGained(View view);

   }
