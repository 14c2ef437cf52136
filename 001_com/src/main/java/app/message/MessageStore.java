/*
 * Keeps chat messages in a SQLite table named zenvedor and maps its single-letter columns onto
 * MessageBean fields. The same object is a database change listener whose onCreate builds that
 * table. Each read or write fetches the data base manager anew through ModuleProvider with
 * DataManager's context. queryPage turns one user's page of rows into beans. saveMessage inserts a
 * row whose key column a the database assigns. The update methods rewrite rows matched by a, by c,
 * or by c together with k, and the write paths catch and print exceptions and report false.
 */
package app.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.zenvedor.bean.MessageBean;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.db.CIDataBaseManager;
import com.baidu.wolf.sdk.pubinter.db.IDataBaseChangeListener;

import java.util.ArrayList;
import java.util.List;

public class MessageStore implements IDataBaseChangeListener {
    public static final String TAG = "c";

    /**
     * Shared instance, created by the first getInstance call and returned unchanged afterwards.
     */
    public static MessageStore instance;

    public static MessageStore getInstance(){
        if (instance == null){
            instance = new MessageStore();
        }
        return instance;
    }

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;

    /**
     * Codes for updateStatus's type argument; each one picks which MessageBean setter applies the
     * status to the stored flag before column i is written back.
     */
    public static final int STATUS_SENDING = 1; //发送中
    public static final int STATUS_SUCCESS = 2; //发送成功
    public static final int STATUS_UNREAD = 3; // 未读

    public MessageStore() {

    }


    /**
     * Passes only the table name, with no filter on column b, so it is not limited to one user as
     * queryPage is.
     */
    public void clearMessages() {
        CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();
        dataBaseManager.deleteAll("zenvedor");
    }

    /**
     * Returns null when limit is not positive or offset is negative, otherwise a list that is
     * empty when nothing matches. Rows are fetched by key a descending and then reversed, so each
     * page lists its messages in ascending key order. With keys 1 to 10, limit 3 and offset 0 give
     * [8, 9, 10], and offset 3 gives [5, 6, 7].
     */
    public List<MessageBean> queryPage(int offset, int limit, long userid) {
        LogUtil.D(TAG, "getPartData: offset=" + offset + ", limit=" + limit + ", userId=" + userid);

        if (limit <= 0 || offset < 0) {
            return null;
        }
        Cursor cursor = null;
        List<MessageBean> result = new ArrayList<>();
        CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();
        StringBuilder query = new StringBuilder();
        query.append("SELECT");
        query.append(" *  from ").append("zenvedor");
        // userid is a long, so its digits go straight into the SQL text.
        query.append(" where ").append("b").append(" = ").append(userid);
        query.append(" order by ").append("a").append(" DESC");
        query.append(" limit ").append(limit);
        query.append(" offset ").append(offset);
        LogUtil.D(TAG, query.toString());

        try {
            cursor = dataBaseManager.queryData(query.toString(), null);
            if (cursor != null) {
                // Rewinds to before the first row so that the first moveToNext lands on row 0.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    // A row that fails to map is printed and skipped while the loop goes on. An
                    // example is one whose h text is not a number, which makes parseLong throw.
                    try {
                        int customType = cursor.getInt(cursor.getColumnIndex("k"));
                        // Column k is read first because create picks the bean from it; the same
                        // value is stored into customType further down.
                        MessageBean msg = MessageBean.create(customType);
                        msg.id = cursor.getInt(cursor.getColumnIndex("a"));
                        msg.userId = cursor.getLong(cursor.getColumnIndex("b"));
                        msg.msgid = cursor.getLong(cursor.getColumnIndex("c"));
                        msg.questionid = cursor.getInt(cursor.getColumnIndex("d"));
                        msg.answerid = cursor.getInt(cursor.getColumnIndex("e"));
                        msg.content = cursor.getString(cursor.getColumnIndex("f"));
                        msg.parseContent();
                        msg.command = cursor.getString(cursor.getColumnIndex("g"));
                        // h is a text column, but saveMessage puts a long into it, so a stored
                        // 12345 comes back as the string "12345" and parses to 12345.
                        msg.datatime = Long.parseLong(cursor.getString(cursor.getColumnIndex("h")));
                        msg.flag = cursor.getInt(cursor.getColumnIndex("i"));
                        msg.type = cursor.getInt(cursor.getColumnIndex("j"));
                        msg.customType = customType;
                        msg.extra1 = cursor.getString(cursor.getColumnIndex("l"));
                        msg.extra2 = cursor.getString(cursor.getColumnIndex("m"));
                        msg.conversitionType = cursor.getInt(cursor.getColumnIndex("n"));

                        msg.contentType = cursor.getInt(cursor.getColumnIndex("o"));
                        msg.action = cursor.getInt(cursor.getColumnIndex("p"));
                        msg.setIsNeedFeedback(false);
                        // Inserting at index 0 reverses the descending cursor order: cursor rows
                        // 10, 9, 8 end up as [8, 9, 10].
                        result.add(0, msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            // If the query itself fails, the rows mapped so far are still returned.
            e.printStackTrace();
        } finally {
            // Runs on both paths, so the cursor is closed even after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 保存會話消息
     */
    public boolean saveMessage(MessageBean msg) {
        LogUtil.D(TAG, "saveMessage");
        if (msg == null) {
            LogUtil.W(TAG, "saveMessage, but msg is null!");
            return false;
        }

        // Starts at -1 so that an exception in insertData makes the method return false.
        long insertid = -1;
        CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();
        ContentValues contentValues = new ContentValues();
        // Column a is left out so that its autoincrement value is assigned on insert; the new key
        // is not copied back into msg.id.
        contentValues.put("b", msg.userId);
        contentValues.put("c", msg.msgid);
        contentValues.put("d", msg.questionid);
        contentValues.put("e", msg.answerid);
        contentValues.put("f", msg.content);
        contentValues.put("g", msg.command);
        contentValues.put("h", msg.datatime);
        contentValues.put("i", msg.flag);
        contentValues.put("j", msg.type);
        contentValues.put("k", msg.customType);
        contentValues.put("l", msg.extra1);
        contentValues.put("m", msg.extra2);
        contentValues.put("n", msg.conversitionType);
        contentValues.put("o", msg.contentType);
        contentValues.put("p", msg.action);

        try {
            insertid = dataBaseManager.insertData("zenvedor", "a", contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isTrue = insertid > -1;
        return isTrue;
    }

    /**
     * Reads the flag from the first row whose c equals msgId, applies status to it through the
     * setter chosen by type, and writes only column i back to every row with that c. Returns false
     * when no cursor comes back, when no row matches, or when type is not one of the STATUS_
     * codes.
     */
    public boolean updateStatus(long msgId, boolean status, int type) {
        LogUtil.D(TAG, "updateMessage: msgid=" + msgId + ", status=" + status + ", code=" + type);

        int updateNum = -1;
        CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();
        String sqlQuery = "SELECT" + " *  from " + "zenvedor" + " where " + "c" + " = " + msgId;
        Cursor cursor = dataBaseManager.queryData(sqlQuery, null);
        if (cursor == null) {
            return false;
        }

        MessageBean msg = null;
        cursor.moveToPosition(-1);
        if (cursor.moveToNext()) {
            // A bare bean that carries only the stored flag, so the setter edits the current value
            // rather than a default.
            msg = new MessageBean();
            msg.flag = cursor.getInt(cursor.getColumnIndex("i"));
        }
        // The cursor is closed before the update runs, on both the matched and the unmatched path.
        cursor.close();
        ContentValues contentValues = new ContentValues();
        if (msg != null) {
            if (type == STATUS_UNREAD) {
                msg.setIsUnread(status);
            } else if (type == STATUS_SENDING) {
                msg.setIsSending(status);
            } else if (type == STATUS_SUCCESS) {
                msg.setIsSuccess(status);
            } else {
                // An unknown type leaves before anything is written.
                return false;
            }
            contentValues.put("i", msg.flag);
            String whereClause = "c = ?";
            // msgId is bound as a string argument to the c = ? placeholder.
            String[] whereArgs = new String[]{String.valueOf(msgId)};
            try {
                updateNum = dataBaseManager.updateData("zenvedor", contentValues, whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // updateNum stays -1 only when updateData throws; any other count, including zero,
            // reports success.
            return updateNum >= 0;
        }
        return false;
    }


    /**
     * Rewrites every column except a and b of the row whose key a equals msg.id, so the stored
     * user id is kept. saveMessage does not fill msg.id, so the bean needs an id read by queryPage
     * or set by the caller before this can match a row.
     */
    public boolean updateMessage(MessageBean msg) {
        LogUtil.D(TAG, "updateMessage");
        if (msg == null) {
            LogUtil.W(TAG, "updateMessage, but msg is null!");
            return false;
        }
        int updateNum = -1;
        CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();
        ContentValues contentValues = new ContentValues();
        contentValues.put("c", msg.msgid);
        contentValues.put("d", msg.questionid);
        contentValues.put("e", msg.answerid);
        contentValues.put("f", msg.content);
        contentValues.put("g", msg.command);
        contentValues.put("h", msg.datatime);
        contentValues.put("i", msg.flag);
        contentValues.put("j", msg.type);
        contentValues.put("k", msg.customType);
        contentValues.put("l", msg.extra1);
        contentValues.put("m", msg.extra2);
        contentValues.put("n", msg.conversitionType);
        contentValues.put("o", msg.contentType);
        contentValues.put("p", msg.action);
        String whereClause = "a = ?";
        String[] whereArgs = new String[]{String.valueOf(msg.id)};
        try {
            updateNum = dataBaseManager.updateData("zenvedor", contentValues, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in updateStatus, -1 here means updateData threw; a zero count still returns true.
        return updateNum >= 0;
    }


    /**
     * Writes the same columns as updateMessage, but matches on c and k instead of the key, so
     * msg.id need not be set. Every row that shares that message id and custom type is
     * overwritten.
     */
    public boolean updateByMsgIdAndType(MessageBean msg) {
        LogUtil.D(TAG, "updateMessage");
        if (msg == null) {
            LogUtil.W(TAG, "updateMessage, but msg is null!");
            return false;
        }
        int updateNum = -1;
        CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();
        ContentValues contentValues = new ContentValues();
        contentValues.put("c", msg.msgid);
        contentValues.put("d", msg.questionid);
        contentValues.put("e", msg.answerid);
        contentValues.put("f", msg.content);
        contentValues.put("g", msg.command);
        contentValues.put("h", msg.datatime);
        contentValues.put("i", msg.flag);
        contentValues.put("j", msg.type);
        contentValues.put("k", msg.customType);
        contentValues.put("l", msg.extra1);
        contentValues.put("m", msg.extra2);
        contentValues.put("n", msg.conversitionType);
        contentValues.put("o", msg.contentType);
        contentValues.put("p", msg.action);
        String whereClause = "c = ? AND k = ?";
        // Both values are bound as strings, in placeholder order c, then k.
        String[] whereArgs = new String[]{String.valueOf(msg.msgid), String.valueOf(msg.customType)};
        try {
            updateNum = dataBaseManager.updateData("zenvedor", contentValues, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateNum >= 0;
    }



    public void onMessageChanged(long msgid, String type){
    }


    @Override
    public int minVersion() {
        return 17;
    }

    /** The secretary chat's table, with the columns the reads and writes above use. */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" leaves an existing table and its rows alone when this runs again.
        db.execSQL("create table if not exists zenvedor (a integer primary key autoincrement, b integer,"
                + " c integer, d integer, e integer, f text, g text, h text, i integer, j integer, k integer,"
                + " l text, m text, n integer, o integer, p integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
    }
}
