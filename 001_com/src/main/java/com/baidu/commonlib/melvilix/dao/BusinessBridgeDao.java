/*
 * Stores and reads per-user site lists, chat messages and message status flags in four SQLite
 * tables, reached through the CIDataBaseManager that ModuleProvider returns for the DataManager
 * context. Text fields such as site URL, location, content, phone, options and guest name are
 * passed through AESUtil with a per-field seed before insert and after select. Every table also
 * has a user column holding the current user name, encrypted with its own seed, and queries find a
 * user's rows by encrypting that name again and comparing. Save methods first ask which message
 * IDs are already stored and insert only the rest, while read methods page messages by ID, using
 * -1 to mean no bound. Most failures are caught and printed, so callers get an empty list or map,
 * zero, -1 or an empty string instead of an exception.
 */
package com.baidu.commonlib.melvilix.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.commonlib.businessbridge.bean.GetNewMsgCountResponse;
import com.baidu.commonlib.businessbridge.bean.Message;
import com.baidu.commonlib.businessbridge.bean.SiteInfo;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.AESUtil;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.db.CIDataBaseManager;
import com.baidu.wolf.sdk.pubinter.db.IDataBaseChangeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Table and column names live in mutable public static fields, so every SQL string here is built
 * at call time from their current values, and the same column constant is reused across tables.
 */
public class BusinessBridgeDao  implements IDataBaseChangeListener {
    private static String TAG = BusinessBridgeDao.class.getSimpleName();

    /**
     * Seed strings passed as the first AESUtil argument, one per encrypted field; data written
     * with one seed is only read back through the helper that uses the same seed.
     */
    public static final String SITEURL_SEED = "siteurl";
    public static final String GUESTNAME_SEED = "guestName";
    public static final String PHONE_SEED = "phone";
    public static final String LOCATION_SEED = "location";
    public static final String OPT_SEED = "opt";
    public static final String CONTENT_SEED = "content";
    public static final String UCNAME_SEED = "ucname";

    /**
     * The 3L makes the product long: 3*30*24*60*60*1000 = 7,776,000,000, which is above the int
     * maximum of 2,147,483,647 and would overflow in int arithmetic.
     */
    final public static long three_month_millis = 3L * 30 * 24 * 60 * 60 * 1000;

    /**
     * Table names for sites, messages, message status and remind messages, in that order;
     * createTables_businessBridge builds all four from these fields.
     */
    public static String  SITES_TABLE_NAME= "a";
    public static String  MESSAGE_TABLE_NAME= "b";
    public static String  MESSAGE_STAT_TABLE_NAME= "c";
    public static String  REMIND_MSG_TABLE_NAME= "d";

    /**
     * siteID and ucname are shared by several tables, so one value joins a site row to its message
     * and status rows for the same user.
     */
    public static String siteID = "e";
    public static String siteURL= "f";
    /**
     * count and msgID below both use the same column name, which works because count is only a
     * column of the sites table and msgID only of the others.
     */
    public static String count = "g";
    public static String ucname = "h";

    public static String msgID = "g";
    public static String time= "i";

    public static String location= "k";

    public static String content= "l";
    public static String phone= "m";
    public static String opt= "n";
    public static String guestName= "o";

    /**
     * Only the column names that appear in createTables_businessBridge exist in the tables; a
     * field here that is not used there names no column.
     */
    public static String message_stat= "p";
    public static String stat= "q";
    public static String phonetime= "r";
    public static String phonestate= "s";
    public static String userID= "t";
    /**
     * date is a column of the remind-message table only.
     */
    public static String date= "u";

    @Override
    public int minVersion() {
        // Returns 4, the same number onUpgrade checks before creating the tables.
        return 4;
    }

    /**
     * Public and static so other classes can decrypt message content; on any exception it logs and
     * returns the empty string, so a failed decrypt and an empty stored value look the same to
     * callers.
     */
    public static String getDecryptContent(String content) {
        String decrypt = "";
        try {
            decrypt = AESUtil.decrypt(CONTENT_SEED, content);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.E(TAG,"error occured");
        }
        return decrypt;
    }

    /**
     * Counterpart of getDecryptContent with the same seed; returns the empty string on failure,
     * which is then stored as the column value.
     */
    public static String getEncryptContent(String content) {
        String encrypt = "";
        try {
            encrypt = AESUtil.encrypt(CONTENT_SEED, content);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.E(TAG,"error occured");
        }
        return encrypt;
    }

    /**
     * The private helpers below all follow one pattern: call AESUtil with the field's seed and
     * fall back to the empty string when it throws, so no encryption error leaves this class.
     */
    private String getDecryptLocation(String location) {
        String decrypt = "";
        try {
            decrypt = AESUtil.decrypt(LOCATION_SEED, location);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.E(TAG,"error occured");
        }
        return decrypt;
    }

    /**
     * Decrypts the guest name column written by getEncryptGuestname with the same seed.
     */
    private String getDecryptGuestname(String guestname) {
        String decrypt = "";
        try {
            decrypt = AESUtil.decrypt(GUESTNAME_SEED, guestname);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.E(TAG,"error occured");
        }
        return decrypt;
    }

    private String getDecryptOpt(String opt) {
        String decrypt = "";
        try {
            decrypt = AESUtil.decrypt(OPT_SEED, opt);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.E(TAG,"error occured");
        }
        return decrypt;
    }

    /**
     * The phone column holds several numbers joined by & before encryption, so the decrypted text
     * is split on & by the readers.
     */
    private String getDecryptPhone(String phone) {
        String decrypt = "";
        try {
            decrypt = AESUtil.decrypt(PHONE_SEED, phone);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.E(TAG,"error occured");
        }
        return decrypt;
    }

    private String getEncryptLocation(String location) {
        String encrypt = "";
        try {
            encrypt = AESUtil.encrypt(LOCATION_SEED, location);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.E(TAG,"error occured");
        }
        return encrypt;
    }

    private String getEncryptGuestname(String guestname) {
        String encrypt = "";
        try {
            encrypt = AESUtil.encrypt(GUESTNAME_SEED, guestname);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.E(TAG,"error occured");
        }
        return encrypt;
    }


    /**
     * The opt column, like phone, stores an array joined with & and encrypted as a single string.
     */
    private String getEncryptOpt(String opt) {
        String encrypt = "";
        try {
            encrypt = AESUtil.encrypt(OPT_SEED, opt);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.E(TAG,"error occured");
        }
        return encrypt;
    }

    private String getEncryptPhone(String phone) {
        String encrypt = "";
        try {
            encrypt = AESUtil.encrypt(PHONE_SEED, phone);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.E(TAG,"error occured");
        }
        return encrypt;
    }


    /**
     * Used by getSiteList to restore the URL that saveSites stored through getEncryptSiteurl.
     */
    private String getDecryptSiteurl(String siteurl) {
        String decrypt = "";
        try {
            decrypt = AESUtil.decrypt(SITEURL_SEED, siteurl);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.E(TAG,"error occured");
        }
        return decrypt;
    }


    private String getEncryptSiteurl(String siteurl) {
        String encrypt = "";
        try {
            encrypt = AESUtil.encrypt(SITEURL_SEED, siteurl);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.E(TAG,"error occured");
        }
        return encrypt;
    }

    /**
     * Reads the current user name from DataManager on every call rather than caching it, so rows
     * written and queried always follow whoever DataManager reports as logged in at that moment.
     */
    public static String getEncryptUsername() {
        String encrypt = "";
        try {
            encrypt = AESUtil.encrypt(UCNAME_SEED, DataManager.getInstance().getUserName());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.E(TAG,"error occured");
        }
        return encrypt;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // First-time creation of the database builds all four tables.
        createTables_businessBridge(db);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade whose target version is 4 creates the tables; because each statement
        // uses create table if not exists, running it over tables that already exist leaves them
        // as they are.
        if (newVersion == 4) {
            createTables_businessBridge(db);
        }
    }

    /**
     * Builds four create statements and runs them in order; the column order defined here is what
     * the select * readers rely on when they read cursor columns by index.
     */
    private void createTables_businessBridge(SQLiteDatabase db) {
        StringBuilder sites = new StringBuilder();
        sites.append("create table if not exists ");
        sites.append(SITES_TABLE_NAME);
        sites.append(" (  ");
        // Sites table columns in order: id at 0, siteID at 1, siteURL at 2, count at 3, ucname at
        // 4, matching the indexes read in getSiteList.
        sites.append("id " + " integer primary key autoincrement, ");
        sites.append(siteID + " integer, ");
        sites.append(siteURL + " text, ");
        sites.append(count + " text ,  ");
        sites.append(ucname + " text) ");


        // Message table columns in order: id 0, msgID 1, time 2, location 3, content 4, phone 5,
        // opt 6, guestName 7, siteID 8, ucname 9; getNewMsg and getOldMsg read indexes 1 to 7, so
        // reordering these breaks them.
        StringBuilder message = new StringBuilder();
        message.append("create table if not exists ");
        message.append(MESSAGE_TABLE_NAME);
        message.append(" (  ");
        message.append("id " + " integer primary key autoincrement, ");
        message.append(msgID+ "  integer, ");
        message.append(time + "  text, ");
        message.append(location + "  text, ");
        message.append(content + "  text, ");
        message.append(phone + "  text, ");
        message.append(opt + "  text, ");
        message.append(guestName + "  text, ");
        message.append(siteID + "  integer, ");
        message.append(ucname + "  text " + " ) ");



        // Status table keeps two independent flags per message, stat with its time and phonestate
        // with its phonetime, each written by its own save method.
        StringBuilder message_stat = new StringBuilder();
        message_stat.append("create table if not exists ");
        message_stat.append(MESSAGE_STAT_TABLE_NAME);
        message_stat.append(" (  ");
        message_stat.append("id integer primary key autoincrement, ");
        message_stat.append(msgID+ "  integer, ");
        message_stat.append(stat + "  integer, ");
        message_stat.append(phonestate + "  integer, ");
        message_stat.append(time + "  text, ");
        message_stat.append(phonetime + "  text, ");
        message_stat.append(siteID + "  integer, ");
        message_stat.append(ucname + "  text " + " ) ");



        StringBuilder remind_message = new StringBuilder();
        remind_message.append(" create table if not exists ");
        remind_message.append(REMIND_MSG_TABLE_NAME);
        remind_message.append(" ( ");
        remind_message.append("id " + " integer primary key autoincrement, ");
        remind_message.append(msgID+ "  integer, ");
        remind_message.append(userID + "  integer, ");
        remind_message.append(content + "  text, ");
        remind_message.append(date + "  text, ");
        remind_message.append(ucname + "  text, ");
        remind_message.append(stat + "  integer " + " ) ");

        // All four statements share one try block, so if one execSQL throws, the statements after
        // it are not run and the error is only logged.
        try {
            LogUtil.I(TAG,sites.toString());
            LogUtil.I(TAG,message.toString());
            LogUtil.I(TAG,message_stat.toString());
            LogUtil.I(TAG,remind_message.toString());
            db.execSQL(sites.toString());
            db.execSQL(message.toString());
            db.execSQL(message_stat.toString());
            db.execSQL(remind_message.toString());
        } catch (Exception e) {
            LogUtil.I(TAG, "创建数据库错误");
        }
        return;
    }

    /**
     * Inserts one sites row per SiteInfo; the user column is filled from getEncryptUsername, not
     * from the ucname argument.
     */
    public void saveSites(List<SiteInfo> list,String ucname) {
        try {

            // A null or empty list returns before the database manager is fetched.
            if( list == null || list.isEmpty() ){
                LogUtil.I(TAG,"params is null");
                return;
            }

            CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();

            List<ContentValues> contentValues = new ArrayList<ContentValues>();
            for (SiteInfo site : list) {
                ContentValues value = new ContentValues();
                value.put(BusinessBridgeDao.siteID,site.getSiteid());
                value.put(BusinessBridgeDao.siteURL,getEncryptSiteurl(site.getUrl()));
                // A missing count is stored as 0 so the column never holds null from this path.
                value.put(BusinessBridgeDao.count, site.getCount() == null ?  0: site.getCount());
                value.put(BusinessBridgeDao.ucname,getEncryptUsername());
                contentValues.add(value);
            }

            // All rows go to insertData in one call with the full list; any exception from it is
            // printed and the method returns normally.
            dataBaseManager.insertData(BusinessBridgeDao.SITES_TABLE_NAME, "id", contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取已经存在的msgid
     *
     * @param msgIDs
     * @param siteID
     * @param ucname
     * @return
     */
    public Map<Long, Boolean> getExistedMessage(List<Long> msgIDs, Long siteID, String ucname) {
        Map<Long, Boolean> result = new HashMap<Long, Boolean>();

        // Null arguments give an empty map, which callers treat as meaning that no ID is stored
        // yet.
        if (msgIDs == null || siteID == null || ucname == null) {
            return result;
        }
        // Utils.convertToInSql turns the ID list into the text placed inside in ( ... ); a null
        // result ends the lookup with an empty map.
        String insql = Utils.convertToInSql(msgIDs);
        if (insql == null) {
            return result;
        }

        CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();

        Cursor cursor = null;
        // siteID is joined into the SQL as a number while the encrypted user name is bound as the
        // single ? argument.
        String sql = "select " + msgID + " from " + MESSAGE_TABLE_NAME + " where " + BusinessBridgeDao.siteID + " = " + siteID + " and " + BusinessBridgeDao.ucname + "= "
                + "?" + "  and " + msgID + " "
                + "in ( " + insql + " ) ";
        LogUtil.I(TAG, sql);
        try {
            // Only rows tagged with the current user's encrypted name match; the ucname argument
            // is only checked for null.
            cursor =dataBaseManager.queryData(sql,new String[]{getEncryptUsername()});
            while (cursor.moveToNext()) {
                Long tempMsgID = cursor.getLong(0);
                LogUtil.I(TAG, "msgID := " + tempMsgID + "  stat :=" + true);
                // Each stored ID maps to true and absent IDs get no entry; for IDs [5, 6, 7] with
                // rows for 5 and 7 the map is {5=true, 7=true}, and callers test get(id) != null.
                result.put(tempMsgID, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * Inserts the messages of one site that are not stored yet and returns how many rows it
     * inserted; for three messages where one is already stored it returns 2.
     */
    public Long saveMessage(List<Message> list,String ucname,Long siteId) {
        Long count = 0L;
        try {
            if (list == null || list.isEmpty()) {
                return count;
            }

            List<Long> msgIDList = new ArrayList<Long>();
            for (Message msg : list) {
                msgIDList.add(msg.getMsgID());
            }


            // The lookup is made once before the loop, so two messages with the same new ID in one
            // list are both inserted.
            Map<Long, Boolean> existedMessage = getExistedMessage(msgIDList, siteId, ucname);
            CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();

            for (Message msg : list) {
                Long ID = msg.getMsgID();

                // A stored ID is skipped and not counted.
                if( existedMessage != null && existedMessage.get(ID) != null ){
                    LogUtil.I(TAG, "already in db. msgid:=" + ID);
                    continue;
                }

                ContentValues value = new ContentValues();

                value.put(BusinessBridgeDao.msgID, msg.getMsgID());
                value.put(BusinessBridgeDao.time, msg.getTime());

                value.put(BusinessBridgeDao.location, getEncryptLocation(msg.getLocation()));
                value.put(BusinessBridgeDao.content, getEncryptContent(msg.getContent()));
                // Phone numbers and options are joined with & before encryption and split on &
                // when read back.
                value.put(BusinessBridgeDao.phone, getEncryptPhone(Message.convertArrayToStr(msg.getPhone(), "&")));
                value.put(BusinessBridgeDao.opt, getEncryptOpt(Message.convertArrayToStr(msg.getOpt(), "&")));
                value.put(BusinessBridgeDao.guestName, getEncryptGuestname(msg.getGuestName()));

                // Every row gets the siteId argument, not the site ID inside each Message.
                value.put(BusinessBridgeDao.siteID, siteId);
                value.put(BusinessBridgeDao.ucname, getEncryptUsername());

                dataBaseManager.insertData(BusinessBridgeDao.MESSAGE_TABLE_NAME, "id", value);
                count++;
            }

        } catch (Exception e) {
            // An exception during the loop stops it; rows inserted before it stay and the count
            // returned includes only them.
            e.printStackTrace();
        }
        return count;
    }


    /**
     * Records a status row for a message once: if a row for this site, user and message already
     * exists, nothing is written.
     */
    public void saveMessageStat(Long msgID, Long siteID) {
        if (msgID == null || siteID == null) {
            return ;
        }

        CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();

        Cursor cursor = null;

        // All three values are bound as ? arguments, with siteID and msgID passed as their decimal
        // strings.
        String sql = " select " + BusinessBridgeDao.msgID + " from " + BusinessBridgeDao.MESSAGE_STAT_TABLE_NAME + " where " + BusinessBridgeDao.siteID
                + " = ? and " + BusinessBridgeDao.ucname + " = ? and " + BusinessBridgeDao.msgID + " = ? ";
        LogUtil.I(TAG, sql);
        try {
            cursor = dataBaseManager.queryData(sql, new String[]{String.valueOf(siteID),
                    getEncryptUsername(), String.valueOf(msgID)});

            while (cursor.moveToNext()) {
                Long tempMsgId = cursor.getLong(0);
                // Any returned row means the status exists, so the method returns without
                // inserting; the finally block still closes the cursor.
                if (tempMsgId != null && tempMsgId.longValue() == msgID.longValue()) {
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

        ContentValues value = new ContentValues();
        value.put(BusinessBridgeDao.msgID, msgID);
        value.put(BusinessBridgeDao.siteID, siteID);
        // New rows get stat 2 and the current time; phonestate and phonetime stay empty until
        // saveMessagePhoneState writes them.
        value.put(BusinessBridgeDao.stat, 2);

        // With hh the hour is on a 12-hour clock and the pattern has no AM/PM field, so 14:05:09
        // and 02:05:09 produce the same text.
        String timet = DateUtil.formatWithPattern("yyyy-MM-dd hh:mm:ss");
        LogUtil.I("TIME", timet);
        value.put(BusinessBridgeDao.time, timet);

        value.put(BusinessBridgeDao.ucname, getEncryptUsername());

        dataBaseManager.insertData(BusinessBridgeDao.MESSAGE_STAT_TABLE_NAME, "id", value);

    }


    /**
     * Sets phonestate to 2 and stamps phonetime for one message, updating the existing status row
     * when there is one and inserting a new row otherwise.
     */
    public void saveMessagePhoneState(Long msgID, Long siteID) {
        LogUtil.I(TAG, "msgID==" + msgID);
        LogUtil.I(TAG, "siteID==" + siteID);
        // Besides null, -1 for either ID is turned away, since -1 is the value used here for no
        // message or site.
        if (msgID == null || siteID == null
                || msgID.longValue() == -1L || siteID.longValue() == -1L) {
            return;
        }

        CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();

        Cursor cursor = null;

        String sql = " select " + BusinessBridgeDao.msgID + " from " + BusinessBridgeDao.MESSAGE_STAT_TABLE_NAME + " where " + BusinessBridgeDao.siteID
                + "= ? and " + BusinessBridgeDao.ucname + " = ? and " + BusinessBridgeDao.msgID + "= ? ";
        LogUtil.I(TAG, sql);
        try {
            cursor = dataBaseManager.queryData(sql, new String[]{String.valueOf(siteID),
                    getEncryptUsername(), String.valueOf(msgID)});
            while (cursor.moveToNext()) {
                Long tempMsgId = cursor.getLong(0);
                // A matching row leads to an update of that row and an early return, so the insert
                // at the end runs only when no row was found.
                if (tempMsgId != null && tempMsgId.longValue() == msgID.longValue()) {
                    LogUtil.I(TAG, "msgID already exists in db ");
                    ContentValues values = new ContentValues();
                    values.put(BusinessBridgeDao.phonestate, 2);

                    Date date = new Date();
                    String currentTime = null;
                    // hh is the 12-hour hour with no AM/PM marker, so a time of 14:05:09 is stored
                    // as 02:05:09.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");//设置日期格式
                    currentTime = sdf.format(date); // new Date()为获取当前系统时间

                    LogUtil.I("TIME", currentTime);
                    values.put(BusinessBridgeDao.phonetime, currentTime);

                    // Inside this method ucname is the static column name, so the where clause
                    // matches on site, encrypted user and message ID, the same filter as the
                    // select above.
                    int count = dataBaseManager.updateData(BusinessBridgeDao.MESSAGE_STAT_TABLE_NAME, values, BusinessBridgeDao.siteID + "= ? and " + ucname
                                    + " = ? and " + BusinessBridgeDao.msgID + " = ? ",
                            new String[]{String.valueOf(siteID), getEncryptUsername(), String.valueOf(msgID)});

                    LogUtil.I(TAG, "count===========" + count);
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

        // Insert path for a message with no status row yet; stat and time are left empty here and
        // only saveMessageStat fills them.
        ContentValues value = new ContentValues();
        value.put(BusinessBridgeDao.msgID, msgID);
        value.put(BusinessBridgeDao.siteID, siteID);
        value.put(BusinessBridgeDao.phonestate, 2);

        Date date = new Date();
        String currentTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");//设置日期格式
        currentTime = sdf.format(date); // new Date()为获取当前系统时间

        LogUtil.I("TIME", currentTime);
        value.put(BusinessBridgeDao.phonetime, currentTime);
        value.put(BusinessBridgeDao.ucname, getEncryptUsername());

        dataBaseManager.insertData(BusinessBridgeDao.MESSAGE_STAT_TABLE_NAME, "id", value);

    }


    /**
     * Returns the stat value of each message ID that has a status row for this site and the
     * current user; IDs without a row are absent from the map.
     */
    public Map<Long, Integer> getMessageStat(List<Long> msgIDs, Long siteID, String ucname) {

        Map<Long, Integer> result = new HashMap<Long, Integer>();

        if (msgIDs == null || siteID == null || ucname == null) {
            return result;
        }
        try {
            // A null IN list from Utils.convertToInSql returns the empty map before any query is
            // run.
            String insql = Utils.convertToInSql(msgIDs);
            if (insql == null) {
                return result;
            }

            CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();

            Cursor cursor = null;
            // siteID is joined in as a number and only the encrypted user name is bound; the stat
            // column name comes from the static field because the local stat is declared later
            // inside the loop.
            String sql = "select " + msgID + "," + stat + " from " + BusinessBridgeDao.MESSAGE_STAT_TABLE_NAME + " where " + BusinessBridgeDao.siteID
                    + "= " + siteID + " and " + BusinessBridgeDao.ucname + " = ? "
                    + " and " + msgID + " "
                    + "in ( " + insql + " ) ";
            LogUtil.I(TAG, sql);

            try {
                cursor = dataBaseManager.queryData(sql, new String[]{getEncryptUsername()});
                while (cursor.moveToNext()) {
                    Long msgid = cursor.getLong(0);
                    // getInt reads the second selected column, the stat column.
                    Integer stat = cursor.getInt(1);
                    LogUtil.I(TAG, "insql :=" + insql + " msgID := " + msgid + "  stat :=" + stat);
                    result.put(msgid, stat);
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
        return result;
    }


    /**
     * Same lookup as getMessageStat but returns phonestate, the flag written by
     * saveMessagePhoneState.
     */
    public Map<Long, Integer> getMessagePhonoeState(List<Long> msgIDs, Long siteID, String ucname) {

        Map<Long, Integer> result = new HashMap<Long, Integer>();

        if (msgIDs == null || siteID == null || ucname == null) {
            return result;
        }
        try {
            String insql = Utils.convertToInSql(msgIDs);
            if (insql == null) {
                return result;
            }

            CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();

            Cursor cursor = null;
            // The select list is msgID then phonestate, so index 0 is the ID and index 1 the flag.
            String sql = "select " + msgID + ", " + phonestate + " from " + BusinessBridgeDao.MESSAGE_STAT_TABLE_NAME + " where " + BusinessBridgeDao.siteID
                    + "= " + siteID + " and " + BusinessBridgeDao.ucname + " = ? "
                    + " and " + msgID + " "
                    + "in ( " + insql + " ) ";

            LogUtil.I(TAG, sql);

            try {
                cursor = dataBaseManager.queryData(sql, new String[]{getEncryptUsername()});
                while (cursor.moveToNext()) {
                    Long msgid = cursor.getLong(0);
                    Integer stat = cursor.getInt(1);
                    LogUtil.I(TAG, "insql :=" + insql + " msgID := " + msgid + "  phonestate :=" + stat);
                    result.put(msgid, stat);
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
        return result;

    }


    /**
     * Deletes the sites row for one site of the current user; the user filter comes from
     * getEncryptUsername, not from the ucname argument.
     */
    public void deleteSites(String ucname,Long siteID){
        try {
            CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();
            String sql = BusinessBridgeDao.ucname + " = ? and " + BusinessBridgeDao.siteID + " = ? ";
            LogUtil.I(TAG, sql);
            dataBaseManager.deleteData(BusinessBridgeDao.SITES_TABLE_NAME, sql, new String[]{getEncryptUsername(), String.valueOf(siteID)});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every sites row tagged with the current user's encrypted name, leaving other users'
     * rows.
     */
    public void deleteAllSites(String ucname){
        try {
            ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager().deleteData(BusinessBridgeDao.SITES_TABLE_NAME,  BusinessBridgeDao.ucname + " = ?", new String[]{getEncryptUsername()});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Deletes all of the current user's stored messages for one site; status rows in the status
     * table are not touched.
     */
    public void deleteMessageBy(Long siteID,String ucname){
        try {
            if( siteID == null || ucname == null ){
                return;
            }

            CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();
            String sql =  BusinessBridgeDao.ucname + "= ? and " + BusinessBridgeDao.siteID + "= ?";
            LogUtil.I(TAG,sql);
            dataBaseManager.deleteData(BusinessBridgeDao.MESSAGE_TABLE_NAME,sql, new String[]{getEncryptUsername(),String.valueOf(siteID)});
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Deletes the current user's messages of siteID whose ID is below msgid.
     */
    public void deleteOlderMessageFrom(Long siteID, Long msgid) {
        try {
            if (siteID == null || msgid == null) {
                return;
            }

            CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();
            // The strict < keeps the row whose ID equals msgid; with stored IDs 3, 7 and 9 and
            // msgid 7, only 3 is deleted.
            String sql = BusinessBridgeDao.siteID + " = ? and " + BusinessBridgeDao.ucname
                    + " = ? and " + BusinessBridgeDao.msgID + " < ?";
            dataBaseManager.deleteData(BusinessBridgeDao.MESSAGE_TABLE_NAME, sql, new String[]{
                    String.valueOf(siteID), getEncryptUsername(), String.valueOf(msgid)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes each response's message count into the sites rows for its site ID.
     */
    public void updateSitesCount(List<GetNewMsgCountResponse> list) {
        try {
            if( list == null || list.isEmpty() ){
                LogUtil.I(TAG,"params is null");
                return;
            }

            CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();

            for (GetNewMsgCountResponse countResponse : list) {
                ContentValues value = new ContentValues();
                value.put(BusinessBridgeDao.count,countResponse.getMsg_cnt());
                // The where clause filters on site ID alone, so the count is written to every
                // sites row with that ID whatever user it belongs to.
                String where = BusinessBridgeDao.siteID + "=?" ;
                String[] whereArg = new String[]{String.valueOf(countResponse.getSite_id())};
                dataBaseManager.updateData(BusinessBridgeDao.SITES_TABLE_NAME,value,where,whereArg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * get site list
     * @return
     */
    public List<SiteInfo> getSiteList(String ucname) {
        // Returns the current user's sites with decrypted URLs; a null or empty ucname gives an
        // empty list without a query.
        List<SiteInfo> list = new ArrayList<SiteInfo>();

        if (ucname == null || ucname.equals("")) {
            return list;
        }

        Cursor cursor = null;
        String sql = "select * from " + BusinessBridgeDao.SITES_TABLE_NAME + " where " + BusinessBridgeDao.ucname + " = ? ";
        LogUtil.I(TAG, sql);
        try {
            CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();
            // The encrypted current user name is the only bound argument; the ucname parameter
            // only guards against null or empty.
            cursor =dataBaseManager.queryData(sql,new String[]{getEncryptUsername()});
            while (cursor.moveToNext()) {
                SiteInfo siteInfo = new SiteInfo();
                // Indexes 1 to 3 follow the sites column order from createTables_businessBridge:
                // siteID, siteURL, count.
                siteInfo.setSiteid(cursor.getLong(1));
                siteInfo.setUrl(getDecryptSiteurl(cursor.getString(2)));
                siteInfo.setCount(cursor.getLong(3));
                list.add(siteInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns up to count messages of one site for the current user, newest first; maxMsgID -1
     * means no lower bound.
     */
    public List<Message> getNewMsg(Long siteID, Long maxMsgID, Long count) {
        List<Message> list = new ArrayList<Message>();
        if (siteID == null || maxMsgID == null || count == null) {
            return list;
        }
        try {
            String sql = "";
            String[] params = null;
            // With no lower bound the query returns the count highest IDs; for IDs 1 to 10 and
            // count 3 that is 10, 9, 8.
            if (maxMsgID.longValue() == -1L) {
                sql = "select * from " + BusinessBridgeDao.MESSAGE_TABLE_NAME + " where " + BusinessBridgeDao.siteID
                        + " = ? and " + BusinessBridgeDao.ucname + " = ? order by " + msgID + " desc limit 0, ? ";
                LogUtil.I(TAG, sql);
                params= new String[]{String.valueOf(siteID),getEncryptUsername(), String.valueOf(count)};
            } else {
                // Sorting is descending, so the result is the highest IDs above maxMsgID, not the
                // ones right after it: for IDs 1 to 10, maxMsgID 3 and count 2 it returns 10 and
                // 9.
                sql = "select * from " + BusinessBridgeDao.MESSAGE_TABLE_NAME + " where " + BusinessBridgeDao.siteID
                        + "= ? and " + msgID + "> ? and " + BusinessBridgeDao.ucname + " = ? order by " + msgID + " desc limit 0, ? ";
                LogUtil.I(TAG, sql);
                params= new String[]{String.valueOf(siteID), String.valueOf(maxMsgID),getEncryptUsername(), String.valueOf(count)};
            }

            CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();
            Cursor cursor = null;
            try {
                // The count is bound as text for limit 0, ?, so at most count rows come back and
                // the offset is always 0.
                cursor =dataBaseManager.queryData(sql,params);
                while (cursor.moveToNext()) {
                    Message msg = new Message();
                    // Columns are read by position, following the message table layout, so a
                    // select * over a reordered table would mix up fields.
                    msg.setMsgID(cursor.getLong(1));
                    msg.setTime(cursor.getString(2));
                    msg.setLocation(getDecryptLocation(cursor.getString(3)));
                    msg.setContent(getDecryptContent(cursor.getString(4)));
                    // If decryption fails the helper returns the empty string and split gives an
                    // array holding one empty string, not an empty array.
                    msg.setPhone(getDecryptPhone(cursor.getString(5)).split("&"));
                    msg.setOpt(getDecryptOpt(cursor.getString(6)).split("&"));
                    msg.setGuestName(getDecryptGuestname(cursor.getString(7)));
                    // siteID is taken from the argument, since every returned row matched it.
                    msg.setSiteID(siteID);
                    list.add(msg);
                }
            }catch (Exception e){
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * Returns the highest stored message ID of a site for the current user, or -1 when there is
     * none.
     */
    public Long getNewestMsgID(Long siteID, String ucname) {
        Long result = -1L;
        if (siteID == null || ucname == null) {
            return result;
        }

        Cursor cursor = null;

        // The subquery picks MAX(msgID) for the same site and user, and the outer query returns
        // rows with that ID; the user and site are bound twice, once per level.
        String sql = "select " + msgID + " " + "from " + BusinessBridgeDao.MESSAGE_TABLE_NAME +
                " where " + BusinessBridgeDao.siteID + "= ? and " + BusinessBridgeDao.ucname + "= ? and " +
                msgID + " = ( select MAX(" + msgID + ") from " +
                BusinessBridgeDao.MESSAGE_TABLE_NAME +
                " where " + BusinessBridgeDao.siteID + "= ? and " + BusinessBridgeDao.ucname + " = ? )";
        LogUtil.I(TAG, sql);
        try {
            CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();
            cursor =dataBaseManager.queryData(sql,new String[]{String.valueOf(siteID), getEncryptUsername(), String.valueOf(siteID), getEncryptUsername()});
            // If several rows share the maximum ID, each pass overwrites result with the same
            // value.
            while (cursor.moveToNext()) {
                result = cursor.getLong(0);
            }
            // No matching row leaves result at -1 and a stored maximum of 0 is also reported as
            // -1, so callers can pass the value straight to getNewMsg as no bound.
            if (result != null && result != 0L) {
                return result;
            } else {
                return -1L;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns up to count messages of one site below minMsgID, newest first; minMsgID -1 means
     * start from the newest stored message.
     */
    public List<Message> getOldMsg(Long siteID,Long minMsgID, Long count,String ucname) {
        List<Message> list = new ArrayList<Message>();
        if (siteID == null || minMsgID == null || count == null || ucname == null) {
            return list;
        }
        try {
            String sql = "";
            String[] params = null;
            // With -1 this is the same query as the no-bound case in getNewMsg.
            if (minMsgID.longValue() == -1L) {
                sql = "select * from " + BusinessBridgeDao.MESSAGE_TABLE_NAME + " where " + BusinessBridgeDao.siteID
                        + " = ? and " + BusinessBridgeDao.ucname + "= ? " + "order by " + msgID + " desc limit 0, ? ";
                LogUtil.I(TAG, sql);
                params= new String[]{String.valueOf(siteID),getEncryptUsername(), String.valueOf(count)};
            } else {
                // Descending order makes this page backwards: for IDs 1 to 10, minMsgID 8 and
                // count 3 it returns 7, 6, 5, and passing 5 next time continues with 4, 3, 2.
                sql = "select * from " + BusinessBridgeDao.MESSAGE_TABLE_NAME + " where " + BusinessBridgeDao.siteID
                        + " = ? and " + msgID + "< ? and " + BusinessBridgeDao.ucname + " = ? order by " + msgID + " desc limit 0, ? ";
                LogUtil.I(TAG, sql);
                params= new String[]{String.valueOf(siteID), String.valueOf(minMsgID), getEncryptUsername(), String.valueOf(count)};
            }

            CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();

            Cursor cursor = null;

            try {
                cursor =dataBaseManager.queryData(sql,params);
                while (cursor.moveToNext()) {
                    Message msg = new Message();
                    msg.setMsgID(cursor.getLong(1));

                    msg.setTime(cursor.getString(2));

                    msg.setLocation(getDecryptLocation(cursor.getString(3)));
                    msg.setContent(getDecryptContent(cursor.getString(4)));
                    // Phone and option strings are split on & back into arrays, mirroring the join
                    // done when saving.
                    msg.setPhone(getDecryptPhone(cursor.getString(5)).split("&"));
                    msg.setOpt(getDecryptOpt(cursor.getString(6)).split("&"));
                    msg.setGuestName(getDecryptGuestname(cursor.getString(7)));

                    msg.setSiteID(siteID);
                    list.add(msg);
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

        return list;
    }

    /**
     * Inserts messages that may belong to different sites, using each message's own siteID for
     * both the duplicate check and the stored row; nothing is returned.
     */
    public void saveMessage(List<Message> list,String ucname) {

        try {
            if (list == null || list.isEmpty()) {
                return;
            }

            // Each message is checked against the stored rows of its own siteID.
            Long siteID = list.get(0).getSiteID();

            // One ID list holds the IDs of all messages and is used for every site's lookup, so a
            // site's lookup may also ask about IDs of other sites.
            List<Long> msgIDList = new ArrayList<Long>();
            for (Message msg : list) {
                msgIDList.add(msg.getMsgID());
            }

            // The first message's site is looked up up front; its result seeds the per-site cache
            // below.
            Map<Long, Boolean> existedMessage = getExistedMessage(msgIDList,siteID,ucname);
            // Cache of existing-ID maps keyed by siteID, so each distinct site is queried at most
            // once per call.
            Map<Long, Map<Long, Boolean>> existedBySite = new HashMap<Long, Map<Long, Boolean>>();
            existedBySite.put(siteID, existedMessage);

            CIDataBaseManager dataBaseManager = ModuleProvider.getInstance(DataManager.getInstance().
                    getContext()).getDatabaseModule().getDataBaseManager();

            for (Message msg : list) {
                // A message without siteID ends the whole call: messages before it are already
                // inserted and those after it are not.
                if (msg.getSiteID() == null) {
                    LogUtil.E(TAG, "siteID is null");
                    return;
                }
                existedMessage = existedBySite.get(msg.getSiteID());
                if (existedMessage == null) {
                    // First message of a new site: its stored IDs are fetched and cached for later
                    // messages of the same site.
                    existedMessage = getExistedMessage(msgIDList, msg.getSiteID(), ucname);
                    existedBySite.put(msg.getSiteID(), existedMessage);
                }

                Long ID = msg.getMsgID();

                // An ID found for this message's site is skipped; as the maps are built before
                // inserts, repeated IDs within the list are each inserted.
                if( existedMessage != null && existedMessage.get(ID) != null ){
                    LogUtil.I(TAG, "is in db. msgid:=" + ID);
                    continue;
                }

                ContentValues value = new ContentValues();

                value.put(BusinessBridgeDao.msgID, msg.getMsgID());
                value.put(time, msg.getTime());

                value.put(BusinessBridgeDao.location, getEncryptLocation(msg.getLocation()));
                value.put(BusinessBridgeDao.content, getEncryptContent(msg.getContent()));
                value.put(BusinessBridgeDao.phone, getEncryptPhone(Message.convertArrayToStr(msg.getPhone(), "&")));
                value.put(BusinessBridgeDao.opt, getEncryptOpt(Message.convertArrayToStr(msg.getOpt(), "&")));
                value.put(BusinessBridgeDao.guestName, getEncryptGuestname(msg.getGuestName()));

                // The row is tagged with the message's own siteID and the current user's encrypted
                // name.
                value.put(BusinessBridgeDao.siteID, msg.getSiteID());
                value.put(BusinessBridgeDao.ucname, getEncryptUsername());


                dataBaseManager.insertData(BusinessBridgeDao.MESSAGE_TABLE_NAME, "id", value);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

}
