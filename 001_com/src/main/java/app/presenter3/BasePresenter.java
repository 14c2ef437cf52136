/*
 * Shared presenter base that keeps a view and a request helper built from the view's application
 * context, and acts as its own API listener. API failures become error handling or toasts. It also
 * offers cache clearing by recursive file deletion, an MD5 comparison and a menu-guide flag save.
 * The view must be non-null at construction, because the constructor reads its application context
 * at once.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IBaseView;
import com.baidu.commonlib.melvilix.util.MD5Util;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.mainuilib.R;

import java.io.File;

/**
 * Presenter基类，专注于提供presenter常用基础功能
 */
public class BasePresenter implements ApiRequestListener {

    public static final String TAG = "BasePresenter";

    public IBaseView view;
    public MelvilixAPIRequest request;

    public BasePresenter(IBaseView view) {
        this.view = view;
        request = new MelvilixAPIRequest(this.view.getApplicationContext());
    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        // Only the children of the cache and files directories are deleted, so both directories
        // themselves remain.
        deleteDirectory2(view.getApplicationContext().getCacheDir().getPath());
        deleteDirectory2(view.getApplicationContext().getFilesDir().getPath());
    }

    /**
     * 删除文件夹下面所有文件
     */
    public boolean deleteDirectory2(String dir) {
        // Deletes the plain files directly under dir, and for each subdirectory recurses and then
        // removes it. Returns false when dir is missing or not a directory. Returns true only if
        // at least one subdirectory was met, so a folder holding only plain files yields false
        // even after they are deleted.
        LogUtil.D(TAG, " deleteDirectory(String dir) " + dir);
        File folder = new File(dir);
        if (!folder.exists())
            return false;
        if (!folder.isDirectory())
            return false;

        boolean isDeleted = false;

        String[] file_list = folder.list();
        File temp = null;

        for (int i = 0; i < file_list.length; i++) {
            // The check avoids a doubled separator when dir already ends with one, e.g. "/a/" plus
            // "x" gives "/a/x".
            if (dir.endsWith(File.separator)) {
                temp = new File(dir + file_list[i]);
            } else {
                temp = new File(dir + File.separator + file_list[i]);
            }

            if (temp.isFile()) {
                temp.delete();
                LogUtil.D(TAG, " temp.isFile()==" + temp);
            }

            if (temp.isDirectory()) {
                // The child's contents must be cleared before removeDirectory deletes it, because
                // File.delete does not remove a non-empty directory.
                deleteDirectory2(dir + "/" + file_list[i]);
                removeDirectory(dir + "/" + file_list[i]);
                isDeleted = true;
            }
        }
        return isDeleted;
    }

    /**
     * 删除这个目录
     */
    public void removeDirectory(String file) {
        // Empties the directory through deleteDirectory2 before deleting the entry itself; any
        // exception is printed and swallowed.
        try {
            deleteDirectory2(file);
            File myDeleteFile = new File(file.toString());
            myDeleteFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int requestedCode, ResHeader resHeader) {
        // -1 means no failure code. Only the first failure in the header is read, and a null
        // header or empty failure list keeps -1, so no error handling runs.
        long longErrorCode = -1;
        Failure failure = (resHeader == null || resHeader.getFailures() == null || resHeader.getFailures().isEmpty())
                ? null : resHeader.getFailures().get(0);
        if (failure != null) {
            longErrorCode = failure.getCode();
        }

        // error弹出窗口及跳转
        if(longErrorCode != -1) {
            ConstantFunctions.appBaseErrorCode(view.getApplicationContext(), requestedCode, longErrorCode);
        }
    }

    @Override
    public void onSuccess(int requestedCode, Object response) {

    }

    @Override
    public void onIOException(int requestedCode, long errorCode) {
        StringBuffer stringBuffer = new StringBuffer();
        // Only -2 and -3 produce a toast, showing the network-error and data-error strings; any
        // other code is ignored here.
        if (errorCode == -2L) {
            stringBuffer = stringBuffer.append(view.getApplicationContext().getString(R.string.net_error));
            view.setToastMessage(stringBuffer.toString());
        } else if (errorCode == -3L) {
            stringBuffer = stringBuffer.append(view.getApplicationContext().getString(R.string.data_error));
            view.setToastMessage(stringBuffer.toString());
        }
    }

    /**
     * 比较md5
     */
    public boolean checkMd5(String inputStr, String targetStr) {
        String checkSum = null;
        // A null input gives false. Otherwise the input's MD5 is compared with String.equals, so
        // targetStr must match it exactly, including letter case.
        if (inputStr != null) {
            checkSum = MD5Util.md5sum(inputStr);
            if (checkSum.equals(targetStr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存menu引导信息为已近成功加载过
     */
    public void markMenuGuideInvisible() {
        Utils.saveMenuGuideState(view.getApplicationContext(), "menuGuideInvisible");
    }
}
