/*
 * Holds one response as a three-level tree: the outer object carries ret, msg and a DatasBean, the
 * DatasBean carries a list of ContentBean entries, and each ContentBean may carry a list of
 * BannerBean entries. Callers read it from the top down: getDatas, then getContent, then the
 * per-item getters and getBannerBean. Each method reads or writes exactly one field, so no state
 * is shared and no call order is needed. The only rule is that every level may be null and must be
 * checked first.
 */
package com.veltetra.h5.bean;

import java.util.List;

/**
 * A page of recommended items (products or articles) for the selected home page label.
 */
public class MainPintuantuijianReq {

    /**
     * The outer class has getters and no setters for its three fields. ret stays 0 until it is
     * assigned, so an unset response reads the same as one whose code really is 0.
     */
    private int ret;
    private String msg;
    /**
     * Stays null until assigned, so getDatas().getContent() throws NullPointerException on a
     * response without a payload.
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

        private List<ContentBean> content;

        /**
         * Returns the stored list reference, not a copy, so a caller that edits it edits this
         * bean. It is null, not empty, when the list was never set.
         */
        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * One entry of the content list. Its fields are independent of each other: no accessor
         * reads or checks another field.
         */
        public static class ContentBean {

            private int id;
            private String title;
            private String content;
            private String artType;
            private String photo;
            private String photoNew;
            private String videoImage;
            /**
             * Width and height are kept as text. Sizing math needs parsing first, and that parsing
             * must handle null or non-numeric values.
             */
            private String width;
            private String height;
            /**
             * A double cannot hold most decimal amounts exactly, for example 0.1, so displayed
             * prices should be rounded or formatted rather than printed raw.
             */
            private double price;
            private int total;
            private int state;
            private int groupType;
            private int productType;
            private int blinboxId;
            private String pdId;
            /**
             * All time values in this class are plain strings and are never parsed here. Their
             * format is whatever the caller stored.
             */
            private String pdStartTime;
            private String pdEndTime;
            private String startTime;
            private String endTime;
            private int supportId;
            private int isStraight;
            private int mock;
            private int pointDouble;
            private int coinRatio;
            /**
             * Null until set. The setter keeps the caller's list by reference.
             */
            private List<String> customLabel;
            private int creator;
            private int userId;
            private String userType;
            private String nickname;
            private String headimg;
            /**
             * Activity ads gathered into one leading item of the grid.
             */
            private List<BannerBean> bannerBean;

            public int getId() {
                return id;
            }

            /**
             * Item ids are int, unlike BannerBean ids, which are String. Comparing the two needs a
             * conversion.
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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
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

            public String getPhotoNew() {
                return photoNew;
            }

            public void setPhotoNew(String photoNew) {
                this.photoNew = photoNew;
            }

            public String getVideoImage() {
                return videoImage;
            }

            public void setVideoImage(String videoImage) {
                this.videoImage = videoImage;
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

            /**
             * Returns 0.0 when the price was never set, which cannot be told apart from a real
             * zero price. The int getters below behave the same way with 0.
             */
            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getGroupType() {
                return groupType;
            }

            public void setGroupType(int groupType) {
                this.groupType = groupType;
            }

            public int getProductType() {
                return productType;
            }

            public void setProductType(int productType) {
                this.productType = productType;
            }

            /**
             * Returns 0 when unset, like every other int field here.
             */
            public int getBlinboxId() {
                return blinboxId;
            }

            public String getPdId() {
                return pdId;
            }

            public void setPdId(String pdId) {
                this.pdId = pdId;
            }

            public void setPdStartTime(String pdStartTime) {
                this.pdStartTime = pdStartTime;
            }

            public void setPdEndTime(String pdEndTime) {
                this.pdEndTime = pdEndTime;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getSupportId() {
                return supportId;
            }

            public void setSupportId(int supportId) {
                this.supportId = supportId;
            }

            /**
             * An int rather than a boolean, so callers must compare it against a specific value
             * instead of testing it as a flag.
             */
            public int getIsStraight() {
                return isStraight;
            }

            public void setIsStraight(int isStraight) {
                this.isStraight = isStraight;
            }

            public void setMock(int mock) {
                this.mock = mock;
            }

            public int getPointDouble() {
                return pointDouble;
            }

            public void setPointDouble(int pointDouble) {
                this.pointDouble = pointDouble;
            }

            public int getCoinRatio() {
                return coinRatio;
            }

            public void setCoinRatio(int coinRatio) {
                this.coinRatio = coinRatio;
            }

            /**
             * Returns the stored list itself, so a caller's changes show in later reads. Callers
             * must check it for null before iterating.
             */
            public List<String> getCustomLabel() {
                return customLabel;
            }

            public void setCustomLabel(List<String> customLabel) {
                this.customLabel = customLabel;
            }

            public int getCreator() {
                return creator;
            }

            public void setCreator(int creator) {
                this.creator = creator;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserType() {
                return userType;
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

            /**
             * Returns the stored list reference, or null when no banners were assigned. Check for
             * null before use.
             */
            public List<BannerBean> getBannerBean() {
                return bannerBean;
            }

            /**
             * Stores the caller's list without copying, so changes the caller makes to that list
             * later show up through getBannerBean.
             */
            public void setBannerBean(List<BannerBean> bannerBean) {
                this.bannerBean = bannerBean;
            }

            /**
             * Every field of a banner is a String, including id, state and the times. No value is
             * validated or converted on the way in.
             */
            public static class BannerBean {

                private String id;
                private String type;
                /**
                 * The underscore is part of the field and setter name (setAd_location). Under
                 * JavaBeans naming the two must change together for the property to keep its name.
                 */
                private String ad_location;
                private String photo;
                private String url;
                private String urlNew;
                private String alt;
                private String position;
                private String state;
                private String createTime;
                private String endTime;

                public void setId(String id) {
                    this.id = id;
                }

                /**
                 * Returns null when the type was never set, so a comparison should call equals on
                 * a constant rather than on this value.
                 */
                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setAd_location(String ad_location) {
                    this.ad_location = ad_location;
                }

                public String getPhoto() {
                    return photo;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                /**
                 * The url is returned exactly as stored, with no check that it is well formed.
                 */
                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setUrlNew(String urlNew) {
                    this.urlNew = urlNew;
                }

                public void setAlt(String alt) {
                    this.alt = alt;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                /**
                 * Here state is a String, while ContentBean's setState takes an int, so the two
                 * are not interchangeable.
                 */
                public void setState(String state) {
                    this.state = state;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }
            }
        }
    }
}
