// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.payments;

import java.util.HashMap;
import java.util.List;

public class OrderStatusResponse {
    private String expiryDate;
    private String gateway;
    private List<String> images;
    private String message;
    private String planName;
    private String startTime;
    private String status;
    private OrderStatusResponse.TargetParams targetParams;
    private String userId;
    public String getExpiryDate() { return expiryDate; }
    public String getGateway() { return gateway; }
    public List<String> getImages() { return images; }
    public String getMessage() { return message; }
    public String getPlanName() { return planName; }
    public String getStartTime() { return startTime; }
    public String getStatus() { return status; }
    public OrderStatusResponse.TargetParams getTargetParams() { return targetParams; }
    public String getUserId() { return userId; }
    public static class TargetParams {
        private String msg1;
        private String msg2;
        private String msg3;
        public String getMsg1() { return msg1; }
        public String getMsg2() { return msg2; }
        public String getMsg3() { return msg3; }
    }
}
