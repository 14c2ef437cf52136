/*
 * Sends one statistics log event. It builds a "LogAPI"/"info" request whose body is a serialized
 * empty tracker request. It adds a header made from the current user's session values, puts both
 * in a parameter set with the tracker string, and passes them to AsyncTaskController under the
 * caller's eventFlag.
 */
package com.baidu.securitycenter.utils;

import android.content.Context;

import com.baidu.commonlib.businessbridge.bean.EmptyForTrackerRequest;
import com.baidu.commonlib.melvilix.bean.ApiRequest;
import com.baidu.commonlib.melvilix.bean.Header;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.melvilix.util.MelvilixParameters;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

public final class StatisticsUtils {

    /**
     * The password slot is filled with the session id rather than a password. Username and session
     * id come from static fields on UmbrellaApplication, and the token is looked up through the
     * given context.
     */
    private static Header getHeader3(Context ctx) {

        Header header = new Header();
        header.setUsername(UmbrellaApplication.USERNAME);
        header.setPassword(UmbrellaApplication.SESSIONID);
        header.setToken(ConfigEnvironAttributes.getToken(ctx));
        return header;
    }

    /**
     * 上传日志
     * <p>
     * 上传统计日志到服务端
     * </p>
     * 
     */
    public static void onEvent(Context ctx,String trackerStr,int eventFlag) {
        ApiRequest mApiRequest=new ApiRequest();
        mApiRequest.setServiceName("LogAPI");
        mApiRequest.setMethodName("info");
        EmptyForTrackerRequest emptyForTrackerRequest=new EmptyForTrackerRequest();
        try {
            // If serialization fails, the exception is only printed and parameterJSON is left
            // unset, yet the request is still built and handed off below.
            String parameterJSON = JacksonUtil.obj2Str(emptyForTrackerRequest);
            mApiRequest.setParameterJSON(parameterJSON);
        } catch (JsonGenerationException e1) {
            e1.printStackTrace();
        } catch (JsonMappingException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        MelvilixParameters mParameters=new MelvilixParameters();
        Header header=getHeader3(ctx);        
        mParameters.add("header",header);
        mParameters.add("body",mApiRequest);
        mParameters.add("tracker",trackerStr);
        
        // onEvent returns nothing and reports no outcome; eventFlag is passed through unchanged to
        // the controller.
        new AsyncTaskController(ctx, eventFlag,null,0,mParameters).execute();
    }
}
