/*
 * Carries one page of post cards: ret and msg report the call's status, and DatasBean.content
 * lists one ContentBean per post with its text, image size, author and counters. ContentBean is
 * the only class here with setters, so a caller can build a card or change one in place after it
 * is read. Lists and strings may be null when absent, and the int fields read 0.
 */
package com.veltetra.h5.bean;

import java.util.List;

/**
 * A page of recommended posts by featured users, shown as a staggered grid.
 */
public class FindDrtjDataReq {

    private int ret;
    private String msg;
    /**
     * datas is null when the reply carries none, so check it before reaching content.
     */
    private DatasBean datas;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        /**
         * content may be null rather than empty; iterate only after checking.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            /**
             * id is an int, so a missing id reads as 0 and cannot be told apart from a real id of
             * 0.
             */
            private int id;
            private String title;
            private String content;
            private String summary;
            private String subject;
            private String artType;
            private String photo;
            /**
             * width and height are Strings. To size a cell by aspect ratio, parse both and guard
             * against null, empty or non-numeric text and a zero height; for example, "600" and
             * "800" give 600 / 800 = 0.75.
             */
            private String width;
            private String height;
            private String tags;
            private String fileId;
            private String familyId;
            private String state;
            private String createTime;
            private String creator;
            private String userId;
            private String username;
            private String userType;
            private String nickname;
            private String headimg;
            private String followId;
            /**
             * islikes, likes and likesNum are three separate ints with no link between them in
             * this class. Setting one leaves the others unchanged, and each reads 0 when absent.
             */
            private int islikes;
            private int likes;
            private int likesNum;
            /**
             * commentsNum, shareNm and visitNum are Strings while likes and likesNum are ints, so
             * the counters on a card do not share one type and must be handled separately.
             */
            private String commentsNum;
            private String shareNm;
            private String visitNum;

            public int getId() {
                return id;
            }

            /**
             * Each setter stores its value as given, with no range or null check.
             */
            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getArtType() {
                return artType;
            }

            public void setArtType(String artType) {
                this.artType = artType;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }

            public void setFamilyId(String familyId) {
                this.familyId = familyId;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public void setFollowId(String followId) {
                this.followId = followId;
            }

            public void setIslikes(int islikes) {
                this.islikes = islikes;
            }

            public int getLikes() {
                return likes;
            }

            public void setLikes(int likes) {
                this.likes = likes;
            }

            public int getLikesNum() {
                return likesNum;
            }

            public void setLikesNum(int likesNum) {
                this.likesNum = likesNum;
            }

            public void setCommentsNum(String commentsNum) {
                this.commentsNum = commentsNum;
            }

            public void setShareNm(String shareNm) {
                this.shareNm = shareNm;
            }

            public void setVisitNum(String visitNum) {
                this.visitNum = visitNum;
            }
        }
    }
}
