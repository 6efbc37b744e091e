/*
 * Models a result whose datas is a list of DatasBean entries, each carrying its own descriptive
 * Strings and a nested list of ListBean items. Values pass only through getters and setters, and
 * nothing is parsed, validated or derived. Callers decide how to read fields stored as text, such
 * as sort, version or createTime. Unset object fields are null and unset int fields are 0. Several
 * names recur on DatasBean and ListBean with different Java types, so values moved between the two
 * levels may need conversion.
 */
package com.veltetra.h5.main_find.bean;

import java.util.List;

/**
 * Top-level holder in which datas is a List, so an empty list and a null list are separate states
 * that callers must handle.
 */
public class FindDataV4Req {

    private String msg;
    /**
     * Defaults to 0 when never set, which reads the same as an explicit 0.
     */
    private int ret;
    private List<DatasBean> datas;

    /**
     * Returns the stored list itself, so adding or removing through it changes this object.
     */
    public List<DatasBean> getDatas() {
        return datas;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    /**
     * Stores the caller's list by reference with no copy, so later changes the caller makes are
     * visible here.
     */
    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Static nested class, so it can be built without an outer FindDataV4Req; every field except
     * list is a String.
     */
    public static class DatasBean {

        /**
         * androidRouter and iosRouter are separate String fields, each set and read on its own;
         * nothing here picks one over the other.
         */
        private String androidRouter;
        private String backendParams;
        /**
         * code, id and name appear here and again on ListBean, but here id is a String while
         * ListBean.id is an int.
         */
        private String code;
        /**
         * createTime and updateTime are plain Strings, so ordering by time needs the caller to
         * parse them; String comparison orders by characters, not by instant.
         */
        private String createTime;
        /**
         * creator is a String here but an int on ListBean, so moving a creator value between
         * levels needs Integer.parseInt or String.valueOf.
         */
        private String creator;
        private String extParams;
        private String id;
        private String interfaceBackend;
        private String interfaceFrontend;
        private String iosRouter;
        private String link;
        private String menuType;
        private String module;
        private String name;
        private String params;
        private String photo;
        private String photoClick;
        private String remark;
        private String showLists;
        private String showType;
        /**
         * sort is a String, and comparing two values as text puts "10" before "9", so numeric
         * ordering needs a parse first.
         */
        private String sort;
        /**
         * state is a String at this level and an int on ListBean.
         */
        private String state;
        private String subType;
        private String type;
        private String updateTime;
        private String updator;
        private String version;
        /**
         * Null until setList is called; both null and an empty list mean no nested items, but only
         * null throws when iterated.
         */
        private List<ListBean> list;

        public String getAndroidRouter() {
            return androidRouter;
        }

        public String getBackendParams() {
            return backendParams;
        }

        public String getCode() {
            return code;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreator() {
            return creator;
        }

        public String getExtParams() {
            return extParams;
        }

        public String getId() {
            return id;
        }

        public String getInterfaceBackend() {
            return interfaceBackend;
        }

        public String getInterfaceFrontend() {
            return interfaceFrontend;
        }

        public String getIosRouter() {
            return iosRouter;
        }

        public String getLink() {
            return link;
        }

        public String getMenuType() {
            return menuType;
        }

        public String getModule() {
            return module;
        }

        public String getName() {
            return name;
        }

        public String getParams() {
            return params;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPhotoClick() {
            return photoClick;
        }

        public String getRemark() {
            return remark;
        }

        public String getShowLists() {
            return showLists;
        }

        public String getShowType() {
            return showType;
        }

        public String getSort() {
            return sort;
        }

        public String getState() {
            return state;
        }

        public String getSubType() {
            return subType;
        }

        public String getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUpdator() {
            return updator;
        }

        public String getVersion() {
            return version;
        }

        /**
         * Returns the same list reference that setList stored.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setAndroidRouter(String androidRouter) {
            this.androidRouter = androidRouter;
        }

        public void setBackendParams(String backendParams) {
            this.backendParams = backendParams;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setExtParams(String extParams) {
            this.extParams = extParams;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInterfaceBackend(String interfaceBackend) {
            this.interfaceBackend = interfaceBackend;
        }

        public void setInterfaceFrontend(String interfaceFrontend) {
            this.interfaceFrontend = interfaceFrontend;
        }

        public void setIosRouter(String iosRouter) {
            this.iosRouter = iosRouter;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setMenuType(String menuType) {
            this.menuType = menuType;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPhotoClick(String photoClick) {
            this.photoClick = photoClick;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setShowLists(String showLists) {
            this.showLists = showLists;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdator(String updator) {
            this.updator = updator;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Item bean mixing int fields (counts, ids, sizes, state) with String fields; the ints
         * read as 0 when never set.
         */
        public static class ListBean {

            private String alt;
            private String androidRouter;
            private String artType;
            private String backendParams;
            private String code;
            /**
             * commentsNum, fans, likes, likesNum, shareNm and visitNum are ints, so each holds at
             * most Integer.MAX_VALUE (2147483647) and cannot store anything larger.
             */
            private int commentsNum;
            private String content;
            private String createTime;
            /**
             * creator is an int at this level, unlike the String creator on DatasBean.
             */
            private int creator;
            /**
             * endTime, createTime and updateTime are all Strings, and none is parsed here.
             */
            private String endTime;
            private String extParams;
            /**
             * familyId, id and userId default to 0, so a 0 can mean either unset or a real zero
             * id.
             */
            private int familyId;
            private int fans;
            private String fileId;
            private String headimg;
            /**
             * height and width are ints here, so width / height uses integer division unless cast;
             * for example, 300 / 200 gives 1 rather than 1.5, and a height of 0 throws
             * ArithmeticException.
             */
            private int height;
            private int id;
            private String interfaceBackend;
            private String interfaceFrontend;
            private String iosRouter;
            /**
             * islikes, likes and likesNum are three separate ints with nothing linking them, so
             * setting one leaves the others unchanged.
             */
            private int islikes;
            private String letter;
            private int likes;
            private int likesNum;
            private String link;
            private String menuType;
            private String module;
            private String name;
            private String nickname;
            private String params;
            private String photo;
            private String photoClick;
            private String position;
            private String remark;
            private String sex;
            /**
             * shareNm is used as declared, with accessors getShareNm and setShareNm.
             */
            private int shareNm;
            private String showType;
            private String sort;
            /**
             * state is an int here but a String on DatasBean.
             */
            private int state;
            private String subType;
            private String subject;
            private String summary;
            /**
             * tags is one String, so splitting it into separate tags, if needed, happens outside
             * this class.
             */
            private String tags;
            private String title;
            private String topic;
            private String type;
            private String updateTime;
            private String updator;
            private String url;
            /**
             * userId, username and userType are independent, and nothing checks that they agree.
             */
            private int userId;
            private String userType;
            private String username;
            private String version;
            /**
             * videoImage and videoUrl are Strings separate from photo and photoClick, and no field
             * is filled from another.
             */
            private String videoImage;
            private String videoUrl;
            private int visitNum;
            /**
             * Pairs with height above; both are plain ints with no range check, so negative values
             * are stored as given.
             */
            private int width;
            private String words;

            public String getAlt() {
                return alt;
            }

            public String getAndroidRouter() {
                return androidRouter;
            }

            public String getArtType() {
                return artType;
            }

            public String getBackendParams() {
                return backendParams;
            }

            public String getCode() {
                return code;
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

            /**
             * Returns an int, so code written against DatasBean.getCreator, which returns a
             * String, does not compile unchanged against this getter.
             */
            public int getCreator() {
                return creator;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getExtParams() {
                return extParams;
            }

            public int getFamilyId() {
                return familyId;
            }

            public int getFans() {
                return fans;
            }

            public String getFileId() {
                return fileId;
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

            public String getInterfaceBackend() {
                return interfaceBackend;
            }

            public String getInterfaceFrontend() {
                return interfaceFrontend;
            }

            public String getIosRouter() {
                return iosRouter;
            }

            public int getIslikes() {
                return islikes;
            }

            public String getLetter() {
                return letter;
            }

            public int getLikes() {
                return likes;
            }

            public int getLikesNum() {
                return likesNum;
            }

            public String getLink() {
                return link;
            }

            public String getMenuType() {
                return menuType;
            }

            public String getModule() {
                return module;
            }

            public String getName() {
                return name;
            }

            public String getNickname() {
                return nickname;
            }

            public String getParams() {
                return params;
            }

            public String getPhoto() {
                return photo;
            }

            public String getPhotoClick() {
                return photoClick;
            }

            public String getPosition() {
                return position;
            }

            public String getRemark() {
                return remark;
            }

            public String getSex() {
                return sex;
            }

            public int getShareNm() {
                return shareNm;
            }

            public String getShowType() {
                return showType;
            }

            public String getSort() {
                return sort;
            }

            public int getState() {
                return state;
            }

            public String getSubType() {
                return subType;
            }

            public String getSubject() {
                return subject;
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

            public String getTopic() {
                return topic;
            }

            public String getType() {
                return type;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUpdator() {
                return updator;
            }

            public String getUrl() {
                return url;
            }

            public int getUserId() {
                return userId;
            }

            public String getUserType() {
                return userType;
            }

            public String getUsername() {
                return username;
            }

            public String getVersion() {
                return version;
            }

            public String getVideoImage() {
                return videoImage;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public int getVisitNum() {
                return visitNum;
            }

            public int getWidth() {
                return width;
            }

            public String getWords() {
                return words;
            }

            public void setAlt(String alt) {
                this.alt = alt;
            }

            public void setAndroidRouter(String androidRouter) {
                this.androidRouter = androidRouter;
            }

            public void setArtType(String artType) {
                this.artType = artType;
            }

            public void setBackendParams(String backendParams) {
                this.backendParams = backendParams;
            }

            public void setCode(String code) {
                this.code = code;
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

            /**
             * Takes an int, so a creator String from the parent DatasBean must be parsed before
             * being passed in.
             */
            public void setCreator(int creator) {
                this.creator = creator;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setExtParams(String extParams) {
                this.extParams = extParams;
            }

            public void setFamilyId(int familyId) {
                this.familyId = familyId;
            }

            public void setFans(int fans) {
                this.fans = fans;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            /**
             * Accepts any int, including 0 and negatives, and does not check for duplicates among
             * sibling items.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setInterfaceBackend(String interfaceBackend) {
                this.interfaceBackend = interfaceBackend;
            }

            public void setInterfaceFrontend(String interfaceFrontend) {
                this.interfaceFrontend = interfaceFrontend;
            }

            public void setIosRouter(String iosRouter) {
                this.iosRouter = iosRouter;
            }

            public void setIslikes(int islikes) {
                this.islikes = islikes;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }

            public void setLikes(int likes) {
                this.likes = likes;
            }

            public void setLikesNum(int likesNum) {
                this.likesNum = likesNum;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setMenuType(String menuType) {
                this.menuType = menuType;
            }

            public void setModule(String module) {
                this.module = module;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setParams(String params) {
                this.params = params;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setPhotoClick(String photoClick) {
                this.photoClick = photoClick;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setShareNm(int shareNm) {
                this.shareNm = shareNm;
            }

            public void setShowType(String showType) {
                this.showType = showType;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            /**
             * Stores the int as given; the class defines no allowed set of state values.
             */
            public void setState(int state) {
                this.state = state;
            }

            public void setSubType(String subType) {
                this.subType = subType;
            }

            public void setSubject(String subject) {
                this.subject = subject;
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

            public void setTopic(String topic) {
                this.topic = topic;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setUpdator(String updator) {
                this.updator = updator;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public void setVideoImage(String videoImage) {
                this.videoImage = videoImage;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public void setVisitNum(int visitNum) {
                this.visitNum = visitNum;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public void setWords(String words) {
                this.words = words;
            }
        }
    }
}
