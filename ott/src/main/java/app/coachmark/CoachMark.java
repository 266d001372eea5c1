/*
 * Builds a full-screen dark TextView with a message and adds it to the activity's content view.
 * show() gives it focus so its key events reach onKey. isShowing tests for a parent. dismiss
 * removes the view and notifies the listener only while it is showing, so repeated dismissals
 * notify once.
 */
package app.coachmark;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A plain overlay over the activity's content showing a message. Center or enter clicks it, and
 * any key then dismisses it; the listener hears both.
 */
public class CoachMark implements View.OnKeyListener {
    public final Activity activity;
    public final TextView view;
    public final CoachMarkListener listener;

    public CoachMark(Activity activity, CharSequence message, CoachMarkListener listener) {
        this.activity = activity;
        this.listener = listener;
        view = new TextView(activity);
        view.setText(message);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC000000);
        // The view must be focusable for show() to give it focus. Without focus, onKey never runs.
        view.setFocusable(true);
        view.setOnKeyListener(this);
    }

    public void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.requestFocus();
    }

    public boolean isShowing() {
        return view.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) view.getParent()).removeView(view);
            listener.onDismiss(this);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key release acts. Center or enter reports a click before the dismissal.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                listener.onCoachMarkClick(this);
            }
            dismiss();
        }
        // Every key event, press or release, is consumed, so no key passes on while the overlay
        // holds focus.
        return true;
    }
}
