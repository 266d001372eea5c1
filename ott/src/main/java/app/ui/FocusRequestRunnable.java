/*
 * A Runnable that moves focus to the content-language button of a LanguageSelectionFragment; both
 * switch branches do the same thing, so the kind passed in does not change the result.
 */
package app.ui;

public final class FocusRequestRunnable implements Runnable {
    public final int kind;
    public final LanguageSelectionFragment owner;

    public FocusRequestRunnable(LanguageSelectionFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                LanguageSelectionFragment owner = this.owner;

                owner.getContentLangBtn().requestFocus();
                break;
            }
            default: {
                LanguageSelectionFragment owner = this.owner;

                owner.getContentLangBtn().requestFocus();
                break;
            }
        }
    }
}
