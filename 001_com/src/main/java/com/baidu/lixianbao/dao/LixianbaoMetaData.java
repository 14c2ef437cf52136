/*
 * Defines the column and table names for the call and contact tables and creates both tables when
 * the database framework reports creation or a matching upgrade. As an IDataBaseChangeListener it
 * is driven by that framework: onCreate and the handled onUpgrade cases run the same
 * create-if-missing statements. The call table's contact id column holds the contact table's id,
 * which is how LixianbaoDao joins them.
 */
package com.baidu.lixianbao.dao;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.wolf.sdk.pubinter.db.IDataBaseChangeListener;

/**
 * 离线宝数据库
 *
 *
 */

public class LixianbaoMetaData implements IDataBaseChangeListener {
    /************离线宝来电表************/
    // id
    public static final String ID = "a";
    // 类型，0代表未接，1代表已接
    public static final String TYPE = "b";
    // 联系人ID
    public static final String CONTACT_ID = "c";
    // 来电时间
    public static final String TIME = "d";
    // 来源网站
    public static final String ORIGIN = "e";
    // 来电ID
    public static final String CALL_ID = "f";
    // 用户名
    public static final String USER_ID = "ui";
    // 扩展字段1
    public static final String EXTENED_1 = "ex1";
    // 扩展字段2
    public static final String EXTENED_2 = "ex2";
    // 扩展字段3
    public static final String EXTENED_3 = "ex3";
    // 扩展字段4
    public static final String EXTENED_4 = "ex4";
    // 扩展字段5
    public static final String EXTENED_5 = "ex5";
    
    /************离线宝联系人表************/
    // 手机号
    public static final String PHONE = "b";
    // 号码地址
    public static final String REGION = "c";
    // 姓名
    public static final String NAME = "d";
    // 备注
    public static final String REMARK = "e";
    // 意向值
    public static final String INTENTION = "f";
    
    /******表名******/
    public static final String TABLE_NAME_CALL = "lxbcl";
    /**
     * The two tables reuse short column names, so TYPE and PHONE are both 'b' and CONTACT_ID and
     * REGION are both 'c'; queries joining them must prefix each column with its table.
     */
    public static final String TABLE_NAME_CONTACT = "lxbct";
    
    /**
     * Values for the call table's type column; LixianbaoDao encodes them as strings before
     * storing, so the column holds text rather than these integers.
     */
    public static final int TYPE_MISSED = 0;
    public static final int TYPE_RECEIVED = 1;
    
    /******Constructers******/
    public LixianbaoMetaData() {
    }
    
    @Override
    public int minVersion() {
        // Reports 8 to the database framework; the upgrade switch below handles this version and
        // the next one.
        return 8;
    }
    
    
    /** 
     * 首次创建表
     *  
     * @param db 数据库
     *
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTableForLixianbao(db);
    }
    
    /** 
     * 数据库某一版本升级时用
     *  
     * @param db 数据库
     * @param oldVersion 旧版本
     * @param newVersion 新版本
     *
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
        // Only the target version is checked: 8 falls through into 9, so either runs the table
        // creation once, and any other version does nothing here. Because creation uses 'if not
        // exists', existing tables and their rows are kept.
        switch (newVersion) {
            
        // 后续版本请继续累加case，从这个版本升级start
            case 8:
                // 后续版本升级，请保证沿用之前已存数据，此处需要新版本实现
                // 这里的case执行多个版本升级
            case 9:
                createTableForLixianbao(db);
                break;
            // 后续版本请继续累加case，从这个版本升级end
        }
    }
    
    private void createTableForLixianbao(SQLiteDatabase db) {
        // Both tables share an integer primary key id and five spare text columns ex1 to ex5;
        // type, intention and the other encoded fields are declared text because the DAO stores
        // them as encoded strings.
        StringBuilder calltableSB = new StringBuilder();
        calltableSB.append("create table if not exists ");
        calltableSB.append(TABLE_NAME_CALL);
        calltableSB.append(" (  ");
        calltableSB.append(ID);
        calltableSB.append(" integer primary key not null, ");
        calltableSB.append(TYPE);
        calltableSB.append("  text, ");
        calltableSB.append(CONTACT_ID);
        calltableSB.append("  integer, ");
        calltableSB.append(TIME);
        calltableSB.append("  text, ");
        calltableSB.append(ORIGIN);
        calltableSB.append("  text, ");
        calltableSB.append(CALL_ID);
        calltableSB.append("  integer, ");
        calltableSB.append(USER_ID);
        calltableSB.append("  text, ");
        calltableSB.append(EXTENED_1);
        calltableSB.append("  text, ");
        calltableSB.append(EXTENED_2);
        calltableSB.append("  text, ");
        calltableSB.append(EXTENED_3);
        calltableSB.append("  text, ");
        calltableSB.append(EXTENED_4);
        calltableSB.append("  text, ");
        calltableSB.append(EXTENED_5);
        calltableSB.append("  text");
        calltableSB.append(" ) ");
        
        StringBuilder contacttableSB = new StringBuilder();
        contacttableSB.append("create table if not exists ");
        contacttableSB.append(TABLE_NAME_CONTACT);
        contacttableSB.append(" (  ");
        contacttableSB.append(ID);
        contacttableSB.append(" integer primary key not null, ");
        contacttableSB.append(PHONE);
        contacttableSB.append("  text, ");
        contacttableSB.append(REGION);
        contacttableSB.append("  text, ");
        contacttableSB.append(NAME);
        contacttableSB.append("  text, ");
        contacttableSB.append(REMARK);
        contacttableSB.append("  text, ");
        contacttableSB.append(INTENTION);
        contacttableSB.append("  text, ");
        contacttableSB.append(USER_ID);
        contacttableSB.append("  text, ");
        contacttableSB.append(EXTENED_1);
        contacttableSB.append("  text, ");
        contacttableSB.append(EXTENED_2);
        contacttableSB.append("  text, ");
        contacttableSB.append(EXTENED_3);
        contacttableSB.append("  text, ");
        contacttableSB.append(EXTENED_4);
        contacttableSB.append("  text, ");
        contacttableSB.append(EXTENED_5);
        contacttableSB.append("  text");
        contacttableSB.append(" ) ");
        
        try {
            LogUtil.I(TABLE_NAME_CALL, calltableSB.toString());
            LogUtil.I(TABLE_NAME_CONTACT, contacttableSB.toString());
            // The call table is created first; if its statement throws, the contact table
            // statement is skipped and the failure is only logged, not rethrown.
            db.execSQL(calltableSB.toString());
            db.execSQL(contacttableSB.toString());
        } catch (Exception e) {
            LogUtil.I(TABLE_NAME_CALL, "创建数据库错误");
        }
    }
    
}
