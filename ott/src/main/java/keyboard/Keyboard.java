package keyboard;

import android.content.Context;

import app.tv.focus.KeyboardActionHandler;
import input.KeyboardHelper;

/**
 * The shared on-screen keyboard that CommonUtils.initKeyboard hands out; KeyboardHelper builds it.
 */
public class Keyboard extends KeyboardHelper {
    public Keyboard(Context context, KeyboardActionHandler actionHandler) {
        super(context, actionHandler);
    }
}
