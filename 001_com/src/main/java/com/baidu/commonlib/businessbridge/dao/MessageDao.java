/*
 * Stores and reads chat messages in the business_message table through the database module that
 * ModuleProvider supplies. Every column except MSG_ID is written through an Encrypt save method
 * keyed by its column name and read back through the matching get method, so filters on those
 * columns compare against freshly encrypted arguments, not plain values. The current user's id is
 * encrypted once in the constructor and reused in the user filters and in every row built by
 * getContentValues. Query cursors go either through createFromCursor, which maps each row with
 * create and closes the cursor, or through createFromCursorInPage, which leaves closing to the
 * caller.
 */
package com.baidu.commonlib.businessbridge.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.commonlib.businessbridge.bean.MessageChat;
import com.baidu.commonlib.businessbridge.common.Encrypt;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.db.CIDaoQueryStructure;
import com.baidu.wolf.sdk.pubinter.db.CIDataBaseManager;
import com.baidu.wolf.sdk.pubinter.db.IDatabaseModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dao类
 *
 */
public class MessageDao {
    /**
     * 一页聊天记录条数
     */
    public static final int MESSAGE_COUNT_PER_PAGE = 20;

    /**
     * 当前客户端登录用户ID，加密后的值
     */
    private String uid;

    /**
     * Reads the stored ucid_key preference; a missing or non-numeric value is printed and leaves
     * the id at 0, which is still encrypted and used as the owner key for every user-filtered
     * query and insert.
     */
    public MessageDao() {
        String temp = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "ucid_key");
        long uid_temp = 0;
        if (temp != null) {
            try {
                uid_temp = Long.parseLong(temp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Encrypted once here and reused unchanged, both as a selection argument and as the UID
        // value stored in rows.
        uid = Encrypt.saveLongEncrypt(MessageMetaData.UID, uid_temp);
    }

    /**
     * Takes the user id directly instead of reading it from preferences; it is encrypted the same
     * way as in the no-argument constructor.
     */
    public MessageDao(long uid) {
        this.uid = Encrypt.saveLongEncrypt(MessageMetaData.UID, uid);
    }

    /**
     * Null-safe, skips a cursor that is already closed and only prints errors, so it can run from
     * finally blocks without masking the original result.
     */
    public static void close(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建对象
     *
     * @param cursor
     * @return
     */
    public MessageChat create(Cursor cursor) {
        // A null cursor gives null; otherwise the cursor's current row is read, so the caller must
        // have moved it onto a row first.
        if (cursor == null) {
            return null;
        }

        MessageChat messageBean = new MessageChat();

        // MSG_ID is stored as a plain autoincrement integer, not encrypted; if parsing fails the
        // error is printed and the bean keeps whatever id it had on creation.
        try {
            messageBean.setMsgId(Integer.parseInt(cursor.getString(cursor
                    .getColumnIndex(MessageMetaData.MSG_ID))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each remaining column is decrypted with its own column name as the key, the same name
        // getContentValues passes when encrypting that column.
        messageBean.setMsgBody(Encrypt.getStringDecrypt(
                MessageMetaData.MSG_BODY,
                cursor.getString(cursor.getColumnIndex(MessageMetaData.MSG_BODY)
                )));
        messageBean.setThumbnailUrl(Encrypt.getStringDecrypt(
                MessageMetaData.THUMBNAIL_URL,
                cursor.getString(cursor.getColumnIndex(MessageMetaData.THUMBNAIL_URL)
                )));
        messageBean.setInOut(Encrypt.getBooleanDecrypt(
                MessageMetaData.IN_OUT,
                cursor.getString(cursor.getColumnIndex(MessageMetaData.IN_OUT)
                )));
        messageBean.setReadOrNot(Encrypt.getBooleanDecrypt(
                MessageMetaData.READ_OR_NOT,
                cursor.getString(cursor.getColumnIndex(MessageMetaData.READ_OR_NOT)
                )));
        messageBean.setSentStatus(Encrypt.getIntDecrypt(
                MessageMetaData.SENT_STATUS,
                cursor.getString(cursor.getColumnIndex(MessageMetaData.SENT_STATUS)
                )));
        messageBean.setOppositeUid(Encrypt.getLongDecrypt(
                MessageMetaData.OPPOSITE_UID,
                cursor.getString(cursor.getColumnIndex(MessageMetaData.OPPOSITE_UID)
                )));

        messageBean.setMsgCtime(Encrypt.getStringDecrypt(
                MessageMetaData.MSG_CTIME,
                cursor.getString(cursor.getColumnIndex(MessageMetaData.MSG_CTIME)
                )));

        messageBean.setMsgType(Encrypt.getIntDecrypt(
                MessageMetaData.MSG_TYPE,
                cursor.getString(cursor.getColumnIndex(MessageMetaData.MSG_TYPE)
                )));

        messageBean.setDisplayName(Encrypt.getStringDecrypt(
                MessageMetaData.DISPLAY_NAME,
                cursor.getString(cursor.getColumnIndex(MessageMetaData.DISPLAY_NAME)
                )));
        messageBean.setHeadURL(Encrypt.getStringDecrypt(
                MessageMetaData.HEAD_URL,
                cursor.getString(cursor.getColumnIndex(MessageMetaData.HEAD_URL)
                )));
        // The OPPOSITE_OWNER column supplies the bean's group id, the reverse of getContentValues
        // writing getGroupId into that column.
        messageBean.setGroupId(Encrypt.getLongDecrypt(
                MessageMetaData.OPPOSITE_OWNER,
                cursor.getString(cursor.getColumnIndex(MessageMetaData.OPPOSITE_OWNER)
                )));
        messageBean.setDisplayMsg(Encrypt.getStringDecrypt(
                MessageMetaData.DISPLAY_MSG,
                cursor.getString(cursor.getColumnIndex(MessageMetaData.DISPLAY_MSG)
                )));
        messageBean.setDisplayMsgType(Encrypt.getIntDecrypt(
                MessageMetaData.DISPLAY_MSG_TYPE,
                cursor.getString(cursor.getColumnIndex(MessageMetaData.DISPLAY_MSG_TYPE)
                )));
        messageBean.setDisplayTime(Encrypt.getStringDecrypt(
                MessageMetaData.DISPLAY_TIME,
                cursor.getString(cursor.getColumnIndex(MessageMetaData.DISPLAY_TIME)
                )));
        messageBean.setAgree(Encrypt.getIntDecrypt(
                MessageMetaData.AGREE,
                cursor.getString(cursor.getColumnIndex(MessageMetaData.AGREE)
                )));

        messageBean.setIsGray(Encrypt.getIntDecrypt(
                MessageMetaData.ISGRAY,
                cursor.getString(cursor.getColumnIndex(MessageMetaData.ISGRAY)
                )));
        messageBean.setAccount(Encrypt.getStringDecrypt(
                MessageMetaData.ACCOUNT,
                cursor.getString(cursor.getColumnIndex(MessageMetaData.ACCOUNT)
                )));
        messageBean.setIsParse(Encrypt.getIntDecrypt(
                MessageMetaData.IS_PARSE,
                cursor.getString(cursor.getColumnIndex(MessageMetaData.IS_PARSE)
                )));
        messageBean.setSeq(Encrypt.getIntDecrypt(
                MessageMetaData.SEQ,
                cursor.getString(cursor.getColumnIndex(MessageMetaData.SEQ)
                )));
        return messageBean;
    }

    /**
     * 从游标创建对象列表
     *
     * @param cursor
     * @return
     */
    public List<MessageChat> createFromCursor(Cursor cursor) {
        // A null cursor yields an immutable empty list, so callers must not add to the result in
        // that case.
        if (cursor == null) {
            return Collections.emptyList();
        }
        List<MessageChat> messageBeanList = new ArrayList<>();
        try {
            // moveToFirst is false on an empty cursor, giving an empty list.
            if (cursor.moveToFirst()) {
                do {
                    messageBeanList.add(create(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            // The cursor is closed even if create throws, so callers must not use it afterwards.
            close(cursor);
        }
        return messageBeanList;
    }

    /**
     * 从游标分页创建对象列表
     *
     * @param cursor
     * @return
     */
    public List<MessageChat> createFromCursorInPage(Cursor cursor,int i) {
        List<MessageChat> messageBeanList = new ArrayList<>();
        // Moves one row back from the current position; on a cursor still before its first row
        // this keeps it there, so the loop below starts at row 0.
        cursor.move(-1);
        // Stops after MESSAGE_COUNT_PER_PAGE rows or at the end of the cursor, whichever comes
        // first: a 45-row cursor gives 20 rows, a 7-row cursor gives 7. The cursor is left open
        // here.
        for (int row=0;row< MESSAGE_COUNT_PER_PAGE && cursor.moveToNext() ;row++) {
            messageBeanList.add(create(cursor));
        }
        return messageBeanList;
    }

    public boolean deleteContactMessage(long group_id) {
        IDatabaseModule module = ModuleProvider.getInstance(
                DataManager.getInstance().getContext()).getDatabaseModule();
        CIDataBaseManager dataBaseManager = module.getDataBaseManager();
        // Deletes every message of the current user in the conversation with the given opposite
        // id; only the opposite id needs encrypting since uid already is.
        int affectedNum = dataBaseManager
                .deleteData(
                        MessageMetaData.TABLE_NAME,
                        MessageMetaData.UID + " = ? and "
                                + MessageMetaData.OPPOSITE_UID + " = ? ",
                        new String[]{uid,
                                Encrypt.saveLongEncrypt(MessageMetaData.OPPOSITE_UID, group_id)});
        // Any non-negative count counts as success, so deleting zero rows still returns true.
        return affectedNum >= 0;
    }

    public void deleteMessageByMsgId(long msgid) {
        IDatabaseModule module = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
        CIDataBaseManager dataBaseManager = module.getDataBaseManager();
        // Matches the plain MSG_ID only, with no user filter, and ignores the number of rows
        // removed.
        dataBaseManager.deleteData(MessageMetaData.TABLE_NAME, MessageMetaData.MSG_ID + " = ? ",
                new String[]{Long.valueOf(msgid).toString()});
    }

    /**
     * 获取指定会话中所有聊天信息
     *
     * @param dAdviserID
     * @return
     */
    public List<MessageChat> getAllChatMessage(long dAdviserID) {
        IDatabaseModule module = ModuleProvider.getInstance(
                DataManager.getInstance().getContext()).getDatabaseModule();
        CIDataBaseManager dataBaseManager = module.getDataBaseManager();
        // No order is set on this query, so the list follows whatever order the database returns.
        CIDaoQueryStructure data = module.getDaoQueryStructure();
        data.setTableName(MessageMetaData.TABLE_NAME);
        data.setSelection(MessageMetaData.OPPOSITE_UID + " = ? and "
                + MessageMetaData.UID + "= ?");
        data.setSelectionArgs(new String[]{
                Encrypt.saveLongEncrypt(MessageMetaData.OPPOSITE_UID, dAdviserID), uid});
        Cursor cursor = dataBaseManager.queryData(data);
        return createFromCursor(cursor);
    }

    public ContentValues getContentValues(MessageChat messageBean) {
        // MSG_ID is never put, so an insert gets a new autoincrement id and an update leaves the
        // row's id unchanged.
        ContentValues values = new ContentValues();
        values.put(MessageMetaData.MSG_BODY, Encrypt.saveStringEncrypt(MessageMetaData.MSG_BODY,
                messageBean.getMsgBody()));
        values.put(MessageMetaData.THUMBNAIL_URL, Encrypt.saveStringEncrypt(MessageMetaData.THUMBNAIL_URL,
                messageBean.getThumbnailUrl()));
        values.put(MessageMetaData.IN_OUT, Encrypt.saveBooleanEncrypt(MessageMetaData.IN_OUT,
                messageBean.isInOut()));
        values.put(MessageMetaData.READ_OR_NOT, Encrypt.saveBooleanEncrypt(MessageMetaData.READ_OR_NOT,
                messageBean.isReadOrNot()));
        values.put(MessageMetaData.SENT_STATUS, Encrypt.saveIntEncrypt(MessageMetaData.SENT_STATUS,
                messageBean.getSentStatus()));
        values.put(MessageMetaData.OPPOSITE_UID, Encrypt.saveLongEncrypt(MessageMetaData.OPPOSITE_UID,
                messageBean.getOppositeUid()));
        values.put(MessageMetaData.MSG_CTIME, Encrypt.saveStringEncrypt(MessageMetaData.MSG_CTIME,
                messageBean.getMsgCtime()));
        values.put(MessageMetaData.MSG_TYPE, Encrypt.saveIntEncrypt(MessageMetaData.MSG_TYPE,
                messageBean.getMsgType()));
        values.put(MessageMetaData.DISPLAY_NAME, Encrypt.saveStringEncrypt(MessageMetaData.DISPLAY_NAME,
                messageBean.getDisplayName()));
        values.put(MessageMetaData.HEAD_URL, Encrypt.saveStringEncrypt(MessageMetaData.HEAD_URL,
                messageBean.getHeadURL()));
        values.put(MessageMetaData.OPPOSITE_OWNER, Encrypt.saveLongEncrypt(MessageMetaData.OPPOSITE_OWNER,
                messageBean.getGroupId()));
        values.put(MessageMetaData.DISPLAY_MSG, Encrypt.saveStringEncrypt(MessageMetaData.DISPLAY_MSG,
                messageBean.getDisplayMsg()));
        values.put(MessageMetaData.DISPLAY_MSG_TYPE, Encrypt.saveIntEncrypt(MessageMetaData.DISPLAY_MSG_TYPE,
                messageBean.getDisplayMsgType()));
        values.put(MessageMetaData.DISPLAY_TIME, Encrypt.saveStringEncrypt(MessageMetaData.DISPLAY_TIME,
                messageBean.getDisplayTime()));
        values.put(MessageMetaData.AGREE, Encrypt.saveIntEncrypt(MessageMetaData.AGREE,
                messageBean.getAgree()));

        values.put(MessageMetaData.ISGRAY, Encrypt.saveIntEncrypt(MessageMetaData.ISGRAY,
                messageBean.getIsGray()));
        values.put(MessageMetaData.ACCOUNT, Encrypt.saveStringEncrypt(MessageMetaData.ACCOUNT,
                messageBean.getAccount()));
        values.put(MessageMetaData.IS_PARSE, Encrypt.saveIntEncrypt(MessageMetaData.IS_PARSE,
                messageBean.getIsParse()));
        // uid is already encrypted, so it goes in as-is; an update through this method also
        // rewrites the row's owner to this DAO's user.
        values.put(MessageMetaData.UID, uid);
        values.put(MessageMetaData.SEQ, Encrypt.saveIntEncrypt(MessageMetaData.SEQ,
                messageBean.getSeq()));

        return values;
    }

    public int getMinMessageID(long oppositeUid) {
        IDatabaseModule module = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
        CIDataBaseManager dataBaseManager = module.getDataBaseManager();
        CIDaoQueryStructure data = module.getDaoQueryStructure();
        data.setTableName(MessageMetaData.TABLE_NAME);
        data.setSelection(MessageMetaData.UID + " = ?  and "
                + MessageMetaData.OPPOSITE_UID + " = ? ");
        // The conversation id is encrypted with the OPPOSITE_UID key so it matches the stored
        // value.
        data.setSelectionArgs(new String[]{uid, Encrypt.saveLongEncrypt(MessageMetaData.OPPOSITE_UID, oppositeUid)});
        data.setOrderBy(MessageMetaData.MSG_ID + " asc");

        Cursor cursor = null;
        try {
            cursor = dataBaseManager.queryData(data);
            if (cursor != null && cursor.moveToFirst()) {
                // "a" is the MSG_ID column. The first row's id, the smallest, is returned, and 0
                // when the cursor is null or empty.
                return cursor.getInt(cursor.getColumnIndex("a"));
            }
        } finally {
            close(cursor);
        }
        return 0;
    }

    /**
     * 获取指定会话中的分页信息
     *
     * @param dAdviserID
     * @param startID
     * @return
     */
    public List<MessageChat> getPageChatMessage(long dAdviserID, int startID) {
        IDatabaseModule module = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
        CIDataBaseManager dataBaseManager = module.getDataBaseManager();
        CIDaoQueryStructure data = module.getDaoQueryStructure();
        data.setTableName(MessageMetaData.TABLE_NAME);
        // Selects this user's messages in the conversation whose id is below startID, newest
        // first; with ids 1 to 99 stored and startID 100, the page holds ids 99 down to 80.
        data.setSelection(MessageMetaData.MSG_ID + " < ? AND "
                + MessageMetaData.UID + " = ? and "
                + MessageMetaData.OPPOSITE_UID + " = ? ");
        data.setSelectionArgs(new String[]{String.valueOf(startID), uid,
                Encrypt.saveLongEncrypt(MessageMetaData.OPPOSITE_UID, dAdviserID)});

        data.setOrderBy(MessageMetaData.MSG_ID + " desc");
        Cursor cursor = null;
        try {
            cursor = dataBaseManager.queryData(data);
            // A null cursor falls through to the empty list at the end.
            if (cursor != null)
                return createFromCursorInPage(cursor,cursor.getCount());
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Closing happens here because createFromCursorInPage leaves the cursor open.
            close(cursor);
        }

        return Collections.emptyList();
    }

    public boolean updateMessage(long mesId, int sentStatus) {
        IDatabaseModule module = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
        CIDataBaseManager dataBaseManager = module.getDataBaseManager();
        ContentValues values = new ContentValues();
        // Only SENT_STATUS changes; the row is found by plain MSG_ID with no user filter.
        values.put(MessageMetaData.SENT_STATUS, Encrypt.saveIntEncrypt(MessageMetaData.SENT_STATUS, sentStatus));
        int affectedNum = dataBaseManager.updateData(MessageMetaData.TABLE_NAME, values,
                MessageMetaData.MSG_ID + " = ? ", new String[]{Long.valueOf(mesId).toString()});

        // Zero matched rows still returns true; only a negative count reports failure.
        return affectedNum >= 0;
    }

    public boolean updateMessage(long mesId, MessageChat messageBean) {
        IDatabaseModule module = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
        CIDataBaseManager dataBaseManager = module.getDataBaseManager();

        // Overwrites every column getContentValues fills, including UID, on the row with this
        // MSG_ID.
        int affectedNum = dataBaseManager.updateData(MessageMetaData.TABLE_NAME, getContentValues(messageBean),
                MessageMetaData.MSG_ID + " = ? ", new String[]{Long.valueOf(mesId).toString()});

        return affectedNum >= 0;
    }

    public Long insertMessage(MessageChat messageBean) {
        IDatabaseModule module = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
        CIDataBaseManager dataBaseManager = module.getDataBaseManager();
        // Returns whatever insertData reports for the new row; the bean's own id is not used.
        return dataBaseManager.insertData(MessageMetaData.TABLE_NAME, null, getContentValues(messageBean));
    }

    /**
     * 获取指定会话中的分页记录
     *
     * @param dAdviserID
     * @param iMessageNumber
     * @return
     */
    public List<MessageChat> getAllChatMessage(long dAdviserID, int iMessageNumber) {
        IDatabaseModule module = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
        CIDataBaseManager dataBaseManager = module.getDataBaseManager();
        CIDaoQueryStructure data = module.getDaoQueryStructure();
        data.setTableName(MessageMetaData.TABLE_NAME);
        // The limit is passed as text, e.g. 20 becomes "20"; with no order set, SQL does not fix
        // which rows fall inside it.
        data.setLimit(iMessageNumber + "");
        data.setSelection(MessageMetaData.UID + " = ? and "
                + MessageMetaData.OPPOSITE_UID + " = ? ");
        data.setSelectionArgs(new String[]{uid, Encrypt.saveLongEncrypt(
                MessageMetaData.OPPOSITE_UID, dAdviserID)});

        Cursor cursor = dataBaseManager.queryData(data);
        return createFromCursor(cursor);

    }

    /**
     * 通过msgid批量获取chatMassage
     *
     * @param msgIds
     * @return
     */
    public List<MessageChat> getChatMessageByMsgIds(String msgIds) {
        IDatabaseModule module = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
        CIDataBaseManager dataBaseManager = module.getDataBaseManager();
        CIDaoQueryStructure data = module.getDaoQueryStructure();
        data.setTableName(MessageMetaData.TABLE_NAME);
        // Splits on commas and trims each id, adding one placeholder per id: "3, 7,9" gives
        // arguments 3, 7 and 9 and the selection a in ( ?, ?, ? ). There is no user filter.
        String[] ids = msgIds.split(",");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ids[i].trim();
            marks.append(i == 0 ? "?" : ", ?");
        }
        data.setSelection(MessageMetaData.MSG_ID + " in ( " + marks + " )");
        data.setSelectionArgs(ids);
        Cursor cursor = dataBaseManager.queryData(data);

        return createFromCursor(cursor);
    }

    /**
     * 通过mId获取ChatMassage对象
     *
     * @param msgId
     * @return
     */
    public List<MessageChat> getChatMessageByMsgId(long msgId) {
        IDatabaseModule module = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
        CIDataBaseManager dataBaseManager = module.getDataBaseManager();
        CIDaoQueryStructure data = module.getDaoQueryStructure();
        data.setTableName(MessageMetaData.TABLE_NAME);
        // MSG_ID is the primary key, so the list holds at most one message.
        data.setSelection(MessageMetaData.MSG_ID + " = ? ");
        data.setSelectionArgs(new String[]{Long.valueOf(msgId).toString()});
        Cursor cursor = dataBaseManager.queryData(data);
        return createFromCursor(cursor);
    }

    /**
     * 通过消息时间判断消息是否入库
     *
     * @param msgtime
     * @return
     */
    public Boolean isMessageExits(String msgtime) {
        IDatabaseModule module = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
        CIDataBaseManager dataBaseManager = module.getDataBaseManager();
        CIDaoQueryStructure data = module.getDaoQueryStructure();
        data.setTableName(MessageMetaData.TABLE_NAME);
        // Matches the encrypted creation time among the current user's rows only.
        data.setSelection(MessageMetaData.MSG_CTIME + " = ? and "
                + MessageMetaData.UID + " = ? ");
        data.setSelectionArgs(new String[]{Encrypt.saveStringEncrypt(MessageMetaData.MSG_CTIME, msgtime), uid});
        Cursor cursor = null;
        try {
            cursor = dataBaseManager.queryData(data);
            // Any matching row means the message is already stored.
            if (cursor.getCount() == 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close(cursor);
        }

    }

    /**
     * 将某会话中状态为3的接收消息的发送状态更新为2
     *
     * @param dAdviserID
     * @return
     */
    public boolean updateMessage(long dAdviserID) {
        IDatabaseModule module = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
        CIDataBaseManager dataBaseManager = module.getDataBaseManager();
        // Sets the status to 2 only on rows of this conversation whose status is 3 and whose
        // IN_OUT equals the value built below; there is no user filter.
        ContentValues values = new ContentValues();
        values.put(MessageMetaData.SENT_STATUS, Encrypt.saveIntEncrypt(
                MessageMetaData.SENT_STATUS, 2));
        // Status 3 and the IN_OUT value are encrypted and written into the where text inside
        // double quotes instead of being bound; only the conversation id is a bound argument. The
        // IN_OUT value uses key "d", the IN_OUT column name, with value 1.
        String where = MessageMetaData.OPPOSITE_UID + " = ? and "
                + MessageMetaData.SENT_STATUS + " = \""
                + Encrypt.saveIntEncrypt(MessageMetaData.SENT_STATUS,
                3)
                + "\" and " + MessageMetaData.IN_OUT + " = \""
                + Encrypt.saveLongEncrypt("d", 1) + "\"";
        int affectedNum = dataBaseManager.updateData(MessageMetaData.TABLE_NAME,
                values, where, new String[]{Encrypt.saveLongEncrypt(
                        MessageMetaData.OPPOSITE_UID, dAdviserID)});

        // Zero updated rows still returns true.
        return affectedNum >= 0;
    }
}
