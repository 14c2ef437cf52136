/*
 * Keeps remembered login accounts in the "account" table through the shared database module.
 * Usernames and passwords are AES-encrypted with separate keys before writing and decrypted on
 * reading. Each write method fetches the database manager from the module provider and then
 * inserts, updates or deletes. Lookups compare the username column against the encrypted form of
 * the given name. As a database change listener, the class creates the table when the database is
 * first created or upgraded to version 5.
 */
package com.baidu.melvilix.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.AESUtil;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.db.CIDataBaseManager;
import com.baidu.wolf.sdk.pubinter.db.IDataBaseChangeListener;
import com.baidu.wolf.sdk.pubinter.db.IDatabaseModule;

import java.util.ArrayList;
import java.util.List;

public class AccountsChangeDao implements IDataBaseChangeListener {
    // 登录账户的表名
    public static final String ACCOUNT_TABLE = "account";

    /**
     * Column names. getAllAccounts reads the columns by position, so their order in
     * createTables_account matters.
     */
    public static final String ACCOUNT = "username";
    public static final String PASSWORD = "password";
    public static final String CHECKED = "checked";

    /**
     * Separate encryption keys for the username and password columns; each value must be decrypted
     * with the key it was encrypted with.
     */
    public static final String ACCOUNT_USERNAME = "account_username";
    public static final String ACCOUNT_PASSWORD = "account_password";

    /**
     * <br>方法描述:向数据库中添加账户
     *
     * @param username
     * @param password
     */
    public void saveAccount(String username, String password, boolean isChecked) {
        IDatabaseModule databaseModule = ModuleProvider
                .getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dbManager = databaseModule.getDataBaseManager();
        // A null username skips the insert. A null password is still passed to encryption and
        // becomes an empty string if encryption throws.
        if (null != username) {
            ContentValues values = new ContentValues();
            values.put(ACCOUNT, saveEncryptUsername(username, false));
            values.put(PASSWORD, saveEncryptUsername(password, true));
            values.put(CHECKED, isChecked);
            dbManager.insertData(ACCOUNT_TABLE, "id", values);
        }
    }

    /**
     * Used for passwords too despite the parameter name. Any exception during encryption is
     * swallowed and "" is returned, so callers can write an empty value without being told.
     */
    public static String saveEncryptUsername(String username, boolean savePassword) {
        String encryptUsername = "";
        try {
            if (savePassword) {
                encryptUsername = AESUtil.encrypt(ACCOUNT_PASSWORD, username);
            } else {
                encryptUsername = AESUtil.encrypt(ACCOUNT_USERNAME, username);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encryptUsername;
    }

    /**
     * Closes the cursor before the database. Exceptions are printed, not rethrown, so release
     * never throws.
     */
    public void release(Cursor cursor, SQLiteDatabase db) {
        try {
            if (cursor != null) {
                cursor.close();
            }

            if ((db != null) && db.isOpen()) {
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors saveEncryptUsername: it picks the key by the flag and returns "" on any decryption
     * failure.
     */
    private String getDecryptAccount(String mmtpString, boolean savePassword) {
        String mmtpValue = "";
        try {
            if (savePassword) {
                mmtpValue = AESUtil.decrypt(ACCOUNT_PASSWORD, mmtpString);
            } else {
                mmtpValue = AESUtil.decrypt(ACCOUNT_USERNAME, mmtpString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mmtpValue;
    }

    /**
     * <br>方法描述:在数据库删除指定名字的登录账户
     *
     * @param username
     */
    public void deleteAccount(String username) {
        IDatabaseModule databaseModule = ModuleProvider.getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dbManager = databaseModule.getDataBaseManager();
        // The argument is the encrypted name, so a row only matches if it was stored through
        // saveEncryptUsername.
        dbManager.deleteData(ACCOUNT_TABLE, ACCOUNT + " = ?",
                new String[]{saveEncryptUsername(username, false)});
    }

    /**
     * <br>方法描述:在表中更新某一个用户
     */
    public void updateAccount(String username, String password, boolean isChecked) {
        try {
            IDatabaseModule databaseModule = ModuleProvider.getInstance(UmbrellaApplication.getInstance())
                    .getDatabaseModule();
            CIDataBaseManager dbManager = databaseModule.getDataBaseManager();
            String sqlSentence = "update " + ACCOUNT_TABLE + " set " + PASSWORD
                    + " = ? , " + CHECKED + " = ?"
                    + " where " + ACCOUNT + " = ? ";
            // The checked flag is bound as the string "1" or "0"; getAllAccounts parses that
            // column back as an integer.
            if (isChecked) {
                dbManager.updateDataBySql(sqlSentence, new String[]{saveEncryptUsername(password, true),
                        "1", saveEncryptUsername(username, false)});
            } else {
                dbManager.updateDataBySql(sqlSentence, new String[]{saveEncryptUsername(password, true),
                        "0", saveEncryptUsername(username, false)});
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * <br>方法描述:获取数据库中的所有账户
     *
     * @return
     */
    public List<AccountItem> getAllAccounts() {
        List<AccountItem> allAccounts = new ArrayList<AccountItem>();
        String sql = "select * from " + ACCOUNT_TABLE;

        IDatabaseModule databaseModule = ModuleProvider.getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        // Reads every row at once. The try/finally closes the cursor even if decrypting or
        // building an item throws.
        Cursor cursor = databaseModule.getDataBaseManager().queryData(sql, null);
        try {
        while (cursor.moveToNext()) {
            AccountItem item = new AccountItem();

            // Positions follow the table layout: 0 id, 1 username, 2 password, 3 checked.
            String userName = cursor.getString(1);
            item.setUsername(getDecryptAccount(userName, false));

            String userPassword = cursor.getString(2);
            item.setPassword(getDecryptAccount(userPassword, true));

            // Anything in the checked column that does not parse as an integer counts as 0, which
            // means unchecked.
            String str = cursor.getString(3);

            int valInt = 0;
            try {
                valInt = Integer.parseInt(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (valInt == 1) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
            allAccounts.add(item);
        }
        } finally {
            cursor.close();
        }
        return allAccounts;
    }

    public void deletePasswordByAccount(String username) {
        IDatabaseModule databaseModule = ModuleProvider.getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dbManager = databaseModule.getDataBaseManager();
        try {
            String sqlSentence = "update " + ACCOUNT_TABLE + " set " + PASSWORD
                    + " = ? "
                    + " where " + ACCOUNT + " = ? ";
            // Clears the password by storing the encrypted empty string, so the username row stays
            // in place.
            dbManager.updateDataBySql(sqlSentence, new String[]{saveEncryptUsername("", true),
                    saveEncryptUsername(username, false)});
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schema version 5 is the lowest this listener declares.
     */
    @Override
    public int minVersion() {
        return 5;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables_account(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is only created when an upgrade targets version 5 exactly. "if not exists"
        // makes repeating this after onCreate harmless.
        switch (newVersion) {
            case 5:
                createTables_account(db);
                break;
            default:
                break;
        }
    }


    /**
     * <br>方法描述:创建登录账户表
     */
    private void createTables_account(SQLiteDatabase db) {
        StringBuilder career = new StringBuilder();
        career.append("create table if not exists ");
        career.append(ACCOUNT_TABLE);
        career.append(" (  ");
        career.append("id  integer primary key autoincrement, ");
        career.append(ACCOUNT);
        career.append(" text, ");
        career.append(PASSWORD);
        career.append(" text, ");
        career.append(CHECKED);
        career.append("  boolean)");

        try {
            db.execSQL(career.toString());
        } catch (Exception e) {
            // A failed create is only logged, so later queries on the missing table fail when they
            // run.
            LogUtil.I(ACCOUNT_TABLE, "创建数据库错误");
        }
    }

}
