package tvguide;

/**
 * What the guide's genre grid holds as its item-click listener. The grid only keeps it; the key handler reads the
 * guide screen back from it (a {@code TaskDispatcher} of kind 15) and handles the click itself.
 */
public interface ItemClickListener {
}
