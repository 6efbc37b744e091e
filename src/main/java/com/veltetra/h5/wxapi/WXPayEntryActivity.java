/*
 * Receives WeChat SDK results. At creation and in onNewIntent, the intent is passed to the IWXAPI,
 * which calls back onResp. For a pay result it shows a toast. On success it opens
 * PaySuccessActivity with the stored amount and pay type; on failure it opens MyOrderActivity and
 * finishes pending activities. It closes itself in both cases. onResume and onPause bracket an
 * analytics page view under TAG.
 */
package com.veltetra.h5.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.order.PaySuccessActivity;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.my_order.MyOrderActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity:";

    /**
     * Created in onCreate, and onNewIntent calls it, so it must exist before a new intent arrives.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

/**
 * WXAPIFactory.createWXAPI(Context context,String appId)
 * 参数说明：
 * 第一个参数为上下文对象，第二个参数为开发平台申请的 AppId。
 */
        api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest intent instead
        // of the launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }



    @Override
    public void onResp(BaseResp baseResp) {

        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProgramResp.extMsg;

        }
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){


            // errCode 0 takes the success branch; any nonzero code takes the failure branch.
            if (baseResp.errCode == 0){
                Toast.makeText(this,"支付成功",Toast.LENGTH_LONG).show();

                String type = PreferenceStore.getPaySucc(SmApplication.getAppContext());
                Intent intent = new Intent(WXPayEntryActivity.this, PaySuccessActivity.class);
                intent.putExtra("totalPrice", PreferenceStore.getUserMoneyValue(SmApplication.getAppContext()));
                // Only the values "stockpile" and "order" are forwarded; any other stored type
                // leaves the "type" extra unset.
                if (type.equals("stockpile")){
                    intent.putExtra("type", "stockpile");
                }else if (type.equals("order")){
                    intent.putExtra("type", "order");
                }
                startActivity(intent);

            }else {

                Toast.makeText(this,"支付失败",Toast.LENGTH_LONG).show();
                startActivity(new Intent(WXPayEntryActivity.this,MyOrderActivity.class));
                SmApplication.getInstance().finishPendingActivities();

            }

            // Only pay responses close the activity; other response types leave it open.
            finish();
        }


    }

    @Override
    public void onReq(BaseReq baseReq) {

    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
}
