/*
 * Clickable span whose type picks its link styling. Types 0 and 2 only turn off the underline and
 * skip the default ClickableSpan styling, so the text keeps its own colour. Type 1 and any other
 * type get the default link colour and underline.
 */
package app.signup;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {
    public final int type;

    @Override
    public void onClick(View textView) {
    }

    public LinkSpan(SignUpFragment signUpFragment, int type) {
        this.type = type;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        switch (this.type) {
            case 0:
                textPaint.setUnderlineText(false);
                return;
            case 1:
                super.updateDrawState(textPaint);
                return;
            case 2:
                textPaint.setUnderlineText(false);
                return;
            default:
                super.updateDrawState(textPaint);
                return;
        }
    }
}
