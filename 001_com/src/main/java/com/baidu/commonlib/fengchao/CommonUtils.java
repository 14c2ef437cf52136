/*
 * Static helpers that convert between the old and current guest message beans, test whether a view
 * is clipped on screen, and round floats to two decimals. The two conversion methods are inverses
 * of each other: the "姓名:", "邮箱:" and "地址:" labels written into Message opt entries by the first
 * are stripped back out by the second with substring(3).
 */
package com.baidu.commonlib.fengchao;

import android.graphics.Rect;
import android.view.View;

import com.baidu.commonlib.businessbridge.bean.Message;
import com.baidu.commonlib.businessbridge.bean.OldMsgInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtils {

    /**
     * Bracketed text labels for 60 emoticons, kept in a public mutable static array.
     */
    public static String[] express_face = new String[] { "[微笑]", "[大笑]", "[偷笑]", "[憨笑]", "[得意]", "[可爱]",
            "[害羞]", "[乖]", "[淘气]", "[调皮]", "[流泪]", "[大哭]", "[撇嘴]", "[闭嘴]", "[嘘]", "[鄙视]", "[傲慢]",
            "[白眼]", "[思考]", "[困]", "[睡]", "[汗]", "[尴尬]", "[惊讶]", "[惊恐]", "[疑问]", "[晕]", "[敲打]",
            "[难过]", "[委屈]", "[色]", "[抓狂]", "[愤怒]", "[吐]", "[衰]", "[再见]", "[左拥抱]", "[右拥抱]", "[闪人]",
            "[刀]", "[吻]", "[爱情]", "[心碎]", "[鲜花]", "[枯萎]", "[胜利]", "[OK]", "[大拇指]", "[弱]", "[握手]",
            "[蛋糕]", "[咖啡]", "[吃饭]", "[太阳]", "[星星]", "[月亮]", "[便便]", "[猪头]", "[钱]", "[Hi]"
            };

    /**
     * Fills a new Message from an OldMsgInfo; the read count maps to true only when above zero, so
     * 0 and negatives both mean unread.
     */
    public static Message changeOldMsgToMsg(OldMsgInfo oldMsg) {
        Message msg = new Message();
        msg.setContent(oldMsg.getContent());
        msg.setGuestName(oldMsg.getName());
        msg.setRead(oldMsg.getRead() > 0 ? true : false);
        msg.setLocation(oldMsg.getFrom());
        msg.setMsgID(oldMsg.getMessid());
        List<String> tempOpt = new ArrayList<String>();
        // Only non-blank fields get a labelled entry; a name of "  " is skipped, while "abc"
        // becomes "姓名:abc".
        if (oldMsg.getName() != null && !"".equals(oldMsg.getName().trim())) {
            tempOpt.add("姓名:" + oldMsg.getName());
        }
        if (oldMsg.getEmail() != null && !"".equals(oldMsg.getEmail().trim())) {
            tempOpt.add("邮箱:" + oldMsg.getEmail());
        }
        if (oldMsg.getFrom() != null && !"".equals(oldMsg.getFrom().trim())) {
            tempOpt.add("地址:" + oldMsg.getFrom());
        }
        // When all three fields are blank, setOpt is never called and the Message keeps its own
        // default opt.
        if (tempOpt.size() != 0) {
            String[] opt = new String[tempOpt.size()];
            tempOpt.toArray(opt);
            msg.setOpt(opt);
        }
        msg.setContact(oldMsg.getContact());
        msg.setPhoneIsTell(false);
        // Phone is always a one-element array, even when getTel() returns null.
        msg.setPhone(new String[] { oldMsg.getTel() });
        msg.setSiteID(oldMsg.getSiteid());
        msg.setTime(oldMsg.getTime());
        return msg;
    }

    /**
     * The array is sized to the map and filled in HashMap iteration order, which is not key order.
     */
    public static Message[] changeOldMsgsToMsgs(HashMap<Long, OldMsgInfo> oldmsgs) {
        Message[] msgs = new Message[oldmsgs.keySet().size()];
        int i = 0;
        for (Map.Entry<Long, OldMsgInfo> o : oldmsgs.entrySet()) {
            msgs[i++] = changeOldMsgToMsg(o.getValue());
        }
        return msgs;
    }

    /**
     * 判断view是否完全停留显示
     * @param view
     * @return boolean
     */
    public static boolean isCover(View view) {

        Rect keyRect = new Rect();
        boolean flag = view.getGlobalVisibleRect(keyRect);

        if (!flag || keyRect.width() < view.getMeasuredWidth() || keyRect.height() < view.getMeasuredHeight()) {
            return true;
        } else {
            // flag is always true on this branch, so this returns false.
            return !flag;
        }

    }

    /**
     * Reverse of the overload above. The guest name is set first and then overwritten by any "姓名:"
     * opt entry. The match uses contains, so a label anywhere in an entry counts, yet substring(3)
     * always drops the first three characters. getPhone() must be non-null and non-empty, or this
     * throws.
     */
    public static OldMsgInfo changeOldMsgToMsg(Message oldMsg) {
        OldMsgInfo msg = new OldMsgInfo();
        msg.setContent(oldMsg.getContent());
        msg.setName(oldMsg.getGuestName());
        msg.setRead(oldMsg.getRead() ? 1 : 0);
        msg.setFrom(oldMsg.getLocation());
        msg.setMessid(oldMsg.getMsgID());
        String[] opt = oldMsg.getOpt();
        for (int i = 0; opt != null && i < opt.length; i++) {
            if (opt[i].contains("姓名:")) {
                msg.setName(opt[i].substring(3));
            } else if (opt[i].contains("邮箱:")) {
                msg.setEmail(opt[i].substring(3));
            } else if (opt[i].contains("地址:")) {
                msg.setFrom(opt[i].substring(3));
            }
        }
        msg.setContact(oldMsg.getContact());
        msg.setTel(oldMsg.getPhone()[0]);
        msg.setSiteid(oldMsg.getSiteID());
        msg.setTime(oldMsg.getTime());
        return msg;
    }

    /**
     * Rounds half-up to two decimals via BigDecimal; 1.125f is exact in binary and gives 1.13, and
     * 3.14159f gives 3.14.
     */
    public static float getFloat(float f) {
        BigDecimal b = new BigDecimal(f);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
