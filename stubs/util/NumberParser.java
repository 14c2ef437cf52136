/*
 * Stand-in for the number parser of the Swan mini-app runtime's utilities (vendor SDK, not served by any registry):
 * text that is no whole number reads as 0.
 */
package util;

public class NumberParser {
    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
