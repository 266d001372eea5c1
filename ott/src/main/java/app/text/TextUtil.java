package app.text;

/** Small text helpers of the player. */
public final class TextUtil {

    public static String concat(String first, String second) {
        return first + second;
    }
}
