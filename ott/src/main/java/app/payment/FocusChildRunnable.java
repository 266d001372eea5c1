/*
 * Moves focus to the payment option row at the fragment's selectedOptionIndex, whatever the mode.
 * getChildAt counts attached child views, not adapter positions, so it returns null for a row that
 * is not laid out, and requestFocus then throws.
 */
package app.payment;

public class FocusChildRunnable implements Runnable {
    public final PaymentFragment fragment;
    public final int mode;

    public FocusChildRunnable(PaymentFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                fragment.mOptionsRecyclerView
                        .getChildAt(fragment.selectedOptionIndex)
                        .requestFocus();
                break;
            default:
                fragment.mOptionsRecyclerView
                        .getChildAt(fragment.selectedOptionIndex)
                        .requestFocus();
        }

    }
}
