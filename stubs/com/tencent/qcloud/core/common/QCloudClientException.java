// Stand-in for Tencent COS foundation: the client-side error that credential fetching may throw
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
}
