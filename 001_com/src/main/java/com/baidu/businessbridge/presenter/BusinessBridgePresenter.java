package com.baidu.businessbridge.presenter;

import android.util.Log;

import com.baidu.commonlib.businessbridge.bean.BusinessBridgeDataDto;
import com.baidu.commonlib.businessbridge.bean.Conversation;
import com.baidu.commonlib.businessbridge.bean.EmptyForTrackerRequest;
import com.baidu.commonlib.businessbridge.bean.GetNewMsgCountResponse;
import com.baidu.commonlib.businessbridge.bean.GetNewMsgRequest;
import com.baidu.commonlib.businessbridge.bean.GetNewMsgResponse;
import com.baidu.commonlib.businessbridge.bean.GetOldMsgRequest;
import com.baidu.commonlib.businessbridge.bean.GetOldMsgResponse;
import com.baidu.commonlib.businessbridge.bean.IsBridgeUserData;
import com.baidu.commonlib.businessbridge.bean.IsBridgeUserRequest;
import com.baidu.commonlib.businessbridge.bean.IsBridgeUserResponse;
import com.baidu.commonlib.businessbridge.bean.MarkReadedRequest;
import com.baidu.commonlib.businessbridge.bean.Message;
import com.baidu.businessbridge.bean.MessageChat;
import com.baidu.commonlib.businessbridge.bean.OldMsgInfo;
import com.baidu.commonlib.businessbridge.bean.SiteInfo;
import com.baidu.commonlib.businessbridge.bean.SiteNewMsgCountType;
import com.baidu.commonlib.businessbridge.utils.Utils;
import com.baidu.melvilix.api.BusinessBridgeApi;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.LocalDateIsNull;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.SitesIsNull;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IBusinessBridgeView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BusinessBridgePresenter implements AsyncTaskController.ApiRequestListener {
    private final static String TAG = "BusinessBridgePresenter";

    // Placeholder credentials for the bridge service API
    private static final long APP_ID = 0L;
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    private static int IS_BRIDGE_USER_STATUS_CODE_SUCCESS = 0;
    private static int IS_BRIDGE_USER_STATUS_CODE_FAIL = 1;
    private static int IS_BRIDGE_USER = 1;
    private static int IS_NOT_BRIDGE_USER = 0;

    private boolean isFromNotificationFlag = false;

    public static final String UNREAD_CHAT_COUNT_CHANGE_BROADCAST = "UNREAD_CHAT_COUNT_CHANGE_BROADCAST";

    public static final String UNREAD_CHAT_COUNT_NUMBER = "UNREAD_CHAT_COUNT_NUMBER";

    public List<SiteInfo> siteInfoList = new ArrayList<SiteInfo>();

    public int siteListId = -1;

    public List<Message> listData = new ArrayList<Message>();

    public Map<String, String> splitData = new HashMap<String, String>();

    public List<Message> listDataTemp = new ArrayList<Message>();

    public Map<String, String> splitDataTemp = new HashMap<String, String>();

    public Long mOldestMsgID = -1L;

    public Long mNewestMsgID = -1L;

    public int msgCount = 0;

    public boolean mIsAutoLoadMore = false;

    public boolean mIsHasMore = true;

    public boolean mIsEnableRefresh = true;

    public boolean mIsEnableAutoLoad = true;

    public boolean mIsScrolling = false;

    public boolean mIsRefreshing = false;

    private IBusinessBridgeView view = null;

    private MelvilixAPIRequest melvilixAPIRequest;

    private List<SiteNewMsgCountType> listSiteCount = null;

    private Message[] message;

    private GetNewMsgResponse getNewMsgResponse = null;

    private Conversation mConversation = new Conversation();


    public BusinessBridgePresenter(IBusinessBridgeView iView) {
        view = iView;
        melvilixAPIRequest = new MelvilixAPIRequest(iView.getApplicationContext());
    }

    public void setNotificationFlag(boolean flag) {
        this.isFromNotificationFlag = flag;
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
        case 35:
            if (obj instanceof LocalDateIsNull) {
                getNewMsg(0);
            } else {
                getNewMsgResponse = (GetNewMsgResponse) obj;
                message = getNewMsgResponse.getMessage();
                if (getNewMsgResponse.getNewestMsgNum().longValue() != 0L) {
                    if (siteInfoList != null && siteListId != -1 && siteListId < siteInfoList.size()) {
                        siteInfoList.get(siteListId).setCount(0L);
                        view.notifyConnectAdapter();
                    }
                    if ((view != null) && (view.getApplicationContext() != null)) {
                        view.setToastMessage(view.getApplicationContext().getString(R.string.business_bridge_get_new_message));
                    }
                    parseNewestMesg(message);
                } else {
                    parseNewestMesg(message);
                }
                view.resetLoadingProgress();
            }
            break;

        case 33:
            if (obj instanceof LocalDateIsNull) {
                view.setListViewVisibility(false);
                view.setRelativeLayoutVisibility(true, 1);
                melvilixAPIRequest.getSitesOfBusinessBridge("75", this, 0);
            } else if (obj instanceof List) {
                List<SiteInfo> tempAddAdvinceList = (ArrayList<SiteInfo>) obj;
                siteInfoList = tempAddAdvinceList;
                if ((siteInfoList != null) && (siteInfoList.size() != 0)) {
                    handleGetMessageBoardSiteList();
                } else {
                    view.setCommunicationTitle();
                    view.setCommunication_title_imageVisibility(false);
                    view.resetLoadingProgress();
                }
            } else {
                view.resetLoadingProgress();
            }
            break;

        case 38:
            if (obj instanceof BusinessBridgeDataDto) {
                view.setListViewVisibility(true);
                view.setRelativeLayoutVisibility(false, -1);
                BusinessBridgeDataDto businessBridgeDataDto = (BusinessBridgeDataDto) obj;
                siteInfoList = businessBridgeDataDto.getSiteInfoList();

                if ((siteInfoList == null) || (siteInfoList.size() == 0)) {
                    view.setCommunicationTitle();
                    view.setCommunication_title_imageVisibility(false);
                    view.resetBusBriRequestState();
                    break;
                }
                List<GetNewMsgCountResponse> getNewMsgCountResponses = businessBridgeDataDto
                        .getGetNewMsgCountResponses();
                long num = parseMsgConuts(getNewMsgCountResponses);
                UmbrellaMainActivity.unreadBusinessMesCount = num;
                view.setMesBoardCountForTab((int) num);
                handleMessageBoardRefresh(businessBridgeDataDto);
            } else if (obj instanceof SitesIsNull) {
                view.setCommunicationTitle();
                view.setCommunication_title_imageVisibility(false);
                if (siteInfoList != null) {
                    siteInfoList.clear();
                }
                view.resetBusBriRequestState();
                view.setListViewVisibility(false);
                view.setRelativeLayoutVisibility(true, 1);
            }
            view.resetLoadingProgress();
            break;

        case 36:
            if (obj instanceof GetOldMsgResponse) {
                GetOldMsgResponse oldResponse = (GetOldMsgResponse) obj;
                if (oldResponse != null && oldResponse.getData() != null && oldResponse.getData().size() > 0
                        && oldResponse.getData().get(0) != null
                        && oldResponse.getData().get(0).getMsg_list() != null) {

                    message = changeOldMsgsToMsgs(oldResponse.getData().get(0).getMsg_list());
                    int size = message.length;
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Sort the messages newest first
                    for (int i = 0; i < size; i++) {
                        for (int j = (size -1); j > i; j--) {
                            try {
                                Date date1 = fmt.parse(message[j].getTime());
                                Date date2 = fmt.parse(message[j - 1].getTime());
                                if (date1.after(date2)) {
                                    Message temp1 = new Message();
                                    temp1.setContact(message[j].getContact());
                                    temp1.setContent(message[j].getContent());
                                    temp1.setGuestName(message[j].getGuestName());
                                    temp1.setRead(message[j].getRead());
                                    temp1.setLocation(message[j].getLocation());
                                    temp1.setMsgID(message[j].getMsgID());
                                    temp1.setOpt(message[j].getOpt());
                                    temp1.setPhone(message[j].getPhone());
                                    temp1.setPhoneIsTell(message[j].getPhoneIsTell());
                                    temp1.setSiteID(message[j].getSiteID());
                                    temp1.setTime(message[j].getTime());

                                    message[j]= message[j - 1];
                                    message[j - 1]= temp1;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    LogUtil.I(TAG, "message.length====" + message.length);
                    if (message.length < Constants.BRIDGE_NUM_OF_PAGE) {
                        mIsHasMore = false;
                    } else {
                        mIsHasMore = true;
                    }
                    for (int i = 0; i < message.length; i++) {
                        mOldestMsgID = message[i].getMsgID();
                        String datetime = message[i].getTime();
                        if (datetime.length() > 9) {
                            String date = datetime.substring(0, 10);
                            if (!splitData.containsValue(date)) {
                                Message msg = new Message();
                                msg.setTime(date);
                                listData.add(msg);
                                splitData.put(date, date);
                            }
                        }
                        listData.add(message[i]);
                    }
                } else {
                    mIsHasMore = false;
                }
                setData();
            }
            break;

        case 207:
            if (obj instanceof List) {
                List<GetNewMsgCountResponse> getNewMsgCountResponses = (ArrayList<GetNewMsgCountResponse>) obj;
                long num = parseMsgConuts(getNewMsgCountResponses);
                UmbrellaMainActivity.unreadBusinessMesCount = num;
                view.setMesBoardCountForTab((int) num);
                updateSiteList(getNewMsgCountResponses);
                if (isFromNet(getNewMsgCountResponses)) {
                    Long defaultSiteNewMsgCount = siteInfoList.get(0).getCount();
                    if (defaultSiteNewMsgCount != null
                            && UmbrellaMainActivity.unreadBusinessMesCount > (defaultSiteNewMsgCount - 1)) {
                        UmbrellaMainActivity.unreadBusinessMesCount =
                                UmbrellaMainActivity.unreadBusinessMesCount - defaultSiteNewMsgCount;
                    }
                    getNewMsg(0);
                } else {
                    getNewMsg(3);
                }
            }
            break;

        case 206:
            if (obj instanceof IsBridgeUserResponse) {
                IsBridgeUserResponse response = (IsBridgeUserResponse) obj;
                if (response.getStatus() == IS_BRIDGE_USER_STATUS_CODE_SUCCESS && response.getData() != null) {
                    List<IsBridgeUserData> datas = response.getData();
                    IsBridgeUserData data = datas.get(0);
                    int bridge_status = data.getBridge_status();
                    if (bridge_status == IS_BRIDGE_USER) {
                        if (isFromNotificationFlag)  {
                            view.buttonRefreshData();
                        } else {
                            getLoaclSitesOfBusinessBridge();
                        }
                        break;
                    } else {
                        view.setRelativeLayoutVisibility(true, 0);
                    }
                }
            }
            view.resetLoadingProgress();
            break;

        case 208:
            LogUtil.D(TAG, "mark business bridge readed!");
            break;

        case 118:
            if (obj != null) {
                List<Conversation> conversations = (List<Conversation>) obj;
                LogUtil.I(TAG, "ACTION_BUSINESS_BRIDGE_CONVERSIONERS");
                int conversationsMesSum = 0;
                int size = conversations.size();
                for (int i = 0; i < size; i++) {
                    conversationsMesSum += conversations.get(i).getNaturalUnreadCount();
                }
                Constants.setConversionMesCount(conversationsMesSum);
                if (conversations.size() == 0) {
                    view.setChatRelativeLayoutVisibility(true);
                } else {
                    view.setChatRelativeLayoutVisibility(false);
                    removeDuplicate(conversations);
                    Collections.sort(conversations);
                    view.setListConversationForAdapter(conversations);
                }
                view.setConversationCountForTab(conversationsMesSum);
            }
            break;

        case 119:
        case 120:
        case 121:
        case 122:
        case 146:
        case 168:
            findAllConversations();
            break;

        case 123:
            if (obj != null) {
                List<Conversation> conversations = (List<Conversation>) obj;
                if (conversations.size() == 0) {
                    insertConversation(mConversation);
                } else {
                    updateConversation(mConversation);
                }
                if (conversations.size() > 100) {
                    deleteOverConversations();
                }
            }
            break;

        default:
            break;
        }
    }

    private boolean isFromNet(List<GetNewMsgCountResponse> newMsgCountResponseList) {
        if (siteInfoList == null || siteInfoList.isEmpty()) {
            return false;
        }

        Long defaultSiteId = siteInfoList.get(0).getSiteid();
        if (defaultSiteId != null) {
            for (int i = 0; i < newMsgCountResponseList.size(); i++) {
                if ((newMsgCountResponseList.get(i) != null) && (newMsgCountResponseList.get(i).getSite_id() != null)) {
                    if ((defaultSiteId.longValue() == newMsgCountResponseList.get(i).getSite_id().longValue())
                            && (newMsgCountResponseList.get(i).getMsg_cnt() > 0)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static Message[] changeOldMsgsToMsgs(HashMap<Long, OldMsgInfo> oldMsgs) {
        int sum = oldMsgs.keySet().size();
        Message[] mess = new Message[sum];

        Iterator<Map.Entry<Long, OldMsgInfo>> iter = oldMsgs.entrySet().iterator();
        int i = 0;
        while (iter.hasNext()) {
            Map.Entry<Long, OldMsgInfo> entry = iter.next();
            OldMsgInfo val = entry.getValue();
            mess[i++] = changeOldMsgToMsg(val);
        }

        return mess;
    }

    public static Message changeOldMsgToMsg(OldMsgInfo oldMsg) {
        Message mess = new Message();
        mess.setContent(oldMsg.getContent());
        mess.setGuestName(oldMsg.getName());
        mess.setRead(oldMsg.getRead() > 0 ? true : false);
        mess.setLocation(oldMsg.getFrom());
        mess.setMsgID(oldMsg.getMessid());

        ArrayList<String> opt = new ArrayList<String>();
        if ((oldMsg.getName() != null && !"".equals(oldMsg.getName().trim()))) {
            opt.add("姓名:" + oldMsg.getName());
        }
        if ((oldMsg.getEmail() != null && !"".equals(oldMsg.getEmail().trim()))) {
            opt.add("邮箱:" + oldMsg.getEmail());
        }
        if ((oldMsg.getFrom() != null && !"".equals(oldMsg.getFrom().trim()))) {
            opt.add("地址:" + oldMsg.getFrom());
        }

        if (opt.size() != 0) {
            String[] opts = new String[opt.size()];
            opt.toArray(opts);
            mess.setOpt(opts);
        }

        mess.setContact(oldMsg.getContact());
        mess.setPhoneIsTell(false);
        mess.setPhone(new String[] {oldMsg.getTel()});
        mess.setSiteID(oldMsg.getSiteid());
        mess.setTime(oldMsg.getTime());

        return mess;
    }

    public static OldMsgInfo changeOldMsgToMsg(Message msg) {
        OldMsgInfo mess = new OldMsgInfo();
        mess.setContent(msg.getContent());
        mess.setName(msg.getGuestName());
        mess.setRead(msg.getRead() == true ? 1 : 0);
        mess.setFrom(msg.getLocation());
        mess.setMessid(msg.getMsgID());

        String[] opts = msg.getOpt();
        for (int i = 0; opts != null && i < opts.length; i++) {
            if (opts[i].contains("姓名:")) {
                mess.setName(opts[i].substring("姓名:".length()));
            } else if (opts[i].contains("邮箱:")) {
                mess.setEmail(opts[i].substring("邮箱:".length()));
            } else if (opts[i].contains("地址:")) {
                mess.setFrom(opts[i].substring("地址:".length()));
            }
        }

        mess.setContact(msg.getContact());
        mess.setTel(msg.getPhone()[0]);
        mess.setSiteid(msg.getSiteID());
        mess.setTime(msg.getTime());

        return mess;
    }

    public long parseMsgConuts(List<GetNewMsgCountResponse> newMsgCountResponseList) {
        long num = 0;
        if (newMsgCountResponseList == null || newMsgCountResponseList.isEmpty()) {
            return num;
        }

        for (GetNewMsgCountResponse response : newMsgCountResponseList) {
            if (response != null) {
                if (response.getMsg_cnt() != 0) {
                    num += response.getMsg_cnt();
                }
            }
        }
        return num;
    }

    private void updateSiteList(List<GetNewMsgCountResponse> getNewMsgCountResponses) {
        if ((siteInfoList == null) || siteInfoList.isEmpty()) {
            return;
        }
        for (int i = 0; i < getNewMsgCountResponses.size(); i++) {
            GetNewMsgCountResponse mResponse = getNewMsgCountResponses.get(i);
            if (mResponse == null) {
                continue;
            }
            Long siteId = mResponse.getSite_id();
            if (siteId == null) {
                continue;
            }

            for (int j = 0; j < siteInfoList.size(); j++) {
                SiteInfo mSiteInfo = siteInfoList.get(j);
                Long id = mSiteInfo.getSiteid();
                if (id == null) {
                    continue;
                }
                if (siteId.longValue() == id.longValue()) {
                    mSiteInfo.setCount((long) mResponse.getMsg_cnt());
                    break;
                }
            }
        }
        view.notifyConnectAdapter();
    }

    private void handleMessageBoardRefresh(BusinessBridgeDataDto businessBridgeDataDto) {
        if (view != null) {
        view.setCommunication_title_imageVisibility(true);
        if ((siteInfoList != null) && (siteInfoList.get(0) != null)) {
            String text = siteInfoList.get(0).getUrl();
            if (ConstantFunctions.length(text) > 16) {
                text = ConstantFunctions.sub_8_String(text);
            }
            view.setCommunicationTitle(text);
            siteListId = 0;
            view.notifyConnectAdapter();
            view.changeCommunicationListFrame();

            List<Message> messageList = businessBridgeDataDto.getMessageList();
            int length = messageList.size();
            LogUtil.I(TAG, "length===================" + length);
            message = null;
            message = new Message[length];
            for (int i = 0; i < length; i++) {
                message[i] = messageList.get(i);
            }
            parseNewestMesg(message);
            long newestMsgNum1 = businessBridgeDataDto.getNewestMsgNum();
            if (newestMsgNum1 != 0) {
                view.setToastMessage("成功获取到" + newestMsgNum1 + "条客户留言");
                if (siteInfoList != null) {
                    siteInfoList.get(0).setCount(0L);
                    view.notifyConnectAdapter();
                    view.changeCommunicationListFrame();
                }
            }
        }
        }
    }

    private void handleGetMessageBoardSiteList() {
        view.setListViewVisibility(true);
        view.setRelativeLayoutVisibility(false, -1);
        view.setCommunication_title_imageVisibility(true);
        String text = siteInfoList.get(0).getUrl();
        view.changeCommunicationListFrame();
        if (ConstantFunctions.length(text) > 16) {
            text = ConstantFunctions.sub_8_String(text);
        }
        view.setCommunicationTitle(text);
        view.notifyConnectAdapter();
        getMsgCount();
        siteListId = 0;
    }

    @Override
    public void onError(int method, ResHeader mResHeader) {
        LogUtil.I(TAG, "mResHeader" + mResHeader);
        businessBridgeErrorCode(method, mResHeader);
        view.resetBusBriRequestState();
        view.onListViewRefreshComplete();
        view.resetLoadingProgress();
    }

    public void businessBridgeErrorCode(int method, ResHeader mResHeader) {
        int statusCode = -1;
        String content = "";
        List<Failure> failures = mResHeader.getFailures();
        if (failures.size() > 0) {
            Failure mFailure = failures.get(0);
            statusCode = mFailure.getCode();
            content = mFailure.getContent();
        }
        switch (statusCode) {
        case 9030:
            view.setToastMessage(view.getApplicationContext().getString(R.string.errorcode_9030_1) + content
                    + view.getApplicationContext().getString(R.string.errorcode_9030_2) + "#" + statusCode);
            break;

        default:
            view.onError(method, mResHeader);
            break;
        }
    }

    @Override
    public void onIOException(int method, int statusCode) {
        view.onIOException(method, statusCode);
        view.resetBusBriRequestState();
        view.onListViewRefreshComplete();
        view.resetLoadingProgress();
    }

    public void getOldMesg(Message msg) {
        if ((siteInfoList == null) || (siteInfoList.size() == 0)) {
            return;
        }
        GetOldMsgRequest mGetOldMsgRequest = new GetOldMsgRequest();
        mGetOldMsgRequest.setApp_id(APP_ID);
        mGetOldMsgRequest.setMsg_id(msg.getMsgID());
        long currentTime = System.currentTimeMillis();
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("app_id", APP_ID + "");
        map.put("msg_id", msg.getMsgID() + "");
        map.put("site_id", siteInfoList.get(siteListId).getSiteid() + "");
        map.put("user_id", UmbrellaApplication.UCID + "");
        map.put("app_secret", APP_SECRET);
        map.put("time_stamp", currentTime / 1000 + "");

        mGetOldMsgRequest.setSign(Utils.getSign(map));
        mGetOldMsgRequest.setSite_id(siteInfoList.get(siteListId).getSiteid());
        mGetOldMsgRequest.setTime_stamp(currentTime / 1000);
        mGetOldMsgRequest.setUser_id(UmbrellaApplication.UCID);
        melvilixAPIRequest.getOldMsgOfBusinessBridge(mGetOldMsgRequest, this);

    }

    public void markMessageReaded(Message msg) {
        MarkReadedRequest request = new MarkReadedRequest();
        request.setUser_id(UmbrellaApplication.UCID);
        request.setSite_id(msg.getSiteID());
        request.setMsg_id(msg.getMsgID());
        request.setApp_id(APP_ID);
        long currentTime = System.currentTimeMillis();
        request.setTime_stamp(currentTime / 1000);

        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("app_id", APP_ID + "");
        map.put("msg_id", msg.getMsgID() + "");
        map.put("site_id", msg.getSiteID() + "");
        map.put("user_id", com.baidu.melvilix.util.Utils.getUcid(view.getApplicationContext()) + "");
        map.put("app_secret", APP_SECRET);
        map.put("time_stamp", currentTime / 1000 + "");

        request.setSign(Utils.getSign(map));
        melvilixAPIRequest.markBusinessBridgeReaded("markReaded", request, this, 0);
    }

    public void getMsgCount() {
        melvilixAPIRequest.getNewMsgCountOfBusinessBridge("78", this,
                0, true, siteInfoList);
    }

    public void getNewMsg(int type) {
        if ((siteInfoList == null) || (siteInfoList.size() == 0)
                || (siteInfoList.get(siteListId) == null)) {
            view.onListViewRefreshComplete();
            view.resetBusBriRequestState();
            return;
        }
        GetNewMsgRequest mGetNewMsgRequest = new GetNewMsgRequest();
        mGetNewMsgRequest.setSiteID(siteInfoList.get(siteListId).getSiteid());
        mGetNewMsgRequest.setNewestMsgID(-1L);
        mGetNewMsgRequest.setLimit(Constants.BRIDGE_NUM_OF_PAGE);
        mGetNewMsgRequest.setMessageClientId(1);
        mGetNewMsgRequest.setMessageProductId(1);
        melvilixAPIRequest.getNewMsgOfBusinessBridge("80",
                mGetNewMsgRequest, this, type);
        LogUtil.I(TAG, "type=========================" + type);
    }

    public void isBridgeUser() {
        IsBridgeUserRequest request = new IsBridgeUserRequest();
        request.setApp_id((int) APP_ID);
        long currentTime = System.currentTimeMillis();
        request.setTime_stamp(currentTime / 1000);
        request.setSign(Utils.getSign((int) APP_ID, com.baidu.melvilix.util.Utils.getUcid(view
                .getApplicationContext()), APP_SECRET, currentTime / 1000));
        view.showLoadingProgress();
        melvilixAPIRequest.isBridgeUser("isBridgeUser", request, this, 0);
    }

    public void getLoaclSitesOfBusinessBridge() {
        melvilixAPIRequest.getSitesOfBusinessBridge("74", this,
                3);
    }

    public void sendBusinessBridgeApiRequest(boolean isCallBack) {
       new BusinessBridgeApi(view.getApplicationContext(), this, isCallBack);
    }

    public void saveMessageStat(Message msg) {
        melvilixAPIRequest.saveMessageStat(this, msg);
    }

    public void refreshData() {
        mIsEnableAutoLoad = false;
        mIsEnableRefresh = false;
        mIsRefreshing = true;
        listDataTemp.clear();
        splitDataTemp.clear();
        getNewMsg(0);

    }

    public void refreshingAndChangeState() {
        mIsEnableAutoLoad = false;
        mIsEnableRefresh = false;
        mIsRefreshing = true;
        listDataTemp.clear();
        splitDataTemp.clear();
    }

    public void autoLoadMore() {
        mIsEnableAutoLoad = false;
        mIsEnableRefresh = false;
        mIsAutoLoadMore = true;
        if (mIsHasMore) {
            view.setMoreProgressBarVisibility(true);
            if (listData != null && listData.size() > 0) {
                getOldMesg(listData.get(listData.size() - 1));
            }
        }
    }

    public void parseNewestMesg(Message[] message) {
        if (message == null) {
            mIsHasMore = false;
            view.onListViewRefreshComplete();
            setData();
            view.setRelativeLayoutVisibility(true, 1);
        } else  {
            LogUtil.I(TAG, "message.length====" + message.length);
            if (message.length < Constants.BRIDGE_NUM_OF_PAGE) {
                mIsHasMore = false;
            } else {
                mIsHasMore = true;
            }

            for (int i = 0; i < message.length; i++) {
                mOldestMsgID = message[i].getMsgID();
                String datetime = message[i].getTime();
                if (datetime.length() > 9) {
                    String date = datetime.substring(0, 10);
                    if (!splitDataTemp.containsValue(date)) {
                        Message msg = new Message();
                        msg.setTime(date);
                        listDataTemp.add(msg);
                        splitDataTemp.put(date, date);
                    }
                }
                listDataTemp.add(message[i]);
            }
            view.onListViewRefreshComplete();
            setData();
        }
    }

    public void setData() {
        if (!mIsScrolling || mIsRefreshing || mIsAutoLoadMore || view.getListviewisPullRefreshing()) {
            reloadData();
        }
        Log.d(TAG, " XXX handler mIsScrolling = " + mIsScrolling
                + ";mIsRefreshing=" + mIsRefreshing
                + ";mIsAutoLoadMore=" + mIsAutoLoadMore
                + ";pullRefresh=" + view.getListviewisPullRefreshing());
        if (mIsAutoLoadMore && !mIsRefreshing && !view.getListviewisPullRefreshing()) {
            mIsAutoLoadMore = false;
        } else {
            view.setRefreshButtonVisibility(true);
            view.onListViewRefreshComplete();
        }
    }

    public void reloadData() {
        if (mIsAutoLoadMore) {
            view.notifyBaDataSetChanged();
        } else {
            if (!mIsScrolling || mIsRefreshing || view.getListviewisPullRefreshing()) {
                mIsRefreshing = false;
                LogUtil.I(TAG, "===========================================");
                listData.clear();
                splitData.clear();
                splitData.putAll(splitDataTemp);
                listData.addAll(listDataTemp);
                splitDataTemp.clear();
                listDataTemp.clear();
                view.notifyBaDataSetChanged();
            }
        }
        view.setReloadDataUI();
        mIsEnableRefresh = true;
        mIsEnableAutoLoad = true;
    }

    public void processMesaage(MessageChat messageChat) {
        mConversation.setId(messageChat.getMsgId());
        long uid = messageChat.getOppositeUid();
        mConversation.setMsgBody(messageChat.getDisplayMsg());
        mConversation.setOppositeUid(uid);
        mConversation.setMsgCtime(messageChat.getMsgCtime());
        mConversation.setMsgType(0);
        mConversation.setOppositeDisplayName(messageChat.getDisplayName());
        updateOrInsertMsg(mConversation);
    }

    public void setConversationAsReaded(long oppositeUid) {
        melvilixAPIRequest.setConversationAsReaded(oppositeUid, this);
    }

    public void updateOrInsertMsg(Conversation conversation) {
        findConversationByOppsiteUid(conversation);
    }

    public void insertConversation(Conversation conversation) {
        melvilixAPIRequest.saveConversations(conversation, this);
    }

    public void deleteConversation(Conversation conversation) {
        melvilixAPIRequest.deleteConversations(conversation, this);
    }

    public void updateConversation(Conversation conversation) {
        melvilixAPIRequest.updateConversations(conversation, this);
    }

    public void deleteOverConversations() {
        melvilixAPIRequest.deleteOverConversations(this);
    }

    public void findConversationByOppsiteUid(Conversation conversation) {
        melvilixAPIRequest.findConversationByOppsiteUid(conversation, this);
    }

    public void findAllConversations() {
        melvilixAPIRequest.getAllConversations(this);
    }

    public void setAllVisitorsOffline() {
        melvilixAPIRequest.setAllVisitorsOffline(this);
    }

    public void collectionBusinessNewUserNum() {
        EmptyForTrackerRequest collectionUseDataRequest = new EmptyForTrackerRequest();
        melvilixAPIRequest.collectionBusinessUserData("260",
                collectionUseDataRequest, this);
    }

    public void removeDuplicate(List list)  {
        HashSet uniqueItems = new HashSet(list);
        list.clear();
        list.addAll(uniqueItems);
    }
}
