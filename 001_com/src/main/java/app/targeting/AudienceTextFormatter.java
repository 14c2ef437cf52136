/*
 * Turns targeting values from ad unit data into short display strings. Most inputs are
 * comma-separated codes: splitValues splits them, and each code is then either looked up in a
 * caller-supplied id-to-name map through mapNames or switched to a string resource. Code 0 usually
 * stands for the no-limit text. formatTargetSummary parses a JSON object and
 * formatAudienceKeywords a JSON list. Joined results use the full-width comma, and empty or
 * unmatched input mostly yields "".
 */
package app.targeting;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.util.GsonUtil;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.unit.bean.FeedNewAdUnitInfo;
import com.baidu.fengchaolib.R;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 受众模块相关模型属性格式化
 */
public class AudienceTextFormatter {
    //地域格式化
    public static String formatArea(Context context, String area, Map<String, String> dicmap) {
        // splitValues returns null for null or empty text, so strs may be null here.
        String[] strs = splitValues(area);
        // The no-limit text is shown when the whole value is "0" or its first code is "0": "0,11"
        // gives no-limit, while "11,12" maps names. A null or empty area skips this branch and
        // reaches mapNames, which returns "".
        if (!TextUtils.equals("0", area) && (strs == null || strs.length <= 0 || !strs[0].equals("0"))) {
            return mapNames(strs, dicmap, 3);
        } else {
            return context.getString(R.string.no_limited);
        }
    }

    //有dicID或区县定向时显示商圈，否则按地域格式化
    public static String formatTradingArea(Context context, String area, String dicID, String districtID, Map<String, String> dicmap) {
        String[] strs = splitValues(area);

        // The trading-area text wins when dicID is set and non-zero, or when districtID still has
        // text after its first and last characters are stripped: "[]" counts as empty and "[5]" as
        // set. districtID must be at least two characters long for that substring.
        if ((!TextUtils.isEmpty(dicID) && !dicID.equals("0"))
                || (!TextUtils.isEmpty(districtID) && !TextUtils.isEmpty(districtID.substring(1, districtID.length() - 1)))) {
            return context.getString(R.string.trading_area);
        } else {
            return mapNames(strs, dicmap, 3);
        }
    }

    //非区域定向格式化
    public static String formatTargetSummary(Context context, String area, Map<String, String> dicmap) {
        String type = null;
        String strIds[] = null;
        String strNames[] = null;

        // area is expected as JSON {"type": ..., "list": [{"id", "name"}]}. Text that is not JSON
        // leaves type null and yields "". A missing "list" is read as an empty list.
        try {
            JSONObject jsonObject = new JSONObject(area);
            type = jsonObject.optString("type");
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            if (jsonArray == null) {
                jsonArray = new JSONArray();
            }
            strIds = new String[jsonArray.length()];
            strNames = new String[jsonArray.length()];
            JSONObject item;
            for (int i = 0; i < jsonArray.length(); i++) {
                // If an element is not an object, getJSONObject throws and the loop stops; type
                // stays set and the slots not yet filled stay null.
                item = jsonArray.getJSONObject(i);
                strIds[i] = item.optString("id");
                strNames[i] = item.optString("name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (type == null) {
            return "";
        }

        // optString returns "" when "type" is missing, and "" falls through to default.
        switch (type) {
            case "all":
                return context.getString(R.string.no_limited);
            // Category ids are looked up in dicmap the same way area codes are, so at most three
            // names are shown.
            case "category":
                return mapNames(strIds, dicmap, 3);
            case "custom":
                // Custom targeting joins every name with no three-item cap, unlike the category
                // branch.
                if (strNames != null) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < strNames.length; i++) {
                        sb.append(strNames[i]);
                        if (i < strNames.length - 1) {
                            sb.append("，");
                        }
                    }
                    return sb.toString();
                }
            default:
                return "";
        }
    }

    /**
     * Each known code maps to one device label; the list form allows several devices, such as
     * "1,2" for iOS and Android.
     */
    public static String formatDevice(Context context, String str) {
        String[] s = splitValues(str);
        StringBuilder sb = new StringBuilder();
        if (s != null && s.length > 0) {
            for (int i = 0; i < s.length; i++) {
                if (!TextUtils.isEmpty(s[i])) {
                    switch (s[i]) {
                        case "0":
                            sb.append(context.getString(R.string.no_limited));//不限设备
                            break;
                        case "1":
                            sb.append(context.getString(R.string.device_ios));//IOS
                            break;
                        case "2":
                            sb.append(context.getString(R.string.device_android));//安卓
                            break;
                        case "3":
                            sb.append(context.getString(R.string.device_other));//其他
                            break;
                        case "4":
                            sb.append(context.getString(R.string.device_computer));//电脑
                            break;
                    }

                    if (i < s.length - 1) {
                        sb.append("，");
                    }
                }
            }

            // Drops a single trailing comma, which is left when the last code is unknown: "1,9"
            // gives only the iOS text.
            return sb.toString().endsWith("，") ? sb.substring(0, sb.length() - 1) : sb.toString();
        }

        return "";
    }

    /**
     * Unknown codes hit the continue in default, so they add neither text nor a separator; "1,9"
     * builds age text 1 plus a comma that the final trim removes.
     */
    public static String formatProtogenesisAge(Context context, String str) {
        String[] s = splitValues(str);
        if (s != null && s.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length; i++) {
                if (!TextUtils.isEmpty(s[i])) {
                    switch (s[i]) {
                        case "0":
                            sb.append(context.getString(R.string.no_limited));//不限年龄
                            break;
                        case "1":
                            sb.append(context.getString(R.string.protogenesis_age_1));
                            break;
                        case "2":
                            sb.append(context.getString(R.string.protogenesis_age_2));
                            break;
                        case "3":
                            sb.append(context.getString(R.string.protogenesis_age_3));
                            break;
                        case "4":
                            sb.append(context.getString(R.string.protogenesis_age_4));
                            break;
                        case "5":
                            sb.append(context.getString(R.string.protogenesis_age_5));
                            break;
                        case "6":
                            sb.append(context.getString(R.string.protogenesis_age_6));
                            break;
                        default:
                            continue;
                    }

                    if (i < s.length - 1) {
                        sb.append("，");
                    }
                }
            }

            return sb.toString().endsWith("，") ? sb.substring(0, sb.length() - 1) : sb.toString();
        }

        return "";
    }

    /**
     * Takes a single code rather than a list; anything other than 0, 1 or 2 gives "".
     */
    public static String formatGender(Context context, String str) {
        if (!TextUtils.isEmpty(str)) {
            switch (str) {
                case "0":
                    return context.getString(R.string.no_limited);//不限
                case "1":
                    return context.getString(R.string.sex_woman);//女
                case "2":
                    return context.getString(R.string.sex_man);//男
            }
        }

        return "";
    }

    /**
     * Single code only: 0 and 1 map to the off and on texts, and any other value gives "".
     */
    public static String formatAutoExpansion(Context context, String str) {
        if (!TextUtils.isEmpty(str)) {
            switch (str) {
                case "0":
                    return context.getString(R.string.autoexpansion_off);
                case "1":
                    return context.getString(R.string.autoexpansion_on);
            }
        }

        return "";
    }

    /**
     * Codes are matched as whole strings, so 401 to 404 are separate entries from 4 and never
     * match its case.
     */
    public static String formatLifeStage(Context context, String str) {
        String[] s = splitValues(str);

        if (EmptyUtils.isEmpty(s)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length; i++) {
            if (TextUtils.isEmpty(s[i])) {
                continue;
            }

            switch (s[i]) {
                case "0":
                    sb.append(context.getString(R.string.no_limited));//不限
                    break;
                case "1":
                    sb.append(context.getString(R.string.life_stage_1));
                    break;
                case "2":
                    sb.append(context.getString(R.string.life_stage_2));
                    break;
                case "3":
                    sb.append(context.getString(R.string.life_stage_3));
                    break;
                case "4":
                    sb.append(context.getString(R.string.life_stage_4));
                    break;
                case "401":
                    sb.append(context.getString(R.string.life_stage_401));
                    break;
                case "402":
                    sb.append(context.getString(R.string.life_stage_402));
                    break;
                case "403":
                    sb.append(context.getString(R.string.life_stage_403));
                    break;
                case "404":
                    sb.append(context.getString(R.string.life_stage_404));
                    break;
            }

            if (i < s.length - 1) {
                sb.append("，");
            }
        }

        return sb.toString().endsWith("，") ? sb.substring(0, sb.length() - 1) : sb.toString();
    }

    public static String formatEducation(Context context, String str) {
        String[] s = splitValues(str);

        if (EmptyUtils.isEmpty(s)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length; i++) {
            if (TextUtils.isEmpty(s[i])) {
                continue;
            }

            switch (s[i]) {
                case "0":
                    sb.append(context.getString(R.string.no_limited));//不限
                    break;
                case "1":
                    sb.append(context.getString(R.string.university));
                    break;
                case "2":
                    sb.append(context.getString(R.string.high_school));
                    break;
                case "3":
                    sb.append(context.getString(R.string.junior_college));
                    break;
            }

            if (i < s.length - 1) {
                sb.append("，");
            }
        }

        return sb.toString().endsWith("，") ? sb.substring(0, sb.length() - 1) : sb.toString();
    }

    /**
     * Single code only, like formatGender; "1,2" matches no case and gives "".
     */
    public static String formatNetwork(Context context, String str) {
        if (!TextUtils.isEmpty(str)) {
            switch (str) {
                case "0":
                    return context.getString(R.string.no_limited);//不限
                case "1":
                    return context.getString(R.string.shield_wifi);//屏蔽WIFI
                case "2":
                    return context.getString(R.string.mobile_net);//只看手机网络
            }
        }

        return "";
    }

    public static String formatTelecom(Context context, String str) {
        String[] s = splitValues(str);

        if (EmptyUtils.isEmpty(s)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length; i++) {
            if (TextUtils.isEmpty(s[i])) {
                continue;
            }

            switch (s[i]) {
                case "0":
                    sb.append(context.getString(R.string.no_limited));//不限
                    break;
                case "1":
                    sb.append(context.getString(R.string.telecom_1));
                    break;
                case "2":
                    sb.append(context.getString(R.string.telecom_2));
                    break;
                case "3":
                    sb.append(context.getString(R.string.telecom_3));
                    break;
            }

            if (i < s.length - 1) {
                sb.append("，");
            }
        }

        return sb.toString().endsWith("，") ? sb.substring(0, sb.length() - 1) : sb.toString();
    }

    //人群定向
    public static String formatCrowd(Context context, String normal, String exclue) {
        StringBuilder sb = new StringBuilder();
        // A value longer than two characters counts as set, so "[]" reads as empty. Normal "[1]"
        // with exclue "" gives only the normal-crowd text, and when both are set the two texts are
        // appended with no separator.
        if (!TextUtils.isEmpty(normal) && normal.length() > 2) {
            sb.append(context.getString(R.string.crowd_normal));
        }
        if (!TextUtils.isEmpty(exclue) && exclue.length() > 2) {
            sb.append(context.getString(R.string.crowd_exclude));
        }
        if (sb.length() == 0) {
            sb.append(context.getString(R.string.no_limited));
        }
        return sb.toString();
    }

    /**
     * String.split drops trailing empty strings, so "1,2," gives two codes, while ",1" keeps a
     * leading empty code that callers skip.
     */
    public static String[] splitValues(String targetValues) {
        String strs[] = null;
        if (!TextUtils.isEmpty(targetValues)) {
            strs = targetValues.split(",");
        }
        return strs;
    }

    //格式化关键词
    public static String formatAudienceKeywords(Context context, String label) {
        String result = "";
        if (TextUtils.isEmpty(label)) {
            result = context.getString(R.string.no_limited);
        } else {
            List<FeedNewAdUnitInfo.AudienceKeywords> list = GsonUtil.gsonToList(label, FeedNewAdUnitInfo.AudienceKeywords.class);
            if (EmptyUtils.isEmpty(list)) {
                result = context.getString(R.string.no_limited);
            } else {
                String[] showword = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    FeedNewAdUnitInfo.AudienceKeywords keyword = list.get(i);
                    // Null entries and null words become "", which joinNames skips but still
                    // counts when it decides whether to add 等.
                    showword[i] = keyword == null || keyword.showword == null ? "" : keyword.showword;
                }
                result = joinNames(showword, 3);
            }
        }
        return result;
    }

    /**
     * Collects names for up to max codes found in dicmap, skipping empty codes and codes with no
     * name. 等 is added when the input holds more than max codes, counted before skipping: with max
     * 3 and codes a,b,c,d where only a maps to A, the result is "A等". A null or empty array or map
     * gives "".
     */
    public static String mapNames(String[] strs, Map<String, String> dicmap, int max) {
        if (EmptyUtils.isEmpty(strs) || EmptyUtils.isEmpty(dicmap)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        String value = null;
        int count = 0;
        for (int i = 0; i < strs.length; i++) {
            if (TextUtils.isEmpty(strs[i])) continue;
            value = dicmap.get(strs[i]);
            if (TextUtils.isEmpty(value)) continue;

            if (count > 0) {
                sb.append("，");
            }
            sb.append(value);
            count++;
            if (count >= max) {
                break;
            }
        }

        if (sb.length() > 0 && strs.length > max) {
            sb.append("等");
        }
        return sb.toString();
    }

    /**
     * Same capping as mapNames but without a lookup: ["a","","b","c","d"] with max 3 gives
     * "a，b，c等".
     */
    public static String joinNames(String[] arr, int max) {
        if (EmptyUtils.isEmpty(arr)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (int i = 0; i < arr.length; i++) {
            String value = arr[i];
            if (TextUtils.isEmpty(value)) continue;
            if (count > 0) {
                sb.append("，");
            }
            sb.append(value);
            count++;
            if (count >= max) {
                break;
            }
        }
        if (sb.length() > 0 && arr.length > max) {
            sb.append("等");
        }
        return sb.toString();
    }
}
