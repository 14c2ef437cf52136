/*
 * Builds and posts system notifications from a fluent Config, choosing the builder by API level.
 * From O on, build fills a platform Notification.Builder bound to the config's channel id and
 * registers that channel just before building. Below O it fills a NotificationCompat.Builder,
 * turning the light, vibration and sound switches into default flags and applying the priority
 * directly. getInstance shares one wrapper over the application context, whose NotificationManager
 * is fetched on first use and cached. notify posts under the config's notify id and cancel removes
 * by id, so callers pair them through that id.
 */
package com.baidu.commonlib.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

public class NotifyWrapper extends ContextWrapper {
    public static final String CHANNEL_MESSAGE_ID = "channel_message_id";
    public static final String CHANNEL_SERVICE_ID = "channel_service_id";
    public static final String CHANNEL_MESSAGE_NAME = "消息通知";
    public static final String CHANNEL_SERVICE_NAME = "百度营销服务";
    public static final String CHANNEL_RESIDENT_SERVICE_ID = "channel_resident_service_id";
    public static final String CHANNEL_RESIDENT_SERVICE_NAME = "通知栏常驻服务";
    public static final int MESSAGE_NOTIFY_ID = 2;
    public static final int SERVICE_NOTIFY_ID = 1;

    public static final int SERVICE_RESIDENT_NOTIFY_ID = 1001;

    /**
     * Shared wrapper, created by the first getInstance call.
     */
    public static NotifyWrapper instance;

    /**
     * Synchronized so concurrent first calls create only one wrapper; once it exists, the context
     * passed to later calls is ignored.
     */
    public static synchronized NotifyWrapper getInstance(Context context) {
        if (instance == null) {
            instance = new NotifyWrapper(context);
        }
        return instance;
    }

    private NotificationManager manager;

    /**
     * Wraps the application context rather than the given one, so a long-lived wrapper does not
     * keep an Activity alive.
     */
    public NotifyWrapper(Context context) {
        super(context.getApplicationContext());
    }

    /**
     * Fetched lazily from the system service and cached in manager for later calls.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getApplicationContext().
                    getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * Called on every O+ build; Android keeps most settings of a channel that already exists, so
     * changing vibration, lights or sound for an existing channel id has little effect.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannel(Config config) {
        // Starting importance only; it is replaced by the setImportance call below.
        int priority = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(config.getChannelId(), config.getChannelName(), priority);
        channel.enableVibration(config.enableVibration);
        channel.enableLights(config.enableLights);
        // With sound enabled the channel keeps its default sound; clearing it is the only way to
        // silence the channel.
        if (!config.enableSound) {
            channel.setSound(null, null);
        }
        // The channel's final importance is config.getPriority() mapped to an importance level,
        // which replaces the IMPORTANCE_HIGH given to the constructor.
        channel.setImportance(NotificationWrapper.toImportance(config.getPriority()));
        getManager().createNotificationChannel(channel);
    }

    /**
     * Platform builder for O and later; the channel id is fixed at construction and must name the
     * channel created in build.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public android.app.Notification.Builder createNotifyBuilderForO(
            Config config) {
        android.app.Notification.Builder builder;
        builder = new android.app.Notification.Builder(getApplicationContext(), config.getChannelId());
        if (config.getIntent() != null) {
            // Request code 0 and FLAG_UPDATE_CURRENT are shared by every notification here, so a
            // later intent matching an earlier one replaces that pending intent's extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, config.getIntent(),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }
        if (config.getContentView() != null) {
            builder.setCustomContentView(config.getContentView());
        }
        if (config.getBigContentView() != null) {
            builder.setCustomBigContentView(config.getBigContentView());
        }
        if (!TextUtils.isEmpty(config.getTicker())) {
            builder.setTicker(config.getTicker());
        }
        // when defaults to the time the Config was created; 0 skips the call and leaves the
        // builder's own time.
        if (config.getWhen() != 0) {
            builder.setWhen(config.getWhen());
        }
        // A count of 0 is treated as unset.
        if (config.getNumber() != 0) {
            builder.setNumber(config.getNumber());
        }
        if (config.getLargeIcon() != null) {
            builder.setLargeIcon(config.getLargeIcon());
        }
        // Progress is applied only after Config.setProgress has been called, so a bare 0/0 bar
        // never appears.
        if (config.isSetProgress()) {
            builder.setProgress(config.getProgressMax(), config.getProgress(), config.isProgressIndeterminate());
        }
        // Null visibility keeps the builder's default.
        if (config.getVisibility() != null) {
            builder.setVisibility(config.getVisibility());
        }
        // Title, text, small icon, auto-cancel and ongoing are always set; showWhen is forced on
        // only on this path.
        builder.setContentTitle(config.getTitle()).setContentText(config.getContent()).
                setSmallIcon(config.getSmallIcon()).setAutoCancel(config.isAutoCancel()).
                setShowWhen(true).setOngoing(config.isOngoing());
        return builder;
    }

    /**
     * Pre-O path; this builder has no channel, and the light, vibration and sound switches become
     * default flags instead.
     */
    private NotificationCompat.Builder createNotifyBuilder(Config config) {
        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(getApplicationContext());
        // Bitmask of defaults, for example with the Config defaults (lights on, vibration off,
        // sound on) it becomes DEFAULT_LIGHTS | DEFAULT_SOUND.
        int defaults = 0;
        if (config.enableLights) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        if (config.enableVibration) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (config.enableSound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        builder.setDefaults(defaults);
        if (config.getIntent() != null) {
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, config.getIntent(),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }
        if (config.getContentView() != null) {
            // The compat builder takes the collapsed custom view through setContent.
            builder.setContent(config.getContentView());
        }
        if (config.getBigContentView() != null) {
            builder.setCustomBigContentView(config.getBigContentView());
        }
        if (!TextUtils.isEmpty(config.getTicker())) {
            builder.setTicker(config.getTicker());
        }
        if (config.getWhen() != 0) {
            builder.setWhen(config.getWhen());
        }
        if (config.getNumber() != 0) {
            builder.setNumber(config.getNumber());
        }
        if (config.getLargeIcon() != null) {
            builder.setLargeIcon(config.getLargeIcon());
        }
        if (config.isSetProgress()) {
            builder.setProgress(config.getProgressMax(), config.getProgress(), config.isProgressIndeterminate());
        }
        if (config.getVisibility() != null) {
            builder.setVisibility(config.getVisibility());
        }
        // Priority only takes effect on this path. On O and later the same value is mapped to the
        // channel importance.
        builder.setContentTitle(config.getTitle()).setContentText(config.getContent()).
                setSmallIcon(config.getSmallIcon()).setAutoCancel(config.isAutoCancel()).
                setPriority(config.getPriority()).setOngoing(config.isOngoing());
        return builder;
    }

    /**
     * Builds from a prepared O builder, which also creates the channel, then posts under the
     * config's id.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void notify(android.app.Notification.Builder builder, Config config) {
        notify(config.getNotifyId(), build(builder, config));
    }

    /**
     * Builds from a prepared compat builder and posts under the config's id.
     */
    private void notify(NotificationCompat.Builder builder, Config config) {
        notify(config.getNotifyId(), build(builder, config));
    }

    /**
     * Posting with an id already shown replaces that notification.
     */
    public void notify(int notifyId, Notification notification) {
        getManager().notify(notifyId, notification);
    }

    /**
     * A null config is ignored, so nothing is posted.
     */
    public void notify(Config config) {
        if (config == null) {
            return;
        }
        notify(config.getNotifyId(), build(config));
    }

    /**
     * Returns null for a null config; otherwise SDK_INT picks the builder path.
     */
    public Notification build(Config config) {
        if (config == null) {
            return null;
        }
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.Notification.Builder builder = createNotifyBuilderForO(config);
            notification = build(builder, config);
        } else {
            NotificationCompat.Builder builder = createNotifyBuilder(config);
            notification = build(builder, config);
        }
        return notification;
    }

    /**
     * The channel is created before building so that the id passed to the builder exists when the
     * notification is posted.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private Notification build(android.app.Notification.Builder builder, Config config) {
        createNotificationChannel(config);
        return builder.build();
    }

    private Notification build(NotificationCompat.Builder builder, Config config) {
        return builder.build();
    }

    /**
     * Removes the notification posted under this id, such as a config's notify id.
     */
    public void cancel(int notifyId) {
        getManager().cancel(notifyId);
    }


    /**
     * Fluent settings for one notification. Defaults: message id 2, the message channel, lights
     * and sound on, vibration off, auto-cancel on, not ongoing, default priority.
     */
    public static class Config {
        private boolean isUpO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        /**
         * Posting two configs with the same id shows only the later one.
         */
        private int notifyId = MESSAGE_NOTIFY_ID;
        private String channelId = CHANNEL_MESSAGE_ID;
        private String channelName = CHANNEL_MESSAGE_NAME;
        /**
         * 0 until set; Android rejects posting a notification without a valid small icon.
         */
        @DrawableRes
        private int smallIcon;
        private String title;
        private String content;
        private RemoteViews bigContentView;
        private RemoteViews contentView;
        private String ticker;
        private Intent intent;
        private boolean enableLights = true;
        private boolean enableVibration = false;
        private boolean enableSound = true;
        private boolean autoCancel = true;
        private boolean isSetProgress;
        private boolean progressIndeterminate;
        private int progressMax;
        private int progress;
        /**
         * Taken when the Config is created, not when it is posted.
         */
        private long when = System.currentTimeMillis();
        /**
         * 0 means no count is shown.
         */
        private int number = 0;
        private Bitmap largeIcon;
        private boolean ongoing;
        /**
         * Boxed so null can mean the builder's default.
         */
        private Integer visibility;

        /**
         * Used as the builder priority before O and mapped to the channel importance from O on.
         */
        private int priority = NotificationCompat.PRIORITY_DEFAULT;

        public String getTitle() {
            return title;
        }

        public Config setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getContent() {
            return content;
        }

        public Config setContent(String content) {
            this.content = content;
            return this;
        }

        public String getTicker() {
            return ticker;
        }

        public Config setTicker(String ticker) {
            this.ticker = ticker;
            return this;
        }

        public Intent getIntent() {
            return intent;
        }

        public Config setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public int getSmallIcon() {
            return smallIcon;
        }

        public Config setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public boolean isEnableLights() {
            return enableLights;
        }

        public Config setEnableLights(boolean enableLights) {
            this.enableLights = enableLights;
            return this;
        }

        public boolean isEnableVibration() {
            return enableVibration;
        }

        public Config setEnableVibration(boolean enableVibration) {
            this.enableVibration = enableVibration;
            return this;
        }

        public boolean isEnableSound() {
            return enableSound;
        }

        public Config setEnableSound(boolean enableSound) {
            this.enableSound = enableSound;
            return this;
        }

        public String getChannelId() {
            return channelId;
        }

        public Config setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public String getChannelName() {
            return channelName;
        }

        public Config setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public boolean isAutoCancel() {
            return autoCancel;
        }

        public Config setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        public int getNotifyId() {
            return notifyId;
        }

        public Config setNotifyId(int notifyId) {
            this.notifyId = notifyId;
            return this;
        }

        public RemoteViews getBigContentView() {
            return bigContentView;
        }

        public Config setBigContentView(RemoteViews bigContentView) {
            this.bigContentView = bigContentView;
            return this;
        }

        public RemoteViews getContentView() {
            return contentView;
        }

        public Config setContentView(RemoteViews contentView) {
            this.contentView = contentView;
            return this;
        }

        public long getWhen() {
            return when;
        }

        public Config setWhen(long when) {
            this.when = when;
            return this;
        }

        public int getNumber() {
            return number;
        }

        public Config setNumber(int number) {
            this.number = number;
            return this;
        }

        public Bitmap getLargeIcon() {
            return largeIcon;
        }

        public Config setLargeIcon(Bitmap largeIcon) {
            this.largeIcon = largeIcon;
            return this;
        }

        /**
         * Also raises isSetProgress, which is the only thing that makes the builders apply
         * progress.
         */
        public Config setProgress(int progressMax, int progress, boolean progressIndeterminate) {
            this.progressMax = progressMax;
            this.progress = progress;
            this.progressIndeterminate = progressIndeterminate;
            this.isSetProgress = true;
            return this;
        }

        public int getProgressMax() {
            return progressMax;
        }

        public int getProgress() {
            return progress;
        }

        public boolean isProgressIndeterminate() {
            return progressIndeterminate;
        }

        public boolean isSetProgress() {
            return isSetProgress;
        }

        public int getPriority() {
            return priority;
        }

        public Config setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public boolean isOngoing() {
            return ongoing;
        }

        public Config setOngoing(boolean ongoing) {
            this.ongoing = ongoing;
            return this;
        }

        public Integer getVisibility() {
            return visibility;
        }

        public Config setVisibility(Integer visibility) {
            this.visibility = visibility;
            return this;
        }
    }
}
