/*
 * Constants for the video upload code: an SDK version string, the upload host, five upload states
 * numbered 0 to 4, and result and error codes. Besides RESULT_OK as 0, the codes fall into three
 * separate ranges: five large positive codes, 1001 to 1018 for failures along the upload steps,
 * and negative codes from -20001 to -25000 for credential, file, API and camera failures.
 */
package com.veltetra.h5.main_find.videoupload.impl;

/**
 * Vod常量类
 */
public class VodConstants {

    public static final String SDK_VERSION = "1.1.0.0";

    /**
     * Not final, so any code can change the host at runtime, and readers see whatever value was
     * assigned last.
     */
    public static String VOD_HOST = "vod2.qcloud.com";

    /**
     * CODE_10001 to CODE_40001 are non-final statics that can be reassigned, while every other
     * code in this class is final.
     */
    public static int CODE_10001 = 10001; // 系统错误，忽略
    public static int CODE_20001 = 20001; // 内部错误，忽略
    public static int CODE_10002 = 10002; // 配置错误，忽略
    public static int CODE_30001 = 30001; // 网络超时，忽略
    public static int CODE_40001 = 40001; // 网络超时，忽略

    /**************************************
     上传状态
     **************************************/
    //空闲状态，未调用start
    public static final int STATE_IDLE = 0;

    //上传中
    public static final int STATE_UPLOADING = 1;

    //暂停状态，调用pause
    public static final int STATE_PAUSED = 2;

    //完成状态，上传成功
    public static final int STATE_SUCCESS = 3;

    //完成状态，上传失败
    public static final int STATE_FAILED = 4;


    /*-----------错误码定义---------------*/
    //成功
    public static final int RESULT_OK = 0;

    // 上传文件不存在 -2
    public static final int CODE_1001 = 1001;
    // 草稿箱空间满 -2
    public static final int CODE_1002 = 1002;
    //读本地草稿失败 -3
    public static final int CODE_1003 = 1003;
    //获取facekey失败 -3
    public static final int CODE_1004 = 1004;
    //创建action失败 -3
    public static final int CODE_1005 = 1005;
    //转密失败 -3
    public static final int CODE_1006 = 1006;
    //调用upload接口失败 -4
    public static final int CODE_1007 = 1007;
    //调用upload接口失败 -4
    public static final int CODE_1008 = 1008;
    //缓存文件不存在 -5
    public static final int CODE_1009 = 1009;
    //上传结束时文件计算md5值失败 -5
    public static final int CODE_1010 = 1010;
    //转密结果获取失败 -6
    public static final int CODE_1011 = 1011;
    //监播回调失败 -7
    public static final int CODE_1012 = 1012;
    //vod上传失败，可重试 -8
    public static final int CODE_1013 = 1013;
    //获取已上传的分片信息失败 -8
    public static final int CODE_1014 = 1014;
    //cos上传失败 -9
    public static final int CODE_1015 = 1015;
    //调用commitupload接口失败 -10
    public static final int CODE_1016 = 1016;
    //调用commitupload接口失败 -10
    public static final int CODE_1017 = 1017;
    //调用commitupload接口失败 -10
    public static final int CODE_1018 = 1018;
    /*****************************************/
    public static final int ERROR_CODE_20001 = -20001;//获取临时证书失败
    /**
     * -20002 to -20004 cover the local file, and -20007 to -20015 cover parsing the upload
     * authorization data, with one code for each field found invalid.
     */
    public static final int ERROR_CODE_20002 = -20002;//文件不存在
    public static final int ERROR_CODE_20003 = -20003;//文件不可读
    public static final int ERROR_CODE_20004 = -20004;//文件不可写
    public static final int ERROR_CODE_20007 = -20007;//文件上传鉴权信息解析失败
    public static final int ERROR_CODE_20008 = -20008;//文件上传鉴权信息解析中bucket字段无效
    public static final int ERROR_CODE_20009 = -20009;//文件上传鉴权信息解析中region字段无效
    public static final int ERROR_CODE_20010 = -20010;//文件上传鉴权信息解析中video字段无效
    public static final int ERROR_CODE_20011 = -20011;//文件上传鉴权信息解析中vodSessionKey字段无效
    public static final int ERROR_CODE_20012 = -20012;//文件上传鉴权信息解析中cosAppID字段无效
    public static final int ERROR_CODE_20013 = -20013;//文件上传鉴权信息解析中tmpSecretId字段无效
    public static final int ERROR_CODE_20014 = -20014;//文件上传鉴权信息解析中tmpSecretKey字段无效
    public static final int ERROR_CODE_20015 = -20015;//文件上传鉴权信息解析中expiredTime字段无效
    /**
     * -21001 and -22000 separate invalid parameters for a request to the on-demand video API from
     * a network failure while making that request.
     */
    public static final int ERROR_CODE_21001 = -21001;//请求点播API参数无效
    public static final int ERROR_CODE_22000 = -22000;//请求点播网络请求失败
    /**
     * The only camera code; the rest of this block concerns credentials, files and API requests.
     */
    public static final int ERROR_CODE_25000 = -25000;//camera打开失败或没有权限
}
