package app.analytics2;

import java.util.HashMap;
import java.util.Map;

public enum PlanType {
    REGISTER_WITH_PLAN("register_with_plan"),
    UPGRADE_PLAN("upgrade_plan"),
    CHANGE_PLAN("change_plan"),
    SUBSCRIBE_PLAN("subscribe_plan"),
    TVOD_PLAN("tvod_plan");

    public String value;
    /**
     * This map is filled in the static block below; all labels differ, so no entry overwrites
     * another, but this enum has no fromValue that reads it.
     */
    public static Map byValue = new HashMap<>();

    static {
        PlanType[] typeArray = PlanType.values();
        for (PlanType typeVar : typeArray) {
            byValue.put(typeVar.value, typeVar);
        }
    }

    private PlanType(String value) {
        this.value = value;
    }
}
