/*
 * Reacts to focus changes on one Button, with the behaviour chosen by the type given at
 * construction.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

public final class ButtonFocusListener2 implements View.OnFocusChangeListener{

    public final int type;
    public final Button button;


    public ButtonFocusListener2(Button button, int type) {
        this.type = type;
        this.button = button;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {

        // Type 0 scrolls the text as a marquee while the button has focus and cuts it with an
        // ellipsis once focus leaves; a null button is skipped. Any other type hands gained focus
        // on to the button, which must then be non-null.
        switch (this.type) {
            case 0:
                Button button = this.button;
                if (hasFocus) {
                    if (button != null) {
                        button.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    }
                } else if (button != null) {
                    button.setEllipsize(TextUtils.TruncateAt.END);
                }

                return;
            default:

                Button button2 = this.button;
                if (hasFocus) {
                    button2.requestFocus();
                }
        }
    }
}
