// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.payments.packagefeature;

import java.util.HashMap;
import java.util.List;

public class Package {
    private Package.Attributes attributes;
    private String currency;
    private String durationCode;
    private String expiryDate;
    private com.google.gson.JsonObject features;
    private String freeTrial;
    private String id;
    private Boolean isSubscribed = false;
    private Double listPrice = 0.0;
    private String name;
    private Integer packageMasterId = 0;
    private Parameters parameters;
    private Double salePrice = 0.0;
    private Boolean selectable = false;
    public Package.Attributes getAttributes() { return attributes; }
    public String getCurrency() { return currency; }
    public String getDurationCode() { return durationCode; }
    public String getExpiryDate() { return expiryDate; }
    public com.google.gson.JsonObject getFeatures() { return features; }
    public String getFreeTrial() { return freeTrial; }
    public String getId() { return id; }
    public Boolean getIsSubscribed() { return isSubscribed; }
    public Double getListPrice() { return listPrice; }
    public String getName() { return name; }
    public Integer getPackageMasterId() { return packageMasterId; }
    public Parameters getParameters() { return parameters; }
    public Double getSalePrice() { return salePrice; }
    public Boolean getSelectable() { return selectable; }
    public static class Attributes {
        private Package.Attributes.CurrencySymbol currencySymbol;
        private Package.Attributes.DiscountTag discountTag;
        private Package.Attributes.TaxInfoTag taxInfoTag;
        public Package.Attributes.CurrencySymbol getCurrencySymbol() { return currencySymbol; }
        public Package.Attributes.DiscountTag getDiscountTag() { return discountTag; }
        public Package.Attributes.TaxInfoTag getTaxInfoTag() { return taxInfoTag; }
        public static class CurrencySymbol {
            private String value;
            public String getValue() { return value; }
        }
        public static class DiscountTag {
            private String value;
            public String getValue() { return value; }
        }
        public static class TaxInfoTag {
            private String value;
            public String getValue() { return value; }
        }
    }
}
