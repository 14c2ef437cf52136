/*
 * Reads and writes rows of the conversation table for one account, whose id is held in the uid
 * field in its encoded form. The query and update methods look up the database module through
 * ModuleProvider, build a CIDaoQueryStructure or raw SQL, and pass column values through Encrypt
 * helpers keyed by the column name. Arguments are therefore encoded with the same call and key
 * that getContentValues uses when writing a row. Query results go through createFromCursor, which
 * calls create for each row and then closes the cursor. Deleting by opposite uid also removes that
 * contact's messages and visitor record through MessageDao and VisitorDao.
 */
package com.baidu.businessbridge.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.commonlib.businessbridge.bean.Conversation;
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

/**
 * 用于操作会话数据库的类
 * 
 */
public class ConversationDao {
	/**
	 * Account id already encoded with the UID column key, so it can be used directly as a
	 * selection argument or stored into the UID column without further encoding.
	 */
	private String uid;
    
    /**
     * Reads the account id from the shared preference stored under ucid_key. When that value does
     * not parse as a long, the fallback id 1 is used instead. Long.parseLong throws
     * NumberFormatException for this case, as it also does for null, so uid is set in every case.
     */
    public ConversationDao() {
        try {
            uid = Encrypt.saveLongEncrypt(ConversationMetaData.UID, Long.parseLong(Utils
                    .getSharedPreferencesValue(UmbrellaApplication.getInstance(),
                            "ucid_key")));
        } catch(NumberFormatException e){
            e.printStackTrace();
            // 解析不到用户id时使用默认id
            uid = Encrypt.saveLongEncrypt(ConversationMetaData.UID, 1L);
        }

    }
    
    /**
     * Uses an explicit account id instead of the stored preference and encodes it the same way as
     * the default constructor.
     */
    public ConversationDao(long userId) {
    	uid = Encrypt.saveLongEncrypt(ConversationMetaData.UID, userId);
    }

    /**
     * 根据会话id查询会话
     * 
     * @param conId
     * @return 
     */
    public List<Conversation> getConversationByConId(int conId) {
        // The database module and manager are looked up again from the application instance on
        // every call; the DAO caches neither.
        IDatabaseModule databaseModel = ModuleProvider
                .getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dataBaseHandler = databaseModel.getDataBaseManager();

        CIDaoQueryStructure queryStructure =  databaseModel
                .getDaoQueryStructure();
        queryStructure.setTableName(ConversationMetaData.TABLE_NAME);
        queryStructure.setSelection(ConversationMetaData.CON_ID + "=?");
        // The conversation id is encoded with the CON_ID key so it compares against the encoded
        // value in that column. No UID condition is added, so matching rows of any account are
        // returned.
        String[] selectionArgs = new String[] { Encrypt.saveIntEncrypt(
        		ConversationMetaData.CON_ID, conId) };
        queryStructure
                .setSelectionArgs(selectionArgs);

        Cursor cursor = dataBaseHandler.queryData(queryStructure);
        // createFromCursor closes the cursor and yields an empty list when nothing matches.
        List<Conversation> conversation = createFromCursor(cursor);
        
        return conversation;
        
    }

    /**
     * 根据用户id查询会话
     * 
     * @param oppositeUid
     * @return 会话集合
     */
    public List<Conversation> getConversationByOppositeUid(long oppositeUid) {
        IDatabaseModule databaseModel = ModuleProvider
                .getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dataBaseHandler = databaseModel.getDataBaseManager();

        CIDaoQueryStructure queryStructure = databaseModel
                .getDaoQueryStructure();
        queryStructure.setTableName(ConversationMetaData.TABLE_NAME);
        queryStructure.setSelection(ConversationMetaData.OPPOSITE_UID + "=?");
        // Only the contact id is matched, with no UID condition, so rows for this contact are
        // returned whichever account stored them.
        String[] selectionArgs = new String[] { Encrypt.saveLongEncrypt(
        		ConversationMetaData.OPPOSITE_UID, oppositeUid) };
        queryStructure.setSelectionArgs(selectionArgs);

        Cursor cursor = dataBaseHandler.queryData(queryStructure);
        List<Conversation> conversation = createFromCursor(cursor);
        
        return conversation;
        
    }

    /**
     * 根据访客id查询未读数
     * 
     * @param uid
     * @return 未读数
     */

    public int getUnreadCount(int uid) {
        // Stays 0 when no row matches the account, the contact and message type 0.
        int unreadCount = 0;
        IDatabaseModule databaseModel = ModuleProvider
                .getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dataBaseHandler = databaseModel
                .getDataBaseManager();

        CIDaoQueryStructure queryStructure = databaseModel
                .getDaoQueryStructure();
        queryStructure.setTableName(ConversationMetaData.TABLE_NAME);

        // Three conditions apply: the instance's account, the contact given by the parameter, and
        // message type 0. The parameter named uid shadows the field inside this method, which is
        // why the first argument is written this.uid.
        queryStructure.setSelection(ConversationMetaData.UID + "=?"
                + " and " + ConversationMetaData.OPPOSITE_UID + "=?" + " and "
                + ConversationMetaData.MSG_TYPE + " =?");
        String[] selectionArgs = new String[] { this.uid, Encrypt.saveIntEncrypt(
        		ConversationMetaData.OPPOSITE_UID, uid),
        		Encrypt.saveIntEncrypt(ConversationMetaData.MSG_TYPE, 0) };
        queryStructure.setSelectionArgs(selectionArgs);

        Cursor cursor = dataBaseHandler.queryData(queryStructure);
        // Only the first matching row is read, and its UNREAD_COUNT is decoded and returned; the
        // cursor is closed on both branches.
        if (cursor.getCount() != 0) {
            cursor.moveToNext();
            unreadCount = Encrypt.getIntDecrypt(ConversationMetaData.UNREAD_COUNT,
                    cursor.getString(cursor.getColumnIndex(ConversationMetaData.UNREAD_COUNT)));
            close(cursor);
        } else {
            close(cursor);
        }
        return unreadCount;
    }
    
    
    /** 
     * 指定查询某个用户id的所有会话
     * @param oppositeUid
     * @return
     */
    public List<Conversation> getAllConversation(long oppositeUid) {
        IDatabaseModule databaseModel = ModuleProvider
                .getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dataBaseHandler = databaseModel.getDataBaseManager();

        CIDaoQueryStructure queryStructure = databaseModel
                .getDaoQueryStructure();
        queryStructure.setTableName(ConversationMetaData.TABLE_NAME);
        queryStructure.setSelection(ConversationMetaData.OPPOSITE_UID + " = ?");

        // Same selection as getConversationByOppositeUid; the spaces around = do not change the
        // SQL.
        String[] selectionArgs = new String[] { Encrypt.saveLongEncrypt(ConversationMetaData.OPPOSITE_UID,oppositeUid) };
        queryStructure.setSelectionArgs(selectionArgs);
        Cursor cursor = dataBaseHandler.queryData(queryStructure);
        List<Conversation> conversation = createFromCursor(cursor);
        
        return conversation;
    }
    
    

    /**
     * 获取当前帐户所有有未读消息的会话
     * 
     * @return
     */
    public List<Conversation> getAllConversationWithUnreadMsg() {
        IDatabaseModule databaseModel = ModuleProvider
                .getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dataBaseHandler = databaseModel.getDataBaseManager();

        CIDaoQueryStructure queryStructure = databaseModel
                .getDaoQueryStructure();
        queryStructure.setTableName(ConversationMetaData.TABLE_NAME);
        // The zero is encoded with the UNREAD_COUNT key, the same way getContentValues writes the
        // count, so rows whose count was stored as 0 are left out.
        queryStructure.setSelection(ConversationMetaData.UID + " = ?" + 
        		" AND " + ConversationMetaData.UNREAD_COUNT + " <> ?");
        String[] selectionArgs = new String[] { uid,
        		Encrypt.saveIntEncrypt(ConversationMetaData.UNREAD_COUNT, 0) };
        queryStructure.setSelectionArgs(selectionArgs);
        Cursor cursor = dataBaseHandler.queryData(queryStructure);
        List<Conversation> conversations = createFromCursor(cursor);
        
        return conversations;
    }


    /**
     * 获取当前帐户所有的会话，按最后消息时间降序
     * 
     * @return
     */
    public List<Conversation> getAllConversation() {
        IDatabaseModule databaseModel = ModuleProvider
                .getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dataBaseHandler = databaseModel.getDataBaseManager();

        CIDaoQueryStructure queryStructure = databaseModel
                .getDaoQueryStructure();
        queryStructure.setTableName(ConversationMetaData.TABLE_NAME);
        queryStructure.setSelection(ConversationMetaData.UID + " = ?");
        // The database sorts on the stored MSG_CTIME value, and createFromCursor keeps the cursor
        // order in the returned list.
        queryStructure.setOrderBy(ConversationMetaData.MSG_CTIME + " desc");

        // uid is passed as-is because the field already holds the encoded account id.
        String[] selectionArgs = new String[] { uid };
        queryStructure.setSelectionArgs(selectionArgs);
        Cursor cursor = dataBaseHandler.queryData(queryStructure);
        return createFromCursor(cursor);
    }

    /**
     * 获取当前帐户下的会话未读消息数量
     * 
     * @return
     */
    public int findConversationsUnreadCount() {
        IDatabaseModule databaseModel = ModuleProvider.getInstance(UmbrellaApplication.getInstance())
                .getDatabaseModule();
        CIDataBaseManager dataBaseHandler = databaseModel.getDataBaseManager();

        String selection =  ConversationMetaData.UID + " = ?";
        String[] selectionArgs = new String[] { uid };
        
        CIDaoQueryStructure queryStructure = databaseModel.getDaoQueryStructure();
        queryStructure.setTableName(ConversationMetaData.TABLE_NAME);
        queryStructure.setSelection(selection);
        queryStructure.setSelectionArgs(selectionArgs);
        int unreadCount = 0;
        // The sum is built in Java rather than in SQL because each UNREAD_COUNT must first be
        // decoded by create. For example, rows with counts 2, 0 and 5 give 7.
        for (Conversation conversation : createFromCursor(dataBaseHandler.queryData(queryStructure))) {
            unreadCount += conversation.getUnreadCount();
        }
        return unreadCount;
    }
    
    
    public void updateConversationStateByVisitorId(long oppositeUid, boolean online){
        IDatabaseModule databaseModel = ModuleProvider
                .getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dataBaseHandler = databaseModel.getDataBaseManager();
        // Raw SQL update that sets STATUS for every row of this contact, across all accounts,
        // because no UID condition is included.
        String sql = "update " + ConversationMetaData.TABLE_NAME
                + " set " + ConversationMetaData.STATUS + " = ?" 
                + " where " 
                + ConversationMetaData.OPPOSITE_UID + " = ?";

        // 1：在线，5：离线
        String state;
        // The chosen status is encoded with the STATUS key so that create can decode it back to an
        // int.
        if (online == true) {
            state = Encrypt.saveLongEncrypt(ConversationMetaData.STATUS, 1L);
        } else {
            state = Encrypt.saveLongEncrypt(ConversationMetaData.STATUS, 5L);
        }
        
        String[] array = new String[] { state, Encrypt.saveLongEncrypt(ConversationMetaData.OPPOSITE_UID, oppositeUid)};
        // Failures are printed and swallowed, so the caller gets no signal when the update does
        // not happen.
        try {
            dataBaseHandler.updateDataBySql(sql, array);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据条件查询会话
     * 
     * @param queryStructure
     * @return
     */
    public List<Conversation> getConversation(CIDaoQueryStructure queryStructure) {
        IDatabaseModule databaseModel = ModuleProvider
                .getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dataBaseHandler = databaseModel
                .getDataBaseManager();

        // Runs a query that the caller has built. The caller must set the table name and
        // selection, and must encode arguments with Encrypt so they match the stored values.
        Cursor cursor = dataBaseHandler.queryData(queryStructure);
        List<Conversation> conversation = createFromCursor(cursor);
        
        return conversation;


    }

    /**
     * 切换到offline状态
     */
    public void updateAllVisitorsStateOffLine() {
        IDatabaseModule databaseModel = ModuleProvider
                .getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dataBaseHandler = databaseModel
                .getDataBaseManager();

        // Unlike updateConversationStateByVisitorId, this filters only by the account uid, so
        // every conversation of this account gets status 5.
        String sql = "update " + ConversationMetaData.TABLE_NAME
                + " set " + ConversationMetaData.STATUS + " = ?" + " where "
                + ConversationMetaData.UID + " = ?"; 

        String state = Encrypt.saveLongEncrypt(ConversationMetaData.STATUS, 5L);
        String[] array = new String[] { state, uid };
        try {
            dataBaseHandler.updateDataBySql(sql, array);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改会话
     * 
     * @param value
     * @param whereClause
     * @param whereArgs
     * @return
     */
    public int updateConversation(int value, String whereClause, String[] whereArgs) {
        IDatabaseModule databaseModel = ModuleProvider
                .getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dataBaseHandler =  databaseModel
                .getDataBaseManager();

        // Only UNREAD_COUNT is written. whereClause and whereArgs are passed on unchanged, so
        // callers must supply arguments already encoded like the stored columns. The result is the
        // row count reported by updateData.
        ContentValues values = new ContentValues();
        values.put(ConversationMetaData.UNREAD_COUNT,
                Encrypt.saveIntEncrypt(ConversationMetaData.UNREAD_COUNT, value));
        
        return dataBaseHandler.updateData(ConversationMetaData.TABLE_NAME,
                values, whereClause, whereArgs);
    }

    /**
     * 根据会话id删除会话
     * 
     */
    public void deleteConversationByConId(int conId) {
        IDatabaseModule databaseModel = ModuleProvider
                .getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dataBaseHandler = databaseModel.getDataBaseManager();
        // conId is encoded with the CON_ID key, and the delete is not limited to this account.
        String[] array = new String[] { Encrypt.saveIntEncrypt(ConversationMetaData.CON_ID, conId) };
        dataBaseHandler.deleteData(ConversationMetaData.TABLE_NAME,
                ConversationMetaData.CON_ID + "=?", array);
    }

    /**
     * 根据oppositeid删除会话
     * 
     * @param oppositeUid
     */
    public void deleteConversationByOppositeId(long oppositeUid) {
        IDatabaseModule databaseModel = ModuleProvider
                .getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dataBaseHandler = databaseModel
                .getDataBaseManager();
        String[] array = new String[] { Encrypt.saveLongEncrypt(
        		ConversationMetaData.OPPOSITE_UID, oppositeUid) };
        // The conversation rows go first, then the contact's messages through MessageDao, then the
        // visitor record through VisitorDao. A new instance of each DAO is created for the call.
        dataBaseHandler.deleteData(ConversationMetaData.TABLE_NAME,
                ConversationMetaData.OPPOSITE_UID + "=?", array);
        
        MessageDao messageDao= new MessageDao();
        messageDao.deleteContactMessage(oppositeUid);
        
        VisitorDao visitorDao= new VisitorDao();
        visitorDao.deleteVisitorById(oppositeUid);
        
    }

    /**
     * 删除会话
     * 
     * @param whereClause
     * @param whereArgs
     */
    public void deleteConversation(String whereClause, String[] whereArgs) {
        IDatabaseModule databaseModel = ModuleProvider.getInstance(UmbrellaApplication.getInstance())
                .getDatabaseModule();
        CIDataBaseManager dataBaseHandler = databaseModel.getDataBaseManager();
        // whereClause and whereArgs are passed unchanged to deleteData, so arguments must already
        // be in the stored encoded form.
        dataBaseHandler.deleteData(ConversationMetaData.TABLE_NAME, whereClause, whereArgs);
    }

    /**
     * 删除第一条会话
     */
    public void deleteFirst() {
        // The subquery picks the lowest rowid in the whole table, across all accounts, and only
        // that row is deleted. It has no placeholders, so null is passed as the arguments.
        String whereClause = "rowid"
                + "=(select rowid from "
                + ConversationMetaData.TABLE_NAME + " order by rowid asc limit 1" + " )";
        deleteConversation(whereClause, null);
    }

    /**
     * 往会话表中新插入一条会话信息
     * 
     * @param conversation
     */
    public Long insertConversation(Conversation conversation) {
        IDatabaseModule databaseModel = ModuleProvider.getInstance(UmbrellaApplication.getInstance())
                .getDatabaseModule();
        CIDataBaseManager dataBaseHandler = databaseModel.getDataBaseManager();
        
        // getContentValues fills every column except CON_ID and HEAD_MD5 and stamps the row with
        // this instance's uid. The returned Long is whatever insertData reports.
        return dataBaseHandler.insertData(ConversationMetaData.TABLE_NAME, null,
                getContentValues(conversation));
    }

    /**
     * 修改某一次会话
     * 
     * @param conversation
     * @return
     */
    public int updateConversation(Conversation conversation) {
        IDatabaseModule databaseModel = ModuleProvider.getInstance(UmbrellaApplication.getInstance())
                .getDatabaseModule();
        CIDataBaseManager dataBaseHandler = databaseModel
                .getDataBaseManager();
        // Matching is on the encoded opposite uid only, so every row for that contact in any
        // account is overwritten. That includes its UID column, which getContentValues sets to
        // this instance's account.
        String where = ConversationMetaData.OPPOSITE_UID + "= ?";
        String[] values = new String[] { ""
                + Encrypt.saveLongEncrypt(ConversationMetaData.OPPOSITE_UID,
                conversation.getOppositeUid()) };
        
        return dataBaseHandler.updateData(ConversationMetaData.TABLE_NAME,
                getContentValues(conversation), where, values);
    }

    /**
     * 查询总的未读消息数量
     * 
     * @return
     */
    public int queryUnreadMsgCount() {
        IDatabaseModule databaseModel = ModuleProvider
                .getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dataBaseHandler = databaseModel
                .getDataBaseManager();
        // No selection is set, so counts from every account in the table are added up, unlike
        // findConversationsUnreadCount, which limits the rows to uid.
        CIDaoQueryStructure queryStructure = databaseModel.getDaoQueryStructure();
        queryStructure.setTableName(ConversationMetaData.TABLE_NAME);
        int unreadCount = 0;
        for (Conversation conversation : createFromCursor(dataBaseHandler.queryData(queryStructure))) {
            unreadCount += conversation.getUnreadCount();
        }
        return unreadCount;
    }
    
    
    /**
     * 将Cursor结果集创建成conversation集合
     * @param c
     * @return conversationList
    */
    public List<Conversation> createFromCursor(Cursor c) {
        List<Conversation> conversationList;
        // A null cursor gives the immutable Collections.emptyList(); otherwise a mutable ArrayList
        // is returned, even when it holds no rows.
        if (c == null) {
            conversationList = Collections.emptyList();
        } else {
              conversationList= new ArrayList<Conversation>();
              try {
                     if (c.moveToFirst()) {
                          do {
                              conversationList.add(create(c));
                           } while (c.moveToNext());
                      }
               } finally {
                    // The cursor is closed in finally even if create throws, so callers must not
                    // use the cursor after passing it in.
                    close(c);
               }
           }
            return conversationList;
         }
    
    
    /**
     * 将Cursor根据页数创建conversation集合
     * 
     * @param c
     * @return conversationList
    */
   public List<Conversation> createFromCursorInPage(Cursor c, int pageIndex) {
       List<Conversation> conversationList;
       // Pages are 50 rows and numbered from 1, so pageIndex 3 starts at position 100. Reading
       // then continues to the end of the cursor, so only the start depends on the page. A start
       // outside the cursor, such as pageIndex 0 (position -50), makes moveToPosition return false
       // and gives an empty list.
       int posision = (pageIndex-1)*50;
       if (c == null) {
           conversationList = Collections.emptyList();
       } else {
             conversationList = new ArrayList<Conversation>();
             try {
                 if (c.moveToPosition(posision)) {
                     do {
                         conversationList.add(create(c));
                      } while (c.moveToNext());
                 }
              } finally {
                   close(c);
              }
          }
           return conversationList;
  }
   

    /**
     * 将Cursor创建成Conversation
     * @param c
     * @return conversation
    */
    public Conversation create(Cursor c) {
        Conversation conversation;
        if (c == null) {
            conversation = null;
        } else {
            // Each field is read as a string by column name and decoded with the same key that
            // getContentValues used. CON_ID, HEAD_MD5 and UID are not copied into the
            // Conversation.
            conversation = new Conversation();
            conversation.setMsgBody(Encrypt.getStringDecrypt(
                    ConversationMetaData.MSG_BODY,
                    c.getString(c.getColumnIndex(ConversationMetaData.MSG_BODY))));
            conversation.setUnreadCount(Encrypt.getIntDecrypt(
                    ConversationMetaData.UNREAD_COUNT,
                    c.getString(c.getColumnIndex(ConversationMetaData.UNREAD_COUNT))));
            conversation.setOppositeUid(Encrypt.getLongDecrypt(
                    ConversationMetaData.OPPOSITE_UID,
                    c.getString(c.getColumnIndex(ConversationMetaData.OPPOSITE_UID))));
            conversation.setMsgCtime(Encrypt.getStringDecrypt(
                    ConversationMetaData.MSG_CTIME,
                    c.getString(c.getColumnIndex(ConversationMetaData.MSG_CTIME))));
            conversation.setMsgType(Encrypt.getIntDecrypt(
                    ConversationMetaData.MSG_TYPE,
                    c.getString(c.getColumnIndex(ConversationMetaData.MSG_TYPE))));
            conversation.setStatus(Encrypt.getIntDecrypt(
                    ConversationMetaData.STATUS,
                    c.getString(c.getColumnIndex(ConversationMetaData.STATUS))));
            conversation.setOppositeDisplayName(Encrypt.getStringDecrypt(
                    ConversationMetaData.OPPOSITE_DISPLAY_NAME,
                    c.getString(c.getColumnIndex(ConversationMetaData.OPPOSITE_DISPLAY_NAME))));
            
        }
        return conversation;
    }

    /**
     * 将Conversation放入ContentValues
     * @param conversation
     * @return values
     * */
    public ContentValues getContentValues(Conversation conversation) {
        // Each value is encoded with its column name as the key, the same key create uses to
        // decode it. UID is put as-is because the field is already encoded.
        ContentValues values = new ContentValues();
        values.put(ConversationMetaData.MSG_BODY,
                Encrypt.saveStringEncrypt(ConversationMetaData.MSG_BODY,
                        conversation.getMsgBody()));
        values.put(ConversationMetaData.UNREAD_COUNT,
                Encrypt.saveIntEncrypt(ConversationMetaData.UNREAD_COUNT,
                        conversation.getUnreadCount()));
        values.put(ConversationMetaData.OPPOSITE_UID,
                Encrypt.saveLongEncrypt(ConversationMetaData.OPPOSITE_UID,
                        conversation.getOppositeUid()));
        values.put(ConversationMetaData.MSG_CTIME,
                Encrypt.saveStringEncrypt(ConversationMetaData.MSG_CTIME,
                        conversation.getMsgCtime()));
        values.put(ConversationMetaData.MSG_TYPE,
                Encrypt.saveIntEncrypt(ConversationMetaData.MSG_TYPE,
                        conversation.getMsgType()));
        values.put(ConversationMetaData.STATUS,
                Encrypt.saveIntEncrypt(ConversationMetaData.STATUS,
                        conversation.getStatus()));
        values.put(ConversationMetaData.OPPOSITE_DISPLAY_NAME,
                Encrypt.saveStringEncrypt(ConversationMetaData.OPPOSITE_DISPLAY_NAME,
                        conversation.getOppositeDisplayName()));
        values.put(ConversationMetaData.UID, uid);
        return values;
    }
    
    /**
     * 关闭Cursor
     * @param cursor
     */
    public static void close(Cursor cursor) {
        // Null or already closed cursors are ignored, and exceptions from close are printed rather
        // than thrown, which lets it run inside finally blocks.
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
