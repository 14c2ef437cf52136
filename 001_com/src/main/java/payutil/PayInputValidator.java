package payutil;

/**
 * Format checks of the card form fields before a pay request is sent.
 */
public class PayInputValidator {

    /**
     * 12 to 19 digits.
     */
    public static boolean isValidCardNo(String cardNo) {
        return cardNo != null && cardNo.matches("\\d{12,19}");
    }

    /**
     * Month then two-digit year, e.g. "0327" for March 2027.
     */
    public static boolean isValidCardDate(String validDate) {
        return validDate != null && validDate.matches("(0[1-9]|1[0-2])\\d{2}");
    }

    /**
     * The 3-digit security code on the back of a credit card.
     */
    public static boolean isValidCvv2(String cvv2) {
        return cvv2 != null && cvv2.matches("\\d{3}");
    }

    /**
     * Chinese characters or letters, with the middle dot or spaces between parts of a name.
     */
    public static boolean isValidCardName(String cardName) {
        return cardName != null && cardName.trim().matches("[\\u4e00-\\u9fa5A-Za-z][\\u4e00-\\u9fa5A-Za-z·•. ]*");
    }

    /**
     * 15 digits, or 17 digits followed by a digit or X.
     */
    public static boolean isValidIdNo(String idNo) {
        return idNo != null && idNo.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
