package keyboard;

/**
 * Look of the on-screen keyboard (drawable and colour resource ids), its type (columns) and
 * whether the last focused key ends its row (flag, kept for types 8 and 9).
 */
public class KeyboardConfig {
    public int keyBackground;
    public int keyPressBackground;
    public int keyTextColor;
    public int keyTextFocusColor;
    public int columns = 9;
    public boolean flag;
}
