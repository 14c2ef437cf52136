/*
 * Fetches a paged list of sub-accounts from a remote account service on a background thread and
 * hands it to the caller's NetCallBack. getSubAccountList stores limit and offset in a reused
 * request, then getDataFromNet builds the HTTP process chain and runs it with this presenter as
 * listener. Results come back through onSuccess, onIOException or onError. On success the current
 * user's own entry is removed before delivery. Static helpers classify a response by scanning its
 * role strings.
 */
package com.baidu.commonlib.mccaccount.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.mccaccount.bean.GetSubAccountListRequest;
import com.baidu.commonlib.mccaccount.bean.GetSubAccountListResponse;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.Iterator;
import java.util.List;

public class GetSubAccountListPresenter extends BaseCancellablePresent {

    private final static String TAG = GetSubAccountListPresenter.class.getSimpleName();

    private static final String TEST_SUBURL = "http://api.service.example:8910/json/sms/service/UcAccountService/getSubAccountList";
    private static final String SUBURL = "UcAccountService/getSubAccountList";
    public static final String IS_MCC = "IsMccAccounts";
    public static final String NOT_MCC = "NotMccAccounts";
    public static final int LIMIT_ACCOUNT = 1;
    public static final int OFFSET_ACCOUNT = 0;

    private GetSubAccountListRequest request;
    private final NetCallBack<GetSubAccountListResponse> callBack;

    /**
     * Returns true only when a role equals "MCC_CUSTMER_DR_API"; a null response, null roles or an
     * empty role list all give false.
     */
    public static boolean isMccAccount(GetSubAccountListResponse response) {
        if (response != null && response.getRoles() != null && response.getRoles().size() != 0) {
            List<String> roles = response.getRoles();
            for (String role : roles) {
                if ("MCC_CUSTMER_DR_API".equals(role)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isMccAccount but matching "CUSTOMER_DR_API"; one matching role among several is
     * enough.
     */
    public static boolean isCustomerCenterAccount(GetSubAccountListResponse response) {
        if (response != null && response.getRoles() != null && response.getRoles().size() != 0) {
            List<String> roles = response.getRoles();
            for (String role : roles) {
                if ("CUSTOMER_DR_API".equals(role)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True if any role equals one of six admin or agent role strings; e.g. roles ["X",
     * "SECOND_AREA_AGENT"] return true on the second element.
     */
    public static boolean isCustomServiceAccount(GetSubAccountListResponse response) {
        if (response != null && response.getRoles() != null && response.getRoles().size() != 0) {
            List<String> roles = response.getRoles();
            for (String role : roles) {
                if ("FIRST_DIRECT_ADMIN".equals(role)) {
                    return true;
                } else if ("SECOND_DIRECT_ADMIN".equals(role)) {
                    return true;
                } else if ("FIRST_BRANCH_ADMIN".equals(role)) {
                    return true;
                } else if ("SECOND_BRANCH_ADMIN".equals(role)) {
                    return true;
                } else if ("FIRST_AREA_AGENT".equals(role)) {
                    return true;
                } else if ("SECOND_AREA_AGENT".equals(role)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * callBack may be null; every result handler then drops the outcome silently.
     */
    public GetSubAccountListPresenter(NetCallBack<GetSubAccountListResponse> callBack) {
        this.callBack = callBack;
    }
    /**
     * Removes, in place, each account whose userid matches the current user's id as text, ignoring
     * case; null entries are skipped and kept.
     */
    private void filterSelf(GetSubAccountListResponse response){
        if(response ==null || response.getAccountLists()==null || response.getAccountLists().size()<=0 ){
            return;
        }
        // Prefixing "" turns the id into a String; e.g. id 123 becomes "123", so an entry with
        // userid "123" is removed.
        String selfUserid =""+Utils.getUcid(DataManager.getInstance().getContext());
        // iterator.remove() lets matching entries be dropped while the list is being walked.
        Iterator<GetSubAccountListResponse.AccountList> iterator = response.getAccountLists().iterator();
        while (iterator.hasNext()){
            GetSubAccountListResponse.AccountList item = iterator.next();
            if(item == null){
                continue;
            }
            if(selfUserid.equalsIgnoreCase(item.userid)){
                iterator.remove();
            }
        }
    }


    /**
     * The request is created once and reused, so each call overwrites the previous limit and
     * offset; e.g. getSubAccountList(LIMIT_ACCOUNT, OFFSET_ACCOUNT) asks for 1 account starting at
     * offset 0.
     */
    public void getSubAccountList(int limit, int offset) {
        if (request == null) {
            request = new GetSubAccountListRequest();
        }
        request.limit = limit;
        request.offset = offset;
        getDataFromNet();
    }

    //网络数据
    private void getDataFromNet() {
        HttpConnectStructProcessContentAdapter<GetSubAccountListResponse> process = new HttpConnectStructProcessContentAdapter<>
                (SUBURL, UrlPreType.DRAPISERVICE, request, TAG, GetSubAccountListResponse.class, false);
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(), process);
        // Passing this as listener routes the outcome back to onSuccess, onIOException or onError
        // below.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, 0);
        runOnNewThread(task);
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        // The base handler runs before the callBack null check, so it runs even when no callback
        // is set.
        super.onSuccess(requestId, data);
        if (callBack == null) {
            return;
        }
        // Any payload that is not a GetSubAccountListResponse is reported as failure code -3
        // instead of being passed on.
        if (data instanceof GetSubAccountListResponse) {
            GetSubAccountListResponse resultData = (GetSubAccountListResponse) data;
            // Filtering happens before delivery, so the callback never receives the current user's
            // own account.
            filterSelf(resultData);
            callBack.onReceivedData(resultData);
        } else {
            callBack.onReceivedDataFailed(-3);
        }
    }

    @Override
    public void onIOException(int requestCode, long failureCode) {
        if (callBack != null) {
            callBack.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onError(int requestCode, ResHeader header) {
        if (callBack != null) {
            // A null header falls back to -3; otherwise getFailureCode supplies the code, with -3
            // as its default argument.
            callBack.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3);
        }
    }

}
