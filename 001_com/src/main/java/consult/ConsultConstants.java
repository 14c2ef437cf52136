/*
 * Plain holder of compile-time constants with no behaviour: String codes and steps, int values and
 * string keys, all public static final so they are inlined wherever they are used.
 */
package consult;

/**
 * 智能客服常量保存类
 */
public class ConsultConstants {
    /**
     * Every CODE_ constant is a String whose text is the digits of its own name, so callers must
     * compare it with equals rather than as a number, and the order of declaration here follows no
     * numeric order.
     */
    public static final String CODE_160 = "160";

    public static final String CODE_161 = "161";

    public static final String CODE_164 = "164";

    public static final String CODE_14 = "14";

    public static final String CODE_15 = "15";

    public static final String CODE_16 = "16";

    public static final String CODE_17 = "17";

    public static final String CODE_18 = "18";

    public static final String CODE_19 = "19";

    public static final String CODE_20 = "20";

    public static final String CODE_23 = "23";

    public static final String CODE_24 = "24";

    public static final String CODE_25 = "25";

    public static final String CODE_26 = "26";

    public static final String CODE_27 = "27";

    public static final String CODE_28 = "28";

    public static final String CODE_29 = "29";

    public static final String CODE_30 = "30";

    public static final String CODE_31 = "31";

    public static final String ONLINE_CONSULT = "onlineconsult";

    /**
     * The VALUE_ constants are ints equal to their suffix, from 0 to 6; they never compare equal
     * to the String constants that hold the same digits.
     */
    public static final int VALUE_0 = 0;

    public static final int VALUE_1 = 1;

    public static final int VALUE_2 = 2;

    public static final int VALUE_3 = 3;

    public static final int VALUE_4 = 4;

    public static final int VALUE_5 = 5;

    /**
     * The *_KEY constants are literal lookup strings; any change to their text must be matched
     * wherever those keys are produced or read.
     */
    public static final String QUERY_KEY = "query";

    public static final int VALUE_6 = 6;

    public static final String COMMAND_KEY = "command";

    /**
     * STEP_6 to STEP_8 hold the same digit strings as TYPE_6 to TYPE_8, so a value such as "6",
     * "7" or "8" alone cannot tell which group it came from.
     */
    public static final String STEP_3 = "3";

    public static final String LOCAL_KEY = "local";

    public static final String STEP_4 = "4";

    public static final String ACTION_KEY = "action";

    public static final String STEP_5 = "5";

    public static final String CUSTOM_ACTION_KEY = "customeAction";

    public static final String STEP_6 = "6";

    public static final String MULTITURN_KEY = "multiturn";

    public static final String STEP_7 = "7";

    public static final String CODE_150 = "150";

    public static final String STEP_8 = "8";

    public static final String CODE_151 = "151";

    public static final String CODE_101 = "101";

    public static final String CODE_102 = "102";

    public static final String CODE_103 = "103";

    public static final String CODE_106 = "106";

    public static final String CODE_105 = "105";

    public static final String CODE_107 = "107";

    public static final String CODE_108 = "108";

    public static final String CODE_109 = "109";

    public static final String CODE_110 = "110";

    public static final String CODE_111 = "111";

    public static final String CODE_112 = "112";

    public static final String CODE_115 = "115";

    public static final String CODE_162 = "162";

    public static final String TYPE_6 = "6";

    public static final String TYPE_7 = "7";

    public static final String TYPE_8 = "8";

    public static final String TYPE_9 = "9";

    public static final String TYPE_10 = "10";
}
