/*
 * Holds a find-page answer on three levels. The top is an envelope with an int status ret, a text
 * msg and a list of sections (datas). Each section carries its own code, name, link, params and
 * showType, plus a list of entries. Each entry holds one post's author, text, image and counter
 * fields. No class here has a constructor or setter, so a value stays at its Java default (null
 * for objects, 0 for ints) unless written from outside these methods, and every getter hands back
 * the stored value as it is.
 */
package com.veltetra.h5.main_find.bean;

import java.util.List;

public class FindDataReqNew {

    /**
     * Null until filled, so a caller walking the sections must check it before iterating.
     */
    private List<DatasBean> datas;
    private String msg;
    /**
     * An int, so a missing status reads as 0, the same as a real 0.
     */
    private int ret;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public static class DatasBean {

        private String code;
        private String interfaceFrontend;
        private String link;
        /**
         * Entries of this section. May be null or empty, and the getter returns the stored list
         * object itself, so changes made through it show up here.
         */
        private List<ListBean> list;
        private String name;
        /**
         * Kept as one raw string; nothing in this class splits or parses it.
         */
        private String params;
        private String showType;

        public String getCode() {
            return code;
        }

        public String getInterfaceFrontend() {
            return interfaceFrontend;
        }

        public String getLink() {
            return link;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getName() {
            return name;
        }

        public String getParams() {
            return params;
        }

        public String getShowType() {
            return showType;
        }

        public static class ListBean {

            private String artType;
            /**
             * Counters and sizes such as commentsNum, height, visitNum and width are text, so a
             * caller must parse them before any arithmetic and handle null or non-numeric values.
             */
            private String commentsNum;
            private String content;
            private String createTime;
            private String creator;
            private String familyId;
            private String fileId;
            private String headimg;
            private String height;
            /**
             * id, likes and likesNum are ints and read 0 when absent. likes and likesNum are
             * separate fields, and nothing here ties one to the other.
             */
            private int id;
            private int likes;
            private int likesNum;
            private String nickname;
            private String photo;
            private String shareNm;
            private String state;
            private String subject;
            private String summary;
            private String tags;
            private String title;
            private String userId;
            private String userType;
            private String username;
            private String visitNum;
            private String width;

            public String getArtType() {
                return artType;
            }

            public String getCommentsNum() {
                return commentsNum;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreator() {
                return creator;
            }

            public String getFamilyId() {
                return familyId;
            }

            public String getFileId() {
                return fileId;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getHeight() {
                return height;
            }

            public int getId() {
                return id;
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

            public String getPhoto() {
                return photo;
            }

            public String getShareNm() {
                return shareNm;
            }

            public String getState() {
                return state;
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

            public String getUserId() {
                return userId;
            }

            public String getUserType() {
                return userType;
            }

            public String getUsername() {
                return username;
            }

            public String getVisitNum() {
                return visitNum;
            }

            public String getWidth() {
                return width;
            }
        }
    }
}
