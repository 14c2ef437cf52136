package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;

/**
 * One promotion activity the account takes part in (item of ActivityResponse): its title, start
 * and end, content, rule text (HTML) and image URL. Handed to the detail screen as an extra.
 */
public class Activity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String start;
    private String end;
    private String content;
    private String rule;
    private String img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
