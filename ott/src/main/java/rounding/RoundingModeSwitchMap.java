/*
 * Gives each RoundingMode constant a small case number from 1 to 8, indexed by the constant's
 * ordinal; any slot not assigned stays 0.
 */
package rounding;

import java.math.RoundingMode;

public abstract class RoundingModeSwitchMap {
    public static final int[] roundingModeOrdinals;

    static {
        // Sized by the number of constants present at runtime, so every ordinal is a valid index.
        roundingModeOrdinals = new int[RoundingMode.values().length];
        try {
            // Each assignment has its own catch, so a constant that is missing leaves its slot at
            // 0 instead of failing class initialization.
            roundingModeOrdinals[RoundingMode.UNNECESSARY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            roundingModeOrdinals[RoundingMode.DOWN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            roundingModeOrdinals[RoundingMode.FLOOR.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            roundingModeOrdinals[RoundingMode.UP.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            roundingModeOrdinals[RoundingMode.CEILING.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            roundingModeOrdinals[RoundingMode.HALF_DOWN.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            roundingModeOrdinals[RoundingMode.HALF_UP.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            roundingModeOrdinals[RoundingMode.HALF_EVEN.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
