/*
 * Shaped to receive a JSON reply through Gson: a top-level status number and message wrap a
 * payload made of a three-slot tag table, a list of content items and paging counters. Data only
 * flows in through the fields and out through the getters. No method computes or validates
 * anything, so checks on ret, on nulls and on ranges fall to the caller. The nested static classes
 * share no state, and each setter replaces a reference without copying it. Fields missing from the
 * JSON keep Java defaults: null for objects and 0 for ints.
 */
package com.veltetra.h5.main_find.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level holder. With default Gson field naming, the JSON keys must be spelled exactly datas,
 * msg and ret.
 */
public class FindHotContentReq {

    /**
     * Stays null when the reply has no datas key, so callers must check it before reaching content
     * or page.
     */
    private DatasBean datas;
    private String msg;
    /**
     * A primitive int, so an absent or null ret reads as 0 and cannot be told apart from a real 0.
     */
    private int ret;

    public DatasBean getDatas() {
        return datas;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Payload wrapper. Its three members are parsed independently, and any of them may be null.
     */
    public static class DatasBean {

        /**
         * Keyed as cPartTag in JSON under default naming. The getter's capital C has no effect on
         * parsing, because Gson binds fields and not accessor names.
         */
        private CPartTagBean cPartTag;
        /**
         * Null if the key is missing and empty for a JSON []. The getter hands out this same list,
         * so changes made through it alter the bean.
         */
        private List<ContentBean> content;
        /**
         * Paging counters for the content list. They are kept separate so the list itself carries
         * no position data.
         */
        private PageBean page;

        public CPartTagBean getCPartTag() {
            return cPartTag;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public PageBean getPage() {
            return page;
        }

        public void setCPartTag(CPartTagBean cPartTag) {
            this.cPartTag = cPartTag;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        /**
         * Maps a JSON object whose keys are the digit strings "1", "2" and "3". Digit keys cannot
         * be Java field names, so each one is bound through an annotation.
         */
        public static class CPartTagBean {

            /**
             * For example, {"1":{"ID":"a","tag":"b"}} fills partOne with ID "a" and tag "b". A
             * missing "1" key leaves partOne null.
             */
            @SerializedName("1")
            private PartOneBean partOne;
            /**
             * Bound to key "2". It is filled on its own, so partTwo can be set while partOne or
             * partThree is null.
             */
            @SerializedName("2")
            private PartTwoBean partTwo;
            /**
             * Bound to key "3". Any other key in this object, such as "4", has no matching field
             * and is skipped.
             */
            @SerializedName("3")
            private PartThreeBean partThree;

            public PartOneBean getPartOne() {
                return partOne;
            }

            public PartTwoBean getPartTwo() {
                return partTwo;
            }

            public PartThreeBean getPartThree() {
                return partThree;
            }

            public void setPartOne(PartOneBean partOneBean) {
                this.partOne = partOneBean;
            }

            public void setPartTwo(PartTwoBean partTwoBean) {
                this.partTwo = partTwoBean;
            }

            public void setPartThree(PartThreeBean partThreeBean) {
                this.partThree = partThreeBean;
            }

            /**
             * Has the same two string fields as the other two part classes, but the three are
             * distinct types, so a PartOneBean cannot be passed where a PartTwoBean is expected.
             */
            public static class PartOneBean {

                /**
                 * The capital letters matter: under default naming this field matches the JSON key
                 * "ID", not "id".
                 */
                private String ID;
                private String tag;

                public String getID() {
                    return ID;
                }

                public String getTag() {
                    return tag;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }
            }

            /**
             * Holds the slot read from key "2"; its fields follow the same spelling rule as
             * PartOneBean.
             */
            public static class PartTwoBean {

                private String ID;
                private String tag;

                public String getID() {
                    return ID;
                }

                public String getTag() {
                    return tag;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }
            }

            /**
             * Holds the slot read from key "3", with the same layout and the same null defaults as
             * the other two parts.
             */
            public static class PartThreeBean {

                private String ID;
                private String tag;

                public String getID() {
                    return ID;
                }

                public String getTag() {
                    return tag;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }
            }
        }

        /**
         * Paging data. It mixes text and numbers, so callers that compare positions must convert
         * the string fields first.
         */
        public static class PageBean {

            /**
             * The current page is held as text. For example, page "2" must be parsed to 2 before
             * it can be checked against pageCount.
             */
            private String page;
            /**
             * Defaults to 0 when absent. A loop that stops at pageCount would then run zero times.
             */
            private int pageCount;
            /**
             * Held as text like page. For example, pageSize "10" has to be parsed before it can be
             * multiplied by a page number.
             */
            private String pageSize;
            /**
             * A JSON total that exceeds the int range fails to parse into this field.
             */
            private int totalCount;

            public String getPage() {
                return page;
            }

            public int getPageCount() {
                return pageCount;
            }

            public String getPageSize() {
                return pageSize;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public void setPage(String page) {
                this.page = page;
            }

            public void setPageCount(int pageCount) {
                this.pageCount = pageCount;
            }

            public void setPageSize(String pageSize) {
                this.pageSize = pageSize;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }
        }

        /**
         * One item of the content list. Fields typed Object take whatever JSON shape arrives: with
         * plain Gson, an object becomes a map, an array becomes a list and a number becomes a
         * Double.
         */
        public static class ContentBean {

            /**
             * An int, so an item without an id reads as 0.
             */
            private int id;
            private int creator;
            private String userType;
            private int familyId;
            /**
             * Kept as the raw string from the JSON. Nothing here parses it into a date.
             */
            private String createTime;
            private String tags;
            private String title;
            private String summary;
            private String headimg;
            private String photo;
            /**
             * Width and height default to 0 when absent, so any aspect ratio taken from them must
             * guard against dividing by zero.
             */
            private int width;
            private int height;
            /**
             * Typed Object, so its shape depends on the JSON. Callers must test its runtime type
             * before casting.
             */
            private Object photoNew;
            private String nickname;
            /**
             * Kept as a string exactly as received. The name is bound as written, so the JSON key
             * must match it exactly.
             */
            private String recommendSort69_i;
            private int state;
            private Object location;
            /**
             * The count fields are all ints, so an absent count reads as 0.
             */
            private int commentsNum;
            private int shareNm;
            private int likesNum;
            private int visitNum;
            private int istop;
            private int islikes;
            private Object fileId;
            private Object followId;
            private String activityStart;
            private String activityEnd;
            /**
             * Typed Object. A JSON 5 arrives as the Double 5.0 and a JSON "5" as a String, so cast
             * only after an instanceof check.
             */
            private Object price;
            private Object subject;
            private Object wenwenId;
            private Object topic;
            private String artType;
            private String content;
            /**
             * A separate int from likesNum. Each has its own JSON key and its own setter, and
             * neither one updates the other.
             */
            private int likes;
            private int userId;
            private Object styleName;
            private Object username;
            /**
             * Typed Object, so a string value has to be cast before it can be used as text.
             */
            private Object videoUrl;
            /**
             * The seven fields ending in Match are all typed Object and are carried exactly as
             * received; nothing in this class reads them.
             */
            private Object userIdMatch;
            private Object secondTagMatch;
            private Object nicknameMatch;
            private Object topTagMatch;
            private Object typeMatch;
            private Object topTypeMatch;
            private Object secondTypeMatch;

            /**
             * The getters return fields directly. Object-typed values come back in whatever
             * runtime type the parser produced.
             */
            public String getActivityEnd() {
                return activityEnd;
            }

            public String getActivityStart() {
                return activityStart;
            }

            public String getArtType() {
                return artType;
            }

            public int getCommentsNum() {
                return commentsNum;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getCreator() {
                return creator;
            }

            public int getFamilyId() {
                return familyId;
            }

            public Object getFileId() {
                return fileId;
            }

            public Object getFollowId() {
                return followId;
            }

            public String getHeadimg() {
                return headimg;
            }

            public int getHeight() {
                return height;
            }

            public int getId() {
                return id;
            }

            public int getIslikes() {
                return islikes;
            }

            public int getLikes() {
                return likes;
            }

            public int getLikesNum() {
                return likesNum;
            }

            public Object getLocation() {
                return location;
            }

            public String getNickname() {
                return nickname;
            }

            public Object getNicknameMatch() {
                return nicknameMatch;
            }

            public String getPhoto() {
                return photo;
            }

            public Object getPhotoNew() {
                return photoNew;
            }

            public Object getPrice() {
                return price;
            }

            public String getRecommendSort69_i() {
                return recommendSort69_i;
            }

            public Object getSecondTagMatch() {
                return secondTagMatch;
            }

            public Object getSecondTypeMatch() {
                return secondTypeMatch;
            }

            public int getShareNm() {
                return shareNm;
            }

            public int getState() {
                return state;
            }

            public Object getStyleName() {
                return styleName;
            }

            public Object getSubject() {
                return subject;
            }

            public Object getUsername() {
                return username;
            }

            public Object getVideoUrl() {
                return videoUrl;
            }

            public String getSummary() {
                return summary;
            }

            public String getTags() {
                return tags;
            }

            public String getTitle() {
                return title;
            }

            public Object getTopTagMatch() {
                return topTagMatch;
            }

            public Object getTopTypeMatch() {
                return topTypeMatch;
            }

            public Object getTopic() {
                return topic;
            }

            public Object getTypeMatch() {
                return typeMatch;
            }

            public int getUserId() {
                return userId;
            }

            public Object getUserIdMatch() {
                return userIdMatch;
            }

            public String getUserType() {
                return userType;
            }

            public int getVisitNum() {
                return visitNum;
            }

            public Object getWenwenId() {
                return wenwenId;
            }

            public int getWidth() {
                return width;
            }

            public int getIstop() {
                return istop;
            }

            /**
             * The setters store the given value or reference as is. Nothing is checked or copied,
             * so null is accepted for every non-primitive field.
             */
            public void setActivityEnd(String activityEnd) {
                this.activityEnd = activityEnd;
            }

            public void setActivityStart(String activityStart) {
                this.activityStart = activityStart;
            }

            public void setArtType(String artType) {
                this.artType = artType;
            }

            public void setCommentsNum(int commentsNum) {
                this.commentsNum = commentsNum;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreator(int creator) {
                this.creator = creator;
            }

            public void setFamilyId(int familyId) {
                this.familyId = familyId;
            }

            /**
             * Accepts any Object, so a caller can store a value whose type differs from what
             * arrives in parsed replies.
             */
            public void setFileId(Object fileId) {
                this.fileId = fileId;
            }

            public void setFollowId(Object followId) {
                this.followId = followId;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIslikes(int islikes) {
                this.islikes = islikes;
            }

            public void setLikes(int likes) {
                this.likes = likes;
            }

            public void setLikesNum(int likesNum) {
                this.likesNum = likesNum;
            }

            public void setLocation(Object location) {
                this.location = location;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setNicknameMatch(Object nicknameMatch) {
                this.nicknameMatch = nicknameMatch;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setPhotoNew(Object photoNew) {
                this.photoNew = photoNew;
            }

            public void setPrice(Object price) {
                this.price = price;
            }

            /**
             * Sets the field with the unusual name. It is paired with getRecommendSort69_i, and
             * neither accessor affects how the JSON key is bound.
             */
            public void setRecommendSort69_i(String recommendSort69_i) {
                this.recommendSort69_i = recommendSort69_i;
            }

            public void setSecondTagMatch(Object secondTagMatch) {
                this.secondTagMatch = secondTagMatch;
            }

            public void setSecondTypeMatch(Object secondTypeMatch) {
                this.secondTypeMatch = secondTypeMatch;
            }

            public void setShareNm(int shareNm) {
                this.shareNm = shareNm;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setStyleName(Object styleName) {
                this.styleName = styleName;
            }

            public void setSubject(Object subject) {
                this.subject = subject;
            }

            public void setUsername(Object username) {
                this.username = username;
            }

            public void setVideoUrl(Object videoUrl) {
                this.videoUrl = videoUrl;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTopTagMatch(Object topTagMatch) {
                this.topTagMatch = topTagMatch;
            }

            public void setTopTypeMatch(Object topTypeMatch) {
                this.topTypeMatch = topTypeMatch;
            }

            public void setTopic(Object topic) {
                this.topic = topic;
            }

            public void setTypeMatch(Object typeMatch) {
                this.typeMatch = typeMatch;
            }

            /**
             * Stores a value separate from creator. Setting one leaves the other unchanged.
             */
            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUserIdMatch(Object userIdMatch) {
                this.userIdMatch = userIdMatch;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public void setVisitNum(int visitNum) {
                this.visitNum = visitNum;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public void setIstop(int istop) {
                this.istop = istop;
            }

            /**
             * The last setter. Like the others it only replaces the reference, so two beans given
             * the same object share it.
             */
            public void setWenwenId(Object wenwenId) {
                this.wenwenId = wenwenId;
            }
        }
    }
}
