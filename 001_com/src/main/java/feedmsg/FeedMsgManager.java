/*
 * Stores and reads feed messages in a local database table, with every row scoped to the current
 * user id taken from DataManager. saveMsgList turns each message into a row and hands the batch to
 * the database manager's replace. queryMsgList and queryMsgById build parameterised SQL and pass
 * it to query, which maps each cursor row back into a FeedMsgBean. The database manager is looked
 * up afresh through db() on every call.
 */
package feedmsg;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.umbrella.constant.FeedMsgConstants;
import com.baidu.feed.msg.bean.FeedMsgBean;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.db.CIDataBaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed messages kept on the device (table FeedMsgConstants.FEED_MSG_TABLE_NAME), per user, so
 * that the feed home page shows the messages it has seen before the network answers.
 */
public class FeedMsgManager {

    /** The messages of one page of queryMsgList. */
    public static final int PAGE_SIZE = 10;

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final FeedMsgManager INSTANCE = new FeedMsgManager();

    public static FeedMsgManager getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call rather than kept, so each query uses whatever database module the
     * provider returns at that time.
     */
    private CIDataBaseManager db() {
        return ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule()
                .getDataBaseManager();
    }

    /**
     * The user's messages created from startTime to endTime (ms), newest first, the page
     * pageIndex (from 0) of PAGE_SIZE; an empty list when none are kept.
     */
    public List<FeedMsgBean> queryMsgList(long startTime, long endTime, int pageIndex) {
        // Both time bounds are inclusive. Example: pageIndex 2 gives limit 10 offset 20, the 21st
        // to 30th newest matching messages.
        String sql = "select * from " + FeedMsgConstants.FEED_MSG_TABLE_NAME + " where "
                + FeedMsgConstants.COLUMN_USERID + " = ? and " + FeedMsgConstants.COLUMN_CREATETIMEVALUE
                + " >= ? and " + FeedMsgConstants.COLUMN_CREATETIMEVALUE + " <= ? order by "
                + FeedMsgConstants.COLUMN_CREATETIMEVALUE + " desc limit ? offset ?";
        // Every value is bound to a ? placeholder as a string. A negative pageIndex is treated as
        // 0 by Math.max, so -1 gives offset 0.
        return query(sql, new String[]{String.valueOf(DataManager.getInstance().getUCID()),
                String.valueOf(startTime), String.valueOf(endTime), String.valueOf(PAGE_SIZE),
                String.valueOf(Math.max(pageIndex, 0) * PAGE_SIZE)});
    }

    /** The user's message of the id, or null. */
    public FeedMsgBean queryMsgById(int msgId) {
        String sql = "select * from " + FeedMsgConstants.FEED_MSG_TABLE_NAME + " where "
                + FeedMsgConstants.COLUMN_USERID + " = ? and " + FeedMsgConstants.COLUMN_ID + " = ?";
        // If several rows match the user and id, the first one the cursor returns is used.
        List<FeedMsgBean> found = query(sql, new String[]{
                String.valueOf(DataManager.getInstance().getUCID()), String.valueOf(msgId)});
        return found.isEmpty() ? null : found.get(0);
    }

    /** Keeps the messages for the user, each replacing a kept one of the same id. */
    public boolean saveMsgList(List<FeedMsgBean> msgs) {
        // A null or empty list reports success without touching the database.
        if (msgs == null || msgs.isEmpty()) {
            return true;
        }
        // Read once, so every row of this call is stored under the same user; the bean's own
        // userId field is not used.
        long userId = DataManager.getInstance().getUCID();
        List<ContentValues> rows = new ArrayList<>();
        for (FeedMsgBean msg : msgs) {
            // Null entries are skipped; if every entry is null, replace is still called with an
            // empty row list.
            if (msg == null) {
                continue;
            }
            ContentValues row = new ContentValues();
            row.put(FeedMsgConstants.COLUMN_ID, msg.id);
            row.put(FeedMsgConstants.COLUMN_USERID, userId);
            row.put(FeedMsgConstants.COLUMN_SOURCE, msg.source);
            row.put(FeedMsgConstants.COLUMN_TITLE, msg.title);
            row.put(FeedMsgConstants.COLUMN_CONTENT, msg.content);
            row.put(FeedMsgConstants.COLUMN_MSGTYPE, msg.messageType);
            row.put(FeedMsgConstants.COLUMN_STATUS, msg.status);
            row.put(FeedMsgConstants.COLUMN_WEBURL, msg.webUrl);
            row.put(FeedMsgConstants.COLUMN_PICURL, msg.pictureUrl);
            row.put(FeedMsgConstants.COLUMN_VIDEOURL, msg.videoUrl);
            row.put(FeedMsgConstants.COLUMN_CREATETIME, msg.createTime);
            row.put(FeedMsgConstants.COLUMN_REMARK, msg.remark);
            row.put(FeedMsgConstants.COLUMN_JUMPCODE, msg.jumpCode);
            row.put(FeedMsgConstants.COLUMN_DETAILURL, msg.detailUrl);
            row.put(FeedMsgConstants.COLUMN_CREATETIMEVALUE, msg.createTimeValue);
            rows.add(row);
        }
        // The boolean from replace is returned unchanged as the result of the save.
        return db().replace(FeedMsgConstants.FEED_MSG_TABLE_NAME, null, rows);
    }

    private List<FeedMsgBean> query(String sql, String[] args) {
        List<FeedMsgBean> msgs = new ArrayList<>();
        // A null cursor gives an empty list rather than null, matching the no-rows case.
        Cursor cursor = db().queryData(sql, args);
        if (cursor == null) {
            return msgs;
        }
        try {
            while (cursor.moveToNext()) {
                FeedMsgBean msg = new FeedMsgBean();
                // Columns are found by name, so the column order of select * does not matter.
                msg.id = cursor.getLong(cursor.getColumnIndex(FeedMsgConstants.COLUMN_ID));
                msg.userId = cursor.getLong(cursor.getColumnIndex(FeedMsgConstants.COLUMN_USERID));
                msg.source = cursor.getInt(cursor.getColumnIndex(FeedMsgConstants.COLUMN_SOURCE));
                msg.title = cursor.getString(cursor.getColumnIndex(FeedMsgConstants.COLUMN_TITLE));
                msg.content = cursor.getString(cursor.getColumnIndex(FeedMsgConstants.COLUMN_CONTENT));
                msg.messageType = cursor.getInt(cursor.getColumnIndex(FeedMsgConstants.COLUMN_MSGTYPE));
                msg.status = cursor.getInt(cursor.getColumnIndex(FeedMsgConstants.COLUMN_STATUS));
                msg.webUrl = cursor.getString(cursor.getColumnIndex(FeedMsgConstants.COLUMN_WEBURL));
                msg.pictureUrl = cursor.getString(cursor.getColumnIndex(FeedMsgConstants.COLUMN_PICURL));
                msg.videoUrl = cursor.getString(cursor.getColumnIndex(FeedMsgConstants.COLUMN_VIDEOURL));
                msg.createTime = cursor.getString(cursor.getColumnIndex(FeedMsgConstants.COLUMN_CREATETIME));
                msg.remark = cursor.getString(cursor.getColumnIndex(FeedMsgConstants.COLUMN_REMARK));
                msg.jumpCode = cursor.getInt(cursor.getColumnIndex(FeedMsgConstants.COLUMN_JUMPCODE));
                msg.detailUrl = cursor.getString(cursor.getColumnIndex(FeedMsgConstants.COLUMN_DETAILURL));
                msg.createTimeValue = cursor.getLong(cursor.getColumnIndex(FeedMsgConstants.COLUMN_CREATETIMEVALUE));
                msgs.add(msg);
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a column throws.
            cursor.close();
        }
        return msgs;
    }
}
