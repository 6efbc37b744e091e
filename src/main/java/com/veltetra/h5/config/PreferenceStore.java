/*
 * Stores the app's per-user settings and a few cached lists in Android SharedPreferences, with one
 * static getter and one static setter per entry. Scalar strings live in the private "sm_prefs"
 * file. They pass through StringCodec.encode on write and StringCodec.decode on read, but a null
 * or empty value skips the codec both ways. Int flags sit in the same file without encoding. Three
 * list caches are each kept as Gson JSON in a file of their own, and each list setter wipes its
 * file before writing. Every write calls commit(), and the alias methods near the end just forward
 * to the main accessors.
 */
package com.veltetra.h5.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltetra.h5.bean.IsLikeReq;
import com.veltetra.h5.utils.StringCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and no value is cached in memory, so each call reads or writes the
 * preference file directly. A value set through one Context is therefore seen by a later get
 * through any other Context of the app.
 */
public class PreferenceStore {

    /**
     * When the entry is absent, getString falls back to "", so callers get "" rather than null.
     * Only a non-empty stored value is decoded.
     */
    public static String getSplashImg(Context ctx) {
        String imgAddr = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(keySplashImgPath, "");
        // The empty check mirrors the setters, which write "" without encoding. Decode therefore
        // only ever sees text that encode produced.
        if (imgAddr != null && !"".equals(imgAddr)) {
            imgAddr = StringCodec.decode(imgAddr);
        }
        return imgAddr;
    }

    public static String getHeadImg(Context ctx) {
        String headImg = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(keyHeadImg, "");
        if (headImg != null && !"".equals(headImg)) {
            headImg = StringCodec.decode(headImg);
        }
        return headImg;
    }

    /**
     * Follows the same read path as getSplashImg for "user_id". After setUserId(ctx, null) the key
     * is removed, and this returns "" again.
     */
    public static String getUserId(Context ctx) {
        String userId = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(keyUserId, "");
        if (userId != null && !"".equals(userId)) {
            userId = StringCodec.decode(userId);
        }
        return userId;
    }

    /**
     * Returns the decoded text, not a number, so parsing is left to the caller. An empty string
     * means nothing has been saved.
     */
    public static String getUserMoney(Context ctx) {
        String userMoney = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(keyUserMoney, "");
        if (userMoney != null && !"".equals(userMoney)) {
            userMoney = StringCodec.decode(userMoney);
        }
        return userMoney;
    }

    public static String getNickName(Context ctx) {
        String nickName = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(keyNickName, "");
        if (nickName != null && !"".equals(nickName)) {
            nickName = StringCodec.decode(nickName);
        }
        return nickName;
    }

    public static String getUserType(Context ctx) {
        String userType = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(keyUserType, "");
        if (userType != null && !"".equals(userType)) {
            userType = StringCodec.decode(userType);
        }
        return userType;
    }

    public static String getVideoAppId(Context ctx) {
        String videoAppId = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(keyVideoAppId, "");
        if (videoAppId != null && !"".equals(videoAppId)) {
            videoAppId = StringCodec.decode(videoAppId);
        }
        return videoAppId;
    }

    /**
     * An int flag stored without the codec. It reads 0 until setIsFristClickAdd writes a value.
     */
    public static int getIsFristClickAdd(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PreferenceStore.prefsFileName, Context.MODE_PRIVATE);
        return preferences.getInt(keyIsFristClickAdd, 0);
    }

    public static String getPaySucc(Context ctx) {
        String paySucc = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(keyPaySucc, "");
        if (paySucc != null && !"".equals(paySucc)) {
            paySucc = StringCodec.decode(paySucc);
        }
        return paySucc;
    }

    /**
     * Also reached through getToken. Returns "" when no token has been stored or after it was
     * cleared with null.
     */
    public static String getAccessToken(Context ctx) {
        String accessToken = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(keyAccessToken, "");
        if (accessToken != null && !"".equals(accessToken)) {
            accessToken = StringCodec.decode(accessToken);
        }
        return accessToken;
    }

    /**
     * A raw int flag that reads 0 until setIsClockSevrce writes a value.
     */
    public static int getIsClockSevrce(Context ctx) {
        return ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getInt(keyIsClockSevrce, 0);
    }

    /**
     * Also read by getRedPacketClosed. The default is 0 when the key has never been written.
     */
    public static int getIsClockRedpack(Context ctx) {
        return ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getInt(keyIsClockRedpack, 0);
    }

    public static String getImageVersion(Context ctx) {
        String imageVersion = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(keyImageVersion, "");
        if (imageVersion != null && !"".equals(imageVersion)) {
            imageVersion = StringCodec.decode(imageVersion);
        }
        return imageVersion;
    }

    /**
     * Same decode-on-read scheme as the other string getters, applied to "like_type".
     */
    public static String getLikeType(Context ctx) {
        String likeType = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(keyLikeType, "");

        if (likeType != null && !"".equals(likeType)) {
            likeType = StringCodec.decode(likeType);
        }
        return likeType;
    }

    /**
     * A raw int flag with default 0.
     */
    public static int getIsPermission(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PreferenceStore.prefsFileName, Context.MODE_PRIVATE);
        return preferences.getInt(keyIsPermission, 0);
    }

    /**
     * Unlike most int flags here, the default is 1. A fresh install reads 1 until setIsFirst
     * stores something else, e.g. 0.
     */
    public static int getIsFirst(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PreferenceStore.prefsFileName, Context.MODE_PRIVATE);
        return preferences.getInt(keyIsFirst, 1);
    }

    public static int getOverdueOrder(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PreferenceStore.prefsFileName, Context.MODE_PRIVATE);
        return preferences.getInt(keyOverdueOrder, 0);
    }

    public static int getIsEdit(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PreferenceStore.prefsFileName, Context.MODE_PRIVATE);
        return preferences.getInt(keyIsEdit, 0);
    }

    /**
     * The default is 1, as with getIsFirst, so an unset entry reads as 1 rather than 0.
     */
    public static int getAccessServe(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PreferenceStore.prefsFileName, Context.MODE_PRIVATE);
        return preferences.getInt(keyAccessServe, 1);
    }

    /**
     * Also reached through getGuidanceShown. Reads 0 until a value is written.
     */
    public static int getMainGuide(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PreferenceStore.prefsFileName, Context.MODE_PRIVATE);
        return preferences.getInt(keyMainGuide, 0);
    }


    /**
     * The guide flags each use their own key, so marking one screen's guide leaves the others at
     * their default of 0.
     */
    public static int getFindGuide(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PreferenceStore.prefsFileName, Context.MODE_PRIVATE);
        return preferences.getInt(keyFindGuide, 0);
    }

    public static int getSamiGuide(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PreferenceStore.prefsFileName, Context.MODE_PRIVATE);
        return preferences.getInt(keySamiGuide, 0);
    }

    public static int getAttentionGuide(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PreferenceStore.prefsFileName, Context.MODE_PRIVATE);
        return preferences.getInt(keyAttentionGuide, 0);
    }

    public static int getMeGuide(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PreferenceStore.prefsFileName, Context.MODE_PRIVATE);
        return preferences.getInt(keyMeGuide, 0);
    }

    /**
     * Uses the key "lke_day_one", which is separate from the "day_one" read by getDayOne. Both are
     * decoded the same way.
     */
    public static String getLkeDayOne(Context ctx) {
        String loca = ctx.getSharedPreferences(PreferenceStore.prefsFileName, Context.MODE_PRIVATE).getString(keyLkeDayOne, "");
        if (loca != null && !"".equals(loca)) {
            loca = StringCodec.decode(loca);
        }
        return loca;
    }

    /**
     * Also reached through getPopupShowDate. The value comes back exactly as it was passed to
     * setDayOne, since encode and decode are applied symmetrically.
     */
    public static String getDayOne(Context ctx) {
        String loca = ctx.getSharedPreferences(PreferenceStore.prefsFileName, Context.MODE_PRIVATE).getString(keyDayOne, "");
        if (loca != null && !"".equals(loca)) {
            loca = StringCodec.decode(loca);
        }
        return loca;
    }

    /**
     * Stored as text even though it is named as a count. Callers parse it, and "" means unset.
     */
    public static String getBuyNum(Context ctx) {
        String num = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(keyBuyNum, "");
        if (num != null && !"".equals(num)) {
            num = StringCodec.decode(num);
        }
        return num;
    }

    /**
     * Reads the "user_money" entry that getUserMoney also reads.
     */
    public static String getUserMoneyValue(Context ctx) {
        // Identical to getUserMoney down to the key and the decode step, so both always return the
        // same value.
        String userMoney = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(keyUserMoney, "");
        if (userMoney != null && !"".equals(userMoney)) {
            userMoney = StringCodec.decode(userMoney);
        }
        return userMoney;
    }

    /**
     * Each push registration id has its own key, so saving one never overwrites the other.
     */
    public static String getMiRegid(Context ctx) {
        String miRegid = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(keyMiRegid, "");
        if (miRegid != null && !"".equals(miRegid)) {
            miRegid = StringCodec.decode(miRegid);
        }
        return miRegid;
    }

    public static String getOppoRegid(Context ctx) {
        String oppoRegid = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(keyOppoRegid, "");
        if (oppoRegid != null && !"".equals(oppoRegid)) {
            oppoRegid = StringCodec.decode(oppoRegid);
        }
        return oppoRegid;
    }

    /**
     * Same decode-on-read path as the other string getters, for "association_skuId".
     */
    public static String getAssociationSkuId(Context ctx) {
        String associationSkuId = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(keyAssociationSkuId, "");
        if (associationSkuId != null && !"".equals(associationSkuId)) {
            associationSkuId = StringCodec.decode(associationSkuId);
        }
        return associationSkuId;
    }


    // 保存对象
    public static void setImgData(Context ctx, List<IsLikeReq> list) {
        // Writes the whole list as one JSON string under keyImgData in editDataFile. For example,
        // two IsLikeReq items become a two-element JSON array. A null or empty list instead
        // removes the key.
        SharedPreferences.Editor sp = ctx.getSharedPreferences(editDataFileName, Context.MODE_PRIVATE).edit();
        if (list != null && list.size() > 0) {

            Gson gson = new Gson();
            //转换成json数据，再保存
            String strJson = gson.toJson(list);
            // clear() empties every entry in editDataFile, not just this key. Android applies a
            // pending clear before any puts when committing, so keyImgData is the only entry left
            // afterwards.
            sp.clear();
            sp.putString(keyImgData, strJson);
        } else {
            sp.clear();
            // putString with a null value acts as remove. After this branch the file is empty, and
            // getImgData will return null rather than an empty list.
            sp.putString(keyImgData, null);
        }
        // commit() writes synchronously on the calling thread. Its boolean result is ignored, so a
        // failed write goes unreported here.
        sp.commit();
    }

    // 读取对象
    public static List<IsLikeReq> getImgData(Context ctx) {
        // Reads from editDataFile, the same file setImgData writes, so the two must keep using the
        // same file and key.
        SharedPreferences sp = ctx.getSharedPreferences(editDataFileName, Context.MODE_PRIVATE);
        List<IsLikeReq> datalist = new ArrayList();
        String strJson = sp.getString(keyImgData, null);
        // A missing key, including after setImgData received null or an empty list, yields null.
        // Callers must null-check before iterating.
        if (strJson == null) {
            return null;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps List<IsLikeReq> visible at runtime, so Gson
        // builds IsLikeReq objects instead of generic maps. Malformed stored JSON makes fromJson
        // throw Gson's JsonSyntaxException to the caller.
        datalist = gson.fromJson(strJson, new TypeToken<List<IsLikeReq>>() {
        }.getType());
        return datalist;

    }


    // 保存对象
    public static void setMringSearchData(Context ctx, List<String> list) {
        // Same scheme as setImgData, but for plain strings under keyMringSearchData in
        // mring_search_file. For example, the list a, b is stored as the JSON text ["a","b"], and
        // a null or empty list removes the key.
        SharedPreferences.Editor sp = ctx.getSharedPreferences(mringSearchFileName, Context.MODE_PRIVATE).edit();
        if (list != null && list.size() > 0) {

            Gson gson = new Gson();
            //转换成json数据，再保存
            String strJson = gson.toJson(list);
            // Wipes all of mring_search_file before the put is applied. The other search history
            // lives in another file and is unaffected.
            sp.clear();
            sp.putString(keyMringSearchData, strJson);
        } else {
            sp.clear();
            sp.putString(keyMringSearchData, null);
        }
        sp.commit();
    }

    // 读取对象
    public static List<String> getMringSearchData(Context ctx) {
        // Returns null, not an empty list, when nothing has been saved or the last save was null
        // or empty.
        SharedPreferences sp = ctx.getSharedPreferences(mringSearchFileName, Context.MODE_PRIVATE);
        List<String> datalist = new ArrayList();
        String strJson = sp.getString(keyMringSearchData, null);
        if (strJson == null) {
            return null;
        }
        Gson gson = new Gson();
        // TypeToken carries the List<String> element type through erasure. Without it, Gson could
        // not be told the generic target type.
        datalist = gson.fromJson(strJson, new TypeToken<List<String>>() {
        }.getType());

        return datalist;

    }

    // 保存对象
    public static void setSearchData(Context ctx, List<String> list) {
        // Writes to search_file under keySearchData. Because this history sits in a different file
        // from the mring history, the two never overwrite or clear each other.
        SharedPreferences.Editor sp = ctx.getSharedPreferences(searchFileName, Context.MODE_PRIVATE).edit();
        if (list != null && list.size() > 0) {

            Gson gson = new Gson();
            //转换成json数据，再保存
            String strJson = gson.toJson(list);
            sp.clear();
            // The clear on this editor runs before this put at commit time, so only the new list
            // remains in search_file.
            sp.putString(keySearchData, strJson);
        } else {
            sp.clear();
            sp.putString(keySearchData, null);
        }
        sp.commit();
    }

    // 读取搜索对象
    public static List<String> getSearchData(Context ctx) {
        // Mirrors setSearchData's file and key. A null result means no history is stored.
        SharedPreferences sp = ctx.getSharedPreferences(searchFileName, Context.MODE_PRIVATE);
        List<String> datalist = new ArrayList();
        String strJson = sp.getString(keySearchData, null);
        if (strJson == null) {
            return null;
        }
        Gson gson = new Gson();
        // Decodes the JSON back into strings in their saved order. Gson's exception propagates if
        // the stored text is not valid JSON.
        datalist = gson.fromJson(strJson, new TypeToken<List<String>>() {
        }.getType());
        return datalist;

    }


    public static void setSplashImg(Context ctx, String imgAddr) {
        // Non-empty input is encoded before storage. An empty string is stored as-is, and null
        // removes the key, so getSplashImg returns "" in both of those cases.
        ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putString(keySplashImgPath, imgAddr != null && !"".equals(imgAddr) ? StringCodec.encode(imgAddr) : imgAddr).commit();
    }

    public static void setHeadImg(Context ctx, String headImg) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        // The same null/empty rule as setSplashImg: only non-empty text goes through
        // StringCodec.encode.
        sp.putString(keyHeadImg, headImg != null && !"".equals(headImg) ? StringCodec.encode(headImg) : headImg);
        sp.commit();
    }

    public static void setUserId(Context ctx, String userId) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        // Passing null removes "user_id" entirely rather than storing an empty marker.
        sp.putString(keyUserId, userId != null && !"".equals(userId) ? StringCodec.encode(userId) : userId);
        sp.commit();
    }

    /**
     * Shares its stored entry with setUserMoneyValue through keyUserMoney.
     */
    public static void setUserMoney(Context ctx, String userMoney) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        sp.putString(keyUserMoney, userMoney != null && !"".equals(userMoney) ? StringCodec.encode(userMoney) : userMoney);
        sp.commit();
    }

    public static void setUserType(Context ctx, String userType) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        // The user type is stored as encoded text, not an int flag, so getUserType returns it as a
        // string.
        sp.putString(keyUserType, userType != null && !"".equals(userType) ? StringCodec.encode(userType) : userType);
        sp.commit();
    }

    public static void setNickName(Context ctx, String nickName) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        sp.putString(keyNickName, nickName != null && !"".equals(nickName) ? StringCodec.encode(nickName) : nickName);
        sp.commit();
    }

    public static void setIsFristClickAdd(Context ctx, int is_frist) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        // Stored raw with putInt, so it bypasses the codec that the string setters apply.
        sp.putInt(keyIsFristClickAdd, is_frist);
        sp.commit();
    }

    public static void setVideoAppId(Context ctx, String videoAppId) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        // Follows the same encode-if-non-empty pattern, for "video_app_id".
        sp.putString(keyVideoAppId, videoAppId != null && !"".equals(videoAppId) ? StringCodec.encode(videoAppId) : videoAppId);
        sp.commit();
    }


    public static void setPaySucc(Context ctx, String paySucc) {
        // Chains edit, put and commit in one expression, and behaves the same as the two-step
        // setters.
        ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putString(keyPaySucc, paySucc != null && !"".equals(paySucc) ? StringCodec.encode(paySucc) : paySucc).commit();
    }

    public static void setAssociationSkuId(Context ctx, String associationSkuId) {
        // The key spelling "association_skuId" must match exactly what getAssociationSkuId reads.
        ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putString(keyAssociationSkuId, associationSkuId != null && !"".equals(associationSkuId) ? StringCodec.encode(associationSkuId) : associationSkuId).commit();
    }

    public static void setAccessToken(Context ctx, String accessToken) {
        // This is the value that getToken and getAccessToken return. Passing null removes it, and
        // both then return "".
        ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putString(keyAccessToken, accessToken != null && !"".equals(accessToken) ? StringCodec.encode(accessToken) : accessToken).commit();
    }

    public static void setLikeType(Context ctx, String likeType) {
        // Encoded like the other string settings and read back by getLikeType.
        ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putString(keyLikeType, likeType != null && !"".equals(likeType) ? StringCodec.encode(likeType) : likeType).commit();
    }

    public static void setImageVersion(Context ctx, String imageVersion) {
        // Stored as encoded text, so the version is compared as a string by whoever reads it.
        ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putString(keyImageVersion, imageVersion != null && !"".equals(imageVersion) ? StringCodec.encode(imageVersion) : imageVersion).commit();
    }

    public static void setIsClockSevrce(Context ctx, int num) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        // The number is stored unchanged, with no range check, so any int round-trips through
        // getIsClockSevrce.
        sp.putInt(keyIsClockSevrce, num);
        sp.commit();
    }

    public static void setIsClockRedpack(Context ctx, int num) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        // Also written by setRedPacketClosed. Any int is accepted and stored unchanged.
        sp.putInt(keyIsClockRedpack, num);
        sp.commit();
    }

    public static void setIsPermission(Context ctx, int isPermission) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        // Any int is stored unchanged, and getIsPermission returns 0 until this runs.
        sp.putInt(keyIsPermission, isPermission);
        sp.commit();
    }


    public static void setOverdueOrder(Context ctx, int overdue) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        // Stores the int unchanged under "overdue_order".
        sp.putInt(keyOverdueOrder, overdue);
        sp.commit();
    }


    public static void setAccessServe(Context ctx, int access) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        // Writing 0 here is the only way to make getAccessServe differ from its default of 1.
        sp.putInt(keyAccessServe, access);
        sp.commit();
    }

    public static void setMainGuide(Context ctx, int mainGuide) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        // Also written by setGuidanceShown, so both names change the same "main_guide" entry.
        sp.putInt(keyMainGuide, mainGuide);
        sp.commit();
    }

    public static void setFindGuide(Context ctx, int findGuide) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        // Each guide setter touches only its own key in sm_prefs.
        sp.putInt(keyFindGuide, findGuide);
        sp.commit();
    }

    public static void setAttentionGuide(Context ctx, int attentionGuide) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        sp.putInt(keyAttentionGuide, attentionGuide);
        sp.commit();
    }

    public static void setSamiGuide(Context ctx, int samiGuide) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        sp.putInt(keySamiGuide, samiGuide);
        sp.commit();
    }

    public static void setMeGuide(Context ctx, int meGuide) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        sp.putInt(keyMeGuide, meGuide);
        sp.commit();
    }

    public static void setLkeDayOne(Context ctx, String lkeDayOne) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        // Writes "lke_day_one", which is separate from setDayOne's key, even though both take a
        // date-like string and encode it the same way.
        sp.putString(keyLkeDayOne, lkeDayOne != null && !"".equals(lkeDayOne) ? StringCodec.encode(lkeDayOne) : lkeDayOne);
        sp.commit();
    }

    public static void setDayOne(Context ctx, String dayOne) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        // Also written by setPopupShowDate. A non-empty value is encoded before storage.
        sp.putString(keyDayOne, dayOne != null && !"".equals(dayOne) ? StringCodec.encode(dayOne) : dayOne);
        sp.commit();
    }

    public static void setIsFirst(Context ctx, int isFirst) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        // Writing any value here replaces the default of 1 that getIsFirst reports.
        sp.putInt(keyIsFirst, isFirst);
        sp.commit();
    }

    public static void setIsEdit(Context ctx, int isEdit) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        sp.putInt(keyIsEdit, isEdit);
        sp.commit();
    }

    public static void setBuyNum(Context ctx, String num) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        // The count arrives as a string and is encoded like any other text, so no numeric
        // validation happens here.
        sp.putString(keyBuyNum, num != null && !"".equals(num) ? StringCodec.encode(num) : num);
        sp.commit();
    }

    public static void setUserMoneyValue(Context ctx, String userMoney) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        // Writes the same key as setUserMoney with identical encoding. Whichever setter ran last
        // determines what both money getters return.
        sp.putString(keyUserMoney, userMoney != null && !"".equals(userMoney) ? StringCodec.encode(userMoney) : userMoney);
        sp.commit();
    }

    public static void setMiRegid(Context ctx, String miRegid) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        // Stored encoded under "mi_regid", so getMiRegid is the only accessor that returns it
        // decoded.
        sp.putString(keyMiRegid, miRegid != null && !"".equals(miRegid) ? StringCodec.encode(miRegid) : miRegid);
        sp.commit();
    }

    public static void setOppoRegid(Context ctx, String oppoRegid) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        // Stored encoded under "oppo_regid", independent of the other registration id.
        sp.putString(keyOppoRegid, oppoRegid != null && !"".equals(oppoRegid) ? StringCodec.encode(oppoRegid) : oppoRegid);
        sp.commit();
    }

    // Other names that callers use for the accessors above

    public static String getToken(Context ctx) {
        // A pure forwarder with no logic of its own. Changing a main accessor's key or default
        // changes its alias too.
        return getAccessToken(ctx);
    }

    public static String getNickname(Context ctx) {
        return getNickName(ctx);
    }

    /**
     * Returns the same decoded "head_img" value as getHeadImg.
     */
    public static String getAvatar(Context ctx) {
        return getHeadImg(ctx);
    }

    public static int getRedPacketClosed(Context ctx) {
        // The red-packet aliases read and write the "is_clock_redpack" int flag, whose default is
        // 0.
        return getIsClockRedpack(ctx);
    }

    public static void setRedPacketClosed(Context ctx, int num) {
        setIsClockRedpack(ctx, num);
    }

    public static int getGuidanceShown(Context ctx) {
        // The guidance aliases map onto the "main_guide" flag.
        return getMainGuide(ctx);
    }

    public static void setGuidanceShown(Context ctx, int mainGuide) {
        setMainGuide(ctx, mainGuide);
    }

    public static String getPopupShowDate(Context ctx) {
        // The popup date aliases map onto the encoded "day_one" entry.
        return getDayOne(ctx);
    }

    public static void setPopupShowDate(Context ctx, String dayOne) {
        setDayOne(ctx, dayOne);
    }


    /**
     * Every scalar accessor uses this file name. Renaming it would leave values already stored on
     * a device under the old name, where nothing here reads them.
     */
    private static final String prefsFileName = "sm_prefs";
    /**
     * Because each list cache sits in its own file, a list setter's clear() leaves sm_prefs
     * untouched.
     */
    public static final String searchFileName = "search_file";
    public static final String mringSearchFileName = "mring_search_file";
    /**
     * These strings are the names written to disk. Changing one makes previously stored values
     * unreachable through these accessors.
     */
    private static final String keyAccessToken = "access_token";
    private static final String keyLikeType = "like_type";
    private static final String keyAccessServe = "access_serve";
    private static final String keyIsClockRedpack = "is_clock_redpack";
    private static final String keyIsClockSevrce = "is_clock_sevrce";
    private static final String keyOverdueOrder = "overdue_order";
    private static final String keyUserId = "user_id";
    private static final String keyUserType = "user_type";
    private static final String keyHeadImg = "head_img";
    private static final String keyNickName = "nick_name";
    private static final String keyBuyNum = "buy_num";
    private static final String keyVideoAppId = "video_app_id";
    /**
     * These two keys differ in case style from the rest and must stay exactly as written to match
     * stored data.
     */
    private static final String keySplashImgPath = "SplashImg";
    private static final String keyImageVersion = "ImageVersion";
    private static final String keyIsFirst = "isfirst";
    private static final String keyIsPermission = "is_permission";
    private static final String keyIsEdit = "is_edit";
    private static final String keyMainGuide = "main_guide";

    private static final String keyFindGuide = "find_guide";//发现
    private static final String keySamiGuide = "sami_guide";
    private static final String keyAttentionGuide = "attention_guide";//关注

    private static final String keyMeGuide = "me_guide";//我的

    /**
     * Shared by both money getter and setter pairs.
     */
    private static final String keyUserMoney = "user_money";

    private static final String keyDayOne = "day_one";

    private static final String keyLkeDayOne = "lke_day_one";


    /**
     * Holds only what setImgData writes, since setImgData clears it on every save.
     */
    public static final String editDataFileName = "editDataFile";
    public static final String keyImgData = "img_data";
    public static final String keyMringSearchData = "mring_search_data";
    public static final String keySearchData = "search_data";
    /**
     * Although it sits among the list constants, its accessors here read and write it in sm_prefs
     * rather than in editDataFile.
     */
    public static final String keyIsFristClickAdd = "is_frist_click_add";
    private static final String keyPaySucc = "pay_succ";
    private static final String keyAssociationSkuId = "association_skuId";

    /**
     * 小米的id
     */
    private static final String keyMiRegid = "mi_regid";

    /**
     * 欧珀的id
     */
    private static final String keyOppoRegid = "oppo_regid";

}
