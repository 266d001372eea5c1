/*
 * Dispatches view focus changes by an integer type fixed at construction. Types 0 and 1, and any
 * value without its own case, forward to the fragment's description focus handler with its
 * description text, whichever view changed. Type 2 only scales the view up or down. Type 3 also
 * swaps between the focus and unfocus animation backgrounds.
 */
package app.details;

import android.view.View;
import android.widget.LinearLayout;

import com.evberen.ott.utils.CommonUtils;

import video.laminar.tv.chaupal.android.R;

public class FocusChangeListener implements View.OnFocusChangeListener {

    public final int type;
    public final SectionDetailsFragment fragment;

    public FocusChangeListener(SectionDetailsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (type) {
            case 1: fragment.onDescriptionFocusChanged(fragment.descriptionText, hasFocus);break;
            case 2: if (hasFocus) CommonUtils.scaleUp(v); else  CommonUtils.scaleDown(v);break;
            case 0: fragment.onDescriptionFocusChanged(fragment.descriptionText, hasFocus);break;
            case 3:
                // Type 3 requires the view to be a LinearLayout; a view of any other class throws
                // ClassCastException here.
                LinearLayout layout = (LinearLayout)v;
                if (hasFocus) {
                    layout.setBackground(fragment.getResources().getDrawable(R.drawable.animation_focus));
                    CommonUtils.scaleUp(v);
                } else {
                    layout.setBackground(fragment.getResources().getDrawable(R.drawable.animation_unfocus));
                    CommonUtils.scaleDown(v);
                }break;
            default:fragment.onDescriptionFocusChanged(fragment.descriptionText, hasFocus);
        }
    }
}
