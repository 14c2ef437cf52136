/*
 * Fixed set of keys naming the parts of an HTTP connection request.
 */
package com.baidu.commonlib.umbrella.enums;

public enum HttpConnectionSpParameterKeys {
	URL, TRACKER, CONTENT, EXTRAHEADER, GZIP, ISGET, AUTHENTICATIONCHECK,TARGETID,serviceName , methodName
}
