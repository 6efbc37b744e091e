/*
 * Holds four values (id, isLike, likeNum and likeTime) in a plain mutable object. Each setter
 * stores its argument without checks, and a field that was never set reads back as 0.
 */
package com.veltetra.h5.bean;

public class IsLikeReq {

    private int id;
    private int isLike;
    private int likeNum;
    /**
     * Stored as a long, unlike the three int fields above.
     */
    private long likeTime;

    public int getId() {
        return id;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public long getLikeTime() {
        return likeTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setLikeTime(long likeTime) {
        this.likeTime = likeTime;
    }
}
