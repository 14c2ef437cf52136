/*
 * Builds and fills a RemoteViews widget with five numeric figures, a user name and a refresh
 * status line. createRemoteViews inflates the layout and attaches a PendingIntent from
 * createPendingIntent to each figure, to its surrounding layout and to the refresh button.
 * fillRemoteViewsWithRefresh writes values from a NotifyBean, creating the views first when none
 * are passed. fillRemoteViews makes the same call with the refresh flag off.
 */
package notification.remoteview;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.baidu.commonlib.businessbridge.utils.DateUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.mainuilib.R;
import com.baidu.noticebar.bean.NotifyBean;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;

public class NotificationRemoteViews {

    public static RemoteViews createRemoteViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.remoteview_notify_widget);
        // Each figure's text view and its enclosing layout get PendingIntents for the same action,
        // so a tap on either opens the same page.
        remoteViews.setOnClickPendingIntent(R.id.remoteview_pay,
                createPendingIntent(context, "action_pay"));
        remoteViews.setOnClickPendingIntent(R.id.remoteview_show,
                createPendingIntent(context, "action_show"));
        remoteViews.setOnClickPendingIntent(R.id.remoteview_click,
                createPendingIntent(context, "action_click"));
        remoteViews.setOnClickPendingIntent(R.id.remoteview_message,
                createPendingIntent(context, "action_message"));
        remoteViews.setOnClickPendingIntent(R.id.remoteview_clue,
                createPendingIntent(context, "action_clue"));
        // The refresh button is the only target here wired to a broadcast instead of an activity.
        remoteViews.setOnClickPendingIntent(R.id.remoteview_refresh_btn,
                createPendingIntent(context, "action_refresh"));

        remoteViews.setOnClickPendingIntent(R.id.remoteview_pay_layout,
                createPendingIntent(context, "action_pay"));
        remoteViews.setOnClickPendingIntent(R.id.remoteview_show_layout,
                createPendingIntent(context, "action_show"));
        remoteViews.setOnClickPendingIntent(R.id.remoteview_click_layout,
                createPendingIntent(context, "action_click"));
        remoteViews.setOnClickPendingIntent(R.id.remoteview_clue_layout,
                createPendingIntent(context, "action_clue"));
        remoteViews.setOnClickPendingIntent(R.id.remoteview_message_layout,
                createPendingIntent(context, "action_message"));
        return remoteViews;
    }

    /**
     * Maps an action flag to a PendingIntent, giving each flag its own request code from 2 to 7.
     * Intents for the same activity that differ only in extras count as equal to PendingIntent.
     * With FLAG_UPDATE_CURRENT, a shared code would let the last intent built overwrite the extras
     * of the others. An unknown flag returns null.
     */
    public static PendingIntent createPendingIntent(Context context, String flag) {
        PendingIntent intent = null;
        Intent resultIntent;
        switch (flag) {
            case "action_pay":
                resultIntent = new Intent(context, UmbrellaMainActivity.class);
                // Carries the flag itself, so the launched activity receives which action was
                // chosen.
                resultIntent.putExtra("key_notify_click_enter_flag", flag);
                intent = PendingIntent.getActivity(context, 2, resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case "action_show":
                resultIntent = new Intent(context, UmbrellaMainActivity.class);
                resultIntent.putExtra("key_notify_click_enter_flag", flag);
                intent = PendingIntent.getActivity(context, 3, resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case "action_click":
                resultIntent = new Intent(context, UmbrellaMainActivity.class);
                resultIntent.putExtra("key_notify_click_enter_flag", flag);
                intent = PendingIntent.getActivity(context, 4, resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case "action_clue":
                resultIntent = new Intent(context, UmbrellaMainActivity.class);
                resultIntent.putExtra("key_notify_click_enter_flag", flag);
                // Besides the flag, the clue action names a page class in the extras for the
                // launched activity to receive.
                resultIntent.putExtra("KEY_NOTIFICATION_PAGE",
                        "com.baidu.clue.ClueDataListActivity");
                intent = PendingIntent.getActivity(context, 5, resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case "action_message":
                resultIntent = new Intent(context, UmbrellaMainActivity.class);
                // The message action also passes the int 2 under indexinintent.
                resultIntent.putExtra("indexinintent", 2);
                resultIntent.putExtra("key_notify_click_enter_flag", flag);
                intent = PendingIntent.getActivity(context, 6, resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case "action_refresh":
                // Sends an implicit broadcast whose action string is the flag itself, so only
                // receivers matching action_refresh get it.
                intent = PendingIntent.getBroadcast(context, 7, new Intent(flag),
                        PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            default:
                break;
        }
        return intent;
    }

    public static RemoteViews fillRemoteViewsWithRefresh(Context context, RemoteViews remoteViews,
            NotifyBean data, boolean isRefresh) {
        // A null views argument is replaced by freshly built views, so callers can pass null on
        // first use. Callers should post the returned object, not the argument.
        if (remoteViews == null) {
            remoteViews = createRemoteViews(context);
        }
        remoteViews.setTextViewText(R.id.remoteview_refresh_name, DataManager.getInstance()
                .getUserName());
        // Null data means there are no figures yet. Every figure shows "--", and the status line
        // gets the same text that isRefresh writes below.
        if (data == null) {
            remoteViews.setTextViewText(R.id.remoteview_refresh_time,
                    "\u6b63\u5728\u5237\u65b0...");
            remoteViews.setTextViewText(R.id.remoteview_pay, "--");
            remoteViews.setTextViewText(R.id.remoteview_show, "--");
            remoteViews.setTextViewText(R.id.remoteview_click, "--");
            remoteViews.setTextViewText(R.id.remoteview_clue, "--");
            remoteViews.setTextViewText(R.id.remoteview_message, "--");
        } else {
            // The status line ends with the current time formatted as HH:mm:ss.
            remoteViews.setTextViewText(R.id.remoteview_refresh_time,
                    "\u4eca\u65e5\u6570\u636e\u4e0a\u6b21\u66f4\u65b0: " + DateUtil.getCurrDate("HH:mm:ss"));
            // A negative figure is shown as "--" instead of a number: pay -1 gives "--", while pay
            // 0 is formatted. Pay uses the money formatter; the other four figures use the plain
            // number formatter.
            remoteViews.setTextViewText(R.id.remoteview_pay, data.pay < 0 ? "--"
                    : NumberFormatUtils.getMoneyNumberWithUnitW(data.pay));
            remoteViews.setTextViewText(R.id.remoteview_show, data.show < 0 ? "--"
                    : NumberFormatUtils.getNumberWithUnitW(data.show));
            remoteViews.setTextViewText(R.id.remoteview_click, data.click < 0 ? "--"
                    : NumberFormatUtils.getNumberWithUnitW(data.click));
            remoteViews.setTextViewText(R.id.remoteview_clue, data.clue < 0 ? "--"
                    : NumberFormatUtils.getNumberWithUnitW(data.clue));
            remoteViews.setTextViewText(R.id.remoteview_message, data.message < 0 ? "--"
                    : NumberFormatUtils.getNumberWithUnitW(data.message));
        }
        // Runs after the data branch, so the in-progress text overrides any timestamp just written
        // while the figures keep their new values.
        if (isRefresh) {
            remoteViews.setTextViewText(R.id.remoteview_refresh_time,
                    "\u6b63\u5728\u5237\u65b0...");
        }
        return remoteViews;
    }

    public static RemoteViews fillRemoteViews(Context context, RemoteViews remoteViews,
            NotifyBean data) {
        // Same as the refresh variant with isRefresh false, so the status line reflects the data.
        return fillRemoteViewsWithRefresh(context, remoteViews, data, false);
    }
}
