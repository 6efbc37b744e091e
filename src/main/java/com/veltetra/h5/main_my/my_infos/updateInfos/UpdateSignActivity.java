package com.veltetra.h5.main_my.my_infos.updateInfos;

import com.veltetra.h5.main_my.bean.MyUserReq;

/**
 * Screen for editing the account's signature: the email screen with the field "words".
 */
public class UpdateSignActivity extends UpdateEmailActivity {

    @Override
    protected String title() {
        return "修改签名";
    }

    @Override
    protected String field() {
        return "words";
    }

    @Override
    protected String emptyMessage() {
        return "签名不能为空";
    }

    @Override
    protected String currentValue(MyUserReq.DatasBean userInfo) {
        return userInfo.getWords();
    }
}
