/*
 * Orders StrategyReportType rows by cost, impressions, clicks or name, in either direction, for
 * use with the standard sort methods. Numeric fields are compared as doubles, with a null row
 * counting as zero. Names are passed through PinYin4j.getPinyin, and only the first string of each
 * returned set is compared.
 */
package com.baidu.commonlib.melvilix.bean;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.utils.PinYin4j;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class StrategyReportComparator implements Comparator<StrategyReportType> {

    public static enum StrategyEnum{
        COST,SHOW,CLICK,NAME
    }

    private int sort = 1;//1降序，-1升序

    private StrategyEnum field = StrategyEnum.COST;

    public StrategyReportComparator(int sort, StrategyEnum field) {
        // Any value other than -1 becomes 1, so passing 0 or 5 gives the descending order.
        this.sort = sort == -1 ? -1 : 1;
        this.field = field;
    }

    @Override
    public int compare(StrategyReportType lhs, StrategyReportType rhs) {
        double oldValue = 0, newValue = 0;
        switch (field){
            case COST:
                oldValue = lhs != null ? lhs.getCost() : 0;
                newValue = rhs != null ? rhs.getCost() : 0;
                break;
            case SHOW:
                oldValue = lhs != null ? lhs.getImpression() : 0;
                newValue = rhs != null ? rhs.getImpression() : 0;
                break;
            case CLICK:
                oldValue = lhs != null ? lhs.getClick() : 0;
                newValue = rhs != null ? rhs.getClick() : 0;
                break;
            case NAME:
                PinYin4j pinYin4j = new PinYin4j();
                // A null row or an empty name produces no set; such rows sort after every named
                // row in both directions, and two of them compare equal.
                Set<String> lhsPinyins = (lhs != null && !TextUtils.isEmpty(lhs.getStrategyName()))
                        ? pinYin4j.getPinyin(lhs.getStrategyName()) : null;
                Set<String> rhsPinyins = (rhs != null && !TextUtils.isEmpty(rhs.getStrategyName()))
                        ? pinYin4j.getPinyin(rhs.getStrategyName()) : null;

                if (lhsPinyins == null) {
                    return rhsPinyins == null ? 0 : 1;
                } else if (rhsPinyins == null) {
                    return -1;
                }

                Iterator<String> lhsIterator = lhsPinyins.iterator();
                Iterator<String> rhsIterator = rhsPinyins.iterator();
                // Only the element each set's iterator yields first is used, lower-cased with the
                // default locale; with sort 1 the compareTo result is negated, so "b" is placed
                // before "a".
                if (lhsIterator.hasNext() && rhsIterator.hasNext()) {
                    String lhsPinyin = lhsIterator.next();
                    String rhsPinyin = rhsIterator.next();
                    lhsPinyin = lhsPinyin.toLowerCase(Locale.getDefault());
                    rhsPinyin = rhsPinyin.toLowerCase(Locale.getDefault());
                    if (lhsPinyin != null) {
                        return sort == 1 ? -lhsPinyin.compareTo(rhsPinyin) : lhsPinyin.compareTo(rhsPinyin);
                    } else {
                        return 1;
                    }
                } else if (lhsIterator.hasNext()) {
                    if (!rhsIterator.hasNext()) {
                        return -1;
                    }
                } else {
                    return 1;
                }
                break;
        }

        // Worked case with sort 1: lhs cost 5 and rhs cost 8 give 8 - 5 > 0, so the method returns
        // 1 and rhs goes first, which is descending; with sort -1 it returns -1 and lhs comes
        // first.
        if(oldValue == newValue){
            return 0;
        }else {
            return sort == 1 ? (newValue - oldValue) > 0 ? 1 : -1 :
                    (sort == -1 ? (oldValue - newValue) > 0? 1 : -1 : 0);
        }
    }
}
