/*
 * Loads the user's coupons and flattens them into one display list for an ICouponsListFragment.
 * getCouponsList sends the request on a new thread, and onSuccess runs initData. For each group in
 * the response, initData appends the new, accepted, expired and canceled coupons in that order. It
 * tags each coupon with couponKind 0 to 3 and sorts each section with its own comparator before
 * appending it. couponsList and couponSortList are reused across loads, with couponSortList as
 * scratch space for one section. Errors and IO exceptions send null to the view instead of a list.
 */
package com.baidu.commonlib.onesite.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.onesite.bean.CouponsListResponse;
import com.baidu.commonlib.onesite.bean.GetCouponsListRequest;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CouponsPresenter extends SaleServiceBasePresenter {
    /**
     * Passed to CouponComparator, which treats every value other than 1 as descending.
     */
    private static final int ASCEND = 1;
    private static final int DESEND = -1;
    private static final String BUILD_URL = "CouponService/getCouponList";
    private static final String TAG= "CouponsPresenter";
    /**
     * Both comparators sort ascending. acceptEnd orders the new section, and consumeEnd orders the
     * accepted, expired and canceled sections.
     */
    private final CouponComparator comparatorConsumeEnd = new CouponComparator(ASCEND, CouponComparator.CouponEnum.CONSUMEEND);
    private final CouponComparator comparatorAcceptEnd = new CouponComparator(ASCEND, CouponComparator.CouponEnum.ACCEPTEND);
    /**
     * The flattened list handed to the view. The same instance is cleared and refilled on each
     * load with data, so any reference the view keeps sees later changes.
     */
    private List<CouponsListResponse.CouponItemBean> couponsList;
    private final ICouponsListFragment view;
    /**
     * Scratch list holding one section while it is sorted; it is cleared before each section.
     */
    private List<CouponsListResponse.CouponItemBean> couponSortList;


    public CouponsPresenter(ICouponsListFragment view) {
        this.view = view;
    }


    @Override
    public boolean isActivityNull() {
        // True when there is no view or the fragment reports that it is destroyed.
        if (view == null)
            return true;
        return view.isFragmentDestroy();
    }

    @Override
    public void onError(int netId, ResHeader resHeader) {
        super.onError(netId, resHeader);
        if (view!= null){
            LogUtil.D(TAG, "CouponsPresenter Error");
            view.onReceivedList(null);
        }
    }

    @Override
    public void onIOException(int netId, long errno) {
        super.onIOException(netId, errno);
        LogUtil.D(TAG, "CouponsPresenter onIOException");
        if (view!= null){
            view.onReceivedList(null);
        }
    }

    @Override
    public void onSuccess(int netId, Object responseObj) {
        super.onSuccess(netId, responseObj);
        if (view!= null){
            // A response of another type becomes null, which initData ignores.
            CouponsListResponse couponsListResponse = responseObj instanceof CouponsListResponse ? ((CouponsListResponse) responseObj) : null;
            // initData leaves couponsList untouched when the response or its data is null. The
            // view then gets the previous list, or null if none was ever loaded.
            initData(couponsListResponse);
            view.onReceivedList(couponsList);
        }
    }

    private void initData(CouponsListResponse couponsListResponse) {
        if (couponsListResponse != null&&couponsListResponse.data != null){
           if (couponsList == null)
               couponsList = new ArrayList<>();
            if (couponSortList == null)
                couponSortList = new ArrayList<>();
            // Both lists are cleared only when a response with data arrives, never on failure.
            couponsList.clear();
            couponSortList.clear();
            // Each group in data adds its four sections in turn. With two groups, the list holds
            // new, accepted, expired and canceled of the first group, then the same four of the
            // second.
            for (CouponsListResponse.Coupons coupons : couponsListResponse.data){
                couponSortList.clear();
                if (coupons.news != null&&!coupons.news.isEmpty()){
                    for (CouponsListResponse.CouponItemBean couponItemBean: coupons.news){
                        // couponKind is written onto the response's own items and records the
                        // section each came from: 0 new, 1 accepted, 2 expired, 3 canceled.
                        couponItemBean.couponKind = 0;
                        couponSortList.add(couponItemBean);
                    }
                    // Example: news with acceptEnd "3" and "1" are appended as "1", then "3". Keys
                    // are compared as strings, so "10" sorts before "9". Collections.sort is
                    // stable, so items with equal keys keep their response order.
                    Collections.sort(couponSortList, comparatorAcceptEnd);
                    couponsList.addAll(couponSortList);
                }
                couponSortList.clear();
                if (coupons.accepted != null&&!coupons.accepted.isEmpty()){
                    for (CouponsListResponse.CouponItemBean couponItemBean: coupons.accepted){
                        couponItemBean.couponKind = 1;
                        couponSortList.add(couponItemBean);
                    }
                    // Accepted coupons are ordered by consumeEnd, not acceptEnd. The expired and
                    // canceled sections below use the same comparator.
                    Collections.sort(couponSortList, comparatorConsumeEnd);
                    couponsList.addAll(couponSortList);
                }
                couponSortList.clear();
                if (coupons.expired != null&&!coupons.expired.isEmpty()){
                    for (CouponsListResponse.CouponItemBean couponItemBean: coupons.expired){
                        couponItemBean.couponKind = 2;
                        couponSortList.add(couponItemBean);
                    }
                    Collections.sort(couponSortList, comparatorConsumeEnd);
                    couponsList.addAll(couponSortList);
                }
                couponSortList.clear();
                if (coupons.canceled != null&&!coupons.canceled.isEmpty()){
                    for (CouponsListResponse.CouponItemBean couponItemBean: coupons.canceled){
                        couponItemBean.couponKind = 3;
                        couponSortList.add(couponItemBean);
                    }
                    Collections.sort(couponSortList, comparatorConsumeEnd);
                    couponsList.addAll(couponSortList);
                }
            }
        }
    }

    //按终止时间排序/接受时间排序
    public static class CouponComparator implements Comparator<CouponsListResponse.CouponItemBean> {
        //控制排序顺序，1为升序，-1为降序
        private final int sort;
        //控制排序类型，按什么属性进行排序
        private final CouponEnum kind;


        public CouponComparator(int sortType, CouponEnum couponEnum) {
            // Normalizes sortType: 1 means ascending, and every other value, including 0 and -1,
            // means descending.
            sort = sortType == 1 ? 1 : -1;
            kind = couponEnum;
        }

        public enum CouponEnum {
            /**
             * 按终止时间排序
             */
            CONSUMEEND,
            /**
             * 按接受时间排序(已接受)
             */
            ACCEPTEND,
            /**
             * 按照优惠券种类排序
             */
            COUPONTYPE
        }

        @Override
        public int compare(CouponsListResponse.CouponItemBean o1, CouponsListResponse.CouponItemBean o2) {
            // A null item compares equal to anything.
            if (o1 != null && o2 != null) {
                int result = 0;
                // COUPONTYPE compares the Integer couponKind, and the other two kinds compare
                // String fields. A null kind would throw NullPointerException at this switch.
                switch (kind) {
                    case CONSUMEEND:
                        result = getCompareResult(o1.consumeEnd, o2.consumeEnd);
                        break;
                    case ACCEPTEND:
                        result = getCompareResult(o1.acceptEnd, o2.acceptEnd);
                        break;
                    case COUPONTYPE:
                        result = getCompareResult(o1.couponKind, o2.couponKind);
                        break;
                    default:
                        break;
                }
                return result;
            } else
                return 0;
        }

        private int getCompareResult(String object1, String object2) {
            // If either string is null, the result is 0, so a null field compares equal to any
            // other. With sort 1, ("b","a") returns 1 and "a" orders first. With sort -1, the
            // signs flip and "b" orders first.
            if (object1 != null && object2 != null) {
                if (object1.compareTo(object2) > 0) {
                    return sort == -1 ? -1 : 1;
                }
                if (object1.compareTo(object2) < 0) {
                    return sort == -1 ? 1 : -1;
                }
            }
            return 0;
        }

        private int getCompareResult(Integer object1, Integer object2) {
            // Follows the same rule as the String version. Example: kinds 0 and 2 give -1 when
            // ascending and 1 when descending.
            if (object1 != null && object2 != null) {
                if (object1.compareTo(object2) < 0) {
                    return sort == -1 ? 1 : -1;
                }
                if (object1.compareTo(object2) > 0) {
                    return sort == -1 ? -1 : 1;
                }
            }
            return 0;
        }
    }
    /**
     * The request carries only the user's ucid. It is sent on a new thread with netId 0, which the
     * callbacks do not read.
     */
    public void getCouponsList() {
        GetCouponsListRequest request = new GetCouponsListRequest();
        request.uid = Utils.getUcid(DataManager.getInstance().getContext());
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(serverPattern, new HttpConnectStructProcessContentAdapter(BUILD_URL, UrlPreType.MARKET, request, TAG, CouponsListResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this,0));
    }
}
