package com.veltetra.h5.main_find.bean;

import java.util.List;

public class FindDataReq {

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

        private List<HszpBean> hszp;
        private List<PtjxBean> ptjx;
        private List<StdtBean> stdt;

        public List<HszpBean> getHszp() {
            return hszp;
        }

        public List<PtjxBean> getPtjx() {
            return ptjx;
        }

        public List<StdtBean> getStdt() {
            return stdt;
        }

        public static class PtjxBean {

            private String photo;

            public String getPhoto() {
                return photo;
            }
        }

        public static class StdtBean {

            private String artType;
            private String createTime;
            private String nickname;
            private String photo;
            private String title;
            private String userId;
            private String userType;

            public String getArtType() {
                return artType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPhoto() {
                return photo;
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
        }

        public static class HszpBean {

            private int id;
            private int likes;
            private int likesNum;
            private String photo;

            public int getId() {
                return id;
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

            public String getPhoto() {
                return photo;
            }
        }
    }
}
