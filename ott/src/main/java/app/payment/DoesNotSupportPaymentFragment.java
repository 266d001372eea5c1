/*
 * Shows a screen saying payment can't be completed here, filled from the app configuration's
 * payment messages: a title, a subtitle and a vertical list of step strings, with an OK button
 * that takes focus first. onCreateView does all the work. It inflates the layout, sets up the
 * header, builds the step adapter over paymentSteps, then parses the configuration JSON into the
 * two text views and appends each step to that list. loadContent is empty, so nothing is fetched
 * later.
 */
package app.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.ScreenType;
import app.ui.BaseContentFragment;
import app.ui.listener.ClickListener;

import com.evberen.ott.utils.OttSdkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import video.laminar.tv.chaupal.android.R;

/**
 * Fragment for displaying payment-related information
 * and steps to complete payment.
 */
public class DoesNotSupportPaymentFragment extends BaseContentFragment {
    /**
     * Raw list of step strings; it is handed to the adapter before any step is appended to it.
     */
    public List paymentSteps = new ArrayList();
    public PaymentStepAdapter adapter;// Adapter for displaying payment steps

    public DoesNotSupportPaymentFragment() {
    }

    @Override
    public void loadContent() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.does_not_support_payment_page, container, false);
        TextView titleTextView = (TextView) inflate.findViewById(R.id.tvTitle);
        TextView subTitleTextView = (TextView) inflate.findViewById(R.id.tvSubTitle);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.guidence_list);
        Button okButton = (Button) inflate.findViewById(R.id.ok_button);
        LinearLayout mainLL = (LinearLayout) inflate.findViewById(com.google.android.material.R.id.container);

        bindHeaderViews(inflate);
        updateHeader(ScreenType.SECTION_SCREEN.value, "", "", -1);

        okButton.requestFocus();// Request focus for the OK button

        adapter = new PaymentStepAdapter(this, this.paymentSteps);// Initialize the payment step adapter
        requireActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(this.adapter);
        okButton.setOnClickListener(new ClickListener(this, 18));

        // Runs only when a configuration is available; otherwise the text views keep their layout
        // text and the step list stays empty.
        if (OttSdkUtils.getAppConfigurations2(getActivity()) != null) {
            String paymentMessages = OttSdkUtils.getAppConfigurations2(getActivity()).getPaymentmessages();
            try {
                // The messages must be a JSON object with string keys "title" and "subtitle"; for
                // example {"title":"T","subtitle":"S","paymentsteps":["a","b"]} sets both texts
                // and appends two steps.
                JSONObject jsonObject = new JSONObject(paymentMessages);
                titleTextView.setText(jsonObject.getString("title"));
                subTitleTextView.setText(jsonObject.getString("subtitle"));
                // optJSONArray gives null when "paymentsteps" is absent or not an array, which
                // leaves the step list empty instead of failing.
                JSONArray data = jsonObject.optJSONArray("paymentsteps");
                if (data != null) {
                    for (int i = 0; i < data.length(); i++) {
                        String myStrings = data.getString(i);
                        paymentSteps.add(myStrings);
                    }
                }
            } catch (JSONException e) {
                // A missing title or subtitle, or text that isn't a JSON object, ends here as an
                // unchecked exception thrown out of onCreateView.
                throw new RuntimeException(e);
            }
        }
        return inflate;
    }
}
