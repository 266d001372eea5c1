package host;

/** The home page shown by the main screen (a SectionFragment). */
public interface SectionHost {
}
