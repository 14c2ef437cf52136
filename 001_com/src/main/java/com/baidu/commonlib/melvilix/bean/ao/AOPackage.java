/*
 * Plain bean for one package entry: content, name and title strings, the int values newoptnum,
 * order and pkgid, a placeholder flag and a string map in datas. The no-argument constructor
 * leaves the ints at 0, the flag false and every reference null, so callers must check datas and
 * the strings before using them. Instances are filled through setters and carried in the
 * AOPackagesResponse array.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.util.Map;

public class AOPackage {
    private String content;
    private Map<String, String> datas;
    private String name;
    private int newoptnum;
    private int order;
    private int pkgid;
    private boolean placeholder;
    private String title;

    public AOPackage() {
    }

    public String getContent() {
        return this.content;
    }

    /**
     * Returns the stored map itself, so edits by the caller change this package's data.
     */
    public Map<String, String> getDatas() {
        return this.datas;
    }

    public String getName() {
        return this.name;
    }

    public int getNewoptnum() {
        return this.newoptnum;
    }

    public int getOrder() {
        return this.order;
    }

    public int getPkgid() {
        return this.pkgid;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isPlaceholder() {
        return this.placeholder;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDatas(Map<String, String> datas) {
        this.datas = datas;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewoptnum(int newoptnum) {
        this.newoptnum = newoptnum;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPkgid(int pkgid) {
        this.pkgid = pkgid;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
