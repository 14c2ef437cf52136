/*
 * Reads and writes rows of the visitor table through the platform database module. Every column
 * value passes through Encrypt, with the column name as the first argument, so stored values and
 * query arguments are encoded the same way. Each instance holds one encoded uid, fixed in a
 * constructor. That uid is written into every inserted or updated row and used as a filter by
 * setAllVisitorsOffline. Writes build their values with getContentValues, while reads run a query
 * and hand the cursor to createFromCursor, which calls create per row and then closes the cursor.
 */
package com.baidu.commonlib.businessbridge.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.businessbridge.bean.Visitor;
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
 * 访客聊天dao
 */
public class VisitorDao {
    /**
     * Encoded account id for the UID column, set once per instance and copied as-is into rows and
     * filters.
     */
    private String uid;
    
    public VisitorDao() {
        // Long.parseLong throws NumberFormatException for a missing (null) or non-numeric
        // ucid_key, which sends control to the catch below.
        try {
            uid = Encrypt.saveLongEncrypt(VisitorMetaData.UID, Long.parseLong(Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "ucid_key")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Falls back to id 1 so uid is never left null after construction.
            uid = Encrypt.saveLongEncrypt(VisitorMetaData.UID, 1L);
        }
    }
    
    public VisitorDao(long id) {
        // Uses the given id instead of the stored preference, so one app can hold DAOs for
        // different accounts.
        uid = Encrypt.saveLongEncrypt(VisitorMetaData.UID, id);
    }
    
    /**
     * Closes the cursor if it is non-null and still open; any exception is printed and swallowed,
     * so callers in finally blocks never throw from here.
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
     * Maps the current cursor row to a Visitor without moving the cursor; each column is looked up
     * by name and decoded with the Encrypt method matching its type. The uid comes from this
     * instance's field, not from the row.
     */
    public Visitor create(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        
        Visitor visitor = new Visitor();
        visitor.setBid(Encrypt.getLongDecrypt(VisitorMetaData.BID, cursor.getString(cursor.getColumnIndex(VisitorMetaData.BID))));
        visitor.setSiteid(Encrypt.getIntDecrypt(VisitorMetaData.SITEID, cursor.getString(cursor.getColumnIndex(VisitorMetaData.SITEID))));
        visitor.setSeq(Encrypt.getIntDecrypt(VisitorMetaData.SEQ, cursor.getString(cursor.getColumnIndex(VisitorMetaData.SEQ))));
        visitor.setWordType(Encrypt.getIntDecrypt(VisitorMetaData.WORDTYPE, cursor.getString(cursor.getColumnIndex(VisitorMetaData.WORDTYPE))));
        visitor.setFromSite(Encrypt.getStringDecrypt(VisitorMetaData.FROMSITE, cursor.getString(cursor.getColumnIndex(VisitorMetaData.FROMSITE))));
        visitor.setSrcWord(Encrypt.getStringDecrypt(VisitorMetaData.SRCWORD, cursor.getString(cursor.getColumnIndex(VisitorMetaData.SRCWORD))));
        visitor.setRegion(Encrypt.getStringDecrypt(VisitorMetaData.REGION, cursor.getString(cursor.getColumnIndex(VisitorMetaData.REGION))));
        visitor.setInsite(Encrypt.getStringDecrypt(VisitorMetaData.INSITE, cursor.getString(cursor.getColumnIndex(VisitorMetaData.INSITE))));
        visitor.setTitle(Encrypt.getStringDecrypt(VisitorMetaData.TITLE, cursor.getString(cursor.getColumnIndex(VisitorMetaData.TITLE))));
        visitor.setStatus(Encrypt.getIntDecrypt(VisitorMetaData.STATUS, cursor.getString(cursor.getColumnIndex(VisitorMetaData.STATUS))));
        visitor.setUid(Encrypt.getIntDecrypt(VisitorMetaData.UID, uid));
        return visitor;
    }
    
    /**
     * Collects every row from the first onward. An empty cursor yields an empty mutable list, and
     * a null cursor the immutable empty list. The cursor is closed in finally even if create
     * throws, so it cannot be reused after this call.
     */
    public List<Visitor> createFromCursor(Cursor cursor) {
        if (cursor == null) {
            return Collections.emptyList();
        }
        
        List<Visitor> result = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                	result.add(create(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
        	close(cursor);
        }
        return result;
    }
    
    public void deleteVisitorById(long bid) {
        String selection = VisitorMetaData.BID + "=?";
        // The bid is encoded the same way getContentValues stores BID, so the text comparison can
        // match stored rows.
        String[] selectionArgs = { Encrypt.saveLongEncrypt(VisitorMetaData.BID, bid)};
        IDatabaseModule databaseModule = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
        CIDataBaseManager dataBaseManager = databaseModule.getDataBaseManager();
        dataBaseManager.deleteData(VisitorMetaData.TABLE_NAME, selection, selectionArgs);
        
    }
    
    /**
     * Encodes each Visitor field under its column name. The UID column gets this instance's
     * already encoded uid rather than anything from the visitor.
     */
    public ContentValues getContentValues(Visitor visitor) {
        ContentValues values = new ContentValues();
        values.put(VisitorMetaData.BID, Encrypt.saveLongEncrypt(VisitorMetaData.BID, visitor.getBid()));
        values.put(VisitorMetaData.SITEID, Encrypt.saveIntEncrypt(VisitorMetaData.SITEID, visitor.getSiteid()));
        values.put(VisitorMetaData.SEQ, Encrypt.saveIntEncrypt(VisitorMetaData.SEQ, visitor.getSeq()));
        values.put(VisitorMetaData.WORDTYPE, Encrypt.saveIntEncrypt(VisitorMetaData.WORDTYPE, visitor.getWordType()));
        values.put(VisitorMetaData.FROMSITE, Encrypt.saveStringEncrypt(VisitorMetaData.FROMSITE, visitor.getFromSite()));
        values.put(VisitorMetaData.SRCWORD, Encrypt.saveStringEncrypt(VisitorMetaData.SRCWORD, visitor.getSrcWord()));
        values.put(VisitorMetaData.REGION, Encrypt.saveStringEncrypt(VisitorMetaData.REGION, visitor.getRegion()));
        values.put(VisitorMetaData.INSITE, Encrypt.saveStringEncrypt(VisitorMetaData.INSITE, visitor.getInsite()));
        values.put(VisitorMetaData.TITLE, Encrypt.saveStringEncrypt(VisitorMetaData.TITLE, visitor.getTitle()));
        values.put(VisitorMetaData.STATUS, Encrypt.saveIntEncrypt(VisitorMetaData.STATUS, visitor.getStatus()));
        values.put(VisitorMetaData.UID, uid);
        return values;
    }
    
    /**
     * Returns all rows with the given encoded bid: several if the same bid was inserted more than
     * once, an empty list if none. The structure is filled before queryData, and createFromCursor
     * closes the cursor.
     */
    public List<Visitor> getVisitorById(long bid) {
        IDatabaseModule databaseModule = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
        CIDataBaseManager dataBaseManager = databaseModule.getDataBaseManager();
        CIDaoQueryStructure structure = databaseModule.getDaoQueryStructure();
        
        structure.setTableName(VisitorMetaData.TABLE_NAME);
        structure.setSelection(VisitorMetaData.BID + "=? ");
        structure.setSelectionArgs(new String[]{Encrypt.saveLongEncrypt(VisitorMetaData.BID, bid)});
        Cursor cursor = dataBaseManager.queryData(structure);
        return createFromCursor(cursor);
    }
    
    public Long insertVisitor(Visitor visitor) {
    	IDatabaseModule databaseModule = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
        CIDataBaseManager dataBaseManager = databaseModule.getDataBaseManager();
        // Always inserts a new row, even when a row with the same bid exists; the module's
        // insertData result is returned unchanged.
        return dataBaseManager.insertData(VisitorMetaData.TABLE_NAME, null, getContentValues(visitor));
    }
    
    /**
     * Sets STATUS to 5 for this uid's rows whose STATUS equals the encoded 1. Both filter values
     * are encoded because the columns hold encoded text.
     */
    public Boolean setAllVisitorsOffline() {
    	ContentValues contentValues = new ContentValues();
    	contentValues.put(VisitorMetaData.STATUS, Encrypt.saveIntEncrypt(VisitorMetaData.STATUS, 5));
        String selection = VisitorMetaData.UID + " = ? and " + VisitorMetaData.STATUS + " = ? ";
        String[] selectionArgs = new String[] { uid, Encrypt.saveLongEncrypt(VisitorMetaData.STATUS, 1L) };
        IDatabaseModule databaseModule = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
        CIDataBaseManager dataBaseManager = databaseModule.getDataBaseManager();
        long result = dataBaseManager.updateData(VisitorMetaData.TABLE_NAME, contentValues, selection, selectionArgs);
        // Any non-negative count, including zero matching rows, is reported as true.
        return result >= 0;
    }
    
    /**
     * Overwrites every column, BID included, of rows matching bid. If visitor carries a different
     * bid, the row moves to that bid.
     */
    public Boolean updateVisitor(long bid, Visitor visitor) {
        ContentValues contentValues = getContentValues(visitor);
        String selection = VisitorMetaData.BID + " = ? ";
        String[] selectionArgs = new String[]{Encrypt.saveLongEncrypt(VisitorMetaData.BID, bid)};
        IDatabaseModule databaseModule = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
        CIDataBaseManager dataBaseManager = databaseModule.getDataBaseManager();
        long result = dataBaseManager.updateData(VisitorMetaData.TABLE_NAME, contentValues, selection, selectionArgs);
        return result >= 0;
    }
    
    /**
     * Changes only STATUS for rows with that bid; like the other updates, it returns true even
     * when no row matched.
     */
    public Boolean updateVisitorStatus(long bid, int status) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(VisitorMetaData.STATUS, Encrypt.saveIntEncrypt(VisitorMetaData.STATUS, status));
        String selection = VisitorMetaData.BID + " = ? ";
        String[] selectionArgs = new String[] { Encrypt.saveLongEncrypt(VisitorMetaData.BID, bid) };
        IDatabaseModule databaseModule = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule();
        CIDataBaseManager dataBaseManager = databaseModule.getDataBaseManager();
        long result = dataBaseManager.updateData(VisitorMetaData.TABLE_NAME, contentValues, selection, selectionArgs);
        return result >= 0;
    }
}
