package app.analytics2;

public enum OtpType {
    VERIFY_EMAIL("verify_email"),
    SIGNIN_OTP("signin"),
    SIGNUP_OTP("signup"),
    FORGOT_PWD("update_password"),
    VERIFY_MOBILE("verify_mobile"),
    NEW_MOBILE("newmobile"),
   LOGIN("login");

    /**
     * Values need not echo names: FORGOT_PWD carries update_password.
     */
    public String value = "";

    OtpType(String value) {
        this.value = value;
    }
}
