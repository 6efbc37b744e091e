/*
 * Holds a ret code, a msg and a datas object with one page descriptor, a title and a list of rows.
 * Each row has flat String fields plus five nested objects (content, topicData, articleData,
 * wenwenData and productData), and any of them may be null. Nothing here requires at least one of
 * the five to be present, so readers must null-check each before use. Every class is a mutable
 * holder with no shared state and no required call order.
 */
package com.veltetra.h5.bean;

import java.util.List;

/**
 * msg and datas read null and ret reads 0 if never set; since ret is a primitive, a missing value
 * looks the same as 0.
 */
public class NotificationDetailReq {

    private DatasBean datas;
    private String msg;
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

    /**
     * Replaces the whole nested holder by reference; references obtained earlier from getDatas()
     * keep pointing at the old object.
     */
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
     * Static nested, and it shares its simple name with MassCountReq.DatasBean, so code using both
     * must write NotificationDetailReq.DatasBean.
     */
    public static class DatasBean {

        /**
         * Null until setPage is called; rows can be present with no page, and nothing checks
         * rows.size() against perPage.
         */
        private PageBean page;
        /**
         * A single title held next to page and rows, separate from the per-row titles inside the
         * nested beans.
         */
        private String title;
        /**
         * Null until setRows runs; getRows() then returns the very list passed in, so changing
         * that list later changes this holder.
         */
        private List<RowsBean> rows;

        public PageBean getPage() {
            return page;
        }

        public String getTitle() {
            return title;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * Four int fields that default to 0, none derived from another. For example, pageCount
         * stays 0 after setTotalCount(45) and setPerPage(10) unless setPageCount is also called.
         */
        public static class PageBean {

            private int page;
            private int pageCount;
            private int perPage;
            /**
             * An int here, whereas MassCountReq.DatasBean.PageBean keeps totalCount as a String.
             */
            private int totalCount;

            public int getPage() {
                return page;
            }

            public int getPageCount() {
                return pageCount;
            }

            public int getPerPage() {
                return perPage;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public void setPageCount(int pageCount) {
                this.pageCount = pageCount;
            }

            public void setPerPage(int perPage) {
                this.perPage = perPage;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }
        }

        /**
         * One list entry with independent fields. No constructor or method fills the nested
         * objects, so a newly created row has every reference null.
         */
        public static class RowsBean {

            /**
             * The class has no equals or hashCode, so two rows with the same id string stay
             * distinct objects in a list or set.
             */
            private String id;
            private String groupId;
            /**
             * sysType, showType and type are three separate Strings, and this class reads none of
             * them to decide which nested bean is filled.
             */
            private String sysType;
            private String showType;
            /**
             * Raw text with no parsing, so ordering rows by it as a String only gives time order
             * if every value has the same fixed-width format.
             */
            private String createTime;
            private String sysUser;
            /**
             * Independent of wechatState, appState and popupState below, and of the nested beans'
             * own state fields.
             */
            private String state;
            private String type;
            /**
             * Spelled odbjectId, and its getter and setter use the same spelling, so under
             * JavaBean naming the property is odbjectId too.
             */
            private String odbjectId;
            private String operation;
            /**
             * The getter and setter for this field, like those for operation, come at the end of
             * their accessor groups rather than in field order.
             */
            private String showFormat;
            /**
             * Each nested bean is its own static class, so it can be built as new
             * NotificationDetailReq.DatasBean.RowsBean.ContentBean() without an outer instance.
             */
            private ContentBean content;
            /**
             * Null unless setTopicData is called. Because no setter clears the others, one row can
             * hold topicData, articleData and the rest at the same time.
             */
            private TopicDataBean topicData;
            private String userId;
            private ArticleDataBean articleData;
            /**
             * These three state Strings are set and read one by one; nothing here combines them.
             */
            private String wechatState;
            private String appState;
            private String popupState;
            private WenwenDataBean wenwenData;
            /**
             * Unlike the other nested beans, ProductDataBean mixes int and double fields with
             * Strings, so its unset numbers read as 0 or 0.0 rather than null.
             */
            private ProductDataBean productData;
            /**
             * nickname and headimg also appear inside ArticleDataBean and ProductDataBean, and
             * ContentBean has its own headimg. Each copy is stored separately and never synced
             * with the others.
             */
            private String nickname;
            private String headimg;

            /**
             * Getters return fields as stored, with no defaults or trimming, and an unset String
             * reads as null.
             */
            public String getId() {
                return id;
            }

            public String getGroupId() {
                return groupId;
            }

            public String getSysType() {
                return sysType;
            }

            public String getShowType() {
                return showType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getSysUser() {
                return sysUser;
            }

            public String getState() {
                return state;
            }

            public String getType() {
                return type;
            }

            public String getOdbjectId() {
                return odbjectId;
            }

            public ContentBean getContent() {
                return content;
            }

            public TopicDataBean getTopicData() {
                return topicData;
            }

            public String getUserId() {
                return userId;
            }

            public ArticleDataBean getArticleData() {
                return articleData;
            }

            public String getWechatState() {
                return wechatState;
            }

            public String getAppState() {
                return appState;
            }

            public String getPopupState() {
                return popupState;
            }

            public WenwenDataBean getWenwenData() {
                return wenwenData;
            }

            public ProductDataBean getProductData() {
                return productData;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getShowFormat() {
                return showFormat;
            }

            public String getOperation() {
                return operation;
            }

            /**
             * Setters overwrite without validation and accept null; for example, setContent(null)
             * clears the nested object for later readers.
             */
            public void setId(String id) {
                this.id = id;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public void setSysType(String sysType) {
                this.sysType = sysType;
            }

            public void setShowType(String showType) {
                this.showType = showType;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setSysUser(String sysUser) {
                this.sysUser = sysUser;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setOdbjectId(String odbjectId) {
                this.odbjectId = odbjectId;
            }

            public void setContent(ContentBean content) {
                this.content = content;
            }

            public void setTopicData(TopicDataBean topicData) {
                this.topicData = topicData;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setArticleData(ArticleDataBean articleData) {
                this.articleData = articleData;
            }

            public void setWechatState(String wechatState) {
                this.wechatState = wechatState;
            }

            public void setAppState(String appState) {
                this.appState = appState;
            }

            public void setPopupState(String popupState) {
                this.popupState = popupState;
            }

            public void setWenwenData(WenwenDataBean wenwenData) {
                this.wenwenData = wenwenData;
            }

            public void setProductData(ProductDataBean productData) {
                this.productData = productData;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }
            public void setOperation(String operation) {
                this.operation = operation;
            }

            public void setShowFormat(String showFormat) {
                this.showFormat = showFormat;
            }

            /**
             * Holds four Strings and an int publisher. publisher reads 0 when unset, so a missing
             * value and an explicit 0 look the same.
             */
            public static class ContentBean {

                private String headimg;
                /**
                 * Stored as given; nothing here checks that it is non-empty or forms a valid URL.
                 */
                private String link;
                /**
                 * Separate from the top-level msg of NotificationDetailReq; setting one never
                 * changes the other.
                 */
                private String msg;
                private int publisher;
                private String title;

                public String getHeadimg() {
                    return headimg;
                }

                public String getLink() {
                    return link;
                }

                public String getMsg() {
                    return msg;
                }

                public int getPublisher() {
                    return publisher;
                }

                public String getTitle() {
                    return title;
                }

                public void setHeadimg(String headimg) {
                    this.headimg = headimg;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public void setMsg(String msg) {
                    this.msg = msg;
                }

                public void setPublisher(int publisher) {
                    this.publisher = publisher;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
            /* 话题实体集合 */
            public static class TopicDataBean {
                /**
                 * Every field of this bean is a String, including sort, subscribes and works.
                 * Numeric use needs parsing, which throws NumberFormatException on null or
                 * non-digit text.
                 */
                private String tips;
                private String artType;
                /**
                 * failcause and auditRemark are separate Strings, and neither is derived from
                 * state, so the three can disagree if set independently.
                 */
                private String failcause;
                private String updateTime;
                private String subType;
                /**
                 * As text, "9" compares greater than "12", so ordering by this field needs parsing
                 * first.
                 */
                private String subscribes;
                private String id;
                /**
                 * A plain String here, while RowsBean.content is a ContentBean object; the two are
                 * unrelated despite the shared name.
                 */
                private String content;
                private String updator;
                private String type;
                private String describe;
                private String photo;
                private String sort;
                private String createTime;
                private String state;
                private String auditRemark;
                private String creator;
                private String works;

                public String getTips() {
                    return tips;
                }

                public void setTips(String tips) {
                    this.tips = tips;
                }

                public String getArtType() {
                    return artType;
                }

                public void setArtType(String artType) {
                    this.artType = artType;
                }

                public String getFailcause() {
                    return failcause;
                }

                public void setFailcause(String failcause) {
                    this.failcause = failcause;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public String getSubType() {
                    return subType;
                }

                public void setSubType(String subType) {
                    this.subType = subType;
                }

                public String getSubscribes() {
                    return subscribes;
                }

                public void setSubscribes(String subscribes) {
                    this.subscribes = subscribes;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getUpdator() {
                    return updator;
                }

                public void setUpdator(String updator) {
                    this.updator = updator;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getDescribe() {
                    return describe;
                }

                public void setDescribe(String describe) {
                    this.describe = describe;
                }

                public String getPhoto() {
                    return photo;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                public String getSort() {
                    return sort;
                }

                public void setSort(String sort) {
                    this.sort = sort;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public String getAuditRemark() {
                    return auditRemark;
                }

                public void setAuditRemark(String auditRemark) {
                    this.auditRemark = auditRemark;
                }

                public String getCreator() {
                    return creator;
                }

                public void setCreator(String creator) {
                    this.creator = creator;
                }

                public String getWorks() {
                    return works;
                }

                public void setWorks(String works) {
                    this.works = works;
                }
            }
            /* 美篇视频实体 */
            public static class ArticleDataBean {
                /**
                 * id and massId are both Strings and are not cross-checked against the row's
                 * odbjectId or any other id.
                 */
                private String id;
                /**
                 * TopicDataBean also has an artType field; the two are separate and hold whatever
                 * text each setter is given.
                 */
                private String artType;
                private String content;
                private String massId;
                private String headimg;
                private String title;
                private String nickname;
                private String creator;
                private String photo;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getArtType() {
                    return artType;
                }

                public void setArtType(String artType) {
                    this.artType = artType;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getMassId() {
                    return massId;
                }

                public void setMassId(String massId) {
                    this.massId = massId;
                }

                public String getHeadimg() {
                    return headimg;
                }

                public void setHeadimg(String headimg) {
                    this.headimg = headimg;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getCreator() {
                    return creator;
                }

                public void setCreator(String creator) {
                    this.creator = creator;
                }

                public String getPhoto() {
                    return photo;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }
            }
            /*问问*/
            public static class WenwenDataBean {
                /**
                 * Every field here, including likeNum, visitNum, commentNum and thresholdScore, is
                 * a String, so comparing or summing them needs parsing. For example, "5" + "3"
                 * with the + operator gives "53" rather than 8.
                 */
                private String id;
                /**
                 * A String that is never matched against any id; null only means it was not set.
                 */
                private String adoptId;
                private String title;
                private String creator;
                private String updator;
                private String auditRemark;
                private String failcause;
                /**
                 * A single String; splitting it into separate tags is not done in this class.
                 */
                private String tags;
                /**
                 * Kept as text like createTime, with no time zone or format applied.
                 */
                private String updateTime;
                /**
                 * A String here, while IsLikeReq keeps likeNum as an int, so moving a value
                 * between them needs Integer.parseInt or String.valueOf.
                 */
                private String likeNum;
                private String photo;
                private String visitNum;
                private String createTime;
                private String content;
                private String thresholdScore;
                /**
                 * A per-bean state String, unrelated in code to the enclosing row's state.
                 */
                private String state;
                private String commentNum;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getAdoptId() {
                    return adoptId;
                }

                public void setAdoptId(String adoptId) {
                    this.adoptId = adoptId;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getCreator() {
                    return creator;
                }

                public void setCreator(String creator) {
                    this.creator = creator;
                }

                public String getUpdator() {
                    return updator;
                }

                public void setUpdator(String updator) {
                    this.updator = updator;
                }

                public String getAuditRemark() {
                    return auditRemark;
                }

                public void setAuditRemark(String auditRemark) {
                    this.auditRemark = auditRemark;
                }

                public String getFailcause() {
                    return failcause;
                }

                public void setFailcause(String failcause) {
                    this.failcause = failcause;
                }

                public String getTags() {
                    return tags;
                }

                public void setTags(String tags) {
                    this.tags = tags;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public String getLikeNum() {
                    return likeNum;
                }

                public void setLikeNum(String likeNum) {
                    this.likeNum = likeNum;
                }

                public String getPhoto() {
                    return photo;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                public String getVisitNum() {
                    return visitNum;
                }

                public void setVisitNum(String visitNum) {
                    this.visitNum = visitNum;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getThresholdScore() {
                    return thresholdScore;
                }

                public void setThresholdScore(String thresholdScore) {
                    this.thresholdScore = thresholdScore;
                }

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public String getCommentNum() {
                    return commentNum;
                }

                public void setCommentNum(String commentNum) {
                    this.commentNum = commentNum;
                }
            }
            /* 商品返回数据 */
            public static class ProductDataBean {

                private String creator;
                private String productType; // 产品种类
                private String id;
                private String photo;
                private String title;
                private String groupType;
                /**
                 * A double, so decimal prices can carry binary rounding error; for example, 0.1 +
                 * 0.2 gives 0.30000000000000004. An unset price reads 0.0, which looks the same as
                 * a price of zero.
                 */
                private double blinboxPrice; // ib出售价
                /**
                 * An int while id is a String; it reads 0 when unset, so a 0 cannot be told apart
                 * from a missing value.
                 */
                private int blinboxId;
                private String summary;
                /**
                 * Defaults to 0 when never set, and setBlinboxState enforces no range.
                 */
                private int blinboxState; // 活动状态

                /**
                 * Set apart by a blank line but handled like the fields above; it is a separate
                 * copy from the row's own nickname.
                 */
                private String nickname;
                private String headimg;

                /**
                 * The primitive getters in this bean return 0 or 0.0 for unset values, while the
                 * String getters return null.
                 */
                public String getCreator() {
                    return creator;
                }

                public String getProductType() {
                    return productType;
                }

                public String getId() {
                    return id;
                }

                public String getPhoto() {
                    return photo;
                }

                public String getTitle() {
                    return title;
                }

                public String getGroupType() {
                    return groupType;
                }

                public double getBlinboxPrice() {
                    return blinboxPrice;
                }

                public int getBlinboxId() {
                    return blinboxId;
                }

                public String getSummary() {
                    return summary;
                }

                public int getBlinboxState() {
                    return blinboxState;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getHeadimg() {
                    return headimg;
                }

                public void setCreator(String creator) {
                    this.creator = creator;
                }

                public void setProductType(String productType) {
                    this.productType = productType;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setGroupType(String groupType) {
                    this.groupType = groupType;
                }

                /**
                 * Accepts any double, including negative values, NaN or infinity, without checks.
                 */
                public void setBlinboxPrice(double blinboxPrice) {
                    this.blinboxPrice = blinboxPrice;
                }

                public void setBlinboxId(int blinboxId) {
                    this.blinboxId = blinboxId;
                }

                public void setSummary(String summary) {
                    this.summary = summary;
                }

                public void setBlinboxState(int blinboxState) {
                    this.blinboxState = blinboxState;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setHeadimg(String headimg) {
                    this.headimg = headimg;
                }
            }
        }
    }
}
