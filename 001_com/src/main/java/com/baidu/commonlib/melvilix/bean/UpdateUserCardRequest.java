/*
 * Request body for updating a card record: bank, province, city, card number and card type, plus
 * the holder's real name, id card number and mobile, and a Long id. All fields are private strings
 * except id, and each is reached only through a plain getter and setter, with no validation or
 * formatting.
 */
package com.baidu.commonlib.melvilix.bean;

public class UpdateUserCardRequest {

    private String cardBank;
    private String cardCity;
    /**
     * Card and id card numbers are kept as String, so leading zeros and any separators pass
     * through unchanged.
     */
    private String cardNo;
    private String cardProv;
    private String cardType;
    /**
     * Boxed Long, so the id is null until setId is called rather than 0.
     */
    private Long id;
    private String idCardNo;
    private String mobile;
    private String realName;

    public String getCardBank() {
        return cardBank;
    }

    public String getCardCity() {
        return cardCity;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardProv() {
        return cardProv;
    }

    public String getCardType() {
        return cardType;
    }

    public Long getId() {
        return id;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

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

    public void setId(Long id) {
        this.id = id;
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
