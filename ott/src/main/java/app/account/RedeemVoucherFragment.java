/*
 * Builds a voucher code entry screen over three lifecycle steps, in framework order. onAttach
 * keeps the activity and queues the ARG_ID argument in pendingIds, and onCreateView inflates the
 * layout and caches resources. onActivityCreated then finds the views, adds the on-screen keyboard
 * list, schedules a ViewTask after 300 ms and wires both buttons to one click listener.
 * onKeyPressed edits nameOnCardField one key at a time. Delete trims a character, space depends on
 * cardIndicator being visible, and other keys append their label.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.listener.ClickListener;
import app.ui.BaseContentFragment;
import app.tv.focus.KeyboardActionHandler;
import app.keys.KeyEventListener;
import androidx.core.content.res.ResourcesCompat;
import analytics.upload.ViewTask;

import video.laminar.tv.chaupal.android.R;

/**
 * Voucher code entry with an on-screen keyboard grid. Key presses arrive through onKeyPress and
 * edit nameOnCardField.
 */
public class RedeemVoucherFragment extends BaseContentFragment implements KeyboardActionHandler {


    /**
     * Each successful attach adds one id. The reference is final, so the list itself is never
     * replaced.
     */
    public final List pendingIds = new ArrayList();
    public Activity activity;
    public Resources resources;
    public ProgressBar redeemProgressBar;
    public View rootView;
    public AppCompatImageView cardIndicator;
    public TextView nameOnCardField, errorView, hintView;
    public Button backButton, applyButton;
    public LinearLayout keyboardContainer;
    public RecyclerView keyboardList;
    /**
     * The back and apply buttons share this one listener instance.
     */
    public View.OnClickListener clickListener = new ClickListener(this, 20);

    /**
     * Rebuilds the text as a plain String, so any styling spans on the current text are dropped.
     */
    public final void appendText(TextView textView, CharSequence chars) {
        // For example, "AB" plus "C" gives "ABC".
        textView.setText(textView.getText().toString() + chars);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView and resources come from onCreateView, which the framework calls before this
        // method.
        View rootView = this.rootView;
        this.redeemProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        this.cardIndicator = (AppCompatImageView) rootView.findViewById(R.id.nameOnCardIndicator);
        TextView nameOnCardFieldLabel = (TextView) rootView.findViewById(R.id.nameOnCardFieldLabel);
        this.hintView = (TextView)  rootView.findViewById(R.id.inputFieldHint);
        this.nameOnCardField = (TextView) rootView.findViewById(R.id.nameOnCardField);
        this.errorView = (TextView) rootView.findViewById(R.id.nameOnCardErrorField);
        this.backButton = (Button) rootView.findViewById(R.id.action_left);
        this.applyButton= (Button) rootView.findViewById(R.id.action_right);

        // Only the keyboard area gets the drawable background. keyboardContainer, found below,
        // sits inside the layout that receives the views.
        RelativeLayout  keyboardLayout =(RelativeLayout) rootView.findViewById(R.id.keyboardLayout);

        keyboardLayout.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.background_keyboard_container, null));

        this.keyboardContainer = (LinearLayout) rootView.findViewById(R.id.keyboardView);
        // initKeyboard receives this fragment as its KeyboardActionHandler. The returned list is
        // kept in keyboardList and then added to keyboardContainer.
        RecyclerView recyclerView = CommonUtils.initKeyboard(this.activity, this).buildView(2);
        this.keyboardList = recyclerView;
        this.keyboardContainer.addView(recyclerView);
        this.resources.getColor(R.color.white);
        // Runs 300 ms later on the calling thread's looper.
        new Handler().postDelayed(new ViewTask(this, 10), 300);
        this.backButton.setText(getString(R.string.action_back));
        this.applyButton.setText(getString(R.string.action_apply));
        this.hintView.setText(getString(R.string.enter_your_redeem_voucher_code));
        this.backButton.setOnClickListener(this.clickListener);
        this.applyButton.setOnClickListener(this.clickListener);
        // Only the apply button also gets a key listener. The back button uses the click listener
        // alone.
        this.applyButton.setOnKeyListener(new KeyEventListener(this, 6));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for later use, since getActivity is read only once, at attach time.
        this.activity = getActivity();
        try {
            // Missing arguments throw inside the try and are ignored, leaving pendingIds empty. A
            // bundle without ARG_ID adds 0.
            this.pendingIds.add((long) getArguments().getInt(AppConstants.ARG_ID, 0));
        } catch (Exception unused) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout parameters and the framework
        // adds the view itself.
        this.rootView = inflater.inflate(R.layout.us_fragment_redeem_voucher, container, false);
        // Cached here because onActivityCreated reads resources directly.
        this.resources = getResources();
        return this.rootView;
    }

    @Override
    public void onKeyPressed(Keyboard.Key key) {
        // Only the first code of the key is checked, even when the key carries several.
        int keyCode = key.codes[0];
        if (keyCode == Keyboard.KEYCODE_DELETE) {
            TextView textView = this.nameOnCardField;
            String charSequence = textView.getText().toString();
            // Delete on empty text does nothing. Otherwise it removes the last character.
            if (charSequence.length() > 0) {
                // For example, "AB12" becomes "AB1".
                textView.setText(charSequence.substring(0, charSequence.length() - 1));
            }
        } else if (keyCode == 32) {
            // While cardIndicator is not visible, the space key changes nothing.
            if (this.cardIndicator.getVisibility() == View.VISIBLE) {
                appendText(this.nameOnCardField, " ");
            }
        } else if (keyCode != 123123) {

            // Every code other than delete, 32 and 123123 appends the key's label. 123123 is
            // ignored.
            appendText(this.nameOnCardField, key.label);
        }
    }

    /**
     * Nothing is loaded here. The screen is built entirely during the lifecycle callbacks above.
     */
    @Override
    public void loadContent() {
    }
}
