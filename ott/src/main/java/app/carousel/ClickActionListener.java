package app.carousel;

import android.view.View;

import app.api.FocusRunnable;

/**
 * Shared instances carry no per-view state. Type 0 does nothing, and any other type takes the
 * disabling branch.
 */
public final class ClickActionListener implements View.OnClickListener {
    public static final ClickActionListener debounce;
    public static final ClickActionListener noOp;

    public ClickActionListener(int type) {
        this.type = type;
    }

    public final int type;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    // Only touches CardViewHolder's static state; the click does nothing else
                    int position = CardViewHolder.defaultPosition;
                    break;
                }

            default:
                {
                    int position = CardViewHolder.defaultPosition;
                    // Disable the view and hand it to a delayed runnable
                    view.setEnabled(false);
                    view.postDelayed(new FocusRunnable(view, 23), 500L);
                    break;
                }
        }
    }

    static {
        noOp = new ClickActionListener(0);      // Empty listener
        debounce = new ClickActionListener(1); // Debounce listener
    }
}
