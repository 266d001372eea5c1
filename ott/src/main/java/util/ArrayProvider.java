package util;

/**
 * The grid's source kinds: 1 a content page or section, 2 a row header (view all), 4 the watch
 * list; any other value is a plain page path. ordinal gives the loading branch of each kind.
 */
public final class ArrayProvider {
    private ArrayProvider() {
    }

    public static boolean equal(int sourceType, int kind) {
        return sourceType == kind;
    }

    public static int ordinal(int sourceType) {
        switch (sourceType) {
            case 2:
                return 1;
            case 1:
                return 0;
            case 4:
                return 3;
            default:
                return 2;
        }
    }
}
