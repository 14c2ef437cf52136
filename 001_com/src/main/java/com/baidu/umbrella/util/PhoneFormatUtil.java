package com.baidu.umbrella.util;

/**
 * 手机号显示时的掩码
 */
public class PhoneFormatUtil {

    private static final String MASK = "****";

    /**
     * Hides digits 4 to 7 of a full phone number: "13812345678" gives "138****5678". Shorter
     * values are returned unchanged.
     */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return maskSegment(phone.substring(0, 3) + phone.substring(7), MASK, 3);
    }

    /**
     * Puts mask in at position start of a short phone that already lacks its middle digits:
     * ("1385678", "****", 3) gives "138****5678". Null or values shorter than start are returned
     * unchanged.
     */
    public static String maskSegment(String shortPhone, String mask, int start) {
        if (shortPhone == null || start < 0 || shortPhone.length() < start) {
            return shortPhone;
        }
        return shortPhone.substring(0, start) + mask + shortPhone.substring(start);
    }
}
