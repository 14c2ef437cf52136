/*
 * Serializable holder for an update check result: a code with codeDetail; content, downloadUrl,
 * md5 and version strings; and the needUpdate, forced and bug flags. Each field is private and is
 * read and written only through its getter or setter, with no checks and no derived values.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;

public class UpdateSoftResponse implements Serializable {
    /**
     * needUpdate : false
     * content : string
     * downloadUrl : string
     * forced : false
     * md5 : string
     * version : string
     */

    private int code;
    private String codeDetail;
    private String content;
    private String downloadUrl;
    /**
     * Primitive booleans, so forced, bug and needUpdate all read false until set, just as code
     * reads 0.
     */
    private boolean forced;
    private String md5;
    private String version;
    private boolean bug;
    private boolean needUpdate;

    public int getCode() {
        return code;
    }

    public String getCodeDetail() {
        return codeDetail;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getVersion() {
        return version;
    }

    public boolean isBug() {
        return bug;
    }

    /**
     * Boolean getters use the is prefix, so bean-style tools treat forced, bug and needUpdate as
     * properties.
     */
    public boolean isForced() {
        return forced;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setBug(boolean bug) {
        this.bug = bug;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCodeDetail(String codeDetail) {
        this.codeDetail = codeDetail;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
