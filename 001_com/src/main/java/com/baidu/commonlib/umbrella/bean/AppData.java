/*
 * Serializable value object with four string fields, content, extra, title and uid, compared by
 * value: equals and hashCode both read exactly these four fields, so two instances with equal
 * fields behave as the same key in hash-based maps and sets.
 */
package com.baidu.commonlib.umbrella.bean;

import java.io.Serializable;

/**
 *
 * app 传递参数
 *
 */

public class AppData implements Serializable {

    /**
     * Declared explicitly so Java serialization checks this value rather than one computed from
     * the class shape.
     */
    private static final long serialVersionUID = 3832333017554171814L;

    public static final String SERVICE = "wtservice";

    public static final String METHOD = "wtmethod";

    public static final String PARAMS = "wtparams";

    private String content;
    private String extra;
    private String title;
    private String uid;

    /**
     * Fields start null, which equals and hashCode both accept.
     */
    public AppData() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (obj == null){
            return false;
        }
        // Requires the exact same class, so a subclass instance never equals an AppData.
        if (getClass() != obj.getClass()){
            return false;
        }
        AppData other = (AppData) obj;
        // Each field is compared null-safely: two nulls match, a null and a non-null do not.
        if (content == null) {
            if (other.content != null){
                return false;
            }
        } else if (!content.equals(other.content)){
            return false;
        }
        if (extra == null) {
            if (other.extra != null){
                return false;
            }
        } else if (!extra.equals(other.extra)){
            return false;
        }
        if (title == null) {
            if (other.title != null){
                return false;
            }
        } else if (!title.equals(other.title)){
            return false;
        }
        if (uid == null) {
            if (other.uid != null){
                return false;
            }
        } else if (!uid.equals(other.uid)){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field in with the usual 31 multiplier, nulls counting as 0; with all four
        // null the result is 31^4 = 923521.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((content == null) ? 0 : content.hashCode());
        result = prime * result + ((extra == null) ? 0 : extra.hashCode());
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        result = prime * result + ((uid == null) ? 0 : uid.hashCode());
        return result;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
