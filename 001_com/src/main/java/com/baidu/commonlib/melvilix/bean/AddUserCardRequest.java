/*
 * Collects the cardholder and bank card details for one card. Every value, including cardType, is
 * held as a String and none is validated here.
 */
package com.baidu.commonlib.melvilix.bean;

public class AddUserCardRequest {
    private String realName;
    private String cardNo;
    private String idCardNo;
    private String mobile;
    private String cardBank;
    private String cardProv;
    private String cardCity;
    //--卡类型：1借记卡 2贷记卡
    private String cardType;

    public String getCardBank() {
        return cardBank;
    }

    public String getCardCity() {
        return cardCity;
    }

    /**
     * Keeping the card number as text preserves leading zeros and digit counts that a numeric type
     * would lose.
     */
    public String getCardNo() {
        return cardNo;
    }

    public String getCardProv() {
        return cardProv;
    }

    /**
     * cardType is text, so the documented codes arrive as "1" for debit and "2" for credit.
     * Compare them with equals, not as ints.
     */
    public String getCardType() {
        return cardType;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    /**
     * The mobile number is kept as text for the same reason, so leading zeros or a plus sign
     * survive unchanged.
     */
    public String getMobile() {
        return mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setCardBank(String cardBank) {
        this.cardBank = cardBank;
    }
    public void setCardCity(String cardCity) {
        this.cardCity = cardCity;
    }
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
    public void setCardProv(String cardProv) {
        this.cardProv = cardProv;
    }
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public void setRealName(String realName) {
        this.realName = realName;
    }
}
