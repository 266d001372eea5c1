// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class User {
    private String allNetworks;
    private User.Attributes attributes;
    private String authToken;
    private User.Clevertap clevertap;
    private Long dob = 0L;
    private String email;
    private String externalUserId;
    private Boolean freetrialAvailed = false;
    private String gender;
    private String languages;
    private String message;
    private String name;
    private List<User.UserPackage> packages;
    private User.PartnerDetails partnerDetails;
    private String phoneNumber;
    private Integer profileId = 0;
    private List<User.ProfileParentalDetails> profileParentalDetails;
    private Integer status = 0;
    private String subscribedNetworks;
    private Integer userCategory = 0;
    private Integer userId = 0;
    public String getAllNetworks() { return allNetworks; }
    public User.Attributes getAttributes() { return attributes; }
    public String getAuthToken() { return authToken; }
    public User.Clevertap getClevertap() { return clevertap; }
    public Long getDob() { return dob; }
    public String getEmail() { return email; }
    public String getExternalUserId() { return externalUserId; }
    public Boolean getFreetrialAvailed() { return freetrialAvailed; }
    public String getGender() { return gender; }
    public String getLanguages() { return languages; }
    public String getMessage() { return message; }
    public String getName() { return name; }
    public List<User.UserPackage> getPackages() { return packages; }
    public User.PartnerDetails getPartnerDetails() { return partnerDetails; }
    public String getPhoneNumber() { return phoneNumber; }
    public Integer getProfileId() { return profileId; }
    public List<User.ProfileParentalDetails> getProfileParentalDetails() { return profileParentalDetails; }
    public Integer getStatus() { return status; }
    public String getSubscribedNetworks() { return subscribedNetworks; }
    public Integer getUserCategory() { return userCategory; }
    public Integer getUserId() { return userId; }
    public static class Attributes {
        private String isGoldPlan;
        public String getIsGoldPlan() { return isGoldPlan; }
    }
    public static class Clevertap {
        private String customerType;
        private String operatorName;
        public String getCustomerType() { return customerType; }
        public String getOperatorName() { return operatorName; }
    }
    public static class PartnerDetails {
        private String imageUrl;
        public String getImageUrl() { return imageUrl; }
    }
    public static class ProfileParentalDetails {
        private Boolean children = false;
        private String imageUrl;
        private Boolean masterProfile = false;
        private String name;
        private Integer profileId = 0;
        private Boolean profileLockActive = false;
        public Boolean getChildren() { return children; }
        public String getImageUrl() { return imageUrl; }
        public Boolean getMasterProfile() { return masterProfile; }
        public String getName() { return name; }
        public Integer getProfileId() { return profileId; }
        public Boolean getProfileLockActive() { return profileLockActive; }
    }
    public static class UserPackage {
        private Long effectiveFrom = 0L;
        private Long expiryDate = 0L;
        private String gateway;
        private String id;
        private String name;
        private String recurrenceStatus;
        public Long getEffectiveFrom() { return effectiveFrom; }
        public Long getExpiryDate() { return expiryDate; }
        public String getGateway() { return gateway; }
        public String getId() { return id; }
        public String getName() { return name; }
        public String getRecurrenceStatus() { return recurrenceStatus; }
    }
}
