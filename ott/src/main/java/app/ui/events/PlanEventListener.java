package app.ui.events;

/**
 * Told the outcome of a Play purchase once the server has checked it.
 */
public interface PlanEventListener {
    void onPaymentResult(Boolean paymentSuccess);
}
