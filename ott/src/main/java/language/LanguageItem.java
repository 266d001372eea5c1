package language;

/**
 * One content language from the config's content-language data: its title, code and the two
 * images the language screens show.
 */
public class LanguageItem {
    public final String language;
    public final String code;
    public final String nativeImageUrl;
    public final String actorImageUrl;

    public LanguageItem(String title, String code, String nativeImageUrl, String actorImageUrl) {
        this.language = title;
        this.code = code;
        this.nativeImageUrl = nativeImageUrl;
        this.actorImageUrl = actorImageUrl;
    }

    public String getTitle() {
        return language;
    }

    public String getCode() {
        return code;
    }
}
