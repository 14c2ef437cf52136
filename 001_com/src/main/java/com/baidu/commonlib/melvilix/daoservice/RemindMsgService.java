/*
 * Stores, pages through and deletes reminder messages in the remind_msg table, using the database
 * manager obtained from ModuleProvider on each call. Every row is tied to the current user by the
 * encrypted username from BusinessBridgeDao rather than by the name argument, which is only
 * checked for null. Content is encrypted on save and decrypted on read, and dates are stored as
 * text in the shared sdf format. deleteOldestRemindMsg reuses the ordered query to find the lowest
 * msgIDs and then passes them to deleteGivenMsg.
 */
package com.baidu.commonlib.melvilix.daoservice;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.accountMessage.RemindMSG;
import com.baidu.commonlib.melvilix.dao.BusinessBridgeDao;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.wolf.sdk.core.ModuleProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RemindMsgService {

    /**
     * Saving and reading share this format, so the stored date text and the parsing pattern always
     * match. A value that does not parse becomes a null date.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * Closes the cursor before the database and prints any error instead of rethrowing it.
     */
    public void release(Cursor c, SQLiteDatabase db) {
        try{
        if (c != null) {
            c.close();
        }
        if (db != null && db.isOpen()) {

            db.close();

        }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 保存提醒消息内容到数据库
     */
    public void saveRemindMsg(List<RemindMSG> remindMsgList, String name) throws SQLException {
        // Inserts one row per message. A failure is printed and ends the loop, so messages after
        // the failing one are not saved, while earlier inserts stay. A null date is stored as a
        // null column value.
        try {
            if (remindMsgList != null && !remindMsgList.isEmpty() && name != null) {
                for (RemindMSG remindMsg : remindMsgList) {
                    ContentValues cv = new ContentValues();
                    cv.put("msgID", remindMsg.getMsgID());
                    cv.put("userID", remindMsg.getUserID());
                    cv.put("content", BusinessBridgeDao.getEncryptContent(remindMsg.getContent()));
                    String date = null;
                    if (remindMsg.getDate() != null) {
                        date = sdf.format(remindMsg.getDate());
                    }
                    cv.put("date", date);
                    cv.put("ucname", BusinessBridgeDao.getEncryptUsername());
                    ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule()
                            .getDataBaseManager()
                            .insertData(BusinessBridgeDao.REMIND_MSG_TABLE_NAME, "id", cv);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAllRemindMsg(String name) throws SQLException {
        // Removes every row of the current encrypted username, whatever non-null name is passed.
        if(name == null) return;
        try {
            ModuleProvider.getInstance(DataManager.getInstance().getContext())
                    .getDatabaseModule().getDataBaseManager()
                    .deleteData(BusinessBridgeDao.REMIND_MSG_TABLE_NAME, "ucname = ?", new String[] { BusinessBridgeDao.getEncryptUsername() });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteGivenMsg(List<Long> msgIDs, String name) throws SQLException {
        try {
            if (msgIDs != null && !msgIDs.isEmpty() && name != null) {
                // The ids are spliced into the IN clause as text built by Utils.convertToInSql,
                // while the username is bound as the only ? argument.
                String ids = Utils.convertToInSql(msgIDs);
                String where = "ucname = ? and msgID in ( " + ids + " ) ";
                ModuleProvider.getInstance(DataManager.getInstance().getContext())
                        .getDatabaseModule().getDataBaseManager()
                        .deleteData(BusinessBridgeDao.REMIND_MSG_TABLE_NAME, where, new String[] { BusinessBridgeDao.getEncryptUsername() });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteOldestRemindMsg(String name, Long limit) throws Exception {
        if (name == null || limit == null) return;
        try {
            // Any sortOrder other than 1 sorts ascending, and -1 lifts the msgID bound, so this
            // fetches the limit smallest msgIDs. With ids 1 to 10 and limit 3, ids 1, 2 and 3 are
            // deleted.
            Integer sortOrder = 2;
            List<RemindMSG> remindMsgs = this.getRemindMSGBy(-1l, limit, name, sortOrder);
            if (remindMsgs != null && !remindMsgs.isEmpty()) {
                List<Long> ids = new ArrayList<Long>();
                for (RemindMSG remindMsg : remindMsgs) {
                    ids.add(remindMsg.getMsgID());
                }
                this.deleteGivenMsg(ids, name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets stat to 2, the value the three-argument getRemindMSGBy reads as already read. The
     * update matches on msgId alone, across all users.
     */
    public void saveStateMsg(Long msgId) {
        ContentValues cv = new ContentValues();
        cv.put("stat", 2);
        ModuleProvider.getInstance(DataManager.getInstance().getContext())
                .getDatabaseModule().getDataBaseManager()
                .updateData(BusinessBridgeDao.REMIND_MSG_TABLE_NAME, cv, "msgId = ? ", new String[]{String.valueOf(msgId)});
    }


	public List<RemindMSG> getRemindMSGBy(Long msgID, Long limit, String name) throws SQLException{
	    List<RemindMSG> result = new ArrayList<RemindMSG>();
        if (msgID == null || limit == null || name == null) {
            return result;
        }
        String[] selectionArgs = null;
        String sql = "";
        Cursor c = null;
        try {

            // msgID -1 returns the newest limit rows for the user. Any other value returns rows
            // with a smaller msgID, newest first, which pages backward: msgID 50 with limit 20
            // gives up to 20 rows below 50.
            if (msgID == -1l) {
                sql = " select * from remind_msg where ucname = ?  order by msgID desc limit 0,? ";
                selectionArgs = new String[] { BusinessBridgeDao.getEncryptUsername(), String.valueOf(limit) };
            } else {
                selectionArgs = new String[] { String.valueOf(msgID), BusinessBridgeDao.getEncryptUsername(), String.valueOf(limit) };
                sql = " select * from remind_msg where msgID < ? and ucname = ?  order by msgID desc limit 0,? ";
            }
            c = ModuleProvider
                    .getInstance(com.baidu.commonlib.melvilix.DataManager.getInstance().getContext())
                    .getDatabaseModule()
                    .getDataBaseManager()
                    .queryData(sql, selectionArgs);
            while (c.moveToNext()) {
                RemindMSG msg = new RemindMSG();
                // Columns are read by position, so this depends on the table's column order: 1
                // msgID, 2 userID, 3 encrypted content, 4 date text, 6 stat.
                msg.setMsgID(c.getLong(1));
                msg.setUserID(c.getLong(2));
                msg.setContent(BusinessBridgeDao.getDecryptContent(c.getString(3)));
                String date = c.getString(4);
                // 状态为2表示已读
                Integer state = c.getInt(6);
                if (state != null && state.intValue() == 2) {
                    msg.setHasRead(Boolean.TRUE);
                }

                Date mdate = null;
                try {
                    mdate = date == null ? null : sdf.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                msg.setDate(mdate);
                result.add(msg);
            }

        } catch (Exception e) {
            // Errors are printed, not thrown, so a failed query returns an empty or partly filled
            // list, and the cursor is still closed.
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    public List<RemindMSG> getRemindMSGBy(Long msgID, Long limit, String name, Integer sortOrder) throws SQLException{
        List<RemindMSG> result = new ArrayList<RemindMSG>();
        if (msgID == null || limit == null || name == null) {
            return result;
        }
        String[] selectionArgs = null;
        String sql = "";
        Cursor c = null;
        try {
            String order = "desc";
            // sortOrder 1 gives descending order and any other value ascending, and a null
            // sortOrder throws inside the try and yields an empty list. Unlike the three-argument
            // version, this one does not set the read flag.
            if (sortOrder.intValue() == 1){
                order = "desc";
            }else{
                order = "asc";
            }
            if (msgID == -1l) {
                sql = " select * from remind_msg where ucname = ?  order by msgID  " + order
                        + "  limit 0,? ";
                selectionArgs = new String[] { BusinessBridgeDao.getEncryptUsername(), String.valueOf(limit) };
            } else {
                selectionArgs = new String[] { String.valueOf(msgID), BusinessBridgeDao.getEncryptUsername(), String.valueOf(limit) };
                sql = " select * from remind_msg where msgID < ? and ucname = ?  order by msgID " + order
                        + " limit 0,? ";
            }
            c = ModuleProvider
                    .getInstance(com.baidu.commonlib.melvilix.DataManager.getInstance().getContext())
                    .getDatabaseModule()
                    .getDataBaseManager()
                    .queryData(sql, selectionArgs);
            while (c.moveToNext()) {
                RemindMSG msg = new RemindMSG();
                msg.setMsgID(c.getLong(1));
                msg.setUserID(c.getLong(2));
                msg.setContent(BusinessBridgeDao.getDecryptContent(c.getString(3)));
                String date = c.getString(4);
                Date mdate = null;
                try {
                    mdate = date == null ? null : sdf.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                msg.setDate(mdate);
                result.add(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }


    public Long getNewestRemindMsgIDBy(String name) throws SQLException{

        Long msgId = -1l;
        // max(msgID) always returns one row. With no rows for the user it is NULL, which reads
        // back as 0, and that 0, like a stored id of 0, is reported as -1, the value the query
        // methods take to mean no upper bound.
        String sql = "select max(msgID) from remind_msg where ucname = ? ";
        Cursor c = null;
        try {
            c = ModuleProvider
                    .getInstance(com.baidu.commonlib.melvilix.DataManager.getInstance().getContext())
                    .getDatabaseModule()
                    .getDataBaseManager()
                    .queryData(sql,new String[]{BusinessBridgeDao.getEncryptUsername()});
            while (c.moveToNext()) {
                msgId = c.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        if (msgId == null || msgId == 0) {
            return -1l;
        }
        return msgId;

    }
}
