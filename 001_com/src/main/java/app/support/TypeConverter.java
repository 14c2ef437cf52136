/*
 * Static helpers that turn an arbitrary object into a boolean, number or text by trimming its
 * toString() form and parsing it, returning a default when the object is null or parsing throws.
 * The one-argument variants pass false or 0 as that default.
 */
package app.support;

public class TypeConverter {


    /**
     * Only the exact trimmed text "false" yields false; any other non-null value, such as "0" or
     * "False", yields true.
     */
    public static boolean asBooleanOr(Object value, boolean def) {
        if (value == null) {
            return def;
        }
        try {
            String text = value.toString().trim();
            String trim = text.trim();
            return !"false".equals(trim);
        } catch (Exception e) {
            return def;
        }
    }

    public static float asFloatOr(Object obj, long or) {
        if (obj == null) {
            return or;
        }
        try {
            return Float.valueOf(obj.toString().trim());
        } catch (Exception e) {
            return or;
        }
    }

    /**
     * A decimal is cut at the last dot before parsing, so "12.7" gives 12 and "-3.9" gives -3,
     * while "1.2.3" leaves "1.2", fails and returns def.
     */
    public static int asIntOr(Object value, int def) {
        if (value == null) {
            return def;
        }
        try {
            String trim = value.toString().trim();
            return trim.contains(".")
                    ? Integer.valueOf(trim.substring(0, trim.lastIndexOf("."))).intValue()
                    : Integer.valueOf(trim).intValue();
        } catch (Exception e) {
            return def;
        }
    }

    public static long asLongOr(Object obj, long or) {
        if (obj == null) {
            return or;
        }
        try {
            String text = obj.toString().trim();
            return text.contains(".") ? Long.valueOf(text.substring(0, text.lastIndexOf("."))).longValue() : Long.valueOf(text).longValue();
        } catch (Exception e) {
            return or;
        }
    }

    /**
     * Unchecked cast: a value of the wrong type is returned as is and fails with
     * ClassCastException only where the caller uses it as T.
     */
    public static <T> T valueOr(Object val, T def) {
        if (val == null) {
            return def;
        }
        return (T) val;
    }

    public static boolean asBoolean(Object v) {
        return asBooleanOr(v, false);
    }

    public static double asDouble(Object v) {
        return asDoubleOr(v, 0);
    }

    public static double asDoubleOr(Object v, int or) {
        if (v == null) {
            return or;
        }
        try {
            return Double.valueOf(v.toString().trim());
        } catch (Exception e) {
            return or;
        }
    }

    public static float asFloat(Object v) {
        return asFloatOr(v, 0);
    }

    public static int asInt(Object v) {
        return asIntOr(v, 0);
    }

    public static long asLong(Object value) {
        return asLongOr(value, 0);
    }

    /**
     * A null value throws inside toString and is caught, so null yields an empty string.
     */
    public static String asText(Object val) {
        String text = "";
        try {
            text = val.toString();
        } catch (Exception e) {
        }
        return text;
    }
}
