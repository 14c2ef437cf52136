package util;

import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;

/**
 * 地域选择列表的已选数量显示：子地域中有受限地域时，"全部"只代表可选的那部分，显示可选个数
 */
public class RegionAreaUtil {

    /**
     * True when the area has at least one limited sub-area, so "全部" would overstate the choice.
     */
    public static boolean isCountDisplayed(RegionPromotionArea area) {
        if (area == null || area.getChildren() == null) {
            return false;
        }
        for (RegionPromotionArea child : area.getChildren()) {
            if (child != null && child.getIsLimited()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Number of sub-areas that are not limited.
     */
    public static int getDisplayedCount(RegionPromotionArea area) {
        int count = 0;
        if (area == null || area.getChildren() == null) {
            return count;
        }
        for (RegionPromotionArea child : area.getChildren()) {
            if (child != null && !child.getIsLimited()) {
                count++;
            }
        }
        return count;
    }
}
