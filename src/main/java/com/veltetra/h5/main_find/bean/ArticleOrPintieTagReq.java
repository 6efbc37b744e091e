/*
 * Mutable holder pairing an int artTopicId, which defaults to 0, with a String content that stays
 * null until set.
 */
package com.veltetra.h5.main_find.bean;

public class ArticleOrPintieTagReq {

    private int artTopicId;
    private String content;

    public int getArtTopicId() {
        return artTopicId;
    }

    public String getContent() {
        return content;
    }

    public void setArtTopicId(int artTopicId) {
        this.artTopicId = artTopicId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
