/*
 * Turns a feedback-list reply in JSON into the server code plus either an error detail or the
 * returned messages, with every failure reported as a null result rather than an exception.
 */
package com.baidu.wolf.sdk.feedback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class FeedBackListResponse {
    private static final String KEY_BODY = "body";
    private static final String KEY_CODE = "code";
    private static final String KEY_CODE_DETAIL = "codeDetail";
    private static final String KEY_MESSAGES = "messageReplyInfo";
    public int code;
    public String codeDetail;
    public List<Message> messageReplyInfo;
    public FeedBackListResponse(){}

    /**
     * Reads the code from the nested "body" object; a nonzero code fills only codeDetail.
     * Malformed JSON or a missing required key makes the outer catch return null.
     */
    public static FeedBackListResponse fromJsonString(String json){
        try {
            FeedBackListResponse response = new FeedBackListResponse();
            JSONObject obj = new JSONObject(json);
            obj = obj.getJSONObject(KEY_BODY);
            response.code = obj.getInt(KEY_CODE);
            if(response.code != 0){
                response.codeDetail = obj.getString(KEY_CODE_DETAIL);
            }else{
                JSONArray array = null;
                // A missing messageReplyInfo is tolerated here, so a code-0 reply without it still
                // returns a response whose list is null.
                try {
                    array = obj.getJSONArray(KEY_MESSAGES);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // An empty array also leaves the list null rather than empty.
                if(array!=null && array.length() > 0){
                    response.messageReplyInfo = new ArrayList<Message>();
                    JSONObject messageObject;
                    Message message;
                    for(int i = 0 ; i < array.length() ; i++){
                        // One malformed element, say one lacking createTime, aborts the whole
                        // parse and returns null.
                        messageObject = array.getJSONObject(i);
                        message = new Message();
                        message.content = messageObject.getString(Message.KEY_CONTENT);
                        message.type = messageObject.getInt(Message.KEY_TYPE);
                        message.createTime = messageObject.getLong(Message.KEY_CREATE_TIME);
                        message.sendStatus = Message.STATUS_SUCCESS;
                        response.messageReplyInfo.add(message);
                    }
                }
            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
