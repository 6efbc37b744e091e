/*
 * Models a discussion response as three nested comment levels. DatasBean holds a list of top-level
 * ContentBean comments, and each ContentBean holds ChildCommentBeanX replies. Each of those holds
 * ChildCommentBean replies that also name the user answered. Every level has its own user-info
 * class with a different field set, so code walking the tree must call the matching getter at each
 * depth. Only isLike and like on the top level can be changed after parsing.
 */
package com.veltetra.h5.main_find.bean;

import java.util.List;

public class TopicDiscussionReq {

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

    public static class DatasBean {

        /**
         * Top of the tree; stays null when unset, not empty, as do the childComment lists below.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * Top-level comment; only this level carries isLike, like and photo.
         */
        public static class ContentBean {

            private String aid;
            private List<ChildCommentBeanX> childComment;
            private String comment;
            private FormUserInfoBean formUserInfo;
            private String id;
            /**
             * isLike is an int flag and like a string count. Both have setters, and nothing here
             * keeps them consistent, so a caller changing one must update the other itself.
             */
            private int isLike;
            private String like;
            private String photo;

            public String getAid() {
                return aid;
            }

            public List<ChildCommentBeanX> getChildComment() {
                return childComment;
            }

            public String getComment() {
                return comment;
            }

            public FormUserInfoBean getFormUserInfo() {
                return formUserInfo;
            }

            public String getId() {
                return id;
            }

            public int getIsLike() {
                return isLike;
            }

            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public String getLike() {
                return like;
            }

            public void setLike(String like) {
                this.like = like;
            }

            public String getPhoto() {
                return photo;
            }

            /**
             * Author of a top-level comment, keyed by userId, while the deeper levels use id.
             */
            public static class FormUserInfoBean {

                private String headimg;
                private String nickname;
                private String userId;
                private String userType;

                public String getHeadimg() {
                    return headimg;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getUserId() {
                    return userId;
                }

                public String getUserType() {
                    return userType;
                }
            }

            /**
             * Second-level reply. It adds createTime and creator, which the top level lacks, and
             * nests the third level in its own childComment list.
             */
            public static class ChildCommentBeanX {

                private String aid;
                private List<ChildCommentBean> childComment;
                private String comment;
                private String createTime;
                private String creator;
                private FormUserInfoBeanX formUserInfo;
                private String id;

                public String getAid() {
                    return aid;
                }

                public List<ChildCommentBean> getChildComment() {
                    return childComment;
                }

                public String getComment() {
                    return comment;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getCreator() {
                    return creator;
                }

                public FormUserInfoBeanX getFormUserInfo() {
                    return formUserInfo;
                }

                public String getId() {
                    return id;
                }

                /**
                 * Author at the second level; the key is id, not userId, so comparing authors
                 * across levels needs different getters.
                 */
                public static class FormUserInfoBeanX {

                    private String headimg;
                    private String id;
                    private String nickname;
                    private String userType;

                    public String getHeadimg() {
                        return headimg;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    public String getUserType() {
                        return userType;
                    }
                }

                /**
                 * Third and deepest level: it has no childComment list, and toUserInfo names the
                 * user this reply answers.
                 */
                public static class ChildCommentBean {

                    private String aid;
                    private String comment;
                    private FormUserInfoBeanXX formUserInfo;
                    private String id;
                    private ToUserInfoBean toUserInfo;

                    public String getAid() {
                        return aid;
                    }

                    public String getComment() {
                        return comment;
                    }

                    public FormUserInfoBeanXX getFormUserInfo() {
                        return formUserInfo;
                    }

                    public String getId() {
                        return id;
                    }

                    public ToUserInfoBean getToUserInfo() {
                        return toUserInfo;
                    }

                    /**
                     * Author at the third level, with only id and nickname and no headimg or
                     * userType.
                     */
                    public static class FormUserInfoBeanXX {

                        private String id;
                        private String nickname;

                        public String getId() {
                            return id;
                        }

                        public String getNickname() {
                            return nickname;
                        }
                    }

                    /**
                     * Only the nickname of the answered user is read; there is no id to link back
                     * to them.
                     */
                    public static class ToUserInfoBean {

                        private String nickname;

                        public String getNickname() {
                            return nickname;
                        }
                    }
                }
            }
        }
    }
}
