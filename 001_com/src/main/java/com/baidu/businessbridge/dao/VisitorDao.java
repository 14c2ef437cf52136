/*
 * Stores, reads, updates and deletes visitor rows in the visitor table through the database module
 * obtained from ModuleProvider. Every column value is encrypted with Encrypt, using the column
 * name as key, before it is written or used as a query argument, and decrypted again when rows are
 * read back. Each instance fixes a user id, encrypted once in a constructor; getContentValues
 * stamps it onto every inserted or updated row, and setAllVisitorsOffline uses it as a filter.
 * Read paths hand the query cursor to createFromCursor, which builds one Visitor per row through
 * create and then closes the cursor, so callers get a plain list.
 */
package com.baidu.businessbridge.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.businessbridge.bean.Visitor;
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

public class VisitorDao {
    /**
     * Already encrypted user id. It is written as is into the UID column and compared as is in
     * setAllVisitorsOffline, so it is encrypted with the UID key exactly once, here in the
     * constructors.
     */
    private String uid = null;

    public VisitorDao() {
        // The id comes from the stored "ucid_key" preference. Any value Long.parseLong rejects,
        // null included, throws NumberFormatException and the catch falls back to id 1, so a uid
        // is set in every case.
        try {
            uid = Encrypt.saveLongEncrypt(VisitorMetaData.UID,
                    Long.parseLong(Utils.getSharedPreferencesValue(
                            UmbrellaApplication.getInstance(), "ucid_key")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // With the fallback, all instances built without a valid preference share uid 1, and
            // their rows are matched together by setAllVisitorsOffline.
            uid = Encrypt.saveLongEncrypt(VisitorMetaData.UID, 1L);
        }
    }

    /**
     * Uses the given id directly and skips the preference lookup; the id is not range-checked.
     */
    public VisitorDao(long id) {
        uid = Encrypt.saveLongEncrypt(VisitorMetaData.UID, id);
    }
    
    /**
     * Overwrites only the status column of rows whose bid matches. The bid is encrypted with the
     * BID key because the column holds the encrypted form written by getContentValues; a plain
     * value would match nothing. False is returned only for a negative row count, so an unknown
     * bid (0 rows updated) still gives true.
     */
    public Boolean updateVisitorStatus(long bid, int status) {
        ContentValues cv = new ContentValues();
        cv.put(VisitorMetaData.STATUS, Encrypt.saveIntEncrypt(VisitorMetaData.STATUS, status));
        String[] ids = { Encrypt.saveLongEncrypt(VisitorMetaData.BID, bid) };
        IDatabaseModule databaseModule = ModuleProvider.getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        int rows = databaseModule.getDataBaseManager()
                .updateData(VisitorMetaData.TABLE_NAME, cv, VisitorMetaData.BID + " = ? ", ids);
        return rows < 0 ? false : true;
    }

    /**
     * Updates the stored visitor with the given bid.
     * @param _id the bid of the visitor
     * @param message the new values of the visitor
     * @return false if the update failed
     */
    public Boolean updateVisitor(long _id, Visitor message) {
        // Every column is replaced, UID included, and UID is set to this DAO's uid, not to
        // anything carried by message.
        ContentValues cv = getContentValues(message);
        String[] ids = { Encrypt.saveLongEncrypt(VisitorMetaData.BID, _id) };
        IDatabaseModule databaseModule = ModuleProvider.getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        int rows = databaseModule.getDataBaseManager().updateData(VisitorMetaData.TABLE_NAME, cv,
                VisitorMetaData.BID + " = ? ", ids);
        // As in updateVisitorStatus, a count of 0 still yields true.
        return rows < 0 ? false : true;
    }

    /**
     * Queries the visitors with the given bid.
     * @param id the bid of the visitor
     * @return the matching visitors
     */
    public List<Visitor> getVisitorById(long id) {
        IDatabaseModule databaseModule = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dman = databaseModule.getDataBaseManager();
        CIDaoQueryStructure qs = databaseModule.getDaoQueryStructure();
        qs.setTableName(VisitorMetaData.TABLE_NAME);
        // The bid is compared in its encrypted form, for the same reason as in
        // updateVisitorStatus.
        qs.setSelection(VisitorMetaData.BID + "=? ");
        String[] s = { Encrypt.saveLongEncrypt(VisitorMetaData.BID, id) };
        qs.setSelectionArgs(s);
        Cursor cursor = dman.queryData(qs);
        // createFromCursor closes the cursor, and a null cursor gives an empty list rather than
        // null.
        return createFromCursor(cursor);
    }

    /**
     * Deletes the visitors with the given bid.
     * @param id the bid of the visitor
     */
    public void deleteVisitorById(long id) {
        // The argument is encrypted for the same reason as in updateVisitorStatus; how many rows
        // were removed is not reported.
        String[] s = { Encrypt.saveLongEncrypt(VisitorMetaData.BID, id) };
        IDatabaseModule databaseModule = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getDatabaseModule();
        databaseModule.getDataBaseManager().deleteData(VisitorMetaData.TABLE_NAME,
                VisitorMetaData.BID + "=?", s);
    }

    /**
     * Inserts a visitor.
     * @param item
     * @return the result of the insert
     */
    public Long insertVisitor(Visitor item) {
        IDatabaseModule databaseModule = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getDatabaseModule();
        CIDataBaseManager dman = databaseModule.getDataBaseManager();
        // Returns insertData's result unchanged; the new row's UID is this DAO's uid.
        return dman.insertData(VisitorMetaData.TABLE_NAME, null, getContentValues(item));
    }
    
    /**
     * Sets status 5 on each row whose UID equals this DAO's uid and whose status column equals the
     * value 1 encrypted with the STATUS key. Rows of other users or with other statuses are left
     * alone. The return rule is the same as for the other updates.
     */
    public Boolean setAllVisitorsOffline() {
        ContentValues cv = new ContentValues();
        cv.put(VisitorMetaData.STATUS, Encrypt.saveIntEncrypt(VisitorMetaData.STATUS, 5));
        String ids[] = { uid, Encrypt.saveLongEncrypt(VisitorMetaData.STATUS, 1L) };
        IDatabaseModule databaseModule = ModuleProvider.getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        int rows = databaseModule.getDataBaseManager().updateData(VisitorMetaData.TABLE_NAME, cv,
                VisitorMetaData.UID + " = ? and " + VisitorMetaData.STATUS + " = ? ", ids);
        return rows < 0 ? false : true;
    }
    
    // **********TOOLS INTERFACE FOR DATABASE**********//
    public List<Visitor> createFromCursor(Cursor cursor) {
        List<Visitor> rs;
        // A null cursor gives Collections.emptyList(), which is immutable, so a caller must copy
        // the result before adding to it.
        if (cursor == null)
            rs = Collections.emptyList();
        else {
            rs = new ArrayList<Visitor>();
            try {
                // moveToFirst is false for an empty result, which leaves the list empty; otherwise
                // the rows are converted in order.
                if (cursor.moveToFirst()) {
                    do {
                        rs.add(create(cursor));
                    }while (cursor.moveToNext());
                }
            } finally {
                // Closing in finally releases the cursor even if create throws on a row; the
                // caller cannot reuse the cursor afterwards.
                close(cursor);
            }
        }
        return rs;
    }

    public Visitor create(final Cursor cursor) {
        Visitor item;
        if (cursor == null) {
            item = null;
        } else {
            item = new Visitor();
            // Each column is found by name and decrypted with the same per-column key that
            // getContentValues used to encrypt it; the two methods must keep the keys paired or
            // the values come back wrong.
            item.setBid(Encrypt.getLongDecrypt(VisitorMetaData.BID, cursor.getString(cursor.getColumnIndex(VisitorMetaData.BID))));
            item.setSiteid(Encrypt.getIntDecrypt(VisitorMetaData.SITEID, cursor.getString(cursor.getColumnIndex(VisitorMetaData.SITEID))));
            item.setSeq(Encrypt.getIntDecrypt(VisitorMetaData.SEQ, cursor.getString(cursor.getColumnIndex(VisitorMetaData.SEQ))));
            item.setWordType(Encrypt.getIntDecrypt(VisitorMetaData.WORDTYPE, cursor.getString(cursor.getColumnIndex(VisitorMetaData.WORDTYPE))));
            item.setFromSite(Encrypt.getStringDecrypt(VisitorMetaData.FROMSITE, cursor.getString(cursor.getColumnIndex(VisitorMetaData.FROMSITE))));
            item.setSrcWord(Encrypt.getStringDecrypt(VisitorMetaData.SRCWORD, cursor.getString(cursor.getColumnIndex(VisitorMetaData.SRCWORD))));
            item.setRegion(Encrypt.getStringDecrypt(VisitorMetaData.REGION, cursor.getString(cursor.getColumnIndex(VisitorMetaData.REGION))));
            item.setInsite(Encrypt.getStringDecrypt(VisitorMetaData.INSITE, cursor.getString(cursor.getColumnIndex(VisitorMetaData.INSITE))));
            item.setTitle(Encrypt.getStringDecrypt(VisitorMetaData.TITLE, cursor.getString(cursor.getColumnIndex(VisitorMetaData.TITLE))));
            item.setStatus(Encrypt.getIntDecrypt(VisitorMetaData.STATUS, cursor.getString(cursor.getColumnIndex(VisitorMetaData.STATUS))));
            // The uid is decoded from this DAO's own field, not read from the row, so every
            // Visitor built by one instance gets the same uid.
            item.setUid(Encrypt.getIntDecrypt(VisitorMetaData.UID, uid));
        }
        return item;
    }

    public ContentValues getContentValues(Visitor item) {
        ContentValues cv = new ContentValues();
        // Mirror of create: each field is encrypted with its own column's key before it is stored.
        cv.put(VisitorMetaData.BID, Encrypt.saveLongEncrypt(VisitorMetaData.BID, item.getBid()));
        cv.put(VisitorMetaData.SITEID, Encrypt.saveIntEncrypt(VisitorMetaData.SITEID, item.getSiteid()));
        cv.put(VisitorMetaData.SEQ, Encrypt.saveIntEncrypt(VisitorMetaData.SEQ, item.getSeq()));
        cv.put(VisitorMetaData.WORDTYPE, Encrypt.saveIntEncrypt(VisitorMetaData.WORDTYPE, item.getWordType()));
        cv.put(VisitorMetaData.FROMSITE, Encrypt.saveStringEncrypt(VisitorMetaData.FROMSITE, item.getFromSite()));
        cv.put(VisitorMetaData.SRCWORD, Encrypt.saveStringEncrypt(VisitorMetaData.SRCWORD, item.getSrcWord()));
        cv.put(VisitorMetaData.REGION, Encrypt.saveStringEncrypt(VisitorMetaData.REGION, item.getRegion()));
        cv.put(VisitorMetaData.INSITE, Encrypt.saveStringEncrypt(VisitorMetaData.INSITE, item.getInsite()));
        cv.put(VisitorMetaData.TITLE, Encrypt.saveStringEncrypt(VisitorMetaData.TITLE, item.getTitle()));
        cv.put(VisitorMetaData.STATUS, Encrypt.saveIntEncrypt(VisitorMetaData.STATUS, item.getStatus()));
        // The UID column takes the already encrypted uid field as it is.
        cv.put(VisitorMetaData.UID, uid);
        return cv;
    }

    /**
     * Tolerates a null or already closed cursor, and swallows any exception from close after
     * printing its stack trace.
     */
    public static void close(Cursor cursor) {
        try {
            if (cursor != null) {
                if (!cursor.isClosed())
                    cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
