package app.values;

/** The 1-based codes of an int-coded enum, given how many constants it has. */
public final class ArrayProvider {
    private ArrayProvider() {
    }

    public static int[] getValues(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
