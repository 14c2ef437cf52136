/*
 * Stores remembered login accounts in a local SQLite table through a database manager obtained
 * from the module provider, encrypting each username and password before writing and decrypting
 * usernames when reading back. The class also acts as a database change listener: onCreate builds
 * the table and onUpgrade adds the dateTime column. Save inserts a new row, while update, password
 * clearing and delete find rows by comparing against a freshly encrypted username, so these
 * lookups only match when encrypting the same name gives the same text each time.
 */
package com.baidu.commonlib.melvilix.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.commonlib.melvilix.util.AESUtil;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.db.CIDataBaseManager;
import com.baidu.wolf.sdk.pubinter.db.IDataBaseChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号数据操作类
 */
public class AccountsChangeDao implements IDataBaseChangeListener {

	public static final String ACCOUNT_TABLE = "account";

	public static final String ACCOUNT = "username";
	public static final String PASSWORD = "password";
	public static final String CHECKED = "checked";
	public static final String DATETIME = "dateTime";
	public static final String ACCOUNT_USERNAME = "account_username";
	public static final String  ACCOUNT_PASSWORD  = "account_password";

	@Override
	public int minVersion() {
		// Reported to the change listener interface; onUpgrade also acts only when the current
		// version equals this value.
		return 17;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtil.D("AccountChangeDao", "onCreate db");
		// 创建账号表
		this.createTables_account(db);
	}

	private void createTables_account(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		// The column order id, username, password, checked, dateTime is relied on by the
		// index-based reads in getAllAccounts.
		sb.append("create table if not exists ").append(ACCOUNT_TABLE)
				.append(" (  ").append("id  integer primary key autoincrement, ")
				.append(ACCOUNT).append(" text, ").append(PASSWORD)
				.append(" text, ").append(CHECKED).append("  boolean, ")
				.append(DATETIME).append("  long)");
		try {
			LogUtil.D(ACCOUNT_TABLE, sb.toString());
			db.execSQL(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.I(ACCOUNT_TABLE, "创建数据库错误");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
		LogUtil.D("AccountChangeDao", "onUpgrade oldVersion=" + oldVersion + ",currentVersion=" + currentVersion);
		// Only the upgrade to version 17 adds dateTime; if the column already exists, the ALTER
		// fails and the exception is printed and ignored.
		if (17 == currentVersion) {
			try {
				StringBuilder sb = new StringBuilder();
				sb.append("ALTER TABLE ").append(ACCOUNT_TABLE)
						.append(" ADD COLUMN ").append("dateTime").append(" long;");

				db.execSQL(sb.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	public void release(Cursor c, SQLiteDatabase database) {

		// Closes the cursor first, then the database only if it is still open; any failure is
		// printed and swallowed.
		try {
			if (c != null) {
				c.close();
			}

			if (database != null && database.isOpen()) {
				database.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 保存账号记录
	 * @param account
	 * @param password
	 * @param checked
     */
	public void saveAccount(String account, String password, boolean checked,long dateTime) {
		CIDataBaseManager sqLiteDatabase = ModuleProvider.getInstance(
				DataManager.getInstance().getContext()).getDatabaseModule()
				.getDataBaseManager();
		// A null account stores nothing, even though the manager was already fetched.
		if (null == account) {
			return;
		}

		ContentValues values = new ContentValues();
		// Inserts always add a row and never check for an existing one, so the same user saved
		// twice gives duplicate rows.
		String ac = saveEncryptUsername(account, false);
		values.put(ACCOUNT, ac);
		values.put(PASSWORD, saveEncryptUsername(password, true));
		values.put(CHECKED, checked);
		values.put(DATETIME,dateTime);
		sqLiteDatabase.insertData(ACCOUNT_TABLE, "id", values);
	}

	/**
	 * The flag picks which of the two key strings is used; any decryption failure yields an empty
	 * string instead of throwing.
	 */
	private String getDecryptAccount(String msg , boolean mima){
		String finalString = "";
		try {
		if(mima)
			finalString = AESUtil.decrypt(ACCOUNT_PASSWORD , msg);
		else
			finalString = AESUtil.decrypt(ACCOUNT_USERNAME , msg);

		} catch (Exception e) {
			e.printStackTrace();		
		}
		
		return finalString;
	
	};
	/**
	 * Mirrors getDecryptAccount, so values written here can be read back with the same flag; on
	 * failure it returns an empty string.
	 */
	public static String saveEncryptUsername(String msg , boolean mima){
		String finalString = "";
		try {
			if(mima)
				finalString = AESUtil.encrypt(ACCOUNT_PASSWORD , msg);
			else
				finalString = AESUtil.encrypt(ACCOUNT_USERNAME , msg);
		} catch (Exception e) {
			e.printStackTrace();		
		}
				return finalString;
			}
		

	/**
	 * 更新账号记录
	 * @param account
	 * @param password
	 * @param checked
     */
	public void updateAccount(String account, String password, boolean checked,long dateTime) {
		try {
			CIDataBaseManager sqLiteDatabase = ModuleProvider.getInstance(
					DataManager.getInstance().getContext()).getDatabaseModule()
					.getDataBaseManager();
			// Both branches run the same statement and differ only in the bound checked flag, for
			// example checked true binds encrypted password, "1", the time as text, and the
			// encrypted name.
			if (checked) {
				String sql = "update " + ACCOUNT_TABLE + " set " + PASSWORD
						+ " = ? , " + CHECKED + " = ?"  + " , " + DATETIME + " = ? " +" where "
						+ ACCOUNT + " = ? ";

				sqLiteDatabase.updateDataBySql(
						sql,
						new String[] { saveEncryptUsername(password, true), "1", String.valueOf(dateTime),
								saveEncryptUsername(account, false) });
			} else {
				String sql = "update " + ACCOUNT_TABLE + " set " + PASSWORD
						+ " = ? , " + CHECKED + " = ?" +" , " + DATETIME + " = ? " + " where "
						+ ACCOUNT + " = ? ";
				sqLiteDatabase.updateDataBySql(
						sql,
						new String[] { saveEncryptUsername(password, true), "0",String.valueOf(dateTime),
								saveEncryptUsername(account, false) });
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除当前账号密码，即保留账号记录，将账号密码清空
	 * @param account
	 */
	public void deletePasswordByAccount(String account) {
		CIDataBaseManager sqLiteDatabase = ModuleProvider.getInstance(
				DataManager.getInstance().getContext()).getDatabaseModule()
				.getDataBaseManager();
		try {
				// Keeps the row but sets the password to the encryption of an empty string, not to
				// null.
				String sql = "update " + ACCOUNT_TABLE + " set " + PASSWORD
						+ " = ?  where "
						+ ACCOUNT + " = ? ";

				sqLiteDatabase.updateDataBySql(
						sql,
						new String[] { saveEncryptUsername("", true),
								saveEncryptUsername(account, false) });
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询数据库中保存的所有账号信息
	 * @return
     */
	public List<AccountItem> getAllAccounts() {
		List<AccountItem> list = new ArrayList<AccountItem>();

		CIDataBaseManager sqLiteDatabase = ModuleProvider.getInstance(
				DataManager.getInstance().getContext()).getDatabaseModule()
				.getDataBaseManager();
		String sql = "select * from " + ACCOUNT_TABLE;
		Cursor cursor = sqLiteDatabase.queryData(sql, null);

		try {
		while (cursor.moveToNext()) {
			AccountItem item = new AccountItem();
			// Column 1 is the username, read by position after the id column.
			item.setUsername(getDecryptAccount(cursor.getString(1), false));
			// 密码列被读取但不放入结果
			cursor.getString(2);
			String isChecked = cursor.getString(3);

			String datetime = cursor.getString(4);
			try{
				// A null or non-numeric time throws and is caught, leaving dateTime at its
				// default.
				item.dateTime = Long.parseLong(datetime);
			}catch (Exception e){
				e.printStackTrace();
			}
			int num = 0;
			try {
				// ContentValues stores the boolean as 1 or 0, so "1" parses to 1 and sets checked;
				// anything unparsable counts as 0 and leaves it unchecked.
				num = Integer.parseInt(isChecked);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (num == 1) {
				item.setChecked(true);
			} else {
				item.setChecked(false);
			}
			list.add(item);
		}
		} finally {
			// The cursor is closed even if a row read throws.
			cursor.close();
		}
		return list;
	}

	/**
	 * 根据账号   删除一条保存的账号记录
	 * @param username
     */
	public void deleteAccount(String username) {

		CIDataBaseManager  sqLiteDatabase = ModuleProvider.getInstance(
				DataManager.getInstance().getContext()).getDatabaseModule()
				.getDataBaseManager();
		// Deletes every row whose stored name equals the encrypted username, including duplicates
		// left by repeated saves.
		sqLiteDatabase.deleteData(ACCOUNT_TABLE, ACCOUNT + " = ?",
				new String[] { saveEncryptUsername(username, false) });
	}
	
}
