/*
 * Holds one club entry of the all-clubs list. It is filled through its setters field by field, not
 * through Gson reflection. Every field has a setter; getters exist for id, nickname, headimg, fans
 * and followId. followId's unfollowed marker is a four-letter string rather than a Java null, so
 * anyone reading it compares strings.
 */
package com.veltetra.h5.main_mn.bean;

/**
 * One club of the all-clubs list, filled from its JSON entry under a letter.
 */
public class LettersBean {

    /**
     * Stays 0 until setId is called, since the class has no constructor that sets it.
     */
    private int id;
    private String letter;
    private String nickname;
    private String username;
    private String headimg;
    private String sex;
    private String tags;
    private String words;
    private String userType;
    /**
     * A plain int, so a club whose count was never set reads as 0 fans.
     */
    private int fans;
    /**
     * The text "null" when the club is not followed.
     */
    private String followId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    /**
     * Returns the string exactly as it was set; nothing here turns the text "null" into a Java
     * null.
     */
    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }
}
