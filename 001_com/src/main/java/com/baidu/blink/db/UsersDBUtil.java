/*
 * Stores and reads User records in the "blkusers" SQLite table through a lazily created singleton
 * that shares one static helper and one static lock. getContentValues flattens a User into column
 * values keyed by position in KEYS, DES-encrypting and Base64-encoding the password and turning
 * the URL config into JSON; create reverses this for the current cursor row. Every database open,
 * query and write here runs while holding dBLock, but cursors returned by find are read after the
 * lock is released and must be closed with closeDataBase. Several updaters fetch a user by
 * account, change one field and write the whole row back by account.
 */
package com.baidu.blink.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.baidu.blink.model.Server;
import com.baidu.blink.model.User;
import com.baidu.blink.utils.BlkLogUtil;
import com.baidu.blink.utils.IMIDUtil;
import com.baidu.blink.utils.Tools;
import com.baidu.blink.utils.coder.Base64;
import com.baidu.blink.utils.coder.DESCoder;
import com.google.gson.Gson;

import java.util.LinkedList;

/**
 * [使用说明]
 * 所有user表操作封装此工具类。
 */
public class UsersDBUtil {
	/**
	 * Table name used by most statements; the logout, kickout and quit statements spell "blkusers"
	 * literally, so a rename must change those strings as well.
	 */
	public static final String TABLE_NAME = "blkusers";
    private static final String TAG = "UsersDBUtil";
    /**
     * Lock object held around every database access in this class; it is public, so code outside
     * this class can lock on the same object.
     */
    public static Object dBLock = new Object();
    /**
     * Shared by all instances and created in the constructor; every method calls open() on it
     * before touching the database.
     */
    private static CommonUserSQLHelper dbHelper;
    /**
     * Volatile so a thread reading it outside the lock sees a fully constructed instance.
     */
    private static volatile UsersDBUtil instance = null;

    private UsersDBUtil() {
        if (dbHelper == null) {
            synchronized (dBLock) {
                dbHelper = new CommonUserSQLHelper();
            }
        }
    }

    /**
     * 获取单例
     */
    public static UsersDBUtil getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (UsersDBUtil.class) {
                if (instance == null) {
                    instance = new UsersDBUtil();
                }
            }
        }
        return instance;
    }

	/**
	 * Column order matters: getContentValues and create address columns by index, so inserting a
	 * name in the middle shifts every later index. is_login holds 1 for logged in, 2 for logged
	 * out and 3 for kicked out or quit.
	 */
	public static final String[] KEYS = new String[] {
            "_id",
			"account",
            "password",
			"remember",
            "hide",
			"nickname",
			"name",
			"personal_comment",
			"gender",
			"status",
			"birthday",
			"head_md5",
			"email",
			"phone",
			"last_login_time",
            "is_login",// 当前登录状态 1：登录 2：登出 3：被踢或退出
            "sessionId",
            "version_type",
            "siteids",
			"token",
            "urlconf", // 用户的URL配置（json）
            "uid",
			"eid",
            "auth_type",
            "serveType",
            "reserve", // 预留字段
	};

	/**
	 * Builds a full row, including _id, so every insert, replace or update writes all columns.
	 */
	public ContentValues getContentValues(User u) {
		ContentValues cv = new ContentValues();
        // The key is packed from eid (turned into a string) and uid; create unpacks it with
        // getMainId and getSubId.
        cv.put(KEYS[0], IMIDUtil.makeIMID64(u.getEid() + "", u.getUid()));
        cv.put(KEYS[1], u.account);
        // A null or empty password is stored as an empty string rather than encrypted, and create
        // reads that back as an empty password.
        if (!TextUtils.isEmpty(u.password)) {
            // getBytes uses the platform default charset, and create decodes with new
            // String(bytes), so both sides rely on the same default.
            byte[] resultBytes = DESCoder.desCrypto(u.password.getBytes(),
                    DESCoder.DES_KEY);
            cv.put(KEYS[2], Base64.encode(resultBytes));
        } else {
            cv.put(KEYS[2], "");
        }
        cv.put(KEYS[3], u.isRememberPassword ? 1 : 0);
        cv.put(KEYS[4], u.isHide ? 1 : 0);
        cv.put(KEYS[5], u.nickname);
        cv.put(KEYS[6], u.name);
        cv.put(KEYS[7], u.personalComment);
        cv.put(KEYS[8], u.sex);
        cv.put(KEYS[9], u.userStatus);
        cv.put(KEYS[10], u.birthday);
        cv.put(KEYS[11], u.head);
        cv.put(KEYS[12], u.email);
        cv.put(KEYS[13], u.phone);
        cv.put(KEYS[14], u.lastLoginTime);
        cv.put(KEYS[15], u.isLogin);
        cv.put(KEYS[16], u.sessionId);
        cv.put(KEYS[17], u.versionType);
        cv.put(KEYS[18], u.siteids);
        cv.put(KEYS[19], u.token);
        // With no config the column gets an empty string, not null; create passes it to Gson,
        // which yields a null Server for empty input.
        String jsonConfig = "";
        if (u.getConfig() != null) {
            jsonConfig = (new Gson()).toJson(u.getConfig());
        }
        cv.put(KEYS[20], jsonConfig);
        // uid and eid are also stored in their own columns besides the packed _id.
        cv.put(KEYS[21], u.getUid());
        cv.put(KEYS[22], u.getEid());
        cv.put(KEYS[23], u.getAuthType());
        cv.put(KEYS[24], u.getServeType());
        cv.put(KEYS[25], u.getReserve());

		return cv;
	}

	/**
	 * Reads columns by name through DataBaseUtil, so projection order does not matter, but the
	 * cursor must already sit on a row.
	 */
	public User create(Cursor c) {
		User user = new User();
        // A failure to unpack _id is only logged; uid and eid are read again from their own
        // columns below.
        try {
            String imID = DataBaseUtil.getStringValue(c, KEYS[0]);
            user.setEid(Tools.strToInt(IMIDUtil.getMainId(imID)));
            user.setUid(IMIDUtil.getSubId(imID));
        } catch (Exception e) {
            BlkLogUtil.i(TAG, "create exception");
        }
		user.account = DataBaseUtil.getStringValue(c, KEYS[1]);
        try {
            String tmpEncodePass = DataBaseUtil.getStringValue(c, KEYS[2]);
            // The password is cleared before decoding, so a Base64 or DES failure leaves it empty
            // instead of holding ciphertext.
            user.password = "";
            if (!TextUtils.isEmpty(tmpEncodePass)) {
                byte[] dataEntrypt = Base64.decode(tmpEncodePass);
                if (dataEntrypt != null && dataEntrypt.length > 0) {
                    byte[] dataDec = DESCoder.decrypt(dataEntrypt, DESCoder.DES_KEY);
                    user.password = new String(dataDec);
                }
            }
        } catch (Exception e) {
            BlkLogUtil.e(TAG, "解密用户密码发生错误", e);
        }
        // Flags are stored as 1/0; any other value reads as false.
        user.isRememberPassword = 1 == DataBaseUtil.getIntValue(c, KEYS[3]);
        user.isHide = 1 == DataBaseUtil.getIntValue(c, KEYS[4]);
		user.nickname = DataBaseUtil.getStringValue(c, KEYS[5]);
		user.name = DataBaseUtil.getStringValue(c, KEYS[6]);
		user.personalComment = DataBaseUtil.getStringValue(c, KEYS[7]);
        user.sex = DataBaseUtil.getIntValue(c, KEYS[8]);
        user.userStatus = DataBaseUtil.getIntValue(c, KEYS[9]);
		user.birthday = DataBaseUtil.getStringValue(c, KEYS[10]);
		user.head = DataBaseUtil.getStringValue(c, KEYS[11]);
		user.email = DataBaseUtil.getStringValue(c, KEYS[12]);
		user.phone = DataBaseUtil.getStringValue(c, KEYS[13]);
        user.lastLoginTime = DataBaseUtil.getLongValue(c, KEYS[14]);
        user.isLogin = DataBaseUtil.getIntValue(c, KEYS[15]);
        user.sessionId = DataBaseUtil.getStringValue(c, KEYS[16]);
        user.versionType = DataBaseUtil.getStringValue(c, KEYS[17]);
        user.siteids = DataBaseUtil.getStringValue(c, KEYS[18]);
        user.token = DataBaseUtil.getStringValue(c, KEYS[19]);
        String tempUrlConfig = DataBaseUtil.getStringValue(c, KEYS[20]);
        // These overwrite the values unpacked from _id, so the separate uid and eid columns win if
        // the two disagree.
        user.setUid(DataBaseUtil.getStringValue(c, KEYS[21]));
        user.setEid(Tools.strToInt(DataBaseUtil.getStringValue(c, KEYS[22])));
        user.setAuthType(DataBaseUtil.getIntValue(c, KEYS[23]));
        user.setServeType(DataBaseUtil.getIntValue(c, KEYS[24]));
        user.setReserve(DataBaseUtil.getStringValue(c, KEYS[25]));
        if (tempUrlConfig != null) {
            Gson g = new Gson();
            user.urlConfig = g.fromJson(tempUrlConfig, Server.class);
        }
        // 生成随机文件token（不在数据库里存）
        user.fileToken = User.getRandomFielToken();
		return user;
	}

    /**
     * 将用户设置为登出状态
     *
     * @param account
     */
    public void setUserLogout(String account) {
        BlkLogUtil.d(TAG, "[setUserLogout]:" + account);
        // Errors are logged and swallowed; endTransaction in finally rolls back when
        // setTransactionSuccessful was not reached. String.valueOf turns a null account into the
        // text "null".
        synchronized (UsersDBUtil.dBLock) {
            SQLiteDatabase db = UsersDBUtil.dbHelper.open();
            String sql = "update blkusers set is_login = 2" + " where account = ?";
            try {
                db.beginTransaction();
                db.execSQL(sql, new Object[] { String.valueOf(account) });
                db.setTransactionSuccessful();
            } catch (Exception e) {
                BlkLogUtil.e(TAG, "", e);
            } finally {
                db.endTransaction();
            }
        }
    }

    public void setUserKickout(String account) {
        BlkLogUtil.d(TAG, "[setUserLogout]:" + account);
        synchronized (UsersDBUtil.dBLock) {
            SQLiteDatabase db = UsersDBUtil.dbHelper.open();
            // Same flow as setUserLogout but writes 3, the kicked-out state.
            String sql = "update blkusers set is_login = 3" + " where account = ?";
            try {
                db.beginTransaction();
                db.execSQL(sql, new Object[] { String.valueOf(account) });
                db.setTransactionSuccessful();
            } catch (Exception e) {
                BlkLogUtil.e(TAG, "", e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * 用户退出，将用户设置为退出状态
     *
     * @param id
     */
    public void quit(long id) {
        BlkLogUtil.d(TAG, "[setUserQuit]:" + id);
        synchronized (UsersDBUtil.dBLock) {
            SQLiteDatabase db = UsersDBUtil.dbHelper.open();
            // Targets the row by its packed _id and writes 3, the same state used for a kickout.
            String sql = "update blkusers set is_login = 3" + " where "
                    + KEYS[0] + " = " + id;
			try{
				db.beginTransaction();
				db.execSQL(sql);
				db.setTransactionSuccessful();
			}catch (Exception e) {
                BlkLogUtil.e(TAG, "", e);
			} finally {
				db.endTransaction();
			}
        }
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, which is -1 when the insert fails.
     */
    public long insert(User usr) {
        BlkLogUtil.d(TAG, "[insert]:" + usr.toString());
        synchronized (dBLock) {
            SQLiteDatabase dbBlk = dbHelper.open();
            return dbBlk.insert(TABLE_NAME, null, getContentValues(usr));
        }
    }

    /**
     * Replaces any row that conflicts on a unique key such as _id; the returned row id is ignored,
     * so false comes only from an SQLException reaching the catch.
     */
    public boolean replace(User usr) {
        BlkLogUtil.d(TAG, "[replace]:" + usr.toString());
        synchronized (dBLock) {
            try {
                SQLiteDatabase db = dbHelper.open();
                db.replace(TABLE_NAME, null, getContentValues(usr));
            } catch (SQLException e) {
                BlkLogUtil.e(TAG, "", e);
                return false;
            }
        }
        return true;
    }

	/**
	 * 根据ID更新用户信息
	 * 
	 * @param usr
     * @param id
	 */
    public boolean update(User usr, long id) {
        BlkLogUtil.d(TAG, "[update]:" + usr.toString());
        synchronized (dBLock) {
            SQLiteDatabase db = dbHelper.open();
            ContentValues cv = getContentValues(usr);
            String whereClause = KEYS[0] + " =?";
            String whereArgs[] = new String[] { String.valueOf(id) };
            int ret = db.update(TABLE_NAME, cv, whereClause, whereArgs);
            return ret > 0;
        }
    }

	/**
	 * 根据account更新用户信息
	 * 
	 * @param user
	 * @param account
	 */
	public boolean update(User user, String account) {
        BlkLogUtil.d(TAG, "[update]:" + user.toString());
		synchronized (dBLock) {
			SQLiteDatabase db = dbHelper.open();
			ContentValues cv = getContentValues(user);
			String whereClause = KEYS[1] + " =?";
			String whereArgs[] = new String[] { String.valueOf(account) };
			int ret = db.update(TABLE_NAME, cv, whereClause, whereArgs);
			return ret > 0;
		}
	}

    /**
     * 根据ID删除user
     *
     * @param id
     */
    public boolean delete(long id) {
        synchronized (dBLock) {
            SQLiteDatabase db = dbHelper.open();
            String whereClause = KEYS[0] + "=?";
            String whereArgs[] = new String[] { String.valueOf(id) };
            int ret = db.delete(TABLE_NAME, whereClause, whereArgs);
            return ret > 0;
        }
    }

    /**
     * 删除所有用户
     */
    public void deleteAll() {
        synchronized (dBLock) {
            SQLiteDatabase db = dbHelper.open();
            try {
                db.beginTransaction();
                String sql = " delete from " + TABLE_NAME;
                db.execSQL(sql);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                BlkLogUtil.e(TAG, "deleteAll error", e);
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    BlkLogUtil.e(TAG, "deleteAll error endTransaction", e);
                }
            }
        }
    }
    
    /**
     * 根据account删除user
     *
     * @param account
     */
    public boolean deleteByAccount(String account) {
        synchronized (dBLock) {
            SQLiteDatabase db = dbHelper.open();
            String whereClause = KEYS[1] + "=?";
            String whereArgs[] = new String[] { account };
            int ret = db.delete(TABLE_NAME, whereClause, whereArgs);
            return ret > 0;
        }
    }
    
	/**
	 * 根据email或account获取User 对象。
	 * 
	 * @param accountEmail
	 * @return
	 */
	public User getUserByAccount(String accountEmail) {
        String sel = "account = ? collate nocase or " + "email = ? collate nocase";
        String arg = String.valueOf(accountEmail);
        Cursor cursor = find(KEYS, sel, new String[] { arg, arg }, null, null, null);
        User user = null;
		if (cursor != null && cursor.moveToFirst()) {
			user = create(cursor);
		}
		closeDataBase(cursor);
		return user;
	}

	/**
	 * The user is found case-insensitively by account or email, but the write matches the account
	 * exactly, so name must be the stored account as spelled to change the row.
	 */
	public void updateUserSavePsw(String name, boolean isSave) {
		User user = getUserByAccount(name);
        BlkLogUtil.d(TAG, "[updateUserStatus]:" + user.toString());
		user.isRememberPassword = isSave;
		update(user, name);
	}

	/**
	 * 修改用户的状态
	 * 
	 * @param name
	 * @param status
	 */
	public void updateUserStatus(String name, int status) {
		User user = getUserByAccount(name);
        BlkLogUtil.d(TAG, "[updateUserStatus]:" + user.toString());
		user.setUserStatus(status);
		update(user, name);
	}

	/**
	 * 更新用户最后登录时间
	 * 
	 * @param name
	 * @param time
	 */
	public void updateUserLastLoginTime(String name, long time) {
		// Only lastLoginTime changes; findAll, removeFirstUser, getLastUser and getNowLoginUser
		// all order or select by this value.
		User user = getUserByAccount(name);
        BlkLogUtil.d(TAG, "[updateUserStatus]:" + user.toString());
		user.lastLoginTime = time;
		update(user, name);
	}

    /**
     * 更新用户的URL配置
     *
     * @param name
     * @param urlConf
     */
    public void updateUserWebUrlConfig(String name, Server urlConf) {
        User user = getUserByAccount(name);
        BlkLogUtil.d(TAG, "[updateUserWebUrlConfig]:" + urlConf);
        user.setConfig(urlConf);
        update(user, name);
    }

	/**
	 * 根据ID获取 User 对象
	 * 
	 */
	public User get(long id) {
		User user = null;
		String whereClause = KEYS[0] + "=?";
		String whereArgs[] = new String[] { String.valueOf(id) };
		Cursor cursor = find(KEYS, whereClause, whereArgs, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			user = create(cursor);
		}
		closeDataBase(cursor);
		return user;
	}

	/**
	 * Safe to call with null or an already closed cursor, which is why callers use it
	 * unconditionally.
	 */
	public void closeDataBase(Cursor c) {
		if (c != null && !c.isClosed()) {
			c.close();
		}
	}

	/*
	 * 根据条件查询用户表
	 */
	protected Cursor find(String[] projection, String selection,
			String[] selectionArgs, String groupBy, String having,
			String sortOrder) {
		// The lock covers only opening and querying; the caller reads and closes the cursor after
		// the lock is released.
		synchronized (dBLock) {
			SQLiteDatabase db = dbHelper.open();
			Cursor cursor = db.query(TABLE_NAME, projection, selection,
					selectionArgs, groupBy, having, sortOrder);
			return cursor;
		}
	}

    /**
     * Newest login first, which getUserNameList relies on for its most-recent selection.
     */
    public Cursor findAll() {
        String sql = KEYS[14] + " desc";
        return find(KEYS, null, null, null, null, sql);
    }
    
    public int getUserCount() {
        Cursor cursor = findAll();
        try {
            int nCount = 0;
            // Returns 0 for an empty or null cursor; otherwise the row count of the whole table.
            if (cursor != null && cursor.moveToFirst()) {
                nCount = cursor.getCount();
            }
            return nCount;
        } finally {
            closeDataBase(cursor);
        }
    }

    /**
     * Deletes every row whose last_login_time equals the smallest value, so ties are all removed.
     * On an empty table min() gives NULL, getLong reads it as 0, and the delete targets rows with
     * time 0. Returns true unless an exception occurs.
     */
    public boolean removeFirstUser() {
        synchronized (dBLock) {
            boolean flag = false;
            Cursor cursor = null;
            SQLiteDatabase db = dbHelper.open();
            try {
                db.beginTransaction();
                String sql = "select  min(last_login_time)" + " from " + TABLE_NAME;
                cursor = db.rawQuery(sql, null);
                long count = 0;
                if (cursor != null && cursor.moveToFirst()) {
                    count = cursor.getLong(0);
                }
                sql = "delete from " + TABLE_NAME
                        + " where last_login_time = " + count;
                db.execSQL(sql);
                db.setTransactionSuccessful();
                flag = true;
            } catch (Exception e) {
                BlkLogUtil.e(TAG, "", e);
            } finally {
                closeDataBase(cursor);
                db.endTransaction();
            }
            return flag;
        }
    }

	/**
	 * 获取本地有token的用户的账号（最多5个）
	 * 
	 * @return
	 */
    public LinkedList<String> getUserNameList() {
		// Walks rows newest first, keeping the account of each row whose token column is not null,
		// and stops after five. Example: seven rows all with tokens give the five most recent
		// accounts; if the third lacks a token, the sixth row is reached instead.
		synchronized (dBLock) {
			LinkedList<String> al = new LinkedList<String>();
            Cursor cursor = findAll();
			if (cursor != null && cursor.moveToFirst()) {
				do {
                    String tmpSession = DataBaseUtil.getStringValue(cursor, KEYS[19]);
                    if (tmpSession != null) {
                        al.add(DataBaseUtil.getStringValue(cursor, KEYS[1]));
                    }
				} while (al.size() < 5 && cursor.moveToNext());
			}
			closeDataBase(cursor);
			return al;
		}
	}

	/**
	 * 获取最后登录的用户
	 * 
	 * @return
	 */
    public User getLastUser() {
        synchronized (dBLock) {
            User user = null;
            Cursor cursor = null, cursor1 = null;
            try {
                SQLiteDatabase db = dbHelper.open();
                // Two steps: first the largest last_login_time, then the rows carrying that exact
                // value; with ties the first returned row wins. An empty table yields NULL, read
                // as 0, so the second query looks for time 0.
                String sql = "select  max(last_login_time)" + " from " + TABLE_NAME;
                cursor1 = db.rawQuery(sql, null);
                long count = 0;
                if (cursor1 != null && cursor1.moveToFirst()) {
                    count = cursor1.getLong(0);
                    sql = "select * from " + TABLE_NAME + " where last_login_time = "
                            + count;
                    cursor = db.rawQuery(sql, null);
                }
                if (cursor != null && cursor.moveToFirst()) {
					user = create(cursor);
				}
			} catch (Exception e) {
				// Any failure is printed and the method returns null, the same result as finding
				// no user.
				e.printStackTrace();
			} finally {
				closeDataBase(cursor1);
				closeDataBase(cursor);
			}
			return user;
		}
	}

    /**
     * Selects rows with is_login = 1, newest login first; whatever the count, the first row, the
     * most recent login, is turned into the result.
     */
    public User getNowLoginUser() {
        synchronized (dBLock) {
            SQLiteDatabase db = dbHelper.open();
            User user = null;
            String sql = "select * from " + TABLE_NAME + " where is_login = 1"
                    + " order by " + KEYS[14] + " desc";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
				int hasUser = cursor.getCount();
                if (hasUser == 1) {
                    user = create(cursor);
                } else {
                    user = create(cursor);
                }
            }
            closeDataBase(cursor);
            return user;
        }
    }
}
