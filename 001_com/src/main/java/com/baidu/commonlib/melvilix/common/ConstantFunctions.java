/*
 * Utility code shared across the app, in five groups. SharedPreferences helpers store a version
 * string and a label string AES-encrypted and read them back with fixed defaults. Text and number
 * helpers measure and truncate strings, give CJK-range characters double width, reformat dates and
 * round values. Bid and budget validators parse user input, show a toast on any rejection and
 * return -1.0 as the failure marker. A static table maps server error codes to string resources;
 * getErrorMessage reads it, and the toast and dialog helpers use the shared DataManager context
 * and static DataManager flags.
 */
package com.baidu.commonlib.melvilix.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.commonlib.R;
import com.baidu.commonlib.aiapps.AiAppsLauncher;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.AESUtil;
import com.baidu.commonlib.melvilix.util.MelvilixParameters;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnCloseListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Holds only static helpers apart from isFileExists, which needs an instance. The only mutable
 * state is the static errorCodeMap and the static isAdviceDialogShowing flag, both shared by every
 * caller in the process.
 */
public class ConstantFunctions {

    /**
     * Used only as the tag of the LogUtil calls in createMessageDialog.
     */
    private static final String TAG = "ConstantFunctions";

    /**
     * 保存version
     *
     * @param context
     * @param value
     */
    public static void saveVersion(Context context, String value) {

        // 保存version
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "version", Activity.MODE_PRIVATE);
        // Writes go to the private preferences file "version", under a key of the same text that
        // is also passed to AESUtil as its first argument. saveVersion and getVersion must keep
        // these strings identical, or the stored value can no longer be found or decrypted.
        SharedPreferences.Editor edit = mySharedPreferences.edit();
        // If AESUtil.encrypt throws, the exception is only printed and value keeps its plain form,
        // so the unencrypted text is what gets stored.
        try {
            value = AESUtil.encrypt("version_to_compare", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        edit.putString("version_to_compare", value);
        // commit writes to disk synchronously before returning, so a getVersion that follows sees
        // the new value; the boolean result is ignored.
        edit.commit();
    }

    /**
     * 获取version
     *
     * @param context
     */
    public static String getVersion(Context context) {
        // Reads from the same private "version" file that saveVersion writes.
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "version", Activity.MODE_PRIVATE);
        // Uses an empty string as the default so that a missing key and an empty stored value take
        // the same branch below.
        String value = mySharedPreferences.getString("version_to_compare", "");
        // "".equals(null) is false, so a null value passes the first test; the second test catches
        // it and sends null to the default branch as well.
        if (!"".equals(value) && value != null) {
            try {
                // If decryption throws, value keeps the stored encrypted text and that is what the
                // caller gets back.
                value = AESUtil.decrypt("version_to_compare", value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When nothing is stored, callers get "-0" and never an empty string or null.
            value = "-0";
        }
        return value;
    }

    /**
     * 保存label
     *
     * @param context
     * @param label
     */
    public static void saveLabel(Context context, String label) {

        // 保存label
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "label", Activity.MODE_PRIVATE);
        // Same pattern as saveVersion, but in the private file "label" under the key "label2.0",
        // which also serves as the AESUtil key argument; getLabel depends on both strings
        // matching.
        SharedPreferences.Editor edit = mySharedPreferences.edit();
        try {
            // A failed encryption leaves label in plain form, and that plain text is what gets
            // committed.
            label = AESUtil.encrypt("label2.0", label);
        } catch (Exception e) {
            e.printStackTrace();
        }
        edit.putString("label2.0", label);
        // Synchronous commit, so an immediate getLabel reads the new value.
        edit.commit();
    }

    /**
     * 获取label
     *
     * @param context
     */
    public static String getLabel(Context context) {
        // Reads the file and key that saveLabel writes.
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "label", Activity.MODE_PRIVATE);
        String label = mySharedPreferences.getString("label2.0", "");
        // Null and empty stored values both take the default branch, for the same reason as in
        // getVersion.
        if (!"".equals(label) && label != null) {
            try {
                // If decryption throws, the encrypted text is returned unchanged.
                label = AESUtil.decrypt("label2.0", label);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A missing label comes back as "0", which differs from the "-0" default of
            // getVersion.
            label = "0";
        }
        return label;
    }

    /**
     * Treats a null bundle and one with zero entries the same, so callers can skip a separate null
     * check.
     */
    public static boolean isBundleEmpty(MelvilixParameters bundle) {
        if (bundle == null || bundle.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * getFileStreamPath resolves fileName inside the app's private files directory, so only files
     * created through openFileOutput-style APIs are found here. Unlike the rest of the class, this
     * method is not static.
     */
    public boolean isFileExists(Context ctx, String fileName) {
        File file = ctx.getFileStreamPath(fileName);
        return file.exists();
    }

    public static String sub_8_String(String getString) {
        if (getString != null) {
            int leng = 0;
            int strLength = 0;
            for (int i = 0; i < getString.length(); i++) {
                // Takes one UTF-16 unit at a time, so the regex below tests single characters.
                String oldString = getString.substring(i, i + 1);
                if (oldString.matches("[\u0391-\uFFE5]")) {
                    leng += 2;
                } else {
                    leng++;
                }
                // Stops at the first unit that pushes the weight above 16; i is then the number of
                // units kept, because substring's end index is exclusive.
                if (leng > 16) {
                    strLength = i;
                    break;
                }
            }
            // Strings whose total weight is 16 or less come back unchanged, with no "..." added.
            if (leng > 16) {
                getString = getString.substring(0, strLength) + "...";
            }
        } else {
            getString = "";
        }
        return getString;
    }

    /**
     * 计算字符串长度，中文字符按2计
     */
    public static int length(String value) {
        // Uses the same weighting as sub_8_String but never truncates: the result is the total
        // weight. Example: "ab" followed by one CJK character gives 1 + 1 + 2 = 4. Null and empty
        // input both give 0.
        int valueLength = 0;
        if (value != null) {
            int valueLengs = 0;
            for (int i = 0; i < value.length(); i++) {
                String temp = value.substring(i, i + 1);
                if (temp.matches("[\u0391-\uFFE5]")) {
                    valueLengs += 2;
                } else {
                    valueLengs++;
                }
                // Copied on every pass, so after the loop valueLength holds the weight of the
                // whole string.
                valueLength = valueLengs;
            }
        }
        return valueLength;
    }

    /**
     * 日期格式转换
     *
     * @param dateStr
     * @param i       0=yyyy-MM-dd;1=yyyy-MM-dd HH:mm
     * @return String 年-月-日 或 年-月-日 时:分（不补零）
     */
    public static String DateFormat(String dateStr, int i) {
        // Selector i picks the parser: 0 reads "yyyy-MM-dd", 1 reads "yyyy-MM-dd HH:mm", and any
        // other value leaves date null, so the method returns "". Both formatters use the default
        // locale and time zone and are created on every call.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatterTrans = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar cal = Calendar.getInstance();
        String yesterdayStr = "";
        Date date = null;
        // SimpleDateFormat.parse(String) stops once the pattern is satisfied and ignores trailing
        // text, so with i == 0 an input that includes a time still parses and the time is dropped.
        // By default it is lenient, so an out-of-range field such as month 13 rolls forward
        // instead of failing.
        try {
            if (i == 0) {
                date = formatter.parse(dateStr);
            } else if (i == 1) {
                date = formatterTrans.parse(dateStr);
            }
        } catch (ParseException e) {
            // A parse failure is only printed and leaves date null, so the caller gets an empty
            // string, not an exception.
            e.printStackTrace();
        }
        if (date != null) {
            // Reads the fields back through Calendar so they are rebuilt without zero padding.
            cal.setTime(date);
            if (i == 0) {
                // Month is zero-based in Calendar, hence the + 1. No field is padded, so month 03
                // becomes 3 and day 05 becomes 5.
                yesterdayStr = cal.get(Calendar.YEAR) + "-"
                        + (cal.get(Calendar.MONTH) + 1) + "-"
                        + cal.get(Calendar.DAY_OF_MONTH);
            } else if (i == 1) {
                // Hour and minute are also unpadded: 08:07 comes out as 8:7. HOUR_OF_DAY gives the
                // 0 to 23 hour.
                yesterdayStr = cal.get(Calendar.YEAR) + "-"
                        + (cal.get(Calendar.MONTH) + 1) + "-"
                        + cal.get(Calendar.DAY_OF_MONTH) + " "
                        + cal.get(Calendar.HOUR_OF_DAY) + ":"
                        + cal.get(Calendar.MINUTE);
            }
        }
        // An empty string means an unparseable input or an unsupported selector.
        return yesterdayStr;

    }

    /**
     * 时间戳转换
     */

    public static String TimeStamp2Date(String timeStampString) {

        // The string must be a decimal count of epoch milliseconds. A non-numeric or null input
        // throws NumberFormatException to the caller, because nothing here catches it.
        Long timestamp = Long.parseLong(timeStampString);
        // Only the time of day is kept, in the device's default time zone, and the date part is
        // dropped. Example: 3723000 ms in a UTC zone gives 01:02:03.
        String date = new SimpleDateFormat("HH:mm:ss").format(new Date(timestamp));

        return date;
    }

    /**
     * 判断清单添加的出价是否合法
     */

    public static double isBidLegal(Context ctx, String value) {
        // Returns the parsed bid when it is at least 0.01. Every rejection shows a toast and
        // returns -1.0, so callers must test for a negative result and should not show a second
        // message. The ctx argument is passed on to setToastMessage, which ignores it.
        double dBid = 0;
        try {
            // Null and empty input are rejected before any parsing.
            if (value == null || value.equals("")) {

                setToastMessage(ctx, "请填写出价");
                return -1.0;
            }
            // Decimal places are counted only when the text contains '.' and its value is at least
            // 0.01. A smaller value such as "0.001" skips this check and is handled by the 0 < bid
            // < 0.01 branch below, which has its own message.
            int start = value.indexOf(".");
            int num = 0;
            // Double.valueOf throws NumberFormatException on text such as "abc"; the catch block
            // below turns that into a format-error toast and -1.0.
            if (start >= 0 && Double.valueOf(value) >= 0.01) {
                // Counts the characters after the first '.'. Example: "1.234" gives 5 - 1 - 1 = 3,
                // which is more than 2 and is rejected.
                num = value.length() - value.indexOf(".") - 1;
            }
            if (num > 2) {

                setToastMessage(ctx, R.string.bid_decimal_error);
                return -1.0;
            }
            dBid = Double.valueOf(value);
            // The lower bound is inclusive, so "0.01" is accepted.
            if (dBid >= 0.01) {
                return dBid;
            } else if (dBid < 0.01 && dBid > 0) {

                setToastMessage(ctx, R.string.errorcode_not_to_lowest);
                return -1.0;
            } else {

                // Zero and negative bids end here, with the errorcode_901651 message.
                setToastMessage(ctx, R.string.errorcode_901651);
                return -1.0;
            }
        } catch (Exception e) {

            setToastMessage(ctx, "输入格式错误");
            return -1.0;
        }
    }

    /**
     * 判断预算是否合法
     */

    public static double isBudgetLegal(Context ctx, String value, int accountType) {
        // The minimum depends on accountType: 50.0 for type 0 and 388.0 for type 1, inclusive. Any
        // other accountType passes through every branch and reaches the final return -1.0 without
        // showing a toast. As in isBidLegal, -1.0 is the failure marker.
        double dBidgat = 0;
        try {
            // Null and empty input are rejected first.
            if (value == null || value.equals("")) {

                setToastMessage(ctx, "请填写预算");
                return -1.0;
            }
            int start = value.indexOf(".");
            int num = 0;
            // Decimal places are checked only when the text has a '.' and the value meets the
            // minimum for its account type. A decimal budget below the minimum skips this check
            // and gets the minimum-budget message instead.
            if (start >= 0) {
                if (accountType == 0 && Double.valueOf(value) >= 50.0) {
                    num = value.length() - value.indexOf(".") - 1;
                }

                if (accountType == 1 && Double.valueOf(value) >= 388.0) {
                    // Example for type 1: "400.125" has 3 digits after the point, so num is 3 and
                    // the decimal error is shown. "400.12" gives 2 and passes on.
                    num = value.length() - value.indexOf(".") - 1;
                }
            }
            if (num > 2) {

                setToastMessage(ctx, R.string.budget_decimal_error);
                return -1.0;
            }
            dBidgat = Double.valueOf(value);
            // Example for type 0: "49.99" is below 50.0 and shows errorcode_901152; "50" is
            // returned as 50.0.
            if (accountType == 0) {
                if (dBidgat >= 50.0) {
                    return dBidgat;
                } else {

                    setToastMessage(ctx, R.string.errorcode_901152);
                    return -1.0;
                }
            }
            // Example for type 1: "100" is below 388.0 and shows errorcode_901155.
            if (accountType == 1) {
                if (dBidgat >= 388.0) {
                    return dBidgat;
                } else {

                    setToastMessage(ctx, R.string.errorcode_901155);
                    return -1.0;
                }
            }
        } catch (Exception e) {

            // Any parsing exception, such as NumberFormatException, ends here as a format error.
            setToastMessage(ctx, "输入格式错误");
            return -1.0;
        }
        // Reached only when accountType is neither 0 nor 1.
        return -1.0;
    }

    /**
     * 弹出Toast提示
     *
     * @param ctx
     * @param num 提示文字
     */
    public static void setToastMessage(Context ctx, String num) {

        // The ctx parameter is ignored; the toast always uses the context held by DataManager, so
        // it still works after the calling screen has gone. Exceptions are printed and swallowed,
        // for example the RuntimeException Toast.makeText throws on a thread without a Looper.
        try {
            Toast.makeText(DataManager.getInstance().getContext(), num, Toast.LENGTH_SHORT)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the String overload, but num is a string resource id that Toast resolves against the
     * DataManager context.
     */
    public static void setToastMessage(Context ctx, int num) {

        try {
            Toast.makeText(DataManager.getInstance().getContext(), num, Toast.LENGTH_SHORT)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts a value in proportion to the screen's pixel size, not its density. The result is
     * dipValue * 1.5 * pixels / sc, where pixels is the width when isFollowWidth is true and the
     * height otherwise. A null context returns 0.
     */
    public static int dp2px(Context context, float dipValue, boolean isFollowWidth) {
        if (null == context) {
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // sc is 800 when isFollowWidth matches the landscape state and 480 otherwise. Example:
        // portrait (false) with isFollowWidth true gives 480; landscape (true) with isFollowWidth
        // true gives 800.
        int sc = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) == isFollowWidth ? 800 : 480;
        final double scale = 1.5;
        // Example: portrait, follow width, widthPixels 1080, dipValue 10: 10 * 1.5 * 1080 / 480 =
        // 33.75, and the int cast truncates it to 33.
        return (int) (dipValue * scale * (isFollowWidth ? dm.widthPixels : dm.heightPixels) / sc);
    }

    /**
     * Built once, when the class is first loaded, by an anonymous HashMap subclass whose instance
     * initializer calls putError. Keys must equal Long.toString of the code, because
     * getErrorMessage looks them up with "" + errorCode: no leading zeros or plus sign. Values are
     * string resource ids, and several codes may share one id.
     */
    private static HashMap<String, Integer> errorCodeMap = new HashMap<String, Integer>() {
        {
            // Each putError rejects a repeated key. Because this runs during static
            // initialization, a duplicate makes the class fail to load with
            // ExceptionInInitializerError, and every later use of the class fails too. New entries
            // must therefore use codes not already in the table.
            putError(this, "90155010", R.string.errorcode_90155010);
            // These negative codes are looked up here too. onIOException and getErrorCodeString
            // also handle -2 and -3 directly, with their own wording.
            putError(this, "-2", R.string.net_error);
            putError(this, "-3", R.string.data_error);
            putError(this, "8803", R.string.error_account_not_effect);
            putError(this, "8904", R.string.live_promotion_request_too_many_error);
            putError(this, "90114001", R.string.err_90114001);
            putError(this, "90114003", R.string.err_90114003);
            putError(this, "90114005", R.string.err_90114005);
            putError(this, "90114007", R.string.err_90114007);
            putError(this, "90114009", R.string.err_90114009);
            putError(this, "90114011", R.string.err_90114011);
            putError(this, "90114015", R.string.err_90114015);
            putError(this, "90114017", R.string.err_90114017);
            putError(this, "90114019", R.string.err_90114019);
            putError(this, "90114021", R.string.err_90114021);
            putError(this, "90114023", R.string.err_90114023);
            putError(this, "90114025", R.string.err_90114025);
            putError(this, "90114027", R.string.err_90114027);
            putError(this, "90114029", R.string.err_90114029);
            putError(this, "90114031", R.string.err_90114031);
            putError(this, "90114033", R.string.err_90114033);
            putError(this, "90114035", R.string.err_90114035);
            putError(this, "90114601", R.string.err_90114601);
            putError(this, "90114603", R.string.err_90114603);
            putError(this, "90114605", R.string.err_90114605);
            putError(this, "90114607", R.string.err_90114607);
            putError(this, "90114609", R.string.err_90114609);
            putError(this, "90114611", R.string.err_90114611);
            putError(this, "90114613", R.string.err_90114613);
            putError(this, "90114615", R.string.err_90114615);
            putError(this, "90114617", R.string.err_90114617);
            putError(this, "90114619", R.string.err_90114619);
            putError(this, "90114621", R.string.err_90114621);
            putError(this, "90114623", R.string.err_90114623);
            putError(this, "90114625", R.string.err_90114625);
            putError(this, "90114627", R.string.err_90114627);
            // From here, many codes in this series share the single err_901146 message, while
            // neighbours such as 90114645 keep their own.
            putError(this, "90114629", R.string.err_901146);
            putError(this, "90114631", R.string.err_901146);
            putError(this, "90114633", R.string.err_901146);
            putError(this, "90114635", R.string.err_901146);
            putError(this, "90114637", R.string.err_901146);
            putError(this, "90114639", R.string.err_901146);
            putError(this, "90114641", R.string.err_901146);
            putError(this, "90114643", R.string.err_901146);
            putError(this, "90114645", R.string.err_90114645);
            putError(this, "90114647", R.string.err_90114647);
            putError(this, "90114649", R.string.err_901146);
            putError(this, "90114651", R.string.err_901146);
            putError(this, "90114653", R.string.err_901146);
            putError(this, "90114655", R.string.err_901146);
            putError(this, "90114657", R.string.err_901146);
            putError(this, "90114659", R.string.err_901146);
            putError(this, "901116", R.string.err_901116);
            putError(this, "90180002069", R.string.err_90180002069);
            putError(this, "912401545", R.string.err_912401545);
            // Several unrelated codes map to the same err_no_permission resource; 9092 further
            // down does too.
            putError(this, "901431", R.string.err_no_permission);
            putError(this, "901461", R.string.err_no_permission);
            putError(this, "901681", R.string.err_no_permission);
            putError(this, "9012", R.string.err_no_permission);
            putError(this, "901243", R.string.err_901243);
            putError(this, "90122", R.string.err_no_permission);
            putError(this, "90123", R.string.err_no_permission);
            putError(this, "901160", R.string.err_901160);
            putError(this, "901245", R.string.err_901245);
            putError(this, "90125", R.string.err_90125);
            putError(this, "90126", R.string.err_90126);
            putError(this, "90127", R.string.err_90127);
            putError(this, "90128", R.string.err_90128);
            putError(this, "9016", R.string.err_9016);
            putError(this, "9019", R.string.err_9019);
            // Three codes share one message resource; the resource names in this table do not
            // always match the code they serve.
            putError(this, "90115", R.string.err_90115_90111);
            putError(this, "90111", R.string.err_90115_90111);
            putError(this, "90990111", R.string.err_90115_90111);
            putError(this, "901291", R.string.err_901291);
            putError(this, "901292", R.string.err_901292);
            putError(this, "901294", R.string.err_901294);
            putError(this, "901295", R.string.err_901295);
            putError(this, "901401", R.string.err_901401);
            putError(this, "90116", R.string.err_90116_90112);
            putError(this, "90112", R.string.err_90116_90112);
            putError(this, "901308", R.string.account_type_m_toast);
            putError(this, "901411", R.string.err_901411);
            putError(this, "901412", R.string.err_901412);
            putError(this, "901413", R.string.err_901413);
            putError(this, "901414", R.string.err_901414);
            putError(this, "901421", R.string.err_901421);
            putError(this, "901422", R.string.err_901422);
            putError(this, "901425", R.string.err_901425);
            putError(this, "901671", R.string.err_901671);
            putError(this, "90117", R.string.err_90117_90113);
            putError(this, "90113", R.string.err_90117_90113);
            putError(this, "901906", R.string.creative_eight_contain_qq_phone);
            putError(this, "901910", R.string.err_901910_901911);
            putError(this, "901911", R.string.err_901910_901911);
            putError(this, "901912", R.string.err_901912);
            putError(this, "901913", R.string.err_901913);
            putError(this, "901914", R.string.err_901914);
            putError(this, "9016021", R.string.creative_eight_not_modify_hint);
            putError(this, "9016023", R.string.feed_crea_eight_rule);
            putError(this, "901631", R.string.err_901631_901635);
            putError(this, "901635", R.string.err_901631_901635);
            putError(this, "901632", R.string.err_901632);
            putError(this, "901633", R.string.err_901633);
            putError(this, "901634", R.string.err_901634);
            putError(this, "901641", R.string.err_901641);
            putError(this, "901651", R.string.err_901651);
            putError(this, "901652", R.string.err_901652);
            putError(this, "901636",R.string.err_901636);
            putError(this, "901637",R.string.err_901637);
            putError(this, "901638",R.string.err_901638);
            putError(this, "901639",R.string.err_901639);
            putError(this, "901640",R.string.err_901640);
            putError(this, "901201", R.string.err_901201);
            putError(this, "901202", R.string.err_901202);
            putError(this, "901203", R.string.err_901203);
            putError(this, "901204", R.string.err_901204);
            putError(this, "901259", R.string.err_901259);
            putError(this, "901154", R.string.errorcode_901154);
            putError(this, "901158", R.string.errorcode_901154);
            putError(this, "901235", R.string.errorcode_901154);
            putError(this, "8002", R.string.errorcode_8002);
            putError(this, "901152", R.string.errorcode_901152);
            putError(this, "901232", R.string.errorcode_901152);
            putError(this, "901153", R.string.errorcode_901153);
            putError(this, "901233", R.string.errorcode_901153);
            putError(this, "901155", R.string.errorcode_901155);
            putError(this, "901156", R.string.errorcode_901156);
            putError(this, "901253", R.string.errorcode_901253);
            putError(this, "901262", R.string.errorcode_901262);
            // The three longer codes and the plain 9013 entry below all resolve to the same
            // errorcode_9013 text.
            putError(this, "9013001", R.string.errorcode_9013);
            putError(this, "9013002", R.string.errorcode_9013);
            putError(this, "9013003", R.string.errorcode_9013);
            putError(this, "9013", R.string.errorcode_9013);
            putError(this, "901440", R.string.err_901440);
            putError(this, "901441", R.string.err_901441);
            putError(this, "901442", R.string.err_901442);
            putError(this, "901443", R.string.err_901443);
            putError(this, "901444", R.string.err_901444);
            putError(this, "901447", R.string.err_901447);
            putError(this, "901448", R.string.err_901448);
            putError(this, "901449", R.string.err_901449);
            putError(this, "901450", R.string.err_901450);
            putError(this, "901451", R.string.err_901451);
            putError(this, "901452", R.string.err_901452);
            putError(this, "901455", R.string.err_901455);
            putError(this, "901471", R.string.err_901471);
            putError(this, "90399", R.string.errorcode_90399);
            putError(this, "9035", R.string.errorcode_9035);
            putError(this, "9031", R.string.errorcode_9031);
            putError(this, "9033", R.string.errorcode_9033);
            putError(this, "9034", R.string.errorcode_9034);
            putError(this, "-4", R.string.username_or_password_error);
            putError(this, "-5", R.string.login_errror_relogin);
            putError(this, "901821", R.string.err_901821);
            putError(this, "901822", R.string.err_901822);
            putError(this, "901823", R.string.err_901823);
            putError(this, "901824", R.string.err_901824);
            putError(this, "901831", R.string.err_901831);
            putError(this, "901832", R.string.err_901832);
            putError(this, "901833", R.string.err_901833);
            putError(this, "901834", R.string.err_901834);
            putError(this, "901835", R.string.err_901835);
            putError(this, "901836", R.string.err_901836);
            putError(this, "901837", R.string.err_901837);
            putError(this, "901838", R.string.err_901838);
            putError(this, "901839", R.string.err_901839);
            putError(this, "901841", R.string.err_901841);
            putError(this, "901842", R.string.err_901842);
            putError(this, "901843", R.string.err_901843);
            putError(this, "901844", R.string.err_901844);
            putError(this, "901845", R.string.err_901845);
            putError(this, "901846", R.string.err_901846);
            putError(this, "901847", R.string.err_901847);
            putError(this, "901848", R.string.err_901848);
            putError(this, "901849", R.string.err_901849);
            putError(this, "901851", R.string.err_901851);
            putError(this, "901852", R.string.err_901852);
            putError(this, "901853", R.string.err_901853);
            putError(this, "901854", R.string.err_901854);
            putError(this, "901855", R.string.err_901855);
            putError(this, "901856", R.string.err_901856);
            putError(this, "901857", R.string.err_901857);
            putError(this, "901861", R.string.err_901861);
            putError(this, "901862", R.string.err_901862);
            putError(this, "901863", R.string.err_901863);
            putError(this, "901864", R.string.err_901864);
            putError(this, "901865", R.string.err_901865);
            putError(this, "901866", R.string.err_901866);
            putError(this, "901867", R.string.err_901867);
            putError(this, "901871", R.string.err_901871);
            putError(this, "901872", R.string.err_901872);
            putError(this, "901873", R.string.err_901873);
            putError(this, "901874", R.string.err_901874);
            putError(this, "901875", R.string.err_901875);
            putError(this, "901876", R.string.err_901876);
            putError(this, "901881", R.string.err_901881);
            putError(this, "901882", R.string.err_901882);
            putError(this, "901883", R.string.err_901883);
            putError(this, "901884", R.string.err_901884);
            putError(this, "901886", R.string.err_901886);
            putError(this, "901887", R.string.err_901887);
            putError(this, "901888", R.string.err_901888);
            putError(this, "901891", R.string.err_901891);
            putError(this, "901892", R.string.err_901892);
            putError(this, "901893", R.string.err_901893);
            putError(this, "901894", R.string.err_901894);
            putError(this, "901895", R.string.err_901895);
            putError(this, "901868", R.string.err_901868);
            putError(this, "90191808", R.string.live_promotion_error_90191808);

            // In this series, 908102, 908103, 908199 and 908200 share one resource, as do 908202
            // and 908203.
            putError(this, "908410", R.string.errorcode_908410);
            putError(this, "908100", R.string.errorcode_908100);
            putError(this, "908101", R.string.errorcode_908101);
            putError(this, "908102", R.string.errorcode_908102);
            putError(this, "908103", R.string.errorcode_908102);
            putError(this, "908199", R.string.errorcode_908102);
            putError(this, "908200", R.string.errorcode_908102);
            putError(this, "908201", R.string.errorcode_908201);
            putError(this, "908202", R.string.errorcode_908202);
            putError(this, "908203", R.string.errorcode_908202);
            putError(this, "908299", R.string.errorcode_908299);
            putError(this, "908300", R.string.errorcode_908300);
            putError(this, "908451", R.string.errorcode_908451);
            putError(this, "908499", R.string.errorcode_908499);

            putError(this, "9021000", R.string.errorcode_9021000);
            putError(this, "9021001", R.string.errorcode_9021001);
            putError(this, "9021002", R.string.errorcode_9021002);
            putError(this, "9021003", R.string.errorcode_9021003);
            putError(this, "9021004", R.string.errorcode_9021004);
            putError(this, "9021005", R.string.errorcode_9021005);
            putError(this, "9021006", R.string.errorcode_9021006);
            putError(this, "9021007", R.string.errorcode_9021007);
            putError(this, "9021008", R.string.errorcode_9021008);
            putError(this, "9021009", R.string.errorcode_9021009);
            putError(this, "9021010", R.string.errorcode_9021010);
            putError(this, "9021011", R.string.errorcode_9021011);
            putError(this, "9021012", R.string.errorcode_9021012);
            putError(this, "9021013", R.string.errorcode_9021013);
            putError(this, "9021014", R.string.errorcode_9021014);
            putError(this, "9021015", R.string.errorcode_9021015);
            putError(this, "9021016", R.string.errorcode_9021016);
            putError(this, "9021017", R.string.errorcode_9021017);
            putError(this, "9021018", R.string.errorcode_9021018);
            putError(this, "9021019", R.string.errorcode_9021019);
            putError(this, "9021020", R.string.errorcode_9021020);
            putError(this, "9021021", R.string.errorcode_9021021);
            putError(this, "9021031", R.string.errorcode_9021031);

            putError(this, "9022001", R.string.errorcode_9022001);
            putError(this, "9022002", R.string.errorcode_9022002);
            putError(this, "9022003", R.string.errorcode_9022003);
            putError(this, "9022004", R.string.errorcode_9022004);
            putError(this, "9022005", R.string.errorcode_9022005);
            putError(this, "9022006", R.string.errorcode_9022006);
            putError(this, "9022007", R.string.errorcode_9022007);
            putError(this, "9022008", R.string.errorcode_9022008);
            putError(this, "9022009", R.string.errorcode_9022009);
            putError(this, "9022010", R.string.errorcode_9022010);
            putError(this, "9022011", R.string.errorcode_9022011);
            putError(this, "9022012", R.string.errorcode_9022012);
            putError(this, "9022013", R.string.errorcode_9022013);
            putError(this, "9022014", R.string.errorcode_9022014);
            putError(this, "9022015", R.string.errorcode_9022015);
            putError(this, "9022016", R.string.errorcode_9022016);
            putError(this, "9022017", R.string.errorcode_9022017);
            putError(this, "9022018", R.string.errorcode_9022018);
            putError(this, "9022019", R.string.errorcode_9022019);
            putError(this, "9022020", R.string.errorcode_9022020);
            putError(this, "9022021", R.string.errorcode_9022021);
            putError(this, "9022027", R.string.errorcode_9022027);
            putError(this, "9099022", R.string.errorcode_9099022);
            putError(this, "9099023", R.string.errorcode_9099023);
            putError(this, "9023", R.string.errorcode_9023);

            putError(this, "9203", R.string.errorcode_9203);
            putError(this, "92011", R.string.errorcode_92011);
            putError(this, "92099", R.string.errorcode_92099);

            putError(this, "901250", R.string.errorcode_901250);
            putError(this, "901251", R.string.errorcode_901251);
            putError(this, "901252", R.string.errorcode_901252);
            putError(this, "901254", R.string.errorcode_901254);
            putError(this, "901255", R.string.errorcode_901255);
            putError(this, "901256", R.string.errorcode_901256);
            putError(this, "901257", R.string.errorcode_901257);
            putError(this, "901258", R.string.errorcode_901258);
            putError(this, "901260", R.string.errorcode_901260);
            putError(this, "901261", R.string.errorcode_901261);
            putError(this, "901265", R.string.errorcode_901265);

            putError(this, "901711", R.string.errorcode_901711);
            putError(this, "901712", R.string.errorcode_901712);
            putError(this, "901729", R.string.errorcode_901729);

            putError(this, "901453", R.string.errorcode_901453);
            putError(this, "901454", R.string.errorcode_901454);
            putError(this, "901456", R.string.errorcode_901456);
            putError(this, "901457", R.string.errorcode_901457);
            putError(this, "901458", R.string.errorcode_901458);
            putError(this, "901459", R.string.errorcode_901459);
            putError(this, "901462", R.string.errorcode_901462);
            putError(this, "901463", R.string.errorcode_901463);
            putError(this, "901464", R.string.errorcode_901464);
            putError(this, "901465", R.string.errorcode_901465);
            putError(this, "901466", R.string.errorcode_901466);
            putError(this, "901467", R.string.errorcode_901467);
            putError(this, "901468", R.string.errorcode_901468);
            putError(this, "901469", R.string.errorcode_901469);
            putError(this, "901470", R.string.errorcode_901470);

            putError(this, "901263", R.string.errorcode_901263);
            putError(this, "901264", R.string.errorcode_901264);
            putError(this, "901266", R.string.errorcode_901266);
            putError(this, "901267", R.string.errorcode_901267);
            putError(this, "901268", R.string.errorcode_901268);
            putError(this, "901269", R.string.errorcode_901269);
            putError(this, "901270", R.string.errorcode_901270);
            putError(this, "901276", R.string.errorcode_901276);
            putError(this, "901277", R.string.errorcode_901277);
            putError(this, "901278", R.string.errorcode_901278);
            putError(this, "901279", R.string.errorcode_901279);
            putError(this, "901280", R.string.errorcode_901280);
            putError(this, "901282", R.string.errorcode_901282);
            putError(this, "901283", R.string.errorcode_901283);
            putError(this, "901284", R.string.errorcode_901284);
            putError(this, "901285", R.string.errorcode_901285);
            putError(this, "901335", R.string.errorcode_901335);

            putError(this, "912401507", R.string.feed_bid_too_low);
            putError(this, "912401508", R.string.feed_bid_too_high);
            putError(this, "912401401", R.string.feed_budget_change_max);
            putError(this, "912401592", R.string.temporarily_not_supported_st_operation);

            putError(this, "92010001", R.string.bank_collect_info_errorcode);

            // Codes longer than nine digits still fit a long, so getErrorMessage can match them.
            putError(this, "9124011549", R.string.budget_9124011549);
            putError(this, "9124014402", R.string.budget_9124014402);
            putError(this, "9124011550", R.string.budget_9124011550);

            putError(this, "901763", R.string.eight_creative_keyword_tpf_hint);
            putError(this, "901899", R.string.creative_modify_title_hint);
            putError(this, "901900", R.string.creative_modify_desc_hint);
            putError(this, "901901", R.string.creative_modify_desc_hint);
            putError(this, "90180001490", R.string.match_keyword_add_error_no_brace);
            putError(this, "90180001491", R.string.match_keyword_add_error_only_one);

            putError(this, "90191810", R.string.err_90191810);
            putError(this, "912401709", R.string.err_912401709);
            putError(this, "9124015", R.string.err_9124015);
            putError(this, "909500202", R.string.err_909500202);
            putError(this, "90180001332", R.string.err_90180001332);
            putError(this, "84094", R.string.err_84094);
            putError(this, "90180001607", R.string.err_90180001607);
            putError(this, "90180001383", R.string.err_90180001383);
            putError(this, "9011373", R.string.err_9011373);
            putError(this, "9011376", R.string.err_9011376);
            putError(this, "909592", R.string.err_909592);
            putError(this, "9095", R.string.error_code_9095);
            putError(this, "909703", R.string.errorcode_909703);
            putError(this, "909508", R.string.errorcode_909508);
            putError(this, "93240", R.string.err_93240);
            putError(this, "909507", R.string.err_909507);
            putError(this, "909590", R.string.err_909590);
            putError(this, "909801", R.string.err_909801);
            putError(this, "909802", R.string.err_909802);
            putError(this, "909549", R.string.err_909549);
            putError(this, "9091549", R.string.err_909549);
            putError(this, "909550", R.string.err_909550);
            putError(this, "909558", R.string.err_909558);
            putError(this, "9091001", R.string.err_9091001);
            putError(this, "9091007", R.string.err_9091007);
            putError(this, "9091002", R.string.err_9091002);
            putError(this, "909428", R.string.err_909428);
            putError(this, "909412", R.string.err_909412);
            putError(this, "909413", R.string.err_909413);
            putError(this, "909400", R.string.err_909400);
            putError(this, "909407", R.string.err_909407);
            putError(this, "909709", R.string.err_909709);
            putError(this, "9094402", R.string.err_9094402);
            putError(this, "9091550", R.string.err_909549);
            putError(this, "909402", R.string.err_9094402);
            putError(this, "909403", R.string.err_909403);
            putError(this, "909401", R.string.err_909401);
            putError(this, "909519", R.string.err_909519);
            putError(this, "909406", R.string.err_909406);
            putError(this, "909405", R.string.err_909405);
            putError(this, "909411", R.string.err_909411);
            putError(this, "90180001395", R.string.err_90180001395);
            putError(this, "9011423", R.string.err_9011423);
            putError(this, "90911", R.string.err_90911);

            putError(this, "912401400", R.string.err_912401400);
            putError(this, "912401412", R.string.err_912401412);
            putError(this, "912401413", R.string.err_912401413);
            putError(this, "912401402", R.string.err_912401402);
            putError(this, "912401403", R.string.err_912401403);
            putError(this, "912401404", R.string.err_912401404);
            putError(this, "912401409", R.string.err_912401409);
            putError(this, "909245", R.string.err_912401409);
            putError(this, "912401411", R.string.err_912401411);
            putError(this, "912401417", R.string.err_912401417);
            putError(this, "912401558", R.string.err_912401558);
            putError(this, "912401616", R.string.err_912401616);
            putError(this, "912401703", R.string.err_912401703);
            putError(this, "9124011001", R.string.err_9124011001);
            putError(this, "9124011002", R.string.err_9124011002);
            putError(this, "9124011003", R.string.err_9124011003);
            putError(this, "9124011004", R.string.err_9124011004);
            putError(this, "9124011005", R.string.err_9124011005);
            putError(this, "9124011006", R.string.err_9124011006);
            putError(this, "912401426", R.string.err_912401426);
            putError(this, "912401500", R.string.err_912401500);
            putError(this, "912401501", R.string.err_912401501);
            putError(this, "912401502", R.string.err_912401502);
            putError(this, "912401503", R.string.err_912401503);
            putError(this, "912401504", R.string.err_912401504);
            putError(this, "912401505", R.string.err_912401505);
            putError(this, "912401506", R.string.err_912401506);
            putError(this, "912401510", R.string.err_912401510);
            putError(this, "912401511", R.string.err_912401511);
            putError(this, "912401513", R.string.err_912401513);
            putError(this, "912401530", R.string.err_912401530);
            putError(this, "912401531", R.string.err_912401531);
            putError(this, "912401532", R.string.err_912401532);
            putError(this, "912401533", R.string.err_912401533);
            putError(this, "912401534", R.string.err_912401534);
            putError(this, "912401535", R.string.err_912401535);
            putError(this, "912401536", R.string.err_912401536);
            putError(this, "912401537", R.string.err_912401537);
            putError(this, "912401538", R.string.err_912401538);
            putError(this, "912401539", R.string.err_912401539);
            putError(this, "912401540", R.string.err_912401540);
            putError(this, "912401541", R.string.err_912401541);
            putError(this, "912401542", R.string.err_912401542);
            putError(this, "912401543", R.string.err_912401543);
            putError(this, "912401544", R.string.err_912401544);
            putError(this, "912401547", R.string.err_912401547);
            putError(this, "912401548", R.string.err_912401548);
            putError(this, "912401549", R.string.err_912401549);
            putError(this, "912401550", R.string.err_912401550);
            putError(this, "912401559", R.string.err_912401559);
            putError(this, "912401593", R.string.err_912401593);
            putError(this, "912401712", R.string.err_912401712);
            putError(this, "912401713", R.string.err_912401713);
            putError(this, "912401714", R.string.err_912401714);
            putError(this, "912401728", R.string.err_912401728);
            putError(this, "912401731", R.string.err_912401731);
            putError(this, "912401733", R.string.err_912401733);
            putError(this, "9124011301", R.string.err_9124011301);
            putError(this, "9124011303", R.string.err_9124011303);
            putError(this, "9124011507", R.string.err_9124011507);
            putError(this, "9124011505", R.string.err_9124011505);
            // This key has thirteen digits; it is still a valid long value, so it can be matched.
            putError(this, "9124014011505", R.string.err_9124014011505);
            putError(this, "9124011635", R.string.err_9124011635);
            putError(this, "9124011636", R.string.err_9124011636);
            putError(this, "9124011637", R.string.err_9124011637);
            putError(this, "9124011638", R.string.err_9124011638);
            putError(this, "9124011639", R.string.err_9124011639);
            putError(this, "9124011630", R.string.err_9124011630);
            putError(this, "9124011631", R.string.err_9124011631);
            putError(this, "9124011633", R.string.err_9124011633);
            putError(this, "9124011632", R.string.err_9124011632);
            putError(this, "9124011634", R.string.err_9124011634);
            putError(this, "9124011641", R.string.err_9124011641);
            putError(this, "9124011643", R.string.err_9124011643);
            putError(this, "9124011644", R.string.err_9124011644);
            putError(this, "9124011645", R.string.err_9124011645);
            putError(this, "912401614", R.string.err_912401614);
            putError(this, "912401701", R.string.err_912401701);
            putError(this, "912401626", R.string.err_912401626);
            putError(this, "912401857", R.string.err_912401857);
            putError(this, "912401615", R.string.err_912401615);
            putError(this, "912401858", R.string.err_912401858);
            putError(this, "9124011640", R.string.err_9124011640);
            putError(this, "9124011518", R.string.err_9124011518);
            putError(this, "9124011519", R.string.err_9124011519);
            putError(this, "9124011520", R.string.err_9124011520);
            putError(this, "9124011521", R.string.err_9124011521);
            putError(this, "9124011522", R.string.err_9124011522);
            putError(this, "9124011523", R.string.err_9124011523);
            putError(this, "9124011524", R.string.err_9124011524);
            putError(this, "9124011525", R.string.err_9124011525);
            putError(this, "9124011526", R.string.err_9124011526);
            putError(this, "9124011901", R.string.err_9124011901);
            putError(this, "9124011902", R.string.err_9124011902);
            putError(this, "9124011903", R.string.err_9124011903);
            putError(this, "9124011904", R.string.err_9124011904);
            putError(this, "912401600", R.string.err_912401600);
            putError(this, "912401599", R.string.err_912401599);
            putError(this, "9124011203", R.string.err_9124011203);
            putError(this, "9124011629", R.string.err_9124011629);
            putError(this, "912401571", R.string.err_912401571);
            putError(this, "912401574", R.string.err_912401574);
            putError(this, "9124013", R.string.err_9124013);
            putError(this, "9124014", R.string.err_9124014);
            putError(this, "9124016", R.string.err_9124016);
            putError(this, "9124017", R.string.err_9124017);
            putError(this, "9124018", R.string.err_9124017);
            putError(this, "9124019", R.string.err_9124019);
            putError(this, "912401428", R.string.err_912401428);
            putError(this, "912401405", R.string.err_912401405);

            putError(this, "901700", R.string.err_901700);
            putError(this, "9123038", R.string.err_9123038);
            putError(this, "9123039", R.string.err_9123039);

            putError(this, "901560", R.string.err_901560);

            putError(this, "909233", R.string.err_909233);

            putError(this, "909422", R.string.err_909422);

            putError(this, "909545", R.string.err_909545);

            putError(this, "90980001136", R.string.err_90980001136);
            putError(this, "90980001137", R.string.err_90980001136);
            putError(this, "90980001138", R.string.err_90980001138);
            putError(this, "90980001139", R.string.err_90980001139);
            putError(this, "90980001140", R.string.err_90980001140);
            putError(this, "90980001142", R.string.err_90980001142);
            putError(this, "90980001143", R.string.err_90980001143);

            putError(this, "909631", R.string.err_909631);
            putError(this, "909632", R.string.err_909632);
            putError(this, "909633", R.string.err_909633);
            putError(this, "909634", R.string.err_909634);
            putError(this, "909635", R.string.err_909635);
            putError(this, "909636", R.string.err_909636);
            putError(this, "909637", R.string.err_909637);
            putError(this, "909638", R.string.err_909638);
            putError(this, "909639", R.string.err_909639);
            putError(this, "909640", R.string.err_909640);
            putError(this, "909641", R.string.err_909641);
            putError(this, "909642", R.string.err_909642);

            putError(this, "909651", R.string.err_909651);
            putError(this, "909652", R.string.err_909652);
            putError(this, "909662", R.string.err_909662);
            putError(this, "909663", R.string.err_909663);
            putError(this, "909664", R.string.err_909664);
            putError(this, "909665", R.string.err_909665);
            putError(this, "909666", R.string.err_909666);
            putError(this, "909667", R.string.err_909667);

            putError(this, "909675", R.string.err_909675);
            putError(this, "909676", R.string.err_909676);
            putError(this, "909677", R.string.err_909677);
            putError(this, "909678", R.string.err_909678);
            putError(this, "909679", R.string.err_909679);
            putError(this, "909680", R.string.err_909680);
            putError(this, "9091314", R.string.err_9091314);
            putError(this, "9091315", R.string.err_9091315);
            putError(this, "9091316", R.string.err_9091316);

            putError(this, "90980001144", R.string.err_90980001144);
            putError(this, "90980001145", R.string.err_90980001145);
            putError(this, "90980001120", R.string.err_90980001120);
            putError(this, "90980001121", R.string.err_90980001121);
            putError(this, "90980001122", R.string.err_90980001122);
            putError(this, "90980001123", R.string.err_90980001123);
            putError(this, "90980001124", R.string.err_90980001124);
            putError(this, "90980001125", R.string.err_90980001125);
            putError(this, "90980001126", R.string.err_90980001126);
            putError(this, "90980001127", R.string.err_90980001127);
            putError(this, "90980001128", R.string.err_90980001128);
            putError(this, "90980001129", R.string.err_90980001129);
            putError(this, "90980001130", R.string.err_90980001130);
            putError(this, "90980001131", R.string.err_90980001131);
            putError(this, "90980001132", R.string.err_90980001132);
            putError(this, "90980001133", R.string.err_90980001133);
            putError(this, "90980001134", R.string.err_90980001134);
            putError(this, "90980001135", R.string.err_90980001135);

            putError(this, "909251", R.string.err_909251);
            putError(this, "909252", R.string.err_909252);
            putError(this, "909253", R.string.err_909253);
            putError(this, "909254", R.string.err_909253);
            putError(this, "909255", R.string.err_909255);
            putError(this, "909256", R.string.err_909255);
            putError(this, "909257", R.string.err_909257);
            putError(this, "909258", R.string.err_909257);
            putError(this, "909259", R.string.err_909257);
            putError(this, "909260", R.string.err_909260);
            putError(this, "909261", R.string.err_909261);
            putError(this, "909262", R.string.err_909262);
            // This code reuses a resource named after a different code series.
            putError(this, "909265", R.string.err_90980001131);
            putError(this, "909268", R.string.err_909268);
            putError(this, "909280", R.string.err_909280);
            putError(this, "90980001900", R.string.err_90980001900);
            putError(this, "909232", R.string.err_909232);
            putError(this, "909235", R.string.err_909235);

            // The four 9093 codes show the same generic data_error text as code -3.
            putError(this, "9092", R.string.err_no_permission);
            putError(this, "9093", R.string.data_error);
            putError(this, "9093001", R.string.data_error);
            putError(this, "9093002", R.string.data_error);
            putError(this, "9093003", R.string.data_error);
            putError(this, "9099", R.string.err_9099);
            putError(this, "90180001842", R.string.err_90180001842);
            putError(this, "90180001843", R.string.err_90180001843);
            putError(this, "90180001844", R.string.err_90180001844);
            putError(this, "90180001845", R.string.err_90180001845);
            putError(this, "90180001846", R.string.err_90180001846);
            putError(this, "9091706", R.string.err_9091706);
            putError(this, "90180006046", R.string.err_90180006046);
            putError(this, "90180006022", R.string.err_90180006022);
            putError(this, "90180006026", R.string.err_90180006026);
            putError(this, "90180006031", R.string.err_90180006031);
            putError(this, "90180006032", R.string.err_90180006032);
            putError(this, "90180006036", R.string.err_90180006036);
            putError(this, "90180002050", R.string.err_90180002050);
            putError(this, "9092100", R.string.err_9092100);
            putError(this, "909752", R.string.err_909752);

            // Reuses the err_9091706 text defined for 9091706 above.
            putError(this, "9124011706", R.string.err_9091706);
            putError(this, "912401561", R.string.err_912401561);

            putError(this, "92010100", R.string.err_92010100);
            putError(this, "92010101", R.string.err_92010101);
            putError(this, "92010102", R.string.err_92010102);
            putError(this, "92010103", R.string.err_92010103);
            putError(this, "92010104", R.string.err_92010104);
            putError(this, "92010105", R.string.err_92010105);
            putError(this, "92010106", R.string.errorcode_92090001);
            putError(this, "92010107", R.string.err_92010107);
            putError(this, "92010108", R.string.err_92010108);
            putError(this, "92010109", R.string.err_92010109);
            putError(this, "92010110", R.string.err_92010110);
            putError(this, "92010111", R.string.err_92010111);
            putError(this, "92010112", R.string.err_92010112);
            putError(this, "92010113", R.string.msg_refund_status_nine_title);
            putError(this, "92010114", R.string.err_92010114);
            putError(this, "92010115", R.string.err_92010115);
            putError(this, "92010116", R.string.err_92010116);
            putError(this, "92010117", R.string.err_92010117);

            putError(this, "92010200", R.string.err_92010200);
            // The 920101xx to 920105xx groups reuse one another's resources heavily, so changing
            // one of these strings changes the message for several codes.
            putError(this, "92010201", R.string.errorcode_92090001);
            putError(this, "92010202", R.string.err_92010107);
            putError(this, "92010203", R.string.err_92010203);
            putError(this, "92010204", R.string.err_92010204);
            putError(this, "92010206", R.string.err_92010206);
            putError(this, "92010207", R.string.err_92010207);
            putError(this, "92010208", R.string.err_92010208);
            putError(this, "92010209", R.string.err_92010115);
            putError(this, "92010210", R.string.err_92010116);
            putError(this, "92010211", R.string.err_92010211);

            putError(this, "92010300", R.string.err_92010206);
            putError(this, "92010301", R.string.errorcode_92010205);
            putError(this, "92010302", R.string.err_92010302);
            putError(this, "92010303", R.string.err_92010115);
            putError(this, "92010304", R.string.err_92010200);
            putError(this, "92010305", R.string.err_92010207);
            putError(this, "92010306", R.string.errorcode_92090001);
            putError(this, "92010307", R.string.err_92010107);
            putError(this, "92010308", R.string.err_92010204);

            putError(this, "92010400", R.string.err_92010400);
            putError(this, "92010401", R.string.err_92010112);
            putError(this, "92010402", R.string.err_92010402);
            putError(this, "92010403", R.string.msg_refund_status_nine_title);
            putError(this, "92010404", R.string.err_92010404);
            putError(this, "92010405", R.string.err_92010405);
            putError(this, "92010406", R.string.err_92010406);
            putError(this, "92010407", R.string.err_92010407);
            putError(this, "92010408", R.string.err_92010408);

            putError(this, "92010500", R.string.err_92010500);
            putError(this, "92010501", R.string.err_92010501);
            putError(this, "92010502", R.string.err_92010116);

        }
    };

    /**
     * Uses a raw HashMap so the anonymous subclass can pass itself as this during its own
     * construction. Adds a code only once and fails hard on a repeat, so the table never silently
     * overwrites a message.
     */
    private static void putError(HashMap map, String errorCode, Integer errorMsgId) {
        if (!map.containsKey(errorCode)) {
            map.put(errorCode, errorMsgId);
        } else {
            // The exception text includes both the repeated code and the new resource id, to help
            // locate the clash.
            throw new RuntimeException("设置了相同的key，请检查,key:" + errorCode + ";value:" + errorMsgId);
        }

    }

    /**
     * Convenience overload with no server-supplied message, so an unmapped code falls back to the
     * generic system error text.
     */
    public static void appBaseErrorCode(Context ctx, int requestType, long errorCode) {
        appBaseErrorCode(ctx, requestType, errorCode, null);
    }

    /**
     * requestType is accepted but not used. A null ctx makes the call a no-op, although the toast
     * itself is shown through the DataManager context.
     */
    public static void appBaseErrorCode(Context ctx, int requestType, long errorCode, String errorMsg) {
        if (ctx == null) {
            return;
        }
        // The message is resolved with ctx, then shown through setToastMessage, which ignores ctx
        // and uses DataManager's context.
        setToastMessage(ctx, getErrorMessage(ctx, errorCode, errorMsg));
    }

    /**
     * Returns the message without showing it. A null ctx gives "".
     */
    public static String getErrorCodeString(Context ctx, long errorCode) {
        if (ctx == null) {
            return "";
        }
        // Code -3 skips the table so the result carries the "#-3" suffix; the mapped entry for -3
        // would return the data_error text without the code.
        if (errorCode != -3) {
            return getErrorMessage(ctx, errorCode, null);
        } else {
            return ctx.getString(R.string.data_error) + "#" + errorCode;
        }
    }

    /**
     * The result is chosen in priority order. First comes the mapped resource text, without a code
     * suffix. Then comes the caller's errorCodeMessage plus "#" and the code. Last comes the
     * system_errror text plus "#" and the code. Example: unmapped code 12345 with message "x"
     * gives "x#12345"; with a null message it gives the system_errror text followed by "#12345".
     */
    private static String getErrorMessage(Context context, long errorCode, String errorCodeMessage) {

        if (context == null) {
            // Reachable only through direct calls: both public entry points return early on a null
            // context.
            return "未知错误#" + errorCode;
        }
        String resultStr = null;
        try {
            Integer errorMsgId = errorCodeMap.get("" + errorCode);
            if (errorMsgId != null) {
                // getString throws Resources.NotFoundException for an id that does not exist; the
                // catch below leaves resultStr null, so the fallbacks apply.
                resultStr = context.getString(errorMsgId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty mapped string also counts as missing here, so a caller-supplied message can
        // replace it.
        if (TextUtils.isEmpty(resultStr) && !TextUtils.isEmpty(errorCodeMessage)) {
            resultStr = errorCodeMessage + "#" + errorCode;
        }
        // This test checks only for null. An empty mapped string with no caller message is
        // therefore returned as "".
        if (resultStr == null) {
            resultStr = context.getString(R.string.system_errror) + "#" + errorCode;
        }
        return resultStr;
    }

    public static void showToastInMainThread(final Activity context, final String content) {
        // Skips the post entirely if the activity is already gone or there is nothing to show.
        if (context == null || context.isDestroyed() || context.isFinishing() || TextUtils.isEmpty(content)) {
            return;
        }
        // runOnUiThread runs the task at once when called on the UI thread, and otherwise queues
        // it for that thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checks again inside the task, because the activity may finish or be destroyed
                // between posting and running.
                if (context == null || context.isDestroyed() || context.isFinishing() || TextUtils.isEmpty(content)) {
                    return;
                }
                // Unlike setToastMessage, this uses the given activity as the context.
                ToastUtil.showToast(context, content);
            }
        });

    }

    /**
     * Sends an implicit, unordered broadcast with tabID set to 1. Any receiver that filters on
     * this action string gets the extra; sendBroadcast returns before any receiver runs.
     */
    public static void sendBroadCastToOpt1(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.baidu.melvilix.back_to_opt1");
        intent.putExtra("tabID", 1);
        context.sendBroadcast(intent);
    }

    /**
     * Handles only codes -2 and -3; every other code, and any request type, produces no message. A
     * null ctx does nothing.
     */
    public static void onIOException(Context ctx,int requestType, long errorCode) {
        if (ctx == null) {
            return;
        }
        StringBuffer msg = new StringBuffer();
        if (errorCode == -2 ) {
            // Code -2 shows the net_error text without a code suffix.
            msg.append(ctx.getString(R.string.net_error));
            setToastMessage(ctx, msg.toString());
        } else if (errorCode == -3 ) {
            // Code -3 shows the data_error text followed by "#-3", the same text
            // getErrorCodeString builds for that code.
            msg.append(ctx.getString(R.string.data_error));
            msg.append("#" + errorCode);
            setToastMessage(ctx, msg.toString());
        }
    }

    /**
     * 四舍五入保留两位小数
     */
    public static double getDouble(double value){
        // BigDecimal.valueOf keeps the shortest decimal form, so 2.675 gives 2.68. NaN or infinity
        // makes it throw NumberFormatException.
        BigDecimal b = BigDecimal.valueOf(value);
        // ROUND_HALF_UP rounds a trailing 5 away from zero, so -1.005 becomes -1.01 and 1.004
        // becomes 1.0.
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 充值警告弹窗
     */
    public static void createConfirmDialog(final Context context, String str) {
        // Returns without showing anything when the context is null or is an Activity that is
        // finishing.
        if (context == null || ((context instanceof Activity) && ((Activity) context).isFinishing())) {

            return;
        }
        final AlertDialog alertDialog;
        try {
            // show() runs first, so the dialog has already built its own content; the window's
            // content is then replaced with the custom layout and filled in.
            alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.show();
            // With cancelable false, back presses and outside taps do not close the dialog; only
            // the two buttons below do.
            alertDialog.setCancelable(false);
            Window window = alertDialog.getWindow();
            window.setContentView(R.layout.message_dia_confirm);
            TextView textView = (TextView) window
                    .findViewById(R.id.msg_dia_confirm_content_et);
            textView.setText(str);
            alertDialog.setCancelable(false);
            // 确定
            Button btnOk = (Button) window
                    .findViewById(R.id.msg_dia_confirm_btn);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preference agent_key decides the screen: "0" opens
                    // PayWithoutPermissionView, and any other value, missing included, opens
                    // AccountRechargeActivity with extra type 1. Both targets are named by string,
                    // so renaming either activity class is not caught at compile time.
                    String agent_key = Utils.getSharedPreferencesValue(context, "agent_key");
                    if ("0".equals(agent_key)){
                        Intent intent = new Intent();
                        intent.setClassName(context, "com.baidu.umbrella.ui.activity.PayWithoutPermissionView");
                        // The activity is started through PluginManager, not the context, so the
                        // target is resolved by that manager.
                        PluginManager.getInstance().startActivity(intent);
                    }else{
                        Intent intent = new Intent();
                        intent.setClassName(context, "com.baidu.umbrella.ui.activity.AccountRechargeActivity");
                        intent.putExtra("type", 1);
                        PluginManager.getInstance().startActivity(intent);
                    }

                    // The dialog is closed only after the target activity has been requested.
                    if (null != alertDialog && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            });

            // 取消按钮
            Button btnCancle = (Button)window.findViewById(R.id.msg_dia_confirm_cancle_btn);
            btnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the cancel button sets this DataManager flag; the confirm path leaves
                    // it unchanged.
                    DataManager.isAccountBanlance = true;
                    if (alertDialog != null && alertDialog.isShowing()){
                        alertDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while building the dialog, such as an invalid window token, is printed
            // and swallowed. The dialog may already be showing in a partly set-up state.
            e.printStackTrace();
        }
    }

    /**
     * Shared by all callers and set back to false only by the dialog's close listener. If that
     * listener never runs, every later call returns at once and no further feedback dialog
     * appears.
     */
    private static boolean isAdviceDialogShowing =false; //防止重复弹出

    /**
     * 意见反馈新回复弹窗
     * @param ctx
     * @param str 弹窗内容
     */
    public static void createAdviceFeedbackNewReplyDialog(final Context ctx, String str) {
        // While one feedback dialog is open, further requests are dropped rather than queued, so a
        // second reply never shows a second dialog.
        if (isAdviceDialogShowing){
            return;
        }
        // Set before the dialog is built; if building throws, the flag stays true.
        isAdviceDialogShowing = true;

        UmbrellaDialogParameter umbrellaDialogParameter =new UmbrellaDialogParameter();

        // ctx is used only to resolve strings; UmbrellaDialogManager shows the dialog itself.
        umbrellaDialogParameter.title = ctx.getString(R.string.advice_feedback_new_reply_dialog_title);
        umbrellaDialogParameter.content = str;
        // The left button has no listener, so it only closes the dialog, which then runs the close
        // listener.
        umbrellaDialogParameter.setLeftButton(ctx.getString(R.string.no), null);
        umbrellaDialogParameter.setRightButton(ctx.getString(R.string.advice_feedback_check), new UmbrellaDialogOnClickListener() {
            @Override
            public void onClick(int featureResult, Object obj) {
                // Opens the in-app feedback page through AiAppsLauncher with a fixed route.
                AiAppsLauncher.launch("fcapp://swan/YOUR_AI_APP_ID/subPackage/userFeedback/pages/index/index");
            }
        });
        umbrellaDialogParameter.setOnCloseListener(new UmbrellaDialogOnCloseListener() {
            @Override
            public void onClose(Object obj) {
                // Resets the guard so the next new-reply notification can show a dialog.
                isAdviceDialogShowing = false;
            }
        });

        // Showing is handed to UmbrellaDialogManager; the close listener above is the only place
        // the guard is cleared.
        UmbrellaDialogManager.showDialogInApp(umbrellaDialogParameter);
    }

    /**
     * 消息提示对话框
     */
    public static void createMessageDialog(Context context, String str) {
        LogUtil.I(TAG ,"ConstantFunctions createMessageDialog !!!!!!!!!!!!!!!!!!!");
        // Same guard as createConfirmDialog: no dialog for a null context or a finishing Activity.
        // The skip is logged.
        if (context == null || ((context instanceof Activity) && ((Activity) context).isFinishing())) {
            LogUtil.I(TAG ,"context is null or context is finishing^^^^^^^^^^^^");
            return;
        }
        try {
            // Uses the same show-then-replace-content order as createConfirmDialog, so the custom
            // layout is installed after show().
            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.show();
            // Not cancelable, and the layout has a single button, so the OK button is the only way
            // to close the dialog.
            alertDialog.setCancelable(false);
            Window window = alertDialog.getWindow();
            window.setContentView(R.layout.message_dialog);
            TextView textView = (TextView) window.findViewById(R.id.msg_dia_content_et);
            textView.setText(str);
            Button btnOk = (Button) window.findViewById(R.id.msg_dia_confirm);
            btnOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Clears DataManager.isShowingPaySuccessMsg on OK. Closing by any other path,
                    // such as a failure, leaves it unchanged.
                    DataManager.isShowingPaySuccessMsg = false;
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions while building the dialog are printed and swallowed; if one happens, the
            // flag above is never cleared.
            e.printStackTrace();
        }
    }
}
