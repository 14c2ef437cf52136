package com.baidu.melvilix.util;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.widget.ImageView;

import com.baidu.commonlib.melvilix.bean.ApiRequest;
import com.baidu.commonlib.melvilix.bean.BatchRequest;
import com.baidu.commonlib.melvilix.bean.BatchResponse;
import com.baidu.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.bean.ao.AoDetailResponse;
import com.baidu.melvilix.bean.ao.DetailResItem;
import com.baidu.melvilix.bean.ao.GetAoDetailResponse;
import com.baidu.commonlib.melvilix.bean.ao.NewDetailResItem;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.umbrella.controller.UpdateManager;
import com.baidu.umbrella.net.proxy.ConnectionProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 旧版界面使用的工具方法：公共部分沿用 commonlib 的 Utils，这里只放使用旧版类型的方法。
 */
public class Utils extends com.baidu.commonlib.melvilix.util.Utils {

    private static final int ACTION_BATCH_REQUEST = 71;

    public static boolean isBundleEmpty(MelvilixParameters params) {
        return ConstantFunctions.isBundleEmpty(params);
    }

    /**
     * 列表项的环比图标，规则同 setGeneralReportImageView
     */
    public static void setImageItemView(int ratio, ImageView imageView) {
        setGeneralReportImageView(ratio, imageView);
    }

    /**
     * 同步发送批量请求（action 71），失败时返回 null
     */
    public static BatchResponse getBatchResult(BatchRequest batchRequest, String tracker) {
        MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", UpdateManager.getHeader3());
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setServiceName("BatchAPI");
        apiRequest.setMethodName("getBatchResult");
        try {
            apiRequest.setParameterJSON(JacksonUtil.obj2Str(batchRequest));
        } catch (IOException e) {
            return null;
        }
        parameters.add("body", apiRequest);
        parameters.add("tracker", tracker);
        Object result = ConnectionProxy.httpMelvilixMobileRequest(parameters, ACTION_BATCH_REQUEST);
        return result instanceof BatchResponse ? (BatchResponse) result : null;
    }

    /**
     * 与系统比较签名的结果相同：SIGNATURE_MATCH、SIGNATURE_NO_MATCH 或某一方未签名
     */
    public static int compareSignatures(Signature[] s1, Signature[] s2) {
        if (s1 == null || s1.length == 0) {
            return s2 == null || s2.length == 0 ? PackageManager.SIGNATURE_NEITHER_SIGNED
                    : PackageManager.SIGNATURE_FIRST_NOT_SIGNED;
        }
        if (s2 == null || s2.length == 0) {
            return PackageManager.SIGNATURE_SECOND_NOT_SIGNED;
        }
        Set<Signature> set1 = new HashSet<Signature>();
        for (Signature s : s1) {
            set1.add(s);
        }
        Set<Signature> set2 = new HashSet<Signature>();
        for (Signature s : s2) {
            set2.add(s);
        }
        return set1.equals(set2) ? PackageManager.SIGNATURE_MATCH : PackageManager.SIGNATURE_NO_MATCH;
    }

    /**
     * 第一个失败项的错误码，没有时为 -1
     */
    public static int getFirstErrorCodeFromResHeader(ResHeader header) {
        return header == null ? -1 : header.getFailureCode(-1);
    }

    /**
     * 星期几：0 周日，1 周一 …… 6 周六
     */
    public static int getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 两个时间（毫秒）相差是否达到 days 天
     */
    public static boolean isMoreThanDays(int days, long oldTime, long newTime) {
        return Math.abs(newTime - oldTime) >= days * 24L * 60 * 60 * 1000;
    }

    /**
     * 用本期与上期比较得出环比标记：1 上升，-1 下降，0 持平，上期无数据时为 -2
     */
    public static ConsumeDataWithRatio calculateRatio(ConsumeDataWithRatio current, ConsumeDataWithRatio previous) {
        if (current == null) {
            return null;
        }
        boolean noPrevious = previous == null;
        current.setCostRatio(noPrevious ? -2 : compare(current.getCost(), previous.getCost()));
        current.setClickRatio(noPrevious ? -2 : compare(current.getClick(), previous.getClick()));
        current.setImpressionRatio(noPrevious ? -2 : compare(current.getImpression(), previous.getImpression()));
        current.setConversionRatio(noPrevious ? -2 : compare(current.getConversion(), previous.getConversion()));
        current.setCtrRatio(noPrevious ? -2 : compare(current.getCtr(), previous.getCtr()));
        current.setCpcRatio(noPrevious ? -2 : compare(current.getCpc(), previous.getCpc()));
        return current;
    }

    public static GetAoDetailResponse parseAoDetailResponseToGetAoDetailResponse(AoDetailResponse response) {
        if (response == null) {
            return null;
        }
        GetAoDetailResponse result = new GetAoDetailResponse();
        result.setAostatus(response.getAostatus());
        result.setOptmd5(response.getOptmd5());
        result.setTotalnum(response.getTotalnum());
        result.setCommDatas(mapToStringMapItemList(response.getCommData()));
        List<DetailResItem> items = new ArrayList<DetailResItem>();
        if (response.getDetailresitems() != null) {
            for (NewDetailResItem newItem : response.getDetailresitems()) {
                DetailResItem item = new DetailResItem();
                item.setDatas(mapToStringMapItemList(newItem == null ? null : newItem.getData()));
                items.add(item);
            }
        }
        result.setDetailresitems(items);
        return result;
    }
}
