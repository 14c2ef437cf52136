/*
 * Reads and writes reminder messages in the remind_msg table through a database manager fetched
 * from ModuleProvider on each call. Rows are tied to the current user by
 * BusinessBridgeDao.getEncryptUsername(); the ucname arguments are not bound into SQL and are at
 * most checked for null. Message text is stored encrypted and decrypted on read, and dates are
 * stored as text in the pattern of sdf. Paging goes by msgID: getNewestRemindMsgIDBy returns -1 or
 * the largest id, -1 asks the readers for a first page, and passing a page's last id fetches the
 * next page. Most methods print exceptions rather than throw them.
 */
package com.baidu.melvilix.daoservice;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.commonlib.melvilix.bean.accountMessage.RemindMSG;
import com.baidu.melvilix.dao.BusinessBridgeDao;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.db.CIDataBaseManager;
import com.baidu.wolf.sdk.pubinter.db.IDatabaseModule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RemindMsgService {

	/**
	 * Used for parsing in both readers and for formatting in saveRemindMsg, so dates are written
	 * and read in the same text form.
	 */
	public static SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	// 按msgID分页取出消息，order为1时降序，否则升序
	public List<RemindMSG> getRemindMSGBy(Long startMsgID, Long pageSize,
			String ucname, Integer order) throws SQLException {
		List<RemindMSG> remindMsgList = new ArrayList<RemindMSG>();
		
		// order is not checked for null. A null order fails unboxing inside the try below and
		// yields an empty list.
		if (startMsgID == null || pageSize == null || ucname == null) {
			return remindMsgList;
		}

		Cursor cursor = null;
		try {
			String querySql = "desc";
			if (order == 1) {
				querySql = "desc";
			} else {
				querySql = "asc";
			}
			String[] selectionArgs = null;
			// -1 means a first page with no id bound. Otherwise only ids below startMsgID match.
			// For example, descending with pageSize 20, a first page holding ids 100 to 81 is
			// followed by passing 81, which returns 80 to 61.
			if (startMsgID == -1) {
				querySql = " select * from remind_msg where ucname = ? "
						+ " order by msgID " + querySql + "  limit 0,? ";
				selectionArgs = new String[] {
						BusinessBridgeDao.getEncryptUsername(),
						String.valueOf(pageSize) };
			} else {
				querySql = " select * from remind_msg where msgID < ? and ucname = ? "
						+ " order by msgID " + querySql + " limit 0,? ";
				selectionArgs = new String[] { String.valueOf(startMsgID),
						BusinessBridgeDao.getEncryptUsername(),
						String.valueOf(pageSize) };
			}
			
			IDatabaseModule databaseModule = ((ModuleProvider.getInstance(UmbrellaApplication.getInstance())
					.getDatabaseModule()));
			CIDataBaseManager dbMangager = databaseModule.getDataBaseManager();
			cursor = dbMangager.queryData(querySql, selectionArgs);
			while (cursor.moveToNext()) {
				RemindMSG remindMSG = new RemindMSG();
				// Columns are read by position: 1 is msgID, 2 is userID, 3 is the encrypted
				// content and 4 is the date text. Column 0 is not read, so these indexes depend on
				// the table's column order.
				Long msgID = cursor.getLong(1);
				remindMSG.setMsgID(msgID);

				Long userID = cursor.getLong(2);
				remindMSG.setUserID(userID);

				String content = cursor.getString(3);
				remindMSG
						.setContent(BusinessBridgeDao.getDecryptContent(content));

				String dateTmp = cursor.getString(4);
				Date date = null;
				try {
					// An unparseable or NULL date keeps the message with a null date.
					date = dateTmp == null ? null : sdf.parse(dateTmp);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				remindMSG.setDate(date);
				
				remindMsgList.add(remindMSG);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}

		return remindMsgList;
	}

	/**
	 * Returns the largest msgID stored under the current encrypted username, or -1 when none is
	 * read or the query fails.
	 */
	public Long getNewestRemindMsgIDBy(String ucname) throws SQLException {
		Long msgID = -1l;
		Cursor cursor = null;
		try {
			String querySql = "select max(msgID) from remind_msg " +
					"where ucname = ? ";
			
			IDatabaseModule databaseModule = ((ModuleProvider.getInstance(UmbrellaApplication.getInstance())
					.getDatabaseModule()));
			CIDataBaseManager dbMangager = databaseModule.getDataBaseManager();
			cursor = dbMangager
					.queryData(querySql, new String[] { BusinessBridgeDao.getEncryptUsername() });
			while (cursor.moveToNext()) {
				msgID = cursor.getLong(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}	
		}

		// A zero result is also mapped to -1, the value the readers take as a request for the
		// first page.
		if (msgID == null || msgID == 0) {
			msgID = -1l;
		}
		return msgID;
	}

	/**
	 * Deletes every row of the current encrypted username, whatever non-null ucname is passed.
	 */
	public void deleteAllRemindMsg(String ucname) throws SQLException {
		if (ucname == null) {
			return;
		}
		try {
			IDatabaseModule databaseModule = ((ModuleProvider.getInstance(UmbrellaApplication.getInstance())
					.getDatabaseModule()));
			CIDataBaseManager dbMangager = databaseModule.getDataBaseManager();
			dbMangager.deleteData(BusinessBridgeDao.REMIND_MSG_TABLE_NAME,
					"ucname = ?",
					new String[] { BusinessBridgeDao.getEncryptUsername() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteGivenMsg(List<Long> msgIDs, String ucname)
			throws SQLException {
		try {
			if (msgIDs == null || msgIDs.isEmpty() || ucname == null) {
				return;
			}
			// The ids go into the SQL text through Utils.convertToInSql. Only the username is a
			// bound argument.
			String msgIDSql = Utils.convertToInSql(msgIDs);
			msgIDSql = "ucname = ? and msgID in ( " + msgIDSql + " ) ";
			
			IDatabaseModule databaseModule = ((ModuleProvider.getInstance(UmbrellaApplication.getInstance())
					.getDatabaseModule()));
			CIDataBaseManager dbMangager = databaseModule.getDataBaseManager();
			dbMangager.deleteData(BusinessBridgeDao.REMIND_MSG_TABLE_NAME,
					msgIDSql,
					new String[] { BusinessBridgeDao.getEncryptUsername()
						});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the first pageSize messages in ascending msgID order, so pageSize 10 over ids 1 to
	 * 50 removes 1 to 10. It reads through getRemindMSGBy and then calls deleteGivenMsg, and both
	 * steps are scoped to the current user.
	 */
	public void deleteOldestRemindMsg(String ucname, Long pageSize)
			throws Exception {
		if (ucname == null || pageSize == null) {
			return;
		}
		try {
			// order 2: ascending, so the oldest messages come first
			List<RemindMSG> remindMsgList = getRemindMSGBy(-1L, pageSize,
					ucname, 2);
			if (remindMsgList == null || remindMsgList.isEmpty()) {
				return;
			}
			List<Long> msgIDs = new ArrayList<Long>();
			for (RemindMSG remindMSG : remindMsgList) {
				msgIDs.add(remindMSG.getMsgID());
			}
			this.deleteGivenMsg(msgIDs, ucname);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveRemindMsg(List<RemindMSG> remindMsgList, String ucname)
			throws SQLException {
		try {
			if (remindMsgList == null || remindMsgList.isEmpty()
					|| ucname == null) {
				return;
			}
			// Each message is inserted as its own row, and stat is not set here. A failure ends
			// the loop after earlier messages have already been passed to insertData.
			for (RemindMSG remindMSG : remindMsgList) {
				ContentValues values = new ContentValues();
				values.put("msgID", remindMSG.getMsgID());
				values.put("userID", remindMSG.getUserID());
				values.put("content",
						BusinessBridgeDao.getEncryptContent(remindMSG.getContent()));
				// A null date is stored as NULL, which the readers turn back into a null date.
				values.put("date",
						remindMSG.getDate() != null ? sdf.format(remindMSG
								.getDate()) : null);
				values.put("ucname", BusinessBridgeDao.getEncryptUsername());
				
				IDatabaseModule databaseModule = ((ModuleProvider.getInstance(UmbrellaApplication.getInstance())
						.getDatabaseModule()));
				CIDataBaseManager dbMangager = databaseModule
						.getDataBaseManager();
				dbMangager.insertData(
						BusinessBridgeDao.REMIND_MSG_TABLE_NAME, "id", values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 更新某条消息为已读
	public void saveStateMsg(Long msgId) {
		ContentValues remindMsgStatValue = new ContentValues();
		// stat 2 is the read marker that the three-argument getRemindMSGBy checks. The update
		// matches on msgId alone, not on the user, and unlike the other writers it lets exceptions
		// reach the caller.
		remindMsgStatValue.put("stat", 2);
		
		IDatabaseModule databaseModule = ((ModuleProvider.getInstance(UmbrellaApplication.getInstance())
				.getDatabaseModule()));
		CIDataBaseManager dbMangager = databaseModule.getDataBaseManager();
		dbMangager.updateData(BusinessBridgeDao.REMIND_MSG_TABLE_NAME, remindMsgStatValue, "msgId = ? ",
				new String[] { String.valueOf(msgId) });

	}

	@SuppressWarnings("deprecation")
	public void release(Cursor cursor, SQLiteDatabase database) {
		try {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}

			if (database != null && database.isOpen()) {
				database.close();
				database = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	// 按msgID降序分页取出消息，并带出已读状态
	public List<RemindMSG> getRemindMSGBy(Long startMsgID, Long pageSize,
			String ucname) throws SQLException {
		// Pages like the four-argument version but always in descending order, and it also reads
		// the stat column to set hasRead.
		List<RemindMSG> remindMsgList = new ArrayList<RemindMSG>();
		
		if (startMsgID == null || pageSize == null || ucname == null) {
			return remindMsgList;
		}
		Cursor cursor = null;
		try {
			String querySql = "desc";
			querySql = "desc";
			String[] selectionArgs = null;
			if (startMsgID == -1) {
				querySql = " select * from remind_msg where ucname = ? "
						+ " order by msgID " + querySql + "  limit 0,? ";
				selectionArgs = new String[] {
						BusinessBridgeDao.getEncryptUsername(),
						String.valueOf(pageSize) };
			} else {
				querySql = " select * from remind_msg where msgID < ? and ucname = ? "
						+ " order by msgID " + querySql + " limit 0,? ";
				selectionArgs = new String[] { String.valueOf(startMsgID),
						BusinessBridgeDao.getEncryptUsername(),
						String.valueOf(pageSize) };
			}
			
			IDatabaseModule databaseModule = ((ModuleProvider.getInstance(UmbrellaApplication.getInstance())
					.getDatabaseModule()));
			CIDataBaseManager dbMangager = databaseModule.getDataBaseManager();
			cursor = dbMangager.queryData(querySql, selectionArgs);
			while (cursor.moveToNext()) {
				RemindMSG remindMSG = new RemindMSG();
				Long msgID = cursor.getLong(1);
				remindMSG.setMsgID(msgID);

				Long userID = cursor.getLong(2);
				remindMSG.setUserID(userID);

				String content = cursor.getString(3);
				remindMSG
						.setContent(BusinessBridgeDao.getDecryptContent(content));

				String dateTmp = cursor.getString(4);
				
				// Column 6 is stat. Only the value 2, which saveStateMsg writes, marks the message
				// read; any other value leaves hasRead as RemindMSG sets it by default.
				Integer stat = cursor.getInt(6);
				if (stat != null && stat.intValue() == 2) {
					remindMSG.setHasRead(true);
				}
				
				Date date = null;
				try {
					date = dateTmp == null ? null : sdf.parse(dateTmp);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				remindMSG.setDate(date);
				
				remindMsgList.add(remindMSG);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}

		return remindMsgList;
	}

}
