/*
 * Combines three asynchronous business bridge requests into one BusinessBridgeDataDto: the site
 * list, per-site new message counts, and the messages of the first site. The constructor starts
 * the site-list request. Its success callback starts the other two requests. Qualifying answers
 * and listed failures call setBusinessBridgeDataDto, which counts its calls in apiNum and builds
 * the result on the third call. The callbacks share isError and apiNum. Error callbacks forward a
 * failure to the listener while isError is false. Methods 33, 34 and 35 then set isError, so no
 * combined DTO is saved afterwards.
 */
package com.baidu.melvilix.api;

import android.content.Context;

import com.baidu.commonlib.businessbridge.bean.BusinessBridgeDataDto;
import com.baidu.commonlib.businessbridge.bean.GetNewMsgCountResponse;
import com.baidu.commonlib.businessbridge.bean.GetNewMsgRequest;
import com.baidu.commonlib.businessbridge.bean.GetNewMsgResponse;
import com.baidu.commonlib.businessbridge.bean.Message;
import com.baidu.commonlib.businessbridge.bean.SiteInfo;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.SitesIsNull;
import com.baidu.melvilix.dao.BusinessBridgeDao;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.controller.thread.AsyncTaskController.ApiRequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BusinessBridgeApi implements ApiRequestListener{
	
	private String TAG = "BusinessBridgeApi";
	
	/**
	 * Set by error callbacks for methods 33, 34 and 35. Once it is true, later errors are not
	 * forwarded to the listener, and the third counted call builds an empty DTO without saving it.
	 */
	private boolean isError = false;

	private MelvilixAPIRequest melvilixAPIRequest;

	private ApiRequestListener mApiRequestListener;

	private Context mContext;
	
	/**
	 * Counts calls to setBusinessBridgeDataDto. The DTO is built only when the count equals
	 * exactly 3. Because the counter only rises, a fourth call builds nothing.
	 */
	private int apiNum = 0;
	
	private BusinessBridgeDataDto dataDto = null;
	
	private List<SiteInfo> siteInfoList = null;

	private List<GetNewMsgCountResponse> getNewMsgCountResponses = null;

	private GetNewMsgResponse getNewMsgResponse = null;

	/**
	 * Status code of an I/O failure, forwarded only while isError is false.
	 */
	private int errorCode = 0;
	
	/**
	 * Error header forwarded to the listener, taken only while isError is false.
	 */
	private ResHeader mResHeader;
	
	/**
	 * isClickMes only chooses which of two request codes goes with the site-list request. Either
	 * way this object is the callback listener, so the chain starts from here.
	 */
	public BusinessBridgeApi(Context context, ApiRequestListener listener , boolean isClickMes) {
        mContext = context;
        mApiRequestListener = listener;
        melvilixAPIRequest = new MelvilixAPIRequest(mContext);
        if(isClickMes){
        	melvilixAPIRequest.getSitesOfBusinessBridge("118", this, 0);
        }else{
        	melvilixAPIRequest.getSitesOfBusinessBridge("73", this, 0);
        }
    }
	
	@Override
    public void onSuccess(int method, Object obj) {
		LogUtil.I(TAG, "obj===" + obj.toString());
        switch (method) {
            // site list
            case 33: {
                // A non-list or empty site list ends the flow with a SitesIsNull result. apiNum is
                // not advanced in that case, so no combined DTO ever follows.
                if (obj instanceof List<?>) {
                    siteInfoList = (ArrayList<SiteInfo>) obj;
                    if (null != siteInfoList && !siteInfoList.isEmpty()) {
                        
                    	// The counts request covers every listed site, while the message request
                    	// below covers only the first site.
                    	melvilixAPIRequest.getNewMsgCountOfBusinessBridge("76", this, 0, true, siteInfoList);
                        
                        GetNewMsgRequest getNewMsgRequest = new GetNewMsgRequest();
                        // The first site is treated as the default. If it is null, no message
                        // request is made and this answer is not counted.
                        SiteInfo defaultSiteInfo = siteInfoList.get(0);
                        if(null != defaultSiteInfo){
                            getNewMsgRequest.setSiteID(defaultSiteInfo.getSiteid());
                            // -1 is passed as the newest message id, and at most 25 messages are
                            // asked for.
                            getNewMsgRequest.setNewestMsgID(-1L);
                            getNewMsgRequest.setLimit(25L);
                            getNewMsgRequest.setMessageClientId(1);
                            getNewMsgRequest.setMessageProductId(1);
                            
                            melvilixAPIRequest.getNewMsgOfBusinessBridge("79", getNewMsgRequest, this, 0);
                            
                            // Counts the site-list answer toward the three. It runs only after
                            // both follow-up requests are sent.
                            setBusinessBridgeDataDto();
                        }
                    } else {
                        melvilixAPIRequest.saveSitesMessageWhenRefresh(new SitesIsNull(), mApiRequestListener);
                    }
                } else {
                    melvilixAPIRequest.saveSitesMessageWhenRefresh(new SitesIsNull(), mApiRequestListener);
                }
                break;
            }
            // new message counts per site
            case 207:{
                if (obj instanceof List<?>) {
                	getNewMsgCountResponses = (ArrayList<GetNewMsgCountResponse>) obj;
                	// Only a non-null list advances the counter. Any other result leaves apiNum
                	// short of 3.
                	if(null != getNewMsgCountResponses)
                	setBusinessBridgeDataDto();
                }
                break;
            }
            // new messages of the default site
            case 35:{
            	getNewMsgResponse = (GetNewMsgResponse)obj;
            	// A response without a message array is not counted, so the combined DTO would
            	// then never be built.
            	if(null != getNewMsgResponse && null != getNewMsgResponse.getMessage())
            	setBusinessBridgeDataDto();
                break;
            }
        }
    }

	@Override
    public void onIOException(int method, int statusCode) {
        // Forwards the status code before the switch runs. For methods 33 to 35, the switch then
        // sets isError and still counts the call, so the third call finds the error and saves
        // nothing more.
        if (!isError ) {
        	errorCode = statusCode;
        	melvilixAPIRequest.saveSitesMessageWhenRefresh(errorCode, mApiRequestListener);
        }
        LogUtil.E(TAG, "statusCode===" + statusCode);
        switch (method) {
	        case 33:
	        case 34:
	        case 35:{
	        	isError = true;
	        	setBusinessBridgeDataDto();
	            break;
	        }
        }
    }

    @Override
    public void onError(int method, ResHeader resHeader) {
    	// Same pattern as onIOException, but the listener receives the error header instead of a
    	// status code.
    	if (!isError) {
            mResHeader = resHeader;
            melvilixAPIRequest.saveSitesMessageWhenRefresh(mResHeader, mApiRequestListener);
        }
        switch (method) {
	        case 33:
	        case 34:
	        case 35:{
	        	isError = true;
	        	setBusinessBridgeDataDto();
	            break;
	        }
        }
    }
    
    /**
     * On the third call, and only without a recorded error, this merges counts into the site list,
     * tags messages with their site, applies locally stored read and phone states, and saves the
     * DTO. Example: site list, then counts, then messages arrive, so the DTO is saved on the
     * messages call. If the message request fails instead, its error callback is the third call
     * and only the error reaches the listener.
     */
    public void setBusinessBridgeDataDto(){
    	// results are combined once all three requests have answered
    	apiNum ++ ; 
    	if(apiNum == 3){
    		dataDto = new BusinessBridgeDataDto();
    		if (!isError) {
    			// Counts are written onto the matching SiteInfo entries before the list is stored,
    			// so the stored site list already carries them.
    			if(null != getNewMsgCountResponses && getNewMsgCountResponses.size() > 0){
        			dataDto.setGetNewMsgCountResponses(getNewMsgCountResponses);
        			updateSiteList(getNewMsgCountResponses);
        		}
    			dataDto.setSiteInfoList(siteInfoList);
    			
    			if(null != getNewMsgResponse){
            		Message[] messages = getNewMsgResponse.getMessage();
            		
            		 if(null != messages){
            			List<Message> messageList = new ArrayList<Message>();
                    	 for(Message message : messages){
                         	// Each message takes the response's site id, which is the same id
                         	// getMessageStat uses for its lookup.
                         	message.setSiteID(getNewMsgResponse.getSiteID());
                         	messageList.add(message);
                         }
                    	 
                         getMessageStat(messageList,getNewMsgResponse.getSiteID());
                         
                         dataDto.setMessageList(messageList);
            		 }
    				// The newest message number is set even when the message array is null.
    				dataDto.setNewestMsgNum(getNewMsgResponse.getNewestMsgNum());
            	}
            	
            	melvilixAPIRequest.saveSitesMessageWhenRefresh(dataDto, mApiRequestListener);
	        } 
    	}
    }
    
    /**
     * For each count entry, this finds the site whose id has the same numeric value and sets that
     * site's count, stopping at the first match. Null ids and unmatched sites are skipped.
     * Example: counts {site 7 → 3} with sites [5, 7] set site 7's count to 3 and leave site 5
     * unchanged.
     */
    private void updateSiteList(List<GetNewMsgCountResponse> getNewMsgCountResponses){
    	if(null != siteInfoList && !siteInfoList.isEmpty()){
			for(int i = 0; i < getNewMsgCountResponses.size(); i ++){
				GetNewMsgCountResponse mResponse = getNewMsgCountResponses.get(i);
				if(null != mResponse){
					Long siteId = mResponse.getSite_id();
					if(null != siteId){
						for(int j = 0; j < siteInfoList.size(); j++){
							SiteInfo mSiteInfo = siteInfoList.get(j);
							Long id = mSiteInfo.getSiteid();
							if(null != id){
								// The ids are compared with longValue because == on two Long
								// objects would compare references.
								if(siteId.longValue() == id.longValue()){
									mSiteInfo.setCount((long) mResponse.getMsg_cnt());
									break;
								}
							}
						}
					}
				}
			}
			
		}
    }
    /**
     * Looks up stored states for these message ids under the current user and site. A stat of 2
     * marks a message read, and a phone state of 2 marks phoneIsTell. Any other or missing value
     * sets false.
     */
    private void getMessageStat(List<Message> messageList,Long siteID){
      if(null != messageList && !messageList.isEmpty()){
    	  List<Long> msgIDs = new ArrayList<Long>();
    	  for(Message msg : messageList){
    		  msgIDs.add(msg.getMsgID());
    	  }
    	  
    	  BusinessBridgeDao dao = new BusinessBridgeDao();
          Map<Long,Integer> map = dao.getMessageStat(msgIDs, siteID, UmbrellaApplication.USERNAME);
          
          Map<Long,Integer> phoneStateMap = dao.getMessagePhonoeState(msgIDs, siteID, UmbrellaApplication.USERNAME);
          // If the stat map is null, neither flag is set. If only the phone map is null, read
          // flags are set and phone flags are left untouched.
          if(null != map){
        	  for(Message msg : messageList){
      		  	Long msgId = msg.getMsgID();
      		  	Integer stat = map.get(msgId);
      		  		if(null != stat && stat == 2){
      		  			msg.setRead(true);
      		  		}else{
      		  			msg.setRead(false);
      		  		}
      		  	if(null == phoneStateMap){
      		  		continue;
      		  	}
      		  	Integer phoneState = phoneStateMap.get(msgId);
  		  		if(null != phoneState && phoneState == 2){
  		  			msg.setPhoneIsTell(true);
  		  		}else{
  		  			msg.setPhoneIsTell(false);
  		  		}
      	  }
          }
      }
    }
}
