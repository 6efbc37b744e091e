/*
 * Holds a two-level list as plain mutable data. The outer object carries msg, ret and a list of
 * DatasBeanX, and each DatasBeanX carries four text fields plus a list of DatasBean records.
 * DatasBean mixes String, int and Object fields: never-set ints read 0 and never-set references
 * read null. No method computes or validates anything; getters return stored references and
 * setters overwrite them, so calls may come in any order.
 */
package com.veltetra.h5.main_find.bean;

import java.util.List;

public class PublishStyleTagReq {

    private String msg;
    /**
     * As in the other response beans, ret is a primitive int, so a missing value reads as 0.
     */
    private int ret;
    private List<DatasBeanX> datas;

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public List<DatasBeanX> getDatas() {
        return datas;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setDatas(List<DatasBeanX> datas) {
        this.datas = datas;
    }

    /**
     * works is a String here, whereas ContentBean in RevisionArticleTopicReq holds works as an
     * int. Moving the value between the two needs Integer.parseInt in one direction and
     * String.valueOf in the other.
     */
    public static class DatasBeanX {

        private String content;
        private String describe;
        private String id;
        private String works;
        /**
         * Null until setDatas is called. The getter hands back this same list, not a copy, so
         * changes through it alter this entry.
         */
        private List<DatasBean> datas;

        public String getContent() {
            return content;
        }

        public String getDescribe() {
            return describe;
        }

        public String getId() {
            return id;
        }

        public String getWorks() {
            return works;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setWorks(String works) {
            this.works = works;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * One record in an entry's datas list. Its fields are flat, and no member refers back to
         * the DatasBeanX that holds it.
         */
        public static class DatasBean {

            private String artType;
            /**
             * creator, id, likes, likesNum, visitNum and the other counters are primitive ints. A
             * record whose value was never set reports 0, the same as a real zero, so these fields
             * cannot tell a missing value from zero.
             */
            private int creator;
            private int familyId;
            private int id;
            /**
             * islikes and istop are ints, not booleans, and nothing here limits them to 0 and 1. A
             * test such as getIstop() == 1 and one such as getIstop() != 0 disagree for a stored
             * 2.
             */
            private int islikes;
            private int istop;
            private int likes;
            private int likesNum;
            private String nickname;
            private int price;
            private int shareNm;
            private int state;
            private String styleName;
            private String title;
            private String userType;
            private int visitNum;
            private String headimg;
            private String photo;
            private String createTime;
            private int commentsNum;
            private int userId;
            /**
             * height and width both default to 0. A caller deriving height / (float) width gets
             * 1200 / 800f = 1.5 for a set record, but Infinity when only width is 0 and NaN when
             * both are 0, since float division by zero does not throw.
             */
            private int height;
            /**
             * Fields typed Object keep whatever value was set, of any class, and return it
             * unchanged. The declared type records nothing about the runtime class, so callers
             * must check it with instanceof before casting.
             */
            private Object videoUrl;
            private int width;
            private Object content;
            private String topic;
            private Object tags;
            private Object location;
            private Object fileId;
            private Object followId;
            private Object nicknameMatch;
            private Object recommendSort69_i;
            /**
             * recommendSort69_i and every *Match field are Object-typed with no logic attached;
             * they are only stored and returned.
             */
            private Object secondTagMatch;
            private Object secondTypeMatch;
            private Object subject;
            private Object summary;
            private Object topTagMatch;
            private Object topTypeMatch;
            private Object typeMatch;
            private Object userIdMatch;
            private Object username;
            private Object wenwenId;

            public Object getLocation() {
                return location;
            }

            public void setLocation(Object location) {
                this.location = location;
            }

            public String getTopic() {
                return topic;
            }

            public void setTopic(String topic) {
                this.topic = topic;
            }

            public Object getTags() {
                return tags;
            }

            public void setTags(Object tags) {
                this.tags = tags;
            }

            public Object getContent() {
                return content;
            }

            public void setContent(Object content) {
                this.content = content;
            }

            /**
             * Declared between methods rather than with the other fields. Java gives every field
             * its default before any method runs, wherever the field is declared, so photoNew
             * starts as null like the rest.
             */
            private Object photoNew;

            public Object getPhotoNew() {
                return photoNew;
            }

            public void setPhotoNew(Object photoNew) {
                this.photoNew = photoNew;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            /**
             * videoUrl is an Object while photo is a String, so it cannot go straight into a
             * String parameter. It must be cast after a type check or converted with
             * String.valueOf, which turns null into the text "null".
             */
            public Object getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(Object videoUrl) {
                this.videoUrl = videoUrl;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public String getArtType() {
                return artType;
            }

            public int getCreator() {
                return creator;
            }

            public int getFamilyId() {
                return familyId;
            }

            public int getId() {
                return id;
            }

            public int getIslikes() {
                return islikes;
            }

            public int getIstop() {
                return istop;
            }

            public int getLikes() {
                return likes;
            }

            public int getLikesNum() {
                return likesNum;
            }

            public String getNickname() {
                return nickname;
            }

            public int getPrice() {
                return price;
            }

            public int getShareNm() {
                return shareNm;
            }

            public int getState() {
                return state;
            }

            public String getStyleName() {
                return styleName;
            }

            public String getTitle() {
                return title;
            }

            public String getUserType() {
                return userType;
            }

            public int getVisitNum() {
                return visitNum;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getPhoto() {
                return photo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getCommentsNum() {
                return commentsNum;
            }

            public Object getFileId() {
                return fileId;
            }

            public Object getFollowId() {
                return followId;
            }

            public Object getNicknameMatch() {
                return nicknameMatch;
            }

            public Object getRecommendSort69_i() {
                return recommendSort69_i;
            }

            public Object getSecondTagMatch() {
                return secondTagMatch;
            }

            public Object getSecondTypeMatch() {
                return secondTypeMatch;
            }

            public Object getSubject() {
                return subject;
            }

            public Object getSummary() {
                return summary;
            }

            public Object getTopTagMatch() {
                return topTagMatch;
            }

            public Object getTopTypeMatch() {
                return topTypeMatch;
            }

            public Object getTypeMatch() {
                return typeMatch;
            }

            public Object getUserIdMatch() {
                return userIdMatch;
            }

            public Object getUsername() {
                return username;
            }

            public Object getWenwenId() {
                return wenwenId;
            }

            public void setArtType(String artType) {
                this.artType = artType;
            }

            public void setCreator(int creator) {
                this.creator = creator;
            }

            public void setFamilyId(int familyId) {
                this.familyId = familyId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIslikes(int islikes) {
                this.islikes = islikes;
            }

            public void setIstop(int istop) {
                this.istop = istop;
            }

            public void setLikes(int likes) {
                this.likes = likes;
            }

            public void setLikesNum(int likesNum) {
                this.likesNum = likesNum;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public void setShareNm(int shareNm) {
                this.shareNm = shareNm;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setStyleName(String styleName) {
                this.styleName = styleName;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public void setVisitNum(int visitNum) {
                this.visitNum = visitNum;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCommentsNum(int commentsNum) {
                this.commentsNum = commentsNum;
            }

            public void setFileId(Object fileId) {
                this.fileId = fileId;
            }

            public void setFollowId(Object followId) {
                this.followId = followId;
            }

            public void setNicknameMatch(Object nicknameMatch) {
                this.nicknameMatch = nicknameMatch;
            }

            public void setRecommendSort69_i(Object recommendSort69_i) {
                this.recommendSort69_i = recommendSort69_i;
            }

            public void setSecondTagMatch(Object secondTagMatch) {
                this.secondTagMatch = secondTagMatch;
            }

            public void setSecondTypeMatch(Object secondTypeMatch) {
                this.secondTypeMatch = secondTypeMatch;
            }

            public void setSubject(Object subject) {
                this.subject = subject;
            }

            public void setSummary(Object summary) {
                this.summary = summary;
            }

            public void setTopTagMatch(Object topTagMatch) {
                this.topTagMatch = topTagMatch;
            }

            public void setTopTypeMatch(Object topTypeMatch) {
                this.topTypeMatch = topTypeMatch;
            }

            public void setTypeMatch(Object typeMatch) {
                this.typeMatch = typeMatch;
            }

            public void setUserIdMatch(Object userIdMatch) {
                this.userIdMatch = userIdMatch;
            }

            public void setUsername(Object username) {
                this.username = username;
            }

            public void setWenwenId(Object wenwenId) {
                this.wenwenId = wenwenId;
            }
        }
    }
}
