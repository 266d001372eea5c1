package preview;

/** One cue of a seek-preview track: its time range and the sprite image part that shows it. */
public class PreviewEntry {
    public long startMs;
    public long endMs;
    /** The sprite image URL with its "#xywh=x,y,width,height" part. */
    public String spriteUrl;
    /** The sprite image URL without that part. */
    public String baseUrl;
}
