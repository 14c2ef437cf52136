/*
 * Carries the arguments of one chat-history operation and, when its thread runner calls run,
 * performs it against the MessageStore singleton; the runner routes the returned object to the
 * listener from getCallBack, tagged with getAction. Each constructor fills only the fields its
 * actions read: a message for save, update and delete, an offset and limit for a page load, an id,
 * flag and flag type for a status change. Fields a constructor leaves out keep their defaults, and
 * an unknown action yields null.
 */
package app.message;

import android.content.Context;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.zenvedor.bean.MessageBean;

/**
 * Runs one chat-history operation of MessageStore off the main thread. Actions: 1 save, 2 load a
 * page (offset, limit) of the current user, 3 update, 4 set a status flag, 5 delete. The save,
 * update, status and delete results are Booleans; a load gives the list.
 */
public class MessageTask implements IThreadTask {
    private final Context context;
    private final ApiRequestListener listener;
    private final int action;
    private MessageBean message;
    private int offset;
    private int limit;
    private long msgId;
    private boolean status;
    private int statusType;

    public MessageTask(Context context, ApiRequestListener listener, int action, MessageBean message) {
        this.context = context;
        this.listener = listener;
        this.action = action;
        this.message = message;
    }

    public MessageTask(Context context, ApiRequestListener listener, int action, int offset, int limit) {
        this.context = context;
        this.listener = listener;
        this.action = action;
        this.offset = offset;
        this.limit = limit;
    }

    public MessageTask(Context context, ApiRequestListener listener, int action,
                       long msgId, boolean status, int statusType) {
        this.context = context;
        this.listener = listener;
        this.action = action;
        this.msgId = msgId;
        this.status = status;
        this.statusType = statusType;
    }

    @Override
    public ApiRequestListener getCallBack() {
        return listener;
    }

    @Override
    public int getAction() {
        return action;
    }

    @Override
    public Object run() {
        MessageStore store = MessageStore.getInstance();
        switch (action) {
            case 1:
                return store.saveMessage(message);
            case 2:
                // The user id is read from the context when the task runs, not when it is built.
                return store.queryPage(offset, limit, Utils.getUcid(context));
            case 3:
                return store.updateMessage(message);
            case 4:
                return store.updateStatus(msgId, status, statusType);
            case 5:
                // A task built with the paging or status constructor has no message, so a delete
                // through it removes nothing and reports false.
                if (message == null) {
                    return false;
                }
                // Deletes the rows of table zenvedor whose column a equals the message id; any
                // count of zero or more counts as success, so a delete that matches no row still
                // returns true.
                return ModuleProvider.getInstance(context).getDatabaseModule().getDataBaseManager()
                        .deleteData("zenvedor", "a = ?", new String[]{String.valueOf(message.id)}) >= 0;
            default:
                return null;
        }
    }
}
