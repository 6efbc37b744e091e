/*
 * Wraps a ret code, msg text and one datas object with a single user's ids, profile text, contact
 * fields, birthday and userType.
 */
package com.veltetra.h5.main_my.bean;

public class MyUserReq {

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

        /**
         * id, userId and uuid are three separate Strings, and nothing here relates them.
         */
        private String id;
        private String userId;
        private String uuid;
        private String nickname;
        private String headimg;
        private String words;
        /**
         * The only int in the profile, so an unset sex reads 0 and cannot be told from a real 0.
         */
        private int sex;
        /**
         * birthday is text with no format enforced here.
         */
        private String birthday;
        /**
         * phone and email stay null unless filled, and display code must allow for that.
         */
        private String phone;
        private String email;
        private String weiboAccount;
        private String familyName;
        private String userType;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getUuid() {
            return uuid;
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

        public String getBirthday() {
            return birthday;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getWeiboAccount() {
            return weiboAccount;
        }

        public String getFamilyName() {
            return familyName;
        }

        public String getUserType() {
            return userType;
        }
    }
}
