/*
 * Callback receiving a Button together with an int action code.
 */
package app.ui.events;

import android.widget.Button;

public interface ButtonListener {
    void onButtonAction(Button button, int action);
}
