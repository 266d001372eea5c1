/*
 * A read-only holder for one Play purchase. It has no setters or constructor, so its fields are
 * filled only by reflection, such as a JSON mapper.
 */
package com.evberen.ott.model;

/**
 * A Google Play purchase as its JSON describes it.
 */
public class IapPurchaseData {
    private String orderId;
    private String packageName;
    private String productId;
    /**
     * Boxed types let an absent JSON key stay null instead of 0 or false, so callers must check
     * before unboxing.
     */
    private Integer purchaseState;
    private Long purchaseTime;
    private String purchaseToken;
    private Boolean autoRenewing;
    private Boolean acknowledged;

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public Integer getPurchaseState() {
        return purchaseState;
    }

    public Long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public Boolean getAutoRenewing() {
        return autoRenewing;
    }

    public Boolean getAcknowledged() {
        return acknowledged;
    }
}
