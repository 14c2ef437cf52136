/*
 * Mutable bean describing one payment option: a description text, a title, an int image id, a new
 * flag and a type id. The four constants give the type id values 0 to 3. Nothing here ties
 * payTypeId to those constants, so callers choose which value to store.
 */
package com.baidu.melvilix.view.bean;

public class PayType {

    private String detailProduce;

    private String title;

    private int imgageId;

    private boolean isNew;

    /**
     * Any int is kept as given; it is not checked against the PAY_TYPE_ID constants.
     */
    private int payTypeId;

    /**
     * Type id values run from 0 to 3; code that switches on payTypeId should cover all four.
     */
    public final static int PAY_TYPE_ID_FAST_PAYMENT = 0;

    public final static int PAY_TYPE_ID_VOICE_PAYMENT = 1;

    public final static int PAY_TYPE_ID_CONVIENT_PAYMENT = 2;

    public final static int PAY_TYPE_ID_BANK_COLLECTING_PAYMENT = 3;

    /**
     * @return the imgageId
     */
    public int getImgageId() {
        return imgageId;
    }

    /**
     * @param imgageId the imgageId to set
     */
    public void setImgageId(int imgageId) {
        this.imgageId = imgageId;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the detailProduce
     */
    public String getDetailProduce() {
        return detailProduce;
    }

    /**
     * @param detailProduce the detailProduce to set
     */
    public void setDetailProduce(String detailProduce) {
        this.detailProduce = detailProduce;
    }

    
    public int getPayTypeId() {
        return payTypeId;
    }

    
    public void setPayTypeId(int payTypeId) {
        this.payTypeId = payTypeId;
    }

    
    public boolean isNew() {
        return isNew;
    }

    
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

}
