/*
 * Credential provider for the cloud storage SDK that returns the temporary key, token and validity
 * window given to its constructor. BasicLifecycleCredentialProvider calls fetchNewCredentials when
 * it needs new credentials, but this provider returns the same values every time. Once expiredTime
 * has passed it can only return that same set, so fresh keys need a new provider instance.
 */
package com.veltetra.h5.main_find.videoupload.impl;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

/**
 * 上传凭证提供者，返回构造时传入的临时密钥
 */
public class VodSessionCredentialProvider extends BasicLifecycleCredentialProvider {

    private String secretId;
    private String secretKey;
    private String token;
    private long startTime;
    private long expiredTime;


    /**
     * startTime and expiredTime are passed straight to SessionQCloudCredentials, so they must use
     * the units that class expects.
     */
    public VodSessionCredentialProvider(String secretId, String secretKey, String token, long startTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }

    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        return new SessionQCloudCredentials(secretId, secretKey, token, startTime, expiredTime);
    }
}
