package com.veltetra.h5.main_find.bean;

import java.util.List;

public class ArticleCommentReq {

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

        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private String aid;
            private List<ChildCommentBean> childComment;
            private String comment;
            private String createTime;
            private String creator;
            private FormUserInfoBean formUserInfo;
            private String id;
            private int isLike;
            private String like;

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

            public FormUserInfoBean getFormUserInfo() {
                return formUserInfo;
            }

            public String getId() {
                return id;
            }

            public int getIsLike() {
                return isLike;
            }

            public String getLike() {
                return like;
            }

            public static class FormUserInfoBean {

                private CurrentLevelBean currentLevel;
                private String headimg;
                private String nickname;
                private String userType;

                public CurrentLevelBean getCurrentLevel() {
                    return currentLevel;
                }

                public String getHeadimg() {
                    return headimg;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getUserType() {
                    return userType;
                }

                public static class CurrentLevelBean {

                    private String icon;

                    public String getIcon() {
                        return icon;
                    }
                }
            }

            public static class ChildCommentBean {

                private String aid;
                private String comment;
                private FormUserInfoBeanX formUserInfo;
                private String id;
                private ToUserInfoBean toUserInfo;

                public String getAid() {
                    return aid;
                }

                public String getComment() {
                    return comment;
                }

                public FormUserInfoBeanX getFormUserInfo() {
                    return formUserInfo;
                }

                public String getId() {
                    return id;
                }

                public ToUserInfoBean getToUserInfo() {
                    return toUserInfo;
                }

                public static class FormUserInfoBeanX {

                    private String id;
                    private String nickname;

                    public String getId() {
                        return id;
                    }

                    public String getNickname() {
                        return nickname;
                    }
                }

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
