/*
 * Reads and writes the local record of calls for a user, split across a call table and a contact
 * table linked by contact id. saveCall finds or creates the contact row for the caller's phone and
 * user, then inserts a call row pointing to it; getCallList joins the two tables back into Call
 * objects of one type. Query arguments are encoded with the same Encrypt helpers and column-name
 * keys used when storing, so equality matches compare encoded values. Usernames are lowercased on
 * both paths so the encoded user ids agree.
 */
package com.baidu.lixianbao.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.businessbridge.common.Encrypt;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.lixianbao.bean.Call;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.db.CIDaoQueryStructure;
import com.baidu.wolf.sdk.pubinter.db.CIDataBaseManager;
import com.baidu.wolf.sdk.pubinter.db.IDatabaseModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线宝本地数据存取
 *
 *
 */

public class LixianbaoDao {
    
    private static final String TAG = LixianbaoDao.class.getSimpleName();
    
    /**
     * Lazily created shared instance; the DAO holds no other state.
     */
    private static LixianbaoDao instance = null;
    
    public static LixianbaoDao getInstance() {
        if (instance == null) {
            instance = new LixianbaoDao();
        }
        return instance;
    }
    
    /**
     * 查询来电列表
     *
     * @param type 来电列表类型，0--未接，1--已接
     * @param username 用户名
     * @return 来电列表
     *
     */
    public List<Call> getCallList(int type, String username) {
        // Returned even when the query fails, so callers get an empty or partial list rather than
        // an exception.
        List<Call> callList = new ArrayList<Call>();
        
        IDatabaseModule databaseModule =
                ModuleProvider.getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        
        CIDataBaseManager dbManger = databaseModule.getDataBaseManager();
        
        // Every column is prefixed with its table because both tables reuse the same short names,
        // such as 'b' for call type and contact phone. Rows are sorted by the call time column in
        // descending order.
        StringBuilder sqlSb = new StringBuilder("SELECT");
        sqlSb.append(" ").append(LixianbaoMetaData.TABLE_NAME_CALL).append(".").append(LixianbaoMetaData.TIME)
                .append(", ").append(LixianbaoMetaData.TABLE_NAME_CALL).append(".").append(LixianbaoMetaData.ORIGIN)
                .append(", ").append(LixianbaoMetaData.TABLE_NAME_CALL).append(".").append(LixianbaoMetaData.CALL_ID)
                .append(", ").append(LixianbaoMetaData.TABLE_NAME_CONTACT).append(".").append(LixianbaoMetaData.PHONE)
                .append(", ").append(LixianbaoMetaData.TABLE_NAME_CONTACT).append(".").append(LixianbaoMetaData.REGION)
                .append(", ").append(LixianbaoMetaData.TABLE_NAME_CONTACT).append(".").append(LixianbaoMetaData.NAME)
                .append(", ").append(LixianbaoMetaData.TABLE_NAME_CONTACT).append(".").append(LixianbaoMetaData.REMARK)
                .append(", ").append(LixianbaoMetaData.TABLE_NAME_CONTACT).append(".")
                .append(LixianbaoMetaData.INTENTION).append(" FROM ").append(LixianbaoMetaData.TABLE_NAME_CALL)
                .append(" INNER JOIN ").append(LixianbaoMetaData.TABLE_NAME_CONTACT).append(" ON ")
                .append(LixianbaoMetaData.TABLE_NAME_CALL).append(".").append(LixianbaoMetaData.CONTACT_ID)
                .append(" = ").append(LixianbaoMetaData.TABLE_NAME_CONTACT).append(".").append(LixianbaoMetaData.ID)
                .append(" WHERE ").append(LixianbaoMetaData.TABLE_NAME_CALL).append(".")
                .append(LixianbaoMetaData.TYPE).append("=?").append(" AND ")
                .append(LixianbaoMetaData.TABLE_NAME_CALL).append(".").append(LixianbaoMetaData.USER_ID)
                .append("=?").append(" ORDER BY ").append(LixianbaoMetaData.TABLE_NAME_CALL).append(".")
                .append(LixianbaoMetaData.TIME).append(" DESC");
        
        LogUtil.D(TAG, sqlSb.toString());
        
        // Arguments are encoded exactly as saveCall stores them, so type 0 and the lowercased
        // username match stored values; a null username throws here, before the try block.
        String[] selectionArgs =
                new String[] { Encrypt.saveIntEncrypt(LixianbaoMetaData.TYPE, type),
                        Encrypt.saveStringEncrypt(LixianbaoMetaData.USER_ID, username.toLowerCase()) };
        
        Cursor cursor = null;
        try {
            
            cursor = dbManger.queryData(sqlSb.toString(), selectionArgs);
            
            // Places the cursor before the first row so the loop's first moveToNext lands on row
            // 0.
            cursor.moveToPosition(-1);
            
            while (cursor.moveToNext()) {
                Call call = new Call();
                
                // Indexes follow the SELECT order: 0 time, 1 origin, 2 call id, 3 phone, 4 region,
                // 5 name, 6 remark, 7 intention.
                call.setDate(cursor.getLong(0));
                call.setWeb(Encrypt.getStringDecrypt(LixianbaoMetaData.REMARK, cursor.getString(1)));
                call.setId(cursor.getLong(2));
                call.setPhone(Encrypt.getStringDecrypt(LixianbaoMetaData.PHONE, cursor.getString(3)));
                call.setLocation(Encrypt.getStringDecrypt(LixianbaoMetaData.REGION, cursor.getString(4)));
                call.setName(Encrypt.getStringDecrypt(LixianbaoMetaData.NAME, cursor.getString(5)));
                call.setRemark(Encrypt.getStringDecrypt(LixianbaoMetaData.REMARK, cursor.getString(6)));
                call.setIntention(Encrypt.getIntDecrypt(LixianbaoMetaData.INTENTION, cursor.getString(7)));
                // Type is not selected; it comes from the argument, which the WHERE clause already
                // matched.
                call.setType(type);
                
                callList.add(call);
            }
            
        } catch (Exception e) {
            // Errors are only printed; rows read before the failure stay in the list.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return callList;
    }
    
    /**
     * 保存来电记录
     *
     * @param call 来电记录
     * @param username 用户名
     * @return 是否保存成功
     *
     */
    public boolean saveCall(Call call, String username) {
        
        // A null call writes nothing and reports failure.
        if (call == null) {
            return false;
        }
        
        // 数据统一保存为小写
        username = username.toLowerCase();
        
        IDatabaseModule databaseModule =
                ModuleProvider.getInstance(UmbrellaApplication.getInstance()).getDatabaseModule();
        
        CIDataBaseManager dbManger = databaseModule.getDataBaseManager();
        
        long callContactId = -1;
        
        // Looks up the existing contact by encoded phone under the same encoded user id, selecting
        // only its id.
        CIDaoQueryStructure daoQueryStructure = databaseModule.getDaoQueryStructure();
        daoQueryStructure.setTableName(LixianbaoMetaData.TABLE_NAME_CONTACT);
        
        StringBuilder selection = new StringBuilder();
        // 选择手机号码相同，用户相同
        selection.append(LixianbaoMetaData.PHONE).append("=?").append(" AND ").append(LixianbaoMetaData.USER_ID)
                .append("=?");
        
        daoQueryStructure.setSelection(selection.toString());
        
        String[] selectionArgs =
                new String[] { Encrypt.saveStringEncrypt(LixianbaoMetaData.PHONE, call.getPhone()),
                        Encrypt.saveStringEncrypt(LixianbaoMetaData.USER_ID, username) };
        daoQueryStructure.setSelectionArgs(selectionArgs);
        
        daoQueryStructure.setColumns(new String[] { LixianbaoMetaData.ID });
        
        Cursor cursor = null;
        try {
            
            cursor = dbManger.queryData(daoQueryStructure);
            
            // If several contacts match, the id from the last row wins; no match leaves -1, which
            // leads to the insert below.
            while (cursor.moveToNext()) {
                callContactId = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed lookup returns before anything is written.
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        // New caller: every contact field is stored encoded per column, and the inserted row id
        // becomes the contact id; a negative result is caught by the check further down.
        if (callContactId < 0) {
            // 联系人不存在
            ContentValues contactValues = new ContentValues();
            contactValues.put(LixianbaoMetaData.PHONE,
                    Encrypt.saveStringEncrypt(LixianbaoMetaData.PHONE, call.getPhone()));
            contactValues.put(LixianbaoMetaData.REGION,
                    Encrypt.saveStringEncrypt(LixianbaoMetaData.REGION, call.getLocation()));
            contactValues.put(LixianbaoMetaData.NAME,
                    Encrypt.saveStringEncrypt(LixianbaoMetaData.NAME, call.getName()));
            contactValues.put(LixianbaoMetaData.REMARK,
                    Encrypt.saveStringEncrypt(LixianbaoMetaData.REMARK, call.getRemark()));
            contactValues.put(LixianbaoMetaData.INTENTION,
                    Encrypt.saveIntEncrypt(LixianbaoMetaData.INTENTION, call.getIntention()));
            contactValues.put(LixianbaoMetaData.USER_ID,
                    Encrypt.saveStringEncrypt(LixianbaoMetaData.USER_ID, username));
            callContactId =
                    dbManger.insertData(LixianbaoMetaData.TABLE_NAME_CONTACT, LixianbaoMetaData.PHONE, contactValues);
        } else {
            // 联系人已存在
            
            // 未接来电时覆盖原有联系人信息
            if (call.getType() == LixianbaoMetaData.TYPE_MISSED) {
                
                // Only a missed call refreshes an existing contact, overwriting name, remark and
                // intention; phone, region and user stay as first saved. For example, a second
                // missed call from a known number replaces its remark, while a received call
                // leaves the contact untouched.
                ContentValues contactValues = new ContentValues();
                
                contactValues.put(LixianbaoMetaData.NAME,
                        Encrypt.saveStringEncrypt(LixianbaoMetaData.NAME, call.getName()));
                contactValues.put(LixianbaoMetaData.REMARK,
                        Encrypt.saveStringEncrypt(LixianbaoMetaData.REMARK, call.getRemark()));
                contactValues.put(LixianbaoMetaData.INTENTION,
                        Encrypt.saveIntEncrypt(LixianbaoMetaData.INTENTION, call.getIntention()));
                
                dbManger.updateData(LixianbaoMetaData.TABLE_NAME_CONTACT, contactValues,
                        LixianbaoMetaData.ID + "=" + callContactId, null);
            }
        }
        
        // A negative id here means inserting a new contact failed, so no call row is written.
        if (callContactId < 0) {
            // 联系人保存失败
            return false;
        }
        
        // Contact id, time and call id are stored as raw numbers, while type, origin and user id
        // are encoded; getCallList reads each back in the matching form.
        ContentValues callValues = new ContentValues();
        callValues.put(LixianbaoMetaData.TYPE,
                Encrypt.saveIntEncrypt(LixianbaoMetaData.TYPE, call.getType()));
        callValues.put(LixianbaoMetaData.CONTACT_ID, callContactId);
        callValues.put(LixianbaoMetaData.TIME, call.getDate());
        callValues.put(LixianbaoMetaData.ORIGIN,
                Encrypt.saveStringEncrypt(LixianbaoMetaData.ORIGIN, call.getWeb()));
        callValues.put(LixianbaoMetaData.CALL_ID, call.getId());
        callValues.put(LixianbaoMetaData.USER_ID,
                Encrypt.saveStringEncrypt(LixianbaoMetaData.USER_ID,username));
        long callId =
                dbManger.insertData(LixianbaoMetaData.TABLE_NAME_CALL, LixianbaoMetaData.CONTACT_ID, callValues);
        
        // Only the call insert decides the result; a contact inserted or updated above stays
        // written even when this returns false.
        if (callId > -1) {
            return true;
        }
        return false;
    }
    
}
