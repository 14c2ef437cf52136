/*
 * Posts and cancels notifications described by a fluent Config. notify(Config) picks the builder
 * by SDK level. From Android O it uses Notification.Builder and creates the config's channel right
 * before each post, because sound, lights, vibration and importance are set on the channel there.
 * Below O it uses NotificationCompat.Builder, folding those flags into a defaults bitmask and
 * passing the priority directly. Both builders skip Config values left null, empty or zero, and
 * the NotificationManager is fetched once and reused.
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
import android.support.annotation.DrawableRes;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

public class NotificationWrapper extends ContextWrapper {

	public final static String CHANNEL_SERVICE_ID = "channel_service_id";
	public final static String CHANNEL_SERVICE_NAME = "百度营销服务";

	public final static String CHANNEL_MESSAGE_ID = "channel_message_id";
	public final static String CHANNEL_MESSAGE_NAME = "消息通知";

	/**
	 * Posting again with an id that is already shown replaces that notification; Config uses
	 * MESSAGE_NOTIFY_ID unless setNotifyId changes it.
	 */
	public final static int SERVICE_NOTIFY_ID = 0x01;

	public final static int MESSAGE_NOTIFY_ID = 0x02;

	/**
	 * Filled by getManager on first use, so read it only through that method.
	 */
	private NotificationManager manager;

	public NotificationWrapper(Context context) {
		super(context);
	}

	/**
	 * Mutable settings for one notification; every setter returns this so calls can be chained,
	 * and no value is checked until a builder reads it.
	 */
	public static class Config {
		private String title;
		private String content;
		private String ticker;
		private Intent intent;
		@DrawableRes
		private int smallIcon;
		private boolean enableLights;
		private boolean enableVibration;
		private boolean enableSound;
		private String channelId;
		private String channelName;
		private boolean autoCancel;
		private boolean isUpO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
		private int notifyId = MESSAGE_NOTIFY_ID;
		private RemoteViews contentView;
		private Bitmap largeIcon;
		/**
		 * Defaults to the construction time; the builders skip it only when it is 0, so setWhen(0)
		 * leaves the timestamp to the builder.
		 */
		private long when;
		private int number;
		private int progressMax;
		private int progress;
		/**
		 * Only setProgress sets this, so a progress bar appears only after that call, with max,
		 * progress and indeterminate applied together.
		 */
		private boolean isSetProgress;
		private boolean progressIndeterminate;
		private int priority;
		private boolean ongoing;
		/**
		 * Boxed so that null means unset and the builder's own visibility is kept.
		 */
		private Integer visibility;

		/**
		 * With these defaults a notification uses the message channel, has lights and sound on and
		 * vibration off, cancels on tap, and has priority 0.
		 */
		public Config() {
			this.channelId = CHANNEL_MESSAGE_ID;
			this.channelName = CHANNEL_MESSAGE_NAME;
			this.enableLights = true;
			this.enableVibration = false;
			this.enableSound = true;
			this.autoCancel = true;
			this.when = System.currentTimeMillis();
			this.number = 0;
			this.priority = 0;
		}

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

		public Config setSmallIcon(@DrawableRes int smallIcon) {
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

		public Config setProgress(int max, int progress, boolean indeterminate) {
			this.progressMax = max;
			this.progress = progress;
			this.progressIndeterminate = indeterminate;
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

	/**
	 * Fetched from the application context on the first call and kept in manager for later calls.
	 */
	private NotificationManager getManager() {
		if (manager == null) {
			this.manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return manager;
	}

	/**
	 * Sound is silenced with setSound(null, null) when disabled, and the importance comes from
	 * toImportance; the O notify path calls this before every post with the config's channel id
	 * and name.
	 */
	@TargetApi(26)
	public void createNotificationChannel(Config config) {
		NotificationChannel channel = new NotificationChannel(config.getChannelId(), config.getChannelName(), NotificationManager.IMPORTANCE_HIGH);
		channel.enableVibration(config.enableVibration);
		channel.enableLights(config.enableLights);
		if (!config.enableSound) {
			channel.setSound(null, null);
		}
		// The config priority, mapped to a channel importance, replaces IMPORTANCE_HIGH from the
		// constructor.
		channel.setImportance(toImportance(config.getPriority()));
		getManager().createNotificationChannel(channel);
	}

	/**
	 * Maps a NotificationCompat priority to a channel importance: 1 or 2 give IMPORTANCE_HIGH, 0
	 * gives IMPORTANCE_DEFAULT, -1 gives IMPORTANCE_LOW, and any other value, including -2, gives
	 * IMPORTANCE_MIN. The Config default of 0 therefore yields IMPORTANCE_DEFAULT.
	 */
	@TargetApi(26)
	static int toImportance(int priority) {
		if (priority >= NotificationCompat.PRIORITY_HIGH) {
			return NotificationManager.IMPORTANCE_HIGH;
		}
		if (priority == NotificationCompat.PRIORITY_DEFAULT) {
			return NotificationManager.IMPORTANCE_DEFAULT;
		}
		if (priority == NotificationCompat.PRIORITY_LOW) {
			return NotificationManager.IMPORTANCE_LOW;
		}
		return NotificationManager.IMPORTANCE_MIN;
	}

	@TargetApi(26)
	public Notification.Builder createNotifyBuilderForO(Config config) {
		Notification.Builder notificationBuilder = new Notification.Builder(getApplicationContext(), config.getChannelId());
		if (config.getIntent() != null) {
			// Request code 0 with an intent that matches by Intent.filterEquals yields the same
			// PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras, so earlier notifications
			// opening the same target carry the newest extras.
			notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0, config.getIntent(), PendingIntent.FLAG_UPDATE_CURRENT));
		}
		if (config.getContentView() != null) {
			notificationBuilder.setCustomContentView(config.getContentView());
		}
		if (!TextUtils.isEmpty(config.getTicker())) {
			notificationBuilder.setTicker(config.getTicker());
		}
		if (config.getWhen() != 0) {
			notificationBuilder.setWhen(config.getWhen());
		}
		if (config.getNumber() != 0) {
			notificationBuilder.setNumber(config.getNumber());
		}
		if (config.getLargeIcon() != null) {
			notificationBuilder.setLargeIcon(config.getLargeIcon());
		}
		if (config.isSetProgress()) {
			notificationBuilder.setProgress(config.getProgressMax(), config.getProgress(), config.isProgressIndeterminate());
		}
		if (config.getVisibility() != null) {
			notificationBuilder.setVisibility(config.getVisibility());
		}
		// These five values are set on every call, even when they are null or unset.
		notificationBuilder.setContentTitle(config.getTitle())
				.setContentText(config.getContent())
				.setSmallIcon(config.getSmallIcon())
				.setAutoCancel(config.isAutoCancel())
				.setOngoing(config.isOngoing());
		return notificationBuilder;
	}

	private NotificationCompat.Builder createNotifyBuilder(Config config) {
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
		// Builds the pre-O defaults bitmask; with the Config defaults (lights and sound on,
		// vibration off) it is DEFAULT_LIGHTS | DEFAULT_SOUND, which is 4 | 1 = 5.
		int defaults = 0;
		if (config.enableLights) {
			defaults |= NotificationCompat.DEFAULT_LIGHTS;
		}
		if (config.enableVibration) {
			defaults |= NotificationCompat.DEFAULT_VIBRATE;
		}
		if (config.enableSound) {
			defaults |= NotificationCompat.DEFAULT_SOUND;
		}
		notificationBuilder.setDefaults(defaults);
		if (config.getIntent() != null) {
			notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0, config.getIntent(), PendingIntent.FLAG_UPDATE_CURRENT));
		}
		if (config.getContentView() != null) {
			// setContent is the compat counterpart of setCustomContentView on the O path.
			notificationBuilder.setContent(config.getContentView());
		}
		if (!TextUtils.isEmpty(config.getTicker())) {
			notificationBuilder.setTicker(config.getTicker());
		}
		if (config.getWhen() != 0) {
			notificationBuilder.setWhen(config.getWhen());
		}
		if (config.getNumber() != 0) {
			notificationBuilder.setNumber(config.getNumber());
		}
		if (config.getLargeIcon() != null) {
			notificationBuilder.setLargeIcon(config.getLargeIcon());
		}
		if (config.isSetProgress()) {
			notificationBuilder.setProgress(config.getProgressMax(), config.getProgress(), config.isProgressIndeterminate());
		}
		if (config.getVisibility() != null) {
			notificationBuilder.setVisibility(config.getVisibility());
		}
		// Unlike the O builder, this one sets the priority, because below O there is no channel
		// importance.
		notificationBuilder.setContentTitle(config.getTitle())
				.setContentText(config.getContent())
				.setSmallIcon(config.getSmallIcon())
				.setAutoCancel(config.isAutoCancel())
				.setPriority(config.getPriority())
				.setOngoing(config.isOngoing());
		return notificationBuilder;
	}

	@TargetApi(26)
	private void notify(Notification.Builder builder, Config config) {
		// The channel is created before build and notify because on O a notification posted to a
		// channel that does not exist is not shown.
		createNotificationChannel(config);
		Notification notification = builder.build();
		getManager().notify(config.getNotifyId(), notification);
	}

	/**
	 * Posts directly, as no channel is needed below O.
	 */
	private void notify(NotificationCompat.Builder builder, Config config) {
		Notification notification = builder.build();
		getManager().notify(config.getNotifyId(), notification);
	}

	public void notify(Config config) {
		// A null config is ignored without posting anything.
		if (config == null) {
			return;
		}
		// This runtime check keeps the @TargetApi(26) methods from running on older devices, where
		// NotificationChannel and the builder constructor that takes a channel id do not exist.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notify(createNotifyBuilderForO(config), config);
		} else {
			notify(createNotifyBuilder(config), config);
		}
	}

	/**
	 * Removes the notification posted with this id, such as SERVICE_NOTIFY_ID or a Config's notify
	 * id.
	 */
	public void cancel(int id) {
		getManager().cancel(id);
	}
}
