/*
 * Shows the result of a payment order whose id arrives in the bundle_payment_status argument.
 * onCreateView inflates the layout and binds the views. Each onResume then asks the payment
 * manager for that order's status, and OrderStatusCallback writes the response straight into this
 * fragment's public fields and views. isSuccess decides which button gets focus and which group of
 * views setContentVisible shows, and both buttons route back here through onClick. onAction, which
 * OrderStatusCallback's error path passes to showError, shows the content again and rebinds the
 * views.
 */
package app.payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listeners.ActionListener;
import app.context.AnalyticsTracker;
import app.ui.BaseContentFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ott.utils.OttSdkUtils;

import java.util.ArrayList;

import video.laminar.tv.chaupal.android.R;

/**
 * Fragment that shows the result of a payment order, with partner images on success.
 */
public class PaymentSuccessOrFailureFragment extends BaseContentFragment implements View.OnClickListener, ActionListener{

    public boolean isSuccess = false;
    public TextView titleText, subtitleText;
    public ImageView statusImage;
    /**
     * Filled by OrderStatusCallback on a successful status, and cleared before each refill.
     */
    public ArrayList partnerImages = new ArrayList();
    /**
     * Drawable id for the status image. It is 0 until OrderStatusCallback sets it, and bindViews
     * loads whatever value it holds at that moment.
     */
    public int imageResId;
    public Button retryButton;
    public Button startWatchingButton;
    public RecyclerView partnerImagesRecycler;
    public View rootView;
    public FragmentActivity hostActivity;
    public TextView failureMessageText;
    public String orderId="";
    public RequestManager requestManager;
    public MediaCatalogManager mediaCatalogManager;

    @Override
    public void loadContent() {
        if (isSuccess) {
            startWatchingButton.requestFocus();
        } else {
            retryButton.requestFocus();
        }
    }

    /**
     * Showing restores the title, subtitle and image plus only the success or the failure group,
     * as chosen by isSuccess. Hiding removes every group regardless of isSuccess.
     */
    public void setContentVisible(boolean visible) {
        if (visible) {
            titleText.setVisibility(View.VISIBLE);
            subtitleText.setVisibility(View.VISIBLE);
            statusImage.setVisibility(View.VISIBLE);
            if (isSuccess) {
                partnerImagesRecycler.setVisibility(View.VISIBLE);
                startWatchingButton.setVisibility(View.VISIBLE);
            } else {
                failureMessageText.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.VISIBLE);
            }
        } else {
            titleText.setVisibility(View.GONE);
            subtitleText.setVisibility(View.GONE);
            statusImage.setVisibility(View.GONE);
            partnerImagesRecycler.setVisibility(View.GONE);
            startWatchingButton.setVisibility(View.GONE);
            failureMessageText.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Cached here so bindViews and the click and resume handlers can reach the activity;
        // onAttach runs before onCreateView.
        hostActivity = getActivity();
    }

    @Override
    public void onClick(View view) {
        // Start watching ends the host activity with RESULT_OK. Retry calls onBackPressed, which
        // needs the host to be a FragmentHelperActivity because of the cast.
        if (view.getId() == R.id.action_start_watching) {
            hostActivity.setResult(Activity.RESULT_OK);
            hostActivity.finish();
        } else if (view.getId() == R.id.retry_payment) {
            ((FragmentHelperActivity) hostActivity).onBackPressed();
        }
    }

    public PaymentSuccessOrFailureFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout
        rootView=inflater.inflate(R.layout.payment_success, container, false);
        // Error views are bound first, and loading is shown while the main views are bound;
        // bindViews clears loading again at its end.
        bindErrorViews(rootView);
        setLoading(true);
        // Initialize views
        bindViews(rootView);
        return rootView;
    }

    public final void bindViews(View fragmentView) {
        requestManager = Glide.with(getContext());
        mediaCatalogManager = OttSdkUtils.getOrCreateMediaManager(hostActivity);
        statusImage = fragmentView.findViewById(R.id.success_failure_image);
        // Initialize text views
        titleText = fragmentView.findViewById(com.imaads.R.id.title);
        subtitleText = fragmentView.findViewById(R.id.sub_title);
        failureMessageText = fragmentView.findViewById(R.id.failure_message);

// Initialize recycler view - ensure IDs match XML
        partnerImagesRecycler = fragmentView.findViewById(R.id.partner_images_layout);

// Set layout manager explicitly
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
                hostActivity,
                LinearLayoutManager.HORIZONTAL,
                false
        );
        partnerImagesRecycler.setLayoutManager(layoutManager);
        retryButton = fragmentView.findViewById(R.id.retry_payment);
        startWatchingButton = fragmentView.findViewById(R.id.action_start_watching);
        retryButton.setOnClickListener(this);
        startWatchingButton.setOnClickListener(this);

        // Load the status image
        requestManager.load(imageResId).into(statusImage);

        // Initialize adapter with empty data
        PlanAdapter adapter = new PlanAdapter(this, null);
        partnerImagesRecycler.setAdapter(adapter);
        partnerImagesRecycler.setFocusable(false);
        setLoading(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle data = getArguments();
        // The order id is read from bundle_payment_status; a missing or null value skips the
        // status check entirely.
        if (data != null && data.containsKey("bundle_payment_status") && data.getString("bundle_payment_status") != null) {
            orderId = data.getString("bundle_payment_status");
            // An empty id only shows a toast, with no loading state and no status request.
            if (orderId == null || orderId.length() == 0) {
                AnalyticsTracker.getInstance().log("PaymentSuccessOrFailureFragment > checkOrderStatus > orderID null");
                Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.subscribe_package_watch_content), Toast.LENGTH_LONG).show();
            } else {
                // Runs on every resume, so coming back to this screen requests the order status
                // again.
                setLoading(true);
                PaymentManager paymentManager = OttSdkUtils.getSdk(hostActivity).getPaymentManager();
                paymentManager.getOrderStatus(orderId, new OrderStatusCallback(this));
            }
        }
    }

    @Override
    public void onAction() {
        setContentVisible(true);
        // Rebinding also creates a new adapter and reloads the status image from imageResId.
        bindViews(rootView);
    }

}
