/*
 * Static helpers with no shared state: code-to-name and name-to-index lookups, small arithmetic,
 * string building and logging, and colour setting on paints, drawables and text views. The code
 * lookups are 1-based and return the literal text "null", not a null reference, for unknown codes;
 * the name lookups throw IllegalArgumentException instead. The purchase callbacks use logError to
 * report failed receipt uploads.
 */
package app.purchase;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.ui.fragment.tvguide.epgleftgenre.EPGGridViewLeftSideGenre;
import com.evberen.ott.ui.fragment.tvguide.newepg.EPGGridView;
import com.evberen.ott.utils.AppLogger;

import java.util.HashMap;
import java.util.Objects;

import app.work.FeatureAdapter;

import java.util.function.Supplier;

import app.values.ArrayProvider;

import app.analytics.AnalyticsHelper;

import kotlin.jvm.internal.Intrinsics;


public abstract class MiscHelpers {
    /**
     * When flag is 0, throws Kotlin's null-parameter exception naming paramName; any other flag
     * returns without doing anything.
     */
    public static void throwNullArgument(int flag, String paramName) {
        if (flag == 0) {
            Intrinsics.checkNotNullParameter(null, paramName);
        }
    }

    public static String getAdPositionName(int code) {
        // Codes 1 to 3 map to names; 0 or 4 gives the string "null".
        return code == 1 ? "PREROLL" : code == 2 ? "MIDROLL" : code == 3 ? "POSTROLL" : "null";
    }

    public static String getAlignmentName(int code) {
        // Covers codes 1 to 8, so 4 gives LEFT and 9 gives "null".
        return code == 1 ? "UNKNOWN" : code == 2 ? "HORIZONTAL_DIMENSION" : code == 3 ? "VERTICAL_DIMENSION" : code == 4 ? "LEFT" : code == 5 ? "RIGHT" : code == 6 ? "TOP" : code == 7 ? "BOTTOM" : code == 8 ? "BASELINE" : "null";
    }

    public static int getRestrictedFieldIndex(String name) {
        // Matching is exact and case-sensitive and returns 1 for Name up to 11 for Birthday; a
        // null name throws NullPointerException, and any unlisted name throws
        // IllegalArgumentException.
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("Name")) {
            return 1;
        }
        if (name.equals("Email")) {
            return 2;
        }
        if (name.equals("Education")) {
            return 3;
        }
        if (name.equals("Married")) {
            return 4;
        }
        if (name.equals("DOB")) {
            return 5;
        }
        if (name.equals("Gender")) {
            return 6;
        }
        if (name.equals("Phone")) {
            return 7;
        }
        if (name.equals("Age")) {
            return 8;
        }
        if (name.equals("FBID")) {
            return 9;
        }
        if (name.equals("GPID")) {
            return 10;
        }
        if (name.equals("Birthday")) {
            return 11;
        }
        throw new IllegalArgumentException("No enum constant com.clevertap.android.sdk.validation.Validator.RestrictedMultiValueFields.".concat(name));
    }

    public static int getCompactionIndex(String name) {
        // Same pattern with four names: AUTO gives 1 and NUMERIC gives 4, while "auto" throws
        // because case matters.
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("AUTO")) {
            return 1;
        }
        if (name.equals("TEXT")) {
            return 2;
        }
        if (name.equals("BYTE")) {
            return 3;
        }
        if (name.equals("NUMERIC")) {
            return 4;
        }
        throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.".concat(name));
    }

    public static int[] getFirstIntArray() {
        // Both array getters delegate to ArrayProvider and differ only in the selector they pass.
        return ArrayProvider.getValues(1);
    }

    public static int[] getSecondIntArray() {
        return ArrayProvider.getValues(2);
    }

    public static float scaleValue(float f10, float f11, float f12, float f13) {
        // Shifts f10 by f11, scales the result by f12, then adds f13: scaleValue(5, 1, 2, 3) is (5
        // - 1) * 2 + 3 = 11.
        return ((f10 - f11) * f12) + f13;
    }

    public static int computeOffset(int i10, int i11, int i12, int i13) {
        // The division truncates first, so computeOffset(7, 2, 1, 1) is 3 + 1 + 1 = 5; an i11 of 0
        // throws ArithmeticException.
        return (i10 / i11) + i12 + i13;
    }

    public static int getTextLength(EditText editText) {
        // Counts the UTF-16 chars of the current text, so an empty field gives 0.
        return editText.getText().toString().length();
    }

    public static Integer getBundleInt(int i10, Bundle bundle) {
        // The Bundle key is i10 written in base 36, so 10 reads the key "a"; a missing key yields
        // 0, not null.
        return bundle.getInt(androidx.media3.common.util.Util.intToStringMaxRadix(i10));
    }

    public static Object storeAndResolve(Long value, AnalyticsHelper analyticsHelper, String key, Supplier valueSupplier) {
        // Stores the value first and only then calls the supplier, so the value is stored even if
        // the supplier throws.
        analyticsHelper.putValue(key, value);
        return valueSupplier.get();
    }

    public static String concatToString(String str, Object obj) {
        // A null obj is appended as the text "null".
        return (str + obj).toString();
    }

    public static String concatWithChar(String str, String str2, char c) {
        return str + str2 + c;
    }

    /**
     * Both append helpers change the caller's builder and also return its full contents.
     */
    public static String appendIntAndString(StringBuilder sb, int i10, String str) {
        sb.append(i10);
        sb.append(str);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static StringBuilder charToBuilder(char c) {
        return new StringBuilder().append(c);
    }

    public static StringBuilder buildLongMessage(String str, long j10, String str2) {
        return new StringBuilder().append(str).append(j10).append(str2);
    }

    public static void putMappedValues(int i10, HashMap hashMap, String str, int i11, String str2, int i12, String str3, int i13, String str4) {
        // Keys are written in argument order, so a repeated key keeps the value from its last
        // pair.
        hashMap.put(str, i10);
        hashMap.put(str2, i11);
        hashMap.put(str3, i12);
        hashMap.put(str4, i13);
    }

    public static void applyGenreColor(EPGGridViewLeftSideGenre ePGGridViewLeftSideGenre, int colorResId, Paint paint) {
        // Both paint helpers look up the colour resource through the given view's resources before
        // setting it on the paint.
        paint.setColor(ePGGridViewLeftSideGenre.getResources().getColor(colorResId));
    }

    public static void applyViewColor(EPGGridView ePGGridView, int colorResId, Paint paint) {
        paint.setColor(ePGGridView.getResources().getColor(colorResId));
    }

    public static void logError(com.evberen.ottsdk.model.Error error, StringBuilder sb, String tag) {
        // Appends the error's message to the caller's prefix and logs the result under tag; a null
        // error throws NullPointerException.
        sb.append(error.getMessage());
        AppLogger.info(tag, sb.toString());
    }

    public static void setDrawableColor(String str, String str2, GradientDrawable gradientDrawable) {
        // The two strings are joined before parsing, for example a prefix followed by a hex body;
        // if the joined text cannot be parsed, Color.parseColor throws IllegalArgumentException.
        gradientDrawable.setColor(Color.parseColor(str + str2));
    }

    public static void setTextViewColor(String str, String str2, AppCompatTextView appCompatTextView) {
        appCompatTextView.setTextColor(Color.parseColor(str + str2));
    }

    /**
     * Unlike buildLongMessage, this writes into an existing builder and returns nothing.
     */
    public static void appendSegments(StringBuilder sb, String str, long j10, String str2) {
        sb.append(str);
        sb.append(j10);
        sb.append(str2);
    }

    public static void logBuilder(StringBuilder sb, String str, String tag) {
        sb.append(str);
        AppLogger.info(tag, sb.toString());
    }

    /**
     * Appends both strings to the builder, then passes the full text and str3 to the adapter's
     * report method.
     */
    public static void sendLog(StringBuilder sb, String str, String str2, FeatureAdapter featureAdapter, String str3) {
        sb.append(str);
        sb.append(str2);
        featureAdapter.report(sb.toString(), str3);
    }

    public static String getResourceSourceName(int code) {
        // Codes 1 to 3 map to names; any other code gives "null".
        return code == 1 ? "SOURCE" : code == 2 ? "TRANSFORMED" : code == 3 ? "NONE" : "null";
    }

    public static String getDecodeStepName(int code) {
        // Codes 1 to 3 map to step names; any other code gives "null".
        return code == 1 ? "INITIALIZE" : code == 2 ? "SWITCH_TO_SOURCE_SERVICE" : code == 3 ? "DECODE_DATA" : "null";
    }

    public static String getLoadStageName(int code) {
        // Codes 1 to 6 map in stage order, from INITIALIZE to FINISHED; any other code gives
        // "null".
        return code == 1 ? "INITIALIZE" : code == 2 ? "RESOURCE_CACHE" : code == 3 ? "DATA_CACHE" : code == 4 ? "SOURCE" : code == 5 ? "ENCODE" : code == 6 ? "FINISHED" : "null";
    }
}
