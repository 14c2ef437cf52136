package com.baidu.bainuo.socialshare;

/**
 * What is shared: a title, a text, the page's link and an image's address (each may be empty).
 */
public class ShareContent {
    private final String title;
    private final String content;
    private final String linkUrl;
    private final String imageUrl;

    public ShareContent(String title, String content, String linkUrl, String imageUrl) {
        this.title = title;
        this.content = content;
        this.linkUrl = linkUrl;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
