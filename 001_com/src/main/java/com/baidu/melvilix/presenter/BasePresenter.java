/*
 * Common presenter logic for screens that hold an IBaseView: it receives async API callbacks,
 * turns failures into error-code handling or toast messages, and offers helpers for clearing
 * stored files, checking a file's MD5 and logging out. The constructor uses the view's application
 * context to build the MelvilixAPIRequest. Every later helper reads the context from the same
 * view, so the view must stay non-null for the presenter's lifetime. doLogout and doExit pass this
 * presenter as the listener, so their responses come back through onSuccess, onError and
 * onIOException.
 */
package com.baidu.melvilix.presenter;

import android.util.Log;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.iview.IBaseView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.MD5Util;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.io.File;
import java.util.List;

/**
 * @file: BasePresenter.java
 * @description: Presenter基类
 */
public class BasePresenter implements AsyncTaskController.ApiRequestListener {

    private static final String TAG = "BasePresenter";
    /**
     * Built once in the constructor; both logout paths send their request through it.
     */
    private MelvilixAPIRequest melvilixAPIRequest;
    private IBaseView baseView;

    /**
     * 构造方法
     *
     * @param view
     */
    public BasePresenter(IBaseView view) {
        this.baseView = view;
        melvilixAPIRequest = new MelvilixAPIRequest(this.baseView.getApplicationContext());
    }

    /**
     * 设置menu_guide状态为不可见状态
     */
    public void setMenuGuideInvisible() {
        Utils.saveMenuGuideState(baseView.getApplicationContext(), "menuGuideInvisible");
    }

    /**
     * 功能：回调接口实现，成功时被调用 参数：@param oType; @param oResult;
     */
    @Override
    public void onSuccess(int oType, Object oResult) {

    }

    /**
     * 功能：回调接口实现，失败时被调用 参数：@param oType; @param oErrMsgInfo;
     */
    @Override
    public void onError(int oType, ResHeader mResHeader) {
        // -1 means no failure code was found, so an empty failure list reports nothing; otherwise
        // only the first failure's code is passed on together with the request type.
        int errorCode = -1;
        List<Failure> list = mResHeader.getFailures();
        // 只取第一个失败信息的错误码
        if (list.size() > 0) {
            Failure mFailure = list.get(0);
            errorCode = mFailure.getCode();
        }
        if (errorCode != -1) {
            ConstantFunctions.appBaseErrorCode(baseView.getApplicationContext(), oType, errorCode);
        }
    }

    /**
     * 功能：回调接口实现，IO失败被调用 参数：@param oType; @param resultCode;
     */
    @Override
    public void onIOException(int oType, int resultCode) {
        StringBuffer sb = new StringBuffer();
        // Only result codes -2 and -3 produce a toast, using the net-error and data-error strings
        // respectively; any other code is silently ignored.
        switch (resultCode) {
            case -2:
                sb.append(baseView.getApplicationContext().getString(R.string.net_error));
                baseView.setToastMessage(sb.toString());
                break;

            case -3:
                sb.append(baseView.getApplicationContext().getString(R.string.data_error));
                baseView.setToastMessage(sb.toString());
                break;

            default:
                break;
        }
    }

    public void clearCacheFile() {
        // Empties the contents of both the cache and files directories; delAllFile never deletes
        // the directory it is given, so both directories remain.
        File cacheDir = baseView.getApplicationContext().getCacheDir();
        delAllFile(cacheDir.getPath());
        File fileDir = baseView.getApplicationContext().getFilesDir();
        delAllFile(fileDir.getPath());
    }

    /**
     * 删除文件根目录所有文件
     *
     * @param dir 待删除目录
     * @return 是否删除了子目录
     */
    public boolean delAllFile(String dir) {
        Log.d(TAG, " deleteDirectory(String dir) " + dir);
        // flag turns true once any subdirectory is met. A directory holding only plain files
        // therefore returns false even though its files were deleted, and a missing path or a
        // plain file also returns false.
        boolean flag = false;

        File dirFile = new File(dir);

        if (!dirFile.exists()) {
            return flag;
        }
        if (!dirFile.isDirectory()) {
            return flag;
        }
        String[] tempList = dirFile.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // Avoids a doubled separator when the caller's path already ends with one, e.g. "/a/"
            // + "b" rather than "/a//b".
            if (dir.endsWith(File.separator)) {
                temp = new File(dir + tempList[i]);
            } else {
                temp = new File(dir + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
                Log.d(TAG, " temp.isFile()==" + temp);
            }
            // Once a file has been deleted, isDirectory is false for it, so each entry takes at
            // most one branch.
            if (temp.isDirectory()) {
                // Recurses to empty the subdirectory, then delFolder removes it. delFolder runs
                // delAllFile again before deleting, because File.delete only removes an empty
                // directory.
                delAllFile(dir + "/" + tempList[i]);
                delFolder(dir + "/" + tempList[i]);
                flag = true;
            }
        }

        return flag;
    }

    public void delFolder(String folderPath) {
        try {
            delAllFile(folderPath);
            String filePath = folderPath;
            filePath = filePath.toString();
            File myFilePath = new File(filePath);
            myFilePath.delete();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean checkFileMD5String(String mFilePath, String mMD5String) {
        // Returns false for a null path without hashing; otherwise MD5Util's digest of the file
        // must equal the expected string exactly, case included.
        if (mFilePath != null && MD5Util.md5sum(mFilePath).equals(mMD5String)) {
            return true;
        } else {
            return false;
        }
    }

    public void doLogout() {
        try {
            // The response comes back to this presenter's callbacks; exceptions thrown while
            // sending are only printed.
            melvilixAPIRequest.doLogout("121", this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doExit() {
        try {
            // Records islogout as "false" and closes all activities through the application before
            // the logout request is sent.
            Utils.saveSharedPreferencesValue(baseView.getApplicationContext(), "islogout",
                    "false");
            UmbrellaApplication.getInstance().finishAllActivity();
            melvilixAPIRequest.doLogout("121", this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
