/*
 * Counts the characters that follow the decimal point in a double's String.valueOf text.
 */
package prebid;

public class DecimalPlaces {

    public static int countDecimals(double value) {
        String text = String.valueOf(value);

        int index = text.indexOf('.');

        // NaN and Infinity print with no point, so they give 0.
        if (index < 0) {
            return 0;
        } else {
            // For example, 2.25 prints as "2.25", the point is at index 1, and 4 - 1 - 1 = 2. Note
            // that 3.0 gives 1, and 1.0E-5 counts "0E-5" as 4.
            return text.length() - 1 - index;
        }
    }
}
