/*
 * Builds a screen from the redeem-success layout, sets its background image and puts focus on the
 * start-watching button. Clicks go to a ClickListener and keys to an EpgKeyListener, each built
 * with this fragment and a fixed code. loadContent is empty, so the screen shows only what its
 * layout holds.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.EpgKeyListener;

import app.ui.listener.ClickListener;
import app.ui.BaseContentFragment;

import video.laminar.tv.chaupal.android.R;

public class RedeemSuccessFragment extends BaseContentFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.us_fragment_redeem_voucher_success, container, false);
        Button pairDeviceButton = (AppCompatButton) view.findViewById(R.id.action_start_watching);
        ((ImageView) view.findViewById(R.id.background_image)).setImageResource(R.drawable.ast_e_shape_4_copy_2);
        // Focus is requested while the view is created, so the D-pad starts on this button.
        pairDeviceButton.requestFocus();
        pairDeviceButton.setOnClickListener(new ClickListener(this, 21));
        pairDeviceButton.setOnKeyListener(new EpgKeyListener(this, pairDeviceButton, 3));
        return view;
    }

    @Override
    public void loadContent() {
    }
}
