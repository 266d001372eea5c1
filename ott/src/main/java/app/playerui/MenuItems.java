package app.playerui;

/**
 * The choices shown under the rows of the player's settings menu: descriptions[0] the playback
 * speed, descriptions[1] the audio track.
 */
public class MenuItems {
    public final String[] descriptions = new String[2];
}
