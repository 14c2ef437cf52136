/*
 * Loads the signed-in account's details over HTTP on a worker thread, and empties the app's cache
 * and files directories for a settings view. fetchAccountInfo builds a request for the
 * UserCenterService getAccountInfo path and hands it to ThreadManager. The shared HTTP task then
 * calls back onSuccess, onError or onIOException on this presenter. On success the account is
 * stored in HomePageDataManager and the universal-bind flag is copied into the global Constants,
 * so other screens see the result as well. clearCaches walks both directories recursively,
 * deleting files and subdirectories but leaving the two top directories in place.
 */
package app.mcc.presenter;

import com.baidu.commonlib.melvilix.bean.AccountInfo;
import com.baidu.commonlib.melvilix.bean.AccountInfoRequest;
import com.baidu.commonlib.melvilix.bean.AccountInfoResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import view.MccPersonInfoView;

import java.io.File;

public class MccPersonInfoPresenter extends UmbrellaBasePresent {
    /**
     * Also supplies the Context whose cache and files directories clearCaches empties.
     */
    public MccPersonInfoView listener;
    public static final String TAG = "MccPersonInfoSettingPresenter";

    public static final String SERVICE_NAME = "UserCenterService";
    public static final String METHOD_NAME = "getAccountInfo";

    public final String accountInfoPath = SERVICE_NAME + "/" + METHOD_NAME;
    public final String accountInfoUrl = "http://api.example:8910/json/sms/service/" + SERVICE_NAME + "/" + METHOD_NAME;

    public MccPersonInfoPresenter(MccPersonInfoView listener) {
        this.listener = listener;
    }

    public void clearCaches() {
        // Empties the cache directory first, then the files directory; each root directory stays
        // and only its contents are removed.
        deleteDirectory3(listener.getApplicationContext().getCacheDir().getPath());
        deleteDirectory3(listener.getApplicationContext().getFilesDir().getPath());
    }

    /**
     * Returns true only if at least one subdirectory was found and removed. A directory holding
     * only files returns false even though those files are deleted, and a missing path or a plain
     * file returns false without touching anything.
     */
    public boolean deleteDirectory3(String dir) {
        LogUtil.D(TAG, " deleteDirectory(String dir) " + dir);
        boolean flag = false;
        File dirFile = new File(dir);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists()) {
            return false;
        }
        if (!dirFile.isDirectory()) {
            return false;
        }
        String[] fileList = dirFile.list();
        File temp = null;
        for (int i = 0; i < fileList.length; i++) {
            // Avoids a doubled separator: for dir "/data/cache" and entry "img" the child is
            // "/data/cache/img", and for "/data/cache/" the separator is not added again.
            if (dir.endsWith(File.separator)) {
                temp = new File(dir + fileList[i]);
            } else {
                temp = new File(dir + File.separator + fileList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
                LogUtil.D(TAG, " temp.isFile()==" + temp);
            }
            // The recursive call empties the subdirectory, then deletePath removes it, because
            // File.delete fails on a directory that still has entries.
            if (temp.isDirectory()) {
                deleteDirectory3(dir + "/" + fileList[i]);
                deletePath(dir + "/" + fileList[i]);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Empties path with deleteDirectory3 and then deletes path itself, which works for a plain
     * file or an emptied directory. Exceptions are printed and swallowed, so a failure here does
     * not end the caller's loop.
     */
    public void deletePath(String path) {
        try {
            deleteDirectory3(path);
            String filePath = path.toString();
            File file = new File(filePath);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The session id goes into the adapter's fourth argument, and the request body is an empty
     * AccountInfoRequest. The request code ACTION_GET_MY_ACCOUNT_INFO is the value onSuccess
     * switches on.
     */
    public void fetchAccountInfo(String sessionId) {
        AccountInfoRequest accountInfoRequest = new AccountInfoRequest();
        HttpConnectStructProcessContentAdapter<AccountInfoResponse> contentAdapter =
                new HttpConnectStructProcessContentAdapter<>(
                        accountInfoPath,
                        UrlPreType.DRAPISERVICE,
                        accountInfoRequest,
                        sessionId,
                        AccountInfoResponse.class,
                        false
                );
        HttpConnectionStructuredProcesses process =
                new HttpConnectionStructuredProcesses(
                        ServerPatternFactory.getNoErrorDrapiPattern(),
                        contentAdapter
                );
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this, Constants.ACTION_GET_MY_ACCOUNT_INFO));
    }

    @Override
    public void onSuccess(int requestCode, Object responseContent) {
        switch (requestCode) {
            case Constants.ACTION_GET_MY_ACCOUNT_INFO:
                AccountInfoResponse response = (AccountInfoResponse) responseContent;
                // A response code of 0 marks success; a null response or any other code is
                // reported to the view as a failure.
                if (response != null && response.getCode() == 0) {
                    AccountInfo accountInfo = response.getAccountInfo();

                    // Stored even when accountInfo is null, overwriting any earlier value in the
                    // shared HomePageDataManager.
                    HomePageDataManager.getInstance().setAccountInfo(accountInfo);
                    if(listener != null && accountInfo != null){
                        listener.onAccountInfoLoaded(accountInfo);
                    }

                    if (accountInfo != null) {
                        // The global flag is updated only when an account arrived, so a null
                        // account leaves the previous value.
                        Constants.IS_UNIVERSAL_BIND = accountInfo.getIsUniversalBind();
                    }
                    LogUtil.D(TAG, "ACTION_GET_MY_ACCOUNT_INFO success");
                } else {
                    listener.onAccountInfoLoadedFailed();
                    LogUtil.D(TAG, "ACTION_GET_MY_ACCOUNT_INFO failed");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Server-side failures and I/O failures both end in the same view callback, whatever the
     * request code.
     */
    @Override
    public void onError(int requestCode, ResHeader pHeader) {
        listener.onAccountInfoLoadedFailed();
    }

    @Override
    public void onIOException(int requestCode, long errorCode) {
        listener.onAccountInfoLoadedFailed();
    }
}
