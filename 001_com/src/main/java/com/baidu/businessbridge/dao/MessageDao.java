/*
 * Reads and writes chat message rows in the business_message table through the database module
 * from ModuleProvider, turning each row into a MessageChat and back. Every column except the
 * message id is written through an Encrypt save method keyed by its column name and read back
 * through the matching Encrypt get method, so getContentValues and create must stay paired column
 * by column. The current user's id is encoded once in the constructor; it scopes the per-contact
 * queries, the existence check and the contact delete, and getContentValues writes it into each
 * row. Each query method builds a fresh CIDaoQueryStructure, runs it and reads the cursor, and
 * every cursor ends in close.
 */
package com.baidu.businessbridge.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.businessbridge.bean.MessageChat;
import com.baidu.businessbridge.common.Encrypt;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.db.CIDaoQueryStructure;
import com.baidu.wolf.sdk.pubinter.db.CIDataBaseManager;
import com.baidu.wolf.sdk.pubinter.db.IDatabaseModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageDao {
    /**
     * Encoded form of the current user's id. It is bound as-is as a selection argument and stored
     * as-is in the UID column, so it must come from Encrypt.saveLongEncrypt with the UID key, just
     * as the stored rows did.
     */
    private String uid = null;

    /**
     * Takes the user id from the "ucid_key" shared preference. A missing value, or one that
     * Long.parseLong rejects, leaves uid at 0, so this DAO then reads and writes rows under an
     * encoded 0.
     */
    public MessageDao() {
        String sUid = Utils.getSharedPreferencesValue(
            UmbrellaApplication.getInstance(), "ucid_key");
        long uid = 0;
        if (sUid != null) {
            try {
                uid = Long.parseLong(sUid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.uid = Encrypt.saveLongEncrypt(MessageMetaData.UID, uid);
    }

    /**
     * For callers that already hold the numeric user id; it is encoded the same way as in the
     * default constructor.
     */
    public MessageDao(long uid) {
        this.uid = Encrypt.saveLongEncrypt(MessageMetaData.UID, uid);
    }

    /**
     * 根据消息ID查询消息内容
     *
     * @param msdId 消息ID 
     * @return 查询到的消息内容列表
     */
    public List<MessageChat> getChatMessageByMsgId(long msdId) {
        IDatabaseModule dataBaseManagerModule = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager db = dataBaseManagerModule.getDataBaseManager();
        CIDaoQueryStructure queryS = dataBaseManagerModule
                .getDaoQueryStructure();
        queryS.setTableName(MessageMetaData.TABLE_NAME);
        // MSG_ID is the integer primary key and is never passed through Encrypt, so the id is
        // bound as plain decimal text: 42 becomes "42". This lookup is not limited to the current
        // user.
        queryS.setSelection(MessageMetaData.MSG_ID + " = ? ");
        String[] sArray = { Long.valueOf(msdId).toString() };
        queryS.setSelectionArgs(sArray);
        Cursor cursor = db.queryData (queryS) ;
        // createFromCursor closes the cursor, and returns an empty list if the module gave no
        // cursor.
        return createFromCursor(cursor);
    }
    /**
     * 根据消息ID查询消息内容
     *
     * @param msgIds 消息ID 
     * @return 查询到的消息内容列表
     */
    public List<MessageChat> getChatMessageByMsgIds(String msgIds) {
        IDatabaseModule dataBaseManagerModule = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager db = dataBaseManagerModule.getDataBaseManager();
        CIDaoQueryStructure queryS = dataBaseManagerModule
                .getDaoQueryStructure();
        queryS.setTableName (MessageMetaData.TABLE_NAME);
        // msgIds is a comma-separated list and must not be null. For "3, 7,9" the pieces are
        // trimmed to "3", "7" and "9" and marks grows to "?, ?, ?", giving MSG_ID in ( ?, ?, ? )
        // with one bound argument per id. An empty string still yields one placeholder, bound to
        // an empty argument.
        String[] sArray = msgIds.split(",");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < sArray.length; i++) {
            sArray[i] = sArray[i].trim();
            marks.append(i == 0 ? "?" : ", ?");
        }
        queryS.setSelection(MessageMetaData.MSG_ID + " in ( " + marks + " )");
        queryS.setSelectionArgs(sArray);
        Cursor cursor = db.queryData (queryS) ;
        return createFromCursor(cursor);
    }

    /**
     * 通过聊天ID来获取所有聊天记录
     * @param chatImid 聊天id 
     * @return 聊天信息列表
     */
    public List<MessageChat> getAllChatMessage(long chatImid) {
        IDatabaseModule dataBaseManagerModule = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager db = dataBaseManagerModule.getDataBaseManager();
        CIDaoQueryStructure queryS = dataBaseManagerModule
                .getDaoQueryStructure();
        queryS.setTableName(MessageMetaData.TABLE_NAME);
        // Both values are encoded as they were stored: the contact id with the OPPOSITE_UID key,
        // the user id taken from the field. No order is set, so rows come back in whatever order
        // the database gives.
        queryS.setSelection(MessageMetaData.OPPOSITE_UID + " = ? and " + MessageMetaData.UID + "= ?");
        String[] sArray = { Encrypt.saveLongEncrypt(MessageMetaData.OPPOSITE_UID, chatImid), uid };
        queryS.setSelectionArgs(sArray);
        Cursor c = db.queryData(queryS);
        return createFromCursor(c);
    }

    
    /**
     * 通过对方ID来获取聊天记录
     * @param chatImid 对方ID 
     * @param size 获取的总条数 
     * @return 聊天信息列表
     */
    public List<MessageChat> getAllChatMessage(long chatImid, int size) {
        IDatabaseModule dataBaseManagerModule = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager db = dataBaseManagerModule.getDataBaseManager();
        CIDaoQueryStructure queryS = dataBaseManagerModule
                .getDaoQueryStructure();
        queryS.setTableName(MessageMetaData.TABLE_NAME);
        // The limit is sent as text (50 becomes "50") and applies without an ORDER BY, so which
        // rows fall inside it is left to the database.
        queryS.setLimit(size+"");
        queryS.setSelection(MessageMetaData.UID + " = ? and " + MessageMetaData.OPPOSITE_UID + " = ? ");
        String[] sArray = {uid, Encrypt.saveLongEncrypt(MessageMetaData.OPPOSITE_UID, chatImid)};
        queryS.setSelectionArgs(sArray);
        Cursor c = db.queryData(queryS);
        return createFromCursor(c);
    }
    /**
     * 通过对方ID来获取一页消息ID小于指定ID的聊天记录(不包括指定ID)
     * @param visitorId 对方ID
     * @param minMsgId 消息ID上限
     * @return 历史聊天信息列表
     */
    public List<MessageChat> getPageChatMessage(long visitorId, int minMsgId) {
        IDatabaseModule dataBaseManagerModule = ModuleProvider.getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager db = dataBaseManagerModule.getDataBaseManager();
        CIDaoQueryStructure queryS = dataBaseManagerModule.getDaoQueryStructure();
        queryS.setTableName(MessageMetaData.TABLE_NAME);
        // MSG_ID is compared with the plain number, so paging depends on ids being stored
        // unencoded; the strict less-than leaves minMsgId itself out.
        queryS.setSelection(MessageMetaData.MSG_ID + " < ? AND " + MessageMetaData.UID + " = ? and " + MessageMetaData.OPPOSITE_UID + " = ? ");
        String[] sArray = {String.valueOf(minMsgId), uid, Encrypt.saveLongEncrypt(MessageMetaData.OPPOSITE_UID, visitorId) };
        queryS.setSelectionArgs(sArray);
        queryS.setOrderBy(MessageMetaData.MSG_ID + " desc"); // 按照消息ID进行排序
        Cursor c = null;
        try {
            c = db.queryData(queryS);
            if (null == c) {
                return Collections.emptyList();
            }
            // Descending order together with the 20-row cap in createFromCursorInPage yields the
            // newest rows below minMsgId. With ids 10 to 50 stored and minMsgId 30, the result is
            // 29 down to 10, which is twenty rows.
            return createFromCursorInPage(c, c.getCount());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(c);
        }
        return Collections.emptyList();
    }

    /**
     * 获取与对方的聊天记录中第一条消息的ID
     * @param operatorId 对方ID
     * @return 返回消息ID
     */
    public int getMinMessageID(long operatorId) {
        // Stays 0 when the module gives no cursor or the user has no rows with this contact.
        int ret = 0;
        IDatabaseModule dataBaseManagerModule = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager db = dataBaseManagerModule.getDataBaseManager();
        CIDaoQueryStructure queryS = dataBaseManagerModule.getDaoQueryStructure();
        queryS.setTableName(MessageMetaData.TABLE_NAME);
        queryS.setSelection(MessageMetaData.UID  + " = ?  and " + MessageMetaData.OPPOSITE_UID + " = ? ");
        String[] sArray = {uid, Encrypt.saveLongEncrypt(MessageMetaData.OPPOSITE_UID, operatorId) };
        queryS.setSelectionArgs(sArray);
        // Ascending order puts the smallest message id in the first row.
        queryS.setOrderBy(MessageMetaData.MSG_ID + " asc");
        Cursor c = null;
        try {
            c = db.queryData(queryS);
            if (null == c) {
                return ret;
            }
            // Reads only the first row, the smallest id. The loop exits on its first pass through
            // the break.
            while (c.moveToFirst()) {
                ret = c.getInt(c.getColumnIndex(MessageMetaData.MSG_ID));
                break;
            }
        } finally {
            close(c);
        }
        return ret;
    }

    /**
     * 更新消息状态
     * @param msdDbId 消息ID
     * @param msgStatus 消息状态
     * @return boolean
     */
    public boolean updateMessage(long msdDbId, int msgStatus) {
        IDatabaseModule dataBaseManagerModule = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager db = dataBaseManagerModule.getDataBaseManager();
        ContentValues contentValues = new ContentValues();
        // Only the sent status changes. It is encoded with the SENT_STATUS key so that later
        // reads, and the encoded comparison in updateMessage(long), match it.
        contentValues.put(MessageMetaData.SENT_STATUS,
                Encrypt.saveIntEncrypt(MessageMetaData.SENT_STATUS, msgStatus));
        String[] sArray = { Long.valueOf(msdDbId).toString() };
        int effectedRow = db.updateData(MessageMetaData.TABLE_NAME,
                contentValues, MessageMetaData.MSG_ID + " = ? ", sArray);
        // Any count of zero or more counts as success, so an id that matches no row still returns
        // true; only a negative count gives false.
        if (effectedRow >= 0) {
            return true;
        }
        return false;
    }

    /**
     * 更新消息状态
     * @param msdDbId 消息ID
     * @param messageChat 消息内容
     * @return 是否更新成功
     */
    public boolean updateMessage(long msdDbId, MessageChat messageChat) {
        IDatabaseModule dataBaseManagerModule = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager db = dataBaseManagerModule.getDataBaseManager();
        // getContentValues sets every column except MSG_ID, UID included, so the row takes all of
        // messageChat's values and this DAO's user id while keeping its own id.
        ContentValues contentValues = getContentValues(messageChat);
        String[] sArray = { Long.valueOf(msdDbId).toString() };
        int effectedRow = db.updateData(MessageMetaData.TABLE_NAME,
                contentValues, MessageMetaData.MSG_ID + " = ? ", sArray);

        if (effectedRow >= 0) {
            return true;
        }
        return false;
    }

    /**
     * 将对方发来的、状态为3的消息的状态改为2
     * @param id 对方ID
     * @return 是否设置成功
     */
    public boolean updateMessage(long id) {
        IDatabaseModule dataBaseManagerModule = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager db = dataBaseManagerModule.getDataBaseManager();
        ContentValues contentValues = new ContentValues();
        // Rows whose stored status is encoded 3 and whose IN_OUT is encoded 1 get SENT_STATUS set
        // to encoded 2.
        contentValues.put(MessageMetaData.SENT_STATUS,
                Encrypt.saveIntEncrypt(MessageMetaData.SENT_STATUS, 2));
        String[] sArray = { Encrypt.saveLongEncrypt(MessageMetaData.OPPOSITE_UID, id) };
        // Only the contact id is bound as an argument. The status and direction values are encoded
        // first and placed in the clause as double-quoted literals, which match only if Encrypt
        // gives the same text for the same key and value each time.
        String where = MessageMetaData.OPPOSITE_UID + " = ? and " + MessageMetaData.SENT_STATUS
                + " = \"" + Encrypt.saveIntEncrypt(MessageMetaData.SENT_STATUS, 3) + "\" and "
                + MessageMetaData.IN_OUT + " = \"" + Encrypt.saveLongEncrypt(MessageMetaData.IN_OUT, 1L) + "\"";
        int effectedRow = db.updateData(MessageMetaData.TABLE_NAME, contentValues, where, sArray);
        // As above, zero updated rows still counts as success.
        if (effectedRow >= 0) {
            return true;
        }
        return false;
    }

    /**
     * 根据消息ID删除消息
     * @param msdDbId 消息ID
     */
    public void deleteMessageByMsgId(long msdDbId) {
        IDatabaseModule dataBaseManagerModule = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager db = dataBaseManagerModule.getDataBaseManager();
        // The plain id is bound, as in the other MSG_ID lookups; the count from deleteData is not
        // checked.
        String[] sArray = { Long.valueOf(msdDbId).toString() };
        db.deleteData(MessageMetaData.TABLE_NAME,
                MessageMetaData.MSG_ID + " = ? ", sArray);

    }

    /**
     * 根据对方ID来删除消息
     * @param operatorId 对方ID
     * @return 是否删除成功
     */
    public boolean deleteContactMessage(long operatorId) {
        IDatabaseModule dataBaseManagerModule = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager db = dataBaseManagerModule.getDataBaseManager();
        // Removes every row of the current user with this contact; the argument order follows the
        // UID-then-OPPOSITE_UID placeholders.
        String[] sArray = { uid, Encrypt.saveLongEncrypt(MessageMetaData.OPPOSITE_UID, operatorId) };
        int effectedRow = db.deleteData(MessageMetaData.TABLE_NAME,
                MessageMetaData.UID  + " = ? and " + MessageMetaData.OPPOSITE_UID + " = ? ", sArray);
        if (effectedRow >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 插入消息
     * @param msg 插入的消息
     * @return 插入后的行ID
     */
    public Long insertMessage(MessageChat msg) {
        IDatabaseModule dataBaseManagerModule = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager db = dataBaseManagerModule.getDataBaseManager();
        // MSG_ID is absent from the values, so the autoincrement primary key assigns the new
        // message id.
        return db.insertData(MessageMetaData.TABLE_NAME, null, getContentValues(msg));
    }

    /**
     * 判断消息是否存在
     * @param msgctime 消息时间
     * @return 消息是否存在
     */
    public Boolean isMessageExits(String msgctime) {
        IDatabaseModule dataBaseManagerModule = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager db = dataBaseManagerModule.getDataBaseManager();
        CIDaoQueryStructure queryS = dataBaseManagerModule.getDaoQueryStructure();
        queryS.setTableName(MessageMetaData.TABLE_NAME);
        queryS.setSelection(MessageMetaData.MSG_CTIME + " = ? and " + MessageMetaData.UID + " = ? ");
        // Matches on the encrypted creation time, so the same key and value must encrypt to the
        // same text as when the row was stored. Only the current user's rows count.
        String[] sArray = { Encrypt.saveStringEncrypt(MessageMetaData.MSG_CTIME, msgctime), uid };
        queryS.setSelectionArgs(sArray);
        Cursor c = null;
        try {
            c = db.queryData(queryS);
            // A null cursor makes getCount throw; the catch turns that, like any other query
            // failure, into false.
            int count = c.getCount();
            if (count == 0)
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close(c);
        }
        // Reached only when at least one row matched.
        return true;
    }

    /**
     * 根据游标将数据库内数据转为messageChat内容
     * @param c 用于读取的游标
     * @return messageChat列表
     */
    public List<MessageChat> createFromCursor(Cursor c) {
        // A null cursor gives an empty list from Collections.emptyList; otherwise the result is a
        // new ArrayList, which stays empty when the cursor has no rows.
        if (null == c) {
            return Collections.emptyList();
        }
        List<MessageChat> result = new ArrayList<MessageChat>();
        try {
            if (c.moveToFirst()) {
                do {
                    MessageChat entity = create(c);
                    result.add(entity);
                } while (c.moveToNext());
            }
        } finally {
            // The cursor is closed here in every case, so callers must not read it after this
            // method returns.
            close(c);
        }
        return result;
    }

    /**
     * 将cursor转成聊天消息列表(最多20条)
     */
    public List<MessageChat> createFromCursorInPage(Cursor c, int messageCount) {
        // Reads at most 20 rows and does not close the cursor; getPageChatMessage closes it in its
        // finally block.
        List<MessageChat> result = new ArrayList<MessageChat>();
        // Places the cursor before the first row, so the first moveToNext lands on row 0.
        c.move(-1);
        for(int i = 0; i < 20; i++) {
            // Stops early when the rows run out, so a cursor with 7 rows gives a 7-element list.
            if (!c.moveToNext()) {
                return result;
            }
            MessageChat entity = create(c);
            result.add(entity);
        }
        return result;
    }
    /**
     * 获取当前cursor所代表的的对象
     * @param c 用于读取的游标
     * @return 聊天消息
     */
    public MessageChat create(Cursor c) {
        // Returns null only when the cursor is null.
        MessageChat messagechat = null;
        if (null == c) {
            return messagechat;
        }

        messagechat = new MessageChat();
        try {
            // MSG_ID is read as text and parsed; if parsing fails the error is printed and msgId
            // is not set.
            messagechat.setMsgId(Integer.parseInt(c.getString(c.getColumnIndex(MessageMetaData.MSG_ID))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each remaining field is decoded with the same column key that getContentValues used to
        // encode it; a mismatch between the two methods would not restore the stored value.
        messagechat.setMsgBody(Encrypt.getStringDecrypt(MessageMetaData.MSG_BODY,
                c.getString(c.getColumnIndex(MessageMetaData.MSG_BODY))));
        messagechat.setThumbnailUrl(Encrypt
                .getStringDecrypt(MessageMetaData.THUMBNAIL_URL,
                        c.getString(c.getColumnIndex(MessageMetaData.THUMBNAIL_URL))));
        messagechat.setInOut(Encrypt.getBooleanDecrypt(MessageMetaData.IN_OUT,
                c.getString(c.getColumnIndex(MessageMetaData.IN_OUT))));
        messagechat.setReadOrNot(Encrypt.getBooleanDecrypt(
                MessageMetaData.READ_OR_NOT,
                c.getString(c.getColumnIndex(MessageMetaData.READ_OR_NOT))));
        messagechat.setSentStatus(Encrypt.getIntDecrypt(
                MessageMetaData.SENT_STATUS,
                c.getString(c.getColumnIndex(MessageMetaData.SENT_STATUS))));
        messagechat.setOppositeUid(Encrypt
                .getLongDecrypt(MessageMetaData.OPPOSITE_UID,
                        c.getString(c.getColumnIndex(MessageMetaData.OPPOSITE_UID))));
        messagechat.setMsgCtime(Encrypt.getStringDecrypt(
                MessageMetaData.MSG_CTIME,
                c.getString(c.getColumnIndex(MessageMetaData.MSG_CTIME))));
        messagechat.setMsgType(Encrypt.getIntDecrypt(
                MessageMetaData.MSG_TYPE,
                c.getString(c.getColumnIndex(MessageMetaData.MSG_TYPE))));
        messagechat.setDisplayName(Encrypt
                .getStringDecrypt(MessageMetaData.DISPLAY_NAME,
                        c.getString(c.getColumnIndex(MessageMetaData.DISPLAY_NAME))));
        messagechat.setHeadURL(Encrypt.getStringDecrypt(MessageMetaData.HEAD_URL,
                c.getString(c.getColumnIndex(MessageMetaData.HEAD_URL))));
        // The group id lives in the OPPOSITE_OWNER column and uses that key in both directions.
        messagechat.setGroupId(Encrypt.getLongDecrypt(MessageMetaData.OPPOSITE_OWNER,
                c.getString(c.getColumnIndex(MessageMetaData.OPPOSITE_OWNER))));
        messagechat.setDisplayMsg(Encrypt.getStringDecrypt(
                MessageMetaData.DISPLAY_MSG,
                c.getString(c.getColumnIndex(MessageMetaData.DISPLAY_MSG))));
        messagechat.setDisplayMsgType(Encrypt.getIntDecrypt(
                MessageMetaData.DISPLAY_MSG_TYPE,
                c.getString(c.getColumnIndex(MessageMetaData.DISPLAY_MSG_TYPE))));
        messagechat
                .setDisplayTime(Encrypt.getStringDecrypt(MessageMetaData.DISPLAY_TIME,
                        c.getString(c.getColumnIndex(MessageMetaData.DISPLAY_TIME))));
        messagechat.setAgree(Encrypt.getIntDecrypt(MessageMetaData.AGREE,
                c.getString(c.getColumnIndex(MessageMetaData.AGREE))));
        messagechat.setIsGray(Encrypt.getIntDecrypt(MessageMetaData.ISGRAY,
                c.getString(c.getColumnIndex(MessageMetaData.ISGRAY))));
        messagechat.setAccount(Encrypt.getStringDecrypt(MessageMetaData.ACCOUNT,
                c.getString(c.getColumnIndex(MessageMetaData.ACCOUNT))));
        messagechat.setIsParse(Encrypt.getIntDecrypt(MessageMetaData.IS_PARSE,
                c.getString(c.getColumnIndex(MessageMetaData.IS_PARSE))));
        messagechat.setSeq(Encrypt.getIntDecrypt(MessageMetaData.SEQ,
                c.getString(c.getColumnIndex(MessageMetaData.SEQ))));
        return messagechat;
    }

    /**
     * 获取MESSAGE的共同ContentValues
     * @param value 插入数据库的值
     * @return 每一条数据的ContentValues
     */
    public ContentValues getContentValues(MessageChat value) {
        // Builds the values for both insert and update. MSG_ID is left out, so an update keeps the
        // row's id and an insert gets a new one.
        ContentValues cvs = new ContentValues();
        cvs.put(MessageMetaData.MSG_BODY,
                Encrypt.saveStringEncrypt(MessageMetaData.MSG_BODY, value.getMsgBody()));
        cvs.put(MessageMetaData.THUMBNAIL_URL,
                Encrypt.saveStringEncrypt(MessageMetaData.THUMBNAIL_URL, value.getThumbnailUrl()));
        cvs.put(MessageMetaData.IN_OUT,
                Encrypt.saveBooleanEncrypt(MessageMetaData.IN_OUT, value.isInOut()));
        cvs.put(MessageMetaData.READ_OR_NOT,
                Encrypt.saveBooleanEncrypt(MessageMetaData.READ_OR_NOT, value.isReadOrNot()));
        cvs.put(MessageMetaData.SENT_STATUS,
                Encrypt.saveIntEncrypt(MessageMetaData.SENT_STATUS, value.getSentStatus()));
        cvs.put(MessageMetaData.OPPOSITE_UID,
                Encrypt.saveLongEncrypt(MessageMetaData.OPPOSITE_UID, value.getOppositeUid()));
        cvs.put(MessageMetaData.MSG_CTIME,
                Encrypt.saveStringEncrypt(MessageMetaData.MSG_CTIME, value.getMsgCtime()));
        cvs.put(MessageMetaData.MSG_TYPE,
                Encrypt.saveIntEncrypt(MessageMetaData.MSG_TYPE, value.getMsgType()));
        cvs.put(MessageMetaData.DISPLAY_NAME,
                Encrypt.saveStringEncrypt(MessageMetaData.DISPLAY_NAME, value.getDisplayName()));
        cvs.put(MessageMetaData.HEAD_URL,
                Encrypt.saveStringEncrypt(MessageMetaData.HEAD_URL, value.getHeadURL()));
        cvs.put(MessageMetaData.OPPOSITE_OWNER,
                Encrypt.saveLongEncrypt(MessageMetaData.OPPOSITE_OWNER, value.getGroupId()));
        cvs.put(MessageMetaData.DISPLAY_MSG,
                Encrypt.saveStringEncrypt(MessageMetaData.DISPLAY_MSG, value.getDisplayMsg()));
        cvs.put(MessageMetaData.DISPLAY_MSG_TYPE,
                Encrypt.saveIntEncrypt(MessageMetaData.DISPLAY_MSG_TYPE, value.getDisplayMsgType()));
        cvs.put(MessageMetaData.DISPLAY_TIME,
                Encrypt.saveStringEncrypt(MessageMetaData.DISPLAY_TIME, value.getDisplayTime()));
        cvs.put(MessageMetaData.AGREE, Encrypt.saveIntEncrypt(MessageMetaData.AGREE, value.getAgree()));
        cvs.put(MessageMetaData.ISGRAY, Encrypt.saveIntEncrypt(MessageMetaData.ISGRAY, value.getIsGray()));
        cvs.put(MessageMetaData.ACCOUNT,
                Encrypt.saveStringEncrypt(MessageMetaData.ACCOUNT, value.getAccount()));
        cvs.put(MessageMetaData.IS_PARSE, Encrypt.saveIntEncrypt(MessageMetaData.IS_PARSE, value.getIsParse()));
        // UID is stored from the already encoded field, not from value, so each row is tied to
        // this DAO's user whatever the message object holds.
        cvs.put(MessageMetaData.UID, uid);
        cvs.put(MessageMetaData.SEQ, Encrypt.saveIntEncrypt(MessageMetaData.SEQ, value.getSeq()));
        return cvs;
    }

    /**
     * 关闭游标
     * @param c 将要关闭的游标
     */
    public static void close(Cursor c) {
        // Accepts null and skips cursors that are already closed. Any exception from close is
        // printed and swallowed, so cleanup in finally blocks does not throw.
        try {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
