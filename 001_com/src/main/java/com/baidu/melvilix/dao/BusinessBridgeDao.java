/*
 * Stores per-user site records, chat messages and per-message status rows in a local SQLite
 * database reached through the module provider's database manager. Each write tags rows with the
 * encrypted current username from getEncryptUsername, and each read filters on that same encrypted
 * value, so rows are scoped to whichever username UmbrellaApplication holds at call time. Message
 * text fields, site URLs and the username are encrypted with AESUtil under a fixed seed per field
 * before insert, and decrypted with the same seed when read back. Tables are created through the
 * IDataBaseChangeListener callbacks, and reads by column index depend on the column order set in
 * createTables_businessBridge.
 */
package com.baidu.melvilix.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.commonlib.businessbridge.bean.GetNewMsgCountResponse;
import com.baidu.commonlib.businessbridge.bean.Message;
import com.baidu.commonlib.businessbridge.bean.SiteInfo;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.AESUtil;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.db.CIDataBaseManager;
import com.baidu.wolf.sdk.pubinter.db.IDataBaseChangeListener;
import com.baidu.wolf.sdk.pubinter.db.IDatabaseModule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data access object for the message-bridge tables; as an IDataBaseChangeListener it also supplies
 * the schema when the database is created or upgraded to version 4. Most methods fetch the
 * database manager again on each call and catch exceptions themselves, returning an empty or
 * default result instead of throwing.
 */
public class BusinessBridgeDao implements IDataBaseChangeListener {
	private static String TAG = BusinessBridgeDao.class.getSimpleName();
	// BusinessBridge
	public static String SITES_TABLE_NAME = "a"; // 站点信息表
	public static String MESSAGE_TABLE_NAME = "b"; // 商桥消息表

	public static String MESSAGE_STAT_TABLE_NAME = "c"; // 商桥消息索引表
	public static String REMIND_MSG_TABLE_NAME = "d"; // 提醒信息表

	/**
	 * Column-name constants shared by the create-table SQL and every query; one constant names the
	 * same column in each table that has it, for example siteID in tables a, b and c.
	 */
	public static String siteID = "e";
	public static String siteURL = "f";
	public static String count = "g";
	public static String ucname = "h";
	public static String time = "i";
	public static String msgID = "g";
	public static String location = "k";
	public static String content = "l";
	public static String phone = "m";
	public static String opt = "n";
	public static String guestName = "o";
	public static String message_stat = "p";
	public static String stat = "q";
	public static String phonetime = "r";
	public static String phonestate = "s";
	public static String userID = "t";
	public static String date = "u";
	/**
	 * Seeds handed to AESUtil, one per encrypted field; each getEncrypt helper and its getDecrypt
	 * counterpart use the same seed, so changing a seed means rows already written are decrypted
	 * with a different seed than they were written with.
	 */
	public static final String OPT_SEED = "opt";
	public static final String SITEURL_SEED = "siteurl";
	public static final String PHONE_SEED = "phone";
	public static final String CONTENT_SEED = "content";
	public static final String UCNAME_SEED = "ucname";
	public static final String GUESTNAME_SEED = "guestName";
	public static final String LOCATION_SEED = "location";

	/**
	 * The 3L forces long arithmetic: 3*30*24*60*60*1000 is 7,776,000,000, which is above
	 * Integer.MAX_VALUE (2,147,483,647) and would overflow if computed in int.
	 */
	public static final long three_month_millis = 3L * 30 * 24 * 60 * 60
			* 1000;

	/**
	 * 
	 * Description 批量保存站点信息
	 */
	public void saveSites(List<SiteInfo> sites, String ucname) {
		// Null or empty input writes nothing. No check for an existing row with the same siteID is
		// made here, so callers clear old rows with deleteAllSites or deleteSites when replacing a
		// list.
		try {
			if (null == sites || sites.isEmpty()) {
				LogUtil.I(TAG, "params is null");
				return;
			}
			IDatabaseModule mDatabaseModule = ModuleProvider.getInstance(
					UmbrellaApplication.getInstance()).getDatabaseModule();
			CIDataBaseManager dataMgr = mDatabaseModule.getDataBaseManager();

			List<ContentValues> values = new ArrayList<ContentValues>();
			ContentValues value;
			// Each site becomes one row carrying the encrypted URL, a count with null replaced by
			// 0, and the encrypted current username; the ucname parameter is not read.
			for (SiteInfo s : sites) {
				value = new ContentValues();
				value.put(siteID, s.getSiteid());
				value.put(siteURL, getEncryptSiteurl(s.getUrl()));
				value.put(count, s.getCount() == null ? 0L : s.getCount().longValue());
				value.put(BusinessBridgeDao.ucname, getEncryptUsername());
				values.add(value);
			}
			// All rows are handed to insertData in a single call.
			dataMgr.insertData(SITES_TABLE_NAME, "id", values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新站点的消息数量
	 * 
	 * @param newMsgSites
	 */
	public void updateSitesCount(List<GetNewMsgCountResponse> newMsgSites) {
		try {
			if (null == newMsgSites || newMsgSites.isEmpty()) {
				LogUtil.I(TAG, "params is null");
				return;
			}

			IDatabaseModule mDatabaseModule = ModuleProvider.getInstance(
					UmbrellaApplication.getInstance()).getDatabaseModule();
			CIDataBaseManager dataMgr = mDatabaseModule.getDataBaseManager();

			ContentValues values;
			// Each response updates the count column of every row with that siteID; the where
			// clause has no ucname condition, so matching rows stored under other usernames change
			// too.
			for (GetNewMsgCountResponse n : newMsgSites) {
				values = new ContentValues();
				values.put(count, Integer.valueOf(n.getMsg_cnt()));
				String[] args = new String[] { String.valueOf(n.getSite_id()) };
				dataMgr.updateData(SITES_TABLE_NAME, values, siteID + "=?", args);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * Description 保存消息
	 */
	public void saveMessage(List<Message> messages, String ucname) {

		try {
			if (null == messages || messages.isEmpty()) {
				return;
			}

			// Existence is checked per site: each message is compared with the stored messages of
			// its own siteID.
			Long siteid = messages.get(0).getSiteID();
			// msgids gathers the ids of all messages, whatever their site. If ucname is null,
			// getExistedMessage returns an empty map and every message is inserted without a
			// duplicate check.
			List<Long> msgids = new ArrayList<Long>();
			for (Message m : messages) {
				msgids.add(m.getMsgID());
			}
			// Each site's map is built once, before any insert for that site. A msgid that appears
			// twice in messages is therefore inserted once per occurrence.
			Map<Long, Boolean> existedMsgMap = getExistedMessage(msgids,
					siteid, ucname);
			Map<Long, Map<Long, Boolean>> existedBySite = new HashMap<Long, Map<Long, Boolean>>();
			existedBySite.put(siteid, existedMsgMap);

			IDatabaseModule mDatabaseModule = ModuleProvider.getInstance(
					UmbrellaApplication.getInstance()).getDatabaseModule();
			CIDataBaseManager dataMgr = mDatabaseModule.getDataBaseManager();

			// A message with a null siteID ends the whole call: messages before it in the list
			// stay inserted, and those after it are not saved.
			for (Message m : messages) {
				if (null == m.getSiteID()) {
					LogUtil.E(TAG, "siteID is null");
					return;
				}
				// Maps are cached per siteID in existedBySite, so a list mixing sites queries the
				// message table once per distinct site; the full msgids list is sent each time and
				// the query's siteID filter narrows it.
				existedMsgMap = existedBySite.get(m.getSiteID());
				if (null == existedMsgMap) {
					existedMsgMap = getExistedMessage(msgids, m.getSiteID(), ucname);
					existedBySite.put(m.getSiteID(), existedMsgMap);
				}
				Long msgid = m.getMsgID();
				if (null != existedMsgMap
						&& existedMsgMap.get(msgid) != null) {
					// 消息已存在则跳过
					LogUtil.I(TAG, "is in db. msgid:=" + msgid);
					continue;
				}
				// New rows keep time as given, join the phone and opt arrays with '&' before
				// encryption, and store the encrypted current username rather than the ucname
				// parameter.
				ContentValues cv = new ContentValues();
				cv.put(msgID, m.getMsgID());
				cv.put(time, m.getTime());
				cv.put(location, getEncryptLocation(m.getLocation()));
				cv.put(content, getEncryptContent(m.getContent()));
				cv.put(
						phone,
						getEncryptPhone(Message.convertArrayToStr(
								m.getPhone(), "&")));
				cv.put(opt,
						getEncryptOpt(Message.convertArrayToStr(m.getOpt(),
								"&")));
				cv.put(guestName, getEncryptGuestname(m.getGuestName()));
				cv.put(siteID, m.getSiteID());
				cv.put(BusinessBridgeDao.ucname, getEncryptUsername());
				dataMgr.insertData(MESSAGE_TABLE_NAME, "id", cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Variant for a list that belongs to one site: every row is stored under site_id whatever each
	 * message's own siteID is, and the result counts rows actually inserted. Example: five
	 * messages, two of them already stored, returns 3. If an exception stops the loop, the count
	 * covers only inserts done before it.
	 */
	public Long saveMessage(List<Message> messages, String ucname,
			Long site_id) {
		Long insertMsgCnt = 0L;
		try {
			if (null == messages || messages.isEmpty()) {
				return insertMsgCnt;
			}

			List<Long> msgids = new ArrayList<Long>();
			for (Message m : messages) {
				msgids.add(m.getMsgID());
			}
			// A null site_id or ucname gives an empty map, so no message is treated as already
			// stored.
			Map<Long, Boolean> existedMsgMap = getExistedMessage(msgids,
					site_id, ucname);

			IDatabaseModule mDatabaseModule = ModuleProvider.getInstance(
					UmbrellaApplication.getInstance()).getDatabaseModule();
			CIDataBaseManager dataMgr = mDatabaseModule.getDataBaseManager();

			for (Message m : messages) {
				Long msgid = m.getMsgID();
				if (null != existedMsgMap
						&& existedMsgMap.get(msgid) != null) {
					// 消息已存在则跳过
					LogUtil.I(TAG, "already in db. msgid:=" + msgid);
					continue;
				}
				ContentValues cv = new ContentValues();
				cv.put(msgID, m.getMsgID());
				cv.put(time, m.getTime());
				cv.put(location, getEncryptLocation(m.getLocation()));
				cv.put(content, getEncryptContent(m.getContent()));
				cv.put(
						phone,
						getEncryptPhone(Message.convertArrayToStr(
								m.getPhone(), "&")));
				cv.put(opt,
						getEncryptOpt(Message.convertArrayToStr(m.getOpt(),
								"&")));
				cv.put(guestName, getEncryptGuestname(m.getGuestName()));
				cv.put(siteID, site_id);
				cv.put(BusinessBridgeDao.ucname, getEncryptUsername());
				dataMgr.insertData(MESSAGE_TABLE_NAME, "id", cv);
				insertMsgCnt++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return insertMsgCnt;
	}

	/**
	 * 记录消息索引
	 * 
	 * @param msgid
	 * @param siteid
	 */
	public void saveMessageStat(Long msgid, Long siteid) {
		// A null msgid or siteid writes nothing.
		if (null == msgid || null == siteid) {
			return;
		}

		IDatabaseModule mDatabaseModule = ModuleProvider.getInstance(
				UmbrellaApplication.getInstance()).getDatabaseModule();
		CIDataBaseManager dataMgr = mDatabaseModule.getDataBaseManager();

		// The lookup is scoped to site, current user and msgid; a matching row makes the method
		// return without writing, leaving that row untouched.
		String query = " select " + BusinessBridgeDao.msgID + " from "
				+ MESSAGE_STAT_TABLE_NAME + " where "
				+ BusinessBridgeDao.siteID + " = ? and "
				+ BusinessBridgeDao.ucname + " = ? and "
				+ BusinessBridgeDao.msgID + " = ? ";
		LogUtil.I(TAG, query);

		Cursor cursor = null;
		try {
			cursor = dataMgr.queryData(query, new String[] {
					String.valueOf(siteid), getEncryptUsername(),
					String.valueOf(msgid) });
			while (cursor.moveToNext()) {
				Long msgID_db = cursor.getLong(0);
				if (msgID_db != null && msgID_db.longValue() == msgid.longValue()) {
					LogUtil.I(TAG, "msgID already exists in db ");
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// New rows get stat 2 and the current time formatted by DateUtil; phonestate and phonetime
		// stay unset.
		ContentValues cv = new ContentValues();
		cv.put(BusinessBridgeDao.msgID, msgid);
		cv.put(BusinessBridgeDao.siteID, siteid);
		cv.put(stat, 2);
		String dateString = DateUtil.formatWithPattern("yyyy-MM-dd hh:mm:ss");
		LogUtil.I("TIME", dateString);
		cv.put(time, dateString);
		cv.put(ucname, getEncryptUsername());
		dataMgr.insertData(MESSAGE_STAT_TABLE_NAME, "id", cv);
	}

	/**
	 * 记录消息的电话状态
	 * 
	 * @param msgid
	 * @param siteid
	 */
	public void saveMessagePhoneState(Long msgid, Long siteid) {
		LogUtil.I(TAG, "msgID==" + msgid);
		LogUtil.I(TAG, "siteID==" + siteid);
		// -1, the value getNewestMsgID uses for "no message", is rejected the same way as null for
		// both ids.
		if (null == msgid || null == siteid || msgid == -1 || siteid == -1) {
			return;
		}

		IDatabaseModule mDatabaseModule = ModuleProvider.getInstance(
				UmbrellaApplication.getInstance()).getDatabaseModule();
		CIDataBaseManager dataMgr = mDatabaseModule.getDataBaseManager();

		String query = " select " + BusinessBridgeDao.msgID + " from "
				+ MESSAGE_STAT_TABLE_NAME + " where "
				+ BusinessBridgeDao.siteID + "= ? and "
				+ BusinessBridgeDao.ucname + " = ? and "
				+ BusinessBridgeDao.msgID + "= ? ";
		LogUtil.I(TAG, query);

		Cursor cursor = null;
		try {
			cursor = dataMgr.queryData(query, new String[] {
					String.valueOf(siteid), getEncryptUsername(),
					String.valueOf(msgid) });
			while (cursor.moveToNext()) {
				Long msgID_db = cursor.getLong(0);
				// An existing stat row is updated in place: phonestate becomes 2 and phonetime the
				// current time, using the same site, user and msgid conditions as the lookup; stat
				// and time keep their values.
				if (msgID_db != null && msgID_db.longValue() == msgid.longValue()) {
					LogUtil.I(TAG, "msgID already exists in db ");
					ContentValues cv = new ContentValues();
					cv.put(phonestate, 2);
					Date date = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd hh:mm:ss");
					String dateString = sdf.format(date);
					LogUtil.I("TIME", dateString);
					cv.put(phonetime, dateString);
					int count = dataMgr.updateData(MESSAGE_STAT_TABLE_NAME, cv,
							BusinessBridgeDao.siteID + "= ? and " + BusinessBridgeDao.ucname
									+ " = ? and " + BusinessBridgeDao.msgID + " = ? ",
							new String[] { String.valueOf(siteid),
									getEncryptUsername(), String.valueOf(msgid) });
					LogUtil.I(TAG, "count===========" + count);
					// Returning inside the try still runs the finally block, so the cursor is
					// closed before the method exits.
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// With no existing row, a new one is inserted holding only the phone fields; stat and time
		// stay unset, and a later saveMessageStat call finds this row and skips its own insert.
		ContentValues cv = new ContentValues();
		cv.put(BusinessBridgeDao.msgID, msgid);
		cv.put(BusinessBridgeDao.siteID, siteid);
		cv.put(phonestate, 2);
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		String dateString = sdf.format(date);
		LogUtil.I("TIME", dateString);
		cv.put(phonetime, dateString);
		cv.put(ucname, getEncryptUsername());
		dataMgr.insertData(MESSAGE_STAT_TABLE_NAME, "id", cv);
	}

	/**
	 * Returns msgID to phonestate for those ids that have a stat row for this site and the current
	 * user; ids without a row are absent from the map. Null arguments or a null result from
	 * Utils.convertToInSql give an empty map, and a failure part way keeps what was read so far.
	 * The ucname argument is only a null guard; matching uses getEncryptUsername.
	 */
	public Map<Long, Integer> getMessagePhonoeState(List<Long> msgIds,
			Long siteid, String ucname) {
		Map<Long, Integer> existedMsgMap = new HashMap<Long, Integer>();
		if (null == msgIds || null == siteid || null == ucname) {
			return existedMsgMap;
		}

		try {
			String inSql = Utils.convertToInSql(msgIds);
			if (null != inSql) {
				IDatabaseModule mDatabaseModule = ModuleProvider.getInstance(
						UmbrellaApplication.getInstance()).getDatabaseModule();
				CIDataBaseManager dataMgr = mDatabaseModule.getDataBaseManager();

				// Only the username is bound as a parameter; siteid and the id list are placed
				// directly in the SQL text.
				String query = "select " + BusinessBridgeDao.msgID + ", "
						+ phonestate + " from " + MESSAGE_STAT_TABLE_NAME
						+ " where " + BusinessBridgeDao.siteID + "= "
						+ siteid + " and " + BusinessBridgeDao.ucname
						+ " = ?  and " + BusinessBridgeDao.msgID + " in ( "
						+ inSql + " ) ";
				LogUtil.I(TAG, query);

				Cursor cursor = null;
				try {
					cursor = dataMgr.queryData(query,
							new String[] { getEncryptUsername() });
					while (cursor.moveToNext()) {
						Long msgid = cursor.getLong(0);
						Integer stat = cursor.getInt(1);
						LogUtil.I(TAG, "insql :=" + inSql + " msgID := "
								+ msgid + "  phonestate :=" + stat);
						existedMsgMap.put(msgid, stat);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return existedMsgMap;
	}

	/**
	 * 获取消息的索引状态
	 * 
	 * @param msgIds
	 * @param siteid
	 * @param ucname
	 * @return
	 */
	public Map<Long, Integer> getMessageStat(List<Long> msgIds, Long siteid,
			String ucname) {
		// Same shape as getMessagePhonoeState but reads the stat column: ids with a stat row map
		// to their stat value, others are missing from the map.
		Map<Long, Integer> existedMsgMap = new HashMap<Long, Integer>();
		if (null == msgIds || null == siteid || null == ucname) {
			return existedMsgMap;
		}

		try {
			String inSql = Utils.convertToInSql(msgIds);
			if (null != inSql) {
				IDatabaseModule mDatabaseModule = ModuleProvider.getInstance(
						UmbrellaApplication.getInstance()).getDatabaseModule();
				CIDataBaseManager dataMgr = mDatabaseModule.getDataBaseManager();

				String query = "select " + BusinessBridgeDao.msgID + ","
						+ BusinessBridgeDao.stat + " from "
						+ MESSAGE_STAT_TABLE_NAME + " where "
						+ BusinessBridgeDao.siteID + "= " + siteid + " and "
						+ BusinessBridgeDao.ucname + " = ?  and "
						+ BusinessBridgeDao.msgID + " in ( " + inSql + " ) ";
				LogUtil.I(TAG, query);

				Cursor cursor = null;
				try {
					cursor = dataMgr.queryData(query,
							new String[] { getEncryptUsername() });
					while (cursor.moveToNext()) {
						Long msgid = cursor.getLong(0);
						Integer stat = cursor.getInt(1);
						LogUtil.I(TAG, "insql :=" + inSql + " msgID := "
								+ msgid + "  stat :=" + stat);
						existedMsgMap.put(msgid, stat);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return existedMsgMap;
	}

	/**
	 * 
	 * Description 给定msgids, 查询它们是否在message表中
	 * 
	 * @return 已存在的msgid映射为true
	 */
	public Map<Long, Boolean> getExistedMessage(List<Long> msgIds, Long siteid,
			String ucname) {
		// Only ids found are put in the map, mapped to true; a missing key, not false, marks an
		// absent message, which is why callers test get(msgid) != null.
		Map<Long, Boolean> existedMsgMap = new HashMap<Long, Boolean>();
		if (null == msgIds || null == siteid || null == ucname) {
			return existedMsgMap;
		}

		// Unlike the two stat lookups, this call sits outside any try, so an exception from
		// convertToInSql reaches the caller; both saveMessage methods catch it in their outer try.
		String inSql = Utils.convertToInSql(msgIds);
		if (null != inSql) {
			IDatabaseModule mDatabaseModule = ModuleProvider.getInstance(
					UmbrellaApplication.getInstance()).getDatabaseModule();
			CIDataBaseManager dataMgr = mDatabaseModule.getDataBaseManager();

			String query = "select " + BusinessBridgeDao.msgID + " from "
					+ MESSAGE_TABLE_NAME + " where " + BusinessBridgeDao.siteID
					+ " = " + siteid + " and " + BusinessBridgeDao.ucname
					+ "= ?  and " + BusinessBridgeDao.msgID + " in ( " + inSql
					+ " ) ";
			LogUtil.I(TAG, query);
			Cursor cursor = null;
			try {
				cursor = dataMgr.queryData(query,
						new String[] { getEncryptUsername() });
				while (cursor.moveToNext()) {
					Long msgid = cursor.getLong(0);
					LogUtil.I(TAG, "msgID := " + msgid + "  stat :=true");
					existedMsgMap.put(msgid, true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return existedMsgMap;
	}

	/**
	 * 
	 * Description 删除当前登录User 的所有站点
	 */
	public void deleteAllSites(String ucname) {
		// Deletes every site row whose ucname column equals the encrypted current username; the
		// ucname argument is not read. Only SQLException is caught, so other runtime exceptions
		// reach the caller.
		try {
			IDatabaseModule mDatabaseModule = ModuleProvider.getInstance(
					UmbrellaApplication.getInstance()).getDatabaseModule();
			CIDataBaseManager dataMgr = mDatabaseModule.getDataBaseManager();

			dataMgr.deleteData(SITES_TABLE_NAME, BusinessBridgeDao.ucname
					+ " = ?", new String[] { getEncryptUsername() });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * Description 删除当前登录User 的某个站点
	 */
	public void deleteSites(String ucname, Long siteid) {
		// Same user scoping as deleteAllSites plus a siteID match; String.valueOf turns a null
		// siteid into the text "null" for the bound argument.
		try {
			IDatabaseModule mDatabaseModule = ModuleProvider.getInstance(
					UmbrellaApplication.getInstance()).getDatabaseModule();
			CIDataBaseManager dataMgr = mDatabaseModule.getDataBaseManager();

			String where = BusinessBridgeDao.ucname + " = ? and "
					+ BusinessBridgeDao.siteID + " = ? ";
			LogUtil.I(TAG, where);
			dataMgr.deleteData(SITES_TABLE_NAME, where, new String[] {
					getEncryptUsername(), String.valueOf(siteid) });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除指定msgid之前的消息
	 * 
	 * @param siteid
	 * @param msgid
	 */
	public void deleteOlderMessageFrom(Long siteid, Long msgid) {
		// Example: with stored msgIDs 3, 7 and 9 and msgid 7, only the row with 3 is removed; the
		// row equal to msgid is kept.
		if (null == siteid || null == msgid) {
			return;
		}
		try {
			IDatabaseModule mDatabaseModule = ModuleProvider.getInstance(
					UmbrellaApplication.getInstance()).getDatabaseModule();
			CIDataBaseManager dataMgr = mDatabaseModule.getDataBaseManager();

			// Removes the current user's message rows of this site whose msgID is below msgid.
			dataMgr.deleteData(MESSAGE_TABLE_NAME, BusinessBridgeDao.siteID
					+ " = ? and " + BusinessBridgeDao.ucname + " = ? and "
					+ BusinessBridgeDao.msgID + " < ?", new String[] {
					String.valueOf(siteid), getEncryptUsername(),
					String.valueOf(msgid) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes all message rows of one site for the current user; the ucname argument only guards
	 * against null, and matching uses getEncryptUsername.
	 */
	public void deleteMessageBy(Long siteid, String ucname) {
		if (null == siteid || null == ucname) {
			return;
		}

		try {
			IDatabaseModule mDatabaseModule = ModuleProvider.getInstance(
					UmbrellaApplication.getInstance()).getDatabaseModule();
			CIDataBaseManager dataMgr = mDatabaseModule.getDataBaseManager();

			String where = BusinessBridgeDao.ucname + "= ? and "
					+ BusinessBridgeDao.siteID + "= ?";
			LogUtil.I(TAG, where);
			dataMgr.deleteData(MESSAGE_TABLE_NAME, where, new String[] {
					getEncryptUsername(), String.valueOf(siteid) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the highest msgID stored for the site and current user, or -1 when the site has none
	 * or an argument is null.
	 */
	public Long getNewestMsgID(Long siteid, String ucname) {

		Long newestMsgID = -1L;
		if (null == siteid || null == ucname) {
			return newestMsgID;
		}
		Cursor cursor = null;
		try {
			// The outer select returns the rows whose msgID equals the subquery's MAX for the same
			// site and user; the loop keeps the last one read, and all of them carry that same
			// value.
			String query = "select " + BusinessBridgeDao.msgID + " from "
					+ MESSAGE_TABLE_NAME + " where " + BusinessBridgeDao.siteID
					+ "= ? and " + BusinessBridgeDao.ucname + "= ? and "
					+ BusinessBridgeDao.msgID + " = ( select MAX("
					+ BusinessBridgeDao.msgID + ") from " + MESSAGE_TABLE_NAME
					+ " where " + BusinessBridgeDao.siteID + "= ? and "
					+ BusinessBridgeDao.ucname + " = ? )";
			LogUtil.I(TAG, query);

			IDatabaseModule mDatabaseModule = ModuleProvider.getInstance(
					UmbrellaApplication.getInstance()).getDatabaseModule();
			CIDataBaseManager dataMgr = mDatabaseModule.getDataBaseManager();

			cursor = dataMgr.queryData(query, new String[] {
					String.valueOf(siteid), getEncryptUsername(),
					String.valueOf(siteid), getEncryptUsername() });
			while (cursor.moveToNext()) {
				newestMsgID = cursor.getLong(0);
			}

			// With no rows the loop never runs and -1 stays in place; a stored msgID of 0 is also
			// mapped to -1, so 0 reads the same as "no message".
			if (newestMsgID == null || newestMsgID == 0) {
				newestMsgID = -1L;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return newestMsgID;
	}

	/**
	 * Returns up to count messages of the site newer than newestMsgID, highest msgID first; -1
	 * returns the newest count rows. Example: stored ids 5 to 12, newestMsgID 8 and count 3 give
	 * 12, 11, 10, so 9 is not part of this result.
	 */
	public List<Message> getNewMsg(Long siteid, Long newestMsgID, Long count) {

		List<Message> messages = new ArrayList<Message>();
		if (null == siteid || null == newestMsgID || null == count) {
			return messages;
		}
		try {

			String query = "";
			String[] args = null;
			if (newestMsgID == -1L) {
				// ucname here is the static column name, not a parameter, and it is matched
				// against the encrypted current username.
				query = "select * from " + MESSAGE_TABLE_NAME + " where "
						+ BusinessBridgeDao.siteID + " = ? and " + ucname
						+ " = ? order by " + BusinessBridgeDao.msgID
						+ " desc limit 0, ? ";
				LogUtil.I(TAG, query);
				args = new String[] { String.valueOf(siteid),
						getEncryptUsername(), String.valueOf(count) };
			} else {
				query = "select * from " + MESSAGE_TABLE_NAME + " where "
						+ BusinessBridgeDao.siteID + "= ? and "
						+ BusinessBridgeDao.msgID + "> ? and " + ucname
						+ " = ? order by " + BusinessBridgeDao.msgID
						+ " desc limit 0, ? ";
				LogUtil.I(TAG, query);
				args = new String[] { String.valueOf(siteid),
						String.valueOf(newestMsgID), getEncryptUsername(),
						String.valueOf(count) };
			}

			IDatabaseModule mDatabaseModule = ModuleProvider.getInstance(
					UmbrellaApplication.getInstance()).getDatabaseModule();
			CIDataBaseManager dataMgr = mDatabaseModule.getDataBaseManager();

			Cursor cursor = null;
			try {
				cursor = dataMgr.queryData(query, args);
				// select * yields columns in create-table order: id at 0, then msgID, time,
				// location, content, phone, opt and guestName at 1 to 7; adding or reordering
				// columns in createTables_businessBridge shifts these indexes.
				while (cursor.moveToNext()) {
					Message message = new Message();
					Long msgid = cursor.getLong(1);
					message.setMsgID(msgid);

					String send_time = cursor.getString(2);
					message.setTime(send_time);

					String loc = cursor.getString(3);
					message.setLocation(getDecryptLocation(loc));

					String cont = cursor.getString(4);
					message.setContent(getDecryptContent(cont));

					String phones = cursor.getString(5);
					// The split uses the same '&' that saveMessage joined with, so "a&b" comes
					// back as two entries; a failed decryption returns "", and "".split("&") gives
					// one empty entry.
					message.setPhone(getDecryptPhone(phones).split("&"));

					String opts = cursor.getString(6);
					message.setOpt(getDecryptOpt(opts).split("&"));

					String guestname = cursor.getString(7);
					message.setGuestName(getDecryptGuestname(guestname));

					// siteID is set from the argument rather than read from its column.
					message.setSiteID(siteid);
					messages.add(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return messages;
	}

	/**
	 * Pages backwards: returns up to count messages with msgID below oldestMsgID, highest first,
	 * or the newest count when oldestMsgID is -1. Example: stored ids 1 to 10, oldestMsgID 6 and
	 * count 2 give 5 then 4; passing 4 next continues with 3 and 2. Rows are decoded exactly as in
	 * getNewMsg, column indexes included.
	 */
	public List<Message> getOldMsg(Long siteid, Long oldestMsgID, Long count,
			String ucname) {

		List<Message> messages = new ArrayList<Message>();
		if (null == siteid || null == oldestMsgID || null == count
				|| null == ucname) {
			return messages;
		}
		try {
			String query = "";
			String[] args = null;
			if (oldestMsgID == -1L) {
				query = "select * from " + MESSAGE_TABLE_NAME + " where "
						+ BusinessBridgeDao.siteID + " = ? and "
						+ BusinessBridgeDao.ucname + "= ? order by "
						+ BusinessBridgeDao.msgID + " desc limit 0, ? ";
				LogUtil.I(TAG, query);
				args = new String[] { String.valueOf(siteid),
						getEncryptUsername(), String.valueOf(count) };
			} else {
				query = "select * from " + MESSAGE_TABLE_NAME + " where "
						+ BusinessBridgeDao.siteID + " = ? and "
						+ BusinessBridgeDao.msgID + "< ? and "
						+ BusinessBridgeDao.ucname + " = ? order by "
						+ BusinessBridgeDao.msgID + " desc limit 0, ? ";
				LogUtil.I(TAG, query);
				args = new String[] { String.valueOf(siteid),
						String.valueOf(oldestMsgID), getEncryptUsername(),
						String.valueOf(count) };
			}

			IDatabaseModule mDatabaseModule = ModuleProvider.getInstance(
					UmbrellaApplication.getInstance()).getDatabaseModule();
			CIDataBaseManager dataMgr = mDatabaseModule.getDataBaseManager();

			Cursor cursor = null;
			try {
				cursor = dataMgr.queryData(query, args);
				while (cursor.moveToNext()) {
					Message message = new Message();
					Long msgid = cursor.getLong(1);
					message.setMsgID(msgid);

					String send_time = cursor.getString(2);
					message.setTime(send_time);

					String loc = cursor.getString(3);
					message.setLocation(getDecryptLocation(loc));

					String cont = cursor.getString(4);
					message.setContent(getDecryptContent(cont));

					String phones = cursor.getString(5);
					message.setPhone(getDecryptPhone(phones).split("&"));

					String opts = cursor.getString(6);
					message.setOpt(getDecryptOpt(opts).split("&"));

					String guestname = cursor.getString(7);
					message.setGuestName(getDecryptGuestname(guestname));

					message.setSiteID(siteid);
					messages.add(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return messages;
	}

	/**
	 * 根据用户名获取用户的所有站点信息
	 * 
	 * @param userName
	 * @return
	 */
	public List<SiteInfo> getSiteList(String userName) {

		List<SiteInfo> sites = new ArrayList<SiteInfo>();
		// A null or empty userName returns an empty list; otherwise the query matches the
		// encrypted current username and userName itself is not read.
		if (null == userName || userName.equals("")) {
			return sites;
		}

		Cursor cursor = null;
		try {
			String query = "select * from " + SITES_TABLE_NAME + " where "
					+ BusinessBridgeDao.ucname + " = ? ";
			LogUtil.I(TAG, query);

			IDatabaseModule mDatabaseModule = ModuleProvider.getInstance(
					UmbrellaApplication.getInstance()).getDatabaseModule();
			CIDataBaseManager dataMgr = mDatabaseModule.getDataBaseManager();

			cursor = dataMgr.queryData(query,
					new String[] { getEncryptUsername() });

			// Site columns by index are id 0, siteID 1, URL 2 and count 3; the count column is
			// declared text and read back with getLong.
			while (cursor.moveToNext()) {
				SiteInfo site = new SiteInfo();
				site.setSiteid(cursor.getLong(1));
				site.setUrl(getDecryptSiteurl(cursor.getString(2)));
				site.setCount(cursor.getLong(3));
				sites.add(site);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return sites;
	}

	/**
	 * Every ucname column value and filter comes from here, encrypting
	 * UmbrellaApplication.USERNAME under UCNAME_SEED. Lookups compare stored ciphertext with a
	 * newly encrypted name, so they rely on the same name always encrypting to the same text. On
	 * failure it returns "", which is then written and matched like any other value.
	 */
	public static String getEncryptUsername() {
		String encryptUsername = "";
		try {
			encryptUsername = AESUtil.encrypt(UCNAME_SEED,
					UmbrellaApplication.USERNAME);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.E(TAG, "error occured");
		}
		return encryptUsername;
	}

	/**
	 * Encrypt helpers return "" when AESUtil throws, so a field that fails is stored as empty text
	 * and the row is still inserted.
	 */
	private String getEncryptPhone(String phone) {
		String encryptPhone = "";
		try {
			encryptPhone = AESUtil.encrypt(PHONE_SEED, phone);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.E(TAG, "error occured");
		}
		return encryptPhone;
	}

	/**
	 * Decrypt helpers likewise return "" on failure, so one unreadable column does not drop the
	 * whole message from the result list.
	 */
	private String getDecryptPhone(String encryptPhone) {
		String phone = "";
		try {
			phone = AESUtil.decrypt(PHONE_SEED, encryptPhone);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.E(TAG, "error occured");
		}
		return phone;
	}

	/**
	 * Public and static, unlike most of the field helpers, so code outside this DAO can encrypt or
	 * decrypt content with CONTENT_SEED without an instance.
	 */
	public static String getEncryptContent(String content) {
		String encryptConent = "";
		try {
			encryptConent = AESUtil.encrypt(CONTENT_SEED, content);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.E(TAG, "error occured");
		}
		return encryptConent;
	}

	public static String getDecryptContent(String encryptContent) {
		String content = "";
		try {
			content = AESUtil.decrypt(CONTENT_SEED, encryptContent);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.E(TAG, "error occured");
		}
		return content;
	}

	/**
	 * Guest names are encrypted under GUESTNAME_SEED and read back by getDecryptGuestname with the
	 * same seed.
	 */
	private String getEncryptGuestname(String guestname) {
		String encryptGuestname = "";
		try {
			encryptGuestname = AESUtil.encrypt(GUESTNAME_SEED, guestname);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.E(TAG, "error occured");
		}
		return encryptGuestname;
	}

	private String getDecryptGuestname(String encryptGuestname) {
		String guestName = "";
		try {
			guestName = AESUtil.decrypt(GUESTNAME_SEED, encryptGuestname);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.E(TAG, "error occured");
		}
		return guestName;
	}

	/**
	 * Location is encrypted under LOCATION_SEED; getDecryptLocation reverses it for getNewMsg and
	 * getOldMsg.
	 */
	private String getEncryptLocation(String location) {
		String encryptLocation = "";
		try {
			encryptLocation = AESUtil.encrypt(LOCATION_SEED, location);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.E(TAG, "error occured");
		}
		return encryptLocation;
	}

	private String getDecryptLocation(String encryptLocation) {
		String location = "";
		try {
			location = AESUtil.decrypt(LOCATION_SEED, encryptLocation);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.E(TAG, "error occured");
		}
		return location;
	}

	/**
	 * The local named encryptLocation holds the encrypted site URL; saveSites stores it and
	 * getSiteList decrypts it with the same SITEURL_SEED.
	 */
	private String getEncryptSiteurl(String siteurl) {
		String encryptLocation = "";
		try {
			encryptLocation = AESUtil.encrypt(SITEURL_SEED, siteurl);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.E(TAG, "error occured");
		}
		return encryptLocation;
	}

	private String getDecryptSiteurl(String encryptSiteurl) {
		String location = "";
		try {
			location = AESUtil.decrypt(SITEURL_SEED, encryptSiteurl);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.E(TAG, "error occured");
		}
		return location;
	}

	/**
	 * opt is the '&'-joined option list built in saveMessage; getDecryptOpt reverses the
	 * encryption and the readers split it again.
	 */
	private String getEncryptOpt(String opt) {
		String encryptLocation = "";
		try {
			encryptLocation = AESUtil.encrypt(OPT_SEED, opt);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.E(TAG, "error occured");
		}
		return encryptLocation;
	}

	private String getDecryptOpt(String opt) {
		String location = "";
		try {
			location = AESUtil.decrypt(OPT_SEED, opt);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.E(TAG, "error occured");
		}
		return location;
	}

	@Override
	public int minVersion() {
		// Reports 4 to the database framework, the same version that onUpgrade reacts to.
		return 4;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A new database gets all four tables in one step.
		createTables_businessBridge(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
		// Only an upgrade whose target is 4 creates the tables; the statements use "if not
		// exists", so tables already present are left as they are, with no column changes. Any
		// other target version does nothing here.
		switch (currentVersion) {
		case 4:
			createTables_businessBridge(db);
			break;

		default:
			break;
		}
	}

	// BusinessBridge
	private void createTables_businessBridge(SQLiteDatabase dbase) {
		// The column order in each statement fixes the cursor indexes read by getNewMsg, getOldMsg
		// and getSiteList.
		StringBuilder sites = new StringBuilder();
		sites.append("create table if not exists ");
		sites.append(SITES_TABLE_NAME);
		sites.append(" (  ");
		sites.append("id  integer primary key autoincrement, ");
		sites.append(siteID);
		sites.append(" integer, ");
		sites.append(siteURL);
		sites.append(" text, ");
		sites.append(count);
		sites.append(" text ,  ");
		sites.append(ucname);
		sites.append(" text) ");

		StringBuilder message = new StringBuilder();
		message.append("create table if not exists ");
		message.append(MESSAGE_TABLE_NAME);
		message.append(" (  ");
		message.append("id  integer primary key autoincrement, ");
		message.append(msgID);
		message.append("  integer, ");
		message.append(time);
		message.append("  text, ");
		message.append(location);
		message.append("  text, ");
		message.append(content);
		message.append("  text, ");
		message.append(phone);
		message.append("  text, ");
		message.append(opt);
		message.append("  text, ");
		message.append(guestName);
		message.append("  text, ");
		message.append(siteID);
		message.append("  integer, ");
		message.append(ucname);
		message.append("  text ");
		message.append(" ) ");

		// Stat rows hold both stat and time from saveMessageStat and phonestate and phonetime from
		// saveMessagePhoneState; both methods look rows up by siteID, ucname and msgID.
		StringBuilder message_stat = new StringBuilder();
		message_stat.append("create table if not exists ");
		message_stat.append(MESSAGE_STAT_TABLE_NAME);
		message_stat.append(" (  ");
		message_stat.append("id integer primary key autoincrement, ");
		message_stat.append(msgID);
		message_stat.append("  integer, ");
		message_stat.append(stat);
		message_stat.append("  integer, ");
		message_stat.append(phonestate);
		message_stat.append("  integer, ");
		message_stat.append(time);
		message_stat.append("  text, ");
		message_stat.append(phonetime);
		message_stat.append("  text, ");
		message_stat.append(siteID);
		message_stat.append("  integer, ");
		message_stat.append(ucname);
		message_stat.append("  text ");
		message_stat.append(" ) ");

		StringBuilder remind_msg = new StringBuilder();
		remind_msg.append(" create table if not exists ");
		remind_msg.append(REMIND_MSG_TABLE_NAME);
		remind_msg.append(" ( ");
		remind_msg.append("id  integer primary key autoincrement, ");
		remind_msg.append(msgID);
		remind_msg.append("  integer, ");
		remind_msg.append(userID);
		remind_msg.append("  integer, ");
		remind_msg.append(content);
		remind_msg.append("  text, ");
		remind_msg.append(date);
		remind_msg.append("  text, ");
		remind_msg.append(ucname);
		remind_msg.append("  text, ");
		remind_msg.append(stat);
		remind_msg.append("  integer ");
		remind_msg.append(" ) ");

		try {
			// 执行创建表的sql操作
			LogUtil.I(TAG, sites.toString());
			LogUtil.I(TAG, message.toString());
			LogUtil.I(TAG, message_stat.toString());
			LogUtil.I(TAG, remind_msg.toString());
			// Statements run in order inside one try; if one fails, the ones after it are not run
			// and the error is only logged, so onCreate and onUpgrade return normally.
			dbase.execSQL(sites.toString());
			dbase.execSQL(message.toString());
			dbase.execSQL(message_stat.toString());
			dbase.execSQL(remind_msg.toString());
		} catch (Exception e) {
			LogUtil.I(TAG, "创建数据库错误");
		}
	}
}
