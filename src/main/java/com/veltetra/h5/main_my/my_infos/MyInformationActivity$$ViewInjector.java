/*
 * Binds the views of MyInformationActivity's layout to its fields and clears them again. inject
 * looks up each id through the ButterKnife finder on the given source, casts the view to the
 * field's widget type and stores it on the activity; reset sets each of the same fields back to
 * null. The activity's onCreate calls ButterKnife.inject(this) after setContentView, so every id
 * must already be in the inflated layout by then. After reset the fields are null, and any later
 * use of them needs a fresh inject first.
 */
package com.veltetra.h5.main_my.my_infos;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class MyInformationActivity$$ViewInjector {
    /**
     * findRequiredView raises an error naming the quoted field when an id is missing from source.
     * The error propagates out of this method, so a layout lacking one id stops injection at that
     * line and leaves every later field unset. Each cast must also match the widget in the layout:
     * an id stored into an ImageView field here must be an ImageView in the XML.
     */
    public static void inject(ButterKnife.Finder finder, MyInformationActivity activity, Object source) {
        activity.tv_titlebar_left = (ImageView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tv_titlebar_left'");
        activity.text_yonghubianhao = (TextView) finder.findRequiredView(source, R.id.text_yonghubianhao, "field 'text_yonghubianhao'");
        activity.text_nickname = (TextView) finder.findRequiredView(source, R.id.text_nickname, "field 'text_nickname'");
        activity.text_sign = (TextView) finder.findRequiredView(source, R.id.text_sign, "field 'text_sign'");
        activity.text_sex = (TextView) finder.findRequiredView(source, R.id.text_sex, "field 'text_sex'");
        activity.text_brith_day = (TextView) finder.findRequiredView(source, R.id.text_brith_day, "field 'text_brith_day'");
        activity.text_phone = (TextView) finder.findRequiredView(source, R.id.text_phone, "field 'text_phone'");
        activity.text_weibo = (TextView) finder.findRequiredView(source, R.id.text_weibo, "field 'text_weibo'");
        activity.text_youxiang = (TextView) finder.findRequiredView(source, R.id.text_youxiang, "field 'text_youxiang'");
        activity.rl_handImg = (RelativeLayout) finder.findRequiredView(source, R.id.rl_handImg, "field 'rl_handImg'");
        activity.rl_nickname = (RelativeLayout) finder.findRequiredView(source, R.id.rl_nickname, "field 'rl_nickname'");
        activity.rl_sign = (RelativeLayout) finder.findRequiredView(source, R.id.rl_sign, "field 'rl_sign'");
        activity.rl_sex = (RelativeLayout) finder.findRequiredView(source, R.id.rl_sex, "field 'rl_sex'");
        activity.rl_brithday = (RelativeLayout) finder.findRequiredView(source, R.id.rl_brithday, "field 'rl_brithday'");
        activity.rl_phoneNum = (RelativeLayout) finder.findRequiredView(source, R.id.rl_phoneNum, "field 'rl_phoneNum'");
        activity.rl_weibo = (RelativeLayout) finder.findRequiredView(source, R.id.rl_weibo, "field 'rl_weibo'");
        activity.rl_email = (RelativeLayout) finder.findRequiredView(source, R.id.rl_email, "field 'rl_email'");
        activity.rl_my_main = (RelativeLayout) finder.findRequiredView(source, R.id.rl_my_main, "field 'rl_my_main'");
        activity.rl_my_tuichu = (RelativeLayout) finder.findRequiredView(source, R.id.rl_my_tuichu, "field 'rl_my_tuichu'");
        activity.img_userhead = (ImageView) finder.findRequiredView(source, R.id.img_userhead, "field 'img_userhead'");
        activity.btn_copy = (Button) finder.findRequiredView(source, R.id.btn_copy, "field 'btn_copy'");
        activity.rl_my_tuan = (RelativeLayout) finder.findRequiredView(source, R.id.rl_my_tuan, "field 'rl_my_tuan'");
        activity.text_tuan_nickname = (TextView) finder.findRequiredView(source, R.id.text_tuan_nickname, "field 'text_tuan_nickname'");
    }

    /**
     * Nulls every field that inject sets, one for one, so the activity stops holding references to
     * its views; a field added to inject needs its matching line here.
     */
    public static void reset(MyInformationActivity activity) {
        activity.tv_titlebar_left = null;
        activity.text_yonghubianhao = null;
        activity.text_nickname = null;
        activity.text_sign = null;
        activity.text_sex = null;
        activity.text_brith_day = null;
        activity.text_phone = null;
        activity.text_weibo = null;
        activity.text_youxiang = null;
        activity.rl_handImg = null;
        activity.rl_nickname = null;
        activity.rl_sign = null;
        activity.rl_sex = null;
        activity.rl_brithday = null;
        activity.rl_phoneNum = null;
        activity.rl_weibo = null;
        activity.rl_email = null;
        activity.rl_my_main = null;
        activity.rl_my_tuichu = null;
        activity.img_userhead = null;
        activity.btn_copy = null;
        activity.rl_my_tuan = null;
        activity.text_tuan_nickname = null;
    }
}
