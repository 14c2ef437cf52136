/*
 * Records app sessions and network connection intervals as one JSON file per session in a private
 * directory, and uploads older session files. Start intents from app start, a five-minute
 * repeating alarm and network changes become timestamped messages on a monitor handler thread.
 * That thread creates or rewrites the newest file. Upload requests go to a second update handler
 * thread, which sends and deletes older files. Both handlers use this service as callback, so
 * handleMessage runs on whichever thread owns the handler that got the message. Files are named by
 * creation time in milliseconds, so name order follows age while names have equal length, and the
 * newest file is held back from upload.
 */
package com.baidu.umbrella.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.controller.PerformanceThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.wolf.sdk.common.util.NetworkUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMonitorService extends Service implements Handler.Callback {

    public static final String TAG = "PushMonitorService";

    /**
     * Intent actions that start this service; onStartCommand maps each to the matching message
     * code below.
     */
    public static final String ACTION_APP_START = "PushMonitorService_action_app_start";
    public static final String ACTION_ALARM = "PushMonitorService_action_alarm";
    public static final String ACTION_NET_CHANGED = "PushMonitorService_action_net_changed";

    /**
     * The first three codes carry the event time as a Long in obj; MSG_UPDATE_LOG carries an
     * upload count in arg1, where a negative count means upload only on Wi-Fi.
     */
    private static final int MSG_APP_START = 1;
    private static final int MSG_ALARM = 2;
    private static final int MSG_NET_CHANGED = 3;
    private static final int MSG_UPDATE_LOG = 4;

    private static final String MONITOR_DIR_NAME = "pushMonitor";

    /**
     * Layout of each record: app_start and app_end bound the session, and net_montitor holds an
     * array of {net_start, net_end} connection intervals; an entry without net_end is still open.
     */
    private static final String KEY_APP_START_TIME = "app_start";
    private static final String KEY_APP_END_TIME = "app_end";
    private static final String KEY_NET_MONITOR = "net_montitor";
    private static final String KEY_NET_START_TIME = "net_start";
    private static final String KEY_NET_END_TIME = "net_end";

    /**
     * Handler on the thread that creates and rewrites the newest log file.
     */
    private Handler moitorHandler;
    /**
     * Handler on a second thread that uploads and deletes older files, so network work does not
     * delay event recording.
     */
    private Handler updateHandler;

    private File monitorDir;

    @Override
    public void onCreate() {
        ThreadManager.stopHandlerThread("PushMonitorService");
        ThreadManager.stopHandlerThread("PushMonitorServiceupdate");
        moitorHandler = ThreadManager.startHandlerThread("PushMonitorService", this);
        updateHandler = ThreadManager.startHandlerThread("PushMonitorServiceupdate", this);
        // Private app directory holding one log file per session.
        monitorDir = getDir(MONITOR_DIR_NAME, Context.MODE_PRIVATE);
        if (!monitorDir.exists()) {
            monitorDir.mkdirs();
        }

        // 开启5分钟一次的唤醒
        try {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(getApplicationContext(), PushMonitorService.class);
            intent.setAction(PushMonitorService.ACTION_ALARM);
            // Request code 0 plus this exact intent identify the alarm; onDestroy builds an equal
            // PendingIntent to cancel it, and a repeated onCreate replaces the alarm rather than
            // adding a second one.
            PendingIntent pendIntent = PendingIntent.getService(getApplicationContext(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            int intervalMillis = 5 * 60 * 1000;
            // RTC_WAKEUP wakes the device; the first firing is 300000 ms from now, then every
            // 300000 ms after that.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + intervalMillis, intervalMillis,
                    pendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_APP_START.equals(action)) {
                // The event time is taken when the intent arrives, not when the monitor thread
                // reaches the message; it is boxed into obj and cast back to Long in
                // handleMessage.
                Message msg = moitorHandler.obtainMessage(MSG_APP_START,
                        System.currentTimeMillis());
                moitorHandler.sendMessage(msg);
            } else if (ACTION_ALARM.equals(action)) {
                Message msg = moitorHandler.obtainMessage(MSG_ALARM, System.currentTimeMillis());
                moitorHandler.sendMessage(msg);
            } else if (ACTION_NET_CHANGED.equals(action)) {
                Message msg = moitorHandler.obtainMessage(MSG_NET_CHANGED,
                        System.currentTimeMillis());
                moitorHandler.sendMessage(msg);
            }
        }
        // The system does not recreate the service after a kill, but the repeating alarm starts it
        // again with ACTION_ALARM.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // 关闭5分钟一次的唤醒
        try {
            AlarmManager alarmManager = (AlarmManager) (UmbrellaApplication.getInstance()
                    .getSystemService(Context.ALARM_SERVICE));
            Intent intent = new Intent(getApplicationContext(), PushMonitorService.class);
            intent.setAction(PushMonitorService.ACTION_ALARM);
            PendingIntent pendIntent = PendingIntent.getService(getApplicationContext(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Cancelling works only because this PendingIntent matches the one set in onCreate:
            // same component, action and request code.
            alarmManager.cancel(pendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ThreadManager.stopHandlerThread("PushMonitorService");
        ThreadManager.stopHandlerThread("PushMonitorServiceupdate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // MSG_UPDATE_LOG is only posted to updateHandler, so onUpdateLog runs on the update thread
        // while the other three run on the monitor thread.
        switch (msg.what) {
            case MSG_APP_START:
                onAppStart((Long) msg.obj);
                break;
            case MSG_ALARM:
                onAppAlarm((Long) msg.obj);
                break;
            case MSG_NET_CHANGED:
                onNetChanged((Long) msg.obj);
                break;
            case MSG_UPDATE_LOG:
                onUpdateLog(msg.arg1);
                break;
        }
        return false;
    }

    /**
     * app启动直接创建log文件，并记录app_start_time
     * 如果有多个log文件，在updatehandler中开始提交
     * @param time 开始时间
     */
    private void onAppStart(long time) {
        // The new record is written first so that it is the newest file and stays out of any
        // upload.
        createNewLog(time);

        File[] files = monitorDir.listFiles();
        // More than one file means earlier sessions are waiting; count -1 uploads them only if
        // Wi-Fi is connected.
        if (files != null && files.length > 1) {
            Message msg = updateHandler.obtainMessage(MSG_UPDATE_LOG, -1, 0);
            updateHandler.sendMessage(msg);
        }
    }

    /**
     * Writes a fresh record named by time; for time 5000 the file is "5000" with app_start and
     * app_end both 5000 and, if connected, one open interval {net_start: 5000}. The JSON goes out
     * as a single line so readers load it with one readLine.
     */
    private void createNewLog(long time) {
        // 首先创建一个最新的log文件
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_APP_START_TIME, time);
            json.put(KEY_APP_END_TIME, time);
            // Without a connection no array is written; onNetChanged starts one on the next
            // connect.
            if (NetworkUtil.isConnected(this)) {
                // 如果网络已连接，记录网络开始时间
                JSONArray array = new JSONArray();
                JSONObject jsonInner = new JSONObject();
                jsonInner.put(KEY_NET_START_TIME, time);
                array.put(jsonInner);
                json.put(KEY_NET_MONITOR, array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An existing file with the same name is overwritten.
        File log = new File(monitorDir, String.valueOf(time));
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(log)));
            bw.write(json.toString());
            bw.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on each five-minute alarm: moves app_end of the newest record to time, starts a new
     * record once the newest is over a day old, and then asks for an upload.
     */
    private void onAppAlarm(long time) {
        if (monitorDir == null) {
            return;
        }

        File[] files = monitorDir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        // 筛选出最新的一个log文件
        File log = getLatestFile(files);
        if (log == null) {
            return;
        }

        // 从log文件里面更新app_end_time
        BufferedReader br = null;
        BufferedWriter bw = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(log)));
            String jsonStr = br.readLine();
            br.close();
            br = null;
            if (jsonStr == null) {
                // 如果是一个空的log文件，就需要从新创建一个然后再直接退出
                log.delete();
                createNewLog(time);
                return;
            }
            JSONObject json = new JSONObject(jsonStr);
            json.put(KEY_APP_END_TIME, time);
            // FileOutputStream truncates the file, so the whole record is replaced by the updated
            // JSON.
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(log)));
            bw.write(json.toString());
            bw.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 比较最新的一个log文件的时间，判断是否太老超过一定时间
        try {
            // The name is the creation time. For name 1000 and a clock of 86401001 the gap is
            // 86400001 ms, just over 24 * 3600 * 1000 = 86400000, so a new record begins. The gap
            // uses the current clock, not time.
            long lastTime = Long.valueOf(log.getName());
            if (System.currentTimeMillis() - lastTime > 24 * 3600 * 1000) {
                // log文件时间过老，重新创建一个
                createNewLog(time);
            }
        } catch (Exception e) {
            // 除非文件名字被修改，否则应该不会抛异常，异常后重新创建一个
            createNewLog(time);
        }

        // notice update thread to upload logs
        Message msg = updateHandler.obtainMessage(MSG_UPDATE_LOG, 2, 0);
        // Count 2 lets at most the two oldest files go out on a non-Wi-Fi connection; on Wi-Fi
        // every file but the newest is sent.
        updateHandler.sendMessage(msg);
    }

    /**
     * Updates the connection intervals of the newest record. Example: [{net_start:1000}] and a
     * disconnect at 5000 gives [{net_start:1000, net_end:5000}]; a reconnect at 9000 then appends
     * {net_start:9000}.
     */
    private void onNetChanged(long time) {
        // Connection state is read once and used for every decision below.
        boolean netConnected = NetworkUtil.isConnected(this);
        if (monitorDir == null) {
            return;
        }

        File[] files = monitorDir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        // 筛选出最新的一个log文件
        File log = getLatestFile(files);

        // 从log文件里面更新net_monitor
        BufferedReader br = null;
        BufferedWriter bw = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(log)));
            String jsonStr = br.readLine();
            br.close();
            br = null;
            if (jsonStr == null) {
                // 如果是一个空的log文件，就需要从新创建一个然后再直接退出
                log.delete();
                createNewLog(time);
                return;
            }
            JSONObject json = new JSONObject(jsonStr);
            JSONArray array = json.optJSONArray(KEY_NET_MONITOR);
            // With no array and no connection the method returns without writing or sending the
            // upload notice; the finally block still runs.
            if (array == null) {
                // 新的net monitor记录区间，需要检查当前状态
                if (netConnected) {
                    // 网络已连接
                    array = new JSONArray();
                    JSONObject jsonInner = new JSONObject();
                    jsonInner.put(KEY_NET_START_TIME, time);
                    array.put(jsonInner);
                    json.put(KEY_NET_MONITOR, array);
                } else {
                    // 当前没有网络，不做记录
                    return;
                }
            } else {
                // net_monitor已经有记录，需要获取最后一条记录
                // 如果最后一条记录的net_end_time存在，需要新建一条，因为网络已经重新连接
                // 如果当前要断开网络，直接记录net_end_time
                JSONObject jsonInner = array.getJSONObject(array.length() - 1);
                // optLong gives 0 when net_end is absent, so 0 marks the last interval as open.
                long endTime = jsonInner.optLong(KEY_NET_END_TIME);
                // Connected while the last interval is closed: a new open interval starts.
                if (netConnected && endTime > 0) {
                    jsonInner = new JSONObject();
                    jsonInner.put(KEY_NET_START_TIME, time);
                    array.put(jsonInner);
                    json.put(KEY_NET_MONITOR, array);
                }

                // Disconnected while the last interval is open: close it. A repeated connect or
                // disconnect event leaves the array unchanged, but the record is still rewritten.
                if (!netConnected && endTime == 0) {
                    jsonInner.put(KEY_NET_END_TIME, time);
                }
            }

            // Truncates and writes the full record back as one line.
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(log)));
            bw.write(json.toString());
            bw.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 判断是否有多个log文件，如果存在多个需要notice update
        // 非wifi情况下不会提交
        if (files.length > 1) {
            // files was listed before any recreate above, so this count reflects the directory at
            // the start of the call.
            Message msg = updateHandler.obtainMessage(MSG_UPDATE_LOG, -1, 0);
            updateHandler.sendMessage(msg);
        }
    }

    /**
     * Starts from the first non-null entry and keeps whichever name sorts last as text, which is
     * the most recent while names have equal length; returns null if every entry is null.
     */
    private File getLatestFile(File[] files) {
        File ret = null;

        int index = 0;
        for (; index < files.length; index++) {
            ret = files[index];
            if (ret != null) {
                break;
            }
        }
        // Skips the entry already taken as the starting candidate.
        index++;

        for (; index < files.length; index++) {
            File cur = files[index];
            if (cur == null) {
                continue;
            }
            if (ret.getName().compareTo(cur.getName()) < 0) {
                ret = cur;
            }
        }
        return ret;
    }

    /**
     * Like getLatestFile, but keeps the name that sorts first as text, giving the oldest record.
     */
    private File getOldestFile(File[] files) {
        File ret = null;

        int index = 0;
        for (; index < files.length; index++) {
            ret = files[index];
            if (ret != null) {
                break;
            }
        }
        index++;

        for (; index < files.length; index++) {
            File cur = files[index];
            if (ret.getName().compareTo(cur.getName()) > 0) {
                ret = cur;
            }
        }
        return ret;
    }

    /**
     * Sends and deletes session files oldest first, never the newest. Example: five files and
     * count 2 off Wi-Fi sends two; the same five on Wi-Fi sends four. With no connection, nothing
     * is sent.
     */
    private void onUpdateLog(int count) {
        if (!NetworkUtil.isConnected(this)) {
            return;
        }
        if (monitorDir == null) {
            return;
        }
        File[] files = monitorDir.listFiles();
        if (files == null) {
            return;
        }

        // 根据log文件名，从小到大排序
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                // Null entries sort to the front, and the loops below skip them.
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                return lhs.getName().compareTo(rhs.getName());
            }
        });

        // On Wi-Fi count is ignored; files.length - 1 keeps back the newest file, which the
        // monitor thread may still be rewriting.
        if (NetworkUtil.isWifiConnected(this)) {
            // 提交wifi网络下除最新一个外的所有记录
            for (int i = 0; i < files.length - 1; i++) {
                File file = files[i];
                if (file != null) {
                    updateLog(file);
                    // 发送完毕，就可以删除了
                    file.delete();
                }
            }
        } else if (count >= 0) {
            // 提交非wifi网络下的部分记录
            int best = count;
            // best = min(count, files.length - 1): five files and count 2 give 2, two files give
            // 1, one file gives 0.
            if (files.length - 1 > count) {
                best = count;
            } else {
                best = files.length - 1;
            }
            for (int i = 0; i < best; i++) {
                File file = files[i];
                if (file != null) {
                    // updateLog returns nothing, so the file is deleted once the call returns.
                    updateLog(file);
                    // 发送完毕，就可以删除了
                    file.delete();
                }
            }
        }
    }

    /**
     * Reads the single-line record and hands it to a PerformanceThreadTask tagged "PushMonitor";
     * empty files are skipped, and a record that fails to parse is only logged.
     */
    private void updateLog(File log) {
        // 获取log文件内容
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(log)));
            String jsonStr = br.readLine();
            br.close();
            br = null;
            if (jsonStr == null) {
                return;
            }

            JSONObject json = new JSONObject(jsonStr);
            // run() is called directly, so the task executes on the update thread before the
            // caller deletes the file.
            PerformanceThreadTask task = new PerformanceThreadTask(json.toString(), "PushMonitor");
            task.run();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
