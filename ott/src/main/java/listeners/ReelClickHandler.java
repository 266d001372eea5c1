package listeners;

/**
 * Click handler of the shorts feed's content frame. The feed must have one set before a card is
 * clicked (CardClickListener checks it); a click on the content frame itself starts nothing.
 */
public final class ReelClickHandler {
}
