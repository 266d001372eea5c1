// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.payments;

import java.util.HashMap;
import java.util.List;

public class OrderIdResponse {
    private String orderId;
    private OrderIdResponse.TargetParams targetParams;
    public String getOrderId() { return orderId; }
    public OrderIdResponse.TargetParams getTargetParams() { return targetParams; }
    public static class TargetParams {
        private String amount;
        private String msg1;
        private String msg2;
        private String msg3;
        public String getAmount() { return amount; }
        public String getMsg1() { return msg1; }
        public String getMsg2() { return msg2; }
        public String getMsg3() { return msg3; }
    }
}
