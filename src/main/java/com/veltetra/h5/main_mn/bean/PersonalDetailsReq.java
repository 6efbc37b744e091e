package com.veltetra.h5.main_mn.bean;

/**
 * A user's public profile for the personal page. followId is set while the signed-in user follows
 * this user and null otherwise.
 */
public class PersonalDetailsReq {

    private int ret;
    private String msg;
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

        private String nickname;
        private String headimg;
        private String words;
        private int fans;
        private int subscribers;
        private String followId;

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getWords() {
            return words;
        }

        public int getFans() {
            return fans;
        }

        public int getSubscribers() {
            return subscribers;
        }

        public String getFollowId() {
            return followId;
        }
    }
}
