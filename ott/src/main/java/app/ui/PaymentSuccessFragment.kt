/*
 * Shows the outcome of an in-app payment. onCreateView reads the status, messages and a
 * paymentsMap of details from the fragment arguments. It fills one row per detail: user, plan,
 * date and time, amount, order, valid from, renews on and payment mode. It then switches to the
 * success or failure layout according to paymentSucceeded. The action button gets ClickHandler
 * with 8 and SwitchKeyListener with 0, and focus is put back on it in onCreateView, onResume and
 * loadContent. hostActivity, kept from onAttach, gives the failure margin and guards the focus
 * request in onResume.
 */
package app.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import com.evberen.ott.OttApplication
import com.evberen.ott.utils.AppConstants
import app.analytics2.ScreenType
import app.auth.ClickHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import video.laminar.tv.chaupal.android.R

class PaymentSuccessFragment : BaseContentFragment<Any>() {
    var titleView: TextView? = null
    var userView: TextView? = null
    var subscribedView: TextView? = null
    var dateTimeView: TextView? = null
    var amountView:TextView? = null
    var  orderView: TextView? = null
    var validFromView: TextView? = null
    var renewsOnView: TextView? = null
    var paymentModeView:TextView? = null
    var failureMessageView:TextView? = null
    var userRow: RelativeLayout? = null
    var planRow:RelativeLayout? = null
    var dateRow:RelativeLayout? = null
    var amountRow:RelativeLayout? = null
    var orderRow:RelativeLayout? = null
    var validFromRow:RelativeLayout? = null
    var renewsOnRow:RelativeLayout? = null
    var paymentModeRow:RelativeLayout? = null
    var successLayout: RelativeLayout? = null
    var failureLayout: LinearLayout? = null
    @JvmField
    var actionButton: Button? = null
    var backgroundImage: ImageView? = null

    /**
     * Is the card's own params object, not a copy, so the failure branch's topMargin change
     * reaches the card at its first layout.
     */
    lateinit var likeCardParams: RelativeLayout.LayoutParams
    @JvmField
    var paymentSucceeded: Boolean? = null
    var paymentMessage = ""
    var hostActivity: FragmentActivity? = null
    /**
     * Set only when the arguments hold a HashMap under "paymentsMap"; otherwise the detail fields
     * below keep their empty values.
     */
    var paymentsMap: HashMap<String, String>? = null
    /**
     * Detail values start empty, so without a map each row is skipped below.
     */
    var userId =""
    var planName=""
    var amountPaid=""
    var orderNo=""
    var validFrom=""
    var renewsOn=""
    var duration=""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = activity
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(
                R.layout.fragment_package_payment_success_chaupal,
                container, false
        )
        titleView = rootView.findViewById(R.id.title)
        userView = rootView.findViewById(R.id.user_value)
        subscribedView = rootView.findViewById(R.id.subscribed_value)
        dateTimeView = rootView.findViewById(R.id.date_time_value)
        amountView= rootView.findViewById(R.id.amount_value)
        orderView = rootView.findViewById(R.id.order_value)
        validFromView= rootView.findViewById(R.id.valid_from_value)
        renewsOnView = rootView.findViewById(R.id.renews_on_value)
        paymentModeView= rootView.findViewById(R.id.payment_mode_value)

        failureMessageView=rootView.findViewById(R.id.failure_message_1)
        val failureMessage =rootView.findViewById<TextView>(R.id.failure_message_2)

        userRow= rootView.findViewById(R.id.user_id)
        planRow= rootView.findViewById(R.id.plan_name)
        dateRow= rootView.findViewById(R.id.date_and_time)
        amountRow= rootView.findViewById(R.id.amount_paid)
        orderRow= rootView.findViewById(R.id.order_no)
        validFromRow= rootView.findViewById(R.id.valid_from)
        renewsOnRow= rootView.findViewById(R.id.renews_on)
        paymentModeRow= rootView.findViewById(R.id.payment_mode)

        actionButton = rootView.findViewById(R.id.action_start_watching)
        backgroundImage = rootView.findViewById(R.id.background_image)

        successLayout = rootView.findViewById(R.id.success_layout)
        failureLayout = rootView.findViewById(R.id.failure_layout)

        val likeImageCard = rootView.findViewById<CardView>(R.id.like_image_card)
        // The cast needs the card's parent to be a RelativeLayout, and throws otherwise.
        likeCardParams = likeImageCard!!.layoutParams as RelativeLayout.LayoutParams
        var freeTrialPromoMessage: String? = ""
        var subscriptionFailedMessage: String? = ""
        var screenType: ScreenType? = null
        var packageName: String? = null
        var packageFee: String? = null
        var packagePrice: String? = null
        val arguments = arguments
        // Each optional argument is read only when its key is present, so absent keys keep the
        // defaults set above.
        if (arguments != null) {
            if (arguments.containsKey("iap_payment_status")) {
                paymentSucceeded = arguments.getBoolean("iap_payment_status")
            }
            if (arguments.containsKey("iap_payment_freetrial_message")) {
                freeTrialPromoMessage =
                        arguments.getString("iap_payment_freetrial_message")
            }
            if (arguments.containsKey("iap_payment_message")) {
                // Becomes the success title later; the failure branch uses a resource string
                // instead.
                paymentMessage = arguments.getString("iap_payment_message").toString()
            }
            if (arguments.containsKey("iap_payment_subscription_message")) {
                subscriptionFailedMessage =
                        arguments.getString("iap_payment_subscription_message")
            }
            if (arguments.containsKey(AppConstants.SCREENTYPE_KEY)) {
                val obj = arguments.getSerializable(AppConstants.SCREENTYPE_KEY)
                if (obj is ScreenType) {
                    screenType = obj
                }
            }
            if (arguments.containsKey("iap_package_name")) {
                packageName = arguments.getString("iap_package_name")
            }
            if (arguments.containsKey("iap_package_currency")) {
                packageFee = arguments.getString("iap_package_currency")
            }
            if (arguments.containsKey("iap_package_currency_value")) {
                packagePrice = arguments.getString("iap_package_currency_value")
            }
            if(arguments.containsKey("paymentsMap")){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val paysMap = arguments.getSerializable("paymentsMap")
                    // as? leaves paymentsMap null, instead of throwing, when the stored value is
                    // not a HashMap.
                    paymentsMap = (paysMap as? HashMap<String, String>)
                }
                else{
                    val paysMap = arguments.getSerializable("paymentsMap")
                    paymentsMap = (paysMap as? HashMap<String, String>)
                }
            }

        }
        val date = Date()
        // Locale.ENGLISH fixes English month and AM/PM names, and lowercase() turns, say, "Mar"
        // into "mar" and "PM" into "pm". The time is formatted in the device's default time zone.
        val sdf = SimpleDateFormat("dd MMM, yyyy, h.mm a", Locale.ENGLISH)
        val dateTime = sdf.format(date).lowercase()

        // Each detail is copied out of the map once here; the rows below read these fields, not
        // the map.
        if(paymentsMap!=null){
            userId=paymentsMap?.get("userId").toString()
            planName=paymentsMap?.get("planName").toString()
            amountPaid=paymentsMap?.get("amountPaid").toString()
            orderNo=paymentsMap?.get("orderNo").toString()
            validFrom=paymentsMap?.get("validFrom").toString()
            renewsOn=paymentsMap?.get("renewsOn").toString()
            duration=paymentsMap?.get("duration").toString()

        }

        // A row is only ever made visible here; an empty value leaves the row as the layout
        // defines it.
        if(!TextUtils.isEmpty(userId)){
            userRow?.visibility=View.VISIBLE
            userView?.text=userId
        }
        if(!TextUtils.isEmpty(planName)){
            planRow?.visibility=View.VISIBLE
            subscribedView?.text=planName
        }
        // dateTime is the moment this screen is built, not a value from the payment, and it is
        // never empty, so this row is always shown.
        if(!TextUtils.isEmpty(dateTime)){
            dateRow?.visibility=View.VISIBLE
            dateTimeView?.text=dateTime
        }
        if(!TextUtils.isEmpty(amountPaid)){
            amountRow?.visibility=View.VISIBLE
            amountView?.text=amountPaid
        }
        if(!TextUtils.isEmpty(orderNo)){
            orderRow?.visibility=View.VISIBLE
            orderView?.text=orderNo
        }
        if(!TextUtils.isEmpty(validFrom) && validFrom.toLongOrNull() != null){
            // validFrom is taken as epoch milliseconds. Text that doesn't parse as a Long leaves
            // the row as the layout defines it.
            val vfdate= Date(validFrom.toLongOrNull()!!)
            // The day is computed in the device's default time zone, so the same millisecond value
            // can show a different day in another zone.
            val day=SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(vfdate)
            validFromRow?.visibility=View.VISIBLE
            validFromView?.text=day
        }
        if(!TextUtils.isEmpty(renewsOn)){
            renewsOnRow?.visibility=View.VISIBLE
            renewsOnView?.text=renewsOn
        }
        // The payment mode row is filled from the duration value.
        if(!TextUtils.isEmpty(duration)){
            paymentModeRow?.visibility=View.VISIBLE
            paymentModeView?.text=duration
        }

        if (paymentSucceeded != null) {
            // Crash reporting is turned on for success, and left as is for failure or when no
            // status was passed.
            if (paymentSucceeded == true) OttApplication.crashReportingEnabled = true
            if (paymentSucceeded == true) {
                successLayout?.visibility = View.VISIBLE
                backgroundImage?.setBackgroundResource(R.drawable.ic_subscription_payment_succes_icon)
                actionButton?.text = resources.getString(R.string.start_watching)
                titleView?.text=paymentMessage
            } else {
                // Only failure raises the card's top margin; success keeps the layout's margin.
                // The !! relies on onAttach, which runs before onCreateView, having stored the
                // activity.
                likeCardParams.topMargin = hostActivity!!.resources.getDimensionPixelSize(R.dimen.margin_default_150)
                // The failure text comes from "iap_payment_failed_error" when that key is present,
                // and otherwise from a fixed default message.
                val paymentFailedErrorMessage=if (arguments != null && arguments.containsKey("iap_payment_failed_error")) {
                    arguments.getString("iap_payment_failed_error").toString()
                }else{
                   "We couldn't process your payment."
                }
                failureLayout?.visibility = View.VISIBLE
                failureMessageView?.text=paymentFailedErrorMessage
                backgroundImage?.setBackgroundResource(R.drawable.ic_subscription_payment_failed_icon)
                actionButton?.text = resources.getString(R.string.retry)
                titleView?.text= resources.getString(R.string.errortransactionfailed)

            }
        }
        actionButton?.requestFocus()
        actionButton?.requestFocus()
        // Listeners are attached whatever the outcome, including when no status was passed.
        actionButton?.setOnClickListener(ClickHandler(this, 8))
        actionButton?.setOnKeyListener(SwitchKeyListener(this, 0))
        return rootView
    }

    /**
     * Focus returns to the action button each time the fragment resumes, but only while it is
     * attached to an activity.
     */
    override fun onResume() {
        super.onResume()
        if (hostActivity != null && isAdded) {
            val button = actionButton
            if (button != null) {
                button.requestFocus()
                button.isFocusable = true
            }
        }
    }
    /**
     * Overrides the base hook with only a focus request on the action button; this does nothing
     * when the view was never built.
     */
    override fun loadContent () {
        actionButton?.requestFocus()
    }
     companion object {
        const val defaultPosition = 0
    }
}
