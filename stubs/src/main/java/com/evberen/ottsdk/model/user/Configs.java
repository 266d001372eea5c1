// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.user;

import java.util.HashMap;
import java.util.List;

public class Configs {
    private String activeScreensTitleFromPlayer;
    private String activeScreensTitleFromSettings;
    private String allowedCountriesList;
    private String allowedPendingInAppReTryDuration;
    private String amazonPaymentCancelInfoMessage;
    private String amazonSubscriptionUpgradeMsg;
    private String androidtvBuyMessage;
    private String bannersautoscrolltime;
    private String castCrewOrder;
    private String contentLanguageData;
    private String dEMO_GATEWAY_ERROR_MESSAGE;
    private String defaultLanguages;
    private String defaultTvBanner;
    private String enableLanguageFilter;
    private String enableOtpResendBtnIn;
    private String externalBrowserValidityTimeInSec;
    private String flexiPlanUrl;
    private String freeTrialFeatureMessage;
    private String googleInAppConsumableSku;
    private String googleInAppNonConsumableSku;
    private String googleInAppSubscriptionSku;
    private String helpPageUrl;
    private String hideChannelRecommendationText;
    private String hideEpgRecommendationText;
    private String hideMovieRecommendationText;
    private String hideWebseriesRecommendationText;
    private String isSkipIntroEnabled;
    private String klikkVideoAnalyticsUrl;
    private String landingPageImageUrl;
    private String maxBitRate;
    private String maxDvrDisplayText;
    private String maxOTPLength;
    private String minBitrateAllowed;
    private Integer nextVideoDisplayPercentage = 0;
    private Integer nextVideoDisplaySeconds = 0;
    private String nextVideoDisplayType;
    private String noPlansPageData;
    private String otpMaxLength;
    private String otpMinLength;
    private String pageRowCount;
    private String parentalControlMessageTv;
    private String parentalControlPinLength;
    private String parentalControlPopupMessage;
    private String passcodeJson;
    private String passcodeUrl;
    private String paymentTimeout;
    private String paymentUpgradeCancelMessage;
    private String paymentmessages;
    private String pendingInAppReTryFailureMessage1;
    private String pendingInAppReTryFailureMessage2;
    private String pendingInAppReTrySuccessfulMessage;
    private String popularSectionCodes;
    private String pricePointDisclaimer;
    private String privacyPolicyPageUrl;
    private String recordFormUpgradeControl;
    private String resendOtpLimit;
    private String rokuGuideChannelImagePath;
    private String rokuPaymentCancelInfoMessage;
    private String searchReplaceString;
    private String searchSortMenus;
    private String searchStaticMenusTv;
    private String sectionsToBeRefreshed;
    private String settingMenuOptionTv;
    private String settingsDeviceManagement;
    private String showBannerTitle;
    private String showChannelRecommendationText;
    private String showEpgRecommendationText;
    private String showMovieRecommendationText;
    private String showPackagesInTvs;
    private String showSignup;
    private String showStreamBitRate;
    private String showWebseriesRecommendationText;
    private String signinPageInfo;
    private String signinTitle;
    private String signupPackagePromotion;
    private String siteURL;
    private String startOverTextMessage;
    private String staticPagePaths;
    private String streamInactiveButtonText;
    private String streamInactiveMessage;
    private String streamInactivePopupDuration;
    private String supportMultipleDisplayLanguages;
    private String supportMyreco;
    private String supportedVideoAnalytics;
    private String termsConditionsPageUrl;
    private String tvAccountPlans;
    private String tvDefaultBannerUrl;
    private String tvguideContentLoadForTvdevices;
    private String tvguideProgramsDuration;
    private String userAlreadyExistErrorMessageForAmazon;
    private String userDefaultSelectedGenresList;
    private String uspPageImageUrl;
    private String validMobileRegex;
    private String waterMarkInfoOnPlayer;
    private String webPaymentCancelInfoMessage;
    public String getActiveScreensTitleFromPlayer() { return activeScreensTitleFromPlayer; }
    public String getActiveScreensTitleFromSettings() { return activeScreensTitleFromSettings; }
    public String getAllowedCountriesList() { return allowedCountriesList; }
    public String getAllowedPendingInAppReTryDuration() { return allowedPendingInAppReTryDuration; }
    public String getAmazonPaymentCancelInfoMessage() { return amazonPaymentCancelInfoMessage; }
    public String getAmazonSubscriptionUpgradeMsg() { return amazonSubscriptionUpgradeMsg; }
    public String getAndroidtvBuyMessage() { return androidtvBuyMessage; }
    public String getBannersautoscrolltime() { return bannersautoscrolltime; }
    public String getCastCrewOrder() { return castCrewOrder; }
    public String getContentLanguageData() { return contentLanguageData; }
    public String getDEMO_GATEWAY_ERROR_MESSAGE() { return dEMO_GATEWAY_ERROR_MESSAGE; }
    public String getDefaultLanguages() { return defaultLanguages; }
    public String getDefaultTvBanner() { return defaultTvBanner; }
    public String getEnableLanguageFilter() { return enableLanguageFilter; }
    public String getEnableOtpResendBtnIn() { return enableOtpResendBtnIn; }
    public String getExternalBrowserValidityTimeInSec() { return externalBrowserValidityTimeInSec; }
    public String getFlexiPlanUrl() { return flexiPlanUrl; }
    public String getFreeTrialFeatureMessage() { return freeTrialFeatureMessage; }
    public String getGoogleInAppConsumableSku() { return googleInAppConsumableSku; }
    public String getGoogleInAppNonConsumableSku() { return googleInAppNonConsumableSku; }
    public String getGoogleInAppSubscriptionSku() { return googleInAppSubscriptionSku; }
    public String getHelpPageUrl() { return helpPageUrl; }
    public String getHideChannelRecommendationText() { return hideChannelRecommendationText; }
    public String getHideEpgRecommendationText() { return hideEpgRecommendationText; }
    public String getHideMovieRecommendationText() { return hideMovieRecommendationText; }
    public String getHideWebseriesRecommendationText() { return hideWebseriesRecommendationText; }
    public String getIsSkipIntroEnabled() { return isSkipIntroEnabled; }
    public String getKlikkVideoAnalyticsUrl() { return klikkVideoAnalyticsUrl; }
    public String getLandingPageImageUrl() { return landingPageImageUrl; }
    public String getMaxBitRate() { return maxBitRate; }
    public String getMaxDvrDisplayText() { return maxDvrDisplayText; }
    public String getMaxOTPLength() { return maxOTPLength; }
    public String getMinBitrateAllowed() { return minBitrateAllowed; }
    public Integer getNextVideoDisplayPercentage() { return nextVideoDisplayPercentage; }
    public Integer getNextVideoDisplaySeconds() { return nextVideoDisplaySeconds; }
    public String getNextVideoDisplayType() { return nextVideoDisplayType; }
    public String getNoPlansPageData() { return noPlansPageData; }
    public String getOtpMaxLength() { return otpMaxLength; }
    public String getOtpMinLength() { return otpMinLength; }
    public String getPageRowCount() { return pageRowCount; }
    public String getParentalControlMessageTv() { return parentalControlMessageTv; }
    public String getParentalControlPinLength() { return parentalControlPinLength; }
    public String getParentalControlPopupMessage() { return parentalControlPopupMessage; }
    public String getPasscodeJson() { return passcodeJson; }
    public String getPasscodeUrl() { return passcodeUrl; }
    public String getPaymentTimeout() { return paymentTimeout; }
    public String getPaymentUpgradeCancelMessage() { return paymentUpgradeCancelMessage; }
    public String getPaymentmessages() { return paymentmessages; }
    public String getPendingInAppReTryFailureMessage1() { return pendingInAppReTryFailureMessage1; }
    public String getPendingInAppReTryFailureMessage2() { return pendingInAppReTryFailureMessage2; }
    public String getPendingInAppReTrySuccessfulMessage() { return pendingInAppReTrySuccessfulMessage; }
    public String getPopularSectionCodes() { return popularSectionCodes; }
    public String getPricePointDisclaimer() { return pricePointDisclaimer; }
    public String getPrivacyPolicyPageUrl() { return privacyPolicyPageUrl; }
    public String getRecordFormUpgradeControl() { return recordFormUpgradeControl; }
    public String getResendOtpLimit() { return resendOtpLimit; }
    public String getRokuGuideChannelImagePath() { return rokuGuideChannelImagePath; }
    public String getRokuPaymentCancelInfoMessage() { return rokuPaymentCancelInfoMessage; }
    public String getSearchReplaceString() { return searchReplaceString; }
    public String getSearchSortMenus() { return searchSortMenus; }
    public String getSearchStaticMenusTv() { return searchStaticMenusTv; }
    public String getSectionsToBeRefreshed() { return sectionsToBeRefreshed; }
    public String getSettingMenuOptionTv() { return settingMenuOptionTv; }
    public String getSettingsDeviceManagement() { return settingsDeviceManagement; }
    public String getShowBannerTitle() { return showBannerTitle; }
    public String getShowChannelRecommendationText() { return showChannelRecommendationText; }
    public String getShowEpgRecommendationText() { return showEpgRecommendationText; }
    public String getShowMovieRecommendationText() { return showMovieRecommendationText; }
    public String getShowPackagesInTvs() { return showPackagesInTvs; }
    public String getShowSignup() { return showSignup; }
    public String getShowStreamBitRate() { return showStreamBitRate; }
    public String getShowWebseriesRecommendationText() { return showWebseriesRecommendationText; }
    public String getSigninPageInfo() { return signinPageInfo; }
    public String getSigninTitle() { return signinTitle; }
    public String getSignupPackagePromotion() { return signupPackagePromotion; }
    public String getSiteURL() { return siteURL; }
    public String getStartOverTextMessage() { return startOverTextMessage; }
    public String getStaticPagePaths() { return staticPagePaths; }
    public String getStreamInactiveButtonText() { return streamInactiveButtonText; }
    public String getStreamInactiveMessage() { return streamInactiveMessage; }
    public String getStreamInactivePopupDuration() { return streamInactivePopupDuration; }
    public String getSupportMultipleDisplayLanguages() { return supportMultipleDisplayLanguages; }
    public String getSupportMyreco() { return supportMyreco; }
    public String getSupportedVideoAnalytics() { return supportedVideoAnalytics; }
    public String getTermsConditionsPageUrl() { return termsConditionsPageUrl; }
    public String getTvAccountPlans() { return tvAccountPlans; }
    public String getTvDefaultBannerUrl() { return tvDefaultBannerUrl; }
    public String getTvguideContentLoadForTvdevices() { return tvguideContentLoadForTvdevices; }
    public String getTvguideProgramsDuration() { return tvguideProgramsDuration; }
    public String getUserAlreadyExistErrorMessageForAmazon() { return userAlreadyExistErrorMessageForAmazon; }
    public String getUserDefaultSelectedGenresList() { return userDefaultSelectedGenresList; }
    public String getUspPageImageUrl() { return uspPageImageUrl; }
    public String getValidMobileRegex() { return validMobileRegex; }
    public String getWaterMarkInfoOnPlayer() { return waterMarkInfoOnPlayer; }
    public String getWebPaymentCancelInfoMessage() { return webPaymentCancelInfoMessage; }
    public String getBannersAutoScrollTimer() { return bannersautoscrolltime; }
    private String showBannerPartnerIcon;
    public String getShowBannerPartnerIcon() { return showBannerPartnerIcon; }
}
