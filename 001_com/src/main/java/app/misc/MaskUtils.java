/*
 * String helpers that insert text at an index and star out the middle digits of a card number.
 */
package app.misc;

/**
 * Mask utility functions for secure display of sensitive information like bank card numbers.
 */
public class MaskUtils {
    /**
     * Inserts only when position is below the length, so a null origin or a position at the end
     * returns origin unchanged; ("abcdef", "-", 2) gives "ab-cdef".
     */
    public static String insertAt(String origin, String insertStr, int position) {
        String strHead = "";
        String strTail = "";
        if (origin != null && origin.length() > position) {
            strHead = origin.substring(0, position).toString();
            strTail = origin.substring(position, origin.length()).toString();
            origin = strHead + insertStr + strTail;
        }
        return origin;
    }

    /**
     * Stars each digit that has three digits before it and four after, so 1234567890123456 becomes
     * 123*********3456; bankCard must be non-null.
     */
    public static String maskBankCard(String bankCard){
        bankCard = bankCard.replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*");
        return bankCard;
    }
}
