/*
 * Prepares outgoing requests for a session-based encrypted channel. A request body is queued
 * behind a handshake when its session is not yet usable, encoded into an encrypted record once it
 * is, or passed through unencrypted when the session state is 2. Sessions and pending queues are
 * cached per session key in two concurrent maps, and the synchronized getters map each non-empty
 * key to one shared object. enqueue moves the work to a background task, and dispatch then picks
 * the path. A handshake ends either by draining the queue through encodeBody or through
 * failPending, which fails each request or, on downgrade, sends it plain.
 */
package session;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.internal.http.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

import dorrario.Dorrario;
import dorrario.DorrarioMessage;
import dorrario.DorrarioRequestConfig;
import handshake.EnvelopeParser;
import handshake.HandshakeVerifier;
import request.HandshakeClient;
import request.RequestContext;
import scheduler.TaskScheduler;
import config.HostConfigManager;

/**
 * 管理bdtls声明周期的控制类。
 */

public class SessionController {

    private static final String TAG = "SessionController";

    private static final boolean DEBUG = AppConfig.DEBUG;

    private static volatile SessionController instance;

    public static SessionController getInstance(){
        if(instance == null){
            synchronized (SessionController.class){
                if(instance == null){
                    instance = new SessionController();
                }
            }
        }
        return instance;
    }

    /**
     * 连接session，按ticket缓存
     */
    private final ConcurrentHashMap<String, Dorrario.Session> sessions = new ConcurrentHashMap<>(8);

    /**
     * 尚未完成握手认证流程的请求队列，需要进行FIFO处理
     */
    private final ConcurrentHashMap<String, ConcurrentLinkedQueue<Dorrario.Envelope>> pendingQueues = new ConcurrentHashMap<>(8);

    /**
     * 入口，在后台线程检查host配置后分发请求
     */
    public void enqueue(byte[] data ,RequestContext sink) {
        // Work runs as a scheduled task, so enqueue returns before anything is encoded; results
        // reach the sink only through its setBody, onError or fail calls.
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                // If the host is not ready, one attempt is made to install the default host
                // config; a second check then chooses between error 2120 and dispatch.
                if (!ActivityResultListener.getInstance().isHostReady()) {
                    HostConfig hostConfig = HostConfigManager.getInstance().getDefaultDialog();
                    ActivityResultListener.getInstance().setHostDialog(hostConfig);
                }

                if (!ActivityResultListener.getInstance().isHostReady()) {
                    notifyError(2120, "not have host config", sink);
                } else {
                    dispatch(data, sink);
                }
            }
        }, TAG, 1);
    }

    public void startHandshake(final Dorrario.Session session, final ConcurrentLinkedQueue<Dorrario.Envelope> queue
         , @NonNull RequestContext request) {

        // The established flag marks a handshake in progress for this session: while it is set, a
        // further call returns at once and its request waits in the queue that the running
        // handshake drains.
        if(session.isEstablished()){
            return;
        }

        session.setEstablished(true);

        byte[] clientHello = DorrarioCodec.getInstance().createHandshakeRecord(session);

        // Without a hello record nothing is sent; the flag is cleared and the queued requests fail
        // with errno 2111 through failPending.
        if(clientHello == null || clientHello.length <= 0){
            session.setEstablished(false);

            failPending(session, queue, "client create record data error");

            return;
        }

        HandshakeClient client = new HandshakeClient();

        DorrarioRequestConfig.StageListener stageListener = request.getStageListener();
        if(stageListener != null){
            stageListener.onStage(DorrarioRequestConfig.Stage.HANDSHAKE_START);
        }

        client.send(clientHello, new HandshakeClient.Callback() {

            @Override
            public void onResult(boolean success, byte[] serverBytes) {

                if(stageListener != null){
                    stageListener.onStage(DorrarioRequestConfig.Stage.HANDSHAKE_END);
                }

                String errorInfo = "";

                // do/while(false) lets each failure case break out to the shared cleanup at the
                // bottom, which clears the flag and fails the queue with whatever errorInfo holds.
                do {
                    //握手失败
                    if(!success || serverBytes == null){
                        break;
                    }

                    // Any Exception while parsing or verifying takes the failure path, keeping
                    // errorInfo as it was set so far.
                    try {
                        //握手收到的包格式解析错误
                        Dorrario.RecordParams serverParams = EnvelopeParser.parse(serverBytes);
                        if(serverParams == null){
                            break;
                        }
                        byte attr = serverParams.getSchemeType();
                        byte[] scheme = serverParams.getScheme();
                        if(scheme == null){
                            break;
                        }
                        // Scheme type 21 carries a response whose description text becomes
                        // errorInfo, which failPending maps to an errno or to downgrade; any type
                        // other than 21 or 22 fails with empty errorInfo, which gives errno 2119.
                        if(attr == 21) {
                            DorrarioMessage.Response response = DorrarioMessage.Response.parseFrom(scheme);
                            if(response != null && response.getDescription() != null) {
                                errorInfo = new String(response.getDescription().toByteArray());
                            }
                            break;
                        }
                        if(attr != 22){
                            break;
                        }

                        //校验服务端返回的握手参数
                        byte[] params = HandshakeVerifier.verify(session, scheme);

                        if(params == null){
                            errorInfo = "client decode server params error";
                            break;
                        }

                        //握手OK，更新session状态
                        session.setState(1);

                        //握手成功，取出所有已经缓存的消息，开始编码
                        Dorrario.Envelope envelope;
                        // Queued requests are encoded in the order they were offered, each with
                        // the session as updated by the handshake.
                        while ((envelope = queue.poll()) != null){
                            final Dorrario.Envelope req = envelope;
                            encodeBody(session, req.payload, req.sink);
                        }

                        // Cleared after the drain; the return then skips the failure path below.
                        session.setEstablished(false);

                        //结束处理，直接返回
                        return;
                    } catch (Exception e) {
                        //处理异常时按握手失败处理
                        break;
                    } catch (Throwable t) {
                        // Other throwables are rethrown, but the flag is cleared first so a later
                        // request can start a new handshake.
                        session.setEstablished(false);
                        throw t;
                    }

                }while (false);

                session.setEstablished(false);

                failPending(session, queue, errorInfo);
            }
        });
    }

    private void failPending(Dorrario.Session session, ConcurrentLinkedQueue<Dorrario.Envelope> queue, String errorInfo) {
        //直接返回失败，取出所有已经缓存的消息，表明失败，并允许重试
        int code = -1;
        // Only the exact text "down grade" selects state 2, under which dispatch sends later
        // requests unencrypted; every other failure sets state -1.
        if(TextUtils.equals(errorInfo, "down grade")){
            code = 2;
        }
        session.setState(code);

        Dorrario.Envelope envelope;
        while ((envelope = queue.poll()) != null){
            final Dorrario.Envelope req = envelope;
            // In downgrade, each queued request goes out with its raw body instead of failing.
            if (code == 2) {
                sendWithoutBody(req.payload, req.sink);
                continue;
            }
            final RequestContext sink = req.sink;
            if (sink != null) {
                try {
                    // Each failed sink gets an IOException whose message is JSON; for example,
                    // "pkg sign fail" gives {"errorInfo":"pkg sign fail","errno":2114}, empty text
                    // gives 2119 and unlisted text gives 2113.
                    JSONObject json = new JSONObject();
                    json.put("errorInfo", errorInfo);
                    int errnoCode;
                    if(TextUtils.isEmpty(errorInfo)){
                        errnoCode = 2119;
                    }else{
                        switch (errorInfo){
                            case  "client create record data error" :
                                errnoCode = 2111;
                                break;
                            case "client decode server params error" :
                                errnoCode = 2112;
                                break;
                            case "pkg sign fail" :
                                errnoCode = 2114;
                                break;
                            default:
                                errnoCode = 2113;
                                break;
                        }
                    }
                    json.put("errno", errnoCode);
                    sink.fail(new IOException(json.toString()));
                } catch (JSONException e) {
                }
            }
        }
    }

    private void encodeBody(Dorrario.Session session, byte[] body, RequestContext sink) {
        // notifyError does nothing for a null sink, so this call only returns.
        if(sink == null) {
            notifyError(2120, "", null);
            return;
        }

        if(session == null){
            notifyError(2120, "not have session", sink);
            return;
        }

        //用户逻辑发送的请求中无body，但对应请求方法内又有需求body
        if(body == null && HttpMethod.requiresRequestBody(sink.getMethod())){
            notifyError(2120, "not have body", sink);
            return;
        }

        byte[] payload;
        // Methods that permit no body by OkHttp's rules, such as GET and HEAD, are encoded with a
        // null body, so any body passed for them is dropped.
        if(!HttpMethod.permitsRequestBody(sink.getMethod())){
            payload = DorrarioCodec.getInstance().encodeRecord(session, null);
        }else{
            payload = DorrarioCodec.getInstance().encodeRecord(session, body);
        }
        // On success, the sink's body is replaced by the encoded record and marked encrypted; a
        // null result reports error 2120 instead.
        if (payload != null) {
            sink.setEncrypted(true);
            sink.setBody(payload);
        } else {
            notifyError(2120, "body encode fail", sink);
        }
    }

    private void notifyError(int code, String msg, RequestContext sink) {
        if(sink != null) {
            //如果出现，通告本次请求error
            sink.onError(code, msg);
        }
    }

    private void dispatch(byte[] body, RequestContext sink) {
        if(sink == null){
            return;
        }
        // The session and the queue are both looked up by the sink's session key, so they pair up
        // for the same key.
        final Dorrario.Session session = getSession(sink.getSessionKey());
        final int state = session.getState();
        if(state == 2){
            sendWithoutBody(body, sink);
        }else {
            if (!session.isValid()) {
                final ConcurrentLinkedQueue<Dorrario.Envelope> queue = getQueue(sink.getSessionKey());

                // The request is queued before startHandshake, so it is drained along with the
                // others when this handshake or one already running finishes.
                queue.offer(new Dorrario.Envelope(body, sink));

                startHandshake(session, queue, sink);
            } else {
                encodeBody(session, body, sink);
            }
        }
    }

    /**
     * 降级时不经过bdtls加密，直接使用原始body发送
     */
    private void sendWithoutBody(byte[] body, RequestContext sink) {

        //如果该method中既没有body，又没有自己传入的body，将导致异常
        if(sink != null && !HttpMethod.permitsRequestBody(sink.getMethod())){
            // For methods that permit no body, the body is cleared; otherwise the raw body is
            // needed, and a null body ends in notifyError.
            sink.setEncrypted(false);
            sink.setBody(null);
        } else if (sink != null && body != null) {
            sink.setEncrypted(false);
            sink.setBody(body);
        } else {
            //正常理论上不应该进入此逻辑，如果出现，通告本次请求error
            notifyError(2120, "not have body", sink);
        }
    }

    @NonNull
    public synchronized ConcurrentLinkedQueue<Dorrario.Envelope> getQueue(String sessionKey){

        // An empty key gets a fresh queue that is not stored, so its request shares a queue with
        // no other request.
        if(TextUtils.isEmpty(sessionKey)){
            //异常处理，直接作为一次独享空queue返回
            return new ConcurrentLinkedQueue<>();
        }

        // The get-then-put runs under the instance lock, so two threads never create two queues
        // for the same key.
        ConcurrentLinkedQueue<Dorrario.Envelope> queue = pendingQueues.get(sessionKey);
        if(queue == null){
            queue = new ConcurrentLinkedQueue<>();
            pendingQueues.put(sessionKey, queue);
        }
        return queue;
    }

    @NonNull
    public synchronized Dorrario.Session getSession(String requestTicket) {
        // An empty ticket gets a new session that is not stored, on every call, so such requests
        // never share session state.
        if(TextUtils.isEmpty(requestTicket)){
            //异常处理，直接作为一次独享空session返回
            final Dorrario.Session session = new Dorrario.Session();
            session.setTicket(requestTicket);
            return session;
        }

        Dorrario.Session session = sessions.get(requestTicket);
        if(session == null){
            session = new Dorrario.Session();
            session.setTicket(requestTicket);
            sessions.put(requestTicket, session);
        }
        return session;
    }

}
