/*
 * Maps lowercase analytics content labels to enum constants and back. The static initializer fills
 * a reverse lookup from each label to its constant, and fromValue reads that lookup.
 */
package app.analytics2;

import java.util.HashMap;
import java.util.Map;

public enum ContentType {
    Content("content"),
    Details("details"),
    List("list"),
    Player("player"),
    Section("section"),
    Shorts("shorts"),
    Error("error");
    public String value;
    public static Map byValue = new HashMap<>();

    static {
        ContentType[] typeArray = ContentType.values();
        for (ContentType typeVar : typeArray) {
            byValue.put(typeVar.value, typeVar);
        }
    }

    private ContentType(String value) {
        this.value = value;
    }

    /**
     * The lookup is exact and case-sensitive, so an unknown label, or one in different case,
     * returns null.
     */
    public static ContentType fromValue(String value) {
        return (ContentType) byValue.get(value);
    }
}
