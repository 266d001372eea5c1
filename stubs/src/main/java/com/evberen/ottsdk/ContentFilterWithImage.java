// Stands in for the missing OTT SDK: a partner filter with the user's subscribed and other partners.
package com.evberen.ottsdk;

import java.util.List;

public class ContentFilterWithImage {
    public String filterCode;
    public List<SubscribedPartner> subscribedPartners;
    public List<OtherPartner> otherPartners;

    public static class SubscribedPartner {
        public String code;
        public boolean defaultSelection;
    }

    public static class OtherPartner {
        public String code;
        public boolean defaultSelection;
    }
}
