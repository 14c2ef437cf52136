/*
 * Holds a site visitor as a serializable Contact with source, region and search-word details,
 * readable through public fields or the matching getters. status starts at 5, the offline value.
 * The display name falls back to the region and search word when no name was set. A status code is
 * turned into a drawable resource for the presence icon.
 */
package com.baidu.businessbridge.bean;

import com.baidu.businessbridge.utils.JudgmentUtil;
import com.baidu.commonlib.businessbridge.bean.Contact;
import com.baidu.melvilix.ui.R;

import java.io.Serializable;

public class Visitor extends Contact implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * Public fields and the getters and setters below reach the same storage, so a change made
     * through either path shows in the other.
     */
    public long bid;
    public int seq;
    public int siteid;
    public int wordType;
    public String fromSite;
    public String srcWord;
    public String region;
    public String insite;
    public String title;
    public String showName;
    public long uid;
    // 5 = offline
    public int status = 5;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getBid() {
        return bid;
    }

    public void setBid(long bid) {
        this.bid = bid;
    }

    public int getSiteid() {
        return siteid;
    }

    public void setSiteid(int siteid) {
        this.siteid = siteid;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getWordType() {
        return wordType;
    }

    public void setWordType(int wordType) {
        this.wordType = wordType;
    }

    public String getFromSite() {
        return fromSite;
    }

    public void setFromSite(String fromSite) {
        this.fromSite = fromSite;
    }

    public String getSrcWord() {
        return srcWord;
    }

    public void setSrcWord(String srcWord) {
        this.srcWord = srcWord;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getInsite() {
        return insite;
    }

    public void setInsite(String insite) {
        this.insite = insite;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShowName(String showName){
        this.showName = showName;
    }

    /**
     * Uses showName when JudgmentUtil.isNotEmpty accepts it. Otherwise it joins region and srcWord
     * with a space: region "Beijing" with srcWord "shoes" gives "Beijing shoes", and a null
     * srcWord gives "Beijing" alone. A null region becomes the text "null" through string
     * concatenation.
     */
    public String getShowName(){
        return JudgmentUtil.isNotEmpty(this.showName) ? this.showName : region+ (srcWord == null ? "" : " "+srcWord);
    }

    /**
     * Maps 2 to busy, 3 to leave, 4 to stealth, 5 to offline and 6 to nonvalidated. Any other
     * code, including 0 and 1, keeps the online icon.
     */
    public int getStatusDrawableResourceId(){
        int resId = R.drawable.online;
        switch (status){
            case 2:
                resId = R.drawable.busy;
                break;
            case 3:
                resId = R.drawable.leave;
                break;
            case 4:
                resId = R.drawable.stealth;
                break;
            case 5:
                resId = R.drawable.offline;
                break;
            case 6:
                resId = R.drawable.nonvalidated;
                break;
        }
        return resId;
    }

    /**
     * Prints only the source and placement fields; uid, status, insite, title and showName are
     * left out.
     */
    public String toString(){
        return "Visitor [bid="+bid+", seq="+seq+", siteid="+siteid+", wordtype="+wordType+", fromsite="
                +fromSite+", srcword="+srcWord+ ", region="+region+"]";
    }
}
