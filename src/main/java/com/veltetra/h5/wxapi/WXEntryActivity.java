/*
 * Adds nothing of its own; all WeChat callback handling comes from WXCallbackActivity.
 */
package com.veltetra.h5.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
