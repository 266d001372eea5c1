/*
 * Fills the passcode sign-in screen of a LandingSignInFragment from a PasscodeDetails response.
 * Browser title and subtitles are shown with the part between "$$" markers in bold white. The QR
 * title, the list of description lines and the button label come from the response. The background
 * is either a remote image, whose URL is also saved to preferences, or the bundled sign-in image
 * at low opacity. A failure is only logged.
 */
package signin;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.PasscodeDetails;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class PasscodeDetailsCallback implements UserManager.UserCallback {

    /**
     * Supplies resources, the activity, preferenceHelper, generatePasscodeButton and
     * backgroundImage that onSuccess updates.
     */
    public final LandingSignInFragment fragment;
    /**
     * Shows the browser title with its marked span styled.
     */
    public final TextView titleView;
    /**
     * Shows both browser subtitles joined by a newline.
     */
    public final TextView subtitleView;
    public final TextView qrTitleView;
    /**
     * Gets one formatted TextView appended per entry of the browser's subTitle list.
     */
    public final LinearLayout descriptionLayout;

    public PasscodeDetailsCallback(LandingSignInFragment fragment, TextView titleView, TextView subtitleView, TextView qrTitleView, LinearLayout descriptionLayout) {
        this.fragment = fragment;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.qrTitleView = qrTitleView;
        this.descriptionLayout = descriptionLayout;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Failure only logs the error; the views are left as they are.
        Log.e("Alex", "qrCode.getTitle() " + error);
    }

    @Override
    public void onSuccess(Object response) {

        // A null response skips all text updates and falls through to the bundled background
        // branch at the end.
        PasscodeDetails passcodeDetails = (PasscodeDetails) response;
        try {
            if (passcodeDetails != null && passcodeDetails.getBrowser() != null) {
                PasscodeDetails.Browser browser = passcodeDetails.getBrowser();
                String qrCodeTitle = browser != null && browser.getTitle() != null ? browser.getTitle() : "";
                Log.e("Alex", "qrCode.getTitle() " + qrCodeTitle);
                // Text between the "$$" markers is shown in bold white
                int startIndex = qrCodeTitle.indexOf("$$");
                // Example: "Sign in at $$HOME$$ now" gives startIndex 11 and endIndex 17, so the
                // highlight is substring(13, 17) = "HOME". Without two separate markers the
                // highlight stays empty.
                int endIndex = qrCodeTitle.lastIndexOf("$$");
                String highlightedTitle = "";
                if (startIndex != -1 && endIndex != -1 && endIndex > startIndex) {
                    highlightedTitle = qrCodeTitle.substring(startIndex + 2, endIndex);
                }

                // All markers are removed, so the text shown never contains "$$".
                String cleanedTitle = qrCodeTitle.replace("$$", "");

                // The highlight is found again in the cleaned text: "Sign in at HOME now" gives
                // 11, so the span covers 11 to 15. With more than two markers, the extracted text
                // still holds "$$", is not found here, and no span is applied.
                int highlightStart = cleanedTitle.indexOf(highlightedTitle);
                SpannableString spannableTitle = new SpannableString(cleanedTitle);
                if (highlightStart != -1 && highlightedTitle.length() > 0) {
                    // Set the bold style
                    spannableTitle.setSpan(new StyleSpan(Typeface.BOLD), highlightStart,
                            highlightStart + highlightedTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableTitle.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.white)),
                            highlightStart, highlightStart + highlightedTitle.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Log.e("Test>>", "qrCode.getTitle() " + spannableTitle);
                    // The title view is set only when a highlight was found and placed, so a title
                    // without markers leaves the view's previous text.
                    titleView.setText(spannableTitle);
                }
                String browserSubTitle = "";
                String browserSubTitle1 = browser != null && browser.getSubTitle1() != null ? browser.getSubTitle1() : "";
                String browserSubTitle2 = browser != null && browser.getSubTitle2() != null ? browser.getSubTitle2() : "";
                // Missing subtitles become empty strings, so with both absent the shown text is
                // just a newline. A marker pair may span the two lines, because they are joined
                // before the search.
                browserSubTitle = browserSubTitle1 + "\n" + browserSubTitle2;
                int startIndexSubtitle = browserSubTitle.indexOf("$$");
                int endIndexSubtitle = browserSubTitle.lastIndexOf("$$");
                String highlightedTitleSubtitle = "";
                if (startIndexSubtitle != -1 && endIndexSubtitle != -1 && endIndexSubtitle > startIndexSubtitle) {
                    highlightedTitleSubtitle = browserSubTitle.substring(startIndexSubtitle + 2, endIndexSubtitle);
                }

                String cleanedSubTitle = browserSubTitle.replace("$$", "");

                int highlightStartSubtitle = cleanedSubTitle.indexOf(highlightedTitleSubtitle);
                SpannableString spannableSubTitle = new SpannableString(cleanedSubTitle);
                if (highlightStartSubtitle != -1 && highlightedTitleSubtitle.length() > 0) {
                    // Set the bold style
                    spannableSubTitle.setSpan(new StyleSpan(Typeface.BOLD), highlightStartSubtitle,
                            highlightStartSubtitle + highlightedTitleSubtitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableSubTitle.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.white)),
                            highlightStartSubtitle, highlightStartSubtitle + highlightedTitleSubtitle.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Log.e("Test>>", "qrCode SubTitle " + spannableSubTitle);
                // Unlike the title, the subtitle view is always set once a browser block exists,
                // with or without a highlight.
                subtitleView.setText(spannableSubTitle);
            }
            if (passcodeDetails != null && passcodeDetails.getQrCode() != null) {
                PasscodeDetails.QrCode qrCode = passcodeDetails.getQrCode();
                String qrCodeTitle = qrCode != null ? qrCode.getTitle() : fragment.getResources().getString(R.string.scan_qr_code_to_activate);
                qrTitleView.setText(qrCodeTitle);
                Log.e("Alex", "qrCode.getTitle() " + qrCode.getTitle());

                // Description lines are appended without clearing descriptionLayout, so each
                // successful response adds its lines after any already shown.
                if (passcodeDetails.getBrowser() != null && passcodeDetails.getBrowser().getSubTitle() != null) {
                    List<String> pcDescList = passcodeDetails.getBrowser().getSubTitle();
                    for (int i = 0; i < pcDescList.size(); i++) {
                        descriptionLayout.addView(LandingSignInFragment.createFormattedTextView(this.fragment, pcDescList.get(i)));
                        Log.e("Alex", "pcDescLayout " + pcDescList.get(i));
                    }
                }
            }
            // The button keeps its existing label unless the response carries one.
            if (passcodeDetails != null && passcodeDetails.getButtonText() != null) {
                fragment.generatePasscodeButton.setText(passcodeDetails.getButtonText());
            }

            // The remote background needs a non-empty backgroundImage and an attached activity.
            // Its path is resolved to an absolute URL, stored under the backgroundImage preference
            // key and loaded with black as the placeholder and error colour.
            if (passcodeDetails != null && !TextUtils.isEmpty(passcodeDetails.getBackgroundImage()) && fragment.activity != null) {
                String baseUrl = OttSdkUtils.getAbsoluteImageUrl(fragment.activity, passcodeDetails.getBackgroundImage());
                fragment.preferenceHelper.editor.putString("backgroundImage", baseUrl).commit();
                Glide.with(fragment.activity)
                        .load(baseUrl)
                        .error(fragment.activity.getColor(R.color.black))
                        .placeholder(fragment.activity.getColor(R.color.black))
                        .into(fragment.backgroundImage);

                // The remote image is shown fully opaque, while the bundled fallback below is
                // dimmed to 0.2.
                fragment.backgroundImage.setAlpha(1.0f);
                AppLogger.logInfo("TAG", "imageurlllll " + OttSdkUtils.getSdk(fragment.activity).getMediaManager().getImageAbsolutePath(passcodeDetails.getBackgroundImage()));
            } else {
                // Taken when the response is null, has no background image, or the fragment has no
                // activity.
                Glide.with(fragment.activity)
                        .load(fragment.activity.getResources().getDrawable(R.drawable.signin_background_image))
                        .error(fragment.activity.getResources().getDrawable(R.drawable.signin_background_image))
                        .placeholder(fragment.activity.getResources().getDrawable(R.drawable.signin_background_image))
                        .into(fragment.backgroundImage);
                fragment.backgroundImage.setAlpha(0.2f);
            }
        } catch (Exception exc) {
            // Any exception during parsing or view updates is printed and swallowed; views updated
            // before it keep their new content.
            exc.printStackTrace();
        }
    }
}
