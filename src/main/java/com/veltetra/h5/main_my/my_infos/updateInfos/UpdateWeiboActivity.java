package com.veltetra.h5.main_my.my_infos.updateInfos;

import com.veltetra.h5.main_my.bean.MyUserReq;

/**
 * Screen for editing the account's weibo account: the email screen with the field "weiboAccount".
 */
public class UpdateWeiboActivity extends UpdateEmailActivity {

    @Override
    protected String title() {
        return "修改微博";
    }

    @Override
    protected String field() {
        return "weiboAccount";
    }

    @Override
    protected String emptyMessage() {
        return "微博账号不能为空";
    }

    @Override
    protected String currentValue(MyUserReq.DatasBean userInfo) {
        return userInfo.getWeiboAccount();
    }
}
