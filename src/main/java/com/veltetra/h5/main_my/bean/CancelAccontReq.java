/*
 * Holds one response as plain fields: an int ret, a msg string and a nested DatasBean with an
 * account record. Every member is a private field with a matching getter and setter that store and
 * return the value unchanged, with no validation, copying or derived state. The nested record
 * mixes String and int fields with several fields typed Object, so code that reads those must
 * check and cast them to their runtime type. An int field that is never set reads as 0 and an
 * unset reference reads as null.
 */
package com.veltetra.h5.main_my.bean;

/**
 * Top-level envelope whose three fields are independent, so datas can be null while ret and msg
 * hold values.
 */
public class CancelAccontReq {

    /**
     * Payload object; stays null unless assigned, so callers should check it before reading nested
     * fields.
     */
    private DatasBean datas;
    private String msg;
    /**
     * Primitive int, so an unset value reads as 0; the class attaches no meaning to any particular
     * value.
     */
    private int ret;

    public DatasBean getDatas() {
        return datas;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns 0 when ret was never set, the same result as an explicit 0.
     */
    public int getRet() {
        return ret;
    }

    /**
     * Replaces the payload by reference, so later changes to the passed DatasBean show through
     * getDatas.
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
     * Static nested, so it can be created and filled without a CancelAccontReq instance; it holds
     * the account record as flat fields and declares no further nested types.
     */
    public static class DatasBean {

        private String smwUserId;
        private String nickname;
        private String openid;
        /**
         * Typed Object rather than String, like phone, birthday, address, password, realname,
         * creator, updator and the third-party id fields below, so it can hold a value of any type
         * and readers must check and cast it.
         */
        private Object email;
        private Object phone;
        /**
         * sex, level, state, myPoint, growVal, popular and shopLevel are primitive ints that read
         * as 0 when never set, which cannot be told apart from a real 0.
         */
        private int sex;
        private Object birthday;
        private Object address;
        private int level;
        private int state;
        private int myPoint;
        private Object password;
        private Object realname;
        private Object creator;
        private Object updator;
        /**
         * Times such as createTime, updateTime and bindPhoneTime are kept as raw strings; nothing
         * here parses or checks their format.
         */
        private String createTime;
        private String updateTime;
        private String userType;
        /**
         * A numeric int id kept alongside the string identifiers smwUserId, uuid and unionid; the
         * class does not link any of them to the others.
         */
        private int id;
        private String username;
        /**
         * Kept as a String, so any numeric use requires parsing it first, and parsing can fail on
         * non-numeric content.
         */
        private String thresholdScore;
        private int growVal;
        private int popular;
        private String csQq;
        private Object qqappopenid;
        private Object qqopenid;
        private Object miniOpenid;
        private Object appleId;
        private Object appleEmail;
        private int shopLevel;
        private String inviteCode;
        private String uuid;
        private Object twitterId;
        private Object facebookId;
        private Object instagramId;
        private String weiboAccount;
        private String weiboid;
        private String letter;
        private String bindPhoneTime;
        private String unionid;
        /**
         * Stored as a String rather than a boolean, and the class defines no accepted values for
         * it.
         */
        private String homeSwitch;

        /**
         * Getters return the stored value or reference unchanged; on a reference field that was
         * never set they return null.
         */
        public String getSmwUserId() {
            return smwUserId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOpenid() {
            return openid;
        }

        /**
         * Returns Object, so the caller needs an instanceof check before casting, since setEmail
         * accepts a value of any type.
         */
        public Object getEmail() {
            return email;
        }

        public Object getPhone() {
            return phone;
        }

        public int getSex() {
            return sex;
        }

        public Object getBirthday() {
            return birthday;
        }

        public Object getAddress() {
            return address;
        }

        public int getLevel() {
            return level;
        }

        public int getState() {
            return state;
        }

        public int getMyPoint() {
            return myPoint;
        }

        public Object getPassword() {
            return password;
        }

        public Object getRealname() {
            return realname;
        }

        public Object getCreator() {
            return creator;
        }

        public Object getUpdator() {
            return updator;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserType() {
            return userType;
        }

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getThresholdScore() {
            return thresholdScore;
        }

        public int getGrowVal() {
            return growVal;
        }

        public int getPopular() {
            return popular;
        }

        public String getCsQq() {
            return csQq;
        }

        public Object getQqappopenid() {
            return qqappopenid;
        }

        public Object getQqopenid() {
            return qqopenid;
        }

        public Object getMiniOpenid() {
            return miniOpenid;
        }

        public Object getAppleId() {
            return appleId;
        }

        public Object getAppleEmail() {
            return appleEmail;
        }

        public int getShopLevel() {
            return shopLevel;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getUuid() {
            return uuid;
        }

        public Object getTwitterId() {
            return twitterId;
        }

        public Object getFacebookId() {
            return facebookId;
        }

        public Object getInstagramId() {
            return instagramId;
        }

        public String getWeiboAccount() {
            return weiboAccount;
        }

        public String getWeiboid() {
            return weiboid;
        }

        public String getLetter() {
            return letter;
        }

        public String getBindPhoneTime() {
            return bindPhoneTime;
        }

        public String getUnionid() {
            return unionid;
        }

        public String getHomeSwitch() {
            return homeSwitch;
        }

        /**
         * Setters overwrite without validation and return void, so calls cannot be chained;
         * passing null clears a reference field.
         */
        public void setSmwUserId(String smwUserId) {
            this.smwUserId = smwUserId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        /**
         * Accepts any Object, so a value that is not a String stored here reaches getEmail callers
         * as it is.
         */
        public void setEmail(Object email) {
            this.email = email;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setMyPoint(int myPoint) {
            this.myPoint = myPoint;
        }

        public void setPassword(Object password) {
            this.password = password;
        }

        public void setRealname(Object realname) {
            this.realname = realname;
        }

        public void setCreator(Object creator) {
            this.creator = creator;
        }

        public void setUpdator(Object updator) {
            this.updator = updator;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        /**
         * Sets the int id; unlike the String identifier setters, it cannot store null, and it
         * defaults to 0.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setThresholdScore(String thresholdScore) {
            this.thresholdScore = thresholdScore;
        }

        public void setGrowVal(int growVal) {
            this.growVal = growVal;
        }

        public void setPopular(int popular) {
            this.popular = popular;
        }

        public void setCsQq(String csQq) {
            this.csQq = csQq;
        }

        public void setQqappopenid(Object qqappopenid) {
            this.qqappopenid = qqappopenid;
        }

        public void setQqopenid(Object qqopenid) {
            this.qqopenid = qqopenid;
        }

        public void setMiniOpenid(Object miniOpenid) {
            this.miniOpenid = miniOpenid;
        }

        public void setAppleId(Object appleId) {
            this.appleId = appleId;
        }

        public void setAppleEmail(Object appleEmail) {
            this.appleEmail = appleEmail;
        }

        public void setShopLevel(int shopLevel) {
            this.shopLevel = shopLevel;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setTwitterId(Object twitterId) {
            this.twitterId = twitterId;
        }

        public void setFacebookId(Object facebookId) {
            this.facebookId = facebookId;
        }

        public void setInstagramId(Object instagramId) {
            this.instagramId = instagramId;
        }

        public void setWeiboAccount(String weiboAccount) {
            this.weiboAccount = weiboAccount;
        }

        public void setWeiboid(String weiboid) {
            this.weiboid = weiboid;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public void setBindPhoneTime(String bindPhoneTime) {
            this.bindPhoneTime = bindPhoneTime;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        /**
         * Like every other setter, it only assigns the field and checks no value.
         */
        public void setHomeSwitch(String homeSwitch) {
            this.homeSwitch = homeSwitch;
        }
    }
}
