/*
 * Provides one lazily built, shared Apache HttpClient and two helpers that fetch a URL's body as a
 * UTF-8 string with a GET or a form-encoded POST. Both helpers go through getHttpClient, which
 * builds the client once under the class lock. The client pools connections, sets timeouts, does
 * not follow redirects, and uses plain sockets for http on port 80 and MySSLSocketFactory for
 * https on port 443. The helpers return the body only for status 200 and return null on any other
 * status or on any exception.
 */
package com.baidu.commonlib.securitycenter.utils.https;

import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.net.ProxySelector;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class CustomHttpClient {

	private static final String TAG = "CustomHttpClient";

	/** 超时时间 */
	private static final int timeOut = 3*1000;

	// 连接超时时间
	private static final int connTimeOut = 10 * 1000;
	// 获取响应超时时间
	private static final int soTimeOut = 10 * 1000;

    private static final String CHARSET = "UTF-8";
    
    /**
     * Single shared client, created by the first getHttpClient call and reused by every later
     * call; the synchronized method guards it.
     */
    private static HttpClient customerHttpClient;
    
    private CustomHttpClient() {
        
    }
    
	/**
	 * 获取HttpClient实例
	 */
    public static synchronized HttpClient getHttpClient() {
        // The null check runs under the class lock, so concurrent first callers build only one
        // client.
        if(null == customerHttpClient) {
            BasicHttpParams params = new BasicHttpParams();
            // 设置一些基本参数
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);  
            HttpProtocolParams.setContentCharset(params, CHARSET);  
            HttpProtocolParams.setUseExpectContinue(params, true);  
            HttpProtocolParams.setUserAgent(params, "AqApp Android/1.0");  
            // 连接池设置
            ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(20));
            // The pool allows up to 20 connections per host route and 60 in total.
            ConnManagerParams.setMaxTotalConnections(params, 60);
            // 超时设置
            /* 从连接池中取连接的超时时间 */  
            ConnManagerParams.setTimeout(params, timeOut);  
            // Stale checking is off, so a pooled connection that the server has closed is not
            // probed before it is reused.
            HttpConnectionParams.setStaleCheckingEnabled(params, false);
            /* 连接超时 */  
            HttpConnectionParams.setConnectionTimeout(params, connTimeOut);  
            /* 请求超时 */  
            HttpConnectionParams.setSoTimeout(params, soTimeOut);
            HttpConnectionParams.setSocketBufferSize(params, 8192);
            // 不自动跟随重定向
            HttpClientParams.setRedirecting(params, false);

            // 设置我们的HttpClient支持HTTP和HTTPS两种模式  
            SchemeRegistry schReg = new SchemeRegistry();  
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            // The cast holds because getSocketFactory returns a MySSLSocketFactory, which verifies
            // the host name after each TLS handshake.
            MySSLSocketFactory factory = (MySSLSocketFactory) MySSLSocketFactory.getSocketFactory();
            schReg.register(new Scheme("https", factory, 443));

            // 使用线程安全的连接管理来创建HttpClient  
            ThreadSafeClientConnManager conMgr = new ThreadSafeClientConnManager(params, schReg);
            // ThreadSafeClientConnManager lets concurrent get and post calls share this single
            // client.
            customerHttpClient = new DefaultHttpClient(conMgr, params);
            // The JVM's proxy settings apply to it, as to the platform's own DefaultHttpClient.
            ((DefaultHttpClient) customerHttpClient).setRoutePlanner(new ProxySelectorRoutePlanner(
                    customerHttpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
        }
        return customerHttpClient;
    }

	public static String get(String url) {
		String result = null;
		try {
			HttpGet request = new HttpGet(url);
			HttpResponse response = CustomHttpClient.getHttpClient().execute(request);
			// Only HTTP 200 yields a body. A 200 without an entity returns null, and so do 3xx
			// answers, because redirects are not followed.
			if(response.getStatusLine().getStatusCode() == 200)
			{
				HttpEntity entity = response.getEntity();
				if(entity != null)
				{
					result = EntityUtils.toString(entity, CHARSET);
				}
			}else{
				LogUtil.W(TAG, "error on get response");
				// Aborting drops the unread response, so the connection does not stay leased from
				// the pool.
				request.abort();
				return null;
			}
		} catch (Exception e) {
			// Any failure, such as a timeout or an invalid URL, is logged and becomes null, so
			// callers cannot tell errors apart from non-200 answers.
			LogUtil.E("error on get :", e.toString());
			return null;
		}

		return result;
	}

	public static String post(String url, List<NameValuePair> params) {
		String result = null;
		try {
			// Encodes the pairs as a form-urlencoded UTF-8 body; for example, a=1 and b="x y"
			// become a=1&b=x+y.
			HttpEntity post_entitys = new UrlEncodedFormEntity(params, CHARSET);
			HttpEntityEnclosingRequestBase request = new HttpPost(url);
			request.setEntity(post_entitys);
			HttpResponse response = CustomHttpClient.getHttpClient().execute(request);
			if(response.getStatusLine().getStatusCode() == 200)
			{
				HttpEntity entity = response.getEntity();
				if(entity != null)
				{
					result = EntityUtils.toString(entity, CHARSET);
				}
			}else{
				LogUtil.W(TAG, "error on get response");
				// As in get, an answer other than 200 is aborted and yields null.
				request.abort();
				return null;
			}
		} catch (Exception e) {
			LogUtil.E("error on post :", e.toString());
			return null;
		}
		return result;
	}

}
