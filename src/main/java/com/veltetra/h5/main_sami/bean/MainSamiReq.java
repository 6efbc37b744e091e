/*
 * Main points page answer: ret, msg and a datas object that groups user info, the sign-in record
 * and three activity logs. User info holds avatar, nickname, an int sex code and an int points
 * balance. The sign-in group nests one log whose integral is a string. Each class exposes only
 * getters, so values arrive through parsing alone.
 */
package com.veltetra.h5.main_sami.bean;

public class MainSamiReq {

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

        private UserInfoBean userInfo;
        private UserSingninBean userSingnin;
        private PintieBean pintie;
        private FollowBean follow;
        private ZanBean zan;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public UserSingninBean getUserSingnin() {
            return userSingnin;
        }

        public PintieBean getPintie() {
            return pintie;
        }

        public FollowBean getFollow() {
            return follow;
        }

        public ZanBean getZan() {
            return zan;
        }

        public static class UserInfoBean {

            private String headimg;
            private String nickname;
            private int sex;
            /**
             * An int that stays 0 when the key is missing, so a missing balance shows as zero
             * points.
             */
            private int myPoint;

            public String getHeadimg() {
                return headimg;
            }

            public String getNickname() {
                return nickname;
            }

            public int getSex() {
                return sex;
            }

            public int getMyPoint() {
                return myPoint;
            }
        }

        public static class UserSingninBean {

            private SinginLogBean singinLog;

            public SinginLogBean getSinginLog() {
                return singinLog;
            }

            public static class SinginLogBean {

                private String integral;

                public String getIntegral() {
                    return integral;
                }
            }
        }

        public static class PintieBean {

            /**
             * Typed as Object, so Gson fills it with its generic types: a map for a JSON object, a
             * list for an array, a Double for a number, or null.
             */
            private Object pintieLog;

            public Object getPintieLog() {
                return pintieLog;
            }
        }

        public static class FollowBean {

            /**
             * Receives the same generic types as pintieLog.
             */
            private Object followLog;

            public Object getFollowLog() {
                return followLog;
            }
        }

        public static class ZanBean {

            private Object zanLog;

            public Object getZanLog() {
                return zanLog;
            }
        }
    }
}
