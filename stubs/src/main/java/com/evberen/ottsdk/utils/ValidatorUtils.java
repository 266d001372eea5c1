// Stands in for the missing OTT SDK: input checks.
package com.evberen.ottsdk.utils;

public class ValidatorUtils {
    public static boolean isNumber(String text) {
        if (text == null || text.isEmpty()) return false;
        String digits = text.startsWith("+") ? text.substring(1) : text;
        if (digits.isEmpty()) return false;
        for (int i = 0; i < digits.length(); i++) {
            if (!Character.isDigit(digits.charAt(i))) return false;
        }
        return true;
    }
}
