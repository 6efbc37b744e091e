// Stand-in for Tencent COS foundation: temporary upload credentials
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
}
