package app.encoding;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Base-900 compaction of bytes, digits and text.
 */
public abstract class Base900Codec {
    public static final byte[] alphabetUpper = {};
    public static final byte[] alphabetLower = {};

    public static final byte[] upperIndex = new byte[128];
    public static final byte[] lowerIndex = new byte[128];

    public static final Charset CHARSET = StandardCharsets.ISO_8859_1;

    static {
        // Reverse lookup: character -> position in the alphabet, -1 if absent
        Arrays.fill(upperIndex, (byte) -1);
        for (int i = 0; i < alphabetUpper.length; i++) {
            if (alphabetUpper[i] > (byte) 0)
                upperIndex[alphabetUpper[i]] = (byte) i;
        }

        Arrays.fill(lowerIndex, (byte) -1);
        for (int i = 0; i < alphabetLower.length; i++) {
            if (alphabetLower[i] > (byte) 0)
                lowerIndex[alphabetLower[i]] = (byte) i;
        }
    }

    private static final char LATCH_TEXT = 0x39C;
    private static final char LATCH_DATA = 0x385;
    private static final char LATCH_CODE_C = 0x391;

    private static final char SHIFT = 0x019;

    private static final char PAD = 0x01D;

    private static final char TEXT_SPACE = 0x01A;
    private static final char TEXT_SHIFT = 0x01B;
    private static final char TEXT_LATCH = 0x01C;
    private static final char TEXT_ESCAPE = 0x01D;

    public static void encodeBytes(byte[] src, int srcOffset, int srcLen, int padding, StringBuilder buffer) {
        // Choose the latch code word
        if (srcLen == 1 && padding == 0)
            buffer.append(LATCH_CODE_C);
        else if (srcLen % 6 == 0)
            buffer.append(LATCH_TEXT);
        else
            buffer.append(LATCH_DATA);

        // Each full group of 6 bytes becomes 5 base-900 digits
        while (srcLen >= 6) {
            long n = 0L;
            for (int i = 0; i < 6; i++) {
                n <<= 8;
                n += ((long) src[srcOffset + i] & 0x00FF);
            }

            char[] buf5 = new char[5];
            for (int i = 0; i < 5; i++) {
                buf5[i] = (char) (n % 900L);
                n /= 900L;
            }

            for (int i = 4; i >= 0; i--) // Most significant digit first
                buffer.append(buf5[i]);

            srcOffset += 6;
            srcLen -= 6;
        }

        // Remaining bytes are emitted one per code word
        for (int i = 0; i < srcLen; i++)
            buffer.append((char) (src[srcOffset + i] & 0x00FF));
    }

    public static void encodeDigits(String srcString, int srcOffset, int srcLen, StringBuilder buffer) {
        // Chunks of up to 44 digits, each prefixed with 1, are converted to base 900
        StringBuilder sbInner = new StringBuilder(srcLen / 3 + 1);
        BigInteger baseNumexp = BigInteger.valueOf(900L);
        BigInteger zero = BigInteger.valueOf(0L);

        int shift = 0;
        while (shift < srcLen) {

            sbInner.setLength(0);
            int L_MAX_IT = Math.min(44, srcLen - shift);
            int startIndex = srcOffset + shift;
            String largeDigit = "1" + srcString.substring(startIndex, startIndex + L_MAX_IT);
            BigInteger base10 = new BigInteger(largeDigit);

            do {
                BigInteger rem = base10.mod(baseNumexp);
                sbInner.append((char) rem.intValue());
                base10 = base10.divide(baseNumexp);
            } while (!base10.equals(zero));

            // Write in opposite order
            for (int j = sbInner.length() - 1; j >= 0; j--)
                buffer.append(sbInner.charAt(j));

            shift += L_MAX_IT;
        }
    }

    /**
     * Compresses all text
     *
     * @param srcString data source
     * @param srcOffset input srcOffset
     * @param srcLen    input srcLen
     * @param buffer    output buffer
     * @param prevMode  current text sub-mode
     * @return text sub-mode after compression
     */
    public static int encodeText(CharSequence srcString, int srcOffset, int srcLen, StringBuilder buffer, int prevMode) {
        char c = 0;
        int currentMode = prevMode;

        StringBuilder sbInner = new StringBuilder(srcLen);
        int srcCounter = 0;

        while (true) {
            c = srcString.charAt(srcOffset + srcCounter);
            switch (currentMode) {
                // Upper-case letters
                case 0:
                    if (isUpperChar(c)) {

                        if (c == (byte) 32)
                            sbInner.append(TEXT_SPACE);
                        else
                            sbInner.append((char) (c - 65));
                        srcCounter++;

                    } else if (isLowerChar(c)) {
                        currentMode = 1;
                        sbInner.append(TEXT_SHIFT);
                        continue;

                    } else if (isMixedChar(c)) {
                        currentMode = 2;
                        sbInner.append(TEXT_LATCH);
                        continue;
                    } else {

                        // Single character from the second alphabet
                        sbInner.append(TEXT_ESCAPE);
                        sbInner.append((char) lowerIndex[c]);
                        srcCounter++;
                    }
                    break;

                // Lower-case letters
                case 1:
                    if (isLowerChar(c)) {
                        if (c == 32) {
                            sbInner.append(TEXT_SPACE);
                        } else {
                            sbInner.append((char) (c - 97));
                        }
                        srcCounter++;
                    } else if (isUpperChar(c)) {
                        sbInner.append(TEXT_SHIFT);
                        sbInner.append((char) (c - 65));
                        srcCounter++;
                    } else if (isMixedChar(c)) {
                        currentMode = 2;
                        sbInner.append(TEXT_LATCH);
                        continue;
                    } else {

                        // Single character from the second alphabet
                        sbInner.append(TEXT_ESCAPE);
                        sbInner.append((char) lowerIndex[c]);
                        srcCounter++;
                    }
                    break;

                // Characters of the first alphabet
                case 2:
                    if (isMixedChar(c)) {
                        sbInner.append((char) upperIndex[c]);
                        srcCounter++;

                    } else if (isUpperChar(c)) {
                        currentMode = 0;
                        sbInner.append(TEXT_LATCH);
                        continue;

                    } else if (isLowerChar(c)) {
                        currentMode = 1;
                        sbInner.append(TEXT_SHIFT);
                        continue;

                    } else {
                        // Latch to the second alphabet if the next character is also in it
                        if (srcOffset + srcCounter + 1 < srcLen && lowerIndex[srcString.charAt(srcOffset + srcCounter + 1)] != -1) {
                            currentMode = 3;
                            sbInner.append(SHIFT);
                            continue;
                        } else {
                            sbInner.append(TEXT_ESCAPE);
                            sbInner.append((char) lowerIndex[c]);
                            srcCounter++;
                        }
                    }
                    break;

                // Characters of the second alphabet
                default:
                    if (lowerIndex[c] != -1) {
                        sbInner.append((char) lowerIndex[c]);
                        srcCounter++;
                    } else {
                        sbInner.append(TEXT_ESCAPE);
                        currentMode = 0;
                        continue;
                    }
            }

            if (srcCounter >= srcLen) break;
        }

        // Pair values into code words (first * 30 + second), padding an odd count
        long walk = 0;
        for (int i = 0; i < sbInner.length(); i++) {
            int val = sbInner.charAt(i);
            if ((i % 2) != 0) {
                walk *= 30;
                walk += val;
                char c128_val = (char) walk;
                buffer.append(c128_val);
            } else {
                walk = val;
            }
        }

        if ((sbInner.length() % 2) != 0) {
            walk *= 30;
            walk += PAD;
            char c128_val = (char) walk;
            buffer.append(c128_val);
        }

        return currentMode;
    }

    /**
     * Find out whether a character is in the first alphabet.
     *
     * @param c the character to check
     * @return true if it's on the list
     */
    public static boolean isMixedChar(char c) {
        return upperIndex[c] != (byte) -1;
    }

    /**
     * Find out whether a character is a space or a lower-case letter.
     *
     * @param c the character to check
     * @return true if it's on the list
     */
    public static boolean isLowerChar(char c) {
        return c == ' ' || (c >= 'a' && c <= 'z');
    }

    /**
     * Find out whether a character is a space or an upper-case letter.
     *
     * @param c the character to check
     * @return true if it's on the list
     */
    public static boolean isUpperChar(char c) {
        return c == ' ' || (c >= 'A' && c <= 'Z');
    }

    /**
     * Find out whether a character is a decimal digit.
     *
     * @param c the character to check
     * @return true if it's a digit
     */
    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

}
