/*
 * Response envelope holding an error code (0 by default), a short error message, an optional error
 * detail text and a typed data payload. The detail can be filled from a throwable's stack trace.
 * toString prints an array payload element by element through a helper, not as an array reference.
 */
package com.baidu.drapi.drps.common.service.bo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Arrays;

/**
 * 基础返回类，包含请求的基础结果数据.
 */
public class BaseResponse<T extends Serializable> implements Serializable {
    
    private static final long serialVersionUID = -8795124778163472151L;
    // 错误代码
    private int errorCode = 0;
    // 错误信息关键词
    private String errorMsg = null;
    // 错误内容, 若没有为null
    private String errorContent;
    // 数据主体部分
    private T data;
    
    /**
     * Prints the full stack trace, causes included, into an in-memory stream and decodes it with
     * the platform default charset, replacing any earlier content.
     */
    public void setExceptionToErrorContent(Throwable e) {
    	ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stream = new PrintStream(out);
		e.printStackTrace(stream);
    	this.errorContent = new String(out.toByteArray());
    }
    
    public int getErrorCode() {
        return errorCode;
    }
    
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
    
    public String getErrorMsg() {
        return errorMsg;
    }
    
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
    
    public String getErrorContent() {
        return errorContent;
    }
    
    public void setErrorContent(String errorContent) {
        this.errorContent = errorContent;
    }
    
    public T getData() {
        return data;
    }
    
    public void setData(T data) {
        this.data = data;
    }
    
    @Override
    public String toString() {
        // Arrays print element by element, whether of objects, like String[] in main, or of
        // primitives.
        if (this.data != null && this.data.getClass().isArray()) {
            return "BaseResponse [errorCode=" + this.errorCode + ", errorMsg="
                    + this.errorMsg + ", errorContent=" + this.errorContent
                    + ", data=" + arrayToString(this.data)
                    + "]";
        }
        return "BaseResponse [errorCode=" + this.errorCode + ", errorMsg="
                + this.errorMsg + ", errorContent=" + this.errorContent
                + ", data=" + this.data + "]";
    }
    
    /**
     * Wrapping the array in an Object[] lets deepToString handle both object and primitive arrays;
     * the outer brackets this adds are then cut off. For {"aaa", "bbb"} it yields "[[aaa, bbb]]",
     * which is trimmed to "[aaa, bbb]".
     */
    private static String arrayToString(Object array) {
        String s = Arrays.deepToString(new Object[] {array});
        return s.substring(1, s.length() - 1);
    }
    
    /**
     * Prints errorCode=0, errorMsg=null, errorContent=null and data=[aaa, bbb].
     */
    public static void main(String[] args) {
        BaseResponse<String[]> a = new BaseResponse<>();
        String[] data = {"aaa", "bbb"};
        a.setData(data);
        System.out.println(a);
    }

}
