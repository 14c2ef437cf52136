/*
 * Orders strategy report rows by cost, impressions, clicks or name, in a direction fixed at
 * construction. Numeric fields are compared as doubles, and a null row counts as 0. Names are
 * compared through the first pinyin string PinYin4j returns for each, and rows without a name go
 * last.
 */
package com.baidu.melvilix.bean;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.utils.PinYin4j;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class StrategyReportComparator implements Comparator<StrategyReportType> {

    private int sort = 1;
    private StrategyEnum field = StrategyEnum.COST;

    /**
     * Any sort value other than -1 becomes 1. field must be non-null, because a switch on a null
     * enum throws NullPointerException.
     */
    public StrategyReportComparator(int sort, StrategyEnum field) {
        this.sort = (sort == -1) ? -1 : 1;
        this.field = field;
    }

    @Override
    public int compare(StrategyReportType object1, StrategyReportType object2)
    {
        double value1 = 0, value2 = 0;
        switch (field) {
            case COST:
                value1 = (object1 != null) ? object1.getCost() : 0;
                value2 = (object2 != null) ? object2.getCost() : 0;
                break;
            case SHOW:
                value1 = (object1 != null) ? object1.getImpression() : 0;
                value2 = (object2 != null) ? object2.getImpression() : 0;
                break;
            case CLICK:
                value1 = (object1 != null) ? object1.getClick() : 0;
                value2 = (object2 != null) ? object2.getClick() : 0;
            break;
            case NAME:
                PinYin4j util = new PinYin4j();
                Set<String> pinyinValue1 = null;
                if(object1 != null && !TextUtils.isEmpty(object1.getStrategyName())) {
                    pinyinValue1 = util.getPinyin(object1.getStrategyName());
                }

                Set<String> pinyinValue2 = null;
                if(object2 != null && !TextUtils.isEmpty(object2.getStrategyName())) {
                    pinyinValue2 = util.getPinyin(object2.getStrategyName());
                }
                // Rows with no name go after named rows in both directions, since these returns
                // ignore sort; two unnamed rows tie.
                if(pinyinValue1 == null)
                    return pinyinValue2 == null ? 0 : 1;
                else if(pinyinValue2 == null)
                    return -1;
                Iterator<String> iter1 = pinyinValue1.iterator();
                Iterator<String> iter2 = pinyinValue2.iterator();
                // An empty pinyin set also sorts last; when both sets are empty, the first row is
                // still reported as greater.
                if(!iter1.hasNext() || !iter2.hasNext())
                {
                    if (!iter1.hasNext())
                        return 1;
                    else if (!iter2.hasNext())
                        return -1;
                }
                // Lowercasing with the default locale makes strings that differ only in case tie.
                String value_1 = iter1.next().toLowerCase(Locale.getDefault());
                String value_2 = iter2.next().toLowerCase(Locale.getDefault());

                if(value_1 == null) return 1;
                // With sort 1 the text comparison is negated, which gives descending order; with
                // -1 it is ascending.
                return (sort == 1)? -value_1.compareTo(value_2) : value_1.compareTo(value_2);
            default:
                break;
        }

        // Sort 1 puts larger values first: for costs 5 and 10, 10 - 5 > 0, so compare returns 1
        // and the 10 row comes first. Sort -1 reverses this, and equal values return 0.
        int res = 0;
        if (value1 == value2) {
            res = 0;
        } else if (sort == 1) {
            res = ((value2 - value1) > 0) ? 1 : -1;
        } else if (sort == -1) {
            res = ((value1 - value2) > 0) ? 1 : -1;
        }

        return res;
    }

    public enum  StrategyEnum{
        COST,
        SHOW,
        CLICK,
        NAME
    };
}
