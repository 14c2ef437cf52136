/*
 * Percent-encodes a query value as UTF-8 with URLEncoder; a null value becomes the empty string,
 * and an unsupported charset returns the value unchanged.
 */
package util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL encoding of query values.
 */
public final class EncodeUtils {
    private EncodeUtils() {
    }

    public static String encodeValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
