/*
 * Fills the passcode sign-in info panel from a PasscodeDetails result. The browser, mobile and QR
 * sections each show when their part of the details is present and hide otherwise. Dividers are
 * then switched on from the pairs of visible sections, and the button text and info layout are set
 * last. The views are handed in by the fragment, and images load into the fragment's own image
 * views. A failure hides the whole info layout.
 */
package signin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.PasscodeDetails;

import java.util.List;

/**
 * The fields hold views owned by PasscodeSignInFragment and are only filled by the constructor.
 */
public class PasscodeScreenDetailsCallback implements UserManager.UserCallback {
        public final PasscodeSignInFragment fragment;
        public final TextView mobileTitle;
        public final LinearLayout mobileSubTitles;
        public final TextView qrTitle;
        public final TextView browserTitle;
        public final LinearLayout browserSubTitles;
        public final View browserDivider;
        public final View mobileDivider;
        public final RelativeLayout browserSection;
        public final RelativeLayout mobileSection;
        public final RelativeLayout qrSection;
        /**
         * Arguments come in browser, mobile, QR and then divider order, which differs from the
         * field order.
         */
        public PasscodeScreenDetailsCallback(PasscodeSignInFragment fragment, TextView browserTitle, LinearLayout browserSubtitles, RelativeLayout browserSection, TextView mobileTitleText, LinearLayout mobileSubTitles, RelativeLayout mobileSection, TextView qrTitleText, RelativeLayout qrSection, View browserDivider, View mobileDivider) {
            this.fragment = fragment;
            this.browserTitle = browserTitle;
            this.browserSubTitles = browserSubtitles;
            this.browserSection = browserSection;
            this.mobileTitle = mobileTitleText;
            this.mobileSubTitles = mobileSubTitles;
            this.mobileSection = mobileSection;
            this.qrTitle = qrTitleText;
            this.qrSection = qrSection;
            this.browserDivider = browserDivider;
            this.mobileDivider = mobileDivider;
        }

        @Override
        public void onSuccess(Object data) {
            // The details may be null. Every section check tests for it, so null hides all three
            // sections.
            final PasscodeDetails details = (PasscodeDetails) data;
            try {
                if (details != null && details.getBrowser() != null) {
                    PasscodeDetails.Browser browser = details.getBrowser();
                    String title = "";
                    if (browser != null && browser.getTitle() != null) {
                        title = browser.getTitle();
                    }
                    // A missing title is shown as an empty string.
                    browserTitle.setText(title);
                    if (browser.getSubTitle() != null) {
                        List<String> subTitles = browser.getSubTitle();
                        // Each subtitle string becomes one view from createSubtitleView, added in
                        // list order after any children the layout already holds.
                        for (int i = 0; i < subTitles.size(); i++) {
                            View item = PasscodeSignInFragment.createSubtitleView(fragment, subTitles.get(i));
                            browserSubTitles.addView(item);
                        }
                    }
                    if (browser.getImageUrl() != null) {
                        String url = "";
                        if (browser.getImageUrl() != null) {
                            url = browser.getImageUrl();
                        }
                        // The image is loaded with Glide into the fragment's computerScreenImage,
                        // bound to the host activity.
                        Glide.with(fragment.hostActivity).load(url).into(fragment.computerScreenImage);
                    }
                    browserSection.setVisibility(View.VISIBLE);
                } else {
                    browserSection.setVisibility(View.GONE);
                }
                // The mobile section follows the same steps as the browser one but loads into
                // mobileScreenImage.
                if (details != null && details.getMobile() != null) {
                    PasscodeDetails.Mobile mobile = details.getMobile();
                    String title = "";
                    if (mobile != null && mobile.getTitle() != null) {
                        title = mobile.getTitle();
                    }
                    mobileTitle.setText(title);
                    if (mobile != null && mobile.getSubTitle() != null) {
                        List<String> subTitles = mobile.getSubTitle();
                        for (int i = 0; i < subTitles.size(); i++) {
                            View item = PasscodeSignInFragment.createSubtitleView(fragment, subTitles.get(i));
                            mobileSubTitles.addView(item);
                        }
                    }
                    if (mobile != null && mobile.getImageUrl() != null) {
                        String url = mobile.getImageUrl();
                        Glide.with(fragment.hostActivity).load(url).into(fragment.mobileScreenImage);
                    }
                    mobileSection.setVisibility(View.VISIBLE);
                } else {
                    mobileSection.setVisibility(View.GONE);
                }
                // The QR section shows whenever a QrCode object is present, and its title is set
                // as returned.
                if (details != null && details.getQrCode() != null) {
                    PasscodeDetails.QrCode qrCode = details.getQrCode();
                    String title = "";
                    if (qrCode != null) {
                        title = qrCode.getTitle();
                    }
                    qrTitle.setText(title);
                    qrSection.setVisibility(View.VISIBLE);
                } else {
                    qrSection.setVisibility(View.GONE);
                }
                // Dividers are only switched on here, never off. browserDivider shows when browser
                // sits beside mobile or QR, and mobileDivider shows when mobile and QR are both
                // visible. For example, with browser and QR visible and no mobile, only
                // browserDivider turns on.
                if (mobileSection.getVisibility() == View.VISIBLE && browserSection.getVisibility() == View.VISIBLE) {
                    browserDivider.setVisibility(View.VISIBLE);
                }
                if (mobileSection.getVisibility() == View.VISIBLE && qrSection.getVisibility() == View.VISIBLE) {
                    mobileDivider.setVisibility(View.VISIBLE);
                }
                if (qrSection.getVisibility() == View.VISIBLE && browserSection.getVisibility() == View.VISIBLE) {
                    browserDivider.setVisibility(View.VISIBLE);
                }
                // Without button text, the button keeps its current label.
                if (details != null && details.getButtonText() != null) {
                    fragment.generateButton.setText(details.getButtonText());
                }
                // The info layout shows after success even when all three sections are hidden.
                fragment.infoLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // Any exception is rethrown unchecked, wrapping the original.
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onFailure(com.evberen.ottsdk.model.Error error) {
            // On failure only the info layout is hidden, and the sections keep their state.
            fragment.infoLayout.setVisibility(View.GONE);
        }
    }
