/*
 * Integer constants grouped by name prefix, plus mapSourceType, which turns a source type into one
 * of these status codes.
 */
package app.status;

public class StatusCode {
    /**
     * STATUS_207 to STATUS_217 hold the consecutive values 207 to 217. Only 207 and 212 to 215 are
     * ever returned by mapSourceType.
     */
    public static final int STATUS_207 = 207;
    public static final int STATUS_208 = 208;
    public static final int STATUS_209 = 209;
    public static final int STATUS_210 = 210;
    public static final int STATUS_211 = 211;
    public static final int STATUS_212 = 212;
    public static final int STATUS_213 = 213;
    public static final int STATUS_214 = 214;
    public static final int STATUS_215 = 215;
    public static final int STATUS_216 = 216;
    public static final int STATUS_217 = 217;

    /**
     * Several groups reuse the same small numbers. For example, RESULT_0, FLAG_0 and ITEM_0 are
     * all 0, and ORDER_1_ALT equals ORDER_1, so a value alone does not tell which group it came
     * from.
     */
    public static final int RESULT_0 = 0;
    public static final int FLAG_0 = 0;
    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_3 = 3;
    public static final int FLAG_4 = 4;
    public static final int ITEM_0 = 0;
    public static final int ITEM_1 = 1;
    public static final int ITEM_2 = 2;
    public static final int ITEM_3 = 3;
    public static final int ITEM_4 = 4;
    public static final int ITEM_5 = 5;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int SOURCE_1 = 1;
    public static final int SOURCE_2 = 2;
    public static final int SOURCE_3 = 3;
    public static final int SOURCE_4 = 4;
    public static final int SOURCE_5 = 5;
    public static final int SOURCE_6 = 6;
    public static final int ORDER_1 = 1;
    public static final int ORDER_2 = 2;
    public static final int ORDER_3 = 3;
    public static final int ORDER_4 = 4;
    public static final int ORDER_5 = 5;
    public static final int ORDER_1_ALT = 1;
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    /**
     * The CODE_ constants span several ranges. CODE_201 to CODE_205 lie just below the STATUS_
     * block, and 201 is the fallback of mapSourceType.
     */
    public static final int CODE_10000 = 10000;
    public static final int CODE_20000 = 20000;
    public static final int CODE_30000 = 30000;
    public static final int CODE_300 = 300;
    public static final int CODE_400 = 400;
    public static final int CODE_500 = 500;
    public static final int CODE_600 = 600;
    public static final int CODE_2000 = 2000;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_201 = 201;
    public static final int CODE_202 = 202;
    public static final int CODE_203 = 203;
    public static final int CODE_204 = 204;
    public static final int CODE_205 = 205;

    /**
     * The case labels are plain literals equal to SOURCE_1 to SOURCE_6. 1 maps to 207, 2 to 215, 3
     * to 214, 5 to 213 and 6 to 212. 4, 0, negatives and every other value fall through to
     * CODE_201, so mapSourceType(4) returns 201 rather than a STATUS_ code.
     */
    public static int mapSourceType(int sourceType) {
        switch (sourceType) {
            case 1:
                return STATUS_207;
            case 2:
                return STATUS_215;
            case 3:
                return STATUS_214;
            case 5:
                return STATUS_213;
            case 6:
                return STATUS_212;
            default:
                return CODE_201;
        }
    }
}
