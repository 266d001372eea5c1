/*
 * A Runnable that applies a progress state to a BaseContentFragment: it shows or hides the
 * progress bar and an inline status text, and skips either view when it is null.
 */
package app.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import video.laminar.tv.chaupal.android.R;

public final class ProgressVisibilityRunnable implements Runnable {
    public final BaseContentFragment holder;
    public final boolean visible;
    public final boolean showHint;

    public ProgressVisibilityRunnable(BaseContentFragment holder, boolean visible, boolean showHint) {
        this.holder = holder;
        this.visible = visible;
        this.showHint = showHint;
    }

    @Override
    public final void run() {
        BaseContentFragment holder = this.holder;
        boolean visible = this.visible;
        boolean showHint = this.showHint;

        ProgressBar progressBar = holder.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        TextView status = holder.progressInlineStatus;
        if (status != null) {
            // The hint appears only when visible and showHint are both true, so hiding the
            // progress also hides the hint whatever showHint says. The text is set each time the
            // hint is shown.
            if (visible && showHint) {
                status.setVisibility(View.VISIBLE);
                holder.progressInlineStatus.setText(R.string.do_not_press_back_button_or_close_the_application);
            } else {
                status.setVisibility(View.GONE);
            }
        }
    }
}
