/*
 * Holds the profile answer as ret and datas, with no msg field. datas carries identity fields,
 * counters, a CurrentLevelBean with only an icon, and homeModule, a list of modules whose children
 * are the page's entries. Nested parts need their own null checks, because currentLevel,
 * homeModule and each children list stay null when unset.
 */
package com.veltetra.h5.bean;

import java.util.List;

/**
 * The signed-in user's profile, counters, level and the modules of the "my" page.
 */
public class UserInfosReq {

    /**
     * Unlike the other answers in this package, there is no msg, so no error text can be read from
     * this object.
     */
    private int ret;
    private DatasBean datas;

    public int getRet() {
        return ret;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        /**
         * userId is a String here, while SearchArticleReq holds userId as an int; compare them
         * only after converting one side.
         */
        private String userId;
        private String nickname;
        private String headimg;
        private String words;
        private int sex;
        private int state;
        private String userType;
        /**
         * The counters from noticeCount to historyNum are ints that default to 0, so a counter the
         * answer leaves out reads as 0, not as empty.
         */
        private int noticeCount;
        private int subscribers;
        private int fans;
        private int article;
        private int commentCount;
        private int historyNum;
        /**
         * The four conserve and coupon counts are Strings, unlike the int counters above, so they
         * can be null and need parsing, for example "3" to 3, before arithmetic.
         */
        private String conserveOverdueNum;
        private String conserveArrivalNum;
        private String couponCount;
        private String conserveCount;
        private CurrentLevelBean currentLevel;
        private List<HomeModuleBean> homeModule;

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getWords() {
            return words;
        }

        public int getSex() {
            return sex;
        }

        public int getState() {
            return state;
        }

        public String getUserType() {
            return userType;
        }

        public int getNoticeCount() {
            return noticeCount;
        }

        public int getSubscribers() {
            return subscribers;
        }

        public int getFans() {
            return fans;
        }

        public int getArticle() {
            return article;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getHistoryNum() {
            return historyNum;
        }

        public String getConserveOverdueNum() {
            return conserveOverdueNum;
        }

        public String getConserveArrivalNum() {
            return conserveArrivalNum;
        }

        public String getCouponCount() {
            return couponCount;
        }

        public String getConserveCount() {
            return conserveCount;
        }

        public CurrentLevelBean getCurrentLevel() {
            return currentLevel;
        }

        public List<HomeModuleBean> getHomeModule() {
            return homeModule;
        }

        public static class CurrentLevelBean {

            private String icon;

            public String getIcon() {
                return icon;
            }
        }

        /**
         * A module only groups its children; the name, photo, code and link that a page shows all
         * sit on ChildrenBean.
         */
        public static class HomeModuleBean {

            private List<ChildrenBean> children;

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public static class ChildrenBean {

                private String name;
                private String photo;
                /**
                 * code and link are plain Strings that nothing here checks for form or known
                 * values.
                 */
                private String code;
                private String link;

                public String getName() {
                    return name;
                }

                public String getPhoto() {
                    return photo;
                }

                public String getCode() {
                    return code;
                }

                public String getLink() {
                    return link;
                }
            }
        }
    }
}
