// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.payments.packagefeature;

import java.util.HashMap;
import java.util.List;

public class DisplayButtons {
    private String btnNonRecurSubtitle;
    private String btnNonRecurText;
    private String btnRecurSubtitle;
    private String btnRecurText;
    public String getBtnNonRecurSubtitle() { return btnNonRecurSubtitle; }
    public String getBtnNonRecurText() { return btnNonRecurText; }
    public String getBtnRecurSubtitle() { return btnRecurSubtitle; }
    public String getBtnRecurText() { return btnRecurText; }
}
