package app.media;

/** A grid option shown under a name. */
public class NamedEntry {
    public String name;
}
