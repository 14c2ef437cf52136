/*
 * Holds the selection rules for the coupon list: finding the default coupon, picking the
 * highest-priced eligible one, marking one entry as selected, and adding or removing the
 * rights-info entry. The find, best-pick and mark operations each come in two forms, one taking a
 * CouponList wrapper and one taking a plain List. The static selectedCoupon is shared by every
 * caller: restoreSelection fills it from the entry marked selected, and both best-pick methods
 * return it as is once set. A fresh pick therefore only happens while that field is null.
 */
package com.baidu.poly.widget.coupon;

import com.baidu.poly.widget.duvip.RightInfoEntity;
import com.baidu.poly.widget.duvip.RightInfoView;

import java.util.List;

public class CouponHelper {

    /**
     * 枚举常量：不可用优惠券
     */
    public static final int COUPON_ITEM_ENUM_UNAVAILABLE = 1;

    /**
     * 优惠券radio选中
     */
    public static final int COUPON_RADIO_SELECT = 1;
    /**
     * 优惠券radio未选中
     */
    public static final int COUPON_RADIO_NO_SELECT = 0;

    /**
     * 优惠券类型 - 不使用优惠券,用于填充已有优惠券列表
     */
    public static final int COUPON_TYPE_NO_USE = -1;

    /**
     * 优惠券类型 - 权益说明,用于填充已有优惠券列表
     */
    public static final int COUPON_TYPE_RIGHT_INFO = -100;

    /**
     * 默认选中的优惠券
     */
    public static CouponList.Coupon selectedCoupon = null;

    /**
     * 查找默认
     *
     * @param couponList 返回是包装整个优惠券列表的对象，要检查数据准确性
     */
    public static CouponList.Coupon findDefaultCoupon(CouponList couponList) {
        if (couponList != null && couponList.coupons != null) {
            for (CouponList.Coupon coupon : couponList.coupons) {
                // The first entry with defaultFlag 1 wins; null entries are skipped.
                if (coupon != null && coupon.defaultFlag == 1) {
                    return coupon;
                }
            }
        }

        return null;
    }

    /**
     * 选择最优惠的券
     *
     * @param couponList 返回是包装整个优惠券列表的对象，要检查数据准确性
     * @param isSelected 是否选中
     */
    public static CouponList.Coupon selectBestCoupon(CouponList couponList, boolean isSelected) {
        // A cached choice short-circuits the scan, whatever isSelected is.
        if (selectedCoupon != null) {
            return selectedCoupon;
        }

        if (couponList != null && couponList.coupons != null && couponList.coupons.size() >= 1) {
            for (CouponList.Coupon coupon : couponList.coupons) {
                // Null entries are always skipped; unavailable ones are skipped only when
                // isSelected is false, since ! binds tighter than && and && tighter than ||.
                if (coupon == null || !isSelected && coupon.unavailable == COUPON_ITEM_ENUM_UNAVAILABLE) {
                    continue;
                }

                if (selectedCoupon == null) {
                    selectedCoupon = coupon;
                } else {
                    // The strict comparison keeps the earlier coupon on equal prices; prices 300,
                    // 800, 800 end on the first 800.
                    if (selectedCoupon.price < coupon.price) {
                        selectedCoupon = coupon;
                    }
                }
            }

            // When nothing qualified, for example isSelected false and every coupon unavailable,
            // it falls back to the first entry only if that entry is the no-use item.
            if (selectedCoupon == null && couponList.coupons.get(0) != null
                    && couponList.coupons.get(0).type == COUPON_TYPE_NO_USE) {
                selectedCoupon = couponList.coupons.get(0);
            }

            // The result stays in selectedCoupon, so later calls return it without scanning again.
            return selectedCoupon;
        }

        return null;
    }

    /**
     * 查找默认
     *
     * @param coupons 优惠券列表
     */
    public static CouponList.Coupon findDefaultInList(List<CouponList.Coupon> coupons) {
        if (coupons == null) {
            return null;
        }
        for (CouponList.Coupon coupon : coupons) {
            if (coupon != null && coupon.defaultFlag == 1) {
                return coupon;
            }
        }

        return null;
    }

    /**
     * 选择最优惠的券
     *
     * @param coupons 优惠券列表
     * @param selected 是否选中
     */
    public static CouponList.Coupon selectBestInList(List<CouponList.Coupon> coupons, boolean selected) {
        // Same rules as selectBestCoupon, applied to a plain list, and the result is cached in the
        // same shared field.
        if (selectedCoupon != null) {
            return selectedCoupon;
        }

        if (coupons == null || coupons.size() < 1) {
            return null;
        }
        for (CouponList.Coupon coupon : coupons) {
            if (coupon == null || !selected && coupon.unavailable == COUPON_ITEM_ENUM_UNAVAILABLE) {
                continue;
            }

            if (selectedCoupon == null) {
                selectedCoupon = coupon;
            } else {
                if (selectedCoupon.price < coupon.price) {
                    selectedCoupon = coupon;
                }
            }
        }

        // Fallback to a leading no-use item when no coupon passed the filter.
        if (selectedCoupon == null && coupons.get(0) != null
                && coupons.get(0).type == COUPON_TYPE_NO_USE) {
            selectedCoupon = coupons.get(0);
        }

        return selectedCoupon;
    }

    /**
     * 标记选中项
     *
     * @param couponList 返回是包装整个优惠券列表的对象，要检查数据准确性
     * @param couponToMark 要标记的项
     */
    public static void markSelected(CouponList couponList, CouponList.Coupon couponToMark) {
        if (couponList != null && couponList.coupons != null) {
            for (CouponList.Coupon coupon : couponList.coupons) {
                if (coupon == null) {
                    continue;
                }

                // Matching is by reference, so an equal but separate object is not marked, and
                // passing null clears every entry.
                if (coupon == couponToMark) {
                    coupon.selected = COUPON_RADIO_SELECT;
                } else {
                    coupon.selected = COUPON_RADIO_NO_SELECT;
                }
            }
        }
    }

    /**
     * 标记选中项
     *
     * @param coupons 优惠券列表
     * @param couponToMark 要标记的项
     */
    public static void markSelectedInList(List<CouponList.Coupon> coupons, CouponList.Coupon couponToMark) {
        if (coupons == null) {
            return;
        }
        for (CouponList.Coupon coupon : coupons) {
            if (coupon == null) {
                continue;
            }

            if (coupon == couponToMark) {
                coupon.selected = COUPON_RADIO_SELECT;
            } else {
                coupon.selected = COUPON_RADIO_NO_SELECT;
            }
        }
    }

    /**
     * 填充duvip权益说明到已有的优惠券项
     *
     * @param coupons 优惠券列表
     * @param rightInfoEntity duvip权益说明数据结构
     */
    public static void addExplainItem(List<CouponList.Coupon> coupons, RightInfoEntity rightInfoEntity) {
        // Nothing is inserted while the static RightInfoView.selected flag is set, or when the
        // list is null or empty.
        if (rightInfoEntity == null || RightInfoView.selected || coupons == null || coupons.size() < 1) {
            return;
        }

        boolean hasAdd = false;
        // Any entry already carrying rightInfo counts as the explain item, so repeated calls
        // insert it only once.
        for (CouponList.Coupon coupon : coupons) {
            if (coupon == null || coupon.rightInfo == null) {
                continue;
            }
            hasAdd = true;
            break;
        }
        if (!hasAdd) {
            // Index 1 places it right after the first entry; with a one-element list it is
            // appended at the end.
            coupons.add(1, CouponList.Coupon.fromRightInfo(rightInfoEntity));
        }
    }

    /**
     * 恢复默认选中优惠券
     *
     * @param couponList 返回是包装整个优惠券列表的对象，要检查数据准确性
     */
    public static void restoreSelection(CouponList couponList) {
        if (couponList == null || couponList.coupons == null) {
            return;
        }

        // The loop does not stop at a match, so the last entry with selected 1 ends up cached;
        // with no match, selectedCoupon keeps its previous value.
        for (CouponList.Coupon coupon : couponList.coupons) {
            if (coupon == null || coupon.selected != 1) {
                continue;
            }

            selectedCoupon = coupon;
        }
    }

    /**
     * 移除duvip权益说明到已有的优惠券项
     *
     * @param coupons 优惠券列表
     */
    public static void removeExplainItem(List<CouponList.Coupon> coupons) {
        CouponList.Coupon toDelete = null;
        // Only the first entry carrying rightInfo is taken, which pairs with addExplainItem
        // inserting at most one.
        for (CouponList.Coupon coupon : coupons) {
            if (coupon == null || coupon.rightInfo == null) {
                continue;
            }
            toDelete = coupon;
            break;
        }
        coupons.remove(toDelete);
    }
}
