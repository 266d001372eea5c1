/*
 * Builds the passcode sign-in screen from a PasscodeDetails result. It sets the new-code limit,
 * renders the browser heading plus the QR and mobile instruction lines with a $$-marked part in
 * bold white, loads the background and mobile images, and sets the button text. Instruction lines
 * come from SignInFragment.createDescriptionView and are added to the layouts passed to the
 * constructor. Loading is hidden at the end of onSuccess, in its catch block, and in onFailure.
 */
package signin;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.user.PasscodeDetails;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

/**
 * Fills the passcode login screen from PasscodeDetails: heading, QR and mobile instructions,
 * images and button text. If any step throws, the rest of the setup is skipped, the error is logged
 * and progress is hidden.
 */
public class SignInPasscodeDetailsCallback implements UserManager.UserCallback {

    public final SignInFragment screen;
    /**
     * Receives one line per browser subtitle, even though it is filled inside the QR-code block.
     */
    public final LinearLayout qrLayout;
    public final TextView mobileTitle;
    /**
     * Receives one line per mobile subtitle.
     */
    public final LinearLayout mobileLayout;

    public SignInPasscodeDetailsCallback(SignInFragment loginFragment, LinearLayout pcDescLayout, TextView mpTitle, LinearLayout pcDescLayouts) {
        this.screen = loginFragment;
        this.qrLayout = pcDescLayout;
        this.mobileTitle = mpTitle;
        this.mobileLayout = pcDescLayouts;
    }

    @Override
    public void onFailure(Error error) {
        // A failure leaves the layouts untouched; it only hides loading and logs the error.
        screen.setLoading(false);
        Log.e("Tavi", "qrCode.getTitle() " + error);
    }

    @Override
    public void onSuccess(Object o) {
        PasscodeDetails passCodeDetails = (PasscodeDetails) o;
        try {

            if (passCodeDetails != null && !TextUtils.isEmpty(passCodeDetails.getGetNewCodeLimit())) {
                // A non-numeric limit throws NumberFormatException, and the catch below then skips
                // every later step.
                screen.defaultKeyboardId = Integer.parseInt(passCodeDetails.getGetNewCodeLimit());
            }

            // Text marked with $$ is shown bold and white.
            if(passCodeDetails!=null && passCodeDetails.getBrowser()!=null){
                PasscodeDetails.Browser mobileScreen = passCodeDetails.getBrowser();
                // This local String shadows the mobileTitle TextView field for the rest of this
                // block.
                String mobileTitle;
                if (mobileScreen != null && mobileScreen.getTitle()!=null)
                    mobileTitle = mobileScreen.getTitle();
                else
                    mobileTitle = "";
                // For "Scan $$the code$$ now" the markers sit at 5 and 15, so subString is "the
                // code" and the span 5..13 of the cleaned "Scan the code now" covers exactly those
                // words. With no pair, subString is empty and a zero-length span is set at 0.
                int startIndex = mobileTitle.indexOf("$$");
                int endIndex = mobileTitle.lastIndexOf("$$");
                String subString = "";
                if (startIndex != -1 && endIndex != -1 && endIndex > startIndex) {
                    // Markers between the first and last pair are dropped too, so subString's
                    // length matches its position in the cleaned text.
                    subString = mobileTitle.substring(startIndex + 2, endIndex).replace("$$", "");
                }
                int highlightStart = subString.isEmpty() ? 0 : startIndex;
                String cleanedString = mobileTitle.replace("$$", "");

                SpannableString spannableString = new SpannableString(cleanedString);

                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(boldSpan, highlightStart, highlightStart + subString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(screen.getResources().getColor(R.color.white)),
                        highlightStart, highlightStart + subString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                screen.headingText.setText(spannableString);
            }

            if(passCodeDetails!=null && passCodeDetails.getQrCode()!=null) {
                PasscodeDetails.QrCode qrCodeScreen = passCodeDetails.getQrCode();
                String qrTitle = qrCodeScreen != null ? qrCodeScreen.getTitle() : screen.getResources().getString(R.string.activate_tv);
                screen.activateTitle.setText(qrTitle);
                Log.e("Tavi", "qrCode.getTitle() " + qrCodeScreen.getTitle());

                // The QR layout is filled from the browser subtitles, not from the QR code object.
                if (passCodeDetails.getBrowser() != null && passCodeDetails.getBrowser().getSubTitle() != null) {
                    List<String> qrSubTitle = passCodeDetails.getBrowser().getSubTitle();

                    for (int i = 0; i < qrSubTitle.size(); i++) {
                        TextView pcDescTextView = (TextView) SignInFragment.createDescriptionView(screen, qrSubTitle.get(i));
                        String item = qrSubTitle.get(i);
                        int startIndex = item.indexOf("$$");
                        int endIndex = item.lastIndexOf("$$");
                        String subString = "";
                        if (startIndex != -1 && endIndex != -1 && endIndex > startIndex) {
                            // Here subString keeps the opening $$ and loses the last two marked
                            // characters, but its length still equals the marked text's length.
                            // For "Go to $$site$$", start 6 and end 12 give "$$si", found at 6, so
                            // the span 6..10 of "Go to site" covers "site".
                            subString = item.substring(startIndex, endIndex - 2);
                        }

                        // indexOf finds the first marker, which is where the marked text begins
                        // once the markers are removed; an empty subString gives 0.
                        int highlightStart = item.indexOf(subString);
                        String cleanedString = item.replace("$$", "");

                        SpannableString spannableString = new SpannableString(cleanedString);

                        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                        spannableString.setSpan(boldSpan, highlightStart, highlightStart + subString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spannableString.setSpan(new ForegroundColorSpan(screen.getResources().getColor(R.color.white)),
                                highlightStart, highlightStart + subString.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        pcDescTextView.setText(spannableString);
                        // Lines are only appended, and the layout is not cleared here, so repeated
                        // results add more lines.
                        qrLayout.addView(pcDescTextView);
                        Log.e("Tavi", "pcDescLayout " + qrSubTitle.get(i));
                    }
                }

                // The mobile title and subtitles are nested inside the QR-code check, so they
                // appear only when getQrCode() is non-null.
                if(passCodeDetails.getMobile()!=null){
                    PasscodeDetails.Mobile mobileScreen = passCodeDetails.getMobile();
                    String mobileTitles = mobileScreen != null ? mobileScreen.getTitle() : screen.getResources().getString(R.string.scan_qr_code_to_activate);
                    // This is the TextView field, not the local string used for the browser
                    // heading.
                    mobileTitle.setText(mobileTitles);
                }

                if(passCodeDetails.getMobile()!=null && passCodeDetails.getMobile().getSubTitle()!=null){
                    List<String> mobileSubTitle  =  passCodeDetails.getMobile().getSubTitle();

                    // This loop uses the same marker arithmetic as the QR loop.
                    for (int i = 0; i < mobileSubTitle.size(); i++) {
                        TextView pcDescTextView = (TextView) SignInFragment.createDescriptionView(screen, mobileSubTitle.get(i));
                        String item = mobileSubTitle.get(i);
                        int startIndex = item.indexOf("$$");
                        int endIndex = item.lastIndexOf("$$");
                        String subString = "";
                        if (startIndex != -1 && endIndex != -1 && endIndex > startIndex) {
                            subString = item.substring(startIndex, endIndex - 2);
                        }

                        int highlightStart = item.indexOf(subString);
                        String cleanedString = item.replace("$$", "");

                        SpannableString spannableString = new SpannableString(cleanedString);

                        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                        spannableString.setSpan(boldSpan, highlightStart, highlightStart + subString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spannableString.setSpan(new ForegroundColorSpan(screen.getResources().getColor(R.color.white)),
                                highlightStart, highlightStart + subString.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        pcDescTextView.setText(spannableString);
                        mobileLayout.addView(pcDescTextView);
                        Log.e("Tavi", "pcDescLayouts " + mobileSubTitle.get(i));
                    }
                }
            }

            // This line dereferences passCodeDetails directly, so a null result throws here and
            // lands in the catch, leaving the images and button unset.
            String screenImage = passCodeDetails.getBackgroundImage();
            Glide.with(screen.getContext()).load(screenImage).placeholder(R.color.background).into(screen.backgroundImage);
            // Without a browser image URL an empty string is loaded; the placeholder and error
            // drawables are both the mobile logo.
            String mobileImage = passCodeDetails.getBrowser()!=null && !TextUtils.isEmpty(passCodeDetails.getBrowser().getImageUrl()) ? passCodeDetails.getBrowser().getImageUrl() : "";
            Log.d("test>>", "mobileImage::" + mobileImage);
            Glide.with(screen.getContext()).load(mobileImage).placeholder(R.drawable.signin_mobile_logo).error(R.drawable.signin_mobile_logo).into(screen.mobileScreenImage);


            if(passCodeDetails!=null && passCodeDetails.getButtonText()!=null){
                screen.passcodeGenerateButton.setText(passCodeDetails.getButtonText());
            }

            // Loading is hidden here only after every step has run; the catch repeats this so a
            // thrown step still clears the loading state.
            screen.setLoading(false);
        } catch (Exception e) {
            Log.e("Tavi", "passcode setup failed", e);
            screen.setLoading(false);
        }
    }
}
