/*
 * Re-exports the four converter functions held by ConverterFunction as static constants, so the
 * cache classes reach them through one place; the static block copies them once, when the class
 * loads.
 */
package app.cache;

import app.convert.ConverterFunction;
import app.functions.Converter;

public abstract class CacheConverters {
    public static final Converter decodeBitmap;
    public static final Converter encodeBytes;
    public static final Converter readObject;
    public static final Converter writeObject;

    static {
        decodeBitmap = ConverterFunction.decodeBitmap;
        encodeBytes = ConverterFunction.encodeBytes;
        readObject = ConverterFunction.readObject;
        writeObject = ConverterFunction.writeObject;
    }
}
