/*
 * Loads live-promotion keywords on a background thread and passes them to a KeywordUpdateListener.
 * The running flag allows only one fetch at a time: both fetch methods return at once while it is
 * set, and each of the three callbacks clears it. Only a successful result for the keyword action
 * that is a non-empty list whose first element is a String reaches the listener.
 */
package app.presenter3;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.controller.LivePromotionKeyWordManager;
import com.baidu.melvilix.controller.LivePromotionThreadTask;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.ThreadManager;
import app.callback.KeywordUpdateListener;

import java.util.List;

public class KeywordUpdatePresenter2 implements AsyncTaskController.ApiRequestListener {

    public KeywordUpdateListener presenter;
    public LivePromotionKeyWordManager keywordData;

    public boolean running;

    public KeywordUpdatePresenter2(KeywordUpdateListener listener) {
        presenter = listener;
        running = false;
    }

    public void fetchKeywords(String unitId) {
        if (running) {
            return;
        }
        running = true;
        LivePromotionThreadTask task = new LivePromotionThreadTask(Constants.ACTION_UPDATE_LIVE_PROMOTION_KEYWORD, this, unitId);
        ThreadManager.runOnNewThread(task);
    }

    public void fetchDefaultKeywords() {
        if (running) {
            return;
        }
        running = true;
        // Uses the same action as fetchKeywords, but builds the task without a unit id.
        LivePromotionThreadTask task = new LivePromotionThreadTask(Constants.ACTION_UPDATE_LIVE_PROMOTION_KEYWORD, this);
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        running = false;
        if (requestCode == Constants.ACTION_UPDATE_LIVE_PROMOTION_KEYWORD && object instanceof List<?>) {
            List<?> mList = (List<?>) object;
            // Only the first element's type is checked before the cast. An empty list, another
            // request code or another object type is dropped with no listener call.
            if (mList.size() > 0 && mList.get(0) instanceof String) {
                presenter.updateKeyword((List<String>) object);
            }
        }
    }

    @Override
    public void onError(int requestCode, ResHeader responseHeader) {
        running = false;
    }

    @Override
    public void onIOException(int requestCode, int errCode) {
        running = false;
    }

}
