/*
 * Immutable value holder for one display-language option: a name, the text shown for it, whether
 * it is selected and its language code. Equality compares all four fields, with the string fields
 * compared null-tolerantly through Kotlin's areEqual. The hash folds in the same four fields with
 * 31 as the multiplier, using 1231 for true and 1237 for false as Boolean.hashCode does.
 */
package app.ui;

import util.StringUtils;

public final class DisplayLanguage {
    public final String name;
    public final String displayText;
    public final boolean selected;
    public final String languageCode;

    public DisplayLanguage(String name, String displayText, boolean selected, String languageCode) {
        this.name = name;
        this.displayText = displayText;
        this.selected = selected;
        this.languageCode = languageCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayLanguage)) {
            return false;
        }
        DisplayLanguage displayLanguage = (DisplayLanguage) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.name, displayLanguage.name) && kotlin.jvm.internal.Intrinsics.areEqual(this.displayText, displayLanguage.displayText) && this.selected == displayLanguage.selected && kotlin.jvm.internal.Intrinsics.areEqual(this.languageCode, displayLanguage.languageCode);
    }

    @Override
    public int hashCode() {
        // name and languageCode must be non-null here even though equals accepts null fields,
        // because hashCode is called on both directly.
        return this.languageCode.hashCode() + (((StringUtils.addHash(this.displayText, this.name.hashCode() * 31, 31) + (this.selected ? 1231 : 1237)) * 31));
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils.builder("DisplayLanguages(name=");
        builder.append(this.name);
        builder.append(", displaytext=");
        builder.append(this.displayText);
        builder.append(", isSelected=");
        builder.append(this.selected);
        builder.append(", code=");
        builder.append(this.languageCode);
        builder.append(')');
        return builder.toString();
    }
}
