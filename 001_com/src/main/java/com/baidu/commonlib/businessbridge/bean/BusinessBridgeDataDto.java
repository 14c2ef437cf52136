/*
 * Holds business-bridge data: sites, messages, the newest message number and per-site unread
 * counts. init merges those counts into the sites. It maps each SiteNewMsgCountType site ID to its
 * count, then sets the count on every SiteInfo whose siteid has a non-null entry. The setters do
 * not call init, so call it after the lists are in place.
 */
package com.baidu.commonlib.businessbridge.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessBridgeDataDto {
    private List<SiteInfo> siteInfoList;
    private List<Message> messageList; //消息列表
    private Long newestMsgNum;
    private List<GetNewMsgCountResponse> getNewMsgCountResponses;
    private List<SiteNewMsgCountType> siteNewMsgCountTypes;


    /**
     * Example: counts (7→3) and (9→null) with sites 7 and 9 give site 7 a count of 3 and leave
     * site 9 unchanged. For a repeated site ID the last entry wins. Nothing happens if either list
     * is null or empty.
     */
    public void init(){
        //将siteNewMsgCountTypes中的未读数拷贝到对应的SiteInfo
        Map<Long,Long> siteIdAndCountMap = new HashMap<Long,Long>();
        if (this.siteNewMsgCountTypes != null && !this.siteNewMsgCountTypes.isEmpty()){
            for (SiteNewMsgCountType siteNewMsgCountType : siteNewMsgCountTypes) {
                // Null counts are stored as null and then skipped by the lookup below.
                siteIdAndCountMap.put(siteNewMsgCountType.getSiteID(), siteNewMsgCountType.getCount()!=null?siteNewMsgCountType.getCount():null);
            }

            if (this.siteInfoList != null && !this.siteInfoList.isEmpty()){
                for (SiteInfo siteInfo : this.siteInfoList) {
                    Long siteId = siteInfo.getSiteid();
                    if (siteIdAndCountMap.get(siteId)!=null){
                        siteInfo.setCount(siteIdAndCountMap.get(siteId));
                    }
                }
            }
        }



    }

    public List<GetNewMsgCountResponse> getGetNewMsgCountResponses() {
        return getNewMsgCountResponses;
    }

    public List<Message> getMessageList() {
        return messageList;
    }

    public Long getNewestMsgNum() {
        // Returns 0 when no number was set, so callers never get null.
        return newestMsgNum != null?newestMsgNum.longValue():0L;
    }


    public List<SiteInfo> getSiteInfoList() {
        return siteInfoList;
    }

    public List<SiteNewMsgCountType> getSiteNewMsgCountTypes() {
        return siteNewMsgCountTypes;
    }

    public void setGetNewMsgCountResponses(List<GetNewMsgCountResponse> getNewMsgCountResponses) {
        this.getNewMsgCountResponses = getNewMsgCountResponses;
    }

    public void setMessageList(List<Message> messageList) {
        this.messageList = messageList;
    }

    public void setNewestMsgNum(Long newestMsgNum) {
        this.newestMsgNum = newestMsgNum;
    }

    public void setSiteInfoList(List<SiteInfo> siteInfoList) {
        this.siteInfoList = siteInfoList;
    }

    public void setSiteNewMsgCountTypes(List<SiteNewMsgCountType> siteNewMsgCountTypes) {
        this.siteNewMsgCountTypes = siteNewMsgCountTypes;
    }
}
