/*
 * Posts to the two endpoints held in the shared config: one request fetches the server's clock,
 * the other uploads a tracking log as protobuf bytes. Each method builds its own DefaultHttpClient
 * per call, sends it through the JVM's default proxy selector, runs one blocking POST, and shuts
 * the connection manager down before returning. Results come back in a Response whose status is
 * STATUS_SUCCESS only when the server answers HTTP 200. Both URLs are read from StatsDataCenter
 * when the object is constructed. They reflect the config held at that moment, and later changes
 * do not reach an existing instance.
 */
package com.baidu.wolf.sdk.fengxi.http;

import android.util.Log;

import com.baidu.wolf.sdk.fengxi.datamodel.StatsDataCenter;
import com.baidu.wolf.sdk.fengxi.utils.LogUtil;
import com.baidu.wolf.sdk.pddata.FXTrackingLogBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ProxySelector;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class FXHttp {
    
    private static final String TAG=FXHttp.class.getSimpleName();
    /**
     * These are the selectors for the type argument of sendData; any other value fails before a
     * request is made.
     */
    public static final int TYPE_FX=0;
    public static final int TYPE_SAMPLE=1;
    
    private static final String URL_SAMPLE="";
    /**
     * Captured once per instance; if this is null, sendData returns STATUS_FAILED without creating
     * a request.
     */
    private String sendDataUrl=StatsDataCenter.getInstance().getStatsFengxiConfig().getSendDataUrl();
    private String getServerTimestampUrl=StatsDataCenter.getInstance().getStatsFengxiConfig().getGetServerTimestampUrl();
    
    private FXTrackingLogBean.FXTrackingLog trackingLog; 
    private GetSendCallBack callBack;
    
    public FXHttp() {
    }
    
    /**
     * Returns the server time in milliseconds, corrected for the round trip. A null URL, a
     * transport error or a non-200 reply gives STATUS_FAILED with no content.
     */
    public Response<Long> getServerTimestamp(){
        Response<Long> response=new Response<>();
        if(getServerTimestampUrl==null){
            LogUtil.d(TAG,"getServerTimestampUrl is null!!!");
            response.setStatus(Response.STATUS_FAILED);
            return response;
        }
        HttpClient httpClient=new DefaultHttpClient();
        // The JVM's proxy settings apply to it, as to the platform's own DefaultHttpClient.
        ((DefaultHttpClient) httpClient).setRoutePlanner(new ProxySelectorRoutePlanner(
                httpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
        HttpParams httpParams=httpClient.getParams();
        // Both the connect wait and the read wait are 10 s, which is much shorter than the 60 s
        // that uploads get.
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        HttpConnectionParams.setSoTimeout(httpParams, 10000);
        
        HttpResponse httpResponse=null;
        HttpPost httpPost=new HttpPost(getServerTimestampUrl);
        // The wall-clock reads around execute measure the round trip, which is later added to the
        // server's value.
        long sTime=System.currentTimeMillis();
        try {
            LogUtil.d(TAG, "getServerTimestamp!");
            httpResponse=httpClient.execute(httpPost);
        } catch (IOException e) {
            e.printStackTrace();
        }
        long eTime=System.currentTimeMillis();
        // An IOException from execute is only printed, so httpResponse stays null and the code
        // stays 0, which falls into the failed branch.
        int statusCode=0;
        if(httpResponse!=null){
            statusCode=httpResponse.getStatusLine().getStatusCode();
        }
        if(statusCode==HttpStatus.SC_OK){
            Log.d(TAG, "getServerTimestamp SC_OK!");
            response.setStatus(Response.STATUS_SUCCESS);
            try {
                // The body must be a plain decimal number. For example, body "1000" with sTime 500
                // and eTime 650 yields content 1150. A read or parse error is only logged.
                String serverTimestr=EntityUtils.toString(httpResponse.getEntity(),"utf-8");
                LogUtil.d(TAG,"getServerTimestamp ="+serverTimestr);
                // 服务器时间加上请求耗时
                long currentTime=Long.parseLong(serverTimestr)+(eTime-sTime);
                response.setContent(currentTime);
                LogUtil.d(TAG,"serveTimestamp ="+currentTime);
            } catch (Exception e) {
                LogUtil.d(TAG,"getServerTimestamp Exception!");
            }
        }else {
            Log.d(TAG, "getServerTimestamp failed!");
            response.setStatus(Response.STATUS_FAILED);
        }
        // Releases this call's connections; each call owns its client, so no connection is kept
        // between calls.
        httpClient.getConnectionManager().shutdown();
        return response;
    }
    
    /**
     * Compresses the whole array in memory into one gzip stream; both streams are closed in
     * finally whether or not writing succeeded.
     */
    public final byte[] gzip(byte[] data) throws IOException {  
        byte[] b = null;  
        ByteArrayOutputStream bos=null;  
        GZIPOutputStream gzip=null;
        try {  
            bos = new ByteArrayOutputStream();  
            gzip = new GZIPOutputStream(bos);  
            gzip.write(data);  
            // finish must come before toByteArray so that the gzip trailer is included in the
            // copied bytes.
            gzip.finish();  
            b = bos.toByteArray();  
        } catch (Exception e) {  
            e.printStackTrace();  
            b = null;  
        } finally {  
            if (gzip != null) {
                gzip.close();  
            }
            if(bos!=null){
                bos.close();  
            }
        }  
        return b;  
    } 

    /**
     * Uploads one tracking log and reports only whether the server answered 200; the response body
     * is never read.
     */
    public Response sendData(FXTrackingLogBean.FXTrackingLog trackingLog,int type){
        Response response=new Response<>();
        if(sendDataUrl==null){
            LogUtil.d(TAG,"sendDataUrl is null!!!");
            response.setStatus(Response.STATUS_FAILED);
            return response;
        }
        HttpClient newHttpClient=new DefaultHttpClient();
        // The JVM's proxy settings apply to it, as to the platform's own DefaultHttpClient.
        ((DefaultHttpClient) newHttpClient).setRoutePlanner(new ProxySelectorRoutePlanner(
                newHttpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
        
      //设置超时  
        HttpParams httpParams=newHttpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 60000);  
        HttpConnectionParams.setSoTimeout(httpParams, 60000);  
        
        String httpPostUrl=null;
        // The type argument picks the default target URL, but the upload-to-sample flag below can
        // replace it.
        switch (type) {
        case TYPE_FX:
            httpPostUrl=sendDataUrl;
            break;
        case TYPE_SAMPLE:
            httpPostUrl=URL_SAMPLE;
            break;
        default:
            response.setStatus(Response.STATUS_FAILED);
            return response;
        }    
        
        // In upload-to-sample mode, uploadSampleUrl overrides the URL chosen by type, and a null
        // sample URL fails the call.
        if(StatsDataCenter.getInstance().getStatsFengxiConfig().isUploadToSample()){
            if(StatsDataCenter.getInstance().getStatsFengxiConfig().getUploadSampleUrl()==null){
                response.setStatus(Response.STATUS_FAILED);
                Log.d(TAG, "fengxi uploadSampleUrl is null");
                return response;
            }
            httpPostUrl=StatsDataCenter.getInstance().getStatsFengxiConfig().getUploadSampleUrl();
        }
        HttpPost httpPost=new HttpPost(httpPostUrl);
        // Both branches send serialized protobuf bytes; only the normal branch gzips them and
        // declares Content-Encoding.
        httpPost.addHeader("Content-Type", "application/protobuf");
        ByteArrayEntity byteArrayEntity=null;
        // Sample uploads carry the serialized log uncompressed, with no Content-Encoding header.
        if(StatsDataCenter.getInstance().getStatsFengxiConfig().isUploadToSample()){
            if(trackingLog == null){
                response.setStatus(Response.STATUS_FAILED);
                return response;
            }
            byteArrayEntity=new ByteArrayEntity(trackingLog.toByteArray());
        }else {
          //请求头  
            httpPost.addHeader("Content-Encoding", "gzip");
            //压缩数据
            if(trackingLog == null){
                
                response.setStatus(Response.STATUS_FAILED);
                return response;
            }
            byte[] datas;
            try {
                // Serializes first and then compresses; an IOException from gzip fails the call
                // before any request goes out.
                datas = gzip(trackingLog.toByteArray());
            } catch (IOException e1) {
                e1.printStackTrace();
                response.setStatus(Response.STATUS_FAILED);
                return response;
            }
            byteArrayEntity = new ByteArrayEntity(datas); 
        }
        httpPost.setEntity(byteArrayEntity);
        
        HttpResponse httpResponse=null;
        try {
            LogUtil.d(TAG, "client.execute sendData");
            httpResponse = newHttpClient.execute(httpPost);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The code stays 0 when execute threw, so a transport failure and a non-200 reply reach
        // the same failed branch.
        int ssc=0;
        if(httpResponse!=null){
            ssc=httpResponse.getStatusLine().getStatusCode();
        }
        if (ssc == HttpStatus.SC_OK) {
            Log.d(TAG, "fengxi sd success!");
            response.setStatus(Response.STATUS_SUCCESS);
        } else {
            Log.d(TAG, "fengxi sd failed!");
            response.setStatus(Response.STATUS_FAILED);
        }
        newHttpClient.getConnectionManager().shutdown();
        return response;
    }
    
    public interface GetSendCallBack{
         void onSuccess();
         void onError();
    }
    
}
