/*
 * Holds shared static strings for the settings code: a web base URL with a trailing slash
 * appended, and fixed sample media addresses.
 */
package com.veltetra.h5.settings;

import com.veltetra.h5.config.ApiUrls;

public class UrlConstants {
    /**
     * Built once, at class load, from ApiUrls.webBaseUrl, so later changes to that field are not
     * reflected here.
     */
    public static String baseUrl = ApiUrls.webBaseUrl +"/";

    public static String emptyText = "";


    public static String emptyDesc = "";

    public static String sampleImageUrl = "http://dev.umeng.com/images/tab2_1.png";

    public static String sampleVideoUrl = "http://video.sina.com.cn/p/sports/cba/v/2013-10-22/144463050817.html";

    public static String sampleMusicUrl = "http://music.huoxing.com/upload/20130330/1364651263157_1085.mp3";



}
