/*
 * Builds a feedback client. create wraps a configuration in FeedBackCenter, which keeps a list of
 * messages and posts JSON requests through the configured httpAdapter on a thread pool. It hands
 * each result to the listener on uiHandler. Sending a new message appends it, reports the list,
 * then posts it. loadMessages replaces the sent messages with the server's list and keeps the
 * unsent ones. The user id, name and UI position set beforehand go into each send request.
 */
package com.baidu.wolf.sdk.feedback;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 建议反馈：发送用户的反馈（sendFeedUrl），拉取反馈和回复的列表（getFeedListUrl）。
 * 网络请求在配置的线程池上执行，回调在配置的 uiHandler（默认主线程）上执行。
 */
public class FeedBack {

    private static final String PLATFORM = "android";
    private static final String KEY_BODY = "body";
    private static final String KEY_CODE = "code";
    private static final String KEY_CODE_DETAIL = "codeDetail";
    /**
     * Local codes for onPullError: -1 when the request got a network error, -2 when
     * FeedBackListResponse.fromJsonString gives null.
     */
    private static final int ERROR_NET = -1;
    private static final int ERROR_DATA = -2;

    public interface IFeedBackCenter {
        void registerFeedBackListener(FeedBackListener listener);

        void setUserInfo(long userId, String userName);

        void setUserInfo(String userId, String userName);

        void setUIPosition(String uiPosition);

        /**
         * 拉取反馈列表，结果经 onListChange 或 onPullError 返回
         */
        void loadMessages();

        /**
         * 发送新反馈
         */
        void sendMessage(String content, String contact);

        /**
         * 重新发送一条（如发送失败的）反馈
         */
        void sendMessage(Message message);
    }

    private FeedBack() {
    }

    public static IFeedBackCenter create(FeedBackConfiguration configuration) {
        return new FeedBackCenter(configuration);
    }

    private static class FeedBackCenter implements IFeedBackCenter {
        private final FeedBackConfiguration config;
        private final ExecutorService threadPool;
        private final Handler uiHandler;
        /**
         * The client's view of the conversation. onListChange always gets a copy, so a listener
         * cannot change this list.
         */
        private final List<Message> messages = new ArrayList<Message>();
        private FeedBackListener listener;
        private long userId;
        private String userName;
        private String uiPosition;

        FeedBackCenter(FeedBackConfiguration config) {
            this.config = config;
            // With no configured pool, a single-thread executor runs requests one at a time in
            // submission order.
            this.threadPool = config.threadPool != null ? config.threadPool : Executors.newSingleThreadExecutor();
            // With no configured handler, callbacks run on the main looper.
            this.uiHandler = config.uiHandler != null ? config.uiHandler : new Handler(Looper.getMainLooper());
        }

        @Override
        public void registerFeedBackListener(FeedBackListener listener) {
            this.listener = listener;
        }

        @Override
        public void setUserInfo(long userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }

        @Override
        public void setUserInfo(String userId, String userName) {
            // An id that is not a number, such as "abc" or null, throws inside parseLong, is
            // printed, and is stored as 0.
            long id = 0;
            try {
                id = Long.parseLong(userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setUserInfo(id, userName);
        }

        @Override
        public void setUIPosition(String uiPosition) {
            this.uiPosition = uiPosition;
        }

        private String getUuid() {
            // A uuid in the configuration takes precedence over the device ID from Utils.
            return config.uuid != null ? config.uuid : Utils.getDeviceID(config.context);
        }

        @Override
        public void loadMessages() {
            FeedBackListRequest request = new FeedBackListRequest();
            request.uuid = getUuid();
            // The end time is the current time in milliseconds, so the request asks for the list
            // up to now.
            request.endTime = System.currentTimeMillis();
            // The JSON is built on the calling thread. Only the post runs on the pool.
            final String json = Utils.objectToJsonString(request);
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    config.httpAdapter.post(config.getFeedListUrl, IHttpAdapter.Request.create(json, null),
                            new IHttpAdapter.OnHttpResponseListener() {
                                @Override
                                public void onComplete(IHttpAdapter.Request request, String body) {
                                    // This can run on whatever thread httpAdapter calls back on.
                                    // onListLoaded and notifyPullError move the work to uiHandler
                                    // themselves.
                                    onListLoaded(FeedBackListResponse.fromJsonString(body));
                                }

                                @Override
                                public void onNetError(IHttpAdapter.Request request) {
                                    notifyPullError(ERROR_NET, null);
                                }
                            });
                }
            });
        }

        private void onListLoaded(final FeedBackListResponse response) {
            // A null response becomes ERROR_DATA. A non-zero code passes through, so code 5
            // becomes onPullError(5, codeDetail).
            if (response == null) {
                notifyPullError(ERROR_DATA, null);
                return;
            }
            if (response.code != 0) {
                notifyPullError(response.code, response.codeDetail);
                return;
            }
            // Merging runs on the uiHandler thread. With local [A sent, B failed] and server [X,
            // Y], the result is [X, Y, B]: unsent messages go after the server list.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The server list replaces the sent ones; messages not yet sent stay.
                    List<Message> pending = new ArrayList<Message>();
                    for (Message message : messages) {
                        if (message.sendStatus != Message.STATUS_SUCCESS) {
                            pending.add(message);
                        }
                    }
                    messages.clear();
                    if (response.messageReplyInfo != null) {
                        messages.addAll(response.messageReplyInfo);
                    }
                    messages.addAll(pending);
                    if (listener != null) {
                        listener.onListChange(new ArrayList<Message>(messages));
                    }
                }
            });
        }

        private void notifyPullError(final int code, final String msg) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPullError(code, msg);
                    }
                }
            });
        }

        @Override
        public void sendMessage(String content, String contact) {
            Message message = new Message();
            message.type = Message.USER_SEND;
            message.content = content;
            message.contact = contact;
            message.createTime = System.currentTimeMillis();
            // The message is listed and reported before any network work. The call below then
            // marks it SENDING.
            messages.add(message);
            if (listener != null) {
                listener.onListChange(new ArrayList<Message>(messages));
            }
            sendMessage(message);
        }

        @Override
        public void sendMessage(final Message message) {
            // A null message is ignored without any callback.
            if (message == null) {
                return;
            }
            // Resetting the status and error lets a failed message be resent with no stale error.
            // This first notice runs on the caller's thread, not on uiHandler.
            message.sendStatus = Message.STATUS_SENDING;
            message.errorMsg = null;
            if (listener != null) {
                listener.onMessageStatusChange(message);
            }
            final String json = Utils.objectToJsonString(buildRequest(message));
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    config.httpAdapter.post(config.sendFeedUrl, IHttpAdapter.Request.create(json, message),
                            new IHttpAdapter.OnHttpResponseListener() {
                                @Override
                                public void onComplete(IHttpAdapter.Request request, String body) {
                                    // error stays null only when body.code is 0. For
                                    // {"body":{"code":3,"codeDetail":"x"}} error is "x". A missing
                                    // codeDetail gives "", and unparsable JSON or a missing body
                                    // also gives "".
                                    String error = null;
                                    try {
                                        JSONObject obj = new JSONObject(body).getJSONObject(KEY_BODY);
                                        if (obj.getInt(KEY_CODE) != 0) {
                                            error = obj.optString(KEY_CODE_DETAIL, "");
                                        }
                                    } catch (Exception e) {
                                        error = "";
                                    }
                                    notifySent(message, error);
                                }

                                @Override
                                public void onNetError(IHttpAdapter.Request request) {
                                    // A network failure is reported as a failed send with an empty
                                    // error text.
                                    notifySent(message, "");
                                }
                            });
                }
            });
        }

        /**
         * @param error null when sent
         */
        private void notifySent(final Message message, final String error) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Status and error are set on the uiHandler thread, just before the listener
                    // sees the message.
                    message.sendStatus = error == null ? Message.STATUS_SUCCESS : Message.STATUS_FAIL;
                    message.errorMsg = error;
                    if (listener != null) {
                        listener.onMessageStatusChange(message);
                    }
                }
            });
        }

        /**
         * Fills one send request from the configuration, device details, the user info last set,
         * and the message. The md5 field covers MD5_PREFIX, uuid and content joined in that order.
         */
        private FeedBackRequest buildRequest(Message message) {
            FeedBackRequest request = new FeedBackRequest();
            request.product = config.product;
            request.version = Utils.getAppVersion(config.context);
            request.platform = PLATFORM;
            request.pversion = Utils.getOsVersion();
            request.uuid = getUuid();
            request.username = userName;
            request.userid = userId;
            request.phone = Utils.getModel();
            request.contact = message.contact;
            request.uiposition = uiPosition;
            request.deviceToken = config.deviceToken;
            request.network = Utils.getNetTypeStr(config.context);
            request.content = message.content;
            request.md5 = md5(FeedBackRequest.MD5_PREFIX + request.uuid + request.content);
            return request;
        }

        /**
         * Gives the MD5 of the UTF-8 text as 32 lowercase hex digits, each byte zero-padded (0x0a
         * gives "0a"). It gives "" if the digest or encoding throws.
         */
        private static String md5(String text) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
                StringBuilder builder = new StringBuilder();
                for (byte b : digest) {
                    builder.append(String.format("%02x", b & 0xff));
                }
                return builder.toString();
            } catch (Exception e) {
                return "";
            }
        }
    }
}
