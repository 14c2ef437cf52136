/*
 * Loads the signed-in user's coupon list from the market service and hands a flattened, grouped
 * and sorted list to a coupons fragment. getCouponsList sends the request on a new thread, and the
 * result comes back through onSuccess, onError or onIOException. On success, initData rebuilds the
 * shared couponsList from the response and the same list object is passed to the view. On either
 * failure path the view receives null. CouponComparator orders coupons by one of two date strings
 * and is used once per coupon group.
 */
package com.baidu.salesarea.presenter;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.salesarea.bean.CouponsListResponse;
import com.baidu.salesarea.bean.CouponsListResponse.CouponItemBean;
import com.baidu.salesarea.bean.CouponsListResponse.Coupons;
import com.baidu.salesarea.bean.GetCouponsListRequest;
import com.baidu.salesarea.view.CouponsListFragment;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CouponsPresenter extends SaleServiceBasePresenter {
    private final CouponsListFragment view;
    private static final String TAG = "CouponsPresenter";
    private static final String BUILD_URL = "CouponService/getCouponList";
    /**
     * Stays null until the first response with non-empty data; after that the same instance is
     * cleared and refilled in place, so a view holding it sees each later load.
     */
    private List<CouponItemBean> couponsList;
    /**
     * Scratch buffer for sorting one group at a time; its contents are copied into couponsList by
     * addAll, so clearing it afterwards does not touch couponsList.
     */
    private List<CouponItemBean> couponSortList;
    private static final int ASCEND = 1;
    private static final int DESEND = -1;

    /**
     * Both comparators sort ascending: accepted, expired and canceled groups by consumeEnd, and
     * new coupons by acceptEnd.
     */
    private final CouponComparator comparatorConsumeEnd = new CouponComparator(ASCEND,CouponComparator.CouponEnum.CONSUMEEND);
    private final CouponComparator comparatorAcceptEnd = new CouponComparator(ASCEND,CouponComparator.CouponEnum.ACCEPTEND);
    public CouponsPresenter(CouponsListFragment view) {
        this.view = view;
    }

    /**
     * The request carries only the user id; task id 0 is passed to the thread task, and this
     * presenter receives whichever callback the task ends with.
     */
    public void getCouponsList() {
        GetCouponsListRequest request = new GetCouponsListRequest();
        request.uid = Utils.getUcid(UmbrellaApplication.getInstance());
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(
                pattern,
                new HttpConnectStructProcessContentAdapter<CouponsListResponse>(
                        BUILD_URL,
                        UrlPreType.MARKET,
                        request,
                        TAG,
                        CouponsListResponse.class, false));
        HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(process, this, 0);
        ThreadManager.runOnNewThread(threadTask);
    }
    @Override
    public void onSuccess(int taskId, Object result) {
        super.onSuccess(taskId, result);
        // With no view there is nowhere to deliver the list, so the response is not even parsed
        // into couponsList.
        if (view == null) {
            return;
        }
        // A result of any other type leaves response null; initData then returns early and the
        // view gets the previous couponsList, or null if none was ever built.
        CouponsListResponse response = null;
        if (result instanceof CouponsListResponse) {
            response = (CouponsListResponse) result;
        }
        initData(response);
        view.onReceivedList(couponsList);
    }

    @Override
    public void onError(int taskId, ResHeader reshHeader) {//收到error
        super.onError(taskId, reshHeader);
        if (view == null) {
            return;
        }
        LogUtil.D(TAG, "CouponsPresenter Error");
        // Null tells the view the load failed, as distinct from an empty list after a successful
        // response.
        view.onReceivedList(null);
    }

    @Override
    public void onIOException(int taskId, int failureCode) {
        super.onIOException(taskId, failureCode);
        LogUtil.D(TAG, "CouponsPresenter onIOException");
        // The IO failure is logged before the view check, so it is recorded even when no view is
        // attached.
        if (view == null) {
            return;
        }
        view.onReceivedList(null);
    }

    /**
     * Flattens response.data into couponsList. Each Coupons entry contributes its groups in the
     * fixed order new, accepted, expired, canceled. Items are sorted only within one group of one
     * entry, never across entries. Null data returns early and leaves both lists as they were.
     * Empty data empties an existing couponsList.
     */
    private void initData(CouponsListResponse response) {
        if (response == null || response.data == null) {
            return;
        }
        if (response.data.isEmpty()) {
            if (couponsList != null) {
                couponsList.clear();
            }
            return;
        }

        if (couponsList == null) {
            couponsList = new ArrayList<>();
        }
        if (couponSortList == null) {
            couponSortList = new ArrayList<>();
        }
        // Both lists are reset so nothing from the previous load survives, even if every group in
        // this response is empty.
        couponsList.clear();
        couponSortList.clear();

        for (Coupons conpons : response.data) {
            // Cleared at the start of each group, so a group's sort never includes items left over
            // from the previous group or entry.
            couponSortList.clear();
            if (conpons.news != null && !conpons.news.isEmpty()) {
                for (CouponItemBean tempCoupon : conpons.news) {
                    // couponKind is written onto the response's own item objects: 0 new, 1
                    // accepted, 2 expired, 3 canceled; these tags travel with the items into
                    // couponsList.
                    tempCoupon.couponKind = 0;
                    couponSortList.add(tempCoupon);
                }
                // New coupons are the only group ordered by acceptEnd; for example acceptEnd
                // values "2" and "1" end up as "1", "2".
                Collections.sort(couponSortList, comparatorAcceptEnd);
                couponsList.addAll(couponSortList);

            }
            couponSortList.clear();
            if (conpons.accepted != null && !conpons.accepted.isEmpty()) {
                for (CouponItemBean tempCoupon : conpons.accepted) {
                    tempCoupon.couponKind = 1;
                    couponSortList.add(tempCoupon);
                }
                // Accepted, expired and canceled groups are all ordered by consumeEnd, each sorted
                // separately and then appended in that order.
                Collections.sort(couponSortList, comparatorConsumeEnd);
                couponsList.addAll(couponSortList);
            }
            couponSortList.clear();
            if (conpons.expired != null && !conpons.expired.isEmpty()) {
                for (CouponItemBean tempCoupon : conpons.expired) {
                    tempCoupon.couponKind = 2;
                    couponSortList.add(tempCoupon);
                }
                Collections.sort(couponSortList, comparatorConsumeEnd);
                couponsList.addAll(couponSortList);
            }
            couponSortList.clear();
            if (conpons.canceled != null && !conpons.canceled.isEmpty()) {
                for (CouponItemBean tempCoupon : conpons.canceled) {
                    tempCoupon.couponKind = 3;
                    couponSortList.add(tempCoupon);
                }
                Collections.sort(couponSortList, comparatorConsumeEnd);
                couponsList.addAll(couponSortList);
            }

        }

    }

    @Override
    public boolean isActivityNull() {
        // Reports true when there is no view or the view is no longer attached to an activity.
        return view == null || view.getActivity() == null;
    }

    /**
     * Compares two coupons by the date string chosen by kind, using plain String.compareTo, so the
     * order is lexicographic on the text as the server sends it.
     */
    public static class CouponComparator implements Comparator<CouponItemBean> {
        private int sort = ASCEND;
        private CouponEnum kind = CouponEnum.CONSUMEEND;

        public CouponComparator(int sort, CouponEnum kind) {
            // Any value other than ASCEND becomes DESEND, so sort is always exactly 1 or -1.
            this.sort = (sort == ASCEND ? ASCEND : DESEND);
            this.kind = kind;
        }

        @Override
        public int compare(CouponItemBean coupon1, CouponItemBean coupon2) {
            String value1;
            String value2;
            switch (kind) {
                case ACCEPTEND:
                    value1 = coupon1.acceptEnd;
                    value2 = coupon2.acceptEnd;
                    break;
                case CONSUMEEND:
                    value1 = coupon1.consumeEnd;
                    value2 = coupon2.consumeEnd;
                    break;
                default:
                    return 0;
            }

            // With ASCEND, value1 "b" against value2 "a" returns 1 and "a" against "b" returns -1,
            // giving ascending order; with DESEND the signs flip. Equal strings return 0, and
            // because Collections.sort is stable they keep their response order.
            if (value1.compareTo(value2) > 0) {
                return sort == DESEND ? -1 : ASCEND;
            } else if (value1.compareTo(value2) < 0) {
                return sort == DESEND ? 1 : DESEND;
            } else {
                return 0;
            }
        }

        public enum CouponEnum {
            CONSUMEEND, ACCEPTEND
        }
    }

}
