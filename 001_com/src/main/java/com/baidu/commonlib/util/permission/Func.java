/*
 * Holds the callback interfaces for the permission classes; they differ only in their arguments:
 * none, a raw permission-request result, or a list of permission names.
 */
package com.baidu.commonlib.util.permission;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 辅助类
 */
public class Func {

    /**
     * 无参数回调
     */
    public interface Func1 {

        void call();
    }

    /**
     * 权限请求结果回调
     */
    public interface Func2 {

        void call(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }

    /**
     * 权限列表回调
     */
    public interface Func3 {

        void call(List<String> requestList);
    }

}
