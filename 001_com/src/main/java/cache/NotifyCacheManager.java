/*
 * Holds a key-to-object map and a force-refresh flag, both changed only under the instance lock,
 * and gathers the resident notification's figures. load fires three independent asynchronous
 * requests that all write into one NotifyBean. A shared counter lets whichever callback answers
 * last broadcast the finished bean, so the end broadcast waits for all three, whatever order they
 * answer in.
 */
package cache;

import com.baidu.clue.bean.ClueResponse;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.umbrella.bean.MessageInfo;
import com.baidu.commonlib.umbrella.bean.MessageInfoResponse;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.GetMessageInfosByProductPresenter;
import com.baidu.feed.unit.bean.ReportAllResponse;
import com.baidu.feed.unit.bean.ReportAllTransferData;
import com.baidu.noticebar.bean.NotifyBean;
import com.baidu.noticebar.receiver.ResidentNotifyReceiver;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.clue.ClueQueryPresenter;
import app.presenter2.ReportAllPresenter;
import notify.resident.ResidentNotifyUtils;

/**
 * Cache of the data shown in the resident notification. A forced refresh makes the next load
 * skip what is cached.
 */
public class NotifyCacheManager {
    private final Map<String, Object> cache = new HashMap<>();
    private boolean forceRefresh;

    public synchronized void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public synchronized void clearCache() {
        cache.clear();
    }

    /**
     * Loads today's figures through the home tab's calls (the account report, the leads count, the
     * unread messages) and sends them to the notification once all three have answered; a figure
     * whose call failed stays -1 ("--").
     */
    public void load() {
        // The start action goes out before any request is made, so it comes ahead of the end
        // broadcast.
        ResidentNotifyUtils.sendAction(ResidentNotifyReceiver.ACTION_REFRESH_START);
        final NotifyBean bean = new NotifyBean();
        // One count per request; each of the three must answer exactly once, through success or
        // failure, for the end broadcast to go out.
        final AtomicInteger pending = new AtomicInteger(3);
        final Runnable answered = new Runnable() {
            @Override
            public void run() {
                // Only the decrement that reaches zero sends. For example, report answers (3 to
                // 2), messages (2 to 1), leads (1 to 0), and the leads callback broadcasts. The
                // atomic counter counts each answer once, whichever thread it runs on.
                if (pending.decrementAndGet() == 0) {
                    ResidentNotifyUtils.sendNotifyBroadcast(ResidentNotifyReceiver.ACTION_REFRESH_END, bean);
                }
            }
        };
        new ReportAllPresenter(1783967L, 2, DataManager.getInstance().getUCID(), new ReportAllPresenter.ReportAllCallback() {
            @Override
            public void onReportAllSuccess(ReportAllTransferData data) {
                // A report without sumData still counts as answered and leaves pay, show and click
                // as the bean had them.
                if (data.sumData != null) {
                    bean.pay = data.sumData.getValueByType("cost");
                    bean.show = data.sumData.getValueByType("impression").longValue();
                    bean.click = data.sumData.getValueByType("click").longValue();
                }
                answered.run();
            }

            @Override
            public void onReportAllSuccess(ReportAllResponse data) {
                answered.run();
            }

            @Override
            public void onReportError() {
                answered.run();
            }
        }).requestReport(2, Arrays.asList("cost", "impression", "click"));
        new ClueQueryPresenter(null, 0, new NetCallBack<ClueResponse>() {
            @Override
            public void onReceivedData(ClueResponse data) {
                // Only the first entry's today count is used; an empty or missing list leaves the
                // figure untouched.
                if (data.data != null && !data.data.isEmpty() && data.data.get(0) != null) {
                    bean.clue = data.data.get(0).todayClueCount;
                }
                answered.run();
            }

            @Override
            public void onReceivedDataFailed(long errno) {
                answered.run();
            }
        }).query();
        new GetMessageInfosByProductPresenter(new NetCallBack<MessageInfoResponse>() {
            @Override
            public void onReceivedData(MessageInfoResponse data) {
                if (data.getMessageInfos() != null) {
                    // Reset to 0 before summing so the total starts from zero, e.g. counts 2, 0
                    // and 5 give 7; a missing list leaves the figure as it was.
                    bean.message = 0;
                    for (MessageInfo info : data.getMessageInfos()) {
                        bean.message += info.getCount();
                    }
                }
                answered.run();
            }

            @Override
            public void onReceivedDataFailed(long errno) {
                answered.run();
            }
        }, null, 0).getMessageInfosByProduct();
    }
}
