/*
 * Text view that applies a typeface loaded from the app's assets. The asset name is read from the
 * styled attributes, and Lato-Regular.ttf is used when none is set.
 */
package com.evberen.keyboard;

import binders.ViewHolderBinder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class KeyTextView extends AppCompatTextView {

    public KeyTextView(Context context,
                       AttributeSet attrs) {
        super(context, attrs);
        // A view built in code with no attribute set reads nothing and keeps the default typeface.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, ViewHolderBinder.textAttrs);
            // index 4 holds the font asset name
            String fontName = a.getString(4);
            if (fontName != null) {
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), fontName);
                setTypeface(myTypeface);
            } else {
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "Lato-Regular.ttf");
                setTypeface(myTypeface);
            }
            // Recycling returns the attribute array to the system pool, so the array must not be
            // read after this call.
            a.recycle();
        }
    }
}
