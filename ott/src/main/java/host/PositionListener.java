package host;

/** Told when the selected position of a list moves. */
public interface PositionListener {

    void onPositionChanged(int position, int offset);
}
