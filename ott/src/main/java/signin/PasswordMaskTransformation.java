/*
 * Masks password text by replacing each character with one asterisk, so "abc" shows as "***" and
 * empty input as an empty string.
 */
package signin;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import util.StringUtils;

public class PasswordMaskTransformation extends PasswordTransformationMethod {
    public PasswordMaskTransformation(LandingSignInFragment passwordChangeFragment) {
    }

    @Override // android.text.method.PasswordTransformationMethod, android.text.method.TransformationMethod
    public CharSequence getTransformation(CharSequence charSequence, View view) {
        String str;
        int length = charSequence.length();
        if (length >= 0) {
            // Lengths 0 and 1 are handled directly; longer input builds the mask in a loop.
            if (length == 0) {
                str = "";
            } else if (length != 1) {
                // The builder is sized to the input length, so "secret" (length 6) produces six
                // asterisks without the builder growing.
                StringBuilder sb = new StringBuilder(length * 1);
                for (int i = 0; i < length; i++) {
                    sb.append("*");
                }
                str = sb.toString();
            } else {
                str = "*";
            }
            return str;
        }
        throw new IllegalArgumentException(StringUtils.concat("count is negative: ", length));
    }
}
