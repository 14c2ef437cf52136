/*
 * Holds receipt data read and written through Jackson: amounts and contact details as strings, an
 * optional receipts list, the vat_ fields, a display list and a userid. Its two enums carry
 * numeric codes and travel as the string form of that code through four custom serializer classes,
 * so AD_SERVICE is written as "2". getVersionNum tells the two data shapes apart by whether
 * receipts is present.
 */
package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class ReceiptBean implements INonProguard {
    public static final int OLD_VERSION = 1;
    public static final int NEW_VERSION = 2;

    public String unopen_fund;
    public String title; // 发票抬头类型
    public ReceiptType type;  // 发票类型
    public String tel;
    public String address;
    public String postcode;
    public String receiver_name;
    public ReceiptTipsBean tips;

    public List<ReceiptItem> receipts;
    public boolean firstTimeApply;// 代表是否是本月首次申请
    public int isRegister;// 是否是注册公司
    public ReceiptSubType subtype;
    public int vat_type;
    public String vat_code;
    public String vat_address;
    public String vat_phone;
    public String vat_bank;
    public String vat_bank_acct;
    public String email;

    // 只用于界面显示
    public int selected;

    public List<Integer> display;

    public long userid;

    /**
     * Only a null receipts list gives OLD_VERSION (1); any non-null list, even an empty one, gives
     * NEW_VERSION (2).
     */
    public int getVersionNum() {
        if (receipts == null) {
            return OLD_VERSION;
        }
        return NEW_VERSION;
    }

    public static class ReceiptItem {
        public double unopen_fund;
        public int subtype;
        public int type;
    }

    /**
     * The constants carry codes 1 to 5 in declaration order. The serializer writes a code as text
     * and fromString maps that text back, so each constant survives a round trip.
     */
    @JsonDeserialize(using = ReceiptiSubTypeDeserializer.class)
    @JsonSerialize(using = ReceiptSubTypeSerializer.class)
    public enum ReceiptSubType {
        YINGYESHUI(1), ZENGZHISHUI_PUTONG(2), ZENGZHISHUI_ZHUANGYONG(3), ZENGZHISHUI_WUPIAO(4),
        ZENGZHISHUI_PUTONGELE(5);
        private int value;
        
        ReceiptSubType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
        
        /**
         * Matches exactly "1" to "5". Any other text, such as "6" or " 2", returns null, and a
         * null argument makes the string switch throw NullPointerException.
         */
        public static ReceiptSubType fromString(String value) {
            switch (value) {
                case "1":
                    return YINGYESHUI;
                case "2":
                    return ZENGZHISHUI_PUTONG;
                case "3":
                    return ZENGZHISHUI_ZHUANGYONG;
                case "4":
                    return ZENGZHISHUI_WUPIAO;
                case "5":
                    return ZENGZHISHUI_PUTONGELE;
            }
            return null;
        }
    }

    @JsonDeserialize(using = ReceiptTypeDeserializer.class)
    @JsonSerialize(using = ReceiptTypeSerializer.class)
    public enum ReceiptType {
        TEC_SERVICE(1), AD_SERVICE(2), TUI_SERVICE(3);
        private final int value;

        ReceiptType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Same mapping for "1" to "3": unmatched text returns null, and null input throws from the
         * switch.
         */
        public static ReceiptType fromString(String value) {
            switch (value) {
                case "1":
                    return TEC_SERVICE;
                case "2":
                    return AD_SERVICE;
                case "3":
                    return TUI_SERVICE;
            }
            return null;
        }
    }
}
